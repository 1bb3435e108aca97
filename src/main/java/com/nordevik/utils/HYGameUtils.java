/*
 * A small UI helper that maps a toast time in seconds onto Android's two fixed toast durations.
 */
package com.nordevik.utils;

import android.content.Context;
import android.widget.Toast;

public class HYGameUtils {

    // Toast knows only a short (2 s) and a long (3.5 s) display; more than 2 seconds takes the long one.
    public static void showToast(Context context, String text, int seconds) {
        // Two seconds or less, including zero and negative values, gives LENGTH_SHORT; 3 gives
        // LENGTH_LONG.
        Toast.makeText(context, text, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
