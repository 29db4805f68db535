/*
 * Binds the item_onboarding_slide layout, whose root is a FrameLayout, to eleven required
 * children. These are two plain decorative views, a background image, an icon inside a
 * MaterialCardView, a Lottie animation view, two pill labels in their row, and the title and
 * subtitle text. inflate creates the tree and hands it to bind. bind checks every child in a fixed
 * order and constructs the holder only when all are present. A child missing from the layout makes
 * bind throw instead of leaving a null field, so each public field can be used without null
 * checks.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.evmevel.qrbell.R;

public final class ItemOnboardingSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so the layout may give this id to any view type.
   */
  @NonNull
  public final View decorRing;

  @NonNull
  public final MaterialCardView iconCard;

  /**
   * Also a plain View; only its presence is required, not a particular widget class.
   */
  @NonNull
  public final View illustrationBg;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivSlideIcon;

  /**
   * Typed as LottieAnimationView, so the element with this id must be that class or a subclass, or
   * the assignment from the lookup fails at runtime.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView pill1;

  @NonNull
  public final TextView pill2;

  @NonNull
  public final LinearLayout pillRow;

  @NonNull
  public final TextView tvSlideSubtitle;

  @NonNull
  public final TextView tvSlideTitle;

  private ItemOnboardingSlideBinding(@NonNull FrameLayout rootView, @NonNull View decorRing,
      @NonNull MaterialCardView iconCard, @NonNull View illustrationBg,
      @NonNull ImageView ivBackground, @NonNull ImageView ivSlideIcon,
      @NonNull LottieAnimationView lottieView, @NonNull TextView pill1, @NonNull TextView pill2,
      @NonNull LinearLayout pillRow, @NonNull TextView tvSlideSubtitle,
      @NonNull TextView tvSlideTitle) {
    this.rootView = rootView;
    this.decorRing = decorRing;
    this.iconCard = iconCard;
    this.illustrationBg = illustrationBg;
    this.ivBackground = ivBackground;
    this.ivSlideIcon = ivSlideIcon;
    this.lottieView = lottieView;
    this.pill1 = pill1;
    this.pill2 = pill2;
    this.pillRow = pillRow;
    this.tvSlideSubtitle = tvSlideSubtitle;
    this.tvSlideTitle = tvSlideTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the parent's layout params but leaves
    // adding the root to the addView call that follows.
    View root = inflater.inflate(R.layout.item_onboarding_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingSlideBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.decorRing;
      // Lookups run in alphabetical order of id name. When several children are missing, only the
      // first in this order is reported: with both pill2 and tvSlideTitle absent, the exception
      // names pill2.
      View decorRing = ViewBindings.findChildViewById(rootView, id);
      if (decorRing == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.illustrationBg;
      View illustrationBg = ViewBindings.findChildViewById(rootView, id);
      if (illustrationBg == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivSlideIcon;
      ImageView ivSlideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideIcon == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.pill1;
      TextView pill1 = ViewBindings.findChildViewById(rootView, id);
      if (pill1 == null) {
        break missingId;
      }

      id = R.id.pill2;
      TextView pill2 = ViewBindings.findChildViewById(rootView, id);
      if (pill2 == null) {
        break missingId;
      }

      id = R.id.pillRow;
      // pillRow is checked separately from pill1 and pill2, so the pills need not be its direct
      // children for bind to succeed; each is found by its own id under the root.
      LinearLayout pillRow = ViewBindings.findChildViewById(rootView, id);
      if (pillRow == null) {
        break missingId;
      }

      id = R.id.tvSlideSubtitle;
      TextView tvSlideSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSlideTitle;
      TextView tvSlideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; the eleven children are stored in the same
      // order as the constructor parameters.
      return new ItemOnboardingSlideBinding((FrameLayout) rootView, decorRing, iconCard,
          illustrationBg, ivBackground, ivSlideIcon, lottieView, pill1, pill2, pillRow,
          tvSlideSubtitle, tvSlideTitle);
    }
    // id was set just before the failed lookup, so getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
