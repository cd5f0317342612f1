/*
 * Holds the main window's state and rules. It owns the current MainWindowInfo, builds the path of
 * its save file, steps the status through its three values, and guards position reads and writes
 * against a missing info. It also turns the user's note input into FileControl.ChildWindowInfo,
 * centred on the mouse. A table built in the constructor ties each status to a WindowLogic show or
 * hide action on the main frame.
 */
package main.java.Window.MainWindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import main.java.AppData.AppData;
import main.java.File.FileControl;
import main.java.File.FilePathControlSingliton;
import main.java.Status.Vector2;
import main.java.Status.WindowId;
import main.java.TimerSetting.SettingTimerValue;
import main.java.TimerSetting.TimerValueLogic;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;
import main.java.Window.WindowLogic.WindowLogic;

public class MainWindowLogic {
    
    private WindowLogic windowLogic = WindowLogic.instance();


    //保存されたデータ
    private MainWindowInfo mainWindowInfo;

    // コンストラクタ
    protected MainWindowLogic(JFrame mainFrame){
        // Starts with default settings, so status reads work even before any saved file is loaded;
        // MainWindowControl may later swap this object for a loaded one.
        mainWindowInfo = new MainWindowInfo();
        // Replaces the empty map from the field initializer with one whose actions are bound to
        // the frame passed in here.
        map = initMainWindowStatusRunnable(mainFrame);
    }


    //保存データの操作-----------------------------------------------------
    protected MainWindowInfo GetMainWindowInfo(){
        return mainWindowInfo;
    }
    public void SetMainWindowInfo(MainWindowInfo mainWindowInfo){
        this.mainWindowInfo = mainWindowInfo;
    }
    protected void InstanceMainWindowInfo(){
        mainWindowInfo = new MainWindowInfo(); 
    }

    // ファイルパス const-----------------------------------------------------
    protected Path CreateMainWindowSaveFilePath(){
        String folderPath = AppData.GetHusenSaveFolderPath();   
        String savePath = AppData.GetHusenMainWindowSaveFilePath(); 
        // Joins three parts in order: the save root from FilePathControlSingliton, the app's save
        // folder, then the main-window file name.
        return Paths.get(
                FilePathControlSingliton
                    .getInstance()
                    .LoadSaveFolderPath()
                ,folderPath
                ,savePath
            );
    }

    //ステータスの変更-------------------------------------------------------
    protected MainWindowControl.MainWindowStatus ChangeMainWindowType(){
        // Covers the cycle NOMAL -> TOP -> OUT -> NOMAL; any other value, such as null from a file
        // without a status, matches no branch and is returned unchanged.
        if(mainWindowInfo.getMainWindowStatus() == MainWindowControl.MainWindowStatus.NOMAL){
            mainWindowInfo.setMainWindowStatus(MainWindowControl.MainWindowStatus.TOP);
        }
        else if(mainWindowInfo.getMainWindowStatus() == MainWindowControl.MainWindowStatus.OUT){
            mainWindowInfo.setMainWindowStatus(MainWindowControl.MainWindowStatus.NOMAL);
        }
        else if(mainWindowInfo.getMainWindowStatus() == MainWindowControl.MainWindowStatus.TOP){
            mainWindowInfo.setMainWindowStatus(MainWindowControl.MainWindowStatus.OUT);
        }

        return mainWindowInfo.getMainWindowStatus();
    }
    // ステータスの取得
    protected MainWindowControl.MainWindowStatus GetMainWindowStatus(){
        return mainWindowInfo.getMainWindowStatus();
    }
    

    // メインウィンドウの表示非表示の切り替え------------------------------------------------------
    private Map<MainWindowControl.MainWindowStatus,Runnable> map = new HashMap<>();
    private HashMap<MainWindowControl.MainWindowStatus,Runnable> initMainWindowStatusRunnable(JFrame mainFrame) {
        // Anonymous HashMap subclass whose instance initializer fills the entries: NOMAL shows the
        // frame and turns always-on-top off, TOP only makes it visible, OUT hides it. Each lambda
        // captures the frame given to the constructor.
        return new HashMap<MainWindowControl.MainWindowStatus,Runnable>(){
            {
                put(MainWindowControl.MainWindowStatus.NOMAL,
                    ()-> windowLogic.ActiveCreateWindow(mainFrame));
                put(MainWindowControl.MainWindowStatus.TOP,
                    ()-> windowLogic.AllActiveCreateWindow(mainFrame));
                put(MainWindowControl.MainWindowStatus.OUT,
                    ()-> windowLogic.HideCreateWindow(mainFrame));
            }
        };
    }

    // プロパティの取得や更新--------------------------------------------------------------
    protected Point GetMainWindowPos() {
        // Returns null both when there is no info object and when no position has been stored, so
        // callers cannot tell the two cases apart.
        if(mainWindowInfo == null){
            return null;
        }
        else{
            return mainWindowInfo.getMainWindowPosition();
        }
    }
    protected void UpdateMainWindowPos(Point pos) {
        // With no info object the new position is dropped without any error.
        if(mainWindowInfo == null){
            return;
        }
        else{
             mainWindowInfo.setMainWindowPosition(pos);
        }
    }



    protected FileControl.ChildWindowInfo createChildWindowInfo(
        WindowId windowId
        ,MainWindowView.InputTitleTextValue titleValue
        ,MainWindowView.InputTextValue textValue
        ,Color color
        ,SettingTimerValue timer
        ,boolean active
    ){
        // The mouse position is read when this runs, so the note appears where the pointer is at
        // the moment of creation.
        Point pos =  WindowLogic.getMousePos();

        // マウス位置がウィンドウの中心になるように配置
        Dimension windowSize = CreateChildWindow.INITIALIZE_SIZE;
        System.out.println("pos:"+(windowSize.width/2));
        // Subtracts half the initial note size so the pointer lands at its centre; for a pointer
        // at (500, 400) and a 200 x 100 size the corner is (400, 350). Integer division drops the
        // odd pixel.
        Vector2 posVector2 = new Vector2(pos.x-windowSize.width/2, pos.y-windowSize.height/2);

        // The timer setting is stored as a single long in the child-window data.
        long timerLong = TimerValueLogic.decodeSettingTimerValueToLong(timer);
        return new FileControl.ChildWindowInfo(
            windowId
            ,color
            ,posVector2
            ,titleValue
            ,textValue
            ,timerLong
            ,active
            ,CreateChildWindow.FusenStatus.WINDOW_ACTIVE);
    }
 

}
