/*
 * Binds the item_smart_reply layout, a LinearLayout root, to its two required children: an
 * ImageView btnDelete and a TextView tvReply. inflate builds the tree and calls bind, which
 * resolves btnDelete first and then tvReply and throws for whichever is missing first. getRoot
 * returns the inflated root for adding to a list or container.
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

public final class ItemSmartReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView tvReply;

  private ItemSmartReplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDelete,
      @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params; attaching is
    // left to the explicit step below.
    View root = inflater.inflate(R.layout.item_smart_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartReplyBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      // btnDelete is checked before tvReply, so if both are missing the error names btnDelete.
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSmartReplyBinding((LinearLayout) rootView, btnDelete, tvReply);
    }
    // getResourceName gives the package:type/entry form, such as com.evmevel.qrbell:id/tvReply
    // when only tvReply is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
