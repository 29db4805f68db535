/*
 * Gives the visitor detail screen typed access to its root LinearLayout and thirteen child views:
 * image views, text labels, a notes EditText, a FrameLayout, two nested LinearLayouts and one
 * plain View. inflate turns the layout into a view tree and hands it to bind. bind resolves each
 * id in a fixed sequence and either returns a fully populated object or throws, naming the first
 * id it could not find. All fields are final and set once in the private constructor, so an
 * instance always reflects the tree it was bound to.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

public final class ActivityVisitorDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as a LinearLayout, so callers see only LinearLayout members on it. The view under
   * this id must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout btnBlockVisitor;

  /**
   * Declared as plain View, so any widget type under this id satisfies the lookup; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View dividerDuration;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final ImageView ivCallTypeIcon;

  /**
   * Declared as FrameLayout, so the view under this id must be a FrameLayout or a subclass; an
   * ImageView there would make bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout ivStatusCircle;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final TextView tvBlockLabel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvQrLabel;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes the root and thirteen children in the order bind passes them. The last five parameters
   * are all TextView, so an ordering mistake would compile and silently swap labels such as tvDate
   * and tvTime.
   */
  private ActivityVisitorDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnBlockVisitor, @NonNull View dividerDuration,
      @NonNull EditText etNotes, @NonNull ImageView ivCallTypeIcon,
      @NonNull FrameLayout ivStatusCircle, @NonNull LinearLayout llDuration,
      @NonNull TextView tvBlockLabel, @NonNull TextView tvDate, @NonNull TextView tvDuration,
      @NonNull TextView tvQrLabel, @NonNull TextView tvStatusBadge, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBlockVisitor = btnBlockVisitor;
    this.dividerDuration = dividerDuration;
    this.etNotes = etNotes;
    this.ivCallTypeIcon = ivCallTypeIcon;
    this.ivStatusCircle = ivStatusCircle;
    this.llDuration = llDuration;
    this.tvBlockLabel = tvBlockLabel;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvQrLabel = tvQrLabel;
    this.tvStatusBadge = tvStatusBadge;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then has no container to
   * derive layout parameters from.
   */
  @NonNull
  public static ActivityVisitorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout parameters, with attach false, so the call
   * returns the layout's own root. It is added to the parent afterwards when asked, and bind
   * always wraps that root.
   */
  @NonNull
  public static ActivityVisitorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_visitor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Thirteen lookups run in the order written, and each stores its id before searching. If
   * tvStatusBadge is the only absent view, twelve checks would have to pass first, but the search
   * stops at that id and reports it. The root itself must be a LinearLayout, or the cast before
   * construction throws ClassCastException.
   */
  @NonNull
  public static ActivityVisitorDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBlockVisitor;
      LinearLayout btnBlockVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockVisitor == null) {
        break missingId;
      }

      id = R.id.dividerDuration;
      View dividerDuration = ViewBindings.findChildViewById(rootView, id);
      if (dividerDuration == null) {
        break missingId;
      }

      id = R.id.etNotes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.ivCallTypeIcon;
      ImageView ivCallTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCallTypeIcon == null) {
        break missingId;
      }

      id = R.id.ivStatusCircle;
      FrameLayout ivStatusCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusCircle == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.tvBlockLabel;
      TextView tvBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockLabel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvQrLabel;
      TextView tvQrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQrLabel == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityVisitorDetailBinding((LinearLayout) rootView, btnBack, btnBlockVisitor,
          dividerDuration, etNotes, ivCallTypeIcon, ivStatusCircle, llDuration, tvBlockLabel,
          tvDate, tvDuration, tvQrLabel, tvStatusBadge, tvTime);
    }
    // getResourceName converts the stored numeric id into a name of the form package:type/entry.
    // That name becomes the NullPointerException message, so the absent view can be traced back to
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
