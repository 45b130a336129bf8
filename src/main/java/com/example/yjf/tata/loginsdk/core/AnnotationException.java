/*
 * Checked exception that carries only a message string, which it passes to Exception.
 */
package com.example.yjf.tata.loginsdk.core;

public class AnnotationException extends Exception {
    public AnnotationException(String msg){
        super(msg);
    }
}
