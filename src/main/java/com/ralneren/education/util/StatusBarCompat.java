package com.ralneren.education.util;

import android.app.Activity;

public class StatusBarCompat {

    /** Colours the status bar (minSdk 21 has setStatusBarColor). */
    public static void compat(Activity activity, int statusColor) {
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
