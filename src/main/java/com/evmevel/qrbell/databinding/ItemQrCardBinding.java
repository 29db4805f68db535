/*
 * Binds the item_qr_card layout, rooted in a MaterialCardView, to nine required children. These
 * are four image views with btn names, a QR thumbnail image, a SwitchMaterial toggle and three
 * text views for label, status and call URL. inflate builds the tree and delegates to bind. bind
 * resolves each child and throws on the first one not found, so a returned binding always has
 * every field filled. Callers attach listeners and set text through these fields and add getRoot
 * to a container when inflate was not asked to attach it.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evmevel.qrbell.R;

public final class ItemQrCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final ImageView btnShare;

  /**
   * Unlike the four btn fields, this image view is not named as a control; it is still required by
   * bind.
   */
  @NonNull
  public final ImageView ivQrThumb;

  /**
   * Must be a SwitchMaterial, so replacing it in the layout with a plain Switch would fail when
   * the lookup result is assigned.
   */
  @NonNull
  public final SwitchMaterial switchActive;

  @NonNull
  public final TextView tvCallUrl;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvStatus;

  private ItemQrCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btnDownload,
      @NonNull ImageView btnEdit, @NonNull ImageView btnSettings, @NonNull ImageView btnShare,
      @NonNull ImageView ivQrThumb, @NonNull SwitchMaterial switchActive,
      @NonNull TextView tvCallUrl, @NonNull TextView tvLabel, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnEdit = btnEdit;
    this.btnSettings = btnSettings;
    this.btnShare = btnShare;
    this.ivQrThumb = ivQrThumb;
    this.switchActive = switchActive;
    this.tvCallUrl = tvCallUrl;
    this.tvLabel = tvLabel;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and is done explicitly below; a true attachToParent therefore
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_qr_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrCardBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      // Children are looked up in alphabetical order, btnDownload first and tvStatus last, and
      // that order decides which id is reported if several are missing.
      id = R.id.btnDownload;
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivQrThumb;
      ImageView ivQrThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivQrThumb == null) {
        break missingId;
      }

      id = R.id.switchActive;
      SwitchMaterial switchActive = ViewBindings.findChildViewById(rootView, id);
      if (switchActive == null) {
        break missingId;
      }

      id = R.id.tvCallUrl;
      TextView tvCallUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCallUrl == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView, which is also the type getRoot
      // returns.
      return new ItemQrCardBinding((MaterialCardView) rootView, btnDownload, btnEdit, btnSettings,
          btnShare, ivQrThumb, switchActive, tvCallUrl, tvLabel, tvStatus);
    }
    // For a layout missing only btnSettings, this produces a message ending in
    // com.evmevel.qrbell:id/btnSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
