/*
 * Runs a full-screen arcade game in which paint both draws each frame and, while play is active,
 * advances it by moving the player, enemies, coins and hazards and resolving their collisions. Key
 * and pointer handlers only set flags such as moveLeft, moveRight, paused, running, coinFired and
 * selectedIndex, and the next paint reads them, so input and simulation meet through shared fields
 * and the static running, paused, gameOver and gameState. When gameState is STATE_MENU, drawing
 * and input go to the OptionsMenu instead. The constructor loads images and builds sprites, and
 * reset() must follow it because it positions those sprites. Strength falling to zero starts a
 * death countdown that ends in the menu or a game-over screen.
 */
package obranor;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Backdrop;
import unnamed.Coin;
import unnamed.Effect;
import unnamed.Enemy;
import unnamed.Hazard;
import unnamed.Player;

public final class GameCanvas extends Canvas{

    
    /**
     * Created once in the constructor. It runs FrameTask after 100 ms and then with a 50 ms fixed
     * delay.
     */
    private Timer timer;
   
    /**
     * The middle of three selectable slots. Slot 0 is the top bar (store link), startSlot is
     * normal play, and startSlot + 1 is the bottom bar (support link).
     */
    private int startSlot=1;
     public int screenHeight = Screen.height,  screenWidth = Screen.width;
    /**
     * Distance of the top and bottom bars from the screen edges, set in the constructor: 35 px for
     * heights up to 320, otherwise 50.
     */
    private static int hudOffset = 0;
    private int selectedIndex = startSlot;
    /**
     * Bounds used when the selection keys cycle through slots. With both wrapEnabled entries true
     * they are 0 and 2.
     */
    private int minIndex,  maxIndex;
    /**
     * Entry 0 lets the top slot be selected and entry 1 the bottom slot. The constructor turns
     * them into minIndex and maxIndex.
     */
    private static boolean[] wrapEnabled = {true, true};
    /**
     * Cleared by sizeChanged when the canvas no longer matches Screen's dimensions. paint then
     * shows only a message, and key and pointer input is ignored.
     */
    private boolean screenSizeOk = true;
    
    /**
     * Static flag checked by paint before stepping the game. Input handlers, openStoreLink,
     * openSupportLink and the death sequence change it.
     */
    public static boolean running = true;
    public static int STATE_PLAY = 1;
    /**
     * pointerReleased treats STATE_PAUSE like STATE_PLAY. Any other state sends input to the menu.
     */
    private static int STATE_PAUSE = 2;
    public static int STATE_MENU = 3;
    public static int gameState = STATE_PLAY;
    
    /**
     * Fixed in the constructor at 7 coins, 5 enemies and 5 hazards, and used as loop bounds
     * everywhere.
     */
    private  int  coinCount, enemyCount, hazardCount;
     private ObraNor midlet;
    
   
    private Backdrop backdrop;
    private Player player;

    private Enemy[] enemies;
    private Coin[] coins;
    private Hazard[] hazards;
    private Effect effects;
    private OptionsMenu menu;
    
    /**
     * counter is shared by three timers: the ready-message frames, the enemy appearance schedule
     * and the death countdown. strengthLevel is the player's health, drawn as a bar of twice its
     * height, and increment is the loss per hazard hit.
     */
    private int counter, increment, strengthLevel;
    private boolean moveLeft, moveRight, pausedFlag;
    /**
     * The play area's limits. Coins are recycled below fieldBottom, hazards are recycled at
     * fieldTop, and the player cannot pass fieldRight.
     */
    private int tempTop, fieldRight,  fieldTop,  fieldBottom;
    private static int score;
    private static int highScore =0;
   private Sprite pauseSprite;
   private Image gameOverImage, exitImage;
    /**
     * Shared loop index reused by reset, moveEnemies, moveHazards, moveCoins and loadImages. It
     * carries no meaning between calls.
     */
    private int active;
    /**
     * Counts frames the hit effect has been visible. checkCollisions hides the effect when this
     * reaches 3.
     */
    private int effectFrames;
    
    private static boolean gameOver;
    private static boolean paused;
    private boolean dead;
    /**
     * While true, paint shows the ready image and skips simulation until counter passes 40.
     */
    private boolean readyShown;
    private Image readyImage;
    private Image pauseImage;
    /**
     * One flag per coin meaning the coin is in flight. Input only ever sets slots 0 to 3, so at
     * most four coins fly at once.
     */
    private boolean[] coinFired;
    /**
     * True while hazard i has left its enemy and is travelling. moveHazards only moves an idle
     * hazard along with its enemy.
     */
    private boolean[] hazardActive;
    
    
    private Font hudFont;
    
    
    /**
     * Sizes the object arrays, reads the stored high score and picks the HUD offset and font from
     * the screen height. It then builds the menu, backdrop, player, enemies, coins, hazards and
     * effect, because loadImages and createSprites call into each of them. The timer is started
     * last, after everything else is built.
     */
    GameCanvas(ObraNor midlet){
      
         Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        
        coinCount = 7;     
        enemyCount = 5;        
        hazardCount = 5;
        
        enemies = new Enemy[enemyCount];
        coins=  new Coin[coinCount];    
        hazards = new Hazard[hazardCount];      

        coinFired = new boolean[coinCount];
        hazardActive = new boolean[hazardCount];
 
        setFullScreenMode(true);
        this.midlet = midlet;
        // parseInt throws NumberFormatException if the stored text is not a decimal integer, which
        // would abort construction.
        highScore = Integer.parseInt(Storage.load("MAXscore", "0"));
        
        if (screenHeight <= 320) {
            hudOffset = 35;
        } else {
            hudOffset = 50;
        }
        
        
        if (screenHeight <= 240) {
            this.hudFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            this.hudFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        
        
 //=============Instantiating some objects================//
      
         menu = new OptionsMenu(this.midlet);
         
        backdrop = new Backdrop( this );   
        player = new Player( this );
       
         for (int i = 0; i < enemyCount; i++) {
            // Each enemy also receives the total enemy count.
            enemies[i] = new Enemy(this,enemyCount);

        }
                 
        for (int i = 0; i < coinCount; i++) {     
             coins[i] = new Coin(this);       
        }
        
        for (int i = 0; i < hazardCount; i++) {      
            hazards[i] = new Hazard(this);
         }
    
        effects = new Effect( this );
        
        
            // If the top slot may not be selected, the lower bound rises to 1.
            if (wrapEnabled[0]) {
            this.minIndex = 0;
        } else {
             this.minIndex = 1;
        }

        // With bottom wrap the upper bound is startSlot + 1 = 2; without it the selection stops at
        // startSlot.
        if (wrapEnabled[1]) {
             this.maxIndex = this.startSlot + 1;
        } else {
             this.maxIndex =this.startSlot;
        }


        // Load images and create sprites
        loadImages();
        // Must run after loadImages, because it builds pauseSprite from pauseImage loaded there.
        createSprites();
        
         // Create and start game timer
        if (timer == null) {
             this.timer = new Timer();
              this.timer.schedule(new FrameTask(this), 100, 50);
        }
        
        
    }
    
    
   
    
    /**
     * Prepares a new round. It clears every flag and busy slot and recomputes the field limits
     * from the top bar height. It then repositions the backdrop, toggle, player and pause sprite,
     * respawns each enemy by index, attaches each coin to the player and zeroes the score. It uses
     * sprites made by createSprites, so it only works after the constructor has finished.
     */
    public final void reset() {
       
       // Makes the round open with the ready image; simulation waits until it is cleared in paint.
       this.readyShown = true;
       paused = false;
       this.dead = false;
       this.pausedFlag = false;
       gameOver = false;
       
       for (this.active = 0;  this.active < this.hazardCount; this.active++) {
            this.hazardActive[ this.active] = false;
        }
        for (this.active = 0;  this.active < this.coinCount; this.active++) {
             this.coinFired[ this.active] = false;
        }
        
        // Set base variables
         this.tempTop = 0;
         this.fieldRight = this.screenWidth;
         // The bottom limit is measured from the top bar's height as well, so both margins equal
         // that image's height.
         this.fieldTop = Assets.topBarImage.getHeight();
         this.fieldBottom = getHeight()- Assets.topBarImage.getHeight();

         new Random();
        
        // Reset and position all objects
         this.backdrop.reset();
       // The toggle sits at the bottom-left corner. Frame 1 is the playing state, and
       // pointerReleased pauses when it sees frame 1.
       Ui.toggleSprite.setPosition(0, this.screenHeight - Ui.toggleImage.getHeight());
       Ui.toggleSprite.setFrame(1);
        
        this.counter = 0;
        
        // Set player strength level
        this.strengthLevel = (screenHeight / 4);
        this.increment = (screenHeight / 32);
        
        // Reset player position
        this.player.place();
        Player.sprite.setVisible(true);
        
        // Center the pause sprite
        this.pauseSprite.setPosition((this.screenWidth / 2) - (this.pauseSprite.getWidth() / 2),
                                      (this.screenHeight / 2) - (this.pauseSprite.getHeight() / 2));
           
         // Every enemy is deactivated before any respawns, and each respawn receives its own
         // index.
         for ( int i=0; i <enemyCount; i++) {
              this.enemies[i].setActive(false);
        }
         
          for ( this.active=0; this.active <enemyCount; this.active++) {
              this.enemies[this.active].respawn(this.active);
        }
         
            // Reset all coins
         
         for ( int i=0; i <coinCount; i++) {   
              this.coins[i].attach(Player.sprite);
              this.coins[i].setActive(false);
              
        }
         
           // Reset all hazards
         
         for ( int i=0; i <enemyCount; i++) {    
              this.hazards[i].setActive(false);
              
        }
         
        
        this.effects.setActive(false);
        // score and running are static, so this also clears anything left from a previous round.
        score = 0;
        running = true;
    }

    /**
     * Accepts only the exact Screen dimensions. Any other size, such as after rotation, sets
     * screenSizeOk false, and a later return to those dimensions sets it back.
     */
    protected final void sizeChanged(int width, int height) {
        if ((width == Screen.width)
                && (height == Screen.height)) {
            this.screenSizeOk = true;
        } else {
            this.screenSizeOk = false;
        }
    }
    
    
    
    
    /**
     * Draws one frame and, during play, also steps the game, so the game advances only as often as
     * paint is called. The order is: backdrop, strength bar, score, enemies, coins, hazards,
     * effect, player, overlays, simulation step, death and game-over handling, then the bars, exit
     * button and toggle.
     */
    protected final void paint(Graphics g) {
        
    
                
        if (!this.screenSizeOk) {            
            // Stops the simulation while the size is wrong. Restoring the size does not set
            // running back; later input must do that.
            running = false;
            
            // Fill full screen with background color
            int width = getWidth();
            int height = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, width, height);
            
            // Draw error message text
            g.setColor(0xFFFFFF);
            // Anchor 17 is TOP|HCENTER, so each line is centred on width / 2 with its top at the
            // given y.
            g.drawString("screen orientation change", width / 2, 55, 17);
            g.drawString("is not supported", width / 2,  75, 17);
            g.drawString("Please switch back to", width / 2,  95, 17);
            g.drawString("previous screen orientation", width / 2,  115,17);
         
        } else {
              // Clear the screen
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, screenWidth, screenHeight);
            
            // Set clipping
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0Xffffff);
        
        if ( gameState == STATE_PLAY){
            
            this.backdrop.draw(g);   
            g.setColor(0xffff00);
            // The bar's x is w/16 - w/48 and its width is w/48; at width 240 that is x = 10, width
            // 5. Its height is strengthLevel * 2, so full strength (screenHeight / 4) exactly
            // fills the red outline of height screenHeight / 2.
            g.fillRect(this.screenWidth / 16 - this.screenWidth / 48,
                    this.screenHeight / 4,
                    this.screenWidth / 48, this.strengthLevel << 1);
            g.setColor(0xff0000);
            g.drawRect(this.screenWidth / 16 - this.screenWidth / 48,
                    this.screenHeight / 4,
                    this.screenWidth / 48,
                    this.screenHeight / 2);
        
             // Draw the HUD
            g.setColor(0x0);
            g.setFont(this.hudFont);
            g.setColor(0, 0, 0);
            
           // Above 320 px the score moves down by screenHeight / 320 in integer division: a height
           // of 400 gives 50 + 1 = 51.
           if (this.screenHeight<=320) {
                g.drawString("SCORE: " + score + "", screenWidth/2, hudOffset , 17);

            } else  if (this.screenHeight>320) {
                g.drawString("SCORE: " + score + "", screenWidth/2, hudOffset + screenHeight / 320 , 17);
            }
            
            // Later draws cover earlier ones, so the player sprite, drawn after these, appears
            // above enemies, coins, hazards and the effect.
            for (int i = 0; i <enemyCount; i++) {
                this.enemies[i].draw(g);
            }

            for (int i = 0; i <coinCount; i++) {
                this.coins[i].draw(g);
            }

            for (int i = 0; i <hazardCount; i++) {
                this.hazards[i].draw(g);
            }

            effects.draw(g);

            
            
            Player.sprite.paint(g);
            
            
            
            
            // Draw the ready message image
            if (readyShown) {
                g.drawImage(this.readyImage, (this.screenWidth / 2), (this.screenHeight / 2), 3);

                // Display ready message for a number of frames
                if (this.counter > 40) {
                    this.readyShown = false;
                    this.counter = 0;
                    
                }
                this.counter++;
            }
            
            // A paused game shows the pause sprite and switches the toggle to frame 0, which
            // pointerReleased reads as "resume on tap".
            if (paused) {
                this.pauseSprite.paint(g);
                Ui.toggleSprite.setFrame(0);
                
            }
            
             // Handle movement and collisions
            if (running && !this.dead && !paused && !readyShown && ! gameOver) {
                // Move the player according to key presses as necessary
                if (this.moveLeft) {
                    if (Player.sprite.getX()>0) {
                        this.player.move(-1);
                    }
                } else if (this.moveRight) {
                    if ((Player.sprite.getX() + Player.sprite.getWidth()) < this.fieldRight) {
                        this.player.move(1);
                    }
                }
            
                // Handle all collisions
                checkCollisions();

                // Handle all movement as necessary
                moveEnemies();
                moveCoins();
                moveHazards();
                
                // Update Sprites per frame
                this.updateObjects();

                // Handle being dead
                if ((this.strengthLevel) <= 0) {
                    this.dead = true;
                }
                   Ui.toggleSprite.setFrame(1);
             
                   
            }
            
            // The simulation is frozen while dead, so only this branch changes counter. The
            // game-over image shows on each frame where counter % 60 != 0. When counter reaches a
            // multiple of 60, a new high score is saved first. counter stays the same, so on the
            // next frame score equals highScore and the code goes on to the menu or game-over
            // branch.
            if (dead) {
                if (this.counter % 60 == 0) {
                    
                    if (score > highScore) {
                        
                        highScore = score;
                        Storage.save("MAXscore", ""+highScore);
                   }
                    else if(OptionsMenu.activeScreen!=null)
                    {
                         running = false;
                      gameState = STATE_MENU;
                    }
                    else
                    {
                            // Clearing dead and setting gameOver ends the countdown; from here
                            // only the game-over screen is drawn on top.
                            this.counter = 0;
                            this.dead = false;
                            running = false;
                             gameOver =true;
                      System.out.println("Now Game Exit True : ");
                    }
                    
                   
                } else {
                    g.drawImage( this.gameOverImage, this.getWidth() / 2 - this.gameOverImage.getWidth() / 2,
                              this.screenHeight / 2-this.gameOverImage.getHeight() / 2, 0);    
                    this.counter++;
                }
            }
            
            // The game-over screen redraws the backdrop and the full-screen exit image over the
            // play frame, then writes both scores at heights scaled from a 320-pixel layout. At
            // height 320 the high score sits at y = 112 and the score at y = 168.
            if(gameOver){          
             
                g.setColor(0x0);
                
                backdrop.draw(g);
               
                g.drawImage(this.exitImage, 0, 0, 0);

                g.setFont(this.hudFont);
                // The four bands are exactly 320, 321 to 400, above 400 and below 320, and each
                // uses its own row offsets.
                if (this.screenHeight==320) {
                    
            g.drawString(""+highScore +"", 2*screenWidth/3, 112*screenHeight/320, 17);
            g.drawString(""+score +"", 2*screenWidth/3, 168*screenHeight/320, 17);         
             } else if (this.screenHeight > 320 && this.screenHeight <= 400) {
            g.drawString(""+highScore +"", 2*screenWidth/3, 114*screenHeight/320, 17);
            g.drawString(""+score +"", 2*screenWidth/3, 172*screenHeight/320, 17);                   
             } else if (this.screenHeight > 400) {
            g.drawString(""+highScore +"", 2*screenWidth/3, 118*screenHeight/320, 17);
            g.drawString(""+score +"", 2*screenWidth/3, 175*screenHeight/320, 17);           
             } else if (this.screenHeight < 320) {
            g.drawString(""+highScore +"", 2*screenWidth/3, 104*screenHeight/320, 17);
            g.drawString(""+score +"", 2*screenWidth/3, 170*screenHeight/320, 17);                   
                 }
             
            }
            
            // Anchor 20 is TOP|LEFT, so the exit button's top-left corner is placed one image size
            // in from the bottom-right corner.
            drawControls(g);
            g.drawImage(Ui.exitButtonImage,  this.screenWidth - Ui.exitButtonImage.getWidth(), this.screenHeight - Ui.exitButtonImage.getHeight(), 20);
                
            // The toggle is hidden on the game-over screen; pointerReleased still reacts to taps
            // in its area.
            if(!gameOver){
                Ui.toggleSprite.paint(g);
            }
        
        } else if (gameState  == STATE_MENU) {
     
                menu.draw(g);
      }
            
   }
        
   }   
    
    
     /**
      * Steps the animation frame of the player and of each visible enemy once per simulated frame,
      * since counter % 1 is always 0. Movement happens elsewhere.
      */
     private void updateObjects() {
         
        // Increment the sprite frame for all sprites once every "cycle"
        // Movement of the sprites done separately, but they will animate here
        
        if ( this.counter % 1 == 0 ) {
              Player.sprite.nextFrame();
            for ( int i = 0;  i < enemyCount; i++) {
                if (enemies[ i].getSprite().isVisible()) {
                    enemies[ i].animate();                 
                }
            }
            
           for ( int i = 0;  i < coinCount; i++) {
                this.coins[ i].getSprite().isVisible();
            }
       }
     }
    
    
    
    // Move enemies according to counter cycle
    private void moveEnemies() {
        
        // Make only certain enemies visible, since updates are too fast otherwise
        for ( this.active = 0;  this.active < enemyCount; this.active++) {
            // Enemy i appears when counter is a multiple of 25 + 50 * i: every 25 frames for enemy
            // 0 and every 225 frames for enemy 4. An enemy that is already visible is left alone.
            if (((this.counter % (25 + (this.active * 50))) == 0) && (!enemies[this.active].getSprite().isVisible())) {
               enemies[this.active].getSprite().setVisible(true);
            }
        }
        
        // Increment enemy counter; reset if sufficiently high value
        if (this.counter >= 10000) {
            this.counter = 0;
        } else {
            this.counter++;
        }
        
        // Move "visible" enemies on their respective rows; in opposite directions
         for ( int i = 0;  i <enemyCount-3; i++) {
            if (enemies[i].getSprite().isVisible()) {
                enemies[ i].move(i);
                if (enemies[ i].getSprite().getX() >= this.fieldRight) {
                    enemies[ i].getSprite().setVisible(false);
                    enemies[ i].respawn(i);
                }
            }
        }
         
       // Indices 2 to 4 are recycled once their right edge reaches x = 0 and load image variant 1.
       for ( int i = 2;  i <enemyCount; i++) {
                if (enemies[i].getSprite().isVisible()) {
                    enemies[i].move(i);
                    if ((enemies[i].getSprite().getX() +
                            enemies[i].getSprite().getWidth()) <= 0) {
                        enemies[i].getSprite().setVisible(false);
                        enemies[i].respawn(i);
                    }
                }
            }
 
        
    }
    
    
    // Move hazards according to counter cycle
    private void moveHazards(){
        
        // An idle hazard rides on its visible enemy, so it launches from wherever that enemy is.
        // Hazard i is paired with enemy i.
        for ( this.active = 0; this.active < this.enemyCount; this.active++) {
            if ((!this.hazardActive[this.active]) && this.enemies[this.active].getSprite().isVisible()) {
                this.hazards[this.active].getSprite().setPosition(this.enemies[this.active].getSprite().getX(), this.enemies[this.active].getSprite().getY());
            }
        }
        
        for ( this.active = 0; this.active < this.hazardCount; this.active++){
            // A hazard launches only when its x equals 30 * (i + 2) * screenWidth / 240 exactly.
            // At width 240 those points are 60, 90, 120, 150 and 180 for hazards 0 to 4.
            if(this.hazards[this.active].getSprite().getX() == (30*(this.active+2)*screenWidth/240)){       
                this.hazards[this.active].moveUp();
                 this.hazards[this.active].setActive(true);
                this.hazardActive[this.active] = true;            
       }
          
       }
        
        for ( this.active = 0; this.active< this.hazardCount; this.active++) {
            // A hazard that reaches fieldTop is animated, made idle and moved back onto its enemy,
            // ready to launch again.
            if (this.hazards[this.active].getSprite().getY() <= fieldTop) {
                 this.hazards[this.active].animate();
                 this.hazards[this.active].setActive(false);
                 this.hazardActive[this.active] = false;
                 this.hazards[this.active].getSprite().setPosition(this.enemies[this.active].getSprite().getX(), this.enemies[this.active].getSprite().getY());
            }
        }
        
        
    }
    
    
    /**
     * Handles each coin whose slot is fired. On its first frame the coin is made visible and
     * attached to the player sprite, and every frame it moves. It stays in flight while its y is
     * within fieldBottom; after that it is hidden and its slot freed, so input can fire it again.
     */
    private void moveCoins() {
        
        for ( this.active= 0; this.active < coinCount; this.active++) {
             
            if ( this.coinFired[this.active]) {
                
                if (!this.coins[this.active].getSprite().isVisible()) {  
                       this.coins[this.active].getSprite().setVisible(true);
                       this.coins[this.active].attach(Player.sprite);
               }
                
                if (  this.coins[this.active].getSprite().isVisible()) {
                     this.coins[this.active].move();
                     
                       if ((this.coins[this.active].getSprite().getY()) <= fieldBottom) {
                            this.coins[this.active].animate(); 
                      } else{
                          this.coins[this.active].getSprite().setVisible(false);
                          this.coinFired[this.active] = false;
                      }
                }
            }
        }
            
            
      }
        
    
    
  

   /**
    * Handles checking all necessary collisions 
    */
    private void checkCollisions() {
        
        
       // Uses bounding-box tests (pixel-level false). A hit places the effect on the enemy,
       // recycles both enemy and coin, frees the coin's slot and adds 25 points. One coin can
       // score more than once in a frame only if it overlaps several enemies.
       for ( int i = 0; i < coinCount; i++){
            if ( this.coins[i].getSprite().isVisible()) {
                for ( int e = 0; e < enemyCount; e++){
                    if ( this.coins[i].getSprite().collidesWith( this.enemies[ e].getSprite(), false)) {
                        if ( this.enemies[ e].getSprite().isVisible()) {
                            this.effects.setPosition( this.enemies[ e].getSprite().getX(),  this.enemies[ e].getSprite().getY());
                            this.effects.getSprite().setVisible(true);
                            this.enemies[ e].getSprite().setVisible(false);                  
                            this.enemies[ e].respawn( e);                     
                            this.coins[i].getSprite().setVisible(false);
                            this.coins[i].attach(Player.sprite);
                             this.coinFired[i] = false;
                             score += 25;                            
                        }                     
                    }
                } 
            }
        }
        
         
       // A hit by hazard i returns it to enemy i and subtracts increment once, with no further hit
       // from it until it relaunches. Because subtraction happens whenever strength is above zero,
       // strength 5 with increment 10 ends at -5.
       for ( int i = 0; i < hazardCount; i++){
            if ( this.hazards[i].getSprite().collidesWith( Player.sprite, false)) {
                if ( Player.sprite.isVisible()) {
                    
                     this.effects.setPosition( this.hazards[i].getSprite().getX(),  this.hazards[i].getSprite().getY());
                     this.effects.getSprite().setVisible(true);
                     this.hazards[i].getSprite().setVisible(false);  
                     
                     this.hazardActive[i] = false;
                     this.hazards[i].getSprite().setPosition( this.enemies[ i].getSprite().getX(),  this.enemies[ i].getSprite().getY()); 
                    
                     if (this.strengthLevel > 0) {
                            this.strengthLevel -= this.increment;
                     }
                                             
                }     
            }
        }
         
         
        // Hide the effect again after a few frames
        if ( this.effects.getSprite().isVisible()) {
             this.effectFrames++;
            if ( this.effectFrames == 3) {
                 this.effects.getSprite().setVisible(false);
                 this.effectFrames = 0;
            }
        }
        
        
    
        
    }
    
    
    
    
    /**
     * Scales each image to a share of the screen: gameover.png becomes 0.5833 of the width, for
     * example 140 px on a 240-wide screen. An IOException stops the remaining scaled loads in the
     * block, but menu layout and object image loading still run.
     */
    private void loadImages() {
                   
         try {         
          exitImage = ImageScaler.scale(Image.createImage("/res/items/score/exit.png"), screenWidth, screenHeight);
           ImageScaler.scale(Image.createImage("/res/items/score/score.png"), (int)(screenWidth * 0.2916666666666667),(int)(screenHeight * 0.1375));
           gameOverImage = ImageScaler.scale(Image.createImage("/res/items/score/gameover.png"),(int)(screenWidth * 0.5833333333333334),(int)(screenHeight * 0.1375));
           pauseImage = ImageScaler.scale(Image.createImage("/res/items/score/pause.png"), (int)(screenWidth * 0.5833333333333334),(int)(screenHeight * 0.096875));
           readyImage = ImageScaler.scale(Image.createImage("/res/items/score/ready.png"), screenWidth, screenHeight);
                
                 }catch(IOException ex){System.out.println("Exception loadImage--MyGameCanvas "+ex);}    
               
            // Layout and initialize ui and other renderers
                menu.layout(this.screenWidth, this.screenHeight);
       
        
        
        backdrop.load();
        player.loadImage();
       
     // Enemies 0 and 1 use image variant 0 and enemies 2 to 4 use variant 1, matching the two
     // movement groups in moveEnemies.
     for (this.active = 0; this.active < this.enemyCount-3; this.active++) {
            this.enemies[this.active].loadImage(0);
        }
     
     for (this.active = 2; this.active < this.enemyCount; this.active++) {
        this.enemies[this.active].loadImage(1);
     }
     
     
      for ( int i = 0; i < this.coinCount; i++) {
            this.coins[i].loadImage();
        }
      
      for ( int i = 0; i < this.hazardCount; i++) {
            this.hazards[i].loadImage();
        }
      
      effects.loadImage();

    }
    
    
    
    
      /**
       * Builds every sprite from images loaded earlier, so it must follow loadImages.
       */
      private void createSprites() { 
          
          
        player.createSprite();
      
        for ( int i = 0; i < this.enemyCount; i++) {
            this.enemies[i].createSprite();
        }
        
        for ( int i = 0; i < this.coinCount; i++) {
            this.coins[i].createSprite();
        }
        
        for (int i = 0; i < this.hazardCount; i++) {
            this.hazards[i].createSprite();
        }
        
        this.pauseSprite = new Sprite(this.pauseImage);
        
        // The frame width is half the image width, so the toggle image holds two frames side by
        // side: 0 for paused and 1 for playing.
        Ui.toggleSprite = new Sprite(Ui.toggleImage, (Ui.toggleImage.getWidth() / 2), Ui.toggleImage.getHeight());
        
        
        // Effect sprite
        effects.createSprite();
    
     }
     
    
    
    /**
     * Ignored while the screen size is wrong. During play it quits, acts on the selected slot,
     * cycles the selection, pauses or resumes, sets movement flags or fires; in other states the
     * menu handles the key. It repaints after any accepted key.
     */
    protected final void keyPressed(int keyCode) {
   
        if (this.screenSizeOk) {     
         
           if( gameState == STATE_PLAY ){               
                switch (keyCode) {
                    
                     // Close options.
                    case -7:
                        this.midlet.quit();
                        break;
                     // Acts on the selected slot: 0 opens the store link, startSlot + 1 opens the
                     // support link, and anything else resumes play and reselects the middle slot.
                     case -5:
                      if(this.selectedIndex==0) {                         
                        openStoreLink();
                      }
                      else if (this.selectedIndex==this.startSlot + 1) {                         
                        openSupportLink();
                      }
                      else {
                         if (paused) {
                         paused = false;
                          }                         
                         this.selectedIndex = this.startSlot;  
                        running =  true;
                      }
                        
                        break;
                     // Moves the selection one slot forward and pauses play. Starting from 1 the
                     // steps are 2, then 3, which wraps to minIndex 0, then 1 again.
                     case -2:
                        if (!paused) {
                            paused = true;
                        }
                        this.selectedIndex++;
                        if (this.selectedIndex != this.startSlot) {
                            running = false;
                        }
                        if (this.selectedIndex == this.startSlot) {
                            running = true;
                        }
                        if (this.selectedIndex > this.maxIndex) {
                            this.selectedIndex = this.minIndex;
                        }
                        if (this.selectedIndex == this.startSlot && !paused && !this.readyShown) {
                            paused = true;
                        }
                        break;
                     // Moves the selection one slot back. Going below minIndex wraps to maxIndex,
                     // so from 0 the selection jumps to 2.
                     case -1:
                        if (!paused) {
                            paused = true;
                        }
                        this.selectedIndex--;
                        if (this.selectedIndex != this.startSlot) {
                            running = false;
                        }
                        if (this.selectedIndex == this.startSlot) {
                            running = true;
                        }
                        if (this.selectedIndex < this.minIndex) {
                            this.selectedIndex = this.maxIndex;
                        }
                        if (this.selectedIndex == this.startSlot && !paused) {
                            paused = true;
                        }
                        break;
                   case KEY_POUND:
                     case 106:
                    if (paused) {
                           paused = false;
                          }
                       this.selectedIndex = this.startSlot;           
                        running = true;
                          break;             
                       case KEY_STAR:    
                       case 117:
                            if (!paused) {
                                paused = true;
                            }
                        running = false;
                        break;
                    case KEY_NUM4:
                    case 102:
                  
                        moveLeft = true;
                      break;
                     // Fires the lowest free coin slot among 0 to 3; if all four are in flight the
                     // key does nothing.
                     case KEY_NUM5:
                     case 103:
                            
                         if((!coinFired[0]) ){
                            coinFired[0] = true;
                         } else if((coinFired[0])&&(!coinFired[1])){
                            coinFired[1] = true;
                         } else if((coinFired[0])&&(coinFired[1])&&(!coinFired[2])){
                            coinFired[2] = true;
                         } else if((coinFired[0])&&(coinFired[1])&&(coinFired[2])&&(!coinFired[3])){
                            coinFired[3] = true;
                          }
                          break;
                     case KEY_NUM6:
                     case 104:
                                           
                         moveRight = true;
                        break;
                    default:
                        break;
                }
                
            } else {
             
                 menu.handleKey(keyCode);
                 
            } 
            repaint();
        }
    }
    
    /**
     * Only acts while running. Releases while paused are ignored, so a movement flag set before
     * pausing stays set until released during play or cleared by pointerReleased. The codes in the
     * first group return without effect.
     */
    protected final void keyReleased(int keyCode) {
        
       if (this.screenSizeOk ) {
         
           if(running == true) {
            switch (keyCode) {
                
                case -1:
                case -2:
                case KEY_NUM2:
                case KEY_NUM5:
                case KEY_NUM8:
                case 98:
                case 103:
                case 116:
                    return;
                
                case KEY_NUM6:
                case 104:
                        
                    moveRight = false;
                                       
                    break;
                    
                    
                case KEY_NUM4:
                case 102:
                    moveLeft = false;
                    break;
                    
                case -7:
                    running = false;
                    this.midlet.quit();
                    
                    break;  
                    
                default:
                    break;
            }
              
           }
           
        }
    }
     
     /**
      * Draws a 2-pixel green line for a selected top or bottom slot, then the bars. The bottom bar
      * uses anchor 17 (TOP|HCENTER) at screenHeight - hudOffset, and the top bar uses anchor 33
      * (BOTTOM|HCENTER), so its lower edge sits at hudOffset.
      */
     private  void drawControls(Graphics g) {
        try {
            if (this.selectedIndex == 0) {
                g.setColor(0, 255, 0);
                g.fillRect(0, hudOffset, this.screenWidth, 2);
            }
            if (this.selectedIndex == (this.startSlot + 1)) {
                g.setColor(0, 255, 0);
                g.fillRect(0, (this.screenHeight - 2) - hudOffset, this.screenWidth, 2);
            }
            
            g.drawImage(Assets.bottomBarImage, this.screenWidth / 2, this.screenHeight - hudOffset, 17);
            g.drawImage(Assets.topBarImage, this.screenWidth / 2, hudOffset, 33);
        } catch (Exception ex) {
            System.out.println("Exception drawAdd with GameCanvas : " + ex);
        }
    }
    
    /**
     * A press on the exit button quits at once, even if the screen size is wrong. Otherwise, while
     * running or paused, a press left or right of the player starts movement, and a press on the
     * player fires the lowest free coin slot among 0 to 3. Movement lasts until pointerReleased
     * clears both flags.
     */
    protected final void pointerPressed(int x, int y) {
        
         if((x> this.screenWidth - Ui.exitButtonImage.getWidth() )&& (y > screenHeight - Ui. exitButtonImage.getHeight() )) {
             this.midlet.quit();
             return;
               
         }
        
         if((running == true) || (paused)) {
            // left character
            if(( x > 0 ) && (x < Player.sprite.getX()) && (y < this.screenHeight-hudOffset) ) {
                    
            moveLeft = true;
            }else  if(( x > Player.sprite.getX() + Player.sprite.getWidth() ) && (x < this.screenWidth ) && (y < this.screenHeight-hudOffset)) {
                moveRight = true;
            } 
            
            // fire 
            if((x > Player.sprite.getX()) && (x < Player.sprite.getX() + Player.sprite.getWidth() )&& (y > Player.sprite.getY())&& (y < Player.sprite.getY() + Player.sprite.getHeight()) && (!coinFired[0])){
                coinFired[0] = true;
            } else if((x > Player.sprite.getX()) && (x < Player.sprite.getX() + Player.sprite.getWidth() )&& (y > Player.sprite.getY())&& (y < Player.sprite.getY() + Player.sprite.getHeight()) && (coinFired[0]) && (!coinFired[1])) { 
                coinFired[1] = true;
        
            } else if((x > Player.sprite.getX()) && (x < Player.sprite.getX() + Player.sprite.getWidth() )&& (y > Player.sprite.getY())&& (y < Player.sprite.getY() + Player.sprite.getHeight()) && (coinFired[0]) && coinFired[1] && !coinFired[2]){
                coinFired[2] = true; 
            } else if((x > Player.sprite.getX()) && (x < Player.sprite.getX() + Player.sprite.getWidth() )&& (y > Player.sprite.getY())&& (y < Player.sprite.getY() + Player.sprite.getHeight()) && (coinFired[0]) && coinFired[1] && coinFired[2] && !coinFired[3]){
                coinFired[3] = true;
            }  
          }
     } 
      
     
      /**
       * While the size is right, a release toggles pause on the toggle area, opens the store or
       * support link on the top or bottom bar, and resumes on the pause sprite while paused; in
       * other states the menu handles it. Movement flags are cleared on every release, even when
       * the size is wrong.
       */
      protected final void pointerReleased(int x, int y) {
       
          if (this.screenSizeOk) {
            
            
              if (gameState == STATE_PLAY || gameState == STATE_PAUSE) {
             
            // The toggle's hit area extends 3 pixels past its width; the current frame decides
            // whether the tap pauses or resumes.
            if((x < Ui.toggleSprite.getWidth() + 3 ) && (y > screenHeight - Ui.toggleSprite.getHeight())){
                if(Ui.toggleSprite.getFrame() == 1) {
                     
                    paused = true;                  
                    running = false;
                    Ui.toggleSprite.setFrame(0);
                    
                } 
                else if(Ui.toggleSprite.getFrame() == 0) {
                    
                    paused = false;
                    running = true;
                    selectedIndex = startSlot;
                    Ui.toggleSprite.setFrame(1);
                }
            } 
            else if (y < Assets.topBarImage.getHeight()) {
                this.selectedIndex = 0;
                openStoreLink();
            } else if (y >= (this.screenHeight - Assets.topBarImage.getHeight())) {
                this.selectedIndex = this.startSlot + 1;
                openSupportLink();
            } 
            
            // Resumes only while paused and inside the pause sprite's bounds. The extra y >
            // screenHeight / 4 - pauseImage height test must also hold.
            if ((x > pauseSprite.getX() )&&(x < pauseSprite.getX() + pauseSprite.getWidth())&&(y > (screenHeight/4 - pauseImage.getHeight()))&& (y > pauseSprite.getY())&&(y < pauseSprite.getY() + pauseSprite.getHeight())&&(paused)){
                paused = false;
                running = true;
                selectedIndex = startSlot;
            }  
               
           } else { 
                 
             menu.handlePointer(x, y);
 
                       
              }
           
          repaint();
       }
        moveLeft = false;
        moveRight = false;
   }  
   
   
   protected final void pointerDragged(int x, int y) {
       
       
   }
   
   
   

   /**
    * Pauses and stops play before handing the support address to the platform. Any exception from
    * platformRequest is swallowed, leaving the game paused.
    */
   private void openSupportLink() {
        paused = true;
        running =false;
        
        try {
            this.midlet.platformRequest(Assets.supportUrl );
        } catch (Exception ex) {
        }
    }

    /**
     * Same pattern as openSupportLink but with the store address; play stays paused until the
     * player resumes it.
     */
    private void openStoreLink() {
        paused = true;
        running =false;
  
        try {
            this.midlet.platformRequest(Assets.storeUrl);
        } catch (Exception ex) {
        }
    }
}
