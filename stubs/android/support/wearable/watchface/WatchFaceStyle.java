/*
 * Stand-in for the Wear support library's WatchFaceStyle, which no registry here serves. The style
 * tells the Wear system how to show its own elements over the face; no such system is here to read
 * it, so the builder keeps nothing.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    public static class Builder {

        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int peekMode) {
            return this;
        }

        public Builder setBackgroundVisibility(int visibility) {
            return this;
        }

        public Builder setPeekOpacityMode(int opacityMode) {
            return this;
        }

        public Builder setViewProtectionMode(int protectionMode) {
            return this;
        }

        public Builder setShowSystemUiTime(boolean show) {
            return this;
        }

        public Builder setAcceptsTapEvents(boolean accepts) {
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle();
        }
    }
}
