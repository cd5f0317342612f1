/*
 * Checks one at a time the rules the jobs rest on: the mode cycle, converting timer values and the
 * edge cases of TimerRun, wrapping in the time setter, colour-file defaults and bad lines, the
 * note JSON round trip and save-failure warnings, the colour balloon, start-up without a Documents
 * folder, and easing. Tests that touch the shared colour file, the save folder path or user.home
 * put them back in finally blocks.
 */
package main.java.Window.MainWindow;

import static java.awt.event.MouseEvent.BUTTON1;
import static main.java.Window.MainWindow.TestApp.Click;
import static main.java.Window.MainWindow.TestApp.Components;
import static main.java.Window.MainWindow.TestApp.Edt;
import static main.java.Window.MainWindow.TestApp.Find;
import static main.java.Window.MainWindow.TestApp.First;
import static main.java.Window.MainWindow.TestApp.SAVE_FOLDER;
import static main.java.Window.MainWindow.TestApp.Until;
import static main.java.Window.MainWindow.TestApp.WindowWithText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import main.java.CreatePanel.TimeSetterPanel;
import main.java.File.FileControl;
import main.java.File.FilePathControlSingliton;
import main.java.File.Color.FileColorContorlSingleton;
import main.java.File.FilePath.UserFilePathGet;
import main.java.Status.Vector2;
import main.java.Status.WindowId;
import main.java.TimerSetting.SettingTimerValue;
import main.java.TimerSetting.SettingTimerValue.SettingTimerStatus;
import main.java.TimerSetting.TimerSetting;
import main.java.TimerSetting.TimerValueLogic;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;
import main.java.Window.MainWindow.MainWindowControl.MainWindowStatus;
import main.java.Window_Balloon.CreateBalloonPanel;
import main.java.Window_Easing.SwingEasing;
import main.java.Window_Easing.SwingEasing.EasingAnimation;
import main.java.Window_Rqunded.RaisedRoundedBorder;

/** The rules that the jobs rest on. */
public class RulesTest {
    @BeforeAll
    static void Start() throws Exception {
        TestApp.Start();
    }

    @Test
    void InputWindowMode_CyclesNomalTopOut() {
        MainWindowLogic logic = new MainWindowLogic(null);
        // A new logic starts at NOMAL, so the first change gives TOP and three changes come back
        // to NOMAL.
        assertEquals(MainWindowStatus.TOP, logic.ChangeMainWindowType());
        assertEquals(MainWindowStatus.OUT, logic.ChangeMainWindowType());
        assertEquals(MainWindowStatus.NOMAL, logic.ChangeMainWindowType());
    }

    @Test
    void Timer_ValueToTimeAndTimerRun() {
        // An empty value and all zeros both give 0, meaning no timer.
        assertEquals(0, TimerValueLogic.decodeSettingTimerValueToLong(new SettingTimerValue()));
        assertEquals(0, TimerValueLogic.decodeSettingTimerValueToLong(new SettingTimerValue(0, 0, 0)));
        // (1, 2, 3) is 1 day, 2 hours and 3 minutes: ((24 + 2)·60 + 3) = 1563 minutes, or
        // 93,780,000 ms ahead, checked to within 5 s.
        long ahead = System.currentTimeMillis() + ((24 + 2) * 60 + 3) * 60_000L;
        assertTrue(Math.abs(TimerValueLogic.decodeSettingTimerValueToLong(new SettingTimerValue(1, 2, 3)) - ahead) < 5_000);

        TimerSetting timer = new TimerSetting(null);
        // −1 and 0 both leave NO_TIMER; the test fixes the stored value each one gives.
        timer.TimerRun(-1);
        assertEquals(SettingTimerStatus.NO_TIMER, timer.GetTimerSettingStatus());
        assertEquals(0, timer.GetTimer());
        timer.TimerRun(0);
        assertEquals(SettingTimerStatus.NO_TIMER, timer.GetTimerSettingStatus());
        assertEquals(-1, timer.GetTimer());
        assertEquals("セットしていません。", timer.GetNowSettingTimer());
        // Two days less 30 s is 47 h 59 min 30 s, shown as 1 day 23 h 59 min with the leftover
        // seconds dropped.
        long twoDays = System.currentTimeMillis() + 2 * 24 * 3600_000L - 30_000;
        timer.TimerRun(twoDays);
        assertEquals(SettingTimerStatus.SET_TIMER, timer.GetTimerSettingStatus());
        assertEquals(twoDays, timer.GetTimer());
        assertEquals(" 1日 23時間 59分", timer.GetNowSettingTimer());
    }

    @Test
    void TimeSetter_ArrowsWrapAt99_24_60() throws Exception {
        TimeSetterPanel setter = new TimeSetterPanel();
        List<JLabel> ups = Components(setter, c -> c instanceof JLabel && "↑".equals(((JLabel) c).getText()));
        List<JLabel> downs = Components(setter, c -> c instanceof JLabel && "↓".equals(((JLabel) c).getText()));
        List<JLabel> digits = Components(setter, c -> c instanceof JLabel && ((JLabel) c).getText().matches("\\d"));
        assertEquals(20, digits.get(0).getFont().getSize());
        assertEquals(20, ups.get(0).getFont().getSize());
        Edt(() -> {
            // Each down arrow wraps its column from zero to its top (days 99, hours 24, minutes
            // 60); then two ups on the day column go 99 → 0 → 1, shown as 01.
            for (JLabel down : downs) Click(down.getParent(), BUTTON1, 1);
            assertEquals("992460", Text(digits));
            Click(ups.get(0).getParent(), BUTTON1, 1);
            Click(ups.get(0).getParent(), BUTTON1, 1);
        });
        assertEquals("012460", Text(digits));
    }

    private static String Text(List<JLabel> labels) {
        // The labels are joined in component order, two digits per column.
        StringBuilder text = new StringBuilder();
        for (JLabel label : labels) text.append(label.getText());
        return text.toString();
    }

    @Test
    void Colours_DefaultsWhenMissingAndMalformedLinesSkipped() throws Exception {
        Path file = SAVE_FOLDER.resolve("SaveColorFile.json");
        // The file's contents and the save folder path are kept so that the finally block can
        // restore them.
        String saved = Files.readString(file);
        FileColorContorlSingleton colours = FileColorContorlSingleton.getInstance();
        String folder = FilePathControlSingliton.getInstance().LoadSaveFolderPath();
        try {
            Files.delete(file);
            // With the file missing, loading writes the five defaults, the first one active.
            colours.LoadSaveColor();
            assertEquals("true,200,100,100\nfalse,100,200,100\nfalse,170,200,255\nfalse,200,200,200\nfalse,255,200,100\n", Files.readString(file));
            assertEquals(5, colours.GetSaveColor().size());

            // Lines with too few fields or with values that are not numbers are skipped, so only
            // true,1,2,3 is loaded.
            Files.writeString(file, "false,1,2\ntrue,1,2,3\nfalse,a,b,c\n");
            colours.LoadSaveColor();
            assertEquals(1, colours.GetSaveColor().size());
            assertTrue(colours.GetSaveColor().get(0).active);
            assertEquals(new Color(1, 2, 3), colours.GetSaveColor().get(0).color);

            // the file missing and the folder not writable: the defaults stay in use
            Files.delete(file);
            // The save path now names a plain file, so the defaults cannot be written, yet loading
            // still gives the five default colours.
            FilePathControlSingliton.getInstance().save(file.getParent().resolve("not-a-folder").toString());
            Files.writeString(file.getParent().resolve("not-a-folder"), "");
            colours.LoadSaveColor();
            assertEquals(5, colours.GetSaveColor().size());
        } finally {
            FilePathControlSingliton.getInstance().save(folder);
            Files.writeString(file, saved);
            colours.LoadSaveColor();
        }
    }

    @Test
    void NoteLine_RoundTripKeepsEveryField(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("SaveFile.json");
        // Alpha 40 and two identical entries check that the alpha channel and repeated list items
        // both survive.
        FileControl.ChildWindowInfo note = new FileControl.ChildWindowInfo(new WindowId(7), new Color(10, 20, 30, 40),
                new Vector2(11, 22), new MainWindowView.InputTitleTextValue("t"), new MainWindowView.InputTextValue("x"),
                1234L, false, CreateChildWindow.FusenStatus.TOP_ACTIVE);
        FileControl.instance().SaveClassListToJsonFile(List.of(note, note), file);
        List<?> back = FileControl.instance().LoadListJsonFileToListClass(FileControl.ChildWindowInfo.class, file);
        assertEquals(2, back.size());
        FileControl.ChildWindowInfo read = (FileControl.ChildWindowInfo) back.get(1);
        assertEquals(note.windowId, read.windowId);
        assertEquals(note.color, read.color);
        assertEquals(40, read.color.getAlpha());
        assertEquals(new Point(11, 22), read.GetPosition());
        assertEquals("t", read.title.value);
        assertEquals("x", read.text.value);
        assertEquals(1234L, read.timer);
        assertFalse(read.active);
        assertEquals(CreateChildWindow.FusenStatus.TOP_ACTIVE, read.GetFusenStatus());

        // a save that cannot be written says so
        FileControl.instance().SaveClassListToJsonFile(List.of(note), dir);
        Until(() -> WindowWithText("保存失敗") != null, "the cannot-save warning for the notes");
        Window warning = WindowWithText("保存失敗");
        // The first warning is closed so that the next wait can only pass on the warning from the
        // single-object save.
        Edt(warning::dispose);
        FileControl.instance().SaveClassToJsonFile(note, dir);
        Until(() -> WindowWithText("保存失敗") != null, "the cannot-save warning");
    }

    @Test
    void ColourBalloon_OneActiveAndTheActiveOneAgainChangesNothing() throws Exception {
        Path file = SAVE_FOLDER.resolve("SaveColorFile.json");
        CreateBalloonPanel balloon = new CreateBalloonPanel(TestApp.View(), FileColorContorlSingleton.getInstance());
        List<RaisedRoundedBorder> colours = Components(balloon.getJFrame(), c -> c instanceof RaisedRoundedBorder && c.getMouseListeners().length > 0);
        // Clicking colour 3 rewrites the file with only the fourth line true.
        Edt(() -> Click(colours.get(3), BUTTON1, 1));
        assertEquals("false,200,100,100\nfalse,100,200,100\nfalse,170,200,255\ntrue,200,200,200\nfalse,255,200,100\n", Files.readString(file));
        Files.delete(file);
        // Clicking the colour that is already active writes nothing, so the deleted file stays
        // missing, while another colour rewrites it.
        Edt(() -> Click(colours.get(3), BUTTON1, 1));
        assertFalse(Files.exists(file));
        Edt(() -> Click(colours.get(2), BUTTON1, 1));
        assertEquals("false,200,100,100\nfalse,100,200,100\ntrue,170,200,255\nfalse,200,200,200\nfalse,255,200,100\n", Files.readString(file));
        // by the left edge of the screen the balloon stays on it; closing it closes only the balloon
        Edt(() -> balloon.setPos(new Vector2(20, 400)));
        assertEquals(0, balloon.getJFrame().getX());
        Edt(() -> balloon.getJFrame().dispatchEvent(new WindowEvent(balloon.getJFrame(), WindowEvent.WINDOW_CLOSING)));
        assertFalse(balloon.getJFrame().isDisplayable());
    }

    // the start with a home that has no Documents folder goes on to the folder chooser
    @Test
    void Start_NoDocumentsFolder_AsksForTheFolder() throws Exception {
        FilePathControlSingliton paths = FilePathControlSingliton.getInstance();
        String saved = paths.LoadSaveFolderPath();
        String home = System.getProperty("user.home");
        // user.home now points to a folder with no Documents, and the saved path is empty, so
        // start-up has to ask.
        System.setProperty("user.home", Files.createDirectories(TestApp.HOME.resolve("no-documents")).toString());
        paths.save("");
        List<Throwable> errors = new ArrayList<>();
        // Start-up blocks until the chooser is answered, so it runs on its own thread, and its
        // uncaught errors are collected so that the wait can end early and report them.
        Thread start = new Thread(() -> UserFilePathGet.instance().startUserFilePathGet());
        start.setUncaughtExceptionHandler((t, e) -> errors.add(e));
        try {
            start.start();
            Until(() -> !errors.isEmpty() || !Find(w -> w.isShowing() && !Components(w, c -> c instanceof JFileChooser).isEmpty()).isEmpty(), "the folder chooser");
            assertEquals(List.of(), errors);
            Window dialog = Find(w -> w.isShowing() && !Components(w, c -> c instanceof JFileChooser).isEmpty()).get(0);
            JFileChooser chooser = First(dialog, c -> c instanceof JFileChooser);
            Edt(() -> {
                chooser.setSelectedFile(new File(saved));
                chooser.approveSelection();
            });
            // Waits up to 5 s, then requires that the thread has finished and that the chosen
            // folder is saved.
            start.join(5_000);
            assertFalse(start.isAlive());
            assertEquals(saved, paths.LoadSaveFolderPath());
        } finally {
            System.setProperty("user.home", home);
            paths.save(saved);
        }
    }

    @Test
    void Easing_LandsOnTargetAndANewStartReplacesTheRunningOne() throws Exception {
        JPanel panel = new JPanel();
        panel.setBounds(0, 0, 10, 10);
        SwingEasing<JPanel> easing = new SwingEasing<>(panel, 16);
        Edt(() -> {
            easing.Start(EasingAnimation.CASE_OUT_CUBIC_X, 2000, 0, 500);
            // The second Start stops the first before it has ticked once, so x stays 0 while y
            // eases to 40.
            easing.Start(EasingAnimation.CASE_OUT_CUBIC_Y, 200, 0, 40);
        });
        Thread.sleep(500);
        Until(() -> panel.getY() == 40, "y at 40");
        assertEquals(0, panel.getX());
        // The shake swing shrinks to zero at t = 1, so it ends exactly at (7, 9).
        easing.Start(EasingAnimation.SHAKE, 200, 7, 9);
        Thread.sleep(300);
        Until(() -> panel.getLocation().equals(new Point(7, 9)), "shaken, then at (7, 9)");
        // The size eases from 10×10 to 30×20 and lands exactly on the target.
        easing.StartXY(EasingAnimation.SIZE_, 200, 10, 10, 30, 20);
        Until(() -> panel.getSize().equals(new Dimension(30, 20)), "30x20");
    }
}
