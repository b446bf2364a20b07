/*
 * A falling projectile is drawn as a two-frame sprite, with the frames stacked vertically. It is
 * placed at another sprite's horizontal midpoint and moved down on each step. loadImage must run
 * before createSprite, and createSprite must run before any other call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import obranor.GameCanvas;
import obranor.ImageScaler;

public final class Coin {

    private GameCanvas game;
    private Image image;
    private Sprite sprite;
    private int speed;

    public Coin(GameCanvas game) {
        this.game = game;
        // Falls a fixed 1/40 of the screen height per move, for example 8 pixels on a
        // 320-pixel-high screen.
        speed = game.screenHeight / 40;
    }

    public void loadImage() {
        try {
            int w = (int) (game.screenWidth * 0.0875);
            // The height is doubled after truncation so it stays even, and the two half-height
            // frames then divide the image exactly.
            int h = 2 * (int) (game.screenHeight * 0.246875 / 2.5);
            image = ImageScaler.scale(Image.createImage("/res/items/bullet/missile-1.png"), w, h);
        } catch (Exception e) {
            System.out.println("Exception in loading Bullet " + e);
        }
    }

    public void createSprite() {
        // The frame height is half the image, which gives two frames, one above the other.
        sprite = new Sprite(Image.createImage(image), image.getWidth(), image.getHeight() / 2);
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setActive(boolean t) {
        sprite.setVisible(t);
    }

    /**
     * Takes the given sprite's top edge, not its bottom edge.
     */
    public void attach(Sprite sprite) {
        this.sprite.setPosition(sprite.getX() + sprite.getWidth() / 2, sprite.getY());
    }

    public void move() {
        sprite.move(0, speed);
    }

    public void animate() {
        sprite.nextFrame();
    }

    public void draw(Graphics g) {
        sprite.paint(g);
    }
}
