/*
 * Converts save-data objects to JSON files and back, through one lazily created instance. A single
 * object is encoded pretty-printed by JsonEncord, the configured save folder is created by
 * FileSaveLogic when missing, and the file is then overwritten. A list is encoded as one compact
 * JSON string per item and written one per line. Loading reads the whole file or its lines through
 * FileLordLogic and decodes them with JsonDecord into the requested class. I/O failures are shown
 * in a warning dialog through DisplayMessageControl instead of being thrown, and the loaders then
 * return null or an empty list.
 */
package main.java.File;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.java.DisplayMessageControl.DisplayMessageControl;
import main.java.IconControl.IconCntrolSingleton;
import main.java.Status.SaveFileDataInterface;
import main.java.Status.Vector2;
import main.java.Status.WindowId;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;
import main.java.Window.MainWindow.MainWindowView;

public class FileControl extends FileLogic{
    //singliton--------------------------------------------------------------------------
    private static FileControl instance;
    /**
     * The first call creates the instance under the class lock; the second null check inside the
     * lock keeps two threads that both passed the outer check from each creating one.
     */
    public static FileControl instance() {
        if (instance == null) {
            synchronized (FileControl.class) {
                if (instance == null) {
                    instance = new FileControl();
                }
            }
        }
        return instance;
    }
    /**
     * Private, so instance() is the only way to obtain a FileControl.
     */
    private FileControl(){jsonDecord = new JsonDecord();}
    //----------------------------------------------------------------------------------
    
    

    //ファイル制御クラス
    private  FileSaveLogic fileSaveLogic = new FileSaveLogic();
    private  FileLordLogic fileLordLogic = new FileLordLogic();
    //Json変換クラス
    private  JsonEncord jsonEncord = new JsonEncord();
    private  JsonDecord jsonDecord = new JsonDecord();

    /**
     * データクラスをJsonに変換して保存する
     * @param data 揮発情報クラス
     * @param path 保存するファイルパス
     */
    public void SaveClassToJsonFile(SaveFileDataInterface data,Path path){
        //データ変換処理
        String json = jsonEncord.EncodeToJson(data);
        //ファイル保存処理---
        try {
            //保存先フォルダがなかったら作る処理
            if(!fileSaveLogic.IsCreateSaveFolder()){
                // When IsCreateSaveFolder reports false, nothing is written and the existing file
                // keeps its content.
                System.err.println("保存先のフォルダーが作成できなかった");
                new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING,"警告","保存先のフォルダーがなかった");
                return;
            }
            //保存処理
            fileSaveLogic.SaveToFile(json, path);
        } catch (IOException e) {
            // Catches IOException from both folder creation and writing; the failure is only shown
            // to the user, so the caller gets no signal that the save did not happen.
            System.err.println("File writer err");
            new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING,"警告","保存失敗");
        }
    }
    /**
     * ファイルの中身にJsonのデータライン構成で揮発クラスのリストデータを保存する
     * @param <T> 揮発性クラス
     * @param data 保存データ
     */
    public <T extends SaveFileDataInterface> void SaveClassListToJsonFile(List<T> data,Path path){
        //json変換
        List<String> jsons = jsonEncord.ListClassEncodeToListJson(data);
        //保存処理
        try {
            // Unlike the single-object save, no save-folder check runs first; FileWriter in
            // non-append mode truncates the file, and each item becomes one line, in list order.
            fileSaveLogic.SaveGoToFile(jsons, path);
        } catch (IOException e) {
            e.printStackTrace();
            new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING,"警告","保存失敗");
        }                
    }

    //--------------------------------------------

    /**
     * Json形式でテキストファイルに保存してあるデータを読み込み
     * @param <T> 揮発クラス型
     * @param type 揮発クラス型
     * @param path 読み込み先のファイルパス
     * @return 揮発クラスデータ
     */
    public <T extends SaveFileDataInterface> SaveFileDataInterface LoadJsonFileToClass(Class<T> type, Path path){
        // Only IOException from reading is caught; a parse error thrown by Gson reaches the
        // caller. A read failure yields null, so callers must check for it before use.
        try {
            //ファイルの中身をすべて読み取る
            String json = fileLordLogic.AllLoadFile(path);
            //Json型からクラスデータに変換する
            return jsonDecord.LoadJsonData(json, type);
        }catch(IOException e){
            new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING,"警告","読み込み失敗");
            return null;
        }
    }

    /**
     * Jsonデータが一行ずつ保存されているファイルを読み込み<br>そのデータをクラスに変換<br>
     * フォーマットはJson形式に従います
     * @param <T> 変換クラスの型
     * @param type クラス型
     * @param path 読み込み先のファイルパス
     * @return 変換したクラスデータ
     */
    public <T extends SaveFileDataInterface> List<SaveFileDataInterface> LoadListJsonFileToListClass(Class<T> type,Path path){
        // Lines that fail to decode are skipped inside JsonDecord, so the result can hold fewer
        // items than the file has lines.
        try {
            //ファイルの行をすべて読み取る
            List<String> jsons = fileLordLogic.LineLoadFile(path);

            //jsonのライン処理でクラスに変換
            return jsonDecord.LoadListJsonData(jsons, type);
        } catch (IOException e) {
            new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING,"警告","読み込み失敗:保存先のフォルダーがなかった");
            // Collections.emptyList() is immutable, so a caller that adds to the list returned
            // after a failed read gets UnsupportedOperationException.
            return Collections.emptyList();
        }
    }
    //-------------------

    ArrayList<ChildWindowInfo> list = new ArrayList<>();
    public void SaveFileData(ArrayList<ChildWindowInfo> datas){

    }

    /**
     * True for any existing path, file or directory, as decided by Files.exists.
     */
    public boolean IsPathCheck(Path path){return IsThatFilePath(path);}

    /**
     * Record of one child window's state; Gson writes and reads its fields directly, including the
     * private fusenStatus, with Color going through the registered Color serializer and
     * deserializer.
     */
    public static class ChildWindowInfo implements SaveFileDataInterface{
        //child window control info------------------------------
        public WindowId windowId;//ウィンドウID
        public Color color;//ウィンドウ背景色
        public Vector2 vector2;//ウィンドウ座標
        public MainWindowView.InputTitleTextValue title;//ウィンドウタイトルの文字データ
        public MainWindowView.InputTextValue text;//ウィンドウの内容文字データ
        public  long  timer;//ウィンドウ内の残り時間
        public boolean active;//操作可能かの確認
        private CreateChildWindow.FusenStatus fusenStatus;
        //--------------------------------------------------------

        //function -----------------------------------------------------------
        public void SetWindowId(WindowId windowId){this.windowId = windowId;}
        public WindowId GetWindowId(){return this.windowId;}

        public void SetBackGroundColor(Color color){this.color = color;}
        public Color GetBackGroundColor(){return this.color;}

        /**
         * Position is stored as a Vector2 built from the point's x and y and turned back into a
         * Point on read; GetPosition throws NullPointerException while vector2 is unset, as after
         * the no-argument constructor.
         */
        public void SetPosition(Point point){this.vector2 = new Vector2(point.x, point.y);}
        public Point GetPosition(){return this.vector2.GetPoint();}

        public void SetTitleTextValue(MainWindowView.InputTitleTextValue value){this.title = value;}
        public MainWindowView.InputTitleTextValue GetTitleTextValue(){return this.title;}

        public void SetTextValue(MainWindowView.InputTextValue value){this.text = value;}
        public MainWindowView.InputTextValue GetTextValue(){return this.text;}

        public void SetTimer(long timer){this.timer = timer;}
        public long GetTimer(){return this.timer;}

        public void SetActive(boolean active){this.active = active;}
        public boolean GetActive(){return this.active;}

        public CreateChildWindow.FusenStatus GetFusenStatus(){return this.fusenStatus;}
        public void SetFusenStatus(CreateChildWindow.FusenStatus status){this.fusenStatus = status;}
        //-------------------------------------------------------------------------------------

        //constructor ------------------------------------------------------------------
        public ChildWindowInfo(
                WindowId id,
                Color color,
                Vector2 point,
                MainWindowView.InputTitleTextValue title,
                MainWindowView.InputTextValue text,
                long timer,
                boolean active,
                CreateChildWindow.FusenStatus fusenStatus){
            // id, point, title and text are wrapped in new objects built from the arguments, while
            // color and fusenStatus are kept as the given references.
            this.windowId = new WindowId(id);
            this.color = color;
            this.vector2 = new Vector2(point);
            this.title = new MainWindowView.InputTitleTextValue(title);
            this.text = new MainWindowView.InputTextValue(text);
            this.timer = timer;
            this.active = active;
            this.fusenStatus = fusenStatus;
        }
        /**
         * Leaves every reference field null, timer at zero and active false; it also gives Gson a
         * constructor to call when decoding.
         */
        public ChildWindowInfo(){}
        //------------------------------------------------------------------------------------
  
        @Override
        public String toString() {
            // Built through the getters, so it also throws while vector2 is unset.
            return "Child Winodw Info:"+
            "\nWindowId:"+this.GetWindowId()+
            "\nColor:"+this.GetBackGroundColor()+
            "\nPosition:"+this.GetPosition()+
            "\ntitle:"+this.GetTitleTextValue()+
            "\ntext:"+this.GetTextValue()+
            "\ntimer:"+this.GetTimer()+
            "\nactive:"+this.GetActive()+
            "\nFusenStatus:"+this.GetFusenStatus()+
            "\n--------------------------";
        }
    }
}
