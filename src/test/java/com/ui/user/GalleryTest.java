/*
 * Robolectric tests of the photo gallery and its full-screen pager. Each test writes small files
 * into the app's media folder, describes them to a fake MediaStore provider through store(), and
 * opens the gallery by its ARouter route. It then drives taps, deletes, shares and video playback.
 * The static MediaProvider.rows cursor is the shared state: store() fills it before openGallery()
 * runs, the gallery's query is answered from it, and the cursor records the query it was given.
 * Each start of an activity is followed by building that activity from the recorded intent and
 * idling the main looper.
 */
package com.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.R;
import com.mier.common.widget.CommonTitle;
import com.ui.camera.activity.VideoActivity;
import com.ui.camera.adapter.PhotoListAdapter;
import com.ui.camera.photo.PhotoViewActivity;
import com.ui.camera.photo.bean.FileBean;
import com.ui.camera.photo.bean.Picture;
import com.ui.user.activity.PictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.frame.lib.util.user.UserSession;
import app.util.MediaPaths;
import lib.share.wechat.WeChatInfo;
import server.Backend;

/**
 * ScanDone is installed for every test in this class, so any scan the app asks for finishes at
 * once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryTest.ScanDone.class)
public class GalleryTest {

    /** The system's media scanner: reports each path as scanned. */
    @Implements(MediaScannerConnection.class)
    public static class ScanDone {
        /**
         * Calls the listener inline for each path, on the calling thread, with a null uri; no file
         * is scanned.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener listener) {
            for (String path : paths) {
                listener.onScanCompleted(path, null);
            }
        }
    }

    /** The system's MediaStore: answers a query with the test's rows, a delete request with a prompt. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set by store() before the gallery opens and read by every query, so a test that expects
         * rows must call store() first.
         */
        public static RoboCursor rows;

        /**
         * Answers any method with a Bundle whose "result" entry is an immutable PendingIntent; the
         * store's delete request takes that entry, and starting it is what the pager records as an
         * intent-sender request.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("delete"), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        /**
         * Copies the query's arguments onto the cursor, where the first test reads them, and
         * returns that same cursor on every query.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            rows.setQuery(u, p, s, a, o);
            return rows;
        }

        /**
         * onCreate reports success so the provider can be registered; insert, delete and update
         * change nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mountStorage() {
        // Storage is reported as mounted so the app treats external storage as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY routes the app's content-resolver calls to the
        // store into MediaProvider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    /**
     * Creates a one-byte file in the media folder and sets its modification time in milliseconds.
     * For example, media("IMG_1.jpg", 1000) is older than media("VID_2.mp4", 2000). A file of the
     * same name is overwritten.
     */
    private static File media(String name, long modified) throws IOException {
        File file = new File(MediaPaths.mediaDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        file.setLastModified(modified);
        return file;
    }

    /** MediaStore's answer (Android 10+): rows as the store gives them, newest first. */
    public static RoboCursor store(File... files) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA));
        // One row per file in argument order, with ids 1, 2, 3 and the absolute path as DATA;
        // callers pass files newest first, as the store answers a DATE_ADDED descending query. No
        // files gives an empty cursor.
        Object[][] rows = new Object[files.length][];
        for (int i = 0; i < files.length; i++) {
            rows[i] = new Object[]{(long) i + 1, files[i].getAbsolutePath()};
        }
        cursor.setResults(rows);
        MediaProvider.rows = cursor;
        return cursor;
    }

    /** The camera thumbnail's way in. */
    private PictureActivity openGallery() {
        // ARouter starts the activity from the application context, so the intent is read from the
        // application's shadow rather than an activity's.
        ARouter.getInstance().build("/user/PictureActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs create through resume; idling afterwards lets posted loading reach the
        // grid's adapter.
        PictureActivity gallery = Robolectric.buildActivity(PictureActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static PhotoListAdapter grid(Activity gallery) {
        return (PhotoListAdapter) ((RecyclerView) gallery.findViewById(R.id.rvPicture)).getAdapter();
    }

    private static List<String> paths(Activity gallery) {
        List<String> paths = new ArrayList<>();
        // Reads the adapter's data in display order, so the list is the order the user sees.
        for (FileBean bean : grid(gallery).getData()) {
            paths.add(bean.getFilePath());
        }
        return paths;
    }

    /**
     * The click needs a bound view holder at that position, which openGallery's setup and idle
     * have produced; the gallery starts the pager itself, so its intent is on the gallery's
     * shadow.
     */
    private ActivityController<PhotoViewActivity> tap(PictureActivity gallery, int position) {
        ((RecyclerView) gallery.findViewById(R.id.rvPicture)).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        ActivityController<PhotoViewActivity> pager = Robolectric.buildActivity(PhotoViewActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /**
     * Opens the pager straight on one Picture, without the gallery, for a file the store never
     * listed.
     */
    private static ActivityController<PhotoViewActivity> pagerOf(Picture picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("pictureList", (Serializable) new ArrayList<>(Arrays.asList(picture)));
        ActivityController<PhotoViewActivity> pager = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static String title(Activity pager) {
        // The title is the TextView inside the CommonTitle bar; it holds the "position/count"
        // label checked in the paging test.
        return ((TextView) ((CommonTitle) pager.findViewById(R.id.titleBar)).findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Clicks the positive button of the most recent AlertDialog, the delete confirmation here,
     * then idles so the delete and what follows it run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGridListsTheAppsPhotosAndVideosFromTheStoreNewestFirst() throws IOException {
        // The store answers video, photo, then other.png. other.png is left out of the grid and
        // the other two keep the store's order.
        File video = media("VID_2.mp4", 2000);
        File photo = media("IMG_1.jpg", 1000);
        RoboCursor query = store(video, photo, media("other.png", 3000));

        PictureActivity gallery = openGallery();

        assertEquals(Arrays.asList(video.getPath(), photo.getPath()), paths(gallery));
        // The cursor recorded the query: newest added first, and a selection argument of the media
        // folder plus the SQL LIKE wildcard, a path-prefix match.
        assertEquals(MediaStore.MediaColumns.DATE_ADDED + " DESC", query.sortOrder);
        assertEquals(MediaPaths.mediaDir() + "%", query.selectionArgs[0]);
    }

    @Test
    @Config(sdk = 28)
    public void beforeAndroid10TheGridListsTheFolderNewestFirst() throws IOException {
        // At API 28 no store rows are set, so the grid comes from the folder and file times.
        // 2,000,000 > 1,000,000 puts the video first, and other.png, though newest, is not listed.
        File photo = media("IMG_1.jpg", 1_000_000);
        File video = media("VID_2.mp4", 2_000_000);
        media("other.png", 3_000_000);
        assertEquals(Arrays.asList(video.getPath(), photo.getPath()), paths(openGallery()));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyView() {
        // An empty store answer leaves the adapter without items, which must switch on its empty
        // view.
        store();
        assertTrue(grid(openGallery()).hasEmptyView());
    }

    @Test
    public void aTapOpensThePagerAtThatItemAndPagingUpdatesTitleAndShare() throws IOException {
        // Store order is video then photo, so position 1 is the photo and the pager opens at 2/2
        // with share shown; paging to the video at index 0 hides share.
        store(media("VID_2.mp4", 2000), media("IMG_1.jpg", 1000));
        PhotoViewActivity pager = tap(openGallery(), 1).get();
        assertEquals("2/2", title(pager));
        assertEquals(View.VISIBLE, pager.findViewById(R.id.layoutShare).getVisibility());

        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals("1/2", title(pager));
        assertEquals(View.GONE, pager.findViewById(R.id.layoutShare).getVisibility());
    }

    @Test
    public void confirmedDeleteRemovesTheFileFromDiskAndGridAndClosesThePager() throws IOException {
        // Deleting the photo at position 1 must remove the file, finish the pager and leave only
        // the video in the gallery still open underneath.
        File photo = media("IMG_1.jpg", 1000);
        File video = media("VID_2.mp4", 2000);
        store(video, photo);
        PictureActivity gallery = openGallery();
        PhotoViewActivity pager = tap(gallery, 1).get();

        pager.findViewById(R.id.ivDelete).performClick();
        confirm();

        assertFalse(photo.exists());
        assertTrue(pager.isFinishing());
        assertEquals(Arrays.asList(video.getPath()), paths(gallery));
    }

    @Test
    public void aFileThatCannotBeDeletedGoesToTheMediaStoreRequest() {
        // The path is one this process cannot delete. After confirming, the pager must not finish;
        // it hands the content uri to the store's delete request, started with request code 100.
        // Only a RESULT_OK answer for that code then closes the pager.
        Picture locked = new Picture();
        locked.setOriginalUrl("/proc/self/stat"); // one this process may not delete
        locked.setUriString("content://media/external/images/media/7");
        ActivityController<PhotoViewActivity> controller = pagerOf(locked);
        PhotoViewActivity pager = controller.get();

        pager.findViewById(R.id.ivDelete).performClick();
        confirm();
        assertFalse(pager.isFinishing());
        assertEquals(100, shadowOf(pager).getLastIntentSenderRequest().requestCode);

        shadowOf(pager).callOnActivityResult(100, Activity.RESULT_OK, null);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void sharingWithoutWeChatShowsTheToast() throws IOException {
        // No WeChat package is installed here, so the share stops at a toast; the idle lets the
        // toast be posted.
        store(media("IMG_1.jpg", 1000));
        PhotoViewActivity pager = tap(openGallery(), 0).get();
        pager.findViewById(R.id.ivShareWechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请安装微信", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aLoggedInUsersShareEarnsShareGoldAndTheDialogShowsOnReturn() throws Exception {
        // The server replacement is started and reset so the user's gold comes from its data.
        // Installing a package under WeChat's name and setting a token make the share a logged-in
        // one.
        Backend.start();
        Backend.reset();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WeChatInfo.PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        UserSession.getInstance().setToken("token");
        store(media("IMG_1.jpg", 1000));
        ActivityController<PhotoViewActivity> controller = tap(openGallery(), 0);

        controller.get().findViewById(R.id.ivShareMoments).performClick();
        // The share starts an intent aimed at the WeChat package.
        assertEquals(WeChatInfo.PACKAGE_NAME, shadowOf(controller.get()).getNextStartedActivity().getPackage());
        // Up to 100 rounds of 50 ms, about 5 seconds, waiting for a dialog; each round idles the
        // main looper so the server reply posted from another thread is handled.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server has credited the share, leaving the user with 110 gold.
        assertEquals(110, Backend.user().get("gold").getAsInt());

        // The lifecycle steps stand for leaving to WeChat and coming back; the success dialog must
        // be added under its tag within 500 ms of resuming.
        controller.pause().stop().restart().start().resume(); // back from WeChat
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("ShareSuccessAlreadyLoginDialog").isAdded());
    }

    @Test
    public void aVideoPageShowsPlayAndItsTapPlaysTheFile() throws IOException {
        File video = media("VID_2.mp4", 2000);
        store(video);
        PhotoViewActivity pager = tap(openGallery(), 0).get();
        // ivPlay is looked up inside the ViewPager, on the page of the only item, a video.
        View page = pager.findViewById(R.id.viewPager).findViewById(R.id.ivPlay);
        assertEquals(View.VISIBLE, page.getVisibility());

        // Tapping the page's photo view starts the player from the application context. The
        // player's VideoView must hold the file's path and be in the START state once set up.
        pager.findViewById(R.id.viewPager).findViewById(R.id.photoView).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        ShadowVideoView playing = shadowOf((android.widget.VideoView) player.findViewById(R.id.video_player));
        assertEquals(video.getPath(), playing.getVideoPath());
        assertEquals(ShadowVideoView.START, playing.getCurrentVideoState());
    }
}
