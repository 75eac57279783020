/*
 * Holds typed references to the views of the item_view_pager layout: a RelativeLayout root, a
 * CircleImageView, two ImageViews, a LinearLayout and a FrameLayout. inflate builds the tree and
 * passes it to bind, which looks each child up by ID in a fixed order and throws on the first one
 * absent, so a returned binding has every field set.
 */
package com.cloud.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final CircleImageView headIcon;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgThumb;

  /**
   * Holds the same object getRoot returns, since bind passes the cast root in for both this field
   * and rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout verticalIcon;

  @NonNull
  public final FrameLayout videoLayout;

  private ItemViewPagerBinding(@NonNull RelativeLayout rootView_, @NonNull CircleImageView headIcon,
      @NonNull ImageView imgPlay, @NonNull ImageView imgThumb, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout verticalIcon, @NonNull FrameLayout videoLayout) {
    this.rootView_ = rootView_;
    this.headIcon = headIcon;
    this.imgPlay = imgPlay;
    this.imgThumb = imgThumb;
    this.rootView = rootView;
    this.verticalIcon = verticalIcon;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if head_icon and img_play are found but
      // img_thumb is not, id stays R.id.img_thumb and the exception names that resource.
      id = R.id.head_icon;
      CircleImageView headIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView imgThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.vertical_icon;
      LinearLayout verticalIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (verticalIcon == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      return new ItemViewPagerBinding((RelativeLayout) rootView, headIcon, imgPlay, imgThumb,
          rootView_, verticalIcon, videoLayout);
    }
    // Reached only by a break; getResourceName turns the failed id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
