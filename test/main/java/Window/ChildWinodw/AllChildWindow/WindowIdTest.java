/*
 * Checks that AllChildWindowLogic gives out the smallest id not yet in its map, and that deleting
 * an id takes out only that one entry while the rest keep the order they were added in.
 */
package main.java.Window.ChildWinodw.AllChildWindow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.java.Status.WindowId;
import main.java.Window.MainWindow.TestApp;

public class WindowIdTest {
    @BeforeAll
    static void Start() throws Exception {
        TestApp.Start();
    }

    private static List<Integer> Ids(AllChildWindowLogic logic) {
        return logic.GetCreateChildWindow().keySet().stream().map(id -> id.value).toList();
    }

    @Test
    void NewId_IsTheSmallestNotInUse_AndDeleteRemovesExactlyThatOne() {
        AllChildWindowLogic logic = new AllChildWindowLogic();
        assertEquals(0, logic.CreateWindowId().value);
        for (int id : new int[] {3, 0, 1}) logic.AddChildWindow(new WindowId(id), null);
        // Ids 0, 1 and 3 are taken, so 2 is the first gap.
        assertEquals(2, logic.CreateWindowId().value);
        logic.AddChildWindow(new WindowId(2), null);
        // With 0 to 3 all taken, the next id is 4.
        assertEquals(4, logic.CreateWindowId().value);

        logic.DeleteChildWindow(new WindowId(1));
        // The remaining keys come back in the order they were added (3, 0, 2), and freeing 1 makes
        // it the smallest free id again.
        assertEquals(List.of(3, 0, 2), Ids(logic));
        assertEquals(1, logic.CreateWindowId().value);
    }
}
