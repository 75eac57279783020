/*
 * Holds typed references to layout_mediation_site_unit_item: a ConstraintLayout root with an
 * ImageView, a Button and a TextView. inflate builds the tree and passes it to bind, which
 * resolves the three children by ID in order and throws on the first one absent, so every field of
 * a returned binding is set.
 */
package com.cloud.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.app.R;

public final class LayoutMediationSiteUnitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final Button taskButton;

  @NonNull
  public final TextView txName;

  private LayoutMediationSiteUnitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIcon, @NonNull Button taskButton, @NonNull TextView txName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.taskButton = taskButton;
    this.txName = txName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediationSiteUnitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediationSiteUnitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; addView does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mediation_site_unit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediationSiteUnitItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // Order matters for the error: if img_icon is found but task_button is not, id stays
      // R.id.task_button and tx_name is never searched.
      id = R.id.img_icon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.task_button;
      Button taskButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (taskButton == null) {
        break missingId;
      }

      id = R.id.tx_name;
      TextView txName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new LayoutMediationSiteUnitItemBinding((ConstraintLayout) rootView, imgIcon,
          taskButton, txName);
    }
    // Only a break reaches here; getResourceName expands the failed id into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
