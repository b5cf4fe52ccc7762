// Stand-in for the Wear watch-face support's CanvasWatchFaceService: the watch's screen. The Wear host's
// calls (onCreateEngine, then the engine's onCreate, onSizeChanged, onVisibilityChanged,
// onAmbientModeChanged, onTimeTick, onDestroy) are made by whoever plays the host; invalidate draws a
// frame through onDraw into a bitmap of the screen's size, read with getFrame().
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;

public abstract class CanvasWatchFaceService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The library's service returns its wallpaper binder here; this gives null.
        return null;
    }

    public abstract Engine onCreateEngine();

    public class Engine {
        private boolean visible, ambient;
        private Bitmap frame;

        public void onCreate() {
        }

        public void onDestroy() {
        }

        /** The screen got its size; frames are drawn at that size from now on. */
        public void onSizeChanged(int width, int height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        /** Called once a minute (in ambient mode too). */
        public void onTimeTick() {
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Draws a new frame at once; nothing while the screen has no size. */
        public void invalidate() {
            // The library schedules the draw for later instead of drawing at once.
            if (frame == null) return;
            frame.eraseColor(Color.BLACK);
            onDraw(new Canvas(frame), new Rect(0, 0, frame.getWidth(), frame.getHeight()));
        }

        /** The last frame drawn (null before onSizeChanged). */
        public Bitmap getFrame() {
            return frame;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }
    }
}
