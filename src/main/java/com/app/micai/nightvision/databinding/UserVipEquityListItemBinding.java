/*
 * Wraps the inflated user_vip_equity_list_item layout, holding its LinearLayout root, an ImageView
 * and a TextView as final fields. Callers either inflate the layout through one of the two inflate
 * methods or hand an existing view to bind. Both routes end in bind, which finds each child by ID
 * and calls the private constructor, so an instance only exists once every view has been found.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

public final class UserVipEquityListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvEquityName;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private UserVipEquityListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvEquityName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvEquityName = tvEquityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipEquityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipEquityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters from parent but returns the root
    // itself, which bind needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_vip_equity_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipEquityListItemBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    missingId: {
      id = "ivImage";
      ImageView ivImage = rootView.findViewById(R.id.ivImage);
      if (ivImage == null) {
        break missingId;
      }

      id = "tvEquityName";
      TextView tvEquityName = rootView.findViewById(R.id.tvEquityName);
      if (tvEquityName == null) {
        break missingId;
      }

      return new UserVipEquityListItemBinding((LinearLayout) rootView, ivImage, tvEquityName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
