/*
 * Does the bookkeeping behind the child-window controller. It assigns ids, adds and removes
 * windows in the model's map, and serializes every window's state to a JSON file under the
 * configured save folder. Every method works on the single AllChildWindowModel held here. The
 * controller calls an add or delete first and then the save.
 */
package main.java.Window.ChildWinodw.AllChildWindow;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import main.java.AppData.AppData;
import main.java.File.FileControl;
import main.java.File.FilePathControlSingliton;
import main.java.Status.WindowId;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;

public class AllChildWindowLogic {

    AllChildWindowModel allChildWindowModel = new AllChildWindowModel();
    

    FileControl fileControl;
    FilePathControlSingliton filePathControlSingliton = FilePathControlSingliton.getInstance();


    
    public AllChildWindowLogic(){

        fileControl = FileControl.instance();

    }

    //smallest id not yet used by any child window
    protected WindowId CreateWindowId() {

        int createId = 0;
        boolean flag = true;
        int indx = allChildWindowModel.GetCreatedChildWindowNumber();
        Map<WindowId, CreateChildWindow> allChildMap = allChildWindowModel.GetChildWindowMap();
        int i = 0;
        // An empty map skips the search and yields id 0.
        if(allChildMap.isEmpty() == false){

            // Repeated passes over the keys: a pass that finds createId bumps it and starts over,
            // and a pass that checks all indx keys without a hit ends the loop. Example with ids
            // 0, 1 and 3: pass one hits 0 and moves to 1, pass two hits 1 and moves to 2, pass
            // three finds no 2 and i reaches 3, so 2 is returned.
            while (flag == true) {
            
                for (WindowId value : allChildMap.keySet()) {
    
                    if(value.value == createId){
    
                        createId++;
                        break;
    
                    }
    
                    i++;
    
                }
    
                if(i == indx){
    
                    flag = !flag;
                    break;
    
                }
    
                i = 0;
    
    
            }
    

        }
        
        return new WindowId(createId);

    }


    protected void AddChildWindow(WindowId windowId,CreateChildWindow createChildWindow){
        allChildWindowModel.AddChildWindowMap(windowId, createChildWindow);
    }

    protected Map<WindowId, CreateChildWindow> GetCreateChildWindow(){

        return allChildWindowModel.GetChildWindowMap();

    }




    protected void DeleteChildWindow(WindowId windowId) {

        // Removal goes through the entry iterator, which edits the model's map directly. Only the
        // first key equal to windowId is removed, and an unknown id changes nothing.
        Iterator<Map.Entry<WindowId, CreateChildWindow>> iterator = allChildWindowModel.GetChildWindowMap().entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<WindowId, CreateChildWindow> entry = iterator.next();

            if (entry.getKey().equals(windowId)) {

                iterator.remove();

                break;

            }

        }

    }




    protected void SaveChildWindow() {

        ArrayList<FileControl.ChildWindowInfo> value = new ArrayList<>();

        // Entries follow the map's insertion order, so the file lists windows in the order they
        // were added.
        for(Map.Entry<WindowId, CreateChildWindow> item :  allChildWindowModel.GetChildWindowMap().entrySet()){

            value.add(item.getValue().GetChildWindowStatusFileData());

        }

        fileControl.SaveClassListToJsonFile(value, CreateChildWindowSavePath());

    }

    protected Path CreateChildWindowSavePath() {

        String filePath = AppData.GetHusenSaveFolderPath();
        String savePath = AppData.GetHusenSaveFilePath();
        String currentPath = filePathControlSingliton.LoadSaveFolderPath();

        // The path is the stored save folder, then the app's folder name, then the file name,
        // joined with the platform separator.
        return Paths.get(currentPath,filePath,savePath);

    }





}
