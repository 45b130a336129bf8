/*
 * Checked exception that carries only a message string, which it passes to Exception.
 */
package com.example.yjf.tata.loginsdk.core;

public class NoInitException extends Exception {
    public NoInitException(String msg) {
        super(msg);
    }
}
