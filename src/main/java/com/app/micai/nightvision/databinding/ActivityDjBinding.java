/*
 * Binds activity_dj, whose root FrameLayout is also its only bound view, fl_container; it can be
 * inflated alone, inflated and added to a parent, or bound to an existing view.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

/**
 * Binding for activity_dj, whose root is the fragment container fl_container.
 */
public final class ActivityDjBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityDjBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means attachToParent needs a non-null
    // parent, or addView throws; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_dj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDjBinding bind(@NonNull View rootView) {
    // The root itself is fl_container.
    FrameLayout flContainer = (FrameLayout) rootView;
    // Both fields refer to the same view, and a root that is not a FrameLayout makes the cast
    // fail.
    return new ActivityDjBinding((FrameLayout) rootView, flContainer);
  }
}
