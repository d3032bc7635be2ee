/*
 * Wraps the inflated video_activity layout, a RelativeLayout root containing a SampleVideo player.
 * The inflate overloads build the view tree and pass it to bind, which finds the player by ID and
 * returns a binding holding it, or throws NullPointerException when it is absent.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;
import com.ui.camera.activity.SampleVideo;

public final class VideoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SampleVideo videoPlayer;

  private VideoActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull SampleVideo videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    missingId: {
      id = "videoPlayer";
      // The resource ID is video_player while the recorded name is videoPlayer, so the exception
      // message uses the field name, not the resource name.
      SampleVideo videoPlayer = rootView.findViewById(R.id.video_player);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, matching getRoot.
      return new VideoActivityBinding((RelativeLayout) rootView, videoPlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
