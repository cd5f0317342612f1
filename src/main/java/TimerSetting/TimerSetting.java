/*
 * Sets a one-shot alarm for a child window at an absolute time in epoch milliseconds and reports
 * how long is left. TimerRun first cancels any earlier java.util.Timer. It then either marks the
 * state NO_TIMER or hands the time to SetTimer. SetTimer starts a new Timer whose task sets
 * NO_TIMER and shows a TIMER message for the parent window.
 */
package main.java.TimerSetting;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import main.java.DisplayMessageControl.DisplayMessageControl;
import main.java.IconControl.IconCntrolSingleton;
import main.java.TimerSetting.SettingTimerValue.SettingTimerStatus;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;

/**
 * タイマーの設定・制御を行うクラス
 * 
 * @class TimerSetting タイマーの設定・制御を行うクラス
 */
public class TimerSetting {
	private Timer timerData;

	/**
	 * コンストラクタ
	 * 
	 * @param parent 子ウィンドウの親
	 */
	public TimerSetting(CreateChildWindow parent) {
		this.parent = parent;
	}

	/** 設定しているタイマーの時間情報 */
	private long timer = 0;

	/**
	 * Returns the scheduled epoch milliseconds: 0 before any run, -1 after TimerRun(0), and
	 * unchanged after TimerRun(-1).
	 */
	public long GetTimer() {
		return timer;
	}

	/**
	 * タイマーの状態
	 */
	private SettingTimerStatus timerSettingStatus;

	/** タイマー作動時に通知する子ウィンドウ */
	private CreateChildWindow parent;

	/**
	 * タイマーの状態
	 * 
	 * @return タイマーの状態
	 */
	public SettingTimerStatus GetTimerSettingStatus() {
		// Stays null until TimerRun is first called.
		return timerSettingStatus;
	}

	/**
	 * タイマーを実行するメッセージ
	 * 
	 * @param time 設定する時刻（ミリ秒）。-1は未設定、0は設定時間超過
	 */
	public void TimerRun(long time) {
		// A cancelled Timer cannot be scheduled again, so SetTimer always creates a fresh one.
		if (timerData != null) timerData.cancel(); // 前に設定したタイマーは止める
		if (time == -1) {
			System.out.println("Timerを設定していません");
			timerSettingStatus = SettingTimerStatus.NO_TIMER;
			return;
		}

		// TimerValueLogic returns 0 both for no timer and for an all-zero value, so both of those
		// cases end here.
		if (time == 0) {
			System.out.println("Timerの設定時間を超えています");
			timerSettingStatus = SettingTimerStatus.NO_TIMER;
			timer = -1;
			return;
		}

		System.out.println("timerを設定します");
		timerSettingStatus = SettingTimerStatus.SET_TIMER;
		SetTimer(time);
	}

	/**
	 * ユーザが指定した時間にタイマーを設定するメッセージ
	 */
	private void SetTimer(long time) {
		System.out.println("設定された時間：" + new Date(time));
		timerData = new Timer();
		// The task runs on the Timer's own thread, so timerSettingStatus is written off the
		// caller's thread. A date already in the past makes the task run at once.
		timerData.schedule(new TimerTask() {
			@Override
			public void run() {
				System.out.println("指定時刻になりました: " + new Date());
				timerSettingStatus = SettingTimerStatus.NO_TIMER;

				// タイマーの作動を知らせるメッセージを表示する
				new DisplayMessageControl(IconCntrolSingleton.IconType.TIMER, parent);
			}
		}, new Date(time));

		timer = time;
	}

	/**
	 * UIに残っている(あとどれくらいでタイマーが作動するのかを示す）時間を表示する
	 */
	public String GetNowSettingTimer() {
	Date endTime = new Date(timer);
		Date now = new Date();
		long remainingMillis = endTime.getTime() - now.getTime();
		if(remainingMillis> 0){
			// Example: 90,061,000 ms left is 1501 whole minutes, which gives 1 day (1440 minutes),
			// then 61 / 60 = 1 hour and 1501 % 60 = 1 minute; leftover seconds are dropped.
			long totalMinutes = remainingMillis / (1000 * 60);
			long days = totalMinutes / (60 * 24);
			long hours = (totalMinutes % (60 * 24)) / 60;
			long minutes = totalMinutes % 60;
			return " "+days + "日 " + hours + "時間 " + minutes + "分";
		}else{
			return "セットしていません。";
		}
	}
}
