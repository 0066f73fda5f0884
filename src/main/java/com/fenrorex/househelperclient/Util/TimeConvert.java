/*
 * Formats epoch times with a caller-given SimpleDateFormat pattern. The second method treats its
 * string as whole seconds, so "1" becomes 1000 ms; a non-numeric string throws
 * NumberFormatException.
 */
package com.fenrorex.househelperclient.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class:TimeConvert, unix Time的秒数乘以1000转成毫秒后再格式化
 */
public class TimeConvert {
    private TimeConvert() {
        //不让其他人创建对象了
    }

    public String getTimeFromFormat(String format, long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public String getTimeFromFormatMul1000(String format, String unixTime) {
        Long t = Long.parseLong(unixTime);
        return getTimeFromFormat(format, t * 1000L);
    }
}
