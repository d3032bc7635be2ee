/*
 * Holds the views of act_photoview, a title bar, a pager, a share row with two share icons and a
 * delete icon, each found by id once from the LinearLayout root.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;
import com.mier.common.widget.CommonTitle;

/**
 * Binding for act_photoview: title, pager, and the share and delete buttons.
 */
public final class ActPhotoviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitle titleBar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final ImageView ivShareWechat;

  @NonNull
  public final ImageView ivShareMoments;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Each field is looked up by id under the root, so the layout must contain all six ids for the
   * fields to hold views.
   */
  private ActPhotoviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleBar = rootView.findViewById(R.id.titleBar);
    this.viewPager = rootView.findViewById(R.id.viewPager);
    this.layoutShare = rootView.findViewById(R.id.layoutShare);
    this.ivShareWechat = rootView.findViewById(R.id.ivShareWechat);
    this.ivShareMoments = rootView.findViewById(R.id.ivShareMoments);
    this.ivDelete = rootView.findViewById(R.id.ivDelete);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so no container's layout params apply to the root; the root must
    // be a LinearLayout or the cast throws.
    View root = inflater.inflate(R.layout.act_photoview, null, false);
    return new ActPhotoviewBinding((LinearLayout) root);
  }
}
