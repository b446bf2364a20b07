/*
 * A horizontally moving enemy uses a two-frame sprite chosen by image index. respawn puts it at
 * the left or right screen edge on a lane picked at random from a fixed table of heights. move
 * shifts it by a speed derived from the screen width. loadImage must run before createSprite.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import obranor.GameCanvas;
import obranor.ImageScaler;

public final class Enemy {

    private GameCanvas game;
    private Image image;
    private Sprite sprite;
    private int speed;

    public Enemy(GameCanvas game, int index) {
        this.game = game;
        // For example, a 240-pixel-wide screen gives 2 pixels per move.
        speed = game.screenWidth / 120;
    }

    public void loadImage(int index) {
        try {
            // The width is doubled after truncation so it is even and splits into two equal
            // side-by-side frames.
            int width = 2 * (int) (game.screenWidth * 0.1875);
            int height = (int) (game.screenHeight * 0.11875);

            image = ImageScaler.scale(Image.createImage("/res/items/enemy/enemy" + index + ".png"), width, height);

        } catch (Exception e) {
            System.out.println("Exception in loading Enemy" + e);
        }
    }

    public void createSprite() {
        sprite = new Sprite(image, image.getWidth() / 2, image.getHeight());
    }

    public void setActive(boolean t) {
        sprite.setVisible(t);
    }

    public Sprite getSprite() {
        return sprite;
    }

    /**
     * Direction codes 0 and 1 move right and 2 to 4 move left. Any other code leaves the sprite
     * where it is.
     */
    public void move(int direction) {
        switch (direction) {
            case 0: // moves right
            case 1:
                sprite.move(speed, 0);
                break;
            case 2: // moves left
            case 3:
            case 4:
                sprite.move(-speed, 0);
                break;
        }
    }

    public void animate() {
        sprite.nextFrame();
    }

    /**
     * Builds a new Random and a lane table on every call. The lanes are fractions of the screen
     * height; on a 320-pixel screen, lane[0] is 230 and lane[1] is 640/3 = 213.
     */
    public void respawn(int region) {
        Random random = new Random();
        int[] lane = new int[9];
        lane[0] = 230 * game.screenHeight / 320;
        lane[1] = 2 * game.screenHeight / 3;
        lane[2] = 240 * game.screenHeight / 320;
        lane[3] = 21 * game.screenHeight / 32;
        lane[4] = 24 * game.screenHeight / 32;
        lane[5] = 22 * game.screenHeight / 32;
        lane[6] = 250 * game.screenHeight / 320;
        lane[7] = 10 * game.screenHeight / 16;
        lane[8] = 23 * game.screenHeight / 32;

        // Regions 0 and 1 spawn at x = 0, using lanes 0 to 3 and 4 to 6. Regions 2 to 4 spawn at x
        // = screenWidth, using lanes 0 to 6, 6 to 8 and 0 to 7. Any other region leaves the
        // position unchanged.
        if (region == 0) {
            sprite.setPosition(0, lane[random.nextInt(4)]);
        } else if (region == 1) {
            sprite.setPosition(0, lane[random.nextInt(3) + 4]);
        } else if (region == 2) {
            sprite.setPosition(game.screenWidth, lane[random.nextInt(7)]);
        } else if (region == 3) {
            sprite.setPosition(game.screenWidth, lane[random.nextInt(3) + 6]);
        } else if (region == 4) {
            sprite.setPosition(game.screenWidth, lane[random.nextInt(8)]);
        }
    }

    public void draw(Graphics g) {
        sprite.paint(g);
    }
}
