/*
 * Holds the tray's window references. Here createWindow is only read, and ResetAppSettingWindow
 * clears the settings window reference.
 */
package main.java.SystemTray;

import main.java.AppSetting.AppSettingWindow;
import main.java.Window.MainWindow.MainWindowView;

/**
 * SystemTrayのデータ管理
 * 
 * @class SystemTrayModel SystemTrayのデータ管理
 */
public class SystemTrayModel {
	/** MainWindowのインスタンス */
    private MainWindowView createWindow;

    /** AppSettingウィンドウ（null判定用） */
    private AppSettingWindow appSettingWindow;

	/**
	 * MainWindowのインスタンス取得
	 * 
	 * @return インスタンス
	 */
    public MainWindowView getCreateWindow() {
    	return createWindow;
    }

	/**
	 * AppSettingWindowを消すメッセージ
	 */
    public void  ResetAppSettingWindow() {
    	// Only this model's copy is cleared; SystemTrayView keeps its own appSettingWindow field.
    	appSettingWindow = null;
    }
}
