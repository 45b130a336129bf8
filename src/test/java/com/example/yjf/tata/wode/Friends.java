package com.example.yjf.tata.wode;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.view.QuickIndexBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tata.server.User;

/** What the friends tests share: users who follow each other, the lists' rows, the letter bar, the phone's contacts. */
public final class Friends {

    private Friends() {
    }

    /** A new user with this name. */
    public static User newUser(String nick_name) throws Exception {
        User user = Discover.newUser();
        user.nick_name = nick_name;
        return user;
    }

    /** A new user with this name who follows me and whom I follow. */
    public static User newFriend(User me, String nick_name) throws Exception {
        User friend = newUser(nick_name);
        Discover.follow(me, friend);
        Discover.follow(friend, me);
        return friend;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names a friends list shows, in its order. */
    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(Discover.row(list, i), R.id.tv_name));
        }
        return names;
    }

    /** The recommended user's card with this name (bound as the list would), or null. */
    public static View card(RecyclerView list, String nick_name) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (nick_name.equals(text(holder.itemView, R.id.tv_name))) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** A finger on this letter of the bar ("#", then a to z). */
    public static void touch(QuickIndexBar bar, String letter) {
        float y = ("#abcdefghijklmnopqrstuvwxyz".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    /** The activity the app started last (from an activity or the application), or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The phone's contacts (name, number, name, number, ...) in the contacts provider the app reads. */
    public static void contacts(String... nameAndNumber) {
        Contacts.rows.clear();
        for (int i = 0; i < nameAndNumber.length; i += 2) {
            Contacts.rows.add(new String[]{nameAndNumber[i], nameAndNumber[i + 1]});
        }
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** The contacts provider: its phone rows (name, number) for any query. */
    public static class Contacts extends ContentProvider {
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i]) ? row[0]
                            : ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[1] : "";
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
