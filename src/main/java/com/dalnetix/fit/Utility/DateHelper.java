/*
 * Formats and parses dates through a fixed set of shared SimpleDateFormat instances, most with
 * Turkish month and day names, plus hand-built Turkish labels. Month names come from TRmonths
 * indexed by Calendar.MONTH. Weekday names come from mapping the English three-letter prefix of
 * Date.toString() through ENdaysShort to TRdays. getDate is the lenient entry point: it tries ten
 * patterns in turn and returns null when none fits. All formatters use the device's default time
 * zone.
 */
package com.dalnetix.fit.Utility;

import com.dalnetix.fit.Model.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateHelper {

    /**
     * Second-resolution timestamp with no zone. It is used by getDateAsJson, dateIsAfterToday,
     * getCurrentDayTitle and the first attempt in getDate.
     */
    private static SimpleDateFormat dateAsJsonFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
    /**
     * The trailing Z is a quoted literal, so formatting appends Z without converting the local
     * time to UTC.
     */
    private static SimpleDateFormat dateAsJsonFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("tr"));

    private static SimpleDateFormat hourFormatEn = new SimpleDateFormat("HH:mm", new Locale("en"));
    private static SimpleDateFormat hourFormatTr = new SimpleDateFormat("HH:mm", new Locale("tr"));
    private static SimpleDateFormat dateAsShortJsonFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
    private static SimpleDateFormat dateAsShortFormatWithDayTr = new SimpleDateFormat("dd MMMM yyyy, EEEE", new Locale("tr"));
    private static SimpleDateFormat dateAsShortFormatWithDayEn = new SimpleDateFormat("dd MMMM yyyy, EEEE", new Locale("en"));
    private static SimpleDateFormat dateAsLongMonthWithYearFormatTr = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr"));
    private static SimpleDateFormat dateAsMMMMFormatTr = new SimpleDateFormat("MMMM", new Locale("tr"));
    private static SimpleDateFormat dateAsyyyyFormatTr = new SimpleDateFormat("yyyy", new Locale("tr"));
    private static SimpleDateFormat dateAsMMMMFormatEn = new SimpleDateFormat("MMMM", new Locale("en"));
    private static SimpleDateFormat dateAsShortFormatTr = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr"));
    private static SimpleDateFormat dateAsShortFormatEn = new SimpleDateFormat("dd.MM.yyyy", new Locale("en"));
    private static SimpleDateFormat dateAsFilterFormatTr = new SimpleDateFormat("dd/MM/yyyy", new Locale("tr"));
    private static SimpleDateFormat dateAsFilterFormatEn = new SimpleDateFormat("dd/MM/yyyy", new Locale("en"));

    private static SimpleDateFormat dateAsLongFormatTr = new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale("tr"));
    private static SimpleDateFormat dateAsLongFormatEn = new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale("en"));
    private static SimpleDateFormat dateWithTimeFormatTr = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("tr"));
    private static SimpleDateFormat dateAsIntFormat = new SimpleDateFormat("yyyyMMdd", new Locale("en"));

    /**
     * Index 0 is January, matching Calendar.MONTH, so getDateMonth results index it directly.
     */
    public static List<String> TRmonths = Arrays.asList("Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık");
    private static SimpleDateFormat dateAsLongMonthFormatTr = new SimpleDateFormat("dd MMMM", new Locale("tr"));
    private static SimpleDateFormat dateAsLongMonthWithYearTr = new SimpleDateFormat("MMMM yyyy", new Locale("tr"));
    private static SimpleDateFormat dateJsonWithHourSecond = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", new Locale("en"));
    /**
     * TRdays and ENdaysShort are parallel lists with Monday first; the index found in ENdaysShort
     * selects the Turkish name. For example, "Wed" is index 2, which gives Çarşamba.
     */
    private static List<String> TRdays = Arrays.asList("Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi", "Pazar");
    private static List<String> ENdaysShort = Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");

    public static String getDateAsJson(Date date) {
        return dateAsJsonFormat.format(date);
    }

    public static String getTodayAsJson() {
        return getDateAsJson(new Date());
    }

    public static String getDateAsShortJson(Date date) {
        return dateAsShortJsonFormat.format(date);
    }

    public static String getDateAsMMMMString(Date date) {
        return dateAsMMMMFormatTr.format(date);
    }

    public static String getDateAsyyyyString(Date date) {
        return dateAsyyyyFormatTr.format(date);
    }

    public static String getDateAsShortString(Date date) {
        return dateAsShortFormatTr.format(date);
    }

    public static String getDateAsShortWithDayString(Date date) {
        return dateAsShortFormatWithDayTr.format(date);
    }

    public static String getDateAsFilterString(Date date) {
        return dateAsFilterFormatTr.format(date);
    }

    /**
     * Formats the date as yyyyMMdd and parses that as an int. Eight digits with a four-digit year
     * stay below Integer.MAX_VALUE, and comparing two results orders dates by calendar day.
     */
    public static int getDateAsInt(Date date) {
        return Integer.parseInt(dateAsIntFormat.format(date));
    }

    /**
     * Builds "dd Month / Weekday". The day is the first two characters of dd/MM/yyyy and the month
     * comes from TRmonths. The weekday comes from Date.toString(), whose first three letters are
     * an English abbreviation regardless of locale.
     */
    public static String GetAxaDateFormat(Date date) {
        String day = getDateAsFilterString(date).substring(0, 2);
        String month = TRmonths.get(getDateMonth(date));
        String week = TRdays.get(ENdaysShort.indexOf(date.toString().substring(0, 3)));
        return day + " " + month + " / " + week;
    }

    public static String GetMonthDate(Date date) {
        return TRmonths.get(getDateMonth(date));
    }

    /**
     * selectedDay is 1-based with Monday as 1, and today's index is its ENdaysShort position plus
     * one. Example: on a Wednesday the index is 3, so 3 gives Bugün, 4 gives Yarın and 6 gives
     * TRdays.get(5), Cumartesi. Other values outside 1 to 7 throw IndexOutOfBoundsException.
     */
    public static String GetMyTrainingDay(int selectedDay) {
        Date now = new Date();
        String day = now.toString().substring(0, 3);
        int index = ENdaysShort.indexOf(day) + 1;
        if (selectedDay == index)
            return "Bugün";
        else if (selectedDay == index + 1)
            return "Yarın";
        else
            return TRdays.get(selectedDay - 1);
    }

    /**
     * Joins two labels with a dash; each is a two-digit day plus a Turkish month name, with no
     * year.
     */
    public static String GetWeekDateFormat(Date firstDate, Date lastDate) {
        String firstDay = getDateAsFilterString(firstDate).substring(0, 2);
        String firstMonth = TRmonths.get(getDateMonth(firstDate));
        String lastDay = getDateAsFilterString(lastDate).substring(0, 2);
        String lastMonth = TRmonths.get(getDateMonth(lastDate));

        return firstDay + " " + firstMonth + " - " + lastDay + " " + lastMonth;
    }

    /**
     * Compares day of month, month and year through the deprecated Date getters in the default
     * zone, so time of day is ignored. A null on either side yields false rather than throwing.
     */
    public static Boolean compareDate(Date compare1, Date compare2) {
        if (compare1 == null || compare2 == null)
            return false;

        return compare1.getDate() == compare2.getDate() && compare1.getMonth() == compare2.getMonth() && compare1.getYear() == compare2.getYear();
    }

    /**
     * Expects a yyyy-MM-dd'T'HH:mm:ss string and compares calendar days only. Both the input and
     * now are formatted to dd/MM/yyyy and parsed back, which resets them to midnight. So a
     * timestamp later today gives false, one from tomorrow gives true, and an unparseable string
     * gives false.
     */
    public static boolean dateIsAfterToday(String date) {
        try {
            Date dateAsJson = dateAsJsonFormat.parse(date);
            Date dateAsFilterString = dateAsFilterFormatTr.parse(dateAsFilterFormatTr.format(dateAsJson));
            Date todayAsFilterString = dateAsFilterFormatTr.parse(dateAsFilterFormatTr.format(new Date()));

            return dateAsFilterString.after(todayAsFilterString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The three getters below cut fields out of dd.MM.yyyy by position: 0–2 is the day, 3–5 the
     * month, 6–10 the year. The month here runs 1 to 12, unlike getDateMonth's 0 to 11.
     */
    public static int getCurrentDay() {
        return Integer.valueOf(getDateAsShortString(new Date()).substring(0, 2));
    }

    public static int getCurrentMonth() {
        return Integer.valueOf(getDateAsShortString(new Date()).substring(3, 5));
    }

    public static int getCurrentYear() {
        return Integer.valueOf(getDateAsShortString(new Date()).substring(6, 10));
    }

    /**
     * Returns the zero-based Calendar.MONTH, where January is 0 and December is 11.
     */
    public static int getDateMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Tries each pattern in order and returns the first successful parse, logging every failure;
     * input that matches only the last pattern logs nine errors. SimpleDateFormat.parse succeeds
     * when a prefix of the string matches and ignores the rest, so order matters. dd.MM.yyyy HH:mm
     * is tried before dd.MM.yyyy, because otherwise the time part would be dropped. Returns null
     * without parsing when Helper.isEmptyString reports the input empty, and null when no pattern
     * fits.
     */
    public static Date getDate(String date) {
        if (Helper.isEmptyString(date))
            return null;

        try {
            return dateAsJsonFormat.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsJsonFormat date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            return dateAsShortJsonFormat.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsShortJsonFormat date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            return dateAsLongFormatTr.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsLongFormatTr date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            return dateAsLongFormatEn.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsLongFormatEn date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            return dateAsShortFormatTr.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsShortFormatTr date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            return dateAsShortFormatEn.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsShortFormatEn date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            return dateWithTimeFormatTr.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateWithTimeFormatTr date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            return dateAsFilterFormatTr.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsFilterFormatTr date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            return dateAsFilterFormatEn.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsFilterFormatEn date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        try {
            // An all-digit yyyyMMdd string reaches this attempt because in each earlier pattern
            // the first numeric field absorbs all eight digits, and the separator expected after
            // it is then missing.
            return dateAsIntFormat.parse(date);
        } catch (ParseException e) {
            SessionManager.log.error("DateHelper getDate dateAsIntFormat date : ".concat(date).concat(" parse hata : ").concat(e.getMessage()));
        }

        return null;
    }

    public static String getLongMonthWithYear(Date date) {
        return dateAsLongMonthWithYearTr.format(date);
    }

    public static String getLongMonthString(Date date) {
        return dateAsLongMonthFormatTr.format(date);
    }

    /**
     * Labels a yyyy-MM-dd'T'HH:mm:ss timestamp relative to now by comparing date, month and year
     * against today and against today plus one day. Other days get dd/MM plus the Turkish weekday,
     * and a parse failure yields Constant.EMPTY.
     */
    public static String getCurrentDayTitle(String timestamp) {
        try {
            Date date = dateAsJsonFormat.parse(timestamp);
            Calendar today = Calendar.getInstance();
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);

            Calendar preDay = Calendar.getInstance();
            preDay.setTime(date);

            if ((today.get(Calendar.DATE) == preDay.get(Calendar.DATE)
                    && today.get(Calendar.MONTH) == preDay.get(Calendar.MONTH)
                    && today.get(Calendar.YEAR) == preDay.get(Calendar.YEAR)))
                return "Bugün"; // Today
            else if ((tomorrow.get(Calendar.DATE) == preDay.get(Calendar.DATE)
                    && tomorrow.get(Calendar.MONTH) == preDay.get(Calendar.MONTH)
                    && tomorrow.get(Calendar.YEAR) == preDay.get(Calendar.YEAR)))
                return "Yarın"; // Tomorrow
            else {
                // This formatter is built per call rather than shared; EEEE with the Turkish
                // locale gives the full weekday name.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM EEEE", new Locale("tr"));
                return sdf.format(preDay.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Constant.EMPTY;
    }

    /**
     * Example: at 15:00:00.000 local time this returns that day with T12:00:00.000Z, and before
     * 03:00 the date part falls on the previous day. The subtracted 10,800,000 ms fits in int
     * arithmetic.
     */
    public static String getTodayAsJson2() {
        // current time shifted back by three hours
        return dateAsJsonFormat2.format(new Date(System.currentTimeMillis() - 3 * 60 * 60 * 1000));
    }

    public static String getDateJsonWithHourSecond(Date date) {
        return dateJsonWithHourSecond.format(date);
    }

    public static String getDateWithTimeFormat(Date date) {
        return dateWithTimeFormatTr.format(date);
    }

    public static String getDateAsLongFormatString(Date date) {
        return dateAsLongFormatTr.format(date);
    }

    public static String getHourString(Date date) {
        return hourFormatTr.format(date);
    }
}
