/*
 * Binds the item_recent_visitor layout, a LinearLayout root, to six required children: two image
 * views and four text views, for call type and status and a visitor's time and title. inflate
 * creates the tree and passes it to bind. bind looks up each child by id and returns a holder only
 * when all six exist. Callers then set content through the public final fields, which never change
 * after construction.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

public final class ItemRecentVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivCallType and tvCallType are separate required views with matching name stems; each is
   * resolved by its own id.
   */
  @NonNull
  public final ImageView ivCallType;

  @NonNull
  public final ImageView ivVisitor;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvCallType;

  @NonNull
  public final TextView tvVisitorTime;

  @NonNull
  public final TextView tvVisitorTitle;

  private ItemRecentVisitorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCallType,
      @NonNull ImageView ivVisitor, @NonNull TextView tvCallStatus, @NonNull TextView tvCallType,
      @NonNull TextView tvVisitorTime, @NonNull TextView tvVisitorTitle) {
    this.rootView = rootView;
    this.ivCallType = ivCallType;
    this.ivVisitor = ivVisitor;
    this.tvCallStatus = tvCallStatus;
    this.tvCallType = tvCallType;
    this.tvVisitorTime = tvVisitorTime;
    this.tvVisitorTitle = tvVisitorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate against parent without attaching, so the root gets layout params from that parent;
    // the explicit addView then attaches only on request.
    View root = inflater.inflate(R.layout.item_recent_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentVisitorBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, from ivCallType through tvVisitorTitle.
      id = R.id.ivCallType;
      ImageView ivCallType = ViewBindings.findChildViewById(rootView, id);
      if (ivCallType == null) {
        break missingId;
      }

      id = R.id.ivVisitor;
      ImageView ivVisitor = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitor == null) {
        break missingId;
      }

      id = R.id.tvCallStatus;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tvCallType;
      TextView tvCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tvVisitorTime;
      TextView tvVisitorTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorTime == null) {
        break missingId;
      }

      id = R.id.tvVisitorTitle;
      TextView tvVisitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root element type throws
      // ClassCastException here even though all children were found.
      return new ItemRecentVisitorBinding((LinearLayout) rootView, ivCallType, ivVisitor,
          tvCallStatus, tvCallType, tvVisitorTime, tvVisitorTitle);
    }
    // Reports only the first missing child, e.g. with tvCallStatus and tvVisitorTime both absent
    // the message names tvCallStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
