package obranor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The device's full-screen canvas size, measured once, before GameCanvas reads it. */
final class Screen extends Canvas {

    static int width, height;

    static {
        Screen probe = new Screen();
        // Full-screen mode is set first, so the size counts the whole display.
        probe.setFullScreenMode(true);
        width = probe.getWidth();
        height = probe.getHeight();
    }

    protected void paint(Graphics g) {
    }
}
