/*
 * Wraps the fragment_setting view tree, whose root is a NestedScrollView, and exposes twenty-three
 * views below it: eight MaterialSwitch, ten LinearLayout, four TextView and one ImageView. The
 * inflate overloads build the tree and pass it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up every child by id in one fixed order and calls the private
 * constructor only when none is missing, so every instance holds the full set of references.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.evmevel.qrbell.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * getRoot returns this field as a NestedScrollView, so callers need no cast. bind obtains it by
   * casting the view it was given, not by searching.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialSwitch allowModeSwitchToggle;

  @NonNull
  public final MaterialSwitch audioSwitch;

  @NonNull
  public final MaterialSwitch availabilitySwitch;

  /**
   * This field, the other btn fields, logoutButton and profileInfo are typed LinearLayout, not
   * Button. The binding exposes only these containers, so any views inside them are not bound and
   * have to be reached through the container.
   */
  @NonNull
  public final LinearLayout btnAbout;

  @NonNull
  public final LinearLayout btnEditProfile;

  @NonNull
  public final LinearLayout btnHelp;

  @NonNull
  public final LinearLayout btnLanguage;

  @NonNull
  public final LinearLayout btnPlan;

  @NonNull
  public final LinearLayout btnPrivacy;

  @NonNull
  public final LinearLayout btnRateUs;

  @NonNull
  public final LinearLayout btnShareApp;

  @NonNull
  public final MaterialSwitch defaultVideoSwitch;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout logoutButton;

  @NonNull
  public final MaterialSwitch notificationsSwitch;

  @NonNull
  public final LinearLayout profileInfo;

  @NonNull
  public final MaterialSwitch soundSwitch;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final MaterialSwitch vibrationSwitch;

  @NonNull
  public final MaterialSwitch videoSwitch;

  /**
   * Arguments come in alphabetical order of field name, the same order in which bind looks them
   * up. Many arguments share a type, so swapping two MaterialSwitch or LinearLayout arguments
   * would still compile and silently cross-wire fields. The parameter list and the call in bind
   * must stay in step.
   */
  private FragmentSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialSwitch allowModeSwitchToggle, @NonNull MaterialSwitch audioSwitch,
      @NonNull MaterialSwitch availabilitySwitch, @NonNull LinearLayout btnAbout,
      @NonNull LinearLayout btnEditProfile, @NonNull LinearLayout btnHelp,
      @NonNull LinearLayout btnLanguage, @NonNull LinearLayout btnPlan,
      @NonNull LinearLayout btnPrivacy, @NonNull LinearLayout btnRateUs,
      @NonNull LinearLayout btnShareApp, @NonNull MaterialSwitch defaultVideoSwitch,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout logoutButton,
      @NonNull MaterialSwitch notificationsSwitch, @NonNull LinearLayout profileInfo,
      @NonNull MaterialSwitch soundSwitch, @NonNull TextView tvCurrentLanguage,
      @NonNull TextView tvUserEmail, @NonNull TextView tvUserName, @NonNull TextView tvUserPhone,
      @NonNull MaterialSwitch vibrationSwitch, @NonNull MaterialSwitch videoSwitch) {
    this.rootView = rootView;
    this.allowModeSwitchToggle = allowModeSwitchToggle;
    this.audioSwitch = audioSwitch;
    this.availabilitySwitch = availabilitySwitch;
    this.btnAbout = btnAbout;
    this.btnEditProfile = btnEditProfile;
    this.btnHelp = btnHelp;
    this.btnLanguage = btnLanguage;
    this.btnPlan = btnPlan;
    this.btnPrivacy = btnPrivacy;
    this.btnRateUs = btnRateUs;
    this.btnShareApp = btnShareApp;
    this.defaultVideoSwitch = defaultVideoSwitch;
    this.ivAvatar = ivAvatar;
    this.logoutButton = logoutButton;
    this.notificationsSwitch = notificationsSwitch;
    this.profileInfo = profileInfo;
    this.soundSwitch = soundSwitch;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.vibrationSwitch = vibrationSwitch;
    this.videoSwitch = videoSwitch;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent is passed only for layout params,
    // and addView below does the attach. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit: a null result breaks to the throw
    // below and skips the constructor. id is assigned before each lookup, so after a break it
    // holds the first missing id. For example, if allowModeSwitchToggle through btnRateUs are
    // found and btnShareApp is not, the message names btnShareApp even when later views are
    // missing too.
    missingId: {
      id = R.id.allowModeSwitchToggle;
      // findChildViewById searches below the root rather than the root itself, and returns null
      // rather than throwing when nothing matches, which is what each null test relies on. Its
      // result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException.
      MaterialSwitch allowModeSwitchToggle = ViewBindings.findChildViewById(rootView, id);
      if (allowModeSwitchToggle == null) {
        break missingId;
      }

      id = R.id.audioSwitch;
      MaterialSwitch audioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioSwitch == null) {
        break missingId;
      }

      id = R.id.availabilitySwitch;
      MaterialSwitch availabilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (availabilitySwitch == null) {
        break missingId;
      }

      id = R.id.btnAbout;
      LinearLayout btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      LinearLayout btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      LinearLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      LinearLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnPlan;
      LinearLayout btnPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnPlan == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      LinearLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      LinearLayout btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.btnShareApp;
      LinearLayout btnShareApp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareApp == null) {
        break missingId;
      }

      id = R.id.defaultVideoSwitch;
      MaterialSwitch defaultVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultVideoSwitch == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      LinearLayout logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.notificationsSwitch;
      MaterialSwitch notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.profileInfo;
      LinearLayout profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }

      id = R.id.soundSwitch;
      MaterialSwitch soundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.tvCurrentLanguage;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPhone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.vibrationSwitch;
      MaterialSwitch vibrationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSwitch == null) {
        break missingId;
      }

      id = R.id.videoSwitch;
      MaterialSwitch videoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitch == null) {
        break missingId;
      }

      // The root cast happens only after all twenty-three lookups pass, so a root of the wrong
      // type throws ClassCastException here rather than the missing-view error.
      return new FragmentSettingBinding((NestedScrollView) rootView, allowModeSwitchToggle,
          audioSwitch, availabilitySwitch, btnAbout, btnEditProfile, btnHelp, btnLanguage, btnPlan,
          btnPrivacy, btnRateUs, btnShareApp, defaultVideoSwitch, ivAvatar, logoutButton,
          notificationsSwitch, profileInfo, soundSwitch, tvCurrentLanguage, tvUserEmail,
          tvUserName, tvUserPhone, vibrationSwitch, videoSwitch);
    }
    // Reached only by a break from the block above. getResourceName turns the int id into its
    // package:type/entry name, so the message says which view is absent instead of giving a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
