/*
 * Turns date strings into epoch milliseconds by trying three patterns, from the most detailed to
 * the least.
 */
package com.fenvilor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtil {
    /**
     * The order matters because parse ignores trailing text. If "yyyy-MM-dd" were tried first, it
     * would accept a full timestamp and drop its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"};

    /**
     * 日期字符串(yyyy-MM-dd HH:mm:ss / yyyy-MM-dd / yyyy-MM)转毫秒, 无法解析时返回 0
     */
    public static long date2Mill(String date) {
        if (date == null) {
            return 0;
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Strict mode makes out-of-range fields such as month 13 fail, instead of rolling
                // over into the next year.
                format.setLenient(false);
                return format.parse(date.trim()).getTime();
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return 0;
    }
}
