/*
 * Binds the activity_profile_setup layout, a ScrollView holding one button and three text fields,
 * to typed final fields. Both inflate overloads build the view tree and pass it to bind. bind
 * checks the four children in order and throws a NullPointerException naming the first one it
 * cannot find. Otherwise it returns a binding whose getRoot gives back the ScrollView.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

public final class ActivityProfileSetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnContinueProfile;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFullName;

  @NonNull
  public final EditText etLocationName;

  /**
   * Reached only from bind, after all four views have been found, so none of the fields is ever
   * null.
   */
  private ActivityProfileSetupBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnContinueProfile, @NonNull EditText etEmail,
      @NonNull EditText etFullName, @NonNull EditText etLocationName) {
    this.rootView = rootView;
    this.btnContinueProfile = btnContinueProfile;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etLocationName = etLocationName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the root unattached, but a non-null parent still supplies its layout
    // params. A true attachToParent with a null parent fails with a NullPointerException on the
    // next line.
    View root = inflater.inflate(R.layout.activity_profile_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSetupBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after this block. id then still holds the ID that was
    // missing.
    missingId: {
      id = R.id.btnContinueProfile;
      AppCompatButton btnContinueProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueProfile == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      EditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etLocationName;
      EditText etLocationName = ViewBindings.findChildViewById(rootView, id);
      if (etLocationName == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root view passed in is not a ScrollView.
      return new ActivityProfileSetupBinding((ScrollView) rootView, btnContinueProfile, etEmail,
          etFullName, etLocationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
