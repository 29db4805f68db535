/*
 * Gives typed access to the fifteen child views of the activity_email_login layout: the email,
 * password and name fields, the buttons, the two progress bars and the text links. inflate builds
 * the layout and hands its root to bind. bind looks up each child by id and builds the binding
 * only if all fifteen exist; the first one missing, in lookup order, is named in a
 * NullPointerException.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

/**
 * Holds the sign-in form of activity_email_login; the name field sits in layoutName, shown only when registering.
 */
public final class ActivityEmailLoginBinding implements ViewBinding {
  /**
   * Typed as ScrollView to match the layout's root, so getRoot hands callers a ScrollView without
   * a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as a LinearLayout, not a Button. Only View and ViewGroup methods are available on it
   * through this field.
   */
  @NonNull
  public final LinearLayout btnGoogleSignIn;

  @NonNull
  public final Button btnLogin;

  /**
   * A ProgressBar with its own id, separate from progressGoogle. Each one must exist for bind to
   * succeed.
   */
  @NonNull
  public final ProgressBar btnLoginProgress;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final ProgressBar progressGoogle;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToggleMode;

  @NonNull
  public final TextView tvUsePhone;

  /**
   * Private; bind is the only caller, and it passes each view only after a non-null check. The
   * argument order must match the field order used in the call at the end of bind.
   */
  private ActivityEmailLoginBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnGoogleSignIn, @NonNull Button btnLogin, @NonNull ProgressBar btnLoginProgress, @NonNull EditText etEmail, @NonNull EditText etName, @NonNull EditText etPassword, @NonNull ImageView ivPasswordToggle, @NonNull LinearLayout layoutName, @NonNull ProgressBar progressGoogle, @NonNull TextView tvError, @NonNull TextView tvForgotPassword, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvToggleMode, @NonNull TextView tvUsePhone) {
    this.rootView = rootView;
    this.btnGoogleSignIn = btnGoogleSignIn;
    this.btnLogin = btnLogin;
    this.btnLoginProgress = btnLoginProgress;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPassword = etPassword;
    this.ivPasswordToggle = ivPasswordToggle;
    this.layoutName = layoutName;
    this.progressGoogle = progressGoogle;
    this.tvError = tvError;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvToggleMode = tvToggleMode;
    this.tvUsePhone = tvUsePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false. The root is attached below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in this fixed order, and id is set before each one. A break from the
    // labeled block therefore leaves id on the first view not found, which the code after the
    // block reports.
    missingId: {
      id = R.id.btnGoogleSignIn;
      LinearLayout btnGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLoginProgress;
      ProgressBar btnLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginProgress == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      // etName is required even when layoutName is hidden. A lookup by id does not depend on
      // visibility, so a hidden view is still found.
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivPasswordToggle;
      ImageView ivPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordToggle == null) {
        break missingId;
      }

      id = R.id.layoutName;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.progressGoogle;
      ProgressBar progressGoogle = ViewBindings.findChildViewById(rootView, id);
      if (progressGoogle == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToggleMode;
      TextView tvToggleMode = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleMode == null) {
        break missingId;
      }

      id = R.id.tvUsePhone;
      TextView tvUsePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePhone == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // ScrollView, or it throws ClassCastException.
      return new ActivityEmailLoginBinding((ScrollView) rootView, btnGoogleSignIn, btnLogin, btnLoginProgress, etEmail, etName, etPassword, ivPasswordToggle, layoutName, progressGoogle, tvError, tvForgotPassword, tvSubtitle, tvTitle, tvToggleMode, tvUsePhone);
    }
    // getResourceName gives the id's full package:type/entry name. If tvUsePhone were the only
    // view missing, the message would end in id/tvUsePhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
