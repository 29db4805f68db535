/*
 * Gives typed access to the views of the activity_help_support layout: the contact rows, the
 * ticket subject and message fields, the submit and view-tickets controls, and the FAQ container.
 * inflate builds the layout and hands its root to bind. bind checks the eight required children by
 * id in a fixed order. It returns a binding only when all are present, and otherwise throws naming
 * the first absent one.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import com.evmevel.qrbell.R;

/**
 * Holds the contact rows, the ticket form and the FAQ container of activity_help_support.
 */
public final class ActivityHelpSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnEmail;

  @NonNull
  public final Button btnSubmitTicket;

  @NonNull
  public final LinearLayout btnViewTickets;

  @NonNull
  public final LinearLayout btnWhatsApp;

  @NonNull
  public final TextInputEditText etTicketMessage;

  @NonNull
  public final TextInputEditText etTicketSubject;

  @NonNull
  public final LinearLayout faqContainer;

  /**
   * Private; bind calls it only after each of the eight views has passed its null check, so no
   * field of a returned binding is null.
   */
  private ActivityHelpSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull LinearLayout btnEmail, @NonNull Button btnSubmitTicket, @NonNull LinearLayout btnViewTickets, @NonNull LinearLayout btnWhatsApp, @NonNull TextInputEditText etTicketMessage, @NonNull TextInputEditText etTicketSubject, @NonNull LinearLayout faqContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEmail = btnEmail;
    this.btnSubmitTicket = btnSubmitTicket;
    this.btnViewTickets = btnViewTickets;
    this.btnWhatsApp = btnWhatsApp;
    this.etTicketMessage = etTicketMessage;
    this.etTicketSubject = etTicketSubject;
    this.faqContainer = faqContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout parameters while attach stays false. The explicit addView below
    // is the only place the root gets attached.
    View root = inflater.inflate(R.layout.activity_help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpSupportBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set just before each lookup, a break from this labeled block carries the
    // failing id to the code after it. If btnWhatsApp and faqContainer were both missing, for
    // example, only btnWhatsApp would be reported, since it is checked first.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      LinearLayout btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnSubmitTicket;
      Button btnSubmitTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitTicket == null) {
        break missingId;
      }

      id = R.id.btnViewTickets;
      LinearLayout btnViewTickets = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTickets == null) {
        break missingId;
      }

      id = R.id.btnWhatsApp;
      LinearLayout btnWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsApp == null) {
        break missingId;
      }

      id = R.id.etTicketMessage;
      // Both ticket fields are assigned as Material TextInputEditText. The layout must use that
      // class or a subclass under these ids, or the assignment throws ClassCastException.
      TextInputEditText etTicketMessage = ViewBindings.findChildViewById(rootView, id);
      if (etTicketMessage == null) {
        break missingId;
      }

      id = R.id.etTicketSubject;
      TextInputEditText etTicketSubject = ViewBindings.findChildViewById(rootView, id);
      if (etTicketSubject == null) {
        break missingId;
      }

      id = R.id.faqContainer;
      LinearLayout faqContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqContainer == null) {
        break missingId;
      }

      // Reached only with all eight views found. The cast then requires the layout's root to be a
      // LinearLayout.
      return new ActivityHelpSupportBinding((LinearLayout) rootView, btnBack, btnEmail, btnSubmitTicket, btnViewTickets, btnWhatsApp, etTicketMessage, etTicketSubject, faqContainer);
    }
    // getResourceName turns the int id into its readable package:type/entry name, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
