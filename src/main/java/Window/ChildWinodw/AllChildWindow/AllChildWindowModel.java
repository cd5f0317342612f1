/*
 * Holds the id-to-window map for all child windows; the LinkedHashMap keeps insertion order, which
 * fixes the order used when saving.
 */
package main.java.Window.ChildWinodw.AllChildWindow;

import java.util.LinkedHashMap;
import java.util.Map;

import main.java.Status.WindowId;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;

public class AllChildWindowModel{

    private Map<WindowId,CreateChildWindow> createChildWindowMap = new LinkedHashMap<>();


    protected void AddChildWindowMap(WindowId windowId,CreateChildWindow createChildWindow){

        createChildWindowMap.put(windowId, createChildWindow);

    }

    protected Map<WindowId, CreateChildWindow> GetChildWindowMap(){

        // Returns the live map, not a copy, so removals made by callers change this model.
        return createChildWindowMap;

    }


    protected int GetCreatedChildWindowNumber(){

        return createChildWindowMap.size();

    }


    protected void ResetCreateChildWindowMap(){

        createChildWindowMap.clear();

    }

}
