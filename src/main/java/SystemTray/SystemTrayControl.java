/*
 * Runs the tray side of the app through the single instance that instance() builds. It creates the
 * tray view and passes the view's requests on to MainWindowControl. When the settings window
 * closes, it clears the model's reference before asking the main window to refresh its top view.
 */
package main.java.SystemTray;

import main.java.Window.MainWindow.MainWindowControl;
import main.java.Window.WindowLogic.WindowLogic;

/**
 * アプリケーションの管理を行うクラス
 * 
 * @class SystemTrayControl アプリケーション全体を管理するクラス
 */
public class SystemTrayControl {
	/** Singletonインスタンス */
	private static SystemTrayControl instance;

	/** SystemTrayViewインスタンス */
	private SystemTrayView systemTrayView;

	/**
	 * インスタンス取得メソッド
	 * 
	 * @return Singleton自身
	 */
	public static SystemTrayControl instance() {
		if (instance == null) {
			synchronized (SystemTrayControl.class) {
				if (instance == null) {
					instance = new SystemTrayControl();
				}
			}
		}
		return instance;
	}

	/** コンストラクタ */
	private SystemTrayControl() {
	}

	/** SystemTrayModelインスタンス（メインウィンドウ） */
	private SystemTrayModel systemTrayModel = new SystemTrayModel();

	/** SystemTrayLogicインスタンス */
	@SuppressWarnings("unused")
	private SystemTrayLogic systemTrayLogic = new SystemTrayLogic();

	/** WindowLogicインスタンス */
	@SuppressWarnings("unused")
	private WindowLogic windowLogic;

	/** MainWindowControlインスタンス */
	private MainWindowControl mainWindowControl = MainWindowControl.instance();

	/**
	 * システムトレイを表示する
	 */
	public void ViewSystemTray() {
		// Each call builds a new view, and Run adds another icon to the tray.
		systemTrayView = new SystemTrayView(this);
		systemTrayView.Run();
	}

	/**
	 *  SystemTrayViewの設定ウィンドウを非表示にするメッセージ
	 */
	public void HideAppSettingFrame() {
		systemTrayModel.ResetAppSettingWindow();
		mainWindowControl.FrashTopView();
	}

	/**
	 * MainWindowのタイプを変更するメッセージ
	 */
	public void ChangeMainWindowType() {
		mainWindowControl.ChangeMainWindowType();
	}
}
