/*
 * Loads the player ship as a three-frame sprite and places it near the top centre of the screen.
 * It then shifts the ship sideways by a screen-relative speed. The sprite is static, so every
 * Player instance shares one ship.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import obranor.GameCanvas;
import obranor.ImageScaler;

public final class Player {

    private GameCanvas game;
    private Image image;
    public static Sprite sprite;
    private int speed;

    public Player(GameCanvas game) {
        this.game = game;
    }

    public void loadImage() {
        try {
            // The width is a multiple of 3 so it splits into three equal frames. On a 240-pixel
            // screen it becomes 3 × 64 = 192.
            int width = 3 * (int) (game.screenWidth * (1.0 / 3) * 0.8);
            int height = (int) (game.screenHeight * 0.128125);
            // speed is set only here, so move uses 0 until loadImage has run.
            speed = game.screenWidth / 40;

            image = ImageScaler.scale(Image.createImage("/res/items/player/mainship.png"), width, height);

        } catch (Exception e) {
            System.out.println("Exception in loading Plane " + e);
        }
    }

    public void createSprite() {
        sprite = new Sprite(Image.createImage(image), image.getWidth() / 3, image.getHeight());
    }

    public void place() {
        // The y position is 60/320 of the height, for example y = 60 on a 320-pixel screen.
        sprite.setPosition(game.getWidth() / 2 - sprite.getWidth() / 4, 60 * game.getHeight() / 320);
    }

    public void move(int direction) {
        // direction scales the step: -1 moves left, 1 moves right and 0 stays.
        sprite.move(speed * direction, 0);
    }
}
