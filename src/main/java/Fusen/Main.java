/*
 * Starts the app. Shortcut creation runs on a background thread while the OS name is recorded and
 * the save folder is settled, which may block on a folder dialog or end the process. The main
 * window then loads, saved notes are created on another background task, and the tray icon is
 * shown without waiting for that task.
 */
package main.java.Fusen;

import java.util.concurrent.CompletableFuture;

import main.java.AppData.AppShotCut.StartUpCreateShortCut;
import main.java.AppData.OpenSystem.SystemNameInfo;
import main.java.DisplayMessageControl.DisplayMessageControl;
import main.java.File.FilePath.UserFilePathGet;
import main.java.IconControl.IconCntrolSingleton;
import main.java.SystemTray.SystemTrayControl;
import main.java.Window.ChildWinodw.AllChildWindow.AllChildWindowControl;
import main.java.Window.MainWindow.MainWindowControl;

// アプリのエントリーポイント


public class Main {
    public static void main(String[] args) {
        // supplyAsync runs on the common pool, so startup does not wait for the shortcut copy.
        CompletableFuture<Boolean> futureAddAppExeFromStartUpFiles = CompletableFuture.supplyAsync(() -> {
            new StartUpCreateShortCut().CreateShortCut();
            return true;
        });
        // Runs when the shortcut task finishes; a failed task has a null result and a non-null
        // exception.
        futureAddAppExeFromStartUpFiles.whenComplete((result, exception) -> {
            if (result != null && result) {
                System.out.println("コピー完了");
            } else {
                exception.printStackTrace();
            }
        });

        // windowsかmacなのか
        SystemNameInfo.setSystemOsName();

        // ユーザーfilePathを保存
        UserFilePathGet.instance().startUserFilePathGet();

        // メインのウィンドウを作成
        MainWindowControl mainWindow = MainWindowControl.instance();
        // Runs only after the save folder has been settled, so the window loads from that folder.
        mainWindow.LoadMainWindowDataViewWindow();

        // 保存している付箋を作成
        AllChildWindowControl allChildWindowControl = AllChildWindowControl.instance();

        // Notes are created in the background; the tray code below runs without waiting for them.
        CompletableFuture<Boolean> futureAllChildWindowControl = CompletableFuture.supplyAsync(() -> {
            allChildWindowControl.CreateChildWindow();
            return true;
        });

        // Any failure during note creation shows a warning dialog instead of stopping the app.
        futureAllChildWindowControl.whenComplete((result, exception) -> {
            if (result != null && result) {
                System.out.println("完了");
            } else {
                new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING, "警告", "付箋を作成中にエラーがでました");
            }
        });
        
        // タスクトレイにローンチ
        SystemTrayControl systemTrayControl = SystemTrayControl.instance();
        systemTrayControl.ViewSystemTray();

    }
}
