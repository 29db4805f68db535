/*
 * Gives the ticket detail screen typed access to its root LinearLayout and nine child views: two
 * image buttons, a text input, a nested LinearLayout, a progress bar, a message list and three
 * labels. inflate builds the tree from the layout and hands it to bind. bind resolves each child
 * by id in a fixed order and stops at the first one that is absent, so a returned object never
 * holds a null field. The fields are public and final, so callers read them directly and cannot
 * reassign them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evmevel.qrbell.R;

public final class ActivityTicketDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final TextInputEditText etReply;

  /**
   * Declared as LinearLayout, so the view under this id must be a LinearLayout or a subclass. Any
   * other widget type there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvStatusChip;

  @NonNull
  public final TextView tvTicketNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each parameter is stored unchanged. The last three are all TextView, so swapping them in the
   * call from bind would still compile and would silently cross the labels.
   */
  private ActivityTicketDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSend, @NonNull TextInputEditText etReply,
      @NonNull LinearLayout layoutReply, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvMessages, @NonNull TextView tvStatusChip,
      @NonNull TextView tvTicketNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.etReply = etReply;
    this.layoutReply = layoutReply;
    this.progressBar = progressBar;
    this.rvMessages = rvMessages;
    this.tvStatusChip = tvStatusChip;
    this.tvTicketNumber = tvTicketNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container from which to build the root's
   * layout parameters.
   */
  @NonNull
  public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attach false gives the root layout parameters from that container.
   * Attaching is then done by hand, so bind always receives the layout root rather than the
   * parent.
   */
  @NonNull
  public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run top to bottom. If both btnSend and tvTitle are absent, the check stops at
   * btnSend because it comes earlier, so only the first absent id is ever reported.
   */
  @NonNull
  public static ActivityTicketDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etReply;
      TextInputEditText etReply = ViewBindings.findChildViewById(rootView, id);
      if (etReply == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      LinearLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvStatusChip;
      TextView tvStatusChip = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusChip == null) {
        break missingId;
      }

      id = R.id.tvTicketNumber;
      TextView tvTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityTicketDetailBinding((LinearLayout) rootView, btnBack, btnSend, etReply,
          layoutReply, progressBar, rvMessages, tvStatusChip, tvTicketNumber, tvTitle);
    }
    // The failure surfaces as a NullPointerException whose message carries the resource name, in
    // the form package:type/entry, so the absent view can be traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
