package io.vellenor.common.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import io.vellenor.common.R;

/**
 * Static helpers for dates held either as epoch milliseconds or as yyyyMMddHHmmss digits, e.g.
 * 20140301083000.
 */
public class DateUtils {
	/**
	 * 根据时间值返回年份
	 * @param time yyyyMMddHHmmss格式的时间值
	 * @return 年份
	 */
	public static String getYear(long time) {
		// The year is the first four decimal digits, e.g. 20140301083000 gives "2014"; values
		// under four digits throw StringIndexOutOfBoundsException.
		return String.valueOf(time).substring(0, 4);
	}

	/**
	 * 根据时间字符串和格式返回格式化之后的时间
	 * 
	 * @param millisecond
	 *            时间毫秒数
	 * @param pattern
	 *            格式
	 * @return 返回格式化之后的时间字符串
	 */
	public static String formatTime(long millisecond, String pattern) {
		// A new SimpleDateFormat per call, since instances are not thread-safe; output uses the
		// default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date(millisecond));
	}
	
	/**
	 * 格式化推送时间
	 *
	 * @param context
	 *            当前Activity 传进来 上下文
	 * @param time
	 *            yyyyMMddHHmmss格式的时间值
	 * @param forType
	 *            为1时使用"yyyy年MM月dd日"格式
	 * @return 返回格式化过的时间字符串
	 */
	public static String formatMessageTime(Context context, long time, int forType) {
		String formatTime = "";
		String timeFormat = "yyyyMMddHHmmss";

		// Each category getTimeCategory can return (0 to 3) has a case, so the empty default is
		// always replaced.
		switch (getTimeCategory(time)) {
		case 0://当天
			formatTime = formatWithPeriod(time, timeFormat);
			break;
		case 1://昨天
			formatTime = context.getString(R.string.msg_list_yesterday);
			break;
		case 2://一周内的
			// Localized prefix followed by one Chinese weekday character.
			formatTime = formatWeekday(context.getString(R.string.msg_list_week), String.valueOf(time), timeFormat);
			break;
		case 3://最大时间间隔：年
			// The value is date digits, not milliseconds: both forms slice them as yyyy年MM月dd日.
			if (forType == 1) {
				formatTime = formatDate(time);
			} else {
				formatTime = formatDate(time);
			}
			break;
		}
		return formatTime;
	}

	/**
	 * 根据时间字符串返回年份
	 * @param time 时间字符串
	 * @return 年份
	 */
	public static String getYear(String time) {
		return time.substring(0, 4);
	}

	/**
	 * 计算两个日期之间相差的小时数和分钟数（不足一天的部分）
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param pattern 时间格式
	 * @return 小时数和分钟数，解析失败时为null
	 */
	public static Long[] getTimeDifference(String startTime, String endTime, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Long[] timedifference = null;
		try {
			Date enddate = df.parse(endTime);
			Date begindate = df.parse(startTime);
			// End minus start, so negative when end is earlier; % and / keep that sign.
			long diff = enddate.getTime() - begindate.getTime();
			// Whole days are dropped: a gap of 26h 5m gives hours 2 and minutes 5.
			long hours = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
			long min = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
			timedifference = new Long[2];
			timedifference[0] = hours;
			timedifference[1] = min;
		} catch (ParseException e) {
			// On a parse failure null is returned, and callers must check for it.
			e.printStackTrace();
		}
		return timedifference;
	}

	/**
	 * 根据时间值返回月份
	 * @param time yyyyMMddHHmmss格式的时间值
	 * @return 月份
	 */
	public static String getMonth(long time) {
		// Digits 5 and 6 with any leading zero kept, e.g. "03" for 20140301083000.
		return String.valueOf(time).substring(4, 6);
	}

	/**
	 * 格式化时间：早上08:30
	 * @param time 时间值
	 * @param pattern 时间格式
	 * @return 带时段的时分字符串
	 */
	private static String formatWithPeriod(long time, String pattern) {
		// Bare HH:mm with no period prefix is returned if parsing fails.
		String formerTime = formatHourMinute(String.valueOf(time));
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Calendar currentCalendar = Calendar.getInstance();
		try {
			Date beginTime = formatter.parse(String.valueOf(time));
			currentCalendar.setTime(beginTime);
			// Minutes since midnight, 0 to 1439. Bounds are 240 = 04:00, 540 = 09:00, 780 = 13:00
			// and 1080 = 18:00, so 08:30 gives 510 and "早上".
			int minute = currentCalendar.get(Calendar.HOUR_OF_DAY) * 60 + currentCalendar.get(Calendar.MINUTE);
			if (minute >= 0 && minute < 240) {
				formerTime = "凌晨" + formerTime;
			} else if (minute >= 240 && minute < 540) {
				formerTime = "早上" + formerTime;
			} else if (minute >= 540 && minute < 780) {
				formerTime = "中午" + formerTime;
			} else if (minute >= 780 && minute < 1080) {
				formerTime = "下午" + formerTime;
			} else if (minute >= 1080 && minute < 1440) {
				formerTime = "晚上" + formerTime;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formerTime;
	}

	/**
	 * 根据时间字符串返回月份
	 * @param time 时间
	 * @return 月份
	 */
	public static String getMonth(String time) {
		return time.substring(4, 6);
	}

	/**
	 * 判断两个日期之间的时间差是否超过两分钟
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param pattern 时间格式
	 * @return 超过或无法解析时为true
	 */
	public static boolean isTimeDifferenceExceeded(String startTime,
												   String endTime, String pattern) {
		boolean exceeded = false;
		Long[] difference = DateUtils.getTimeDifference(startTime, endTime, pattern);
		if (difference != null) {
			// Absolute values, so start and end may be given in either order.
			long h = Math.abs(difference[0].longValue());
			long m = Math.abs(difference[1].longValue());
			// Exactly two minutes does not count, and whole days are ignored, so a gap of 24h 1m
			// yields false.
			if (h > 0 || m > 2) {
				exceeded = true;
			}
		} else {
			// Input that cannot be parsed counts as exceeded.
			exceeded = true;
		}
		return exceeded;
	}

	/**
	 * 根据时间值返回日
	 * @param time yyyyMMddHHmmss格式的时间值
	 * @return 日
	 */
	public static String getDay(long time) {
		return String.valueOf(time).substring(6, 8);
	}

	/**
	 * 根据时间值返回日
	 * @param time 时间
	 * @return 日
	 */
	public static String getDay(String time) {
		return time.substring(6, 8);
	}


	/**
	 * 格式化时间：星期一
	 * @param week 星期
	 * @param time 时间字符串
	 * @param pattern 时间格式
	 * @return 星期字符串
	 */
	private static String formatWeekday(String week, String time, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Calendar currentCalendar = Calendar.getInstance();
		// If parsing fails, the prefix alone is returned.
		String result = week;
		try {
			Date beginTime = formatter.parse(time);
			currentCalendar.setTime(beginTime);

			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one branch appends.
			if (currentCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				result += "天";
			}
			if (currentCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				result += "一";
			}
			if (currentCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
				result += "二";
			}
			if (currentCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
				result += "三";
			}
			if (currentCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
				result += "四";
			}
			if (currentCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
				result += "五";
			}
			if (currentCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				result += "六";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 格式化时间：2014年03月01日
	 * 
	 * @param time yyyyMMddHHmmss格式的时间值
	 * @return 年月日字符串
	 */
	public static String formatDate(long time) {
		String formatTime = String.valueOf(time);
		String year = formatTime.substring(0, 4);
		String month = formatTime.substring(4, 6);
		String day = formatTime.substring(6, 8);
		return year + "年" + month + "月" + day + "日";
	}

	/**
	 * 格式化时间：01:01
	 * 
	 * @param time 时间字符串
	 * @return 时分字符串
	 */
	public static String formatHourMinute(String time) {
		// Characters 9 to 12 of the digit string, e.g. "20140301083000" gives "08:30".
		String hour = time.substring(8, 10);
		String minute = time.substring(10, 12);
		return hour + ":" + minute;
	}

	/**
	 * 获取时间差的类型：0 当天，1 昨天，2 一周内，3 更早
	 *
	 * @param time yyyyMMddHHmmss格式的时间值
	 * @return 时间差类型
	 */
	private static int getTimeCategory(long time) {
		String timeFormat = "yyyyMMddHHmmss";
		String currentTime = DateUtils.getCurrentTime(timeFormat);

		String cy = DateUtils.getYear(currentTime);
		String cm = DateUtils.getMonth(currentTime);
		String cd = DateUtils.getDay(currentTime);

		String y = DateUtils.getYear(time);
		String m = DateUtils.getMonth(time);
		String d = DateUtils.getDay(time);

		// Day difference: zero or less gives 0, exactly one gives 1, two to six give 2, a week or
		// more gives 3. These are reached only when the current year and month do not exceed the
		// given ones; every other path returns 3.
		if (Integer.parseInt(cy) - Integer.parseInt(y) <= 0) {
			if (Integer.parseInt(cm) - Integer.parseInt(m) <= 0) {
				if (Integer.parseInt(cd) - Integer.parseInt(d) > 1) {
					return Integer.parseInt(cd) - Integer.parseInt(d) < 7 ? 2 : 3;
				}
				if (Integer.parseInt(cd) - Integer.parseInt(d) > 0) {
					return 1;
				} else {
					return 0;
				}
			}
		} else {
			return 3;
		}
		return 3;
	}

	/**
	 * 返回当前的时间值
	 * @param pattern 时间字符串格式
	 * @return 当前时间字符串
	 */
	public static String getCurrentTime(String pattern) {
		long millisecond = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date(millisecond));
	}
}
