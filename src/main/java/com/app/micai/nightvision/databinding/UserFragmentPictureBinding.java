/*
 * Binds the user_fragment_picture layout: a FrameLayout root and the RecyclerView inside it, both
 * obtained in one step by inflate, the only factory.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

/**
 * Binding for user_fragment_picture: the gallery grid.
 */
public final class UserFragmentPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPicture;

  private UserFragmentPictureBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvPicture) {
    this.rootView = rootView;
    this.rvPicture = rvPicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Created detached; the caller attaches getRoot() itself, for example by returning it from
    // onCreateView.
    View root = inflater.inflate(R.layout.user_fragment_picture, null, false);
    // The RecyclerView lookup goes straight into the constructor with no null check, so a layout
    // without rvPicture gives a null field. The root must be a FrameLayout, or the cast throws.
    return new UserFragmentPictureBinding((FrameLayout) root, root.findViewById(R.id.rvPicture));
  }
}
