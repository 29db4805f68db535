/*
 * Gives typed access to the views of the dialog_qr_sticker layout, so callers read fields instead
 * of looking up ids again. Both inflate methods build the layout and pass its root to bind. bind
 * looks up twenty-five views by id and builds the binding only when every one is found; otherwise
 * it throws a NullPointerException that names the first id it could not find. The root must be a
 * ScrollView, because bind casts it. All fields are final and set once in the private constructor,
 * so a binding stays tied to the one view tree it was built from.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.evmevel.qrbell.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing any of
 * this layout's child views.
 */
public final class DialogQrStickerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its ScrollView type is enforced by the cast in
   * bind, not by the inflater.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is non-null for the binding's whole life, because the constructor runs
   * only after bind has found every one of them.
   */
  @NonNull
  public final MaterialButton btnStickerDownload;

  @NonNull
  public final MaterialButton btnStickerShare;

  @NonNull
  public final MaterialCardView chipHorizontal;

  @NonNull
  public final MaterialCardView chipT1;

  @NonNull
  public final MaterialCardView chipT2;

  @NonNull
  public final MaterialCardView chipT3;

  @NonNull
  public final MaterialCardView chipVertical;

  /**
   * The six ivT…Qr image views, like the six template cards and six labels below, are each found
   * by their own id in bind; none of them is reached through another view.
   */
  @NonNull
  public final ImageView ivT1HQr;

  @NonNull
  public final ImageView ivT1VQr;

  @NonNull
  public final ImageView ivT2HQr;

  @NonNull
  public final ImageView ivT2VQr;

  @NonNull
  public final ImageView ivT3HQr;

  @NonNull
  public final ImageView ivT3VQr;

  @NonNull
  public final MaterialCardView templateT1H;

  @NonNull
  public final MaterialCardView templateT1V;

  @NonNull
  public final MaterialCardView templateT2H;

  @NonNull
  public final MaterialCardView templateT2V;

  @NonNull
  public final MaterialCardView templateT3H;

  @NonNull
  public final MaterialCardView templateT3V;

  @NonNull
  public final TextView tvT1HLabel;

  @NonNull
  public final TextView tvT1VLabel;

  @NonNull
  public final TextView tvT2HLabel;

  @NonNull
  public final TextView tvT2VLabel;

  @NonNull
  public final TextView tvT3HLabel;

  @NonNull
  public final TextView tvT3VLabel;

  /**
   * Private, so bind is the only way to create an instance; the parameter order must match the
   * argument order in bind's return statement, because neighbouring parameters share a type and a
   * swap would still compile.
   */
  private DialogQrStickerBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnStickerDownload, @NonNull MaterialButton btnStickerShare,
      @NonNull MaterialCardView chipHorizontal, @NonNull MaterialCardView chipT1,
      @NonNull MaterialCardView chipT2, @NonNull MaterialCardView chipT3,
      @NonNull MaterialCardView chipVertical, @NonNull ImageView ivT1HQr, @NonNull ImageView ivT1VQr,
      @NonNull ImageView ivT2HQr, @NonNull ImageView ivT2VQr, @NonNull ImageView ivT3HQr,
      @NonNull ImageView ivT3VQr, @NonNull MaterialCardView templateT1H,
      @NonNull MaterialCardView templateT1V, @NonNull MaterialCardView templateT2H,
      @NonNull MaterialCardView templateT2V, @NonNull MaterialCardView templateT3H,
      @NonNull MaterialCardView templateT3V, @NonNull TextView tvT1HLabel,
      @NonNull TextView tvT1VLabel, @NonNull TextView tvT2HLabel, @NonNull TextView tvT2VLabel,
      @NonNull TextView tvT3HLabel, @NonNull TextView tvT3VLabel) {
    this.rootView = rootView;
    this.btnStickerDownload = btnStickerDownload;
    this.btnStickerShare = btnStickerShare;
    this.chipHorizontal = chipHorizontal;
    this.chipT1 = chipT1;
    this.chipT2 = chipT2;
    this.chipT3 = chipT3;
    this.chipVertical = chipVertical;
    this.ivT1HQr = ivT1HQr;
    this.ivT1VQr = ivT1VQr;
    this.ivT2HQr = ivT2HQr;
    this.ivT2VQr = ivT2VQr;
    this.ivT3HQr = ivT3HQr;
    this.ivT3VQr = ivT3VQr;
    this.templateT1H = templateT1H;
    this.templateT1V = templateT1V;
    this.templateT2H = templateT2H;
    this.templateT2V = templateT2V;
    this.templateT3H = templateT3H;
    this.templateT3V = templateT3V;
    this.tvT1HLabel = tvT1HLabel;
    this.tvT1VLabel = tvT1VLabel;
    this.tvT2HLabel = tvT2HLabel;
    this.tvT2VLabel = tvT2VLabel;
    this.tvT3HLabel = tvT3HLabel;
    this.tvT3VLabel = tvT3VLabel;
  }

  /**
   * Narrows the return type to ScrollView, so callers can use scrolling methods on the root
   * without casting it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with true would return the parent
    // instead of the layout root, and bind needs the layout root; the parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.dialog_qr_sticker, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as its tree contains all twenty-five ids and
   * its root is a ScrollView.
   */
  @NonNull
  public static DialogQrStickerBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block; id then names the view that was not found.
    int id;
    // Lookups run in a fixed alphabetical order and stop at the first absent view: if chipT2 is
    // absent, id holds R.id.chipT2 when the block is left, and ivT1HQr and every view after it are
    // never searched.
    missingId: {
      id = R.id.btnStickerDownload;
      // The lookup's result is cast to the local variable's type, so a view of another class under
      // this id throws ClassCastException here instead of taking the break.
      MaterialButton btnStickerDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnStickerDownload == null) {
        break missingId;
      }

      id = R.id.btnStickerShare;
      MaterialButton btnStickerShare = ViewBindings.findChildViewById(rootView, id);
      if (btnStickerShare == null) {
        break missingId;
      }

      id = R.id.chipHorizontal;
      MaterialCardView chipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (chipHorizontal == null) {
        break missingId;
      }

      id = R.id.chipT1;
      MaterialCardView chipT1 = ViewBindings.findChildViewById(rootView, id);
      if (chipT1 == null) {
        break missingId;
      }

      id = R.id.chipT2;
      MaterialCardView chipT2 = ViewBindings.findChildViewById(rootView, id);
      if (chipT2 == null) {
        break missingId;
      }

      id = R.id.chipT3;
      MaterialCardView chipT3 = ViewBindings.findChildViewById(rootView, id);
      if (chipT3 == null) {
        break missingId;
      }

      id = R.id.chipVertical;
      MaterialCardView chipVertical = ViewBindings.findChildViewById(rootView, id);
      if (chipVertical == null) {
        break missingId;
      }

      id = R.id.ivT1HQr;
      ImageView ivT1HQr = ViewBindings.findChildViewById(rootView, id);
      if (ivT1HQr == null) {
        break missingId;
      }

      id = R.id.ivT1VQr;
      ImageView ivT1VQr = ViewBindings.findChildViewById(rootView, id);
      if (ivT1VQr == null) {
        break missingId;
      }

      id = R.id.ivT2HQr;
      ImageView ivT2HQr = ViewBindings.findChildViewById(rootView, id);
      if (ivT2HQr == null) {
        break missingId;
      }

      id = R.id.ivT2VQr;
      ImageView ivT2VQr = ViewBindings.findChildViewById(rootView, id);
      if (ivT2VQr == null) {
        break missingId;
      }

      id = R.id.ivT3HQr;
      ImageView ivT3HQr = ViewBindings.findChildViewById(rootView, id);
      if (ivT3HQr == null) {
        break missingId;
      }

      id = R.id.ivT3VQr;
      ImageView ivT3VQr = ViewBindings.findChildViewById(rootView, id);
      if (ivT3VQr == null) {
        break missingId;
      }

      id = R.id.templateT1H;
      MaterialCardView templateT1H = ViewBindings.findChildViewById(rootView, id);
      if (templateT1H == null) {
        break missingId;
      }

      id = R.id.templateT1V;
      MaterialCardView templateT1V = ViewBindings.findChildViewById(rootView, id);
      if (templateT1V == null) {
        break missingId;
      }

      id = R.id.templateT2H;
      MaterialCardView templateT2H = ViewBindings.findChildViewById(rootView, id);
      if (templateT2H == null) {
        break missingId;
      }

      id = R.id.templateT2V;
      MaterialCardView templateT2V = ViewBindings.findChildViewById(rootView, id);
      if (templateT2V == null) {
        break missingId;
      }

      id = R.id.templateT3H;
      MaterialCardView templateT3H = ViewBindings.findChildViewById(rootView, id);
      if (templateT3H == null) {
        break missingId;
      }

      id = R.id.templateT3V;
      MaterialCardView templateT3V = ViewBindings.findChildViewById(rootView, id);
      if (templateT3V == null) {
        break missingId;
      }

      id = R.id.tvT1HLabel;
      TextView tvT1HLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvT1HLabel == null) {
        break missingId;
      }

      id = R.id.tvT1VLabel;
      TextView tvT1VLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvT1VLabel == null) {
        break missingId;
      }

      id = R.id.tvT2HLabel;
      TextView tvT2HLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvT2HLabel == null) {
        break missingId;
      }

      id = R.id.tvT2VLabel;
      TextView tvT2VLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvT2VLabel == null) {
        break missingId;
      }

      id = R.id.tvT3HLabel;
      TextView tvT3HLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvT3HLabel == null) {
        break missingId;
      }

      id = R.id.tvT3VLabel;
      TextView tvT3VLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvT3VLabel == null) {
        break missingId;
      }

      // The cast makes a ScrollView root a hard rule; any other root class throws
      // ClassCastException, and only after all twenty-five child lookups have succeeded.
      return new DialogQrStickerBinding((ScrollView) rootView, btnStickerDownload, btnStickerShare,
          chipHorizontal, chipT1, chipT2, chipT3, chipVertical, ivT1HQr, ivT1VQr, ivT2HQr, ivT2VQr,
          ivT3HQr, ivT3VQr, templateT1H, templateT1V, templateT2H, templateT2V, templateT3H,
          templateT3V, tvT1HLabel, tvT1VLabel, tvT2HLabel, tvT2VLabel, tvT3HLabel, tvT3VLabel);
    }
    // Reached only through a break, so id is always set; getResourceName gives the full
    // package:type/entry form, so the message reads "Missing required view with ID:
    // <package>:id/chipT2".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partly filled binding; an incomplete layout always ends in this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
