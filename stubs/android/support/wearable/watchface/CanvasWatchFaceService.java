/*
 * Stand-in for the Wear support library's CanvasWatchFaceService, which no registry here serves. The
 * engine draws onto the surface that its host handed to onCreate(SurfaceHolder).
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    public class Engine extends WatchFaceService.Engine {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawFrame = this::drawFrame;
        private SurfaceHolder holder;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            this.holder = holder;
        }

        /**
         * Asks for a frame: it is drawn once the calling callback has returned, and requests made
         * before then share that one frame.
         */
        public void invalidate() {
            if (!handler.hasCallbacks(drawFrame)) {
                handler.post(drawFrame);
            }
        }

        private void drawFrame() {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawFrame);
            super.onDestroy();
        }
    }
}
