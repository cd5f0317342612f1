/*
 * Shows and hides a given JFrame for the main window's display modes and reads the current mouse
 * position on screen. It is a single shared instance created on first request and holds no state
 * of its own.
 */
package main.java.Window.WindowLogic;

import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.JFrame;

/**
 * 窓の管理を行うクラスです。
 */
public class WindowLogic {
    private static WindowLogic instance;
    private WindowLogic(){
        
    }
    public static WindowLogic instance(){
        // Created on the first call with no locking, unlike MainWindowControl's accessor.
        if(instance == null){
            instance = new WindowLogic();
        }
        return instance;
    }

    // メインウィンドウ---------------------------------------------
    public void ActiveCreateWindow(JFrame mainFrame) {
        mainFrame.setVisible(true);
        // Turning always-on-top off is what sets this mode apart from AllActiveCreateWindow, which
        // leaves that setting as it was.
        mainFrame.setAlwaysOnTop(false);
    }
    public void AllActiveCreateWindow(JFrame mainFrame){
        mainFrame.setVisible(true);
    }
    public void HideCreateWindow(JFrame mainFrame){
        mainFrame.setVisible(false);
    }
    // static Method--------------------------------------------------
    public static Point getMousePos(){
        // Screen coordinates of the pointer at the moment of the call, as reported by AWT.
        return MouseInfo.getPointerInfo().getLocation();
    }


    
}
