/*
 * Static date helpers on SimpleDateFormat and Calendar in the default time zone and locale. They
 * also generate unique timestamp strings, which share lastTime and sequence under the class lock.
 */
package com.dranovan.baselib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DcDateUtils {

	private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * These hold the millisecond time last handed out and the count of calls made since then. They
	 * are only touched inside the synchronized method.
	 */
	private static long lastTime = 0;
	private static int sequence = 0;

	public static Date now() {
		return new Date();
	}

	public static String toString(Date date, String pattern) {
		// A formatter is created per call because SimpleDateFormat instances are not safe to share
		// between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 按格式解析日期，无法解析时返回null
	 */
	public static Date toDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Date add(Date date, DateField field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field.getCalendarField(), amount);
		return calendar.getTime();
	}

	/**
	 * 星期几：0 星期日 … 6 星期六
	 */
	public static int getWeekIntOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar numbers SUNDAY as 1 through SATURDAY as 7, so subtracting 1 gives 0–6, which
		// match the WEEK_NAMES indices.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static String getWeekOfDate(Date date) {
		return WEEK_NAMES[getWeekIntOfDate(date)];
	}

	/**
	 * 当前时间（精确到毫秒）加序号，同一毫秒内的两次调用也不相同，用于临时文件名
	 */
	public static synchronized String getCurrentTimeAsString() {
		long time = System.currentTimeMillis();
		// If the clock has not advanced or went back, the old time is kept and the counter rises.
		// For example, two calls in one millisecond share the same 17 digits and end in 0 and then
		// 1.
		if (time <= lastTime) {
			sequence++;
		} else {
			lastTime = time;
			sequence = 0;
		}
		// lastTime is formatted, not time, so a clock that moved back still repeats the earlier
		// stamp with a higher counter.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(lastTime)) + sequence;
	}
}
