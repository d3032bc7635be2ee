/*
 * Binds the main_activity_start layout, a FrameLayout root holding two containers, a progress bar,
 * a plain View and a button. The inflate overloads create the tree detached, may add it to a
 * parent, and pass it to bind. bind looks the five views up in turn and builds the binding only
 * once all of them are found. Field names differ from the layout's snake_case IDs: skipProgress
 * comes from R.id.skip_progress.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

/**
 * Binding for main_activity_start (the splash screen).
 */
public final class MainActivityStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout skipLayout;

  @NonNull
  public final ProgressBar skipProgress;

  @NonNull
  public final View touchBlocker;

  @NonNull
  public final Button vipButton;

  /**
   * Only stores views that bind has already found; the argument order must match the call in bind.
   */
  private MainActivityStartBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull LinearLayout skipLayout, @NonNull ProgressBar skipProgress,
      @NonNull View touchBlocker, @NonNull Button vipButton) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.skipLayout = skipLayout;
    this.skipProgress = skipProgress;
    this.touchBlocker = touchBlocker;
    this.vipButton = vipButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated with attach false. When attachToParent is true, parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.main_activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityStartBinding bind(@NonNull View rootView) {
    String id;
    // Each lookup first sets id to its field name, so when a lookup returns null, the break leaves
    // id naming exactly that view for the throw below.
    missingId: {
      id = "adContainer";
      // A missing view is reported by its field name, not its resource name: a missing
      // ad_container is reported as "adContainer".
      FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missingId;
      }

      id = "skipLayout";
      LinearLayout skipLayout = rootView.findViewById(R.id.skip_layout);
      if (skipLayout == null) {
        break missingId;
      }

      id = "skipProgress";
      ProgressBar skipProgress = rootView.findViewById(R.id.skip_progress);
      if (skipProgress == null) {
        break missingId;
      }

      id = "touchBlocker";
      View touchBlocker = rootView.findViewById(R.id.touch_blocker);
      if (touchBlocker == null) {
        break missingId;
      }

      id = "vipButton";
      Button vipButton = rootView.findViewById(R.id.vip_button);
      if (vipButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's top view to be
      // a FrameLayout.
      return new MainActivityStartBinding((FrameLayout) rootView, adContainer, skipLayout,
          skipProgress, touchBlocker, vipButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
