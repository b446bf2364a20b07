/*
 * Static control images, set by ObraNor.startApp, and a toggle sprite.
 */
package obranor;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class Ui {

    static Sprite toggleSprite;
    static Image toggleImage, exitButtonImage;
}
