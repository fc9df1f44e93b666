/*
 * Draws a watch face of concentric arcs that fill and empty over a second, a minute, an hour and
 * twelve hours around a center dot. A tap cross-fades the two inner arcs and the dot into a
 * digital hh:mm time. The Engine builds its paints in onCreate, sizes the arcs whenever the insets
 * or the peek card change, and paints everything in onDraw. In interactive mode a Handler keeps
 * invalidating at a rate read from the shared preferences when the face becomes visible; ambient
 * mode redraws only on the minute tick. A time-zone receiver is registered only while the face is
 * visible.
 */
package com.fenbelio.timegur.watchface.service;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.fenbelio.timegur.watchface.R;
import com.fenbelio.timegur.watchface.TimegurApp;
import com.fenbelio.timegur.watchface.util.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimegurWatchFace extends CanvasWatchFaceService {

    /** Message id for redrawing the face in interactive mode. */
    private static final int MSG_UPDATE_TIME = 0;
    /**
     * Rate used when no preference is saved or a picked name has no mapping; 24 fps gives a 41 ms
     * redraw interval through fpsToUpdateRate.
     */
    public static final int DEFAULT_FPS_VALUE = 24;
    /**
     * Preferences key written by the frame-rate picker and read in onVisibilityChanged.
     */
    public static final String KEY_WATCH_FACE_FPS = "watch_face_fps";

    /**
     * System display metrics are read once, when the class loads, so the two text sizes below are
     * fixed from then on.
     */
    private static final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
    // Maximize on round screen of arbitrary size.
    private static final float TIME_TEXT_SIZE_PX = dm.widthPixels * 0.10625f * 1.5f;

    /**
     * Smaller size used on square screens while a peek card shows; on a 320 px wide screen it is
     * 320 × 0.08125 × 1.5 = 39 px, against 51 px for TIME_TEXT_SIZE_PX.
     */
    private static final float TIME_TEXT_SIZE_PEEK_PX = dm.widthPixels * 0.08125f * 1.5f;


    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Each onCreateEngine call builds a fresh Engine with its own paints, timer, receiver and fade
     * state.
     */
    private class Engine extends CanvasWatchFaceService.Engine {

        /** Handler to redraw the face at the interactive update rate. */
        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        invalidate();
                        // Re-posts only while visible and interactive, so the loop ends on its own
                        // when the face goes ambient or hidden.
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            // Aligns the next frame to a multiple of the interval: with 41 ms and
                            // a clock ending in 1000 ms, 1000 % 41 = 16, so the next message comes
                            // in 25 ms.
                            long delayMs = interactiveUpdateRateMs
                                    - (timeMs % interactiveUpdateRateMs);
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };

        /** Handler to receive time zone change broadcast intent */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The Time object takes the zone id from the broadcast, while sdf takes the
                // process default zone.
                mTime.clear(intent.getStringExtra("time-zone"));
                mTime.setToNow();
                sdf.setTimeZone(TimeZone.getDefault());
            }
        };

        /**
         * 12-hour hh:mm with leading zeros; its zone is reset on each time-zone broadcast and each
         * time the face becomes visible.
         */
        SimpleDateFormat sdf;

        /**
         * Guards registerReceiver and unregisterReceiver, since unregistering a receiver that
         * isn't registered throws.
         */
        boolean mRegisteredTimeZoneReceiver = false;
        boolean mBurnInProtection;

        // Default 24 fps, update rate in milliseconds.
        long interactiveUpdateRateMs = fpsToUpdateRate(DEFAULT_FPS_VALUE);

        /** How much of each arc is drawn, in range (-1, 1). */
        double circles[] = new double[4];

        /** Whether the digital time should be drawn on the screen, instead of spiral. */
        boolean mShowDigitalTime;


        // Value controlling the alpha of the time UI elements.
        private int innerSpiralAlpha;
        /**
         * Alpha 0–255 of the digital time. The tap animator sets it and drawDigitalTime applies it
         * on every frame; it moves opposite to innerSpiralAlpha.
         */
        private int timeTextAlpha;

        /**
         * Kept so onAmbientModeChanged can end a running fade; null until the first tap.
         */
        private ValueAnimator innerSpiralAlphaAnimator;
        private ValueAnimator timeTextAlphaAnimator;

        // Paint objects.
        private Paint backgroundPaint;
        private Paint textPaint;
        private Paint cardProtectionPaint;
        /**
         * arcBurnInPaint copies arcPaint but takes the ambient background color. It paints a
         * thinner stroke over each arc, so only the arc's edges stay lit under burn-in protection.
         */
        Paint arcPaint, arcBurnInPaint, centerPaint;

        // Bounds of the peek card and spiral (to account for round screens).
        private RectF peekCardBounds;
        /**
         * Square region the arcs are centered in, one screen width on each side, shortened by the
         * peek card height on square screens.
         */
        RectF spiralBounds;

        // Bounds of spiral arcs.
        RectF[] arcRectFs;

        // Cache font.
        Typeface textFont;

        // Current time.
        Time mTime;

        // Background colors for interactive and ambient modes.
        int bgColor;
        int bgColorAmbient;
        // Center dot color for interactive and ambient modes.
        int centerColor;
        int centerColorAmbient;
        // Spiral colors for interactive and ambient modes.
        int arcColor;
        int arcColorAmbient;

        /**
         * Comes from the device properties; when set, anti-aliasing is turned off in ambient mode.
         */
        boolean mLowBitAmbient;
        /**
         * Taken from the window insets; decides whether the peek card shrinks the spiral and the
         * text.
         */
        boolean isRound;


        // True if in ambient mode.
        boolean mAmbient;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // Tap events are needed for onTapCommand, and the system clock is hidden because the
            // face draws its own time.
            setWatchFaceStyle(new WatchFaceStyle.Builder(TimegurWatchFace.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT)
                    .setViewProtectionMode(WatchFaceStyle.PROTECT_HOTWORD_INDICATOR | WatchFaceStyle.PROTECT_STATUS_BAR)
                    .setShowSystemUiTime(false)
                    .setAcceptsTapEvents(true)
                    .build());

            // Start by showing the spiral.
            innerSpiralAlpha = 255;
            // Matches the textPaint alpha of 0 set below, so the first tap fades the time in from
            // 0 and the spiral out from 255.
            timeTextAlpha = 0;

            Resources res = TimegurWatchFace.this.getResources();

            if (textFont == null) {
                textFont = TypefaceUtils.load(TimegurWatchFace.this.getAssets(),
                        getString(R.string.font_varela_round));
            }

            backgroundPaint = new Paint();
            bgColor = res.getColor(R.color.bg);
            bgColorAmbient = res.getColor(R.color.bg_ambient);
            backgroundPaint.setColor(bgColor);

            mTime = new Time();

            arcPaint = new Paint();
            arcColor = res.getColor(R.color.arc);
            arcColorAmbient = res.getColor(R.color.arc_ambient);
            arcPaint.setColor(arcColor);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            arcPaint.setAntiAlias(true);

            // The copy is taken after arcPaint's style, cap and anti-aliasing are set, so the
            // contour shares them.
            arcBurnInPaint = new Paint(arcPaint);
            arcBurnInPaint.setColor(bgColorAmbient);

            centerPaint = new Paint();
            centerColor = TimegurWatchFace.this.getResources().getColor(R.color.center);
            centerColorAmbient = res.getColor(R.color.center_ambient);
            centerPaint.setColor(centerColor);
            centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            centerPaint.setStrokeCap(Paint.Cap.ROUND);
            centerPaint.setAntiAlias(true);

            cardProtectionPaint = new Paint();
            cardProtectionPaint.setColor(TimegurWatchFace.this.getResources().getColor(R.color.card_protection_bg));

            textPaint = new Paint();
            textPaint.setColor(res.getColor(R.color.imgur_green));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TIME_TEXT_SIZE_PX);
            textPaint.setTypeface(textFont);
            textPaint.setAlpha(0);  // Start by showing spiral.

            // Filled later by onApplyWindowInsets and onPeekCardPositionUpdate; arcRectFs stays
            // null until one of them has called updateSpiralArcs.
            spiralBounds = new RectF();
            peekCardBounds = new RectF();

            sdf = new SimpleDateFormat("hh:mm", Locale.getDefault());
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            // Arcs are rebuilt here because roundness decides whether the peek card height is
            // taken off the spiral region.
            isRound = insets.isRound();

            updateSpiralArcs();
        }

        @Override
        public void onPeekCardPositionUpdate(Rect bounds) {
            super.onPeekCardPositionUpdate(bounds);
            // The bounds are empty when no card shows, giving a height of 0.
            peekCardBounds.set(bounds);

            updateSpiralArcs();

            // On square screen: shrink the time text while a peek card is shown.
            if (!isRound) {
                // A height below 0.1 px means no card is showing, which restores the full size; on
                // round screens the size never changes here.
                textPaint.setTextSize(peekCardBounds.height() < 0.1
                        ? TIME_TEXT_SIZE_PX : TIME_TEXT_SIZE_PEEK_PX);
            }
        }

        /** Calculate spiral arc rectangles' bounds and stroke widths. */
        private void updateSpiralArcs() {
            // Set rectangle for spiral drawing.
            DisplayMetrics dm = TimegurWatchFace.this.getResources().getDisplayMetrics();
            // Uses the width for both sides, so the region starts as a square at the top of the
            // screen.
            spiralBounds.set(0, 0, dm.widthPixels, dm.widthPixels);
            if (!isRound) {
                spiralBounds.bottom -= peekCardBounds.height();
            }

            int centerX = (int) (spiralBounds.width()/2);
            int centerY = (int) (spiralBounds.height()/2);
            // The stroke is a twentieth of the shorter side. On a 320 px round screen it is 16 px,
            // so the outer ring has a radius of 8 × 16 = 128 px; rings sit two strokes apart,
            // which leaves a one-stroke gap between them.
            float stroke = Math.min(spiralBounds.width(), spiralBounds.height()) / 20.0f;

            // Extend to fit 5 arcs into the available space.
            arcRectFs = new RectF[]{
                    new RectF(centerX - 8.0f*stroke, centerY - 8.0f*stroke,
                            centerX + 8.0f*stroke, centerY + 8.0f*stroke),
                    new RectF(centerX - 6.0f*stroke, centerY - 6.0f*stroke,
                            centerX + 6.0f*stroke, centerY + 6.0f*stroke),
                    new RectF(centerX - 4.0f*stroke, centerY - 4.0f*stroke,
                            centerX + 4.0f*stroke, centerY + 4.0f*stroke),
                    new RectF(centerX - 2.0f*stroke, centerY - 2.0f*stroke,
                            centerX + 2.0f*stroke, centerY + 2.0f*stroke),
                    new RectF(centerX - 0.1f*stroke, centerY - 0.1f*stroke,
                            centerX + 0.1f*stroke, centerY + 0.1f*stroke),
            };
            arcPaint.setStrokeWidth(stroke);
            // Burn in paint is just a tad smaller so contours are visible.
            arcBurnInPaint.setStrokeWidth(0.85f*stroke);
            centerPaint.setStrokeWidth(stroke);
        }

        @Override
        public void onDestroy() {
            // Drops any pending redraw so the Handler stops calling invalidate on a destroyed
            // engine.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            super.onDestroy();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Both flags default to false when the device does not report them.
            mLowBitAmbient = properties.getBoolean(
                    WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(
                    WatchFaceService.PROPERTY_BURN_IN_PROTECTION, false);
            adjustForLowBitAmbient();
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // The only redraw source in ambient mode, because the Handler loop stops there.
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (mAmbient != inAmbientMode) {
                mAmbient = inAmbientMode;
                if (mLowBitAmbient) {
                    arcPaint.setAntiAlias(!inAmbientMode);
                }
                invalidate();
            }

            // Switch colors for ambient or interactive mode.
            backgroundPaint.setColor(inAmbientMode ? bgColorAmbient : bgColor);
            // setColor also replaces the paint's alpha, which is why drawArcs and drawDigitalTime
            // reapply their alphas on every frame.
            arcPaint.setColor(inAmbientMode ? arcColorAmbient : arcColor);
            centerPaint.setColor(inAmbientMode ? centerColorAmbient : centerColor);
            textPaint.setColor(inAmbientMode ? centerColorAmbient
                    : TimegurWatchFace.this.getResources().getColor(R.color.imgur_green));

            // Stop any in-progress animations.
            if (inAmbientMode) {
                if (timeTextAlphaAnimator != null) {
                    // end() jumps each fade to its final value and sends a last update, so ambient
                    // frames show a settled state rather than a half-faded one.
                    timeTextAlphaAnimator.end();
                }
                if (innerSpiralAlphaAnimator != null) {
                    innerSpiralAlphaAnimator.end();
                }
            }

            // Runs after mAmbient is updated above, so the low-bit choice matches the new mode.
            adjustForLowBitAmbient();
            // Stops the redraw loop on entering ambient and restarts it on leaving.
            updateTimer();
        }

        /**
         * Called from both the properties and the mode callbacks, because either flag can change
         * on its own.
         */
        private void adjustForLowBitAmbient() {
            if (mLowBitAmbient && mAmbient) {
                arcPaint.setAntiAlias(false);
                arcBurnInPaint.setAntiAlias(false);
                centerPaint.setAntiAlias(false);
            } else {
                arcPaint.setAntiAlias(true);
                arcBurnInPaint.setAntiAlias(true);
                centerPaint.setAntiAlias(true);
            }
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            mTime.setToNow();

            long millis = System.currentTimeMillis();

            // Local time in seconds.
            double secondsInDay = (millis + TimeZone.getDefault().getOffset(millis))/1000.0;

            // Each arc fills up during one period and empties during the next,
            // so values alternate between [0, 1) and [-1, 0).
            circles[0] = millis % 2000L < 1000L
                    ? (millis % 1000L) / 1000.0
                    : (millis % 1000L) / 1000.0 - 1.0;
            // Example at 06:45:30 local, secondsInDay % 86400 = 24330: 24330 % 120 = 90 ≥ 60, so
            // the minute arc is 30/60 − 1 = −0.5, in its emptying minute.
            circles[1] = secondsInDay % 120.0 < 60.0
                    ? (secondsInDay % 60.0) / 60.0
                    : (secondsInDay % 60.0) / 60.0 - 1.0;
            // Same example: 24330 % 7200 = 2730 < 3600, so the hour arc is 2730/3600 ≈ 0.76,
            // filling.
            circles[2] = secondsInDay % 7200.0 < 3600.0
                    ? (secondsInDay % 3600.0) / 3600.0
                    : (secondsInDay % 3600.0) / 3600.0 - 1.0;
            // Same example: 24330 < 43200, so the twelve-hour arc is 24330/43200 ≈ 0.56, filling
            // until noon and emptying until midnight.
            circles[3] = secondsInDay % 86400.0 < 43200.0
                    ? (secondsInDay % 43200.0) / 43200.0
                    : (secondsInDay % 43200.0) / 43200.0 - 1.0;

            // Order matters: the background first, then the arcs, then the card cover, with the
            // text last so it sits on top.
            drawBackground(canvas);
            drawArcs(canvas);
            // Cover the peek card area in ambient mode.
            if (isRound && isInAmbientMode()) {
                canvas.drawRect(peekCardBounds, cardProtectionPaint);
            }
            drawDigitalTime(canvas, bounds);
        }

        private void drawBackground(Canvas canvas) {
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), backgroundPaint);
        }

        private void drawArcs(Canvas canvas) {

            // Outer arcs are always fully opaque.
            arcPaint.setAlpha(255);

            // Sweeps are clockwise from the top. A negative fraction gives a negative sweep, so
            // −0.75 sweeps −270° and leaves the first quarter clockwise from the top empty; the
            // arc therefore empties in the same direction it filled.
            canvas.drawArc(arcRectFs[0], -90.0f,
                    (float) Math.toDegrees(circles[0] * 2 * Math.PI), false, arcPaint);
            canvas.drawArc(arcRectFs[1], -90.0f,
                    (float) Math.toDegrees(circles[1] * 2 * Math.PI), false, arcPaint);

            // Set inner spiral alpha, depending on show state (digital/analog display or animation).
            arcPaint.setAlpha(innerSpiralAlpha);
            centerPaint.setAlpha(innerSpiralAlpha);
            // The inner arcs are skipped only once digital time is on and the fade has reached 0;
            // during a fade both the arcs and the text are drawn.
            if (!mShowDigitalTime || innerSpiralAlpha > 0) {
                canvas.drawArc(arcRectFs[2], -90.0f,
                        (float) Math.toDegrees(circles[2] * 2 * Math.PI), false, arcPaint);
                canvas.drawArc(arcRectFs[3], -90.0f,
                        (float) Math.toDegrees(circles[3] * 2 * Math.PI), false, arcPaint);
                // Center dot.
                canvas.drawArc(arcRectFs[4], -90.0f, 324.0f, false, centerPaint);
            }

            // This second pass paints over each arc's middle with the thinner background-colored
            // stroke, leaving an outline; it ignores innerSpiralAlpha and skips the inner rings
            // whenever digital time is on.
            if (mAmbient && mBurnInProtection) {  // Contour around spiral in ambient mode.
                canvas.drawArc(arcRectFs[0], -90.0f,
                        (float) Math.toDegrees(circles[0] * 2 * Math.PI), false, arcBurnInPaint);
                canvas.drawArc(arcRectFs[1], -90.0f,
                        (float) Math.toDegrees(circles[1] * 2 * Math.PI), false, arcBurnInPaint);
                if (!mShowDigitalTime) {
                    canvas.drawArc(arcRectFs[2], -90.0f,
                            (float) Math.toDegrees(circles[2] * 2 * Math.PI), false, arcBurnInPaint);
                    canvas.drawArc(arcRectFs[3], -90.0f,
                            (float) Math.toDegrees(circles[3] * 2 * Math.PI), false, arcBurnInPaint);
                    canvas.drawArc(arcRectFs[4], -90.0f, 324.0f, false, arcBurnInPaint);
                }
            }
        }

        private void drawDigitalTime(Canvas canvas, Rect bounds) {
            textPaint.setAlpha(timeTextAlpha);
            // Same rule as the inner arcs: the text is drawn while shown or while still fading
            // out.
            if (mShowDigitalTime || timeTextAlpha > 0) {
                final String time = sdf.format(System.currentTimeMillis());
                // Always center text horizontally.
                float cardX = bounds.centerX();
                float cardY;
                if (isRound) {
                    cardY = bounds.centerX();
                } else {
                    // Use the available space avoiding the peek card.
                    cardY = (bounds.height() - peekCardBounds.height())/2;
                }

                // With 51 px text the baseline sits 17 px below cardY.
                canvas.drawText(time, cardX,
                        // Compensate for text being drawn from bottom.
                        // Use same (fake) bottom as ascent to make printed glyphs
                        // appear vertically centered.
                        cardY + TIME_TEXT_SIZE_PX / 3.0f, textPaint);
            }
        }

        /** Fixed moment for reproducible screenshots. */
        private long getScreenshotTime() {
            Calendar greg = GregorianCalendar.getInstance();
            greg.set(2015, Calendar.JUNE, 4, 6,45, 30);  // June 4, 2015, 06:45:30.750
            greg.set(Calendar.MILLISECOND, 750);
            return greg.getTimeInMillis();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Registered only while visible, and paired with the unregister in the hidden
                // branch.
                registerReceiver();
                // Update time zone in case it changed while we weren't visible.
                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();
                sdf.setTimeZone(TimeZone.getDefault());
            } else {
                unregisterReceiver();
            }

            // Reload the frame rate and start or stop the timer as needed.
            interactiveUpdateRateMs = fpsToUpdateRate(
                    TimegurApp.getPrefs().getInt(KEY_WATCH_FACE_FPS, DEFAULT_FPS_VALUE));
            // Runs in both branches: hiding stops the loop, and showing restarts it at the rate
            // just read, which may have been changed in the frame-rate picker.
            updateTimer();
        }

        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            TimegurWatchFace.this.registerReceiver(mTimeZoneReceiver, filter);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            TimegurWatchFace.this.unregisterReceiver(mTimeZoneReceiver);
        }

        /**
         * Starts/stops the {@link #mUpdateTimeHandler} timer based on the state of the watch face.
         */
        private void updateTimer() {
            // Removing first keeps at most one message queued, so repeated calls never start
            // parallel redraw loops.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                // The first frame is sent at once; handleMessage aligns the frames after it.
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * Returns whether the {@link #mUpdateTimeHandler} timer should be running. The timer
         * should only run in interactive mode.
         */
        private boolean shouldTimerBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        private long fpsToUpdateRate(int fps) {
            // 1000 ms is divided as a float, then truncated: 24 fps gives 41 ms and 30 fps gives
            // 33 ms.
            return (long) ((float) TimeUnit.SECONDS.toMillis(1) / fps);
        }

        /*
         * Toggles whether digital time is shown when the face is tapped.
         */
        @Override
        public void onTapCommand(@WatchFaceService.TapType int tapType, int x, int y,
                                 long eventTime) {
            // Only a completed tap toggles the display; other tap types fall to the default case
            // and are ignored.
            switch (tapType) {
                // Toggle between digital time and inner spiral.
                case TAP_TYPE_TAP:
                    mShowDigitalTime = !mShowDigitalTime;

                    // Starts from textPaint's current alpha, the value drawDigitalTime last
                    // applied, and heads for 255 or 0 according to the new mode.
                    timeTextAlphaAnimator = ValueAnimator.ofInt(textPaint.getAlpha(),
                            mShowDigitalTime ? 255 : 0);
                    timeTextAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            timeTextAlpha = (int) animation.getAnimatedValue();
                            invalidate();
                        }
                    });
                    timeTextAlphaAnimator.start();

                    // Starts from centerPaint's alpha, which drawArcs sets to innerSpiralAlpha on
                    // each frame.
                    innerSpiralAlphaAnimator = ValueAnimator.ofInt(centerPaint.getAlpha(),
                            mShowDigitalTime ? 0 : 255);
                    innerSpiralAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            innerSpiralAlpha = (int) animation.getAnimatedValue();
                            invalidate();
                        }
                    });
                    innerSpiralAlphaAnimator.start();

                    // Redraws once immediately; the listeners above redraw on each animation frame
                    // after that.
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    }
}
