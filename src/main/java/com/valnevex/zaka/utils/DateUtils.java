/*
 * Converts between epoch milliseconds and ISO-8601 or display strings. The three static formatters
 * are shared by every caller, and only parseIsoTimestamp holds the class lock while using them.
 * The display helpers compare the day of year and the year of the given time with now, in the
 * default zone, choose a pattern from that and build a new SimpleDateFormat on each call.
 */
package com.valnevex.zaka.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Uses a numeric zone offset and the default locale.
     */
    public static final SimpleDateFormat isoOffsetFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

    /**
     * The Z is literal text and no zone is set on the formatter, so times are formatted in the
     * device's default zone.
     */
    public static final SimpleDateFormat isoUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * Adds milliseconds to the numeric-offset form; it is the parsing fallback and the format used
     * for output.
     */
    public static final SimpleDateFormat isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

    /**
     * Gives the same value as System.currentTimeMillis, read through a Calendar.
     */
    public static long currentTimeMillis() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }
    
    /**
     * Normalises the zone before parsing: a trailing "Z" becomes "+00:00", and text without "+"
     * gets "+00:00" appended. Returns 0 for empty input or when neither format parses. The shared
     * formatters are not thread-safe, and the feed and the pulse parse on their own threads.
     */
    public static synchronized long parseIsoTimestamp(String isoDate) {
        if(!TextUtils.isEmpty(isoDate)) {
            // replace changes every uppercase Z in the text, not only a trailing one.
            isoDate = isoDate.replace("Z", "+00:00");
            // Any text that already holds a plus sign is left as it is.
            if(!isoDate.contains("+"))
                isoDate += "+00:00";
            long millis = 0;
            try {
                // The seconds-only format is tried first; text with a fraction of a second fails
                // here and goes to the millisecond format.
                millis = DateUtils.isoOffsetFormat.parse(isoDate).getTime();
            } catch (ParseException e) {
                try {
                    // If this also fails, millis stays 0.
                    millis = DateUtils.isoMillisFormat.parse(isoDate).getTime();
                } catch (ParseException e1) {
            
                }
            }
            return millis;
        }
        return 0;
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday, whereas Calendar.DAY_OF_WEEK numbers Sunday as 1;
     * any other value gives "Undefine".
     */
    public static String getDayName(int dayOfWeek) {
        String day;
        switch (dayOfWeek) {
        case 0:
            day = "Sunday";
            break;
        case 1:
            day = "Monday";
            break;
        case 2:
            day = "Tuesday";
            break;
        case 3:
            day = "Wednesday";
            break;
        case 4:
            day = "Thursday";
            break;
        case 5:
            day = "Friday";
            break;
        case 6:
            day = "Saturday";
            break;
        default:
            day = "Undefine";
            break;
        }
        return day;
    }
    
    /**
     * Formats in the default zone with milliseconds and a numeric offset, the same shape that
     * parseIsoTimestamp falls back to.
     */
    public static String formatIsoMillis(long millis) {
        Date date = new Date(millis);
        String formatted = DateUtils.isoMillisFormat.format(date);
        return formatted;
    }

    /**
     * The pattern is applied in the default locale and zone, and an invalid pattern throws from
     * the SimpleDateFormat constructor.
     */
    public static String formatWithPattern(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return format.format(cal.getTime());
    }
    
    public static String nowIsoMillis() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTimeMillis());
        return DateUtils.isoMillisFormat.format(cal.getTime());
    }
    
    /**
     * Chooses the pattern by how far back the time is within the current year. The same day gives
     * "Today at", one day back "Yesterday at", fewer than six days back the weekday name, older
     * days in the year the month and day, and another year the month, day and year with no time.
     * With today as day 100, day 95 shows the weekday and day 94 shows the month and day.
     */
    public static String formatRelativeTime(long millis) {
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(millis);
        int messageDay = messageCal.get(Calendar.DAY_OF_YEAR);
        int messageYear = messageCal.get(Calendar.YEAR);
        Calendar cal = Calendar.getInstance();
        int currentDay = cal.get(Calendar.DAY_OF_YEAR);
        int currentYear = cal.get(Calendar.YEAR);
        String pattern = "";
        if(messageYear == currentYear && messageDay == currentDay) {
            pattern = "'Today at' h:mm a";
        } else if(messageYear == currentYear && messageDay == currentDay - 1) {
            pattern = "'Yesterday at' h:mm a";
        } else if(messageYear == currentYear) {
            if(messageDay > (currentDay - 6)) {
                pattern = "EEEE 'at' h:mm a";
            } else if(messageYear == currentYear) {
                pattern = "MMM dd 'at' h:mm a";
            } else {
                pattern = "MMM dd yyyy";
            }
        } else if(messageYear == currentYear) {
            pattern = "MMM dd 'at' h:mm a";
        } else {
            pattern = "MMM dd yyyy";
        }
        // format(Object) accepts the boxed long and treats it as epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(millis);
    }

    /**
     * Parses 24-hour "HH:mm:ss" text, so "14:05:00" becomes "02:05 PM" in an English locale, and
     * returns null when parsing fails.
     */
    public static String toTwelveHourTime(String timeText) {
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String result = null;
        try {
            Date date = parser.parse(timeText);
            result = formatter.format(date);
        } catch (ParseException e) {

        }
        return result;
    }
    
    public static String nowIsoUtc() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTimeMillis());
        return DateUtils.isoUtcFormat.format(cal.getTime());
    }

    /**
     * Does the same conversion as toTwelveHourTime, but logs the failure and returns an empty
     * string instead of null.
     */
    public static String toTwelveHourString(String hour) {
        SimpleDateFormat sdf;
        String result = "";
        try {
            sdf = new SimpleDateFormat("HH:mm:ss");
            Date dt = sdf.parse(hour);
            sdf = new SimpleDateFormat("hh:mm a");
            result = sdf.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Gives a shorter form for lists: only the time for today, "Yesterday" for the previous day of
     * the same year, the month and day for older days this year, and the numeric
     * month/day/two-digit year otherwise.
     */
    public static String formatShortDate(long millis) {
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(millis);
        int messageDay = messageCal.get(Calendar.DAY_OF_YEAR);
        int messageYear = messageCal.get(Calendar.YEAR);
        Calendar cal = Calendar.getInstance();
        int currentDay = cal.get(Calendar.DAY_OF_YEAR);
        int currentYear = cal.get(Calendar.YEAR);
        String pattern = "";
        if(messageYear == currentYear && messageDay == currentDay) {
            pattern = "h:mm a";
        } else if(messageYear == currentYear && messageDay == currentDay - 1) {
            pattern = "'Yesterday'";
        } else if(messageYear == currentYear) {
            pattern = "MMM dd";
        } else {
            pattern = "MM/dd/yy";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(millis);        
    }
    
    /**
     * Returns Calendar.DAY_OF_WEEK for now in the default zone, from 1 for Sunday to 7 for
     * Saturday.
     */
    public static int currentDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendar.getTime());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
    
    /**
     * Returns the date part, a newline, then the 12-hour time; the date part is "Today" on the
     * current day and MM/dd/yyyy on any other.
     */
    public static String formatDateAndTime(long millis) {
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(millis);
        Calendar cal = Calendar.getInstance();
        int messageDay = messageCal.get(Calendar.DAY_OF_YEAR);
        int currentDay = cal.get(Calendar.DAY_OF_YEAR);
        int messageYear = messageCal.get(Calendar.YEAR);
        int currentYear = cal.get(Calendar.YEAR);
        
        String formattedDate = "";
        String formattedTime = "";

        SimpleDateFormat dateFormatter;
        SimpleDateFormat timeFormatter;

        if(messageYear == currentYear && messageDay == currentDay) {
            formattedDate = "Today";
        } else {
            dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
            Date date = messageCal.getTime();
            formattedDate = dateFormatter.format(date);
        }
        timeFormatter = new SimpleDateFormat("hh:mm a");
        Date date = messageCal.getTime();
        formattedTime = timeFormatter.format(date);

        return formattedDate + "\n" + formattedTime;
    }
    
}
