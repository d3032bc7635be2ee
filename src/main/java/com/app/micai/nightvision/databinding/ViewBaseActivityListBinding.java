/*
 * Wraps the inflated view_base_activity_list layout, a LinearLayout root holding a CommonTitle.
 * Both inflate overloads end in bind, which finds the title by ID and builds the binding, so
 * callers always receive a non-null mCommonTitle.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;
import com.mier.common.widget.CommonTitle;

public final class ViewBaseActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitle mCommonTitle;

  private ViewBaseActivityListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitle mCommonTitle) {
    this.rootView = rootView;
    this.mCommonTitle = mCommonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields the layout root with parent-based layout
    // parameters. Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_base_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseActivityListBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    missingId: {
      id = "mCommonTitle";
      CommonTitle mCommonTitle = rootView.findViewById(R.id.mCommonTitle);
      if (mCommonTitle == null) {
        break missingId;
      }

      return new ViewBaseActivityListBinding((LinearLayout) rootView, mCommonTitle);
    }
    // Reached only after the lookup fails; id then holds mCommonTitle, the single view checked.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
