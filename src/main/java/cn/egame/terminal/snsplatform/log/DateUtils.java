/*
 * Date display helpers. One turns a yyyy-MM-dd birthday into whole years of age. The other turns a
 * past millisecond timestamp into a Chinese relative label such as minutes, hours or days ago, or
 * into a yyyy/MM/dd date once it is more than 30 days old.
 */
package cn.egame.terminal.snsplatform.log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期显示函数
 *
 */
public final class DateUtils {

    private static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * 从出生日期计算出年龄
     * @param birthday 格式 yyyy-MM-dd
     */
    public static int getAgeFromBirthday(final String birthday) {
        // A new parser is built on each call.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Date curDate = new Date();
        Date birthDate;
        try {
            birthDate = sdf.parse(birthday);
        } catch (ParseException e) {
            Logger.logInfo("birthday format is wrong!");
            // An unparseable birthday gives an age of 0, and the failure is logged only when debug
            // logging is on.
            return 0;
        }
        // Calendar years between the dates, less one if this year's birthday has not yet come.
        final Calendar now = Calendar.getInstance();
        now.setTime(curDate);
        final Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: born in May, today in March, with a year difference of 24. The month test is
        // true, so the result is 23. Both sides use Calendar's zero-based months, so the
        // comparison holds.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 毫秒时间转相对时间
     */
    public static String formatRelativeTime(final long time) {
        String result = "";
        // Zero or negative timestamps give an empty string.
        if (time <= 0) {
            return result;
        }

        //距现在的相对时间
        final long subTime = System.currentTimeMillis() - time;
        // A timestamp in the future shows as "刚刚" rather than a negative age.
        if (subTime < 0) {
            result = "刚刚";
            return result;
        }

        long partTime;
        final long day = 1 * 24 * 60 * 60 * 1000;
        final long hour = 1 * 60 * 60 * 1000;
        final long minute = 1 * 60 * 1000;

        // Example: a subTime of 90,000,000 ms is 25 hours, which gives partTime 1 and "1天前". From
        // 31 days on, the absolute date is shown instead.
        partTime = subTime / day;
        if (partTime > 0 && partTime <= 30) {
            result = partTime + "天前";
            return result;
        } else if (partTime > 30) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            result = DISPLAY_DATE_FORMAT.format(calendar.getTime());
            return result;
        }

        //一天内的相对时间
        partTime = (subTime % day) / hour;
        if (partTime > 0) {
            result = partTime + "小时前";
            return result;
        }

        // Anything under a minute falls through to "刚刚".
        partTime = ((subTime % day) % hour) / minute;
        if (partTime > 0) {
            result = partTime + "分钟前";
            return result;
        }

        result = "刚刚";
        return result;
    }

}
