/*
 * Shows a list of pictures and videos as swipeable pages, with a title and share bar that follow
 * the current page. Deleting a page first tries to remove the file directly. If that fails on
 * Android 11+, it asks the system to delete the item by its content Uri. Either way, a successful
 * delete posts the page index on the "delPic" bus and closes the screen. Sharing goes through one
 * Umeng ShareAction. A completed share requests share gold when a token exists and marks a flag,
 * and onRestart turns that flag into a dialog. The shareGold value for that dialog comes from the
 * user info loaded in initView.
 */
package com.ui.camera.photo;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.micai.nightvision.databinding.ActPhotoviewBinding;
import com.base.BaseActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.ui.camera.dialog.ShareSuccessAlreadyLoginDialog;
import com.ui.camera.dialog.ShareSuccessNoLoginDialog;
import com.ui.camera.photo.adapter.PhotoViewAdapter;
import com.ui.camera.photo.bean.Picture;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import lib.share.wechat.WeChatInfo;
import app.frame.lib.util.user.UserSession;
import app.module.camera.mvp.ResultUtils;
import app.module.camera.mvp.view.UserView;
import app.module.camera.presenter.UserPresenter;
import app.util.Analytics;
import app.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/camera/PhotoViewActivity")
public class PhotoViewActivity extends BaseActivity<UserPresenter> implements UserView {
    private ActPhotoviewBinding binding;
    private List<Picture> pictures;
    private List<Fragment> fragments;
    private PhotoViewAdapter photoViewAdapter;
    private int currentPosition;
    /**
     * Tags the MediaStore delete request so onActivityResult can tell its result apart from share
     * results.
     */
    private int requestCode = 100;
    /**
     * Set true only by a completed share and cleared again in onRestart.
     */
    private boolean hasShared;//是否已经分享过

    private ShareAction shareAction;
    private UMImage shareImage;
    private ShareSuccessNoLoginDialog noLoginDialog;
    private ShareSuccessAlreadyLoginDialog alreadyLoginDialog;

    /**
     * Only onResult sets the flag; start, error and cancel all reset it, so a dialog follows only
     * a finished share. Gold is requested only while the session token is non-empty.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            hasShared = false;
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            hasShared = true;
            if (!StringUtils.isEmpty(UserSession.getInstance().getToken())) {
                presenter.getShareGold();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            hasShared = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            hasShared = false;
        }
    };

    @Override
    protected void createPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected View createContentView() {
        binding = ActPhotoviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Restores the list under "pictureList" and the page under "position", which defaults to
        // 0. Without a list it shows a toast and finishes.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("pictureList")) {
                pictures = (List<Picture>) savedInstanceState.getSerializable("pictureList");
            }
            currentPosition = savedInstanceState.getInt("position", 0);
            if (pictures == null) {
                ToastUtils.showShort("无法查看大图");
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        // Relies on pictures and currentPosition set in initData.
        updatePageInfo();
        // The dialogs exist before getUserInfo is called, so onUserInfo can give them their
        // arguments.
        noLoginDialog = new ShareSuccessNoLoginDialog();
        alreadyLoginDialog = new ShareSuccessAlreadyLoginDialog();
        shareAction = new ShareAction(this);

        fragments = createFragments();
        photoViewAdapter = new PhotoViewAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(photoViewAdapter);
        // Opens the pager on the restored page; page indexes match list indexes.
        binding.viewPager.setCurrentItem(currentPosition);
        presenter.getUserInfo(0);
    }

    @Override
    protected void initListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Delete and share both read currentPosition, so it must follow every page change.
                currentPosition = position;
                updatePageInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tries a direct file delete first. If it fails, it falls back to a system request on API
        // 30+ when a Uri string is stored, and otherwise shows a toast. If the picture or its path
        // is empty, the dialog is left open and nothing happens.
        binding.ivDelete.setOnClickListener(v -> DialogUtils.showConfirmDialog("是否删除当前图片？", (dialog, which) -> {
            Picture picture = pictures.get(currentPosition);
            if (picture == null) {
                return;
            }
            String path = picture.getOriginalUrl();
            if (StringUtils.isEmpty(path)) {
                return;
            }
            dialog.dismiss();
            if (FileUtils.delete(path)) {
                deleteCurrentAndFinish();
            } else {
                //根据图片Uri请求系统删除
                if (!TextUtils.isEmpty(picture.getUriString()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestDeleteByUri(Uri.parse(picture.getUriString()));
                } else {
                    ToastUtils.showShort("删除失败，请检查权限是否正常开启");
                }
            }
        }, null));
        binding.ivShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing stops with a toast when the package named by WeChatInfo.PACKAGE_NAME is
                // not installed.
                if (!AppUtils.isAppInstalled(WeChatInfo.PACKAGE_NAME)) {
                    ToastUtils.showShort("请安装微信");
                    return;
                }
                String path = pictures.get(currentPosition).getOriginalUrl();
                if (StringUtils.isEmpty(path)) {
                    return;
                }
                // The image serves as its own thumbnail.
                shareImage = new UMImage(PhotoViewActivity.this, new File(path));
                shareImage.setThumb(shareImage);
                shareAction.withMedia(shareImage);
                HashMap<String, Object> params = new HashMap<>();
                params.put("share_wx","微信好友");
                // The analytics event with key "share_wx" is logged before the share starts.
                Analytics.logEvent("app_share",params);
                if (shareImage == null) {
                    return;
                }
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();

            }
        });
        // Uses the same flow as the chat share, but targets WEIXIN_CIRCLE and logs the key
        // "share_pyq".
        binding.ivShareMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isAppInstalled(WeChatInfo.PACKAGE_NAME)) {
                    ToastUtils.showShort("请安装微信");
                    return;
                }

                String path = pictures.get(currentPosition).getOriginalUrl();
                if (!StringUtils.isEmpty(path)) {
                    shareImage = new UMImage(PhotoViewActivity.this, new File(path));
                    shareImage.setThumb(shareImage);
                    shareAction.withMedia(shareImage);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("share_pyq","朋友圈");
                    Analytics.logEvent("app_share",params);

                    if (shareImage == null) {
                        return;
                    }
                    shareAction
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .share();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for this code means the user confirmed the system delete. Any other request
        // code is passed to UMShareAPI so that share callbacks are delivered.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                deleteCurrentAndFinish();
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so each completed share shows at most one dialog. The login
        // dialog or the guest dialog is chosen by whether a token exists when the delay ends.
        if (hasShared) {
            hasShared = false;
            //可以避免立刻弹出dialog
            binding.ivShareMoments.postDelayed(() -> {
                if (StringUtils.isEmpty(UserSession.getInstance().getToken())) {
                    noLoginDialog.show(getSupportFragmentManager());
                } else {
                    alreadyLoginDialog.show(getSupportFragmentManager());
                }
            }, 500);
        }
    }

    /**
     * Posts the deleted page's index so a listener can drop the same entry. For example, deleting
     * the third picture posts 2.
     */
    private void deleteCurrentAndFinish() {
        LiveEventBus.get("delPic", Integer.class).post(currentPosition);
        finish();
        ToastUtils.showShort("删除成功");
    }

    /**
     * With the name "a.jpg" on page index 1 of 5, the title is "a.jpg 2/5"; without a name it is
     * "2/5".
     */
    private void updatePageInfo() {
        String photoName = pictures.get(currentPosition).getPhotoName();
        if (StringUtils.isEmpty(photoName)) {
            binding.titleBar.setTitle((currentPosition + 1) + "/" + pictures.size());
        } else {
            binding.titleBar.setTitle(photoName + " " + (currentPosition + 1) + "/" + pictures.size());
        }

        //视频隐藏分享功能
        String path = pictures.get(currentPosition).getOriginalUrl();
        // A missing path also hides the share bar.
        if (StringUtils.isEmpty(path)) {
            binding.layoutShare.setVisibility(View.GONE);
            return;
        }
        if (path.endsWith(".mp4")) {
            binding.layoutShare.setVisibility(View.GONE);
        } else {
            binding.layoutShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each fragment gets its Picture under the key "picture", in list order, so page i shows
     * pictures.get(i).
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            Fragment fragment = new PhotoViewFragment();
            Bundle data = new Bundle();
            data.putSerializable("picture", pictures.get(i));
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Needs API 30 for MediaStore.createDeleteRequest. The system shows its own confirmation and
     * returns the answer through onActivityResult with requestCode. If sending fails, a long toast
     * is shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestDeleteByUri(Uri uri) {
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uris);
        try {
            startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            ToastUtils.showLong("删除失败");
        }
    }

    @Override
    public void onGoldResult(Result<UserGoldBean> result, String msg) {
        ResultUtils.showGoldResult(this, result, msg);
    }

    @Override
    public void onLoginResult(Result<User> result) {
        ResultUtils.onLoginResult(this, result);
    }

    @Override
    public void onUserDataResult(Result<User> result) {
        ResultUtils.onUserDataResult(this, result);
    }

    /**
     * Copies shareGold under "shareGold" into both share dialogs. A null result or null data
     * leaves their arguments unchanged.
     */
    @Override
    public void onUserInfo(Result<User> result) {
        if (result == null) {
            return;
        }
        User data = result.getData();
        if (data != null) {
            int shareGold = data.getShareGold();
            Bundle bundle = new Bundle();
            bundle.putInt("shareGold", shareGold);
            noLoginDialog.setArguments(bundle);
            alreadyLoginDialog.setArguments(bundle);
        }
    }

    @Override
    public void onSignResult(Result<Sign> result) {
        ResultUtils.onSignResult(this, result);
    }
}
