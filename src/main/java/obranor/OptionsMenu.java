/*
 * Lays out, draws and drives a two-option menu stacked in the middle of the screen. layout must
 * run before draw or any input, because it sets the geometry used for hit tests and registers this
 * menu as activeScreen. A key or a tap leads to choose, which acts on the option and returns the
 * game to the play state.
 */
package obranor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The menu after a round: Play starts a new one, Exit leaves for the exit screen. */
final class OptionsMenu {

    static OptionsMenu activeScreen;

    private static final String[] OPTIONS = {"Play", "Exit"};

    private ObraNor midlet;
    private int selected;
    private int left, top, itemWidth, itemHeight;

    OptionsMenu(ObraNor midlet) {
        this.midlet = midlet;
    }

    void layout(int width, int height) {
        // On a 240x320 screen, items are 120 by 40 with left at 60 and top at 120, so Play spans y
        // 120 to 159 and Exit spans 160 to 199.
        this.itemWidth = width / 2;
        this.itemHeight = height / 8;
        this.left = (width - this.itemWidth) / 2;
        this.top = height / 2 - this.itemHeight;
        activeScreen = this;
    }

    void draw(Graphics g) {
        for (int i = 0; i < OPTIONS.length; i++) {
            int y = this.top + i * this.itemHeight;
            g.setColor(i == this.selected ? 0x00ff00 : 0xffffff);
            g.drawRect(this.left, y + 2, this.itemWidth, this.itemHeight - 4);
            g.drawString(OPTIONS[i], this.left + this.itemWidth / 2,
                    y + (this.itemHeight - g.getFont().getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    void handleKey(int keyCode) {
        switch (keyCode) {
            case -1:
            case -2:
                // With two options, 1 - selected flips between 0 and 1, so either key code wraps
                // the highlight.
                this.selected = 1 - this.selected;
                break;
            case -5:
            case Canvas.KEY_NUM5:
                choose(this.selected);
                break;
            default:
                break;
        }
    }

    void handlePointer(int x, int y) {
        if (x >= this.left && x < this.left + this.itemWidth
                && y >= this.top && y < this.top + OPTIONS.length * this.itemHeight) {
            // The row index comes from the tap height; with the layout above, y 150 gives
            // (150-120)/40 = 0, which is Play.
            choose((y - this.top) / this.itemHeight);
        }
    }

    private void choose(int option) {
        this.selected = option;
        if (option == 0) {
            this.midlet.canvas.reset();
        } else {
            // Exit only drops the active menu here; play options reset the canvas instead.
            activeScreen = null;
        }
        GameCanvas.gameState = GameCanvas.STATE_PLAY;
    }
}
