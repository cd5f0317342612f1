package main.java.File;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class FileLordLogic extends FileLogic{
    /**
     * Only code in this package or subclasses can create it.
     */
    protected FileLordLogic(){}

    /**
     * ファイルにテキストデータがある場合、その内容をデータとして読み取り
     * @param path ファイルパス
     * @return データの内容
     * @throws IOException
     */
    protected String AllLoadFile(Path path)
    throws IOException{
        // Decodes as UTF-8. Bytes that are not valid UTF-8 raise an IOException.
        return Files.readString(path);
    }

    /**
     * ファイルのテキストデータを一行ずつ別々のリスにとして分解して読み取り
     * @param path ファイルパス
     * @return 一行ずつの配列データ
     * @throws IOException
     */
    protected List<String> LineLoadFile(Path path)
    throws IOException{
        // Decodes as UTF-8. Line terminators are stripped, and each line becomes one entry.
        return Files.readAllLines(path);
    }
}
