package com.fenbelio.timegur.watchface;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.fenbelio.timegur.watchface.service.TimegurWatchFace;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Wear system's part on the Robolectric host. For the face: binds the service, creates the
 * engine, hands it a surface drawn into a screen-sized bitmap and reports the screen's shape and
 * properties; counts the frames that the face draws. For the settings: starts the activity that the
 * face's configuration action names, and the activities that it starts in turn.
 */
public class WearHost {

    static final String CONFIGURATION_ACTION =
            "com.google.android.wearable.watchface.wearableConfigurationAction";
    static final String CONFIGURATION_CATEGORY =
            "com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION";

    public final Bitmap screen;
    public final CanvasWatchFaceService.Engine engine;
    public int frames;

    public WearHost(boolean round, Bundle properties) {
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        screen = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        WallpaperService service = Robolectric.buildService(TimegurWatchFace.class).create().get();
        engine = (CanvasWatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate((SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) {
                        frames++;
                        return new Canvas(screen);
                    }
                    return null;
                }));
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        engine.onPropertiesChanged(properties);
    }

    /** Lets this much time pass on the host, running the face's timers and frames meanwhile. */
    public void run(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Opens the face's settings the way the Wear system does, through its configuration action. */
    public static Activity openConfiguration() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServiceInfo face = app.getPackageManager().getServiceInfo(
                new ComponentName(app, TimegurWatchFace.class), PackageManager.GET_META_DATA);
        Intent configuration = new Intent(face.metaData.getString(CONFIGURATION_ACTION))
                .addCategory(CONFIGURATION_CATEGORY);
        ResolveInfo settings = app.getPackageManager().resolveActivity(configuration, 0);
        return start(configuration.setClassName(app, settings.activityInfo.name));
    }

    /** Starts and shows the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The rows of a settings screen's list. */
    public static ViewGroup rows(Activity activity, int listId) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
    }

    /** Taps the row and returns the activity that the tap started. */
    public static Activity tap(Activity activity, int listId, int row) throws Exception {
        rows(activity, listId).getChildAt(row).performClick();
        return start(shadowOf(activity).getNextStartedActivity());
    }

    public int pixel(int x, int y) {
        return screen.getPixel(x, y);
    }
}
