/*
 * A smoke blast is drawn as a single-frame sprite sized from the screen dimensions. Callers
 * position it and switch its visibility. loadImage must come before createSprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import obranor.GameCanvas;
import obranor.ImageScaler;

public final class Effect {

    private GameCanvas game;
    private Image image;
    private Sprite sprite;

    public Effect(GameCanvas game) {
        this.game = game;
    }

    public void loadImage() {
        try {
            // About 32% of the screen width and 27% of the height.
            int w = (int) (game.screenWidth * 0.32083333333333336);
            int h = (int) (game.screenHeight * 0.26875);
            image = ImageScaler.scale(Image.createImage("/res/items/blast/smoke.png"), w, h);
        } catch (Exception e) {
            System.out.println("Exception in loading Blast " + e);
        }
    }

    public void createSprite() {
        // The frame size equals the whole image, so the sprite has exactly one frame.
        sprite = new Sprite(image, image.getWidth(), image.getHeight());
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setActive(boolean t) {
        sprite.setVisible(t);
    }

    public void setPosition(int x, int y) {
        sprite.setPosition(x, y);
    }

    public void draw(Graphics g) {
        sprite.paint(g);
    }
}
