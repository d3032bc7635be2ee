/*
 * Wraps the inflated user_vip_pay_success_dialog layout, a RelativeLayout root with a Button and a
 * TextView. Each inflate overload ends in bind, which looks up both children and throws
 * NullPointerException naming the first one absent, so a constructed binding always holds both
 * views.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

public final class UserVipPaySuccessDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvVipTime;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private UserVipPaySuccessDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvVipTime = tvVipTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the layout root. When attachToParent is
    // true it is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.user_vip_pay_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipPaySuccessDialogBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    missingId: {
      id = "btnOk";
      // A view with this ID but of another type throws ClassCastException on assignment, which the
      // null check does not catch.
      Button btnOk = rootView.findViewById(R.id.btnOk);
      if (btnOk == null) {
        break missingId;
      }

      id = "tvVipTime";
      TextView tvVipTime = rootView.findViewById(R.id.tvVipTime);
      if (tvVipTime == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, the type getRoot returns.
      return new UserVipPaySuccessDialogBinding((RelativeLayout) rootView, btnOk, tvVipTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
