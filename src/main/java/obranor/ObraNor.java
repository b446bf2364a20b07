/*
 * Launches the game. The first startApp reads the store and support properties and loads the
 * control and bar images into shared static fields, then builds and resets the canvas. Every
 * startApp call makes that canvas current.
 */
package obranor;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ObraNor extends MIDlet {

    GameCanvas canvas;

    protected void startApp() {
        // The null check keeps a later startApp, such as a resume after pauseApp, from reloading
        // the images or resetting the round in progress.
        if (this.canvas == null) {
            Assets.storeUrl = getAppProperty("Store-URL");
            Assets.supportUrl = getAppProperty("Support-URL");
            try {
                Ui.toggleImage = Image.createImage("/res/items/controls/toggle.png");
                Ui.exitButtonImage = Image.createImage("/res/items/controls/exit-button.png");
                Assets.topBarImage = Image.createImage("/res/items/controls/top-bar.png");
                Assets.bottomBarImage = Image.createImage("/res/items/controls/bottom-bar.png");
            } catch (IOException ex) {
                // A failed load is only logged and the canvas is still built; the image that
                // failed and those after it stay unset.
                System.out.println("Exception loadImage--ObraNor " + ex);
            }
            this.canvas = new GameCanvas(this);
            this.canvas.reset();
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void quit() {
        // destroyApp runs first, then the platform is told that the MIDlet has ended.
        destroyApp(true);
        notifyDestroyed();
    }
}
