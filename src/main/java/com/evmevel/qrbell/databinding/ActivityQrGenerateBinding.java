/*
 * Binds the activity_qr_generate layout to typed final fields: buttons, six chips and their chip
 * group, an edit field, an image view, two linear layouts and three text views. Callers either
 * inflate the layout or call bind on a view tree that is already built. bind looks up all nineteen
 * children in a fixed order. A missing view stops it with a NullPointerException naming that
 * view's ID. Otherwise it returns a binding whose root is the tree's ScrollView.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.evmevel.qrbell.R;

public final class ActivityQrGenerateBinding implements ViewBinding {
  /**
   * Reached through getRoot, typed as ScrollView. bind casts the root view to that type before
   * storing it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnDownloadQr;

  /**
   * Bound as a TextView, not a Button. The type of the local variable in bind decides the cast, so
   * only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView btnErrorDismiss;

  @NonNull
  public final Button btnGenerateQr;

  @NonNull
  public final AppCompatButton btnShareQr;

  @NonNull
  public final Chip chipBackDoor;

  @NonNull
  public final Chip chipFrontDoor;

  @NonNull
  public final Chip chipGarage;

  /**
   * The group is bound alongside its six chips, so callers can work with the group as a whole or
   * with any single chip directly.
   */
  @NonNull
  public final ChipGroup chipGroupTemplates;

  @NonNull
  public final Chip chipMainGate;

  @NonNull
  public final Chip chipOffice;

  @NonNull
  public final Chip chipParking;

  @NonNull
  public final EditText etLabel;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutQrResult;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvQrLabel;

  /**
   * The constructor is private and called only after bind has found every view, so no field here
   * is ever null.
   */
  private ActivityQrGenerateBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBack,
      @NonNull Button btnDownloadQr, @NonNull TextView btnErrorDismiss,
      @NonNull Button btnGenerateQr, @NonNull AppCompatButton btnShareQr,
      @NonNull Chip chipBackDoor, @NonNull Chip chipFrontDoor, @NonNull Chip chipGarage,
      @NonNull ChipGroup chipGroupTemplates, @NonNull Chip chipMainGate, @NonNull Chip chipOffice,
      @NonNull Chip chipParking, @NonNull EditText etLabel, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout layoutError, @NonNull LinearLayout layoutQrResult,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvErrorTitle, @NonNull TextView tvQrLabel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDownloadQr = btnDownloadQr;
    this.btnErrorDismiss = btnErrorDismiss;
    this.btnGenerateQr = btnGenerateQr;
    this.btnShareQr = btnShareQr;
    this.chipBackDoor = chipBackDoor;
    this.chipFrontDoor = chipFrontDoor;
    this.chipGarage = chipGarage;
    this.chipGroupTemplates = chipGroupTemplates;
    this.chipMainGate = chipMainGate;
    this.chipOffice = chipOffice;
    this.chipParking = chipParking;
    this.etLabel = etLabel;
    this.ivQrCode = ivQrCode;
    this.layoutError = layoutError;
    this.layoutQrResult = layoutQrResult;
    this.tvErrorMsg = tvErrorMsg;
    this.tvErrorTitle = tvErrorTitle;
    this.tvQrLabel = tvQrLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The returned root has no parent layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root itself. A non-null
    // parent still shapes the root's layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_qr_generate, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrGenerateBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the throw after the block can report which ID was
    // last tried.
    int id;
    // Each missing view breaks out of this block and skips the return. So the only way to reach
    // the code after the block is a failed lookup.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDownloadQr;
      Button btnDownloadQr = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadQr == null) {
        break missingId;
      }

      id = R.id.btnErrorDismiss;
      // findChildViewById is generic, and its result is cast to TextView on assignment. A view of
      // an unrelated class under this ID throws a ClassCastException here instead of breaking out.
      TextView btnErrorDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorDismiss == null) {
        break missingId;
      }

      id = R.id.btnGenerateQr;
      Button btnGenerateQr = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateQr == null) {
        break missingId;
      }

      id = R.id.btnShareQr;
      AppCompatButton btnShareQr = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQr == null) {
        break missingId;
      }

      id = R.id.chipBackDoor;
      Chip chipBackDoor = ViewBindings.findChildViewById(rootView, id);
      if (chipBackDoor == null) {
        break missingId;
      }

      id = R.id.chipFrontDoor;
      Chip chipFrontDoor = ViewBindings.findChildViewById(rootView, id);
      if (chipFrontDoor == null) {
        break missingId;
      }

      id = R.id.chipGarage;
      Chip chipGarage = ViewBindings.findChildViewById(rootView, id);
      if (chipGarage == null) {
        break missingId;
      }

      id = R.id.chipGroupTemplates;
      // The chip group is checked in ID-name order among the chips, not before them. So a layout
      // missing both the group and an earlier chip reports that chip first.
      ChipGroup chipGroupTemplates = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTemplates == null) {
        break missingId;
      }

      id = R.id.chipMainGate;
      Chip chipMainGate = ViewBindings.findChildViewById(rootView, id);
      if (chipMainGate == null) {
        break missingId;
      }

      id = R.id.chipOffice;
      Chip chipOffice = ViewBindings.findChildViewById(rootView, id);
      if (chipOffice == null) {
        break missingId;
      }

      id = R.id.chipParking;
      Chip chipParking = ViewBindings.findChildViewById(rootView, id);
      if (chipParking == null) {
        break missingId;
      }

      id = R.id.etLabel;
      EditText etLabel = ViewBindings.findChildViewById(rootView, id);
      if (etLabel == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutQrResult;
      LinearLayout layoutQrResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrResult == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvQrLabel;
      TextView tvQrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQrLabel == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root view passed to bind is not a ScrollView.
      return new ActivityQrGenerateBinding((ScrollView) rootView, btnBack, btnDownloadQr,
          btnErrorDismiss, btnGenerateQr, btnShareQr, chipBackDoor, chipFrontDoor, chipGarage,
          chipGroupTemplates, chipMainGate, chipOffice, chipParking, etLabel, ivQrCode, layoutError,
          layoutQrResult, tvErrorMsg, tvErrorTitle, tvQrLabel);
    }
    // getResourceName turns the integer ID into its readable resource name. For example, a missing
    // ivQrCode is reported by that view's name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
