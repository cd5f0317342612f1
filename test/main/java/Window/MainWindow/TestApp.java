/*
 * Boots the application once per test JVM in a freshly wiped home folder, then lets tests find its
 * windows and nested Swing components, run code on the event dispatch thread, poll for conditions,
 * read saved files and fire synthetic key and mouse events. Events go straight to the components'
 * registered listeners rather than through the system event queue. Start must run before View or
 * Read have anything to find. The static started flag, guarded by the synchronized Start, is the
 * only shared state.
 */
package main.java.Window.MainWindow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import main.java.Fusen.Main;

/**
 * Starts the app once per test JVM, as Main does, in a throwaway home
 * (surefire sets user.home and java.util.prefs.userRoot to target/test-home),
 * and sends the windows' own listeners their events.
 */
public class TestApp {
    /**
     * Set only after Main.main returns, so if startup throws, the next Start call tries again.
     */
    private static boolean started;
    public static final Path HOME = Paths.get(System.getProperty("user.home"));
    public static final Path SAVE_FOLDER = HOME.resolve("Documents").resolve("FusenApp_SaveFolder");

    /** Main.main with a tray host present; the save folder exists in ~/Documents, as on a second machine's first start. */
    public static synchronized void Start() throws Exception {
        if (started) return;
        // Checked before the recursive delete below, so only a home ending in test-home is ever
        // wiped.
        assertTrue(HOME.endsWith("test-home"), "tests run only in the throwaway home");
        if (Files.exists(HOME)) {
            try (Stream<Path> walk = Files.walk(HOME)) {
                // Reverse order puts deeper paths before their parents, so each directory is
                // already empty when File.delete reaches it; failed deletes are ignored.
                walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(SAVE_FOLDER);
        // Parks the real pointer at screen point 600,400 before any window opens, so every run
        // starts from the same pointer position.
        new Robot().mouseMove(600, 400);
        Main.main(new String[0]);
        started = true;
    }

    public static MainWindowView View() {
        // Only displayable windows count, so a disposed view still listed by Window.getWindows is
        // skipped; with none, get(0) throws IndexOutOfBoundsException.
        return (MainWindowView) Find(w -> w instanceof MainWindowView && w.isDisplayable()).get(0);
    }

    public static String Read(String file) throws Exception {
        return Files.readString(SAVE_FOLDER.resolve(file));
    }

    public static void Edt(ThrowingRunnable r) throws Exception {
        // The one-element array carries a checked exception out of the Runnable, which cannot
        // throw one, so it is rethrown on the calling thread.
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { r.run(); } catch (Exception e) { error[0] = e; }
        });
        if (error[0] != null) throw error[0];
    }

    public interface ThrowingRunnable { void run() throws Exception; }

    public static void Until(BooleanSupplier condition, String what) throws Exception {
        // Polls every 50 ms up to 100 times, about five seconds, then checks once more inside the
        // assertion.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean(), what);
    }

    public static List<Window> Find(Predicate<Window> which) {
        List<Window> found = new ArrayList<>();
        for (Window w : Window.getWindows()) if (which.test(w)) found.add(w);
        return found;
    }

    /** the showing window that shows this text, or null */
    public static Window WindowWithText(String text) {
        // Exact text matches only, via TextOf; returns the first showing window in getWindows
        // order.
        for (Window w : Find(Window::isShowing)) if (!Components(w, c -> text.equals(TextOf(c))).isEmpty()) return w;
        return null;
    }

    public static <T extends Component> List<T> Components(Container root, Predicate<Component> which) {
        List<T> found = new ArrayList<>();
        // Depth-first: a match is added before the matches inside it, and a matching container
        // still has its children searched.
        for (Component c : root.getComponents()) {
            if (which.test(c)) found.add(Cast(c));
            if (c instanceof Container) found.addAll(Components((Container) c, which));
        }
        return found;
    }

    public static <T extends Component> T First(Container root, Predicate<Component> which) {
        List<T> found = Components(root, which);
        // Throws IndexOutOfBoundsException when nothing matches, so the test fails at the lookup.
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T Cast(Object o) { return (T) o; }

    /**
     * Other component kinds give null, which text.equals never matches.
     */
    private static String TextOf(Component c) {
        if (c instanceof JLabel) return ((JLabel) c).getText();
        if (c instanceof JTextComponent) return ((JTextComponent) c).getText();
        if (c instanceof AbstractButton) return ((AbstractButton) c).getText();
        return null;
    }

    public static void Key(Component c, int code) {
        // Only KEY_PRESSED with no modifiers and no key char is built, and only keyPressed is
        // called.
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : c.getKeyListeners()) l.keyPressed(e);
    }

    /** a mouse event at a point on the screen, to each of the component's listeners */
    public static void Mouse(Component c, int id, int button, int clicks, Point screen) {
        // A component that isn't showing counts as sitting at 0,0, so the screen point is used
        // unchanged as the local point.
        Point at = c.isShowing() ? c.getLocationOnScreen() : new Point();
        // Every button other than BUTTON1 gets the BUTTON3 mask.
        int modifiers = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        // Local coordinates are screen minus origin: screen 700,450 on a component at 600,400
        // gives 100,50.
        MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), modifiers,
                screen.x - at.x, screen.y - at.y, screen.x, screen.y, clicks, false, button);
        for (MouseListener l : c.getMouseListeners()) {
            if (id == MouseEvent.MOUSE_PRESSED) l.mousePressed(e);
            if (id == MouseEvent.MOUSE_RELEASED) l.mouseReleased(e);
            if (id == MouseEvent.MOUSE_CLICKED) l.mouseClicked(e);
        }
        // Only drags reach motion listeners; ids such as MOUSE_MOVED reach no listener at all.
        if (id == MouseEvent.MOUSE_DRAGGED) for (MouseMotionListener l : c.getMouseMotionListeners()) l.mouseDragged(e);
    }

    public static Point Center(Component c) {
        Point p = c.isShowing() ? c.getLocationOnScreen() : new Point();
        // Integer division: a 101 by 51 component at 10,20 gives 60,45.
        return new Point(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
    }

    /** the colour a component paints at a point */
    public static Color Pixel(Component c, int x, int y) {
        // A zero width or height makes BufferedImage throw IllegalArgumentException; x and y are
        // component-local.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        // Color(int) ignores the alpha byte, so the result is always opaque.
        return new Color(image.getRGB(x, y));
    }

    /** press and release, then the click, as a user's click sends them */
    public static void Click(Component c, int button, int clicks) {
        // All three events share the centre point and the click count.
        Point p = Center(c);
        Mouse(c, MouseEvent.MOUSE_PRESSED, button, clicks, p);
        Mouse(c, MouseEvent.MOUSE_RELEASED, button, clicks, p);
        Mouse(c, MouseEvent.MOUSE_CLICKED, button, clicks, p);
    }
}
