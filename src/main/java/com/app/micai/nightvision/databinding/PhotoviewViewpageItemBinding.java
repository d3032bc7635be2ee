/*
 * Binds one page of the photoview_viewpage_item layout: a FrameLayout root holding a PhotoView, a
 * progress bar and an image view. inflate is the only factory; it creates the tree detached, and
 * the constructor looks up the three views.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;
import com.bm.library.PhotoView;

/**
 * Binding for photoview_viewpage_item: one pager page.
 */
public final class PhotoviewViewpageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivPlay;

  private PhotoviewViewpageItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // Unlike bind in the other bindings, these lookups are stored without a null check, so a view
    // absent from the layout leaves its field null.
    this.photoView = rootView.findViewById(R.id.photoView);
    this.progressBar = rootView.findViewById(R.id.progressBar);
    this.ivPlay = rootView.findViewById(R.id.ivPlay);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoviewViewpageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and never attached, so the caller must add getRoot() to its own
    // container.
    View root = inflater.inflate(R.layout.photoview_viewpage_item, null, false);
    return new PhotoviewViewpageItemBinding((FrameLayout) root);
  }
}
