/*
 * Gives typed access to the views of the activity_family_members layout, so callers need no
 * lookups of their own. inflate builds the layout and hands its root to bind. bind requires all
 * five children, including a Material floating action button, and either returns a full binding or
 * throws naming the first id that is missing.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.evmevel.qrbell.R;

/**
 * Holds the member list, its empty and loading states and the add button of activity_family_members.
 */
public final class ActivityFamilyMembersBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FloatingActionButton fabAddMember;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFamilyMembers;

  private ActivityFamilyMembersBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack, @NonNull FloatingActionButton fabAddMember, @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFamilyMembers) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fabAddMember = fabAddMember;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.rvFamilyMembers = rvFamilyMembers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attach false, the root gets that parent's layout parameters yet
    // stays detached. The addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyMembersBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the view that failed. Later lookups
    // are then skipped, and only that first missing id is reported.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fabAddMember;
      // The view found under this id is assigned as a FloatingActionButton. A view of another
      // class under the same id fails the assignment with ClassCastException rather than with the
      // missing-id error.
      FloatingActionButton fabAddMember = ViewBindings.findChildViewById(rootView, id);
      if (fabAddMember == null) {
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

      id = R.id.rvFamilyMembers;
      RecyclerView rvFamilyMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilyMembers == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a root of any other type throws here.
      return new ActivityFamilyMembersBinding((FrameLayout) rootView, btnBack, fabAddMember, layoutEmpty, progressBar, rvFamilyMembers);
    }
    // Turns the failing int id into its package:type/entry name for the message. A missing list,
    // for example, would end in id/rvFamilyMembers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
