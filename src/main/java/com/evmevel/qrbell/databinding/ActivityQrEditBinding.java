/*
 * Binds the activity_qr_edit layout to typed final fields: text fields, a radio group with its two
 * radio buttons, five material switches, two linear layouts, a back image and a save button.
 * Callers inflate the layout or bind an existing tree. bind looks up the fourteen children in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException with that
 * ID's resource name. On success it wraps the root, cast to ScrollView, with all the views it
 * found.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evmevel.qrbell.R;

public final class ActivityQrEditBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as ScrollView. The cast in bind is the check that the layout's root
   * really is one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etAutoReplyMsg;

  @NonNull
  public final EditText etLabel;

  @NonNull
  public final LinearLayout layoutAutoReplyMsg;

  /**
   * The two radio buttons are exposed separately from rgDefaultMode, so each button can be read or
   * changed directly without going through the group.
   */
  @NonNull
  public final RadioButton rbAudio;

  @NonNull
  public final RadioButton rbVideo;

  @NonNull
  public final RadioGroup rgDefaultMode;

  @NonNull
  public final LinearLayout rowFamilyMembers;

  @NonNull
  public final SwitchMaterial switchAllowSwitch;

  @NonNull
  public final SwitchMaterial switchAudio;

  @NonNull
  public final SwitchMaterial switchAutoReply;

  @NonNull
  public final SwitchMaterial switchQrActive;

  @NonNull
  public final SwitchMaterial switchVideo;

  /**
   * The constructor is private and called only from bind after every lookup has succeeded, so the
   * fifteen fields are never null.
   */
  private ActivityQrEditBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBack,
      @NonNull Button btnSave, @NonNull EditText etAutoReplyMsg, @NonNull EditText etLabel,
      @NonNull LinearLayout layoutAutoReplyMsg, @NonNull RadioButton rbAudio,
      @NonNull RadioButton rbVideo, @NonNull RadioGroup rgDefaultMode,
      @NonNull LinearLayout rowFamilyMembers, @NonNull SwitchMaterial switchAllowSwitch,
      @NonNull SwitchMaterial switchAudio, @NonNull SwitchMaterial switchAutoReply,
      @NonNull SwitchMaterial switchQrActive, @NonNull SwitchMaterial switchVideo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etAutoReplyMsg = etAutoReplyMsg;
    this.etLabel = etLabel;
    this.layoutAutoReplyMsg = layoutAutoReplyMsg;
    this.rbAudio = rbAudio;
    this.rbVideo = rbVideo;
    this.rgDefaultMode = rgDefaultMode;
    this.rowFamilyMembers = rowFamilyMembers;
    this.switchAllowSwitch = switchAllowSwitch;
    this.switchAudio = switchAudio;
    this.switchAutoReply = switchAutoReply;
    this.switchQrActive = switchQrActive;
    this.switchVideo = switchVideo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller has to place getRoot into a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the new root itself. A non-null parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_qr_edit, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrEditBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block because the throw after the block needs the last ID that
    // was tried.
    int id;
    // Each break skips straight past the return, so the only way to reach the throw is a lookup
    // that found nothing.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAutoReplyMsg;
      EditText etAutoReplyMsg = ViewBindings.findChildViewById(rootView, id);
      if (etAutoReplyMsg == null) {
        break missingId;
      }

      id = R.id.etLabel;
      EditText etLabel = ViewBindings.findChildViewById(rootView, id);
      if (etLabel == null) {
        break missingId;
      }

      id = R.id.layoutAutoReplyMsg;
      LinearLayout layoutAutoReplyMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoReplyMsg == null) {
        break missingId;
      }

      id = R.id.rbAudio;
      RadioButton rbAudio = ViewBindings.findChildViewById(rootView, id);
      if (rbAudio == null) {
        break missingId;
      }

      id = R.id.rbVideo;
      RadioButton rbVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbVideo == null) {
        break missingId;
      }

      id = R.id.rgDefaultMode;
      RadioGroup rgDefaultMode = ViewBindings.findChildViewById(rootView, id);
      if (rgDefaultMode == null) {
        break missingId;
      }

      id = R.id.rowFamilyMembers;
      LinearLayout rowFamilyMembers = ViewBindings.findChildViewById(rootView, id);
      if (rowFamilyMembers == null) {
        break missingId;
      }

      id = R.id.switchAllowSwitch;
      // The generic lookup casts its result to the declared local type. So a view of another class
      // under this ID throws a ClassCastException here rather than breaking to the missing-view
      // error.
      SwitchMaterial switchAllowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowSwitch == null) {
        break missingId;
      }

      id = R.id.switchAudio;
      SwitchMaterial switchAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchAudio == null) {
        break missingId;
      }

      id = R.id.switchAutoReply;
      SwitchMaterial switchAutoReply = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoReply == null) {
        break missingId;
      }

      id = R.id.switchQrActive;
      SwitchMaterial switchQrActive = ViewBindings.findChildViewById(rootView, id);
      if (switchQrActive == null) {
        break missingId;
      }

      id = R.id.switchVideo;
      SwitchMaterial switchVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchVideo == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the bound root is not a ScrollView.
      return new ActivityQrEditBinding((ScrollView) rootView, btnBack, btnSave, etAutoReplyMsg,
          etLabel, layoutAutoReplyMsg, rbAudio, rbVideo, rgDefaultMode, rowFamilyMembers,
          switchAllowSwitch, switchAudio, switchAutoReply, switchQrActive, switchVideo);
    }
    // The resource name makes the message readable. For example, a missing switchVideo is reported
    // by its resource name rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
