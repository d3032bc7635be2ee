package app.data;

import com.app.micai.nightvision.R;
import com.ui.camera.bean.CameraSkin;

import java.util.Arrays;
import java.util.List;

/**
 * The camera's fixed data: the scope skins (0 to 3 free) and the 13 exposure steps (index 3 is
 * the unchanged picture).
 */
public class AppData {

    /**
     * Eleven skins at indices 0 to 10; the list order is the index, so the free ones must stay
     * first.
     */
    public static final List<CameraSkin> skins = Arrays.asList(
            new CameraSkin(R.mipmap.camera_skin_0, "夜视镜"),
            new CameraSkin(R.mipmap.camera_skin_1, "红点镜"),
            new CameraSkin(R.mipmap.camera_skin_2, "瞄准镜"),
            new CameraSkin(R.mipmap.camera_skin_3, "狙击镜"),
            new CameraSkin(R.mipmap.camera_skin_4, "全息镜"),
            new CameraSkin(R.mipmap.camera_skin_5, "四倍镜"),
            new CameraSkin(R.mipmap.camera_skin_6, "八倍狙击镜"),
            new CameraSkin(R.mipmap.camera_skin_7, "射击镜"),
            new CameraSkin(R.mipmap.camera_skin_8, "六倍镜"),
            new CameraSkin(R.mipmap.camera_skin_9, "十倍镜"),
            new CameraSkin(R.mipmap.camera_skin_10, "十五倍镜"));

    /**
     * Thirteen steps from -3 to 9; keep 0 at index 3.
     */
    public static final List<Integer> exposureSteps = Arrays.asList(-3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);

    /**
     * Where a VIP-or-ad offer was shown (reported to the server with its name), with the feature
     * the offer unlocks.
     */
    public enum AdPosition {
        /**
         * The constant's name is what the server receives, so renaming one changes the reported
         * position.
         */
        FILTER("夜视模式"), SKIN("会员瞄准镜"), EXPOSURE("曝光调节"), DISTANCE("测距"), ZOOM("超级变焦"), RECORD_VIDEO("长时间录像");

        public final String feature;

        AdPosition(String feature) {
            this.feature = feature;
        }
    }
}
