/*
 * Binds the item_bottom_nav layout. inflate builds the tree and passes it to bind, which finds an
 * ImageView, a plain View and a TextView by id and takes the LinearLayout root itself as navItem.
 * getRoot and navItem therefore return the same object.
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

public final class ItemBottomNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so callers get only View methods on it, such as visibility or background,
   * unless they cast.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout navItem;

  private ItemBottomNavBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull View indicator, @NonNull TextView label, @NonNull LinearLayout navItem) {
    this.rootView = rootView;
    this.icon = icon;
    this.indicator = indicator;
    this.label = label;
    this.navItem = navItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; when attachToParent is true, addView below
    // attaches the root, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.item_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Cast, not searched, because findChildViewById looks only below the root. It comes after
      // all three lookups, so a wrong root type throws ClassCastException only once the children
      // are known to exist.
      LinearLayout navItem = (LinearLayout) rootView;

      return new ItemBottomNavBinding((LinearLayout) rootView, icon, indicator, label, navItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
