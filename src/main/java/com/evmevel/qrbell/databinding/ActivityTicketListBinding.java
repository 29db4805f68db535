/*
 * Gives the ticket list screen typed access to its root LinearLayout and nine child views: a back
 * button, a ChipGroup with four Chip fields, a second LinearLayout, a progress bar and a
 * RecyclerView. inflate creates the tree from the layout, optionally adds it to a parent, and
 * passes it to bind. bind looks up each id in turn and builds the object only if all nine are
 * present; otherwise it throws with the name of the first missing one. Once built, the instance
 * holds only references, and callers drive the views through its public final fields.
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.evmevel.qrbell.R;

public final class ActivityTicketListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Chip chipAll;

  /**
   * The group and the four chips are looked up separately from the root. bind therefore does not
   * check that the chips sit inside this group; it only requires each id to exist below the root.
   */
  @NonNull
  public final ChipGroup chipGroupStatus;

  @NonNull
  public final Chip chipInProgress;

  @NonNull
  public final Chip chipOpen;

  @NonNull
  public final Chip chipResolved;

  /**
   * Typed as a LinearLayout, so the layout must place a LinearLayout or a subclass under this id,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvTickets;

  /**
   * Reached only from bind, after all nine lookups have succeeded. Four parameters share the Chip
   * type, so argument order must match the fields exactly; a swap would still compile.
   */
  private ActivityTicketListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull Chip chipAll, @NonNull ChipGroup chipGroupStatus, @NonNull Chip chipInProgress,
      @NonNull Chip chipOpen, @NonNull Chip chipResolved, @NonNull LinearLayout layoutEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvTickets) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.chipAll = chipAll;
    this.chipGroupStatus = chipGroupStatus;
    this.chipInProgress = chipInProgress;
    this.chipOpen = chipOpen;
    this.chipResolved = chipResolved;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.rvTickets = rvTickets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityTicketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. addView runs afterwards when
   * attachToParent is true, and bind always gets the layout's root view.
   */
  @NonNull
  public static ActivityTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks follow the order written. For example, with chipOpen and rvTickets both missing,
   * the error names chipOpen because it is checked first.
   */
  @NonNull
  public static ActivityTicketListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipGroupStatus;
      ChipGroup chipGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStatus == null) {
        break missingId;
      }

      id = R.id.chipInProgress;
      Chip chipInProgress = ViewBindings.findChildViewById(rootView, id);
      if (chipInProgress == null) {
        break missingId;
      }

      id = R.id.chipOpen;
      Chip chipOpen = ViewBindings.findChildViewById(rootView, id);
      if (chipOpen == null) {
        break missingId;
      }

      id = R.id.chipResolved;
      Chip chipResolved = ViewBindings.findChildViewById(rootView, id);
      if (chipResolved == null) {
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

      id = R.id.rvTickets;
      RecyclerView rvTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvTickets == null) {
        break missingId;
      }

      return new ActivityTicketListBinding((LinearLayout) rootView, btnBack, chipAll,
          chipGroupStatus, chipInProgress, chipOpen, chipResolved, layoutEmpty, progressBar,
          rvTickets);
    }
    // The numeric id becomes a readable name of the form package:type/entry before it is placed in
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
