/*
 * Gives typed access to the views of the activity_blocked_visitors layout, so callers need no
 * lookups of their own. inflate builds the layout and hands its root to bind. bind finds each of
 * the four required children by id and builds the binding only when all are present; otherwise it
 * throws, naming the first missing id.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

/**
 * Holds the blocked-visitor list with its empty and loading states of activity_blocked_visitors.
 */
public final class ActivityBlockedVisitorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvBlocked;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Any binding that exists therefore holds a real view in each field.
   */
  private ActivityBlockedVisitorsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvBlocked) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.rvBlocked = rvBlocked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedVisitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedVisitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root takes its layout parameters from
    // the parent but stays detached. It is added by hand just below, and only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.activity_blocked_visitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedVisitorsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A break out of this labeled block leaves id on the view
    // that failed, and the code after the block reports that one.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvBlocked;
      RecyclerView rvBlocked = ViewBindings.findChildViewById(rootView, id);
      if (rvBlocked == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityBlockedVisitorsBinding((LinearLayout) rootView, btnBack, layoutEmpty, progressBar, rvBlocked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
