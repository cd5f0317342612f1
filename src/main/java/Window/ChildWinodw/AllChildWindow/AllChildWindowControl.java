/*
 * Manages the set of child windows: it restores them from a saved JSON list, spawns new ones with
 * a fresh id, deletes them and writes the current set back to disk. Bookkeeping goes to
 * AllChildWindowLogic, which owns the id-to-window map. This class builds the windows and passes
 * itself to each one so the window can call back into it. InputDataToCreateChildWindowAndSave and
 * DeleteChildWindow both end by saving, so after them the file matches the map.
 */
package main.java.Window.ChildWinodw.AllChildWindow;

import java.awt.Point;
import java.util.List;
import java.util.Map;

import main.java.File.FileControl;
import main.java.Status.SaveFileDataInterface;
import main.java.Status.WindowId;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;
import main.java.Window.MainWindow.MainWindowControl;

public class AllChildWindowControl{

    //singleton
    private static AllChildWindowControl instance;
    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each building an instance.
     */
    public static AllChildWindowControl instance(){

        if(instance == null){

            synchronized(AllChildWindowControl.class){

                if(instance == null){

                    instance = new AllChildWindowControl();

                }

            }

        }

        return instance;

    }

    private FileControl fileControl;
    private AllChildWindowLogic allChildWindowLogic = new AllChildWindowLogic();
    private MainWindowControl mainWindowControl;
    private AllChildWindowControl(){
        
        fileControl = FileControl.instance();

    }

    public void CreateChildWindow(){

        // Reads the list from the path the logic builds. A null result creates no windows, and
        // each entry is cast back to ChildWindowInfo because the loader returns the interface
        // type.
        List<SaveFileDataInterface> datas = fileControl.LoadListJsonFileToListClass(FileControl.ChildWindowInfo.class, allChildWindowLogic.CreateChildWindowSavePath());

        if(datas != null){

            for (SaveFileDataInterface item : datas) {

                CreateChildWindow((FileControl.ChildWindowInfo)item);

            }

        }

    }

    /**
     * Looked up on first use rather than in the constructor, then cached in the field.
     */
    private MainWindowControl GetMainWindowControl(){

        if(mainWindowControl == null){

            mainWindowControl = MainWindowControl.instance();

        }

        return mainWindowControl;

    }


    //class spawn control
    public void InputDataToCreateChildWindowAndSave(FileControl.ChildWindowInfo data){

        // The incoming id is overwritten in place with the smallest free one, so the caller's
        // object changes too.
        FileControl.ChildWindowInfo changeWindowId = ChangeWindowId(data);

        CreateChildWindow(changeWindowId);

        SaveChildrenWindow();

    }


    private FileControl.ChildWindowInfo ChangeWindowId(FileControl.ChildWindowInfo data){

        data.SetWindowId(allChildWindowLogic.CreateWindowId());
        return data;

    }

    public void CreateChildWindow(FileControl.ChildWindowInfo data){

        // The window is registered under the id already in data, so the id must be set before this
        // call. Windows loaded from file keep their stored ids, and a repeated id replaces the
        // earlier map entry.
        CreateChildWindow childWindow = new CreateChildWindow(this);
        
        childWindow.CreateWindow(data);

        allChildWindowLogic.AddChildWindow(data.GetWindowId(), childWindow);

    }

    public Map<WindowId, CreateChildWindow> GetCreateChildWindowMap() {

        return allChildWindowLogic.GetCreateChildWindow();

    }



    //Delete
    public void DeleteChildWindow(WindowId windowId) {

        allChildWindowLogic.DeleteChildWindow(windowId);

        SaveChildrenWindow();

    }

    /**
     * Gives a child window the main window's trash icon position, read through the lazily cached
     * main-window control.
     */
    public Point ChildWindowMouseReleased(){

        return GetMainWindowControl().GetTrashIconPosition();

    }




    //save
    public void SaveChildrenWindow() {

        allChildWindowLogic.SaveChildWindow();

    }




    //exited
    public void ExitedChildWindow(){

    }

}
