package obranor;

import java.util.TimerTask;

/** Repaints the canvas every frame: the game loop lives in GameCanvas.paint(). */
final class FrameTask extends TimerTask {

    private GameCanvas canvas;

    FrameTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Runs on the Timer thread; the frame itself is drawn later on the event thread.
     */
    public void run() {
        // repaint only asks for a paint, so requests that fall behind may merge into one frame.
        this.canvas.repaint();
    }
}
