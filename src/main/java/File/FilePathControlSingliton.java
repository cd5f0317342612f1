/*
 * Keeps app settings in the Java Preferences user node for this class's package: the save-folder
 * path and a flag marking that the app has started before, read back with defaults of an empty
 * string and false. The single instance is created lazily and gets its Preferences node right
 * after construction, inside the same lock. It also loads a TrueType font from a classpath
 * resource, caches it per Font_Type in a static map, and derives resized copies.
 */
package main.java.File;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import main.java.AppData.AppData;
import main.java.DisplayMessageControl.DisplayMessageControl;
import main.java.IconControl.IconCntrolSingleton;

public class FilePathControlSingliton {
    //singliton------------------------------------------------------------------------------
    private static volatile FilePathControlSingliton instance;
    private Preferences prefs;
    //キー名
    private final static String KEY_SaveFolderPath = "FusenAPP_SaveData_FileKeyPath";
    //シングルトンのインスタンスを取得するメソッド
    public static FilePathControlSingliton getInstance() {
        if (instance == null) {
            synchronized (FilePathControlSingliton.class) {
                if (instance == null) {
                    instance = new FilePathControlSingliton();
                    //prefsのセッティング
                    instance.SetPreferences();
                }
            }
        }
        return instance;
    }
    /**
     * Binds the node only when none is set, so repeated calls, as from ResetPreferences, keep the
     * existing node.
     */
    public void SetPreferences(){
        if(prefs == null){
            prefs = Preferences.userNodeForPackage(getClass());
        }
    }
    //--------------------------------------------------------------------------------

    /**
     * ユーザーのパスを上書き
     * @param name 保存するパス名
     */
    public void save(String name) {
        try {
            System.out.println("Save the name: " + name);
            // The flush pushes the new value to the backing store at once; when it fails, the
            // error is only printed.
            prefs.put(KEY_SaveFolderPath, name);
            // 変更を即時反映
            prefs.flush();
        } catch (BackingStoreException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * usrData上のSaveフォルダパスの取得
     * @return　パス名
     */
    public String LoadSaveFolderPath(){
        // Returns an empty string when the key was never saved or after ResetPreferences.
        return prefs.get(KEY_SaveFolderPath, "");
    }

    /**
     * prefesの初期化
     */
    public void ResetPreferences(){
        try{
            // 環境設定のキーと値をリセットする
            SetPreferences();
            // Clears every key in this node, so the save-folder path and the started flag are both
            // gone and LoadIsStartedApp returns false again.
            prefs.clear();
            new DisplayMessageControl("保存パスをリセットしました");
        }catch(Exception e){
            System.out.println("Preferencesのリセット中にエラーが発生しました: " + e.getMessage());
            new DisplayMessageControl("保存パスをリセットできませんでした");
        }
    }


    public static String KEY_STARTEDAPP = "IsStartedApp";

    /**
     * 一度アプリを開始したログデータを作成
     */
    public void IsOkStartedApp(){
        // No flush here, unlike save, so the write reaches the backing store whenever the
        // Preferences implementation syncs.
        prefs.put(KEY_STARTEDAPP,"true");
    }
    

    /**
     * 一度アプリを開始したかどうかを確認する<br>
     * アプリの内容のデータを初回に起動した場合に作成するため
     * @return true:ログがある(二回目以降)<br>
     * false:ログがない(初回)
     */
    public boolean LoadIsStartedApp(){
        // Boolean.valueOf gives true only for "true" ignoring case; the empty default and any
        // other text give false.
        return Boolean.valueOf(prefs.get(KEY_STARTEDAPP,""));
    }

    //-------------------------------------------
    private static Font_Type useFont = Font_Type.NOTOSANS_JP;
    public Font_Type getUseFont(){return useFont;}

    private static final Map<Font_Type,Font> fonts = new HashMap<>();

    /**
     * 指定したフォントデータをロードする<br>
     * 前にロードした文字フォントデータの場合は再ロードを行わないようにキャッシュ処理も対応してます
     * @param type フォントタイプ
     * @return ロードが終了後、キャッシュデータから
     */
    public synchronized Font loadFont(Font_Type type){
        // A cached font is returned without reading the resource again.
        if(fonts.containsKey(type)){
            return fonts.get(type);
        }

        try(InputStream is =
            getClass().getClassLoader().getResourceAsStream(type.getValue())){
            // A missing resource caches nothing, so the next call for the same type tries again.
            if(is == null){
                System.out.println("null");
                new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING,"警告","Fontを取得できませんでした");
                return null;
            }
            //フォントデータ取得
            Font font = Font.createFont(Font.TRUETYPE_FONT,is).deriveFont(AppData.FontSize_30);
            //キャッシュデータにストア
            fonts.put(type, font);
        }catch(FontFormatException|IOException e){
            System.out.println("失敗");
            new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING,"警告","Fontを取得できませんでした");
        }
        // Holds the freshly cached font, or null when decoding failed in the catch above.
        return fonts.get(type);
    }

    /**
     * フォントの大きさを変更する関数
     * @param font 揮発フォントインスタンス
     * @param value サイズの数字
     * @return 変更後のフォントデータ
     */
    public Font changeFontSize(Font font,float value){
        if(font == null){
            return null;
        }
        // deriveFont returns a new Font at the given size; the font passed in is left unchanged,
        // and a null font passes straight through above.
        return font.deriveFont(value);
    }


    public enum Font_Type{
        NOTOSANS_JP("main/resources/font/NotoSansJP-Bold.ttf");
        private final String value;
        Font_Type(String str){
            this.value = str;
        }
        public String getValue() {
            return value;
        }
    }
}
