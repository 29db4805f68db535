/*
 * Wraps the item_stat_card layout, exposing only its LinearLayout root through getRoot; no child
 * views are bound. inflate builds the tree and bind checks the root for null and casts it, so any
 * LinearLayout root is accepted.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmevel.qrbell.R;

public final class ItemStatCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemStatCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_stat_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatCardBinding bind(@NonNull View rootView) {
    // Null is the only case rejected before the cast, and the exception message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException here.
    return new ItemStatCardBinding((LinearLayout) rootView);
  }
}
