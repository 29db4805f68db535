/*
 * Binds the item_activity_visitor layout. inflate builds the view tree and hands it to bind, which
 * looks up five child views by id, takes the LinearLayout root as a sixth reference, and builds
 * the binding only when all five children are found. parentLayout and getRoot return the same
 * object.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

public final class ItemActivityVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout ivIconBg;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  private ItemActivityVisitorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull FrameLayout ivIconBg, @NonNull LinearLayout parentLayout,
      @NonNull TextView tvDuration, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconBg = ivIconBg;
    this.parentLayout = parentLayout;
    this.tvDuration = tvDuration;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is left to addView below. A
    // true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_activity_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityVisitorBinding bind(@NonNull View rootView) {
    int id;
    // If ivIcon and ivIconBg are found but tvDuration is missing, the break leaves id at
    // R.id.tvDuration, and the message names that resource; tvStatus and tvTime are then never
    // searched.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconBg;
      FrameLayout ivIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. The cast sits mid-sequence and sets no id, so a root of the wrong type throws
      // ClassCastException here before tvDuration is searched.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemActivityVisitorBinding((LinearLayout) rootView, ivIcon, ivIconBg, parentLayout,
          tvDuration, tvStatus, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
