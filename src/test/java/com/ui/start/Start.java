package com.ui.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mier.common.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowSensor;

import com.ui.testing.GlEs2;
import com.ui.user.GalleryTest;

import lib.share.wechat.WeChatInfo;
import server.Backend;

/**
 * The start command (README "Start"): runs the app under Robolectric, doing the Android system's
 * and the user's part. It starts the server replacement, creates the manifest's Application,
 * launches the launcher activity, runs the main looper (timers), launches each activity the app
 * starts (an intent for outside the app is printed, and the front screen is stopped and restarted
 * as the user goes there and comes back), answers permission prompts with allow, plays the device
 * (GLES 2 with a GPU thread, a back and a front camera, a light sensor reporting -Dlux=N lux,
 * WeChat installed, mounted storage, a media scanner and a media store over the storage's files),
 * and saves a PNG of the front screen and each dialog over it under target/screens/, printing
 * their names. Then it performs each tap of -Dtaps (comma-separated, in order: the id name of a
 * view on the front dialog or screen, else its text, or back for the back key), each followed by
 * the same.
 * Not part of the test suite (its name matches no test pattern): mvn -B -q test -Dtest=Start -Dtaps=btn_agree
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp", shadows = {GalleryTest.ScanDone.class, Start.Gpu.class},
        instrumentedPackages = "jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    // Controllers in launch order; the last one not finishing is the front screen.
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    // getLastRequestedPermission keeps returning the same request, so each request is answered
    // only once.
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    // Activities stopped because a newer one covered them; one is restarted when it comes to the
    // front again.
    private final Set<Activity> stopped = new HashSet<>();
    private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
    // Numbers the screen files in the order they are saved.
    private int shots;
    // The front activity and its dialogs at the last save; null before the first save.
    private List<Object> saved;

    @Test
    public void start() throws Exception {
        Backend.start();
        GlEs2.enable();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(sensors()).addSensor(light);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WeChatInfo.PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(MediaStoreOfFiles.class).create(MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        // Launch already saved the launcher; it is saved again only if settling changed the front
        // screen or its dialogs.
        if (!front().equals(saved)) {
            save(frontActivity());
        }
        // An empty taps property splits into one empty entry, which is skipped.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                tap(tap.trim());
                settle();
                save(frontActivity());
            }
        }
    }

    private void launch(Intent intent) throws Exception {
        Activity front = frontActivity();
        // An intent with no component is for another app or the system, so no activity is built
        // for it.
        if (intent.getComponent() == null) {
            // that app comes to the front, then the user comes back (the permission prompt is answered in settle)
            System.out.println("outside the app: " + intent);
            // The permission prompt leaves the front screen resumed; any other outside app stops
            // it, and it comes back.
            if (front != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                controller(front).pause().stop().restart().resume();
            }
            return;
        }
        if (front != null) {
            // The covered screen pauses and stops, as on a device, and is remembered for the
            // restart.
            controller(front).pause().stop();
            stopped.add(front);
        }
        // asSubclass throws if the class named is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + type.getSimpleName());
        ActivityController<? extends Activity> launched = Robolectric.buildActivity(type, intent).setup();
        running.add(launched);
        // Saved at once, so a screen that closes during settle still leaves a picture.
        save(launched.get());
    }

    /** The top activity that is not finishing, with the dialogs showing over it. */
    private List<Object> front() {
        return state(frontActivity());
    }

    private List<Object> state(Activity activity) {
        List<Object> front = new ArrayList<>();
        if (activity != null) {
            front.add(activity);
            front.addAll(dialogs(activity));
        }
        return front;
    }

    private Activity frontActivity() {
        for (int i = running.size() - 1; i >= 0; i--) {
            Activity activity = running.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : running) {
            if (c.get() == activity) {
                return c;
            }
        }
        // Every activity the app shows was launched through running, so an unknown one is an
        // error.
        throw new IllegalStateException();
    }

    /** Runs the looper and the app's background work until nothing new happens for 3 s (20 s at most). */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // quiet resets whenever something happens: 30 quiet rounds of 100 ms is 3 s of looper
        // time, and 200 rounds caps it at 20 s.
        for (int round = 0, quiet = 0; round < 200 && quiet < 30; round++, quiet++) {
            Thread.sleep(20);
            // The reading is sent every round, so listeners that register late still get one.
            if (System.getProperty("lux") != null) {
                float lux = Float.parseFloat(System.getProperty("lux"));
                shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{lux}).build());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Starts every queued intent; each start counts as activity.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; quiet = 0) {
                launch(next);
            }
            // This iterates over a copy because finished activities are removed from running
            // inside the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
                Activity activity = c.get();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && answered.add(request)) {
                    System.out.println("allow: " + Arrays.toString(request.requestedPermissions));
                    // Granted before the callback, so a permission check inside it passes.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    quiet = 0;
                }
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    boolean wasFront = running.indexOf(c) == running.size() - 1;
                    (stopped.remove(activity) ? c : c.pause().stop()).destroy();
                    running.remove(c);
                    Activity below = frontActivity();
                    // The screen below comes back only if the closed one was on top and this tool
                    // had stopped it.
                    if (wasFront && below != null && stopped.remove(below)) {
                        controller(below).restart().resume();
                    }
                    quiet = 0;
                }
            }
        }
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The dialogs showing over the front activity, bottom first. */
    private List<Dialog> dialogs(Activity front) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == front) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    private void tap(String name) {
        Activity front = frontActivity();
        Application app = RuntimeEnvironment.getApplication();
        // This is 0 when there is no id resource with that name, and the text lookup is used then.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (front == null) {
            throw new AssertionError("the app has closed: no view '" + name + "' to tap");
        }
        List<Dialog> dialogs = dialogs(front);
        // a dialog is modal: only the top one takes taps
        View root = dialogs.isEmpty() ? front.getWindow().getDecorView() : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        System.out.println("tap: " + name);
        if (name.equals("back")) {
            // Down and up together make one back press.
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null || !view.isShown()) {
            // a text is tapped where it shows: the click goes to it or to the row or tab that holds it
            view = withText(root, name);
            // Climbs to the nearest clickable ancestor; if none is found, the top view gets the
            // click.
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
        }
        if (view == null) {
            throw new AssertionError("no view '" + name + "' on the front " + (dialogs.isEmpty() ? "screen" : "dialog"));
        }
        view.performClick();
    }

    /** The first text on screen that reads {@code text}. */
    private static View withText(View view, String text) {
        // Hidden or off-screen views are skipped along with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // contentEquals compares styled text by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Saves the screen, then each dialog drawn over it (dimmed), as target/screens/NN-Name.png. */
    private void save(Activity front) throws Exception {
        // "The app has closed" is printed once, not again while nothing is showing.
        if (front == null && (saved == null || !saved.isEmpty())) {
            System.out.println("the app has closed");
        }
        saved = state(front);
        if (front == null) {
            return;
        }
        View screen = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        write(bitmap, front.getClass().getSimpleName());
        for (Dialog dialog : dialogs(front)) {
            View window = dialog.getWindow().getDecorView();
            // Each dialog dims the bitmap so far, so stacked dialogs also dim the ones below them.
            canvas.drawColor(0x99000000);
            canvas.save();
            // The dialog window is drawn centered on the screen.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            // Every dialog picture also holds the screen and the dialogs beneath it.
            write(bitmap, name(front, dialog));
        }
    }

    private static String name(Activity front, Dialog dialog) {
        if (front instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) front).getSupportFragmentManager().getFragments()) {
                // A dialog owned by a DialogFragment is named after that fragment's class.
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                    return fragment.getClass().getSimpleName();
                }
            }
        }
        return dialog.getClass().getSimpleName();
    }

    private void write(Bitmap bitmap, String name) throws Exception {
        // Two-digit numbers keep the files in order: shot 3 of AgreeDialog is 03-AgreeDialog.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }

    /** The device's GPU: a GLSurfaceView's renderer runs on its own thread (GL natives do nothing, EGL is faked). */
    @Implements(GLSurfaceView.class)
    public static class Gpu extends ShadowGLSurfaceView {
        @RealObject
        private GLSurfaceView view;
        private final Semaphore requested = new Semaphore(0);
        private volatile int mode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            Thread thread = new Thread(() -> {
                // The GL arguments are null because GL does nothing here.
                renderer.onSurfaceCreated(null, null);
                // Sizes start at 0, so onSurfaceChanged runs once the view gets a size, and again
                // on each later change.
                for (int width = 0, height = 0; ; ) {
                    // Even in continuous mode, each frame waits up to 33 ms for a request, which
                    // paces frames to about 30 a second.
                    boolean draw = takeRequest() || mode == GLSurfaceView.RENDERMODE_CONTINUOUSLY;
                    if (view.getWidth() != width || view.getHeight() != height) {
                        width = view.getWidth();
                        height = view.getHeight();
                        renderer.onSurfaceChanged(null, width, height);
                    }
                    if (draw) {
                        renderer.onDrawFrame(null);
                    }
                }
            }, "GLThread");
            // The loop never ends, so as a daemon it does not keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }

        /** Waits a frame's time (about 30 a second) for a render request. */
        private boolean takeRequest() {
            try {
                // Each request gives one frame, so three quick requests draw three frames.
                return requested.tryAcquire(33, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected void setRenderMode(int mode) {
            this.mode = mode;
        }

        @Implementation
        protected int getRenderMode() {
            return mode;
        }

        @Implementation
        protected void requestRender() {
            requested.release();
        }
    }

    /** The device's media store after its scan: a query lists the files of the folder its {@code _data like ?} names, newest first. */
    public static class MediaStoreOfFiles extends GalleryTest.MediaProvider {
        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            File[] files = new File(a[0].replace("%", "")).listFiles(File::isFile);
            // Newest first, by last modified time.
            Arrays.sort(files, (x, y) -> Long.compare(y.lastModified(), x.lastModified()));
            GalleryTest.store(files);
            return super.query(u, p, s, a, o);
        }
    }
}
