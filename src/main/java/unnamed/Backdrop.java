/*
 * Holds two copies of one background image scaled to the full screen. One copy is drawn at the
 * origin and the other at secondX, so both copies must be loaded before draw is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import obranor.GameCanvas;
import obranor.ImageScaler;

public final class Backdrop {

    private GameCanvas game;
    private Image image, nextImage;
    private int x;

    private int tick, secondX, counter;

    public Backdrop(GameCanvas game) {
        this.game = game;
    }

    /**
     * After reset, secondX is one screen width to the right, so the second copy starts just past
     * the right edge.
     */
    public void reset() {
        x = 0;
        tick = 0;
        counter = 0;
        secondX = x + game.screenWidth;
    }

    public void load() {
        try {
            int w = game.screenWidth;
            int h = game.screenHeight;
            image = ImageScaler.scale(Image.createImage("/res/items/backgrounds/bg.png"), w, h);
            nextImage = ImageScaler.scale(Image.createImage("/res/items/backgrounds/bg.png"), w, h);

        } catch (Exception e) {
            System.out.println("Exception in loading Background " + e);
        }
    }

    public void draw(Graphics g) {
        // An anchor of 0 is treated as TOP|LEFT, so the images are placed by their top-left
        // corners.
        g.drawImage(image, 0, 0, 0);
        g.drawImage(nextImage, secondX, 0, 0);

    }
}
