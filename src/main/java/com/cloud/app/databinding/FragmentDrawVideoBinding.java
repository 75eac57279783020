/*
 * Binds the fragment_draw_video layout, a ConstraintLayout root with one required DrawVideoView,
 * to typed fields. Only bind calls the private constructor, and only after the view is found, so
 * drawVideoView is never null in a binding.
 */
package com.cloud.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.app.R;
import com.cloud.app.views.DrawVideoView;

public final class FragmentDrawVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawVideoView drawVideoView;

  private FragmentDrawVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawVideoView drawVideoView) {
    this.rootView = rootView;
    this.drawVideoView = drawVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflate generates no layout params for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. When attachToParent is
    // true, the root is added to parent explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_draw_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.draw_video_view;
      // The generic lookup casts to DrawVideoView; a view with this ID of another class throws
      // ClassCastException.
      DrawVideoView drawVideoView = ViewBindings.findChildViewById(rootView, id);
      if (drawVideoView == null) {
        break missingId;
      }

      return new FragmentDrawVideoBinding((ConstraintLayout) rootView, drawVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
