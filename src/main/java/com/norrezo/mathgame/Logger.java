/*
 * Builds a message from a format pattern and its arguments with String.format.
 */
package com.norrezo.mathgame;

public class Logger {
    private static final String tag = StringDecoder.decode("", "");

    public static void log(String msg, Object... args) {
        msg = String.format(msg, args);
    }
}
