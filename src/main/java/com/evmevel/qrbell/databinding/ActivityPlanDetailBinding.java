/*
 * Binds the views of the activity_plan_detail layout to typed final fields, so callers reach them
 * without repeated lookups. A caller either inflates the layout, which builds the view tree and
 * hands it to bind, or calls bind on a tree that is already inflated. bind looks up each required
 * child by ID in a fixed order. The first child it cannot find stops the lookup and raises a
 * NullPointerException naming that ID. Otherwise bind wraps the root, cast to NestedScrollView,
 * together with every child it found.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

public final class ActivityPlanDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnUpgrade;

  @NonNull
  public final LinearLayout featuresContainer;

  @NonNull
  public final LinearLayout plansContainer;

  @NonNull
  public final ProgressBar plansProgress;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvDetailStatus;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvMaxQr;

  @NonNull
  public final TextView tvPlanStatus;

  @NonNull
  public final TextView tvPlansLabel;

  @NonNull
  public final TextView tvStatusChip;

  /**
   * The constructor is private, so bind is the only path that creates an instance, and each field
   * holds a view that bind has already checked is non-null.
   */
  private ActivityPlanDetailBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnUpgrade, @NonNull LinearLayout featuresContainer,
      @NonNull LinearLayout plansContainer, @NonNull ProgressBar plansProgress,
      @NonNull LinearLayout toolbar, @NonNull TextView tvDetailStatus, @NonNull TextView tvExpiry,
      @NonNull TextView tvMaxQr, @NonNull TextView tvPlanStatus, @NonNull TextView tvPlansLabel,
      @NonNull TextView tvStatusChip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnUpgrade = btnUpgrade;
    this.featuresContainer = featuresContainer;
    this.plansContainer = plansContainer;
    this.plansProgress = plansProgress;
    this.toolbar = toolbar;
    this.tvDetailStatus = tvDetailStatus;
    this.tvExpiry = tvExpiry;
    this.tvMaxQr = tvMaxQr;
    this.tvPlanStatus = tvPlanStatus;
    this.tvPlansLabel = tvPlansLabel;
    this.tvStatusChip = tvStatusChip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself and not
    // the parent. When parent is non-null, the inflater still uses it to build the root's layout
    // params. Attaching, when it is asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_plan_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    // Any failed lookup breaks out of this block and skips the return. The only way past the
    // block's end is such a break, which leads to the throw below.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      LinearLayout btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.featuresContainer;
      LinearLayout featuresContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuresContainer == null) {
        break missingId;
      }

      id = R.id.plansContainer;
      LinearLayout plansContainer = ViewBindings.findChildViewById(rootView, id);
      if (plansContainer == null) {
        break missingId;
      }

      id = R.id.plansProgress;
      ProgressBar plansProgress = ViewBindings.findChildViewById(rootView, id);
      if (plansProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDetailStatus;
      TextView tvDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailStatus == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvMaxQr;
      TextView tvMaxQr = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxQr == null) {
        break missingId;
      }

      id = R.id.tvPlanStatus;
      TextView tvPlanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanStatus == null) {
        break missingId;
      }

      id = R.id.tvPlansLabel;
      TextView tvPlansLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlansLabel == null) {
        break missingId;
      }

      id = R.id.tvStatusChip;
      TextView tvStatusChip = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusChip == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root view passed in is not a NestedScrollView.
      return new ActivityPlanDetailBinding((NestedScrollView) rootView, btnBack, btnUpgrade,
          featuresContainer, plansContainer, plansProgress, toolbar, tvDetailStatus, tvExpiry,
          tvMaxQr, tvPlanStatus, tvPlansLabel, tvStatusChip);
    }
    // getResourceName turns the numeric ID into its readable resource name. For example, a missing
    // tvExpiry is reported by that view's resource name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
