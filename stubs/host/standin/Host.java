/*
 * The host's part of a run under Robolectric, standing in for what Android does around the app:
 * the stand-ins up and the app's settings pointed at them, the face camera and a door camera
 * plugged in, storage mounted, media that plays, a secondary presentation display, and then,
 * while the loopers run, the services and activities the app starts brought up (activities on
 * the display they ask for), and binds answered by the running services.
 */
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wp.gates.jly.common.CacheUtils;
import wp.gates.jly.common.constant.DataCentre;
import wp.gates.jly.service.DownloadService;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    /** The activities brought up, in order. */
    public static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** The services running, by class. */
    public static final Map<Class<?>, Service> services = new LinkedHashMap<>();
    /** Intents for other apps' activities, which a host would hand to those apps. */
    public static final List<Intent> elsewhere = new ArrayList<>();
    public static int viceDisplay;
    /** Display.TYPE_EXTERNAL (hidden): an external display, which is a presentation display. */
    private static final int EXTERNAL_DISPLAY = 2;
    /** How long each sound or video plays. */
    private static final int MEDIA_MILLIS = 2000;

    /** Stand-ins up, settings pointed at them, devices plugged in, a second display added. */
    public static void up(boolean grantPermissions) throws IOException {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        DataCentre.getInstance().setApiUrl(Backend.start());
        CacheUtils.getConfig().putString("WEATHER_URL", WeatherService.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0));
        FaceCamera.plugIn();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        viceDisplay = ShadowDisplayManager.addDisplay("w400dp-h640dp-port-xhdpi", EXTERNAL_DISPLAY);
        Application app = RuntimeEnvironment.getApplication();
        if (grantPermissions) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        bindable(DownloadService.class, Robolectric.buildService(DownloadService.class).create().get());
    }

    /**
     * Runs the loopers for a while, bringing up what the app starts; the app's clock follows this
     * machine's.
     */
    public static void run(long millis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            launchStarted();
            Intent service;
            while ((service = app.getNextStartedService()) != null) start(service);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        } while (System.currentTimeMillis() < end);
    }

    /** Launches an activity as the app asks for it: intent and options, display included. */
    public static <T extends Activity> T launch(Intent intent, Bundle options) {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) classOf(intent);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent, options).create();
        activities.add(controller);
        // What onCreate starts is launched alongside, as the system does, not after this one.
        launchStarted();
        controller.start().postCreate(null).resume().visible();
        // The window manager tells a shown activity's window that it is visible to the user.
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getParent(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return controller.get();
    }

    private static void launchStarted() {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            ComponentName component = started.intent.getComponent();
            if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
                launch(started.intent, started.options);
            else
                coverMainDisplay(started.intent);
        }
    }

    /** Another app comes to the front of the main display: this app's screens there stop. */
    private static void coverMainDisplay(Intent intent) {
        elsewhere.add(intent);
        for (ActivityController<? extends Activity> controller : activities) {
            Activity activity = controller.get();
            if (activity.getDisplay().getDisplayId() == Display.DEFAULT_DISPLAY && !activity.isFinishing()
                    && !(Boolean) ReflectionHelpers.getField(activity, "mStopped"))
                controller.pause().stop();
        }
    }

    private static void start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) classOf(intent);
        Service service = services.get(cls);
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create().get();
            bindable(cls, service);
        }
        service.onStartCommand(intent, 0, 1);
    }

    private static void bindable(Class<?> cls, Service service) {
        services.put(cls, service);
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), cls);
        Intent intent = new Intent().setComponent(name);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
