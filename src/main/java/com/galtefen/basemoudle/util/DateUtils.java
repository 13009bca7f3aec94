/*
 * Formats epoch milliseconds as a yyyy-MM-dd date in the device's default time zone; e.g. 86400000
 * gives 1970-01-02 when that zone is UTC.
 */
package com.galtefen.basemoudle.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate6(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
