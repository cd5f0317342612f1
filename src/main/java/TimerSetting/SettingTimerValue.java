package main.java.TimerSetting;

/**
 * タイマーを設定するときに使用する値のデータクラス
 * 
 * @class SettingTimerValue タイマーを設定するときに使用する値のデータクラス
 */
public class SettingTimerValue {
	/**
	 * コンストラクタ（一日～）
	 * 
	 * @param day 日
	 * @param hour 時間
	 * @param minute 分
	 */
	public SettingTimerValue(int day, int hour, int minute) {
		// No range check is done. The values are later added to the current time field by field,
		// so hour 30 moves the time 30 hours ahead.
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.status = SettingTimerStatus.SET_TIMER;
	}
	
	/**
	 * コピーコンストラクタ
	 * 
	 * @param settingTimerData コピーするタイマーの値
	 */
	public SettingTimerValue(SettingTimerValue settingTimerData) {
		// All fields are final, so copying them gives an independent value.
		this.day = settingTimerData.day;
		this.hour = settingTimerData.hour;
		this.minute = settingTimerData.minute;		
		this.status  = settingTimerData.status;
	}
	
	/**
	 * コンストラクタ（タイマー設定なし）
	 */
	public SettingTimerValue() {
		// -1 in every field marks "no timer". TimerValueLogic checks status, not these numbers.
		this.day = -1;
		this.hour = -1;
		this.minute = -1;
		this.status = SettingTimerStatus.NO_TIMER;
	}

	/** 設定している時間（日）*/
	public final int day;

	/** 設定している時間（時） */
	public final int hour;

	/** 設定している時間（分） */
	public final int minute;
	
		
	/**
	 * タイマーを設定しているかを決定する列挙型
	 * 
	 * @enum SettingTimerStatus タイマーを設定しているかを決定する列挙型
	 */
	public enum SettingTimerStatus {
		/** 時間を設定している状態 */
		SET_TIMER, 

		/** 時間が設定されていない状態 */
		NO_TIMER,

	}
	
	/** タイマーを設定している状態 */
	public final SettingTimerStatus status;
}
