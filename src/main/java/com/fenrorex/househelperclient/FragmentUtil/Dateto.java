/*
 * Holds one cell of the work schedule as plain fields: a date, a time slot, a weekday and an int
 * picture value. Each field has a getter and a setter and no checks.
 */
package com.fenrorex.househelperclient.FragmentUtil;

/**
 * 工作日程表的一格：日期（MM-dd）、时间段（如 "08-12"）、星期和表示状态的图片。
 */
public class Dateto {
	private String data;
	private String time;
	private String week;
	private int pic;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public int getPic() {
		return pic;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}
}
