package com.ui.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import com.ui.testing.GlEs2;
import com.ui.user.GalleryTest;

import server.Backend;

/**
 * The start command (README "Start"): runs the app under Robolectric, doing the Android system's
 * and the user's part. It starts the server replacement, creates the manifest's Application,
 * launches the launcher activity, runs the main looper (timers), launches each activity the app
 * starts (an intent for outside the app is only printed), answers permission prompts with allow,
 * reports GLES 2, a back camera, a media scanner and an empty media store as the device, and saves a PNG of the front screen and each dialog
 * over it under target/screens/, printing their names. Then it performs each tap of -Dtaps (view id
 * names on the front dialog or screen, comma-separated, in order), each followed by the same.
 * Not part of the test suite (its name matches no test pattern): mvn -B -q test -Dtest=Start -Dtaps=btn_agree
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp", shadows = GalleryTest.ScanDone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();
    private int shots;
    private List<Object> saved;

    @Test
    public void start() throws Exception {
        Backend.start();
        GlEs2.enable();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // the media store knows of no media: under Robolectric a capture cannot complete without GL
        RoboCursor noMedia = new RoboCursor();
        noMedia.setColumnNames(Arrays.asList(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA));
        noMedia.setResults(new Object[0][]);
        GalleryTest.MediaProvider.rows = noMedia;
        Robolectric.buildContentProvider(GalleryTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        if (!front().equals(saved)) {
            save(frontActivity());
        }
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                tap(tap.trim());
                settle();
                save(frontActivity());
            }
        }
    }

    private void launch(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("outside the app: " + intent);
            return;
        }
        Activity front = frontActivity();
        if (front != null) {
            controller(front).pause().stop();
            stopped.add(front);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + type.getSimpleName());
        ActivityController<? extends Activity> launched = Robolectric.buildActivity(type, intent).setup();
        running.add(launched);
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
        throw new IllegalStateException();
    }

    /** Runs the looper and the app's background work until nothing new happens for 3 s (20 s at most). */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0, quiet = 0; round < 200 && quiet < 30; round++, quiet++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; quiet = 0) {
                launch(next);
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
                Activity activity = c.get();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && answered.add(request)) {
                    System.out.println("allow: " + Arrays.toString(request.requestedPermissions));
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
                    if (wasFront && below != null && stopped.remove(below)) {
                        controller(below).restart().resume();
                    }
                    quiet = 0;
                }
            }
        }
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

    private void tap(String idName) {
        Activity front = frontActivity();
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (front == null) {
            throw new AssertionError("the app has closed: no view '" + idName + "' to tap");
        }
        List<Dialog> dialogs = dialogs(front);
        // a dialog is modal: only the top one takes taps
        View root = dialogs.isEmpty() ? front.getWindow().getDecorView() : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null || !view.isShown()) {
            throw new AssertionError("no view '" + idName + "' on the front " + (dialogs.isEmpty() ? "screen" : "dialog"));
        }
        System.out.println("tap: " + idName);
        view.performClick();
    }

    /** Saves the screen, then each dialog drawn over it (dimmed), as target/screens/NN-Name.png. */
    private void save(Activity front) throws Exception {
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
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            write(bitmap, name(front, dialog));
        }
    }

    private static String name(Activity front, Dialog dialog) {
        if (front instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) front).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                    return fragment.getClass().getSimpleName();
                }
            }
        }
        return dialog.getClass().getSimpleName();
    }

    private void write(Bitmap bitmap, String name) throws Exception {
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
