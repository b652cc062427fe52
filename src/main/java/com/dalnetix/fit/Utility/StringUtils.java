package com.dalnetix.fit.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number and time text in the app's Turkish format.
 */
public class StringUtils {

    /** The number with "." between thousands, e.g. 10000 gives "10.000". */
    public static String replaceDecimalFormat(int value) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(new Locale("tr")));
        return format.format(value);
    }

    /** An amount with "." between thousands and two decimals after ",", e.g. 1234.5 gives "1.234,50". */
    public static String replaceDecimalFormat(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("tr")));
        return format.format(value);
    }

    /** Drops grouping marks and spaces, e.g. "10.000" gives "10000"; null gives "". */
    public static String removeNumberFormats(String value) {
        if (value == null) {
            return "";
        }
        return value.replace(".", "").replace(",", "").replace(" ", "").replace("\u00a0", "");
    }

    /** The time as "HH:mm", e.g. 8 and 5 give "08:05". */
    public static String getTimeWithFormat(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
