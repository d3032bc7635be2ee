/*
 * Binds the camera_activity layout, whose root is a RelativeLayout, to 33 typed view fields.
 * Unlike the other bindings, the constructor does every lookup itself through the find helper, in
 * field declaration order, so bind only casts the root and constructs. A view absent from the
 * layout stops construction with a NullPointerException naming that field, so a half-bound object
 * never escapes.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;
import com.ui.camera.widget.CameraSeekBar;
import com.ui.camera.widget.LightMeterView;
import com.ui.camera.widget.RepeatImageView;

/**
 * Binding for camera_activity (the camera screen). Its root is a RelativeLayout.
 */
public final class CameraActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomBannerContainer;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final CameraSeekBar exposureSeekBar;

  @NonNull
  public final CameraSeekBar zoomSeekBar;

  @NonNull
  public final RepeatImageView ivZoomUp;

  @NonNull
  public final RepeatImageView ivZoomDown;

  @NonNull
  public final LightMeterView lightMeter;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivExposureUp;

  @NonNull
  public final ImageView ivExposureDown;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivOpenFire;

  @NonNull
  public final ImageView ivRecordDot;

  @NonNull
  public final ImageView ivSkin;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivTakeVideo;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout llFlash;

  @NonNull
  public final LinearLayout llSkin;

  @NonNull
  public final LinearLayout llNightVision;

  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final LinearLayout llUserCenter;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final LinearLayout llRecording;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final FrameLayout timingBannerContainer;

  @NonNull
  public final TextView tvExposure;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvZoom;

  @NonNull
  public final TextView tvExposureUnit;

  @NonNull
  public final TextView tvZoomUnit;

  /**
   * Assigns every final field before returning. Because each find call throws on a missing view,
   * the exception names the first missing view in this assignment order, and later lookups are
   * skipped.
   */
  private CameraActivityBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // find infers T from the field being assigned, so the cast inside it is unchecked. A view
    // whose class does not match the field, for example a plain View under exposureSeekBar's ID,
    // fails with ClassCastException at this assignment.
    bottomBannerContainer = find(rootView, R.id.bottomBannerContainer, "bottomBannerContainer");
    bottomSpace = find(rootView, R.id.bottomSpace, "bottomSpace");
    cameraContainer = find(rootView, R.id.cameraContainer, "cameraContainer");
    exposureSeekBar = find(rootView, R.id.exposureSeekBar, "exposureSeekBar");
    zoomSeekBar = find(rootView, R.id.zoomSeekBar, "zoomSeekBar");
    ivZoomUp = find(rootView, R.id.ivZoomUp, "ivZoomUp");
    ivZoomDown = find(rootView, R.id.ivZoomDown, "ivZoomDown");
    lightMeter = find(rootView, R.id.lightMeter, "lightMeter");
    ivChange = find(rootView, R.id.ivChange, "ivChange");
    ivExposureUp = find(rootView, R.id.ivExposureUp, "ivExposureUp");
    ivExposureDown = find(rootView, R.id.ivExposureDown, "ivExposureDown");
    ivFilter = find(rootView, R.id.ivFilter, "ivFilter");
    ivFlash = find(rootView, R.id.ivFlash, "ivFlash");
    ivOpenFire = find(rootView, R.id.ivOpenFire, "ivOpenFire");
    ivRecordDot = find(rootView, R.id.ivRecordDot, "ivRecordDot");
    ivSkin = find(rootView, R.id.ivSkin, "ivSkin");
    ivTakePhoto = find(rootView, R.id.ivTakePhoto, "ivTakePhoto");
    ivTakeVideo = find(rootView, R.id.ivTakeVideo, "ivTakeVideo");
    ivThumbnail = find(rootView, R.id.ivThumbnail, "ivThumbnail");
    llFlash = find(rootView, R.id.llFlash, "llFlash");
    llSkin = find(rootView, R.id.llSkin, "llSkin");
    llNightVision = find(rootView, R.id.llNightVision, "llNightVision");
    llOpenVip = find(rootView, R.id.llOpenVip, "llOpenVip");
    llUserCenter = find(rootView, R.id.llUserCenter, "llUserCenter");
    llRecommend = find(rootView, R.id.llRecommend, "llRecommend");
    llRecording = find(rootView, R.id.llRecording, "llRecording");
    rlBottom = find(rootView, R.id.rlBottom, "rlBottom");
    timingBannerContainer = find(rootView, R.id.timingBannerContainer, "timingBannerContainer");
    tvExposure = find(rootView, R.id.tvExposure, "tvExposure");
    tvRecordTime = find(rootView, R.id.tvRecordTime, "tvRecordTime");
    tvZoom = find(rootView, R.id.tvZoom, "tvZoom");
    tvExposureUnit = find(rootView, R.id.tvExposureUnit, "tvExposureUnit");
    tvZoomUnit = find(rootView, R.id.tvZoomUnit, "tvZoomUnit");
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Only a detached inflate exists: with a null parent, the root's layout_ attributes are not
    // applied. The caller must add the root to a window or container itself, for example through
    // setContentView.
    return bind(inflater.inflate(R.layout.camera_activity, null, false));
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    // Casts to RelativeLayout before any lookup, so a root of another type throws
    // ClassCastException before any view is checked.
    return new CameraActivityBinding((RelativeLayout) rootView);
  }

  /**
   * The unchecked cast does nothing at run time because T is erased; the real type check happens
   * at the caller's field assignment.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id, String name) {
    View view = rootView.findViewById(id);
    if (view == null) {
      // The message uses the name string passed in, not the numeric resource ID, for example
      // "Missing required view with ID: lightMeter".
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return (T) view;
  }
}
