/*
 * Binds the activity_splash layout, whose ConstraintLayout root holds one required FrameLayout,
 * content_view. inflate creates the tree, and bind checks for that child before constructing the
 * binding, so a binding object always has a non-null contentView.
 */
package com.cloud.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. The parent, if
    // any, supplies layout params, and the view is attached to it afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block exits only when content_view is absent, and the exception
    // names that ID.
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
