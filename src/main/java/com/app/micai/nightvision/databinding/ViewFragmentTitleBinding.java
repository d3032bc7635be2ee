/*
 * Wraps the inflated view_fragment_title layout, a RelativeLayout root with an ImageView and a
 * TextView. The inflate overloads and bind form one path: bind looks up ivBack, then tvTitle, and
 * constructs the binding only when both exist. Otherwise it throws NullPointerException naming the
 * first absent ID.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

public final class ViewFragmentTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, once both views are known to be present.
   */
  private ViewFragmentTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFragmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the call returns the layout root, not parent. With
    // attachToParent true, parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.view_fragment_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFragmentTitleBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    missingId: {
      id = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires a RelativeLayout root, the type getRoot declares.
      return new ViewFragmentTitleBinding((RelativeLayout) rootView, ivBack, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
