/*
 * Drives the started MIDlet through Phone to check pausing and resuming, opening the store and
 * support links, the end of a round with saving of the best score, exiting, and a turned screen.
 * The tests press keys, tap points, and read pixels, static flags and private fields.
 */
package obranor;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import org.microemu.MIDletBridge;

import unnamed.Enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ControlsTest {

    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

    @Test
    public void keysAndTapsPauseAndResumeAndNothingMovesWhilePaused() {
        Phone phone = new Phone().ready();
        Enemy[] enemies = (Enemy[]) phone.get("enemies");

        phone.press(Canvas.KEY_STAR);
        // Key star pauses and key pound resumes.
        assertPaused(phone, enemies);
        phone.press(Canvas.KEY_POUND);
        assertPlaying(phone, enemies);

        // the toggle at the bottom left
        phone.tap(5, Screen.height - 5);
        assertPaused(phone, enemies);
        phone.tap(5, Screen.height - 5);
        assertPlaying(phone, enemies);

        // the pause image in the middle
        phone.tap(5, Screen.height - 5);
        assertPaused(phone, enemies);
        // The first tap on the toggle pauses again, so this tap at the centre is the one that
        // resumes.
        phone.tap(Screen.width / 2, Screen.height / 2);
        assertPlaying(phone, enemies);
    }

    /**
     * Paused means the running flag is off, the toggle shows frame 0, and holding key 6 for four
     * frames moves neither the enemies nor the plane.
     */
    private static void assertPaused(Phone phone, Enemy[] enemies) {
        assertFalse(GameCanvas.running);
        assertEquals(0, Ui.toggleSprite.getFrame());
        String before = positions(enemies);
        phone.keys.keyPressed(Canvas.KEY_NUM6);
        int x = unnamed.Player.sprite.getX();
        Phone.frames(4);
        phone.keys.keyReleased(Canvas.KEY_NUM6);
        assertEquals(before, positions(enemies));
        assertEquals(x, unnamed.Player.sprite.getX());
    }

    /**
     * Playing means the running flag is on, the toggle shows frame 1, and the enemies move on
     * their own within waitFor's limit.
     */
    private static void assertPlaying(Phone phone, Enemy[] enemies) {
        assertTrue(GameCanvas.running);
        assertEquals(1, Ui.toggleSprite.getFrame());
        String before = positions(enemies);
        Phone.waitFor(() -> !before.equals(positions(enemies)));
    }

    /**
     * Joins the enemy x positions with commas, so any move shows up as a changed string.
     */
    private static String positions(Enemy[] enemies) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < enemies.length; i++) {
            sb.append(enemies[i].getSprite().getX()).append(',');
        }
        return sb.toString();
    }

    @Test
    public void theHighlightAndTheBarsOpenTheStoreAndSupportLinks() {
        Phone phone = new Phone().ready();
        // The addresses come from the suite attributes that Phone passes to the emulator.
        assertEquals("http://localhost/store", Assets.storeUrl);
        assertEquals("http://localhost/support", Assets.supportUrl);

        phone.press(-1);
        // Key -1 from play puts the highlight on the top bar, turning row 35 the highlight colour,
        // and pauses the game.
        assertEquals(0x00ff00, Phone.pixel(Screen.width / 2, 35));
        assertFalse(GameCanvas.running);
        phone.press(-5);
        Phone.waitFor(() -> Phone.requests.contains(REQUEST + Assets.storeUrl));

        // Two -2 presses move the highlight from the top bar down to the bottom bar.
        phone.press(-2);
        phone.press(-2);
        assertEquals(0x00ff00, Phone.pixel(Screen.width / 2, Screen.height - 37));
        phone.press(-5);
        Phone.waitFor(() -> Phone.requests.contains(REQUEST + Assets.supportUrl));

        // Clearing the list keeps the tap checks from passing on the requests the keys already
        // made.
        Phone.requests.clear();
        phone.tap(Screen.width / 2, 5);
        Phone.waitFor(() -> Phone.requests.contains(REQUEST + Assets.storeUrl));
        phone.tap(Screen.width / 2, Screen.height - 5);
        Phone.waitFor(() -> Phone.requests.contains(REQUEST + Assets.supportUrl));
        assertFalse(GameCanvas.running);
    }

    @Test
    public void theRoundEndsAtNoStrengthAndABetterScoreIsSaved() throws Exception {
        Phone phone = new Phone().ready();
        // endRound forces a score of 75 with no strength left, and the saved best becomes the text
        // "75".
        phone.endRound(75);
        assertEquals("75", Phone.best());

        // started again, a lower score leaves the saved best
        new Phone(false).ready().endRound(25);
        assertEquals("75", Phone.best());
    }

    @Test
    public void theRightSoftKeyAndTheExitButtonEndTheMidlet() {
        new Phone().press(-7);
        // Ending is seen when the bridge's current MIDlet is no longer an ObraNor.
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ObraNor));

        new Phone().tap(Screen.width - 5, Screen.height - 5);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ObraNor));
    }

    @Test
    public void aTurnedScreenStopsTheGameWithAMessageUntilTurnedBack() {
        Phone phone = new Phone().ready();
        // sizeChanged with width and height swapped runs on the event thread between frames.
        phone.between(() -> phone.canvas.sizeChanged(Screen.height, Screen.width));
        Phone.frames(2);
        assertFalse(GameCanvas.running);
        // The point (225,150) must show the message colour while the screen is turned, and show
        // the backdrop colour again once it is turned back.
        assertEquals(0x191919, Phone.pixel(225, 150));

        phone.between(() -> phone.canvas.sizeChanged(Screen.width, Screen.height));
        Phone.frames(2);
        assertEquals(0x87ceeb, Phone.pixel(225, 150));
    }
}
