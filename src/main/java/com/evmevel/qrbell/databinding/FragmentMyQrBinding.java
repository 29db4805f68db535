/*
 * Wraps the fragment_my_qr view tree and hands out typed references to a LinearLayout root and six
 * views below it. Either inflate overload builds the tree and passes it to bind, and a caller that
 * already has the tree can call bind directly. bind finds each child by id and constructs the
 * binding only if all six exist; otherwise it throws, so no instance ever holds a partial set.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evmevel.qrbell.R;

public final class FragmentMyQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddQr;

  @NonNull
  public final MaterialButton btnAddQrEmpty;

  @NonNull
  public final ScrollView layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvQrList;

  @NonNull
  public final TextView tvQrCount;

  /**
   * Private, so bind is its only caller, and every field stored here has already passed a null
   * check.
   */
  private FragmentMyQrBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAddQr,
      @NonNull MaterialButton btnAddQrEmpty, @NonNull ScrollView layoutEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvQrList,
      @NonNull TextView tvQrCount) {
    this.rootView = rootView;
    this.btnAddQr = btnAddQr;
    this.btnAddQrEmpty = btnAddQrEmpty;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.rvQrList = rvQrList;
    this.tvQrCount = tvQrCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, because the parent only
    // supplies layout params here and the attach happens just below. If the flag is true and the
    // parent is null, the call to parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQrBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view in the order
    // written. For example, with btnAddQr found and btnAddQrEmpty absent, the message names
    // btnAddQrEmpty.
    missingId: {
      id = R.id.btnAddQr;
      MaterialButton btnAddQr = ViewBindings.findChildViewById(rootView, id);
      if (btnAddQr == null) {
        break missingId;
      }

      id = R.id.btnAddQrEmpty;
      MaterialButton btnAddQrEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnAddQrEmpty == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      ScrollView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvQrList;
      RecyclerView rvQrList = ViewBindings.findChildViewById(rootView, id);
      if (rvQrList == null) {
        break missingId;
      }

      id = R.id.tvQrCount;
      TextView tvQrCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCount == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed. A root of another type throws
      // ClassCastException here, not the missing-view error.
      return new FragmentMyQrBinding((LinearLayout) rootView, btnAddQr, btnAddQrEmpty, layoutEmpty,
          progressBar, rvQrList, tvQrCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
