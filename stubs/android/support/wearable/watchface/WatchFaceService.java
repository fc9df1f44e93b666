/*
 * Stand-in for the Wear support library's WatchFaceService, which no registry here serves. The Wear
 * system is not here either: whoever hosts the face (the start example, the tests) reports insets,
 * properties, visibility, ambient mode, time ticks, peek cards and taps by calling the engine's
 * callbacks, and the engine keeps what it was last told.
 */
package android.support.wearable.watchface;

import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.WindowInsets;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class WatchFaceService extends WallpaperService {

    /** Property key: the screen shows few colours in ambient mode, so draw without anti-aliasing. */
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    /** Property key: the screen needs protection from burn-in in ambient mode. */
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    /** A single tap on the face. */
    public static final int TAP_TYPE_TAP = 2;

    /** The kinds of tap that onTapCommand reports. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TapType {
    }

    public class Engine extends WallpaperService.Engine {

        private boolean visible;
        private boolean inAmbientMode;

        /** The Wear system would apply the style; there is none here to apply it. */
        public void setWatchFaceStyle(WatchFaceStyle style) {
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onPeekCardPositionUpdate(Rect bounds) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onTapCommand(@TapType int tapType, int x, int y, long eventTime) {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        /** Answers what the host last reported, as no wallpaper window reports it here. */
        @Override
        public boolean isVisible() {
            return visible;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return inAmbientMode;
        }
    }
}
