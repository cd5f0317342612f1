/*
 * Turns a day/hour/minute offset from now into the epoch milliseconds at which the timer should
 * fire.
 */
package main.java.TimerSetting;

import java.util.Calendar;

import main.java.TimerSetting.SettingTimerValue.SettingTimerStatus;

/**
 * タイマーの値を変換するLogicクラス
 * 
 * @class TimerValueLogic タイマーの値を変換するLogicクラス
 */
public class TimerValueLogic {

	/**
	 * タイマーの値を現在時刻からの作動時刻（ミリ秒）に変換する
	 * 
	 * @param settingTimerValue タイマーの値（SettingTimerValue型）
	 * @return 変換した値（long型）。タイマー設定なしまたは0の場合は0
	 */
	public static long decodeSettingTimerValueToLong(SettingTimerValue settingTimerValue) {
		// A result of 0 means no timer, and TimerRun treats 0 as its time-passed case.
		if (settingTimerValue.status == SettingTimerStatus.NO_TIMER)
			return 0;
		if (settingTimerValue.minute == 0 && settingTimerValue.hour == 0 && settingTimerValue.day == 0)
			return 0;

		// Example: day 1, hour 2, minute 30 gives the current time plus one calendar day, two
		// hours and thirty minutes; Calendar carries overflow into the higher fields.
		Calendar targetTime = Calendar.getInstance();
		targetTime.add(Calendar.DAY_OF_MONTH, settingTimerValue.day);
		targetTime.add(Calendar.HOUR_OF_DAY, settingTimerValue.hour);
		targetTime.add(Calendar.MINUTE, settingTimerValue.minute);

		return targetTime.getTimeInMillis();
	}
}
