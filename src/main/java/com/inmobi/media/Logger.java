/*
 * Writes each tagged message to Android's debug log, ignoring the level byte.
 */
package com.inmobi.media;

import android.util.Log;

public class Logger {

    public static void log(byte level, String tag, String message) {
        Log.d(tag, message);
    }
}
