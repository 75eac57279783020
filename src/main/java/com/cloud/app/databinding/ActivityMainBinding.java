/*
 * Binds the activity_main layout's BottomNavigationView and ViewPager2 to typed fields under a
 * ConstraintLayout root. inflate builds and optionally attaches the tree, then bind requires both
 * children. If either ID is absent, binding fails with a NullPointerException naming it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.cloud.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final ViewPager2 vipPage;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navigationView, @NonNull ViewPager2 vipPage) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.vipPage = vipPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the inflated root itself, which bind casts. Attaching
    // happens afterwards through addView, which throws NullPointerException if attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run navigation_view first, so if both views are missing the message names
    // navigation_view.
    missingId: {
      id = R.id.navigation_view;
      BottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.vip_page;
      ViewPager2 vipPage = ViewBindings.findChildViewById(rootView, id);
      if (vipPage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's top view is a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, navigationView, vipPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
