/*
 * Stand-in for JConfig's RawDate (JConfig needs native Windows code and no registry serves it):
 * a date and time, the month from 1 to 12.
 */
package com.jconfig;

public class RawDate {
	private int year, month, day, hour, minute, second;

	public RawDate(int year, int month, int day, int hour, int minute, int second) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public String toString() {
		return day + "/" + month + "/" + year + " " + hour + ":" + minute + ":" + second;
	}
}
