/*
 * Maps the fields DcDateUtils.add can move to java.util.Calendar constants; only the day of month
 * is defined.
 */
package com.dranovan.baselib.util;

import java.util.Calendar;

/**
 * DcDateUtils.add 移动的日期字段
 */
public enum DateField {
	DATE(Calendar.DATE);

	private final int calendarField;

	DateField(int calendarField) {
		this.calendarField = calendarField;
	}

	public int getCalendarField() {
		return calendarField;
	}
}
