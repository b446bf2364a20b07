/*
 * Shared static bar images and link addresses, set by ObraNor.startApp.
 */
package obranor;

import javax.microedition.lcdui.Image;

final class Assets {

    static Image topBarImage, bottomBarImage;
    static String storeUrl, supportUrl;
}
