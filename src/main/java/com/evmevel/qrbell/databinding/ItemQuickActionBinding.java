/*
 * Wraps the item_quick_action layout, whose LinearLayout root is the only thing exposed; no child
 * views are bound. inflate builds the tree and bind just checks for null and casts, so the holder
 * offers nothing beyond getRoot.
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

public final class ItemQuickActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemQuickActionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.item_quick_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickActionBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds for any LinearLayout root and throws ClassCastException for any other view type.
    return new ItemQuickActionBinding((LinearLayout) rootView);
  }
}
