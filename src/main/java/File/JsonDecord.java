/*
 * Turns JSON text back into save-data objects with a Gson that reads Color through
 * ColorDeserializer, either one object from a whole string or one object per line.
 */
package main.java.File;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import main.java.Status.ColorDeserializer;
import main.java.Status.SaveFileDataInterface;

public class JsonDecord {
    
    //gsonの設定
    private Gson gson = new GsonBuilder()
    .registerTypeAdapter(Color.class,new ColorDeserializer())
    .create();
    protected JsonDecord(){}

    /**
     * jsonデータ（単体）をクラスに変換し、戻します
     * @param <T> クラスの型
     * @param json 単体のjsonデータ
     * @param type クラス型
     * @return クラスデータ
     */
    protected <T extends SaveFileDataInterface>
    SaveFileDataInterface LoadJsonData(String json, Class<T> type){
        // A malformed string makes Gson throw, and nothing here catches it.
        return gson.fromJson(json,type);
    }

    /**
     * jsonデータをリストから展開し、リストデータにして返します
     * @param <T> クラス型
     * @param jsonList 一行ずつjsonのデータのリスト
     * @param type クラス型
     * @return 一行ずつ変換したクラスのリスト
     */
    protected <T extends SaveFileDataInterface>
     List<SaveFileDataInterface> LoadListJsonData(List<String> jsonList, Class<T> type){
        ArrayList<SaveFileDataInterface> classList = new ArrayList<>();
        //読み込んだJsonのデータを一行以上の文字列解析を行い
        for(String json:jsonList){
            // Each line is parsed on its own, so a bad line is skipped while the rest still
            // decode; an empty line makes Gson return null, which is added as a null element.
            try {
                classList.add(
                    gson.fromJson(json, type));
            } catch (Exception e) {
                // Each failure opens its own window showing the exception text, and the stack
                // trace goes to stderr.
                JFrame f = new JFrame();
                f.getContentPane().add(new JLabel(e.toString()));
                f.setVisible(true);
                e.printStackTrace();
            }
        }
        return classList;
    }

    
}
