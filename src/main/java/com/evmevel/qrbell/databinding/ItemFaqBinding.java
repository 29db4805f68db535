/*
 * Binds the item_faq layout, a LinearLayout root, to typed fields for its header row, chevron
 * image, question and answer text and divider. inflate creates the view tree and delegates to
 * bind, which must find all five children or it throws. The holder exposes the views as public
 * final fields, so they stay fixed for the life of the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View faqDivider;

  @NonNull
  public final LinearLayout faqHeader;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvQuestion;

  private ItemFaqBinding(@NonNull LinearLayout rootView, @NonNull View faqDivider,
      @NonNull LinearLayout faqHeader, @NonNull ImageView ivChevron, @NonNull TextView tvAnswer,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.faqDivider = faqDivider;
    this.faqHeader = faqHeader;
    this.ivChevron = ivChevron;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.faqDivider;
      // faqDivider is typed as plain View, so any widget with that id satisfies the lookup;
      // faqHeader must be a LinearLayout.
      View faqDivider = ViewBindings.findChildViewById(rootView, id);
      if (faqDivider == null) {
        break missingId;
      }

      id = R.id.faqHeader;
      LinearLayout faqHeader = ViewBindings.findChildViewById(rootView, id);
      if (faqHeader == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even after
      // every child was found.
      return new ItemFaqBinding((LinearLayout) rootView, faqDivider, faqHeader, ivChevron, tvAnswer,
          tvQuestion);
    }
    // Names the first id in lookup order that was absent, e.g. a missing tvAnswer reports an
    // id/tvAnswer resource name even if tvQuestion is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
