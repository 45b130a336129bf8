package com.example.yjf.tata.message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the chat screens that set up their own content in onCreate (MessageListActivity): a plain
 * AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
