/*
 * Formats a Unix time in seconds into three strings: a full date using the 12- or 24-hour pattern
 * from the app config, a time, and a dd/MM/yyyy day. The results sit in static fields read by the
 * getters. It also parses date strings back to minutes since the epoch. The getters return empty
 * strings until setDataTime runs, and each call overwrites all three, so every caller sees the
 * values from the latest call.
 */
package com.renbevia.sportsbookModule.utils;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.FormatTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    private static String formattedDateFull = "";
    private static String formattedTime = "";
    private static String formattedDay = "";

    public static void setDataTime(long unixTime) {
        // Converts seconds to milliseconds; for example, 1500 seconds becomes 1,500,000 ms.
        Date date = new Date(unixTime * 1000);
        String simpleDateFormatH24 = DataController.getInstance().getAppConfig().getMain().getDateFormat24Hour();
        String simpleDateFormatH12 = DataController.getInstance().getAppConfig().getMain().getDateFormat12Hour();

        String simpleTimeFormatH24 = "HH:mm";
        String simpleTimeFormatH12 = "h:mm a";

        String simpleDayFormat = "dd/MM/yyyy";
        SimpleDateFormat dateFormat;
        SimpleDateFormat timeFormat;
        SimpleDateFormat dayFormat = new SimpleDateFormat(simpleDayFormat);

        // Only HOURS24 selects the 24-hour patterns; every other format type gets the 12-hour
        // ones, where "h:mm a" gives, say, "3:05 PM".
        if (DataController.appSettings.getCurrentFormatType() == FormatTypes.HOURS24) {
            dateFormat = new SimpleDateFormat(simpleDateFormatH24);
            timeFormat = new SimpleDateFormat(simpleTimeFormatH24);
        } else {
            dateFormat = new SimpleDateFormat(simpleDateFormatH12);
            timeFormat = new SimpleDateFormat(simpleTimeFormatH12);
        }

        // All three formats use the device's default time zone as it stands when this call runs.
        dateFormat.setTimeZone(TimeZone.getDefault());
        timeFormat.setTimeZone(TimeZone.getDefault());
        dayFormat.setTimeZone(TimeZone.getDefault());

        formattedDateFull = dateFormat.format(date);
        formattedTime = timeFormat.format(date);
        formattedDay = dayFormat.format(date);
    }

    public static String getFormattedDateFull() {
        return formattedDateFull;
    }

    public static String getFormattedDay() {
        return formattedDay;
    }

    public static String getFormattedTime() {
        return formattedTime;
    }

    /**
     * The result is in minutes, not milliseconds; for example 120000 ms gives 2. The hours are of
     * the 24-hour clock. If parsing fails, the result is 0.
     */
    public static long getFormattedUnixTime(String stringDate) {
        // Parsing also uses the default time zone, so the same string gives different results on
        // devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division drops the remainder, so 119999 ms gives 1, not 2.
        return date == null ? 0 : date.getTime() / (60 * 1000);
    }

}
