/*
 * Static helpers that read, write and compare calendar dates held as text, mostly in the
 * yyyy-MM-dd and yyyy-MM-dd HH:mm:ss layouts. Each method builds its own SimpleDateFormat or
 * Calendar on every call, so no formatter is shared between calls or threads. Methods that parse
 * catch a parse failure, print the stack trace and return a fallback instead of throwing: the
 * input, 0, false, an empty string or null. The checks against today parse getDate()'s own output,
 * so both sides of the comparison sit at midnight. getStringFromDateAndTime writes the
 * day/month/year hour:minute layout that getDateAndTimeFromString reads back.
 */
package com.pelvitor.adgmimesero.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {
    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into the default locale's full date with a short time. If
     * parsing fails, the caught exception makes the method return the input unchanged, so
     * unparseable text passes through as it is.
     */
    public static String toFullDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            Date d = sdf.parse(date);

            if (d != null)
                return DateFormat.getDateTimeInstance(DateFormat.FULL,
                        DateFormat.SHORT).format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the 12-hour clock with an AM/PM marker whose text comes from the default locale.
     * getDateTime24 is the 24-hour counterpart with the same layout.
     */
    public static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss aa", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    public static String getDateTime24() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
     * and nothing here catches it.
     */
    public static String getDateTime(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    /**
     * isBeforeToday, isAfterToday and beforeToday parse this yyyy-MM-dd string to get midnight of
     * the current day.
     */
    public static String getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    public static String getYear() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    public static String getMonth() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MM", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    public static String getDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    public static String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "HH:mm:ss", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    /**
     * Uses the default locale's default (medium) date-time style, so the text changes with device
     * settings.
     */
    public static String getDateTimeWithoutFormat() {
        return DateFormat.getDateTimeInstance().format(new Date());
    }

    /**
     * Returns the Calendar day-of-week constant, from 1 for Sunday through 7 for Saturday. It
     * returns 0 when the text cannot be parsed, so 0 marks a failure. parse stops once the pattern
     * is matched, so a date followed by a time still parses.
     */
    public static int getDayNumber(String strDate) {
        int dayWeek = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Date date = format.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            if (calendar != null) {
                if (date != null) {
                    calendar.setTime(date);
                }
                dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayWeek;
    }

    /**
     * Expects a date and a time. A date alone makes parse throw, and the method returns false.
     * dayNumber is compared with Calendar's day constants, so pass a value such as
     * Calendar.MONDAY.
     */
    public static boolean isDayOfWeek(String strDate, int dayNumber) {
        boolean res = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            Date date = format.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            if (calendar != null) {
                if (date != null) {
                    calendar.setTime(date);
                }
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                if (dayWeek == dayNumber)
                    res = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Maps the day of the week to its Spanish name. When parsing fails, the empty starting value
     * is returned.
     */
    public static String getDayText(String strDate) {
        String strDay = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Date date = format.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            if (calendar != null) {
                if (date != null) {
                    calendar.setTime(date);
                }
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                switch (dayWeek) {
                    case Calendar.SUNDAY:
                        strDay = "Domingo";
                        break;
                    case Calendar.MONDAY:
                        strDay = "Lunes";
                        break;
                    case Calendar.TUESDAY:
                        strDay = "Martes";
                        break;
                    case Calendar.WEDNESDAY:
                        strDay = "Miércoles";
                        break;
                    case Calendar.THURSDAY:
                        strDay = "Jueves";
                        break;
                    case Calendar.FRIDAY:
                        strDay = "Viernes";
                        break;
                    case Calendar.SATURDAY:
                        strDay = "Sábado";
                        break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDay;
    }

    /**
     * Divides the difference by one day in milliseconds, and integer division truncates toward
     * zero: two instants 47 hours apart give 1. A second date earlier than the first gives a
     * negative count. Any exception, including one from a bad pattern, leaves the result at 0.
     */
    public static long daysBetween(String strDate1, String strDate2, String dateFormat) {
        long dif = 0;
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            // UTC has no daylight-saving change, so whole days are whole multiples of 24 hours.
            myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1 = myFormat.parse(strDate1);
            Date date2 = myFormat.parse(strDate2);
            dif = ((date2 != null ? date2.getTime() : 0) - (date1 != null ? date1.getTime() : 0)) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dif;
    }

    /**
     * Parses in the device's time zone, unlike daysBetween. Any parse failure returns false.
     */
    public static boolean isBetweenDates(String strDate1, String strDate2, String strDate, String dateFormat) {
        boolean equals = false;
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            Date date1 = myFormat.parse(strDate1);
            Date date2 = myFormat.parse(strDate2);
            Date date = myFormat.parse(strDate);

            // Date.compareTo returns -1, 0 or 1, so the product is non-negative only when date
            // lies between the bounds, endpoints included, in either order. With date1 < date <
            // date2 it is (-1)*(-1)=1, true; with date later than both it is (-1)*1=-1, false.
            if (date1 != null && date2 != null && date != null && date1.compareTo(date) * date.compareTo(date2) >= 0) {
                equals = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return equals;
    }

    /**
     * Strictly before: a value equal to today's date gives false, since both sides parse to
     * midnight.
     */
    public static boolean isBeforeToday(String srtDate) {
        boolean res = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date oldDate = sdf.parse(srtDate);
            Date d = sdf.parse(DateTimeUtils.getDate());
            if (oldDate != null && oldDate.before(d))
                res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Strictly after: today's own date gives false, for the same midnight-to-midnight comparison.
     */
    public static boolean isAfterToday(String date) {
        boolean res = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date oldDate = sdf.parse(date);
            Date lastDate = sdf.parse(DateTimeUtils.getDate());
            if (oldDate != null && oldDate.after(lastDate))
                res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getFirstDateOfWeek() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        // Weeks start on Monday whatever the locale says, so a Sunday belongs to the week before.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // Setting DAY_OF_WEEK moves within the current week as defined by the first day set above.
        // For example, on a Wednesday it steps back two days.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale
                .getDefault());
        return sdf.format(cal.getTime());
    }

    public static String getFirstDateOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        // Same time clearing as getFirstDateOfWeek, then jumps to day 1 of the current month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale
                .getDefault());
        return sdf.format(cal.getTime());
    }

    /**
     * Lenient parsing rolls out-of-range fields over instead of failing, so a month of 13 becomes
     * the first month of the following year. Text that does not match the pattern at all yields
     * null.
     */
    public static Date getDateFromString(String str) {
        Date d = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault());
            formatter.setLenient(true);
            d = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Reads day/month/year hour:minute text, the layout getStringFromDateAndTime writes. Returns
     * null on failure.
     */
    public static Date getDateAndTimeFromString(String str) {
        Date d = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "dd/MM/yyyy HH:mm", Locale.getDefault());
            formatter.setLenient(true);
            d = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Builds d/M/yyyy without zero padding, so day 5 of month 3 gives "5/3/" followed by the year.
     * A null date gives an empty string.
     */
    public static String getStringFromDate(Date date) {
        String str = "";
        if (date == null)
            return str;
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH counts from 0, so 1 is added to show months as 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;
        str += cal.get(Calendar.DAY_OF_MONTH);
        str += "/";
        str += month;
        str += "/";
        str += cal.get(Calendar.YEAR);
        return str;
    }

    public static String getStringFromDateAndTime(Date date) {
        String str = "";
        if (date == null)
            return str;

        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH) + 1;
        str += cal.get(Calendar.DAY_OF_MONTH);
        str += "/";
        str += month;
        str += "/";
        str += cal.get(Calendar.YEAR);

        str += " ";

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        // Hour and minute are padded to two digits, so 9:05 shows as 09:05, while the date part
        // stays unpadded.
        String curTime = String.format(Locale.getDefault(), "%02d:%02d", hour, minutes);
        str += curTime;

        return str;
    }

    /**
     * Gives the same answer as isBeforeToday but returns from inside the try. Any exception leads
     * to false.
     */
    public static boolean beforeToday(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Date oldDate = sdf.parse(date);
            Date today = sdf.parse(DateTimeUtils.getDate());

            return oldDate.before(today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
