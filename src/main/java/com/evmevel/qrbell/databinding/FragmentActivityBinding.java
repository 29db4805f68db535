/*
 * Gives typed access to the views of the fragment_activity layout, which has a LinearLayout root.
 * inflate builds the layout and passes its root to bind. bind finds eight views by id in a fixed
 * order, then builds the binding, or throws a NullPointerException that names the first id it
 * could not find. Fields are final and set once, so a binding stays tied to one view tree.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each chip and chipGroup is a separate lookup under the root; bind does not check that the
   * chips sit inside chipGroup.
   */
  @NonNull
  public final Chip chipAll;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipMissed;

  @NonNull
  public final Chip chipToday;

  @NonNull
  public final Chip chipWeek;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvActivity;

  /**
   * Only bind calls this, after every lookup has succeeded; the four Chip parameters are adjacent,
   * so a changed argument order in bind would still compile.
   */
  private FragmentActivityBinding(@NonNull LinearLayout rootView, @NonNull Chip chipAll,
      @NonNull ChipGroup chipGroup, @NonNull Chip chipMissed, @NonNull Chip chipToday,
      @NonNull Chip chipWeek, @NonNull LinearLayout emptyState, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvActivity) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipGroup = chipGroup;
    this.chipMissed = chipMissed;
    this.chipToday = chipToday;
    this.chipWeek = chipWeek;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.rvActivity = rvActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root instead of the parent, while the parent, if
    // given, still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    // A true attachToParent with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block; id then names the view that was not found.
    int id;
    // Example of the stop-at-first rule: if emptyState is absent, id ends as R.id.emptyState, and
    // progressBar and rvActivity are never looked up.
    missingId: {
      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipMissed;
      Chip chipMissed = ViewBindings.findChildViewById(rootView, id);
      if (chipMissed == null) {
        break missingId;
      }

      id = R.id.chipToday;
      Chip chipToday = ViewBindings.findChildViewById(rootView, id);
      if (chipToday == null) {
        break missingId;
      }

      id = R.id.chipWeek;
      Chip chipWeek = ViewBindings.findChildViewById(rootView, id);
      if (chipWeek == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvActivity;
      RecyclerView rvActivity = ViewBindings.findChildViewById(rootView, id);
      if (rvActivity == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here, after all
      // eight lookups have passed.
      return new FragmentActivityBinding((LinearLayout) rootView, chipAll, chipGroup, chipMissed,
          chipToday, chipWeek, emptyState, progressBar, rvActivity);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view by its layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
