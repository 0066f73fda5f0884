/*
 * Works out the month and day a given number of days from now; day returns the "MM-dd" text and
 * weekday parses that same text back into a Date.
 */
package com.fenrorex.househelperclient.Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Dotime {
	/**
	 * The pattern has no year, so the parsed Date falls in 1970 and only its month and day mean
	 * anything; it returns null if parsing fails.
	 */
	public static Date weekday(int num){
		Date timedata = null;
        Date date = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
        Calendar ca = new GregorianCalendar();
        ca.setTime(date);
        ca.add(Calendar.DATE, num);
        String dd = sDateFormat.format(ca.getTime());
        try {
            timedata  = new SimpleDateFormat("MM-dd").parse(dd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timedata;
	}
	
	
	public static String day(int num){
	        Date date = new Date();
	        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
	        Calendar ca = new GregorianCalendar();
	        ca.setTime(date);
	        ca.add(Calendar.DATE, num);
	        String dd = sDateFormat.format(ca.getTime());
	        return dd;
	}
}
