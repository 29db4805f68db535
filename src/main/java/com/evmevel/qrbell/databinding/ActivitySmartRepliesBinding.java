/*
 * Gives the smart-replies screen typed access to its root LinearLayout and six child views, so
 * callers do not repeat id lookups. Both inflate overloads build the view tree from the layout and
 * pass it to bind. bind finds each child by id and constructs the object only when all six exist,
 * so a returned instance never holds a null field. bind can also wrap a tree that was inflated
 * elsewhere.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.evmevel.qrbell.R;

public final class ActivitySmartRepliesBinding implements ViewBinding {
  /**
   * Kept private so callers reach it only through getRoot, which narrows the ViewBinding return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddReply;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextInputEditText etNewReply;

  @NonNull
  public final RecyclerView rvReplies;

  @NonNull
  public final MaterialSwitch switchAutoReply;

  @NonNull
  public final TextView tvActiveReply;

  /**
   * Private so that every instance comes from bind, after each argument has been checked for null.
   */
  private ActivitySmartRepliesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAddReply, @NonNull ImageView btnBack,
      @NonNull TextInputEditText etNewReply, @NonNull RecyclerView rvReplies,
      @NonNull MaterialSwitch switchAutoReply, @NonNull TextView tvActiveReply) {
    this.rootView = rootView;
    this.btnAddReply = btnAddReply;
    this.btnBack = btnBack;
    this.etNewReply = etNewReply;
    this.rvReplies = rvReplies;
    this.switchAutoReply = switchAutoReply;
    this.tvActiveReply = tvActiveReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only supplies layout
   * parameters and the inflater returns the layout's own root. Attaching is done afterwards with
   * addView, so bind always receives that root rather than the parent.
   */
  @NonNull
  public static ActivitySmartRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_smart_replies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order written. For example, if only switchAutoReply is absent, four
   * checks pass and the error names switchAutoReply. The root must itself be a LinearLayout, or
   * the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivitySmartRepliesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAddReply;
      ImageView btnAddReply = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReply == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etNewReply;
      TextInputEditText etNewReply = ViewBindings.findChildViewById(rootView, id);
      if (etNewReply == null) {
        break missingId;
      }

      id = R.id.rvReplies;
      RecyclerView rvReplies = ViewBindings.findChildViewById(rootView, id);
      if (rvReplies == null) {
        break missingId;
      }

      id = R.id.switchAutoReply;
      MaterialSwitch switchAutoReply = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoReply == null) {
        break missingId;
      }

      id = R.id.tvActiveReply;
      TextView tvActiveReply = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveReply == null) {
        break missingId;
      }

      return new ActivitySmartRepliesBinding((LinearLayout) rootView, btnAddReply, btnBack,
          etNewReply, rvReplies, switchAutoReply, tvActiveReply);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
