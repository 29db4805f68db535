/*
 * Binds the item_blocked_visitor layout, whose root is a MaterialCardView holding a Button and
 * three TextViews. inflate builds the tree and passes it to bind, and bind finds the four children
 * by id in field order. Only then does it cast the root and construct the binding, so every public
 * field is non-null.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evmevel.qrbell.R;

public final class ItemBlockedVisitorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnUnblock;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvNote;

  private ItemBlockedVisitorBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnUnblock, @NonNull TextView tvDate, @NonNull TextView tvIp,
      @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.btnUnblock = btnUnblock;
    this.tvDate = tvDate;
    this.tvIp = tvIp;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockedVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockedVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the parent only shapes layout params, and the
    // attach is done by addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_blocked_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockedVisitorBinding bind(@NonNull View rootView) {
    int id;
    // If btnUnblock and tvDate are found but tvIp is not, id still holds R.id.tvIp at the break,
    // and the NullPointerException message carries its resource name; tvNote is then never
    // searched.
    missingId: {
      id = R.id.btnUnblock;
      Button btnUnblock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblock == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // This cast runs after all four lookups succeed; a root that is not a MaterialCardView
      // throws ClassCastException here.
      return new ItemBlockedVisitorBinding((MaterialCardView) rootView, btnUnblock, tvDate, tvIp,
          tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
