package com.fenbelio.timegur.watchface;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.wearable.watchface.WatchFaceService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the Wear system's part on the Robolectric host, on a round watch screen, and
 * saves a picture of each screen and each state of the face under target/pictures. Run by the
 * README's start command; the tests don't need it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h240dp-round-watch-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WearHostExample {

    private static final File PICTURES = new File("target/pictures");

    @Test
    public void start() throws Exception {
        // The host's clock starts at 1970: set it to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        PICTURES.mkdirs();

        // The user opens the face's settings, then each of its screens.
        Activity menu = WearHost.openConfiguration();
        save(screenOf(menu), "1-settings");
        String[] names = {"2-frames-per-second", "3-about"};
        for (int row = 0; row < names.length; row++) {
            save(screenOf(WearHost.tap(menu, R.id.setting_list, row)), names[row]);
        }

        // The user picks the face: the system binds it and shows it.
        Bundle properties = new Bundle();
        properties.putBoolean(WatchFaceService.PROPERTY_BURN_IN_PROTECTION, true);
        WearHost face = new WearHost(true, properties);
        face.engine.onVisibilityChanged(true);
        face.run(1000);
        save(face.screen, "4-face");
        System.out.println("Frames drawn in the first second: " + face.frames);

        face.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 180, 180, SystemClock.uptimeMillis());
        face.run(1000);
        save(face.screen, "5-face-after-tap");

        face.engine.onAmbientModeChanged(true);
        face.run(60_000);
        face.engine.onTimeTick();
        face.run(1000);
        save(face.screen, "6-face-ambient");
    }

    private static Bitmap screenOf(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        return screen;
    }

    private static void save(Bitmap picture, String name) throws Exception {
        File file = new File(PICTURES, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
