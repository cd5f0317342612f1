/*
 * Writes JSON text to files and creates the save folder. Both writers open a FileWriter in
 * non-append mode, which truncates existing content, and end each string with the platform line
 * separator. The save folder is the preference path joined with the app's folder name.
 */
package main.java.File;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import main.java.AppData.AppData;

public class FileSaveLogic extends FileLogic{
    
    BufferedWriter writer = null;

    /**
     * jsonの単体データをテキストファイルに保存
     * @param json 変換済みのJsonデータ
     * @param path 保存先のテキストファイルパス
     * @throws IOException
     */
    protected void SaveToFile(String json,Path path)
    throws IOException{
        //ファイル存在チェックを行い
        if(! IsThatFilePath(path)){
            //ファイルが存在しなかった場合、ファイル作成を行う
            Files.createFile(path);
        }
        //ファイルを開き、１行目にJsonデータを書き込み(すでに書いてあるなら上書き)
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(path.toString() , false))) {
            writer.write(json);
            writer.newLine();
            //ブロックを出るときにフラッシュして閉じる(書き込みに失敗しても閉じる)
        }
    }

    /**
     * jsonデータのリストをファイルに一行ずつ保存
     * @param jsons Jsonデータのリスト
     * @param path 保存先のテキストファイルパス
     * @throws IOException
     */
    protected void SaveGoToFile(List<String> jsons,Path path)
    throws IOException{
        //ファイルを開き、１行目から順次Jsonデータを書き込み
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(path.toString() , false))) {
            // An empty list leaves an empty file; one line per item holds only when each string
            // has no line breaks, which the compact encoder in JsonEncord provides.
            for(String json:jsons){
                writer.write(json);
                writer.newLine();
            }
        }
    }

    /**
     * 保存ログファイルのあるフォルダーを作成する処理
     * @return true:ちゃんと保存先のフォルダがあるぞ<br>false:保存先がなかった
     * @throws IOException 
     */
    protected boolean IsCreateSaveFolder()
    throws IOException{
        String saveFolderPath = FilePathControlSingliton.getInstance().LoadSaveFolderPath();
        String saveFolderName = AppData.GetHusenSaveFolderPath();
        Path saveFolder = Paths.get(saveFolderPath , saveFolderName );
        if(saveFolderPath != null &&
                !Files.exists(saveFolder)){
            // createDirectories also makes missing parent folders; an already existing folder
            // skips this and returns true below.
            Files.createDirectories( Paths.get( saveFolder.toString() ));
            return true;
        }
        if(saveFolderPath == null){
            System.err.println("保存先が設定されていない");
            return false;
        }
        return true;
    }
}
