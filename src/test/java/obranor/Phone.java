package obranor;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ObraNor started in MicroEmulator headless, as the phone starts it, with its keys, pointer and screen. */
final class Phone {

    /** What the MIDlets asked the phone to open (MicroEmulator headless reports each platformRequest). */
    static final List<String> requests = new Vector<String>();

    static {
        // Registered once for the whole test run.
        Message.addListener((level, title, text, throwable) -> requests.add(text));
    }

    final ObraNor midlet;
    final GameCanvas canvas;
    final DisplayAccess keys;

    Phone() {
        this(true);
    }

    /** ObraNor started again; a fresh phone has no best score saved. */
    Phone(boolean fresh) {
        // One MIDlet at a time: a running ObraNor is quit before the next start.
        if (MIDletBridge.getCurrentMIDlet() instanceof ObraNor) {
            ((ObraNor) MIDletBridge.getCurrentMIDlet()).quit();
        }
        // what a new process starts with
        GameCanvas.gameState = GameCanvas.STATE_PLAY;
        requests.clear();
        // the suite's attributes, which MicroEmulator reads from the jar's manifest when it opens the jar;
        // records in files, kept from one start to the next as on the phone
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--device", "org/microemu/device/large/device.xml",
                "--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "obranor.ObraNor"});
        midlet = (ObraNor) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
        keys = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        if (fresh) {
            try {
                // MAXscore keeps the best score; deleting it and zeroing highScore starts with no
                // best score.
                RecordStore.deleteRecordStore("MAXscore");
            } catch (RecordStoreException none) {
                // none saved yet
            }
            set(null, "highScore", 0);
        }
        // Waits until startApp has shown the canvas.
        waitFor(() -> Display.getDisplay(midlet).getCurrent() == canvas);
    }

    /** Waits until the round's 'ready' image is gone and the game moves. */
    Phone ready() {
        waitFor(() -> !(Boolean) get("readyShown"));
        frames(2);
        return this;
    }

    /** Ends the round with this score, the game-over image up for a while, and waits for the menu. */
    void endRound(int score) {
        // Set on the event thread, so no frame sees only part of the change; strength 0 ends the
        // round.
        between(() -> {
            set(null, "score", score);
            set(canvas, "strengthLevel", 0);
            set(canvas, "counter", 1);
        });
        // The game-over image's colour at the centre, then the menu.
        waitFor(() -> pixel(120, 160) == 0x900000);
        waitFor(() -> GameCanvas.gameState == GameCanvas.STATE_MENU);
        frames(2);
    }

    /** The record store MAXscore: its one record. */
    static String best() throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore("MAXscore", false);
        assertEquals(1, store.getNumRecords());
        return new String(store.getRecord(1));
    }

    void press(int key) {
        keys.keyPressed(key);
        // Pressed and released at once, then two frames for the game to react.
        keys.keyReleased(key);
        frames(2);
    }

    void tap(int x, int y) {
        keys.pointerPressed(x, y);
        keys.pointerReleased(x, y);
        frames(2);
    }

    /** Runs the change between two frames, on the phone's event thread. */
    void between(Runnable change) {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the change on the event thread between paints, so it never races a
        // frame.
        Display.getDisplay(midlet).callSerially(() -> {
            change.run();
            done.countDown();
        });
        try {
            // A change not run within five seconds fails the test.
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void frames(int count) {
        try {
            // One frame is taken as 60 ms.
            Thread.sleep(60L * count);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // At most 400 frames, about 24 seconds, then the condition is asserted once more.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The colour of a point of the phone's screen. */
    static int pixel(int x, int y) {
        J2SEMutableImage screen = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        // Alpha masked off, so colours compare as 0xRRGGBB.
        return ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xffffff;
    }

    Object get(String name) {
        return get(canvas, name);
    }

    static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) {
        try {
            // A null target means a static field of GameCanvas; only fields declared on the class
            // itself are found.
            Field field = (target == null ? GameCanvas.class : target.getClass()).getDeclaredField(name);
            // Needed to reach the canvas's private fields.
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }
}
