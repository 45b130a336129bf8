/*
 * Runs StartApp's start with System.out captured, then checks that the printed text names
 * MainActivity with its two tab labels and that a picture was written.
 */
package com.example.yjf.tata;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/** The start example, run as the README's start command runs it. */
public class StartAppTest extends StartApp {

    @Override
    @Test
    public void start() throws Exception {
        File png = new File("target/start/main.png");
        // Deleted first so a picture left by an earlier run cannot pass the size check.
        png.delete();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            super.start();
        } finally {
            // Restored in finally, so a failing start still leaves the console working.
            System.setOut(console);
        }
        String text = printed.toString("UTF-8");
        assertTrue(text, text.contains("MainActivity: ") && text.contains("[首页]") && text.contains("[我的]"));
        assertTrue(png.length() > 0);
    }
}
