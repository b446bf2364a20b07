/*
 * Ends rounds through Phone and checks the options menu that follows. It reads the highlight from
 * pixels, starts a fresh round with Play by key and by tap, and follows Exit to the exit screen.
 * It then checks that the best and last scores are drawn, also on a taller screen, and ends the
 * MIDlet with the exit button.
 */
package obranor;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import org.microemu.MIDletBridge;

import unnamed.Enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OptionsMenuTest {

    @Test
    public void playStartsANewRoundByKeyOrByTap() throws Exception {
        Phone phone = new Phone().ready();
        phone.endRound(75);
        // (60,140) is on Play's left border in the 240x320 layout, showing the highlight colour
        // while Play is selected.
        assertEquals(0x00ff00, Phone.pixel(60, 140));

        // a key the menu does not use changes nothing
        phone.press(Canvas.KEY_NUM1);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
        assertEquals(0x00ff00, Phone.pixel(60, 140));

        // Key -5 chooses the selected option, which is Play.
        phone.press(-5);
        assertNewRound(phone);

        // a better round replaces the saved score; a tap on Play starts again
        phone.ready().endRound(100);
        assertEquals("100", Phone.best());
        // (120,140) falls in Play's row, since (140-120)/40 = 0.
        phone.tap(120, 140);
        assertNewRound(phone);
    }

    /**
     * A new round has score 0, full strength, enemy 0 at the left edge and enemy 4 at the right
     * edge.
     */
    private static void assertNewRound(Phone phone) {
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.gameState);
        assertEquals(0, phone.get("score"));
        assertEquals(Screen.height / 4, phone.get("strengthLevel"));
        Enemy[] enemies = (Enemy[]) phone.get("enemies");
        assertEquals(0, enemies[0].getSprite().getX());
        assertEquals(Screen.width, enemies[4].getSprite().getX());
    }

    @Test
    public void exitLeadsToTheExitScreenWithTheBestAndLastScore() {
        Phone phone = new Phone().ready();
        phone.endRound(50);
        // -2 moves the highlight to Exit at y 160 to 199 and leaves Play's border white.
        phone.press(-2);
        assertEquals(0x00ff00, Phone.pixel(60, 180));
        assertEquals(0xffffff, Phone.pixel(60, 140));
        phone.press(-5);

        // Exit clears the active menu, then the game-over flag is awaited.
        assertNull(OptionsMenu.activeScreen);
        Phone.waitFor(() -> (Boolean) phone.get("gameOver"));
        assertEquals(0xf0e0b0, Phone.pixel(20, 150));
        assertTrue(written(112) && written(168));
        // the scores are drawn on a screen of a height between 320 and 400 too
        phone.between(() -> phone.canvas.screenHeight = 360);
        Phone.frames(2);
        // The expected score rows scale by 360/320, so 114 becomes 128 and 172 becomes 193 under
        // integer division.
        assertTrue(written(114 * 360 / 320) && written(172 * 360 / 320));
        phone.between(() -> phone.canvas.screenHeight = Screen.height);

        phone.tap(Screen.width - 5, Screen.height - 5);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ObraNor));
    }

    /** Whether a score stands at two thirds of the width, at this height. */
    private static boolean written(int y) {
        // Searches the 20 rows from y and the columns 150 to 169 on a 240-wide screen for a black
        // pixel.
        for (int dy = 0; dy < 20; dy++) {
            for (int x = 2 * Screen.width / 3 - 10; x < 2 * Screen.width / 3 + 10; x++) {
                if (Phone.pixel(x, y + dy) == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
