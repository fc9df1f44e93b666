/*
 * Drives the face through WearHost on a fixed clock and time zone, then checks colours at computed
 * points of the screen bitmap. showFace builds a host with the given shape and with every named
 * property set true, then makes it visible and draws the first frame. ring turns a ring index and
 * a fraction of a turn into a pixel. count tallies the pixels that match a colour exactly. The
 * tests cover the spiral, the tap cross-fade, ambient colours and frame timing, low-bit contours,
 * peek cards on round and square screens, and the stored frame rate.
 */
package com.fenbelio.timegur.watchface.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.wearable.watchface.WatchFaceService;

import com.fenbelio.timegur.watchface.R;
import com.fenbelio.timegur.watchface.TimegurApp;
import com.fenbelio.timegur.watchface.WearHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the face the way the Wear system does, on a 360 px round watch screen (stroke 18 px, arcs
 * of radius 144, 108, 72 and 36 px around the centre), and reads what it drew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h240dp-round-watch-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimegurWatchFaceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private WearHost host;

    @Before
    public void setUp() {
        // 10:20:30.500 local time: the arcs are filled to 0.5, 0.51, 0.34 and 0.86 of a turn.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(1767262830500L);
    }

    private void showFace(boolean round, String... properties) {
        Bundle bundle = new Bundle();
        for (String property : properties) {
            bundle.putBoolean(property, true);
        }
        host = new WearHost(round, bundle);
        host.engine.onVisibilityChanged(true);
        // run(0) runs what is already due on the main looper, so any frame that has been posted is
        // drawn before pixels are read.
        host.run(0);
    }

    private int color(int id) {
        return app.getColor(id);
    }

    /** The pixel on arc ring 0 (outermost) to 3 at this fraction of a turn clockwise from the top. */
    private int ring(int ring, double turn) {
        // Ring 0 gives (8 - 0) * 18 = 144 px and ring 3 gives 36 px. At turn 0.25, sin = 1 and cos
        // = 0, so the point is (180 + r, 180), three o'clock; y is subtracted because screen y
        // grows downward. The casts truncate.
        double radius = (8 - 2 * ring) * 18;
        return host.pixel((int) (180 + radius * Math.sin(2 * Math.PI * turn)),
                (int) (180 - radius * Math.cos(2 * Math.PI * turn)));
    }

    /**
     * Only exact matches count, so blended anti-aliased edge pixels are left out.
     */
    private int count(int color) {
        int count = 0;
        for (int x = 0; x < host.screen.getWidth(); x++) {
            for (int y = 0; y < host.screen.getHeight(); y++) {
                count += host.pixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void drawsTheSpiralFromTheTimeFrameAfterFrame() {
        showFace(true);
        assertEquals(color(R.color.bg), host.pixel(5, 5));
        assertEquals(color(R.color.center), host.pixel(180, 180));
        // Each ring is probed halfway into its filled part and halfway through its empty rest. For
        // ring 1 that is 0.255, which should be arc, and 0.755, which should be background.
        double[] filled = {0.5, 0.51, 0.34, 0.86};
        for (int ring = 0; ring < 4; ring++) {
            assertEquals("ring " + ring, color(R.color.arc), ring(ring, filled[ring] / 2));
            assertEquals("ring " + ring, color(R.color.bg), ring(ring, (filled[ring] + 1) / 2));
        }
        // A quarter of a second later the seconds arc has grown.
        host.run(250);
        // Ring 0 ended at 0.5 of a turn, so it must have moved on by more than 0.1 of a turn
        // within 250 ms.
        assertEquals(color(R.color.arc), ring(0, 0.6));
    }

    @Test
    public void tapCrossFadesBetweenInnerArcsAndDigitalTime() {
        showFace(true);
        // Before any tap, no pixel has the exact digital-time colour.
        assertEquals(0, count(color(R.color.imgur_green)));

        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 180, 180, 0);
        host.run(1000);
        assertTrue(count(color(R.color.imgur_green)) > 500);
        // Probes taken where rings 2 and 3 were filled (half of 0.34 and 0.86) now show
        // background, while ring 1 at 0.25, inside its 0.51, is still drawn.
        assertEquals(color(R.color.bg), ring(2, 0.17));
        assertEquals(color(R.color.bg), ring(3, 0.43));
        assertEquals(color(R.color.arc), ring(1, 0.25));

        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 180, 180, 0);
        host.run(1000);
        assertEquals(0, count(color(R.color.imgur_green)));
        assertEquals(color(R.color.arc), ring(2, 0.17));
        assertEquals(color(R.color.center), host.pixel(180, 180));

        // The zone changes, announced or while the face is hidden: it now draws what a face started
        // in the new zone draws.
        WearHost hidden = host;
        // The first face is switched to the time view and hidden before the zone changes, so only
        // becoming visible again can bring it up to date. The second face stays visible and gets
        // the broadcast.
        hidden.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 180, 180, 0);
        hidden.engine.onVisibilityChanged(false);
        showFace(true);
        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 180, 180, 0);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Kolkata"));
        hidden.engine.onVisibilityChanged(true);
        WearHost started = host;
        showFace(true);
        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 180, 180, 0);
        // run idles the shared main looper, so all three engines draw during the same second and
        // read the same clock.
        host.run(1000);
        assertTrue(started.screen.sameAs(host.screen));
        assertTrue(hidden.screen.sameAs(host.screen));
    }

    @Test
    public void ambientModeSwitchesColoursEndsTheFadeAndStopsTheTimer() {
        showFace(true);
        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 180, 180, 0);
        // Ambient starts before the fade has run for any time at all.
        host.engine.onAmbientModeChanged(true);
        host.run(0);
        assertEquals(color(R.color.bg_ambient), host.pixel(5, 5));
        assertEquals(color(R.color.arc_ambient), ring(1, 0.25));
        // The fade has ended: the time shows whole, the inner arcs are gone.
        assertTrue(count(color(R.color.center_ambient)) > 500);
        assertEquals(color(R.color.bg_ambient), ring(2, 0.17));

        int frames = host.frames;
        // In ambient no frame is drawn during 5 s. A time tick then yields exactly one frame.
        host.run(5000);
        assertEquals(frames, host.frames);
        host.engine.onTimeTick();
        host.run(0);
        assertEquals(frames + 1, host.frames);

        host.engine.onAmbientModeChanged(false);
        host.run(1000);
        // More than 20 frames in one second shows that the frame timer runs again after ambient
        // ends.
        assertTrue(host.frames > frames + 20);
        assertEquals(color(R.color.bg), host.pixel(5, 5));
        assertEquals(color(R.color.arc), ring(1, 0.25));
        assertTrue(count(color(R.color.imgur_green)) > 500);
    }

    @Test
    public void lowBitAndBurnInAmbientDrawPlainContours() {
        showFace(true, WatchFaceService.PROPERTY_LOW_BIT_AMBIENT,
                WatchFaceService.PROPERTY_BURN_IN_PROTECTION);
        host.engine.onAmbientModeChanged(true);
        host.run(0);
        // The outer arc at three o'clock: its middle is carved out, its edge stays lit.
        assertEquals(color(R.color.bg_ambient), host.pixel(323, 180));
        assertEquals(color(R.color.arc_ambient), host.pixel(332, 180));
        // Without anti-aliasing no pixel is a blend of two colours.
        int plain = count(color(R.color.bg_ambient)) + count(color(R.color.arc_ambient))
                + count(color(R.color.center_ambient));
        // 360 * 360 = 129600, every pixel of the screen.
        assertEquals(360 * 360, plain);
    }

    @Test
    public void peekCardIsCoveredOnRoundScreensInAmbient() {
        showFace(true);
        // The card covers rows 270 to 359. ring(0, 0.4) lands near (264, 296), inside the card,
        // while ring(1, 0.25) at (288, 180) lies above it.
        host.engine.onPeekCardPositionUpdate(new Rect(0, 270, 360, 360));
        host.engine.onAmbientModeChanged(true);
        host.run(0);
        assertEquals(color(R.color.card_protection_bg), ring(0, 0.4));
        assertEquals(color(R.color.arc_ambient), ring(1, 0.25));
    }

    @Test
    public void peekCardOnSquareScreensShortensTheSpiralAndShrinksTheTime() {
        showFace(false);
        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 180, 180, 0);
        host.run(1000);
        int wholeTime = count(color(R.color.imgur_green));
        // The outer ring's top edge is at y = 180 - 153 = 27, so y = 26 is still background.
        assertEquals(color(R.color.bg), host.pixel(180, 26));

        host.engine.onPeekCardPositionUpdate(new Rect(0, 260, 360, 360));
        host.run(100);
        // The spiral is centred in the 260 px above the card, with a 13 px stroke.
        assertEquals(color(R.color.arc), host.pixel(180, 26));
        assertTrue(count(color(R.color.imgur_green)) < wholeTime * 0.8);
    }

    @Test
    public void drawsAtTheStoredFrameRateWhileVisible() {
        Intent timeZoneChanged = new Intent(Intent.ACTION_TIMEZONE_CHANGED);
        showFace(true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(timeZoneChanged));
        int frames = host.frames;
        host.run(1000);
        // The number of frames in one second must equal the default rate, give or take one.
        assertEquals(TimegurWatchFace.DEFAULT_FPS_VALUE, host.frames - frames, 1);

        // The new rate is stored while the face is shown; the last check shows that it takes
        // effect after the face becomes visible again.
        TimegurApp.getPrefs().edit().putInt(TimegurWatchFace.KEY_WATCH_FACE_FPS, 10).commit();
        host.engine.onVisibilityChanged(false);
        // The time-zone receiver is registered only while the face is visible.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(timeZoneChanged));
        frames = host.frames;
        host.run(1000);
        assertEquals(frames, host.frames);

        host.engine.onVisibilityChanged(true);
        host.run(1000);
        assertEquals(10, host.frames - frames, 1);
    }
}
