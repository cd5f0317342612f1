/*
 * Holds the main window's saved settings: its display status, which starts as NOMAL, and its
 * screen position, which stays null until set. FileControl saves it as JSON and loads it back, and
 * MainWindowLogic reads and changes it.
 */
package main.java.Window.MainWindow;

import java.awt.Point;

import main.java.Status.SaveFileDataInterface;

/**
 * メインのウィンドウのステータスを管理するクラス<p>
 * 保存するウィンドウの表示位置もここに保存されています。
 */
public class MainWindowInfo implements SaveFileDataInterface {
    //パッケージ外からのインスタンス化を禁止
    protected MainWindowInfo(){
        
    }
    
    //現在のメインウィンドウの状態
    private MainWindowControl.MainWindowStatus mainWindowStatus = MainWindowControl.MainWindowStatus.NOMAL;
    public MainWindowControl.MainWindowStatus getMainWindowStatus() {
        return mainWindowStatus;
    }
    public void setMainWindowStatus(MainWindowControl.MainWindowStatus mainWindowStatus) {
        this.mainWindowStatus = mainWindowStatus;
    }

    
    //メインウィンドウの位置
    private Point position = null;
    protected Point getMainWindowPosition() {
        return position;
    }
    protected void setMainWindowPosition(Point pos) {
        this.position = pos;
    }


    @Override
    public String toString() {
        return "めいんWindowの設定内容:"
            +"\n"+"MainWindowStatus:"+getMainWindowStatus()
            +"\n"+"Position:"+getMainWindowPosition();
    }

    protected void  init(){ }
}
