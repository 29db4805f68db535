/*
 * Binds a layout whose root is a single TextView with no bound children. inflate builds the tree,
 * bind only checks and casts the root, and getRoot returns it typed as TextView.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmevel.qrbell.R;

public final class ItemActivityHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemActivityHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, and casting null succeeds, so
    // without this check a binding holding a null root could be built silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemActivityHeaderBinding((TextView) rootView);
  }
}
