/*
 * Wraps the inflated view_base_recyclerview layout, a RelativeLayout root with a
 * SwipeRefreshLayout and a RecyclerView. Each inflate overload hands the new tree to bind, which
 * resolves the refresh layout first and the list second, then builds the binding. Both views are
 * found by searching the root's whole subtree, so the binding does not depend on how they are
 * nested in the layout.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

public final class ViewBaseRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecyclerView;

  private ViewBaseRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvRecyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvRecyclerView = rvRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters; the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_base_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseRecyclerviewBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    missingId: {
      id = "refreshLayout";
      SwipeRefreshLayout refreshLayout =
          rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when refreshLayout was found; if rvRecyclerView is missing, the message names
      // rvRecyclerView.
      id = "rvRecyclerView";
      RecyclerView rvRecyclerView = rootView.findViewById(R.id.rvRecyclerView);
      if (rvRecyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new ViewBaseRecyclerviewBinding((RelativeLayout) rootView, refreshLayout,
          rvRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
