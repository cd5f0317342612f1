/*
 * Runs the user jobs, one test each, in @Order sequence against the single running app. Later
 * tests depend on what earlier ones leave behind: the notes created, the input window moved to
 * (300, 200), and the sky colour chosen. The notes map from AllChildWindowControl is read
 * throughout. Note drives the input window to create exactly one note and waits until it is
 * placed. Line, Position and Status read the save files back so the tests can check what was
 * stored. The last test throws away every window and rebuilds them from those files, then compares
 * the result with what was there before.
 */
package main.java.Window.MainWindow;

import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON3;
import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static main.java.Window.MainWindow.TestApp.Center;
import static main.java.Window.MainWindow.TestApp.Click;
import static main.java.Window.MainWindow.TestApp.Components;
import static main.java.Window.MainWindow.TestApp.Edt;
import static main.java.Window.MainWindow.TestApp.Find;
import static main.java.Window.MainWindow.TestApp.First;
import static main.java.Window.MainWindow.TestApp.Key;
import static main.java.Window.MainWindow.TestApp.Mouse;
import static main.java.Window.MainWindow.TestApp.Pixel;
import static main.java.Window.MainWindow.TestApp.Read;
import static main.java.Window.MainWindow.TestApp.Until;
import static main.java.Window.MainWindow.TestApp.View;
import static main.java.Window.MainWindow.TestApp.WindowWithText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import main.java.AppData.AppData;
import main.java.CreatePanel.TimeSetterPanel;
import main.java.File.Color.FileColorContorlSingleton;
import main.java.File.FilePathControlSingliton;
import main.java.Status.WindowId;
import main.java.SystemTray.SystemTrayControl;
import main.java.TimerSetting.SettingTimerValue.SettingTimerStatus;
import main.java.Window.ChildWinodw.AllChildWindow.AllChildWindowControl;
import main.java.Window.ChildWinodw.FusenWindow.ChildWindowSetting;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;
import main.java.Window.MainWindow.MainWindowControl.MainWindowStatus;
import main.java.Window.MainWindow.MainWindowView.InputTextStatus;
import main.java.Window_Balloon.BalloonPanel;
import main.java.Window_Rqunded.RaisedRoundedBorder;
import main.java.Window_Rqunded.RoundedLabel;
import main.java.Window_Rqunded.RoundedPanel;

/** One test a job of ../shared/JOBS.md, in order, on the one app that Main.main starts. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class JobsTest {
    /**
     * Taken once in Start and treated as the app's current set of notes; test 11 clears it and
     * expects the reload to fill it again.
     */
    private static Map<WindowId, CreateChildWindow> notes;

    @BeforeAll
    static void Start() throws Exception {
        TestApp.Start();
        notes = AllChildWindowControl.instance().GetCreateChildWindowMap();
    }

    /** types a title and Enter, then the text and Enter, in the input window */
    static CreateChildWindow Note(String title, String text) throws Exception {
        MainWindowView view = View();
        // A snapshot from before the keystrokes; whatever is left after removing it from the later
        // values is the note just created, and there must be exactly one.
        List<CreateChildWindow> before = new ArrayList<>(notes.values());
        Edt(() -> {
            view.inputTitleValueTextField.setText(title);
            Key(view.inputTitleValueTextField, KeyEvent.VK_ENTER);
            view.inputValueTextField.setText(text);
            Key(view.inputValueTextField, KeyEvent.VK_ENTER);
        });
        List<CreateChildWindow> made = new ArrayList<>(notes.values());
        made.removeAll(before);
        assertEquals(1, made.size());
        // Waits for placement so that callers can compare frame locations right away.
        Until(() -> Settled(made.get(0).GetFrame()), "the note window placed");
        return made.get(0);
    }

    /** the window manager has placed the window where the app put it */
    static boolean Settled(Window w) {
        // isShowing comes first because getLocationOnScreen throws IllegalComponentStateException
        // on a component that is not showing. The two locations match only once the window manager
        // has put the frame where the app asked.
        return w.isShowing() && w.getLocationOnScreen().equals(w.getLocation());
    }

    static JsonObject Line(String title) throws Exception {
        // SaveFile.json holds one JSON object per line; the first line whose title.value matches
        // is returned.
        for (String line : Read("SaveFile.json").split("\n")) {
            JsonObject json = JsonParser.parseString(line).getAsJsonObject();
            if (json.getAsJsonObject("title").get("value").getAsString().equals(title)) return json;
        }
        // No line means no note with that title is saved; tests 6 and 8 use this to prove a
        // deletion.
        return null;
    }

    static Point Position() throws Exception {
        JsonObject pos = JsonParser.parseString(Read("MainWindowSaveDate.json")).getAsJsonObject().getAsJsonObject("position");
        return new Point(pos.get("x").getAsInt(), pos.get("y").getAsInt());
    }

    static String Status() throws Exception {
        return JsonParser.parseString(Read("MainWindowSaveDate.json")).getAsJsonObject().get("mainWindowStatus").getAsString();
    }

    static TrayIcon Tray() {
        // Index 0 is the one icon, since test 1 asserts there is exactly one.
        return SystemTray.getSystemTray().getTrayIcons()[0];
    }

    // Main.main itself, with trayer as the tray host (.ci/run starts it)
    @Test
    @Order(1)
    void Start_FindsSaveFolderShowsInputWindowBottomRightAndTrayIcon() throws Exception {
        // HOME/Documents exists, so start-up takes it as the save folder and reports that save
        // data was found.
        assertEquals(TestApp.HOME.resolve("Documents").toString(), FilePathControlSingliton.getInstance().LoadSaveFolderPath());
        Until(() -> WindowWithText("セーブデータが見つかりました") != null, "the found-save-data message");
        Point max = AppData.GetWindowMaxSize();
        // The input window sits 360 px left of and 100 px above the point from GetWindowMaxSize.
        // Example: for (1280, 720) it is at (920, 620).
        assertEquals(new Point(max.x - 360, max.y - 100), View().getLocation());
        assertTrue(View().isShowing());
        assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
        // not Windows: the start-up registration warns, sliding in to the bottom right
        Until(() -> WindowWithText("exeファイルを見つけられませんでした") != null, "the no-exe warning");
        Window warning = WindowWithText("exeファイルを見つけられませんでした");
        // The warning slides in, so the check waits until it rests 305 px left of and 105 px above
        // that same point.
        Until(() -> warning.getLocation().equals(new Point(max.x - 305, max.y - 105)), "the warning at the bottom right");
        // NOMAL, spelled as the code spells it, is the first of the three modes.
        assertEquals("NOMAL", Status());
    }

    @Test
    @Order(2)
    void NewNote_FromTitleAndText() throws Exception {
        MainWindowView view = View();
        new Robot().mouseMove(600, 400);
        Until(() -> MouseInfo.getPointerInfo().getLocation().equals(new Point(600, 400)), "the pointer moved");
        int count = notes.size();
        // The hint is a JLabel inside the title field, and it must be showing with a nonzero alpha
        // while the field is empty.
        JLabel guide = First(view.inputTitleValueTextField, c -> c instanceof JLabel && "タイトルを入力…".equals(((JLabel) c).getText()));
        assertTrue(guide.isShowing() && guide.getForeground().getAlpha() > 0, "the title hint shown");
        Edt(() -> {
            view.inputTitleValueTextField.setText("");
            // Enter on an empty title does not move on to the text step.
            Key(view.inputTitleValueTextField, KeyEvent.VK_ENTER);
            assertEquals(InputTextStatus.TITLE, view.inputTextStatus);
            view.inputTitleValueTextField.setText("Shop");
            Key(view.inputTitleValueTextField, KeyEvent.VK_ENTER);
        });
        assertEquals(InputTextStatus.TEXT, view.inputTextStatus);
        // After a title, the status is TEXT and the two fields swap by easing: the text field goes
        // to x 3 and the title field out to x 210.
        Until(() -> view.inputValueTextFieldEasing.GetJComponent().getX() == 3
                && view.inputTitleValueTextEasing.GetJComponent().getX() == 210, "the text field slid in, the title out");
        Edt(() -> {
            // Enter on an empty text makes no note, and Backspace on the empty text returns to the
            // title step; the count and status checks below confirm both.
            Key(view.inputValueTextField, KeyEvent.VK_ENTER);
            Key(view.inputValueTextField, KeyEvent.VK_BACK_SPACE);
        });
        assertEquals(count, notes.size());
        assertEquals(InputTextStatus.TITLE, view.inputTextStatus);

        CreateChildWindow note = Note("Shop", "milk");
        assertEquals(new Point(500, 300), note.GetFrame().getLocation());
        // A new note takes the active colour, which by default is the first one, (200, 100, 100).
        assertEquals(new Color(200, 100, 100), note.GetChildWindowStatusFileData().color);
        assertEquals("milk", Line("Shop").getAsJsonObject("text").get("value").getAsString());
        // Once the note is made, the title field slides back in.
        Until(() -> view.inputTitleValueTextEasing.GetJComponent().getX() == 3, "the title field back");
    }

    @Test
    @Order(3)
    void MoveInputWindow_PositionSaved() throws Exception {
        MainWindowView view = View();
        Edt(() -> {
            Point from = view.getLocationOnScreen();
            from.translate(5, 5);
            // The press is 5 px right of and below the window's corner, and the drag keeps that
            // offset, so releasing at (305, 205) leaves the corner at (300, 200). The move is also
            // written to MainWindowSaveDate.json.
            Mouse(view, MOUSE_PRESSED, BUTTON1, 1, from);
            Mouse(view, MOUSE_DRAGGED, BUTTON1, 0, new Point(305, 205));
            Mouse(view, MOUSE_RELEASED, BUTTON1, 1, new Point(305, 205));
        });
        assertEquals(new Point(300, 200), view.getLocation());
        assertEquals(new Point(300, 200), Position());
    }

    @Test
    @Order(4)
    void ColourForNewNotes_ChosenInBalloon() throws Exception {
        MainWindowView view = View();
        Component circle = view.createChildWindowColorSettingButtonLabel.GetLabel();
        Edt(() -> Click(circle, BUTTON1, 1));
        // The balloon is the showing window that holds a BalloonPanel, and its colour buttons are
        // the RaisedRoundedBorders that take mouse clicks.
        Window balloon = Find(w -> w.isShowing() && !Components(w, c -> c instanceof BalloonPanel).isEmpty()).get(0);
        List<RaisedRoundedBorder> colours = Components(balloon, c -> c instanceof RaisedRoundedBorder && c.getMouseListeners().length > 0);
        assertEquals(5, colours.size());
        Edt(() -> Click(colours.get(2), BUTTON1, 1));
        // Each line of the colour file is active,r,g,b, and only the clicked third colour is
        // marked true.
        assertEquals("false,200,100,100\nfalse,100,200,100\ntrue,170,200,255\nfalse,200,200,200\nfalse,255,200,100\n", Read("SaveColorFile.json"));
        // The circle at (25, 25) is redrawn in the chosen colour, and the next note takes it too.
        assertEquals(new Color(170, 200, 255), Pixel(circle, 25, 25));
        assertEquals(new Color(170, 200, 255), Note("Sky", "blue").GetChildWindowStatusFileData().color);
    }

    @Test
    @Order(5)
    void TimerForNewNotes_OnlyTheNextNote() throws Exception {
        MainWindowView view = View();
        Edt(() -> view.setLocation(-300, 200)); // the input window dragged past the left edge
        Edt(() -> Click(view.TimerIconPanel.GetJComponent(), BUTTON1, 1));
        TimeSetterPanel setter = view.GetTrashChildWindowLabelButton().timeSetterPanel;
        Window balloon = SwingUtilities.getWindowAncestor(setter);
        // The balloon is kept on the screen at x 0 even though the input window is at x −300.
        assertEquals(0, balloon.getX());
        List<JLabel> ups = Components(setter, c -> c instanceof JLabel && "↑".equals(((JLabel) c).getText()));
        Edt(() -> {
            // ups.get(1) is the hours column, so one click sets one hour, and OK arms it for the
            // next note.
            Click(ups.get(1).getParent(), BUTTON1, 1);
            Click(setter.GetOKButtonPanel(), BUTTON1, 1);
            balloon.dispatchEvent(new WindowEvent(balloon, WindowEvent.WINDOW_CLOSING)); // closes only the balloon
            // The input window goes back to (300, 200), where test 11 expects to find it.
            view.setLocation(300, 200);
        });
        assertFalse(balloon.isVisible());
        // The expected time is taken before Note runs, so 378 allows 60 s of slack.
        long hour = System.currentTimeMillis() + 3600_000;
        CreateChildWindow timed = Note("Timed", "in an hour");
        assertEquals(SettingTimerStatus.SET_TIMER, timed.GetTimerSetting().GetTimerSettingStatus());
        assertTrue(Math.abs(timed.GetChildWindowStatusFileData().timer - hour) < 60_000);
        assertEquals(timed.GetChildWindowStatusFileData().timer, Line("Timed").get("timer").getAsLong());

        CreateChildWindow plain = Note("Plain", "no timer");
        // The timer applies only to the next note: Plain has NO_TIMER, a stored timer of 0, and
        // the setter's digits are back to zero.
        assertEquals(SettingTimerStatus.NO_TIMER, plain.GetTimerSetting().GetTimerSettingStatus());
        assertEquals(0, Line("Plain").get("timer").getAsLong());
        assertTrue(Components(setter, c -> c instanceof JLabel && ((JLabel) c).getText().matches("[1-9]")).isEmpty());
    }

    @Test
    @Order(6)
    void NoteWindow_DragCopyOnTopMiniAndTrash() throws Exception {
        MainWindowView view = View();
        CreateChildWindow note = Note("Drag", "copy me");
        JFrame frame = note.GetFrame();
        Point press = Center(frame);
        Edt(() -> Mouse(frame, MOUSE_PRESSED, BUTTON1, 1, press));
        // While a note is pressed, the trash icon takes the timer's slot at y 0 and the timer icon
        // moves down to y 50.
        Until(() -> view.trashPanel != null && view.trashPanel.GetJComponent().getY() == 0
                && view.TimerIconPanel.GetJComponent().getY() == 50, "the trash icon in the timer's slot");
        Edt(() -> {
            Mouse(frame, MOUSE_DRAGGED, BUTTON1, 0, new Point(250, 250));
            Mouse(frame, MOUSE_RELEASED, BUTTON1, 1, new Point(250, 250));
        });
        // The press is at the frame's centre and the drag keeps that offset, so releasing at (250,
        // 250) puts the corner at (150, 150), and that x is saved.
        assertEquals(new Point(150, 150), frame.getLocation());
        assertEquals(150, Line("Drag").getAsJsonObject("vector2").get("x").getAsInt());
        // After the release, the timer icon returns to y 0.
        Until(() -> view.TimerIconPanel.GetJComponent().getY() == 0, "the timer icon back");

        // A double-click copies the note text to the system clipboard and shows copy! near the
        // pointer.
        Edt(() -> Mouse(frame, MOUSE_CLICKED, BUTTON1, 2, Center(frame)));
        assertEquals("copy me", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        Until(() -> WindowWithText("copy!") != null, "copy! by the pointer");

        RoundedPanel body = First(frame, c -> c instanceof RoundedPanel);
        // A right-click makes the note always-on-top, draws a dark outline (red below 100 at x 1)
        // and saves TOP_ACTIVE.
        Edt(() -> Click(frame, BUTTON3, 1));
        assertTrue(frame.isAlwaysOnTop());
        assertTrue(Pixel(body, 1, 100).getRed() < 100, "a dark outline");
        assertEquals("TOP_ACTIVE", Line("Drag").get("fusenStatus").getAsString());

        JLabel mini = First(frame, c -> c instanceof JLabel && "_".equals(((JLabel) c).getText()));
        // The _ label shrinks the note to 200×50 and saves active as false.
        Edt(() -> Click(mini, BUTTON1, 1));
        assertEquals(new Dimension(200, 50), frame.getSize());
        assertFalse(Line("Drag").get("active").getAsBoolean());

        CreateChildWindow trashed = Note("Trash", "me");
        Point trash = new Point(view.GetTrashPosition());
        // The drop point is 25 px right of and below the trash position.
        trash.translate(25, 25);
        Edt(() -> {
            Mouse(trashed.GetFrame(), MOUSE_PRESSED, BUTTON1, 1, Center(trashed.GetFrame()));
            Mouse(trashed.GetFrame(), MOUSE_DRAGGED, BUTTON1, 0, trash);
            Mouse(trashed.GetFrame(), MOUSE_RELEASED, BUTTON1, 1, trash);
        });
        // Dropping on the trash removes that one note from the map and from the save file, while
        // Drag stays.
        assertFalse(notes.containsValue(trashed));
        assertEquals(null, Line("Trash"));
        assertTrue(Line("Drag") != null);
    }

    @Test
    @Order(7)
    void NoteSettings_TitleTextColourTimer() throws Exception {
        CreateChildWindow note = Note("Gear", "old");
        // The gear is the RoundedLabel that carries an icon, and clicking it opens a settings
        // window titled with the note's title plus :ふせんの設定.
        JLabel gear = First(note.GetFrame(), c -> c instanceof RoundedLabel && ((JLabel) c).getIcon() != null);
        Edt(() -> Click(gear, BUTTON1, 1));
        JFrame settings = (JFrame) Find(w -> w.isShowing() && w instanceof JFrame && "Gear :ふせんの設定".equals(((JFrame) w).getTitle())).get(0);
        List<JTextArea> areas = Components(settings, c -> c instanceof JTextArea);
        List<JButton> saves = Components(settings, c -> c instanceof JButton && ((JButton) c).getIcon() != null);
        Edt(() -> {
            areas.get(0).setText("Gears");
            // The title area's enterPressed action is run directly to commit the new title; then
            // the second icon button saves the text area.
            areas.get(0).getActionMap().get("enterPressed").actionPerformed(null);
            areas.get(1).setText("new");
            saves.get(1).doClick();
        });
        // The renamed title shows in the settings window's title and on the note, and the new text
        // is in the note and its save line.
        assertEquals("Gears :ふせんの設定", settings.getTitle());
        assertFalse(Components(note.GetFrame(), c -> c instanceof JLabel && "Gears".equals(((JLabel) c).getText())).isEmpty());
        assertEquals("new", note.GetTextValue());
        assertEquals("new", Line("Gears").getAsJsonObject("text").get("value").getAsString());

        List<RaisedRoundedBorder> colours = Components(settings, c -> c instanceof RaisedRoundedBorder && c.getMouseListeners().length > 0);
        // Colour button 1 turns the note green, and the saved g value becomes 200.
        Edt(() -> Click(colours.get(1), BUTTON1, 1));
        assertEquals(new Color(100, 200, 100), Components(note.GetFrame(), c -> c instanceof RoundedPanel).get(0).getBackground());
        assertEquals(200, Line("Gears").getAsJsonObject("color").get("g").getAsInt());

        TimeSetterPanel setter = First(settings, c -> c instanceof TimeSetterPanel);
        List<JLabel> ups = Components(setter, c -> c instanceof JLabel && "↑".equals(((JLabel) c).getText()));
        Edt(() -> {
            // One hour up and OK; a little time has passed by the time it is shown, so the label
            // reads 59 minutes, and the stored timer lies in the future.
            Click(ups.get(1).getParent(), BUTTON1, 1);
            Click(setter.GetOKButtonPanel(), BUTTON1, 1);
        });
        assertFalse(Components(settings, c -> c instanceof JLabel && " 0日 0時間 59分".equals(((JLabel) c).getText())).isEmpty());
        assertEquals(note.GetTimerSetting().GetTimer(), Line("Gears").get("timer").getAsLong());
        assertTrue(note.GetTimerSetting().GetTimer() > System.currentTimeMillis());

        ChildWindowSetting[] alone = new ChildWindowSetting[1];
        Edt(() -> alone[0] = new ChildWindowSetting()); // the settings window with no note, for trying it out
        // Without a note behind it, the settings window is titled テスト用.
        assertEquals("テスト用 :ふせんの設定", alone[0].jFrame.getTitle());
        JTextArea title = First(alone[0].jFrame, c -> c instanceof JTextArea);
        Edt(() -> {
            // These steps have no assertion after them; they only have to run on the settings
            // window when no note is behind it before it is disposed.
            title.getActionMap().get("enterPressed").actionPerformed(null);
            Click(title.getParent().getParent(), BUTTON1, 1);
            alone[0].jFrame.dispose();
        });
    }

    @Test
    @Order(8)
    void Alarm_MessageAndItsTrashButton() throws Exception {
        CreateChildWindow note = Note("Alarm", "ring ring");
        note.GetTimerSetting().TimerRun(System.currentTimeMillis() + 200);
        note.GetTimerSetting().TimerRun(System.currentTimeMillis() + 1500); // a new time replaces the first
        Predicate<Window> isMessage = w -> w.isShowing() && w != note.GetFrame()
                && !Components(w, c -> c instanceof JTextArea && "ring ring".equals(((JTextArea) c).getText())).isEmpty();
        Thread.sleep(1000);
        // One second in, past the first time of 200 ms, there is still no message, which shows
        // that the second TimerRun replaced the first.
        assertTrue(Find(isMessage).isEmpty());
        Until(() -> Find(isMessage).size() == 1, "the alarm message");
        Window message = Find(isMessage).get(0);
        Point max = AppData.GetWindowMaxSize();
        // The alarm message rests in the same bottom-right spot as the start-up warning.
        Until(() -> message.getLocation().equals(new Point(max.x - 305, max.y - 105)), "the message at the bottom right");
        // Clicking its button deletes the note from the map and the save file and closes the
        // message.
        Edt(() -> Components(message, c -> c instanceof JButton).forEach(b -> ((JButton) b).doClick()));
        assertFalse(notes.containsValue(note));
        assertEquals(null, Line("Alarm"));
        Until(() -> !message.isDisplayable(), "the message gone");
    }

    @Test
    @Order(9)
    void TrayLeftClick_CyclesInputWindowMode() throws Exception {
        MainWindowView view = View();
        // A plain left click is built by hand and fed straight to the tray icon's listeners.
        MouseEvent click = new MouseEvent(view, MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1, false, BUTTON1);
        TestApp.ThrowingRunnable tray = () -> { for (MouseListener l : Tray().getMouseListeners()) l.mouseClicked(click); };
        Edt(tray);
        // Each click moves to the next mode in the cycle NOMAL → TOP → OUT → NOMAL, and each mode
        // is saved under the same name.
        assertTrue(view.isVisible() && view.isAlwaysOnTop());
        assertEquals("TOP", Status());
        Edt(tray);
        assertFalse(view.isVisible());
        assertEquals("OUT", Status());
        Edt(tray);
        assertTrue(view.isVisible() && !view.isAlwaysOnTop());
        assertEquals("NOMAL", Status());
    }

    @Test
    @Order(10)
    void AllNotesWindow_TilesAndOpenSaveFolder() throws Exception {
        // The tray menu's first item opens the window titled すべての付箋.
        MenuItem item = Tray().getPopupMenu().getItem(0);
        TestApp.ThrowingRunnable menu = () -> item.getActionListeners()[0].actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, ""));
        Edt(menu);
        Edt(menu); // the window already open is brought forward, not opened twice
        List<Window> shown = Find(w -> w.isShowing() && w instanceof JFrame && "すべての付箋".equals(((JFrame) w).getTitle()));
        assertEquals(1, shown.size());
        Window all = shown.get(0);
        // Hiding the app setting frame leaves the input window not on top.
        Edt(() -> SystemTrayControl.instance().HideAppSettingFrame());
        assertFalse(View().isAlwaysOnTop());
        List<RoundedPanel> tiles = Components(all, c -> c instanceof RoundedPanel && c.getMouseListeners().length > 0);
        // There is one clickable tile per note, plus one tile for Open Save Folder.
        assertEquals(notes.size() + 1, tiles.size());
        for (CreateChildWindow note : notes.values()) {
            String title = note.GetChildWindowStatusFileData().title.value;
            // A note's tile is found by a label with its title. The tile must have the note's
            // colour and show an icon exactly when the note's timer is set.
            RoundedPanel tile = tiles.stream().filter(t -> !Components(t, c -> c instanceof JLabel && title.equals(((JLabel) c).getText())).isEmpty()).findFirst().get();
            assertEquals(note.GetChildWindowStatusFileData().color, tile.getBackground());
            boolean timerIcon = !Components(tile, c -> c instanceof JLabel && ((JLabel) c).getIcon() != null).isEmpty();
            assertEquals(note.GetTimerSetting().GetTimerSettingStatus() == SettingTimerStatus.SET_TIMER, timerIcon, title);
            if (title.equals("Shop")) {
                Point at = Center(tile);
                // Double-clicking Shop's tile moves the Shop note so that its corner is at the
                // click point.
                Edt(() -> Mouse(tile, MOUSE_CLICKED, BUTTON1, 2, at));
                assertEquals(at, note.GetFrame().getLocation());
            }
        }
        RoundedPanel open = tiles.stream().filter(t -> !Components(t, c -> c instanceof JLabel && "Open Save Folder".equals(((JLabel) c).getText())).isEmpty()).findFirst().get();
        // this machine has no file manager: the warning message says so
        Edt(() -> Click(open, BUTTON1, 1));
        // Clicking the Open Save Folder tile ends in this cannot-open warning.
        Until(() -> WindowWithText("ファイルが開けませんでした。") != null, "the cannot-open warning");
    }

    // the input window, the colours and the notes read back from the files by the code the start runs
    @Test
    @Order(11)
    void NextStart_EverythingComesBack() throws Exception {
        MainWindowView old = View();
        List<CreateChildWindow> before = new ArrayList<>(notes.values());
        Edt(() -> {
            // The windows are disposed and the map is cleared, so everything checked below has to
            // come from the reload.
            old.dispose();
            for (CreateChildWindow note : before) note.GetFrame().dispose();
            notes.clear();
        });
        // Colours, input window and notes are loaded again in the order start-up uses.
        FileColorContorlSingleton.getInstance().LoadSaveColor();
        Edt(() -> MainWindowControl.instance().LoadMainWindowDataViewWindow());
        AllChildWindowControl.instance().CreateChildWindow();

        MainWindowView view = View();
        // (300, 200) is where tests 3 and 5 left the input window, and the sky colour is from test
        // 4.
        assertEquals(new Point(300, 200), view.getLocation());
        assertEquals(MainWindowStatus.NOMAL, MainWindowControl.instance().GetMainWindowStatusType());
        assertTrue(view.isVisible() && !view.isAlwaysOnTop());
        assertEquals(new Color(170, 200, 255), Pixel(view.createChildWindowColorSettingButtonLabel.GetLabel(), 25, 25));
        assertEquals(before.size(), notes.size());
        for (CreateChildWindow was : before) {
            // Old and new notes are matched by window id, which survives the reload.
            CreateChildWindow now = notes.get(was.GetChildWindowStatusFileData().windowId);
            assertEquals(was.GetChildWindowStatusFileData().title.value, now.GetChildWindowStatusFileData().title.value);
            assertEquals(was.GetTextValue(), now.GetTextValue());
            assertEquals(was.GetChildWindowStatusFileData().color, now.GetChildWindowStatusFileData().color);
            // Waits until the window manager has placed the frame, then compares its location with
            // the saved one.
            Until(() -> Settled(now.GetFrame()) && now.GetFrame().getLocation().equals(was.GetChildWindowStatusFileData().GetPosition()), "at the saved position");
            assertEquals(was.GetFrame().getSize(), now.GetFrame().getSize());
            assertEquals(was.GetFrame().isAlwaysOnTop(), now.GetFrame().isAlwaysOnTop());
            assertEquals(was.GetTimerSetting().GetTimerSettingStatus(), now.GetTimerSetting().GetTimerSettingStatus());
            assertEquals(was.GetTimerSetting().GetTimer(), now.GetTimerSetting().GetTimer());
        }
    }
}
