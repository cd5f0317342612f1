/*
 * Keeps one process-wide list of sticky-note color entries, each an active flag plus an RGB color,
 * and persists it as one "active,r,g,b" line per entry in a file under the save folder and its
 * note subfolder. GetSaveColor loads lazily when the cached list is empty. LoadSaveColor seeds
 * five defaults and writes them when the file is missing, then rebuilds the list from the file.
 * SaveColor replaces the cached list with the caller's list and rewrites the file.
 */
package main.java.File.Color;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import main.java.AppData.AppData;
import main.java.File.FilePathControlSingliton;

// カラーの保存・読み込みを担当するクラス
public class FileColorContorlSingleton {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile FileColorContorlSingleton instance;

    private FileColorContorlSingleton() {

    }

    public static FileColorContorlSingleton getInstance() {
        if (instance == null) {
            synchronized (FileColorContorlSingleton.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new FileColorContorlSingleton();
                }
            }
        }
        return instance;
    }

    /**
     * Cached entries; an empty list is treated as not yet loaded, so if the file holds no valid
     * lines, every GetSaveColor call reads the file again.
     */
    private ArrayList<ColorData> colors = new ArrayList<>();

    public ArrayList<ColorData> GetSaveColor() {
        if (colors.size() == 0) {
            LoadSaveColor();
        }
        return colors;
    }

    /**
     * Inner (non-static) class, so code outside this singleton must create entries through an
     * instance, as in instance.new ColorData(...).
     */
    public class ColorData {
        public boolean active;
        public Color color;

        public ColorData() {
        }

        public ColorData(boolean active, Color color) {
            this.active = active;
            this.color = color;
        }
    }

    public void SaveColor(ArrayList<ColorData> colors) {
        // The caller's list becomes the cache before any disk check, so the in-memory colors
        // change even when the write below is skipped.
        this.colors = colors;
        String saveFolderPath = FilePathControlSingliton.getInstance().LoadSaveFolderPath();
        String saveFolderName = AppData.GetHusenSaveFolderPath();
        String filePath = AppData.GetHusenColorFilePath();

        if (saveFolderPath == null) {
            System.err.println("保存先が設定されていない");
            return;
        }
        // The folder is the configured save path joined with the note subfolder, and it is created
        // with any missing parents before the file is written.
        Path saveFolder = Paths.get(saveFolderPath, saveFolderName);
        if (!Files.exists(saveFolder)) {
            try {
                System.out.println("フォルダーを作成");
                Files.createDirectories(Paths.get(saveFolder.toString()));
            } catch (IOException e) {
                System.err.println("フォルダーを作成できなかった");
                return;
            }
        }

        Path path = Paths.get(saveFolderPath, saveFolderName, filePath);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(path.toString()))) {
            for (ColorData color : colors) {
                // An active red entry is written as "true,200,100,100".
                writer.write(color.active + "," + color.color.getRed() + "," + color.color.getGreen() + "," + color.color.getBlue());
                writer.newLine();
            }
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    public void LoadSaveColor() {
        String saveFolderPath = FilePathControlSingliton.getInstance().LoadSaveFolderPath();
        String saveFolderName = AppData.GetHusenSaveFolderPath();
        String filePath = AppData.GetHusenColorFilePath();

        Path saveFolder = Paths.get(saveFolderPath, saveFolderName);
        Path path = Paths.get(saveFolder.toString(), filePath);
        // On first run the defaults are written; only the first of the five starts active.
        if (!Files.exists(path)) {
            ArrayList<ColorData> create = new ArrayList<>();
            create.add(new ColorData(true, new Color(200, 100, 100)));
            create.add(new ColorData(false, new Color(100, 200, 100)));
            create.add(new ColorData(false, new Color(170, 200, 255)));
            create.add(new ColorData(false, new Color(200, 200, 200)));
            create.add(new ColorData(false, new Color(255, 200, 100)));
            colors = create;
            // SaveColor makes the cache this same list, so the clear below empties it before the
            // file is read back.
            SaveColor(colors);
            // 書き込めなかったときは既定の色のまま使う
            if (!Files.exists(path)) return;
        }

        // Cleared so the list mirrors the file exactly instead of appending to earlier entries.
        colors.clear();

        try (BufferedReader reader = new BufferedReader(new FileReader(path.toString()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // CSVの際には , を外さないといけない
                String[] rgb = line.trim().split(",");
                // Only lines with exactly four fields are used; a blank line splits into one empty
                // field and is reported and skipped.
                if (rgb.length == 4) {
                    try {
                        // parseBoolean yields true only for "true" in any letter case; any other
                        // text becomes false.
                        boolean active = Boolean.parseBoolean(rgb[0].trim());
                        int r = Integer.parseInt(rgb[1].trim());
                        int g = Integer.parseInt(rgb[2].trim());
                        int b = Integer.parseInt(rgb[3].trim());
                        // Color requires each component to be within 0 to 255.
                        colors.add(new ColorData(active, new Color(r, g, b)));
                    } catch (NumberFormatException e) {
                        System.err.println("無効なカラー値を検出しました: " + line);
                    }
                } else {
                    System.err.println("データのフォーマットが正しくありません: " + line);
                }
            }
            System.out.println("色データをファイルから読み込みました！");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
