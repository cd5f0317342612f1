/*
 * Encodes save-data objects to JSON with Color written through ColorSerializer, using one
 * pretty-printing Gson for whole-file output and one compact Gson for line-per-item lists.
 */
package main.java.File;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import main.java.Status.ColorSerializer;
import main.java.Status.SaveFileDataInterface;

public class JsonEncord {
    //データ変換Gson群-------------------------------
    private Gson gson = new GsonBuilder()
    .registerTypeAdapter(Color.class, new ColorSerializer())
    //データ構造が見やすいようにPrintする
    .setPrettyPrinting()
    .create();
    //保存ファイルのデータラインを行くのJson用
    private Gson gsonLine = new GsonBuilder()
    .registerTypeAdapter(Color.class, new ColorSerializer())
    .create();
    //----------------------------------------------
    protected JsonEncord(){}
    private Gson GetGson(){return gson;}
    private Gson GetGsonLine(){return gsonLine;}

    /**
     * データクラスをJsonデータに変換する関数
     * @param data 一つの揮発クラスデータ
     * @return Jsonデータに変換後
     */
    protected String EncodeToJson(SaveFileDataInterface data){
        // Pretty output spans several lines, so a file written this way must be read whole, as
        // LoadJsonFileToClass does, not line by line.
        return GetGson().toJson(data);
    }

    /**
     * 一行をjsonデータで分割してリスト保存をする
     * @param <T> データクラスの型
     * @param data データクラスリスト
     * @return 一行ずつのJson文字列のリスト
     */
    protected <T extends SaveFileDataInterface>
    List<String> ListClassEncodeToListJson(List<T> data){
        //Json文字列を保存するリスト
        ArrayList<String> jsons = new ArrayList<String>();
        //一行ずつJsonデータに変換
        for(T item:data){
            // The compact encoder keeps each item on a single line, which
            // LoadListJsonFileToListClass relies on when it reads the file line by line.
            jsons.add(GetGsonLine().toJson(item));
        }
        
        return jsons;
    }


    /**
     * データリストをまとめて一つのJsonに変換する
     * @param <T> 揮発クラス型
     * @param data 保存するデータ
     * @return jsonデータ
     */
    protected <T extends SaveFileDataInterface>
    String ListEncodeToJson(List<T> data){
        // Produces one pretty-printed JSON array spanning several lines, not one line per item.
        return GetGson().toJson(data);
    }

}
