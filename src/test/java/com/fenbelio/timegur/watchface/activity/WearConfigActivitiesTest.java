/*
 * Tests the settings screens by opening them the way the Wear system does and by tapping their
 * rows. The menu test checks which activity opens, the row texts, the activity each row starts,
 * and that the header follows the list's scroll. The rate test checks that the rows match the
 * fps_names array, that a click stores the rate and closes the screen, and the fallback for an
 * unknown name. The about test reads the one view in the content frame.
 */
package com.fenbelio.timegur.watchface.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelio.timegur.watchface.R;
import com.fenbelio.timegur.watchface.TimegurApp;
import com.fenbelio.timegur.watchface.WearHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenbelio.timegur.watchface.WearHost.rows;
import static com.fenbelio.timegur.watchface.WearHost.tap;
import static com.fenbelio.timegur.watchface.service.TimegurWatchFace.DEFAULT_FPS_VALUE;
import static com.fenbelio.timegur.watchface.service.TimegurWatchFace.KEY_WATCH_FACE_FPS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opens the settings the way the Wear system does, through the face's configuration action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h240dp-round-watch-hdpi")
public class WearConfigActivitiesTest {

    /**
     * Reads the visible text of each row in order; every row must be a TextView, or the cast
     * throws.
     */
    private static List<String> texts(ViewGroup rows) {
        List<String> texts = new ArrayList<>();
        for (int row = 0; row < rows.getChildCount(); row++) {
            texts.add(((TextView) rows.getChildAt(row)).getText().toString());
        }
        return texts;
    }

    @Test
    public void menuListsTheSettingsAndOpensEach() throws Exception {
        Activity menu = WearHost.openConfiguration();
        assertEquals(TimegurWearConfigActivity.class, menu.getClass());
        assertEquals(Arrays.asList("Frames per second", "About"),
                texts(rows(menu, R.id.setting_list)));
        // Each tap returns a newly started activity while the menu stays open, so the second tap
        // works on the same list.
        assertEquals(FpsWearConfigActivity.class, tap(menu, R.id.setting_list, 0).getClass());
        assertEquals(AboutWearConfigActivity.class, tap(menu, R.id.setting_list, 1).getClass());

        // scrollTo reaches the list's onScrollChanged, which passes top = 40 to its scroll
        // listeners; the header's listener then sets translationY to -40.
        menu.findViewById(R.id.setting_list).scrollTo(0, 40);
        assertEquals(-40, menu.findViewById(R.id.headerText).getTranslationY(), 0);
    }

    @Test
    public void pickingARateStoresItsValueAndCloses() throws Exception {
        FpsWearConfigActivity fps = (FpsWearConfigActivity) tap(WearHost.openConfiguration(),
                R.id.setting_list, 0);
        List<String> names = texts(rows(fps, R.id.fps_list));
        assertEquals(Arrays.asList(fps.getResources().getStringArray(R.array.fps_names)), names);

        // The row is found by its text, so the test does not depend on where "10 fps" sits in the
        // array.
        rows(fps, R.id.fps_list).getChildAt(names.indexOf("10 fps")).performClick();
        // 0 is the default here, so a missing key fails the check instead of matching.
        assertEquals(10, TimegurApp.getPrefs().getInt(KEY_WATCH_FACE_FPS, 0));
        assertTrue(fps.isFinishing());
        // A name that is not in the list yields DEFAULT_FPS_VALUE.
        assertEquals(DEFAULT_FPS_VALUE, fps.fpsValueForName("no such rate"));
    }

    @Test
    public void aboutShowsItsText() throws Exception {
        Activity about = tap(WearHost.openConfiguration(), R.id.setting_list, 1);
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), text.getText().toString());
    }
}
