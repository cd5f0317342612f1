/*
 * Holds the application's fixed settings in static members: the app name, resource paths for the
 * app and toolbar icons, save file names, popup menu labels, shared colors, font sizes and a few
 * size limits. Callers read them through static getters. The icon map lets a caller look up an
 * icon path by IconCntrolSingleton.IconType. Two getters compute values from the runtime
 * environment: the folder the code runs from, and the usable screen corner.
 */
package main.java.AppData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import main.java.Fusen.Main;
import main.java.IconControl.IconCntrolSingleton;

public class AppData
{

	//앱이 가지고 있음

	//어플 이름
	private static final String appName = "ふせんあっぷ";
	public static String GetAppName(){ return appName; };

	/**
	 * A resource-relative path rather than a file system path; all image paths below use the same
	 * form.
	 */
	private static final String appIconPath = "main/resources/appIconImage/appIcon.png";
	public static String GetAppIconPath(){ return appIconPath; }

	//何かしらの画像ファイルのパス
	private static final Map<IconCntrolSingleton.IconType, String> iconPathMap = new HashMap<IconCntrolSingleton.IconType, String>()
	{{
		// The getters called here return compile-time constant strings, so the values are already
		// available even though their fields are declared further down.
		put(IconCntrolSingleton.IconType.TRASH, GetAppTrashIconPath());
		put(IconCntrolSingleton.IconType.TIMER, GetTimerIconPath());
		put(IconCntrolSingleton.IconType.SAVE, GetSaveIconPath());
		put(IconCntrolSingleton.IconType.WARNING, GetWarningIconPath());
		put(IconCntrolSingleton.IconType.SETTING, GetSettingIconPath());
	}};

	public static final String getIconPath(IconCntrolSingleton.IconType type){
		// Returns null for any type without an entry, so callers must handle a missing icon.
		if(iconPathMap.containsKey(type)){ return iconPathMap.get(type); }else{ return null; }
	}

	//ゴミ箱の画像
	private static final String trashIconPath = "main/resources/image/trash.png";
	public static String GetAppTrashIconPath(){ return trashIconPath; };

	//タイマーの画像
	private static final String timerIconPath = "main/resources/image/timer.png";
	public static String GetTimerIconPath(){ return timerIconPath; };

	//セーブの画像
	private static final String saveIconPath = "main/resources/image/saveIcon.png";
	public static String GetSaveIconPath(){ return saveIconPath; };

	//注意の画像
	private static final String warningIconPath = "main/resources/image/warning.png";
	public static String GetWarningIconPath(){ return warningIconPath; };

	//セッティングの画像
	private static final String settingIconPath = "main/resources/image/settingIcon.png";
	public static String GetSettingIconPath(){ return settingIconPath; };

	//アプリのフォルダパス
	private static String husenFolderPath = null; // ふせんのフォルダパス
	public static String getHusenFolderPath() {
		if(husenFolderPath != null){ return husenFolderPath; }
		try
		{
			// Resolves the location of the code that holds Main, e.g. /opt/fusen/app.jar, and
			// takes its parent, /opt/fusen. toURI turns the encoded URL into a path the platform
			// can read.
			Path jarDir = Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
			return jarDir.toString();
		}
		catch (URISyntaxException e)
		{
			// A malformed location URI is only printed, and the caller then receives null.
			e.printStackTrace();
		}
		return null;
	}

	//自分フォルダ
	private static final String husenSaveFolderPath = "/FusenApp_SaveFolder";
	public static String GetHusenSaveFolderPath(){return husenSaveFolderPath;};

	//メインウウィンドウのセーブファイルPath
	private static final String husenMainWindowSaveFilePath = "MainWindowSaveDate.json";
	public static final String GetHusenMainWindowSaveFilePath(){return husenMainWindowSaveFilePath;};

	//セーブファイルのパス
	private static final String husenSaveFilePath = "SaveFile.json";
	public static String GetHusenSaveFilePath(){return husenSaveFilePath;};

	//カラーファイル
	private static final String husenColorFilePath = "SaveColorFile.json";
	public static String GetHusenColorFilePath(){return husenColorFilePath;};

	//ポップアップメニューの名前
	private static final String appSettingPopupMenuName = "すべての付箋";
	public static String Get_AppSettingPopupMenuName(){return appSettingPopupMenuName;};

	private static final String childWindowViewPopupMenuName = "ふせん個別設定";
	public static String Get_ChildWindowViewPopupMenuName(){return childWindowViewPopupMenuName;};

	/**
	 * A light grey rather than pure white.
	 */
	private static final Color whiteColor = new Color(235, 235, 235);
	public static Color Get_WhiteColor(){return whiteColor;};

	/**
	 * Alpha 0 makes this fully transparent.
	 */
	private static final Color NonAlphaColor = new Color(0, 0, 0, 0);
	public static Color Get_NonAlphaColor(){return NonAlphaColor;};

	/**
	 * Black at alpha 200 of 255, so slightly see-through.
	 */
	private static final Color BorderColor = new Color(0, 0, 0, 200);
	public static Color Get_BorderColor(){return BorderColor;};

	public static float FontSize_30 = 30;
	public static float FontSize_20 = 20;
	public static float FontSize_15 = 15;

	public static final Dimension DisplayMessageFrameDimensionSize = new Dimension(300, 100);

	//ウインドウの画面外に行って見えなくなるのを防ぐ
	public static Point WindowMaxSize;
	/**
	 * Computes the bottom-right corner of the default screen's work area as the desktop bounds
	 * minus the right and bottom insets, such as a taskbar. Example: bounds at 0,0 sized 1920x1080
	 * with a 40-pixel bottom taskbar give the point (1920, 1040).
	 */
	public static Point GetWindowMaxSize()
	{
		if (WindowMaxSize == null)
		{
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gd = ge.getDefaultScreenDevice();
			GraphicsConfiguration gc = gd.getDefaultConfiguration();
			// デスクトップの幅と高さを取得
			Rectangle bounds = gc.getBounds();
			// タスクバーの高さを取得
			Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
			// タスクバーを除いた作業領域
			int x = bounds.x + bounds.width - insets.right; // デスクトップの右端 - 右のインセット
			int y = bounds.y + bounds.height - insets.bottom; // デスクトップの下端 - 下のインセット

			return new Point(x, y);
		} else
		{return WindowMaxSize;}
	}

	//生成する子ウィンドウの最大数。初期値100
	private static final int maxCreateChildWindowNumber = 100;
	/**
	 * The upper limit is 100 child windows.
	 */
	public static int MaxCreateChildWindowNumber()
	{
		return maxCreateChildWindowNumber;
	}
}
