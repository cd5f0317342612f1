/*
 * Loads the application icon and per-type icon images from the classpath, keeps them in memory,
 * and builds dimmed copies of icons. Callers share one instance from getInstance. Get_AppIcon
 * returns the app image. GetIcon answers from iconMap and otherwise falls back to
 * getIconBufferedImage, which reads the resource and stores it in the map.
 */
package main.java.IconControl;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import main.java.AppData.AppData;

/**
 * Iconを管理するSingletonクラス
 * 
 * @class IconCntrolSingleton アイコンに関する情報を保持
 */
public class IconCntrolSingleton {
	private static volatile IconCntrolSingleton instance;

	public enum IconType {
		/** ゴミ箱のアイコン */
		TRASH,


		/** タイマーのアイコン */
		TIMER, 

		/** タイマーの警告のアイコン */
		WORNING,

		/** 保存のアイコン */
		SAVE,

		/** 警告のアイコン */
		WARNING,

		/** 設定アイコン */
		SETTING
	}

	/** 
	 * コンストラクタ
	 */
	private IconCntrolSingleton() {
	}

	/** 
	 * Singleton取得メソッド
	 * 
	 * @return Singleton自身
	 */
	public static IconCntrolSingleton getInstance() {
		// Double-checked locking: the outer check skips the lock once the instance exists, and the
		// inner check stops two threads that both saw null from each building one.
		if (instance == null) {
			synchronized (IconCntrolSingleton.class) {
				if (instance == null) {
					instance = new IconCntrolSingleton();
				}
			}
		}
		return instance;
	}

	private Image appIcon;
	/**
	 * Appのアイコンを取得するメソッド
	 * 
	 * @return アイコン
	 */
	public Image Get_AppIcon() {
		// A null appIcon does not count as loaded, so a failed load is tried again on the next
		// call.
		if (appIcon != null) return appIcon;
		Image value = null;
		String path = AppData.GetAppIconPath();
		try {
			value = Toolkit.getDefaultToolkit()
					.createImage(ClassLoader.getSystemResource(path));
		} catch (Exception e) {
		}
		appIcon = value;
		return value;
	}

	private Map<IconType, BufferedImage> iconMap = new HashMap<>();

	private BufferedImage getIconBufferedImage(IconType type) {
		try {
			String path = AppData.getIconPath(type);

			try (InputStream is = this.getClass().getClassLoader().getResourceAsStream(path)) {
				// A missing resource returns null without touching iconMap, so the next GetIcon
				// for that type reads it again.
				if (is == null) {
					System.out.println("Icon Fileが見つからない: " + path);
					return null;
				}

				BufferedImage img = ImageIO.read(is);
				iconMap.put(type, img);
				return img;
			}
		} catch (IOException e) {
			System.out.println("Icon Fileが見つからない" + e);
			return null;
		}
	}

	/**
	 * アイコンを暗くする
	 * 
	 * @param original 暗くする前のアイコン
	 * @return 暗くなったアイコン
	 */
	public ImageIcon createDarkenedIcon(ImageIcon original) {
		Image image = original.getImage();

		BufferedImage darkened = new BufferedImage(
			image.getWidth(null),
			image.getHeight(null),
			BufferedImage.TYPE_INT_ARGB
		);

		Graphics2D g2 = darkened.createGraphics();
		g2.drawImage(image, 0, 0, null);

		// 半透明の暗いオーバーレイを描く
		g2.setComposite(AlphaComposite.SrcAtop.derive(0.5f));  // 透明度0.5（0以上1以下）
		g2.setColor(Color.BLACK);
		g2.fillRect(0, 0, darkened.getWidth(), darkened.getHeight());

		g2.dispose();
		return new ImageIcon(darkened);
	}

	/**
	 * アイコンを取得する
	 * 
	 * @param value アイコンのタイプ（知りたい情報）
	 * @return 取得したアイコン
	 */
	public BufferedImage GetIcon(IconType value) {
		if (iconMap.containsKey(value)) {
			return iconMap.get(value);
		}
		return getIconBufferedImage(value);
	}
}
