/*
 * Resizes an image by nearest-neighbour sampling of its ARGB pixels into a new array of the
 * requested size.
 */
package obranor;

import javax.microedition.lcdui.Image;

public final class ImageScaler {

    /** Nearest-neighbour copy of the image at exactly the size asked, transparency kept. */
    public static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] pixels = new int[sourceWidth * sourceHeight];
        source.getRGB(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Source row offset for output row y is floor(y*sourceHeight/height)*sourceWidth; for
            // example, a 10-row source scaled to 20 rows maps rows 0 and 1 both to source row 0.
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                scaled[y * width + x] = pixels[row + x * sourceWidth / width];
            }
        }
        // Passing true keeps the alpha channel.
        return Image.createRGBImage(scaled, width, height, true);
    }
}
