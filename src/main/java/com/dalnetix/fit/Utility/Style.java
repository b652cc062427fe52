package com.dalnetix.fit.Utility;

import android.graphics.Color;

/**
 * Brand colours used outside layouts.
 */
public class Style {
    /** Accent colour of notifications. */
    public static int AxaColor = Color.parseColor("#895bdb");
}
