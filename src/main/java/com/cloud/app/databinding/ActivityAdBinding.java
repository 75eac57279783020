/*
 * Binds the activity_ad layout to typed fields. inflate builds the view tree, bind looks up every
 * required child by ID, and a private constructor stores them, so the fields are only filled
 * through bind. Nine children are required; the first one missing in lookup order stops binding
 * with a NullPointerException naming that ID. getRoot returns the LinearLayout at the top.
 */
package com.cloud.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.app.R;

public final class ActivityAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCopyOaid;

  @NonNull
  public final TextView btnGenUser;

  @NonNull
  public final Switch butIsAutoPlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txClickCout;

  @NonNull
  public final TextView txEcpm;

  @NonNull
  public final TextView txIncome;

  @NonNull
  public final TextView txOaId;

  @NonNull
  public final TextView txUserId;

  private ActivityAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopyOaid,
      @NonNull TextView btnGenUser, @NonNull Switch butIsAutoPlay,
      @NonNull RecyclerView recyclerView, @NonNull TextView txClickCout, @NonNull TextView txEcpm,
      @NonNull TextView txIncome, @NonNull TextView txOaId, @NonNull TextView txUserId) {
    this.rootView = rootView;
    this.btnCopyOaid = btnCopyOaid;
    this.btnGenUser = btnGenUser;
    this.butIsAutoPlay = butIsAutoPlay;
    this.recyclerView = recyclerView;
    this.txClickCout = txClickCout;
    this.txEcpm = txEcpm;
    this.txIncome = txIncome;
    this.txOaId = txOaId;
    this.txUserId = txUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which bind needs. The parent still supplies layout params, and the view is attached by hand
    // afterwards. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling to
    // the error path; e.g. if tx_ecpm is absent, id holds R.id.tx_ecpm and its name goes into the
    // message.
    missingId: {
      id = R.id.btn_copy_oaid;
      TextView btnCopyOaid = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyOaid == null) {
        break missingId;
      }

      id = R.id.btn_gen_user;
      TextView btnGenUser = ViewBindings.findChildViewById(rootView, id);
      if (btnGenUser == null) {
        break missingId;
      }

      id = R.id.but_is_auto_play;
      Switch butIsAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (butIsAutoPlay == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tx_click_cout;
      TextView txClickCout = ViewBindings.findChildViewById(rootView, id);
      if (txClickCout == null) {
        break missingId;
      }

      id = R.id.tx_ecpm;
      TextView txEcpm = ViewBindings.findChildViewById(rootView, id);
      if (txEcpm == null) {
        break missingId;
      }

      id = R.id.tx_income;
      TextView txIncome = ViewBindings.findChildViewById(rootView, id);
      if (txIncome == null) {
        break missingId;
      }

      id = R.id.tx_oaId;
      TextView txOaId = ViewBindings.findChildViewById(rootView, id);
      if (txOaId == null) {
        break missingId;
      }

      id = R.id.tx_user_id;
      TextView txUserId = ViewBindings.findChildViewById(rootView, id);
      if (txUserId == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityAdBinding((LinearLayout) rootView, btnCopyOaid, btnGenUser, butIsAutoPlay,
          recyclerView, txClickCout, txEcpm, txIncome, txOaId, txUserId);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
