/*
 * Settles at startup where save data lives, keeping the result through FilePathControlSingliton. A
 * stored path is kept if the note subfolder exists under it. Otherwise, if that subfolder exists
 * under the user's Documents folder, Documents is stored and a message is shown. Otherwise a
 * folder chooser asks the user, and the chosen folder is stored. Cancelling the chooser ends the
 * process.
 */
package main.java.File.FilePath;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import main.java.AppData.AppData;
import main.java.DisplayMessageControl.DisplayMessageControl;
import main.java.File.FileControl;
import main.java.File.FilePathControlSingliton;
import main.java.IconControl.IconCntrolSingleton;

public class UserFilePathGet {
    // ファイルの場所を取得するクラス
    private static UserFilePathGet instance;

    /**
     * Created lazily on first call, with a second null check inside the lock.
     */
    public static UserFilePathGet instance() {
        if (instance == null) {
            synchronized (FilePathControlSingliton.class) {
                if (instance == null) {
                    instance = new UserFilePathGet();
                }
            }
        }
        return instance;
    }

    /**
     * Keys passed to System.getProperty, plus the folder name joined to the user's home directory.
     */
    private final String APP_MAIN_METHOD_PATH = "java.class.path";
    private final String WINDOWS_USER_HOME = "user.home";
    private final String WINDOWS_DOCUMENTS = "Documents";
    private final String[] GET_SAVE_FOLDER_MSG = new String[] {"セーブデータ","セーブデータが見つかりました"};

    /**
     * ユーザーのファイルパスの取得を開始するメソッド
     * 
     * 初回起動したか確認
     * <p>
     * 初回起動でのコードを一か所にまとめて記述
     */
    public void startUserFilePathGet() {
        // 保存先情報を取得
        String savePath = getSaveUserFilePath();
        // A null, empty or stale stored path falls through to the Documents check and then to
        // asking the user.
        System.out.println("指定先:" + savePath);
        if (savePath != null && !savePath.isEmpty() && Files.exists(Paths.get(savePath, AppData.GetHusenSaveFolderPath()))) {
            return;
        } else if (FindSaveFolderFromDocumentFolderPath()) {
            // Passing null forces a fresh lookup of home/Documents instead of returning a given
            // path.
            SaveUserFilePath(getWindowsDocumentFilePath(null).toString());
            new DisplayMessageControl(IconCntrolSingleton.IconType.SAVE, GET_SAVE_FOLDER_MSG[0], GET_SAVE_FOLDER_MSG[1]);
            return;
        }
        System.out.println("保存先が存在しません");
        Run();

    }

    public void Run() {
        String path = GetUserFilePath();
        SaveUserFilePath(path);
    }

    /**
     * True only when home/Documents exists and contains the note subfolder.
     */
    private boolean FindSaveFolderFromDocumentFolderPath() {
        Path documentsPath = getWindowsDocumentFilePath(null);
        if (documentsPath == null) return false;
        Path saveFolderPath = Paths.get(documentsPath.toString(), AppData.GetHusenSaveFolderPath());
        if (Files.exists(saveFolderPath)) {
            return true;
        }
        return false;
    }

    /**
     * Each fallback returns its argument unchanged when non-null, so the first found wins: the
     * checked stored path, then Documents, then the folder two levels above the class path.
     */
    private String GetUserFilePath() {
        JFrame frame = new JFrame();
        // 保存先の情報
        Path pathStr = getSaveFilePath();
        // 保存先にデータがない場合

        // ドキュメントフォルダからの情報
        pathStr = getWindowsDocumentFilePath(pathStr);
        // 上記二つどっちもない場合
        pathStr = getFileProgramPath(pathStr);

        JFileChooser dirChooser = new JFileChooser(pathStr.toFile());
        frame.getContentPane().add(dirChooser);
        frame.pack();
        frame.setIconImage(IconCntrolSingleton.getInstance().Get_AppIcon());
        dirChooser.setDialogTitle("保存先又はデータがあるフォルダーを指定してください");
        dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // Cancelling or closing the dialog exits the whole program with status 0, so the rest of
        // startup never runs without a save folder.
        int selectedFile = dirChooser.showOpenDialog(frame);
        frame.dispose();
        if (selectedFile != JFileChooser.APPROVE_OPTION) {
            System.exit(0);
        }

        File prefDir = dirChooser.getSelectedFile();
        return prefDir.getPath();
    }

    // 保存先からファイルパスを取得
    private Path getSaveFilePath() {
        // The stored path is read again on each call and is used only if FileControl's IsPathCheck
        // accepts it.
        if (getSaveUserFilePath() == null || !FileControl.instance().IsPathCheck(Paths.get(getSaveUserFilePath()))) {
            return null;
        }
        return Paths.get(getSaveUserFilePath());
    }

    // ドキュメントフォルダからパスを取得
    public Path getWindowsDocumentFilePath(Path path) {
        // A non-null argument is returned unchanged; otherwise home/Documents is returned if it
        // exists, else null.
        if (path != null) {
            return path;
        }
        String userHome = System.getProperty(WINDOWS_USER_HOME);
        Path documentsPath = Paths.get(userHome, WINDOWS_DOCUMENTS);
        if (!Files.exists(documentsPath)) {
            System.out.println("not find folder");
            return null;
        }
        return documentsPath;
    }

    // プログラムフォルダの場所を取得
    public Path getFileProgramPath(Path path) {
        // A non-null argument is returned unchanged; otherwise the result is two levels above the
        // absolute class path, so C:\app\lib\app.jar gives C:\app.
        if (path != null) {
            return path;
        }
        // クラスパスの二つ上のディレクトリ
        return Paths.get(System.getProperty(APP_MAIN_METHOD_PATH)).toAbsolutePath().getParent().getParent();
    }

    // from text file
    // 現保存先フォルダの情報
    private String getSaveUserFilePath() {
        // Reads the stored save folder text, which may be null when none is set.
        return FilePathControlSingliton.getInstance().LoadSaveFolderPath();
    }

    // 保存先情報の書き込み
    private void SaveUserFilePath(String s) {
        // Stores the chosen folder path for later runs.
        FilePathControlSingliton.getInstance().save(s);
    }

}
