/*
 * Plays rounds through Phone and checks movement and combat. The plane moves with keys and presses
 * and stops at the screen edges. Bullets fire, and a hit on an enemy scores and blasts it. Enemies
 * cross their lanes and return to their spawn, and their bombs take strength from the plane in
 * fixed steps. Some steps move sprites between frames on the event thread so that the checks
 * cannot race the game loop.
 */
package obranor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import unnamed.Coin;
import unnamed.Effect;
import unnamed.Enemy;
import unnamed.Hazard;
import unnamed.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayTest {

    @Test
    public void keysAndPressesMoveThePlaneUpToTheEdges() {
        Phone phone = new Phone().ready();
        Sprite plane = Player.sprite;
        int start = plane.getX();

        phone.keys.keyPressed(Canvas.KEY_NUM6);
        Phone.waitFor(() -> plane.getX() > start);
        phone.keys.keyReleased(Canvas.KEY_NUM6);
        assertStill(plane);

        int x = plane.getX();
        // A press 10 pixels left of the plane's x moves the plane left while the press is held.
        phone.keys.pointerPressed(x - 10, 250);
        Phone.waitFor(() -> plane.getX() < x);
        phone.keys.pointerReleased(x - 10, 250);
        assertStill(plane);

        phone.keys.keyPressed(Canvas.KEY_NUM4);
        Phone.waitFor(() -> plane.getX() <= 0);
        assertStill(plane);
        // The stop at the left edge may overshoot by less than a fortieth of the width, which is 6
        // pixels on a 240-wide screen.
        assertTrue(plane.getX() > -Screen.width / 40);
        phone.keys.keyReleased(Canvas.KEY_NUM4);

        phone.keys.keyPressed(Canvas.KEY_NUM6);
        Phone.waitFor(() -> plane.getX() + plane.getWidth() >= Screen.width);
        assertStill(plane);
        // The same tolerance applies past the right edge.
        assertTrue(plane.getX() + plane.getWidth() < Screen.width + Screen.width / 40);
    }

    /**
     * Waits two frames for motion to settle, then requires x to stay unchanged across four more
     * frames.
     */
    private static void assertStill(Sprite sprite) {
        Phone.frames(2);
        int x = sprite.getX();
        Phone.frames(4);
        assertEquals(x, sprite.getX());
    }

    @Test
    public void bulletsFallFromThePlaneAndOneThatMeetsAnEnemyBlastsItForTwentyFivePoints() {
        Phone phone = new Phone().ready();
        Sprite plane = Player.sprite;
        Coin[] coins = (Coin[]) phone.get("coins");
        Enemy[] enemies = (Enemy[]) phone.get("enemies");
        Sprite bullet = coins[0].getSprite();

        // a tap on the plane and key 5 fire, four bullets at the most
        phone.keys.pointerPressed(plane.getX() + plane.getWidth() / 2, plane.getY() + plane.getHeight() / 2);
        // The tap and five presses of key 5 ask for more bullets than the limit, and exactly four
        // must end up visible.
        for (int i = 0; i < 5; i++) {
            phone.keys.keyPressed(Canvas.KEY_NUM5);
        }
        Phone.frames(2);
        int flying = 0;
        for (int i = 0; i < coins.length; i++) {
            if (coins[i].getSprite().isVisible()) {
                flying++;
                // Each visible bullet must be below the plane's y.
                assertTrue(coins[i].getSprite().getY() > plane.getY());
            }
        }
        assertEquals(4, flying);

        // an enemy in the way of the first bullet, above the lanes where no other enemy is
        Phone.waitFor(() -> bullet.getY() >= 100);
        // hit holds the bullet's x, the enemy's y, the score before the hit, and 1 if the bullet
        // was still visible above y 160.
        int[] hit = new int[4];
        phone.between(() -> {
            hit[3] = bullet.isVisible() && bullet.getY() < 160 ? 1 : 0;
            hit[0] = bullet.getX();
            hit[1] = bullet.getY() + 10;
            hit[2] = (Integer) phone.get("score");
            // Enemy 0 is placed 10 pixels below the bullet, in the bullet's column.
            enemies[0].getSprite().setPosition(hit[0], hit[1]);
            enemies[0].getSprite().setVisible(true);
        });
        Phone.frames(2);
        assertEquals(1, hit[3]);

        // A hit adds 25 points, puts the blast where the enemy was placed, and hides the bullet.
        assertEquals(hit[2] + 25, phone.get("score"));
        Sprite blast = ((Effect) phone.get("effects")).getSprite();
        assertEquals(hit[0], blast.getX());
        assertEquals(hit[1], blast.getY());
        assertFalse(bullet.isVisible());
        // back at its spawn, on the left edge, in one of its lanes
        Sprite enemy = enemies[0].getSprite();
        assertTrue(enemy.getX() < 10);
        // The lane band runs from 21/32 of the height to 240/320 of it, which is y 210 to 240 on a
        // 320-high screen.
        assertTrue(enemy.getY() >= 21 * Screen.height / 32 && enemy.getY() <= 240 * Screen.height / 320);
    }

    @Test
    public void enemiesCrossTheirLanesAndComeBackAndTheirBombsWearThePlaneDown() {
        Phone phone = new Phone().ready();
        Enemy[] enemies = (Enemy[]) phone.get("enemies");
        Hazard[] bombs = (Hazard[]) phone.get("hazards");
        Sprite right = enemies[0].getSprite();
        Sprite left = enemies[2].getSprite();

        Phone.waitFor(() -> right.isVisible() && left.isVisible());
        int r = right.getX();
        int l = left.getX();
        Phone.frames(3);
        // enemies[0] moves right and enemies[2] moves left.
        assertTrue(right.getX() > r);
        assertTrue(left.getX() < l);

        // past the far edge, each goes back to its spawn
        phone.between(() -> {
            // Each enemy is placed 2 pixels short of leaving its far side; both must then be back
            // past the middle on their spawn side.
            right.setPosition(Screen.width - 2, right.getY());
            left.setPosition(2 - left.getWidth(), left.getY());
        });
        Phone.waitFor(() -> right.getX() < Screen.width / 2 && left.getX() > Screen.width / 2);

        // a bomb leaves its enemy at a set column and goes up
        int[] up = {-1, 0};
        Phone.waitFor(() -> {
            for (int i = 0; i < bombs.length; i++) {
                if (bombs[i].getSprite().isVisible()) {
                    up[0] = i;
                    up[1] = bombs[i].getSprite().getY();
                    return true;
                }
            }
            return false;
        });
        Sprite bomb = bombs[up[0]].getSprite();
        // Bomb i starts at column 30*(i+2) scaled to the width, so bomb 0 is at x 60 on a 240-wide
        // screen.
        assertEquals(30 * (up[0] + 2) * Screen.width / 240, bomb.getX());
        // The bomb must rise, or be hidden if it has already finished.
        Phone.waitFor(() -> bomb.getY() < up[1] || !bomb.isVisible());

        // one that meets the plane blasts there and takes a step off the strength
        int full = Screen.height / 4;
        Phone.waitFor(() -> (Integer) phone.get("strengthLevel") < full);
        // Strength starts at height/4, which is 80, and drops in multiples of height/32, which is
        // 10.
        assertEquals(0, (full - (Integer) phone.get("strengthLevel")) % (Screen.height / 32));
        Sprite blast = ((Effect) phone.get("effects")).getSprite();
        // The blast must sit above the plane's bottom edge.
        assertTrue(blast.getY() < Player.sprite.getY() + Player.sprite.getHeight());
    }
}
