/*
 * Wraps the inflated user_vip_pay_error_dialog layout, a LinearLayout root holding two Buttons and
 * a RecyclerView. Both inflate methods funnel into bind, which resolves the three children by ID
 * in a fixed order and only then builds the instance, so every public field is non-null for the
 * life of the binding.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

public final class UserVipPayErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final RecyclerView rvEquity;

  private UserVipPayErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnYes, @NonNull RecyclerView rvEquity) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnYes = btnYes;
    this.rvEquity = rvEquity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipPayErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipPayErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_vip_pay_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipPayErrorDialogBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    // The lookups run btnCancel, btnYes, rvEquity. With several views absent, the exception names
    // only the first: a layout lacking btnYes and rvEquity reports btnYes.
    missingId: {
      id = "btnCancel";
      Button btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = "btnYes";
      Button btnYes = rootView.findViewById(R.id.btnYes);
      if (btnYes == null) {
        break missingId;
      }

      id = "rvEquity";
      RecyclerView rvEquity = rootView.findViewById(R.id.rvEquity);
      if (rvEquity == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new UserVipPayErrorDialogBinding((LinearLayout) rootView, btnCancel, btnYes,
          rvEquity);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
