/*
 * Puts the app icon in the system tray with a popup menu that has one entry for the settings
 * window, and sends left clicks on the icon to SystemTrayControl to change the main window type.
 * The settings window lives in appSettingWindow. The menu handler creates it on first use, and
 * ResetAppSettingWindow clears it so the next menu click builds a new one.
 */
package main.java.SystemTray;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import main.java.AppData.AppData;
import main.java.AppSetting.AppSettingWindow;
import main.java.IconControl.IconCntrolSingleton;
import main.java.Window.MainWindow.MainWindowControl;

/**
 * アプリケーションの表示部分のクラス
 * 
 * @class SystemTrayView SystemTrayに関するビュー
 */
public class SystemTrayView{
	private SystemTrayControl systemTrayControl;
	
	protected SystemTrayView(SystemTrayControl systemTrayControl) {
		this.systemTrayControl = systemTrayControl;
		mainWindowControl = MainWindowControl.instance();
	}

	private MainWindowControl mainWindowControl;
	private AppSettingWindow appSettingWindow;
	public void ResetAppSettingWindow() {
		appSettingWindow = null;
		mainWindowControl.FrashTopView();
	} 
	
	
	/**
	 * アプリケーションを実行するメッセージ
	 */
	public void Run() {
	    Image image = IconCntrolSingleton.getInstance().Get_AppIcon();
        TrayIcon icon = new TrayIcon(image, AppData.GetAppName(), new SetPopupWindow().GetPopupMenu(this));
          
          // Scales the app image to fit the icon space the platform's tray gives it.
          icon.setImageAutoSize(true); // 自動リサイズを有効に
          
          icon.addMouseListener(new MouseAdapter() {
        	  
			@Override
          public void mouseClicked(MouseEvent e) {
              SystemTrayIconClickEvent(e);
          }
      });
        
     


      try {
          // If the tray refuses the icon, the AWTException is only printed and Run returns with no
          // icon shown.
          SystemTray.getSystemTray().add(icon);
      } catch (AWTException e) {
          e.printStackTrace();
      }
	}

	private void SystemTrayIconClickEvent(MouseEvent e) {
		// Only the left button does anything; NOBUTTON, the middle button and the right button
		// fall through with no action.
		switch (e.getButton()) {
			case MouseEvent.NOBUTTON:
				break;
			case MouseEvent.BUTTON1:
		         systemTrayControl.ChangeMainWindowType();
				
	             break;
	         case MouseEvent.BUTTON2:
	             break;
	         case MouseEvent.BUTTON3:
	        	 break;
		}
    }
	
	private class SetPopupWindow{

		public PopupMenu GetPopupMenu(SystemTrayView parent) {
			PopupMenu menu = new PopupMenu();
	        menu.add(new ActiveAppSettingWindow(parent).GetPopupMenuItem());
			return menu;
		}
		
		private class ActiveAppSettingWindow{
			private SystemTrayView parent;
			
			public ActiveAppSettingWindow(SystemTrayView parent){
				this.parent = parent;
			}
			
			public MenuItem GetPopupMenuItem() {
				MenuItem item = new MenuItem(AppData.Get_AppSettingPopupMenuName());
				item.addActionListener(new ActionListener() {
		            @Override
		            public void actionPerformed(ActionEvent e) {
		            	System.out.println(AppData.Get_AppSettingPopupMenuName());
		            	
		            	// appSettingWindow is the outer view's field. The first click creates and
		            	// runs the window with the view as its parent. Later clicks call
		            	// ActiveFrame and then HideFrame on the existing window.
		            	if (null ==appSettingWindow) {
		            		appSettingWindow = new AppSettingWindow(parent);
		            		appSettingWindow.Run();
		            	}else {
		            		appSettingWindow.ActiveFrame();
		            		appSettingWindow.HideFrame();
		            	}
		            }
		        });
		        
		        return item;
			}
		}
	}
	

}
