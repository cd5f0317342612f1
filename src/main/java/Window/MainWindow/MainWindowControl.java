/*
 * Coordinates the main window as a lazily created single instance that links the saved settings
 * (through MainWindowLogic and FileControl), the Swing view, and the child-window controller. On
 * startup, LoadMainWindowDataViewWindow reads or creates the settings, builds the view, then
 * applies the saved status to it. Later, view events come back here: status toggles are applied to
 * the view and saved at once, and user input for a new note is turned into child-window data and
 * handed to AllChildWindowControl.
 */
package main.java.Window.MainWindow;

import java.awt.Color;
import java.awt.Point;

import main.java.File.FileControl;
import main.java.Status.SaveFileDataInterface;
import main.java.Status.WindowId;
import main.java.TimerSetting.SettingTimerValue;
import main.java.Window.ChildWinodw.AllChildWindow.AllChildWindowControl;

public class MainWindowControl {
    
    //-----------------------------------------------------------------------------------
    // シングルトンの実装
    //-----------------------------------------------------------------------------------
    private static MainWindowControl instance;

    /**
     * Double-checked locking: only the first caller that finds the field null takes the class
     * lock, and the second null check stops two threads that both passed the first check from each
     * building a controller.
     */
    public static MainWindowControl instance(){
        if(instance == null){
            synchronized(MainWindowControl.class){
                if(instance == null){
                    instance = new MainWindowControl();
                }
            }
        }
        return instance;
    
    }
    private MainWindowControl(){
        init();
    }
    private void init(){
        // The logic object and the file controller must exist before LoadMainWindowDataViewWindow
        // runs, because every load and save goes through both.
        mainWindowLogic = new MainWindowLogic(mainWindowView);

        fileControl = FileControl.instance();
    }
    //-----------------------------------------------------------------------------------
    // 各クラスの変数
    //-----------------------------------------------------------------------------------


    // ビューと論理
    private MainWindowView mainWindowView;
    private MainWindowLogic mainWindowLogic;
    private AllChildWindowControl allChildWindowControl;
    private FileControl fileControl;

    
    //-----------------------------------------------------------------------------------
    // 外部クラスとの橋渡し-------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------
    private AllChildWindowControl GetAllChildWindowControl(){
        // Fetched on first use and kept in the field, so later child-window requests reuse the
        // same controller.
        if(allChildWindowControl == null){
            allChildWindowControl = AllChildWindowControl.instance();
        }
        return allChildWindowControl;
    }




    //-----------------------------------------------------------------------------------
    // 初期化
    //-----------------------------------------------------------------------------------
    //情報とビューの作成
    public void LoadMainWindowDataViewWindow(){
        //メインウィンドウ情報の読み込み
        LoadMainWindowInfo();
        //メインウィンドウの作成
        ViewWindow();
        //読み込んだデータでウィンドウのステータスを変更
        SetMainWindowTypeToMainWindow();
    }
    // メインウィンドウの設定を読み込む
    private void LoadMainWindowInfo(){
        // Passing MainWindowInfo.class tells the loader which type to build from the JSON; a null
        // result is treated as "no usable saved settings".
        SaveFileDataInterface data = fileControl.LoadJsonFileToClass(MainWindowInfo.class,mainWindowLogic.CreateMainWindowSaveFilePath());
        if(data == null){
            // With nothing loaded, a fresh default info (status NOMAL, no position) replaces the
            // current one and is written out right away, so the settings file exists on the next
            // start.
            mainWindowLogic.InstanceMainWindowInfo();
            SaveMainWindowInfo();
        }
        else{
            // The cast is safe only because the loader was asked for MainWindowInfo.
            mainWindowLogic.SetMainWindowInfo((MainWindowInfo)data); 
        }
    }
    // ビューの作成
    private void ViewWindow(){
        // The view gets this controller so its events can call back into the methods below;
        // SetMainWindowTypeToMainWindow and the view-facing methods need this field set first.
        mainWindowView = new MainWindowView(this);
    }
    // メインウィンドウの情報の保存
    public void SaveMainWindowInfo(){
        // Writes the whole current info object, status and position together, to the same path the
        // loader reads.
        fileControl.SaveClassToJsonFile(mainWindowLogic.GetMainWindowInfo(), mainWindowLogic.CreateMainWindowSaveFilePath());
    }
    // 保存されたメインウィンドウのタイプを読み込み
    protected void SetMainWindowTypeToMainWindow(){
        mainWindowView.SetModeMainWindowStatus(mainWindowLogic.GetMainWindowStatus());
    }

    

    // メインウィンドウの状態を表す列挙型----------------------------------------------------------------
    public enum MainWindowStatus{
        NOMAL
        ,TOP
        ,OUT
    }
    /**
     * Each call moves the status one step around NOMAL -> TOP -> OUT -> NOMAL, applies it to the
     * view, then saves, so the stored status always matches what the user last picked.
     */
    public MainWindowStatus ChangeMainWindowType(){
        MainWindowStatus status = mainWindowLogic.ChangeMainWindowType();
        mainWindowView.SetModeMainWindowStatus(status);

        SaveMainWindowInfo();
        return status;
    }
    public MainWindowStatus GetMainWindowStatusType(){
        return mainWindowLogic.GetMainWindowStatus();
    }


    // view側とのやり取りーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーーー
    public void FrashTopView(){
        // Both calls run back to back, so whatever always-on-top change the first one makes is
        // followed within the same call by the second.
        mainWindowView.ActiveAlwaysOnTop();
        mainWindowView.HideAlwaysOnTop();
    }
    public void ClickChildWindow(){
        mainWindowView.ClickChildWindow();
    }
    public void ExitedChildWindow(){
        mainWindowView.HideAlwaysOnTop();
        mainWindowView.TrashIconResetEasing();
    }
    protected Point GetMainWindowPos(){
        return mainWindowLogic.GetMainWindowPos();
    }
    protected void UpdateMainWindowPos(Point pos){
        // Changes only the in-memory info; the new position reaches disk only on the next
        // SaveMainWindowInfo.
        mainWindowLogic.UpdateMainWindowPos(pos);
    }
    public  Point GetTrashIconPosition(){
        return mainWindowView.GetTrashPosition();
    }

    // ユーザーが入力したデータから子ウィンドウを作成して保存
    public void CreateChildWindow(
        WindowId windowId
        ,MainWindowView.InputTitleTextValue titleValue
        ,MainWindowView.InputTextValue textValue
        ,Color color
        ,SettingTimerValue timer
        ,boolean active
        ){
        // The logic layer fills in the placement and converts the timer; this method only forwards
        // the result to the child-window controller, which creates and saves the note.
        FileControl.ChildWindowInfo data = mainWindowLogic.createChildWindowInfo(
            windowId
            , titleValue
            , textValue
            , color
            , timer
            , active
        );
        GetAllChildWindowControl().InputDataToCreateChildWindowAndSave(data);
    }

    

}
