package com.example.yjf.tata.utils;

/**
 * Kept by the goods screens for their popup animations; they call nothing on it.
 */
public class AnimUtil {
}
