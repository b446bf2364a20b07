/*
 * Checks that the large emulated device gives a 240x320 screen and that a fresh start plays with
 * score 0 and strength at a quarter of the height, which is 80.
 */
package obranor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ObraNorTest {

    @Test
    public void startsOnThePlayFieldSetUpForARound() {
        Phone phone = new Phone();
        assertEquals(240, Screen.width);
        assertEquals(320, Screen.height);

        phone.ready();
        assertTrue(GameCanvas.running);
        assertEquals(0, phone.get("score"));
        assertEquals(Screen.height / 4, phone.get("strengthLevel"));
        // the backdrop, not the orientation message
        assertEquals(0x87ceeb, Phone.pixel(225, 150));
    }
}
