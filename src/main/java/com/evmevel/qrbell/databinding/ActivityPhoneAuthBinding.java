/*
 * Gives callers typed access to the phone sign-in screen: a continue button, a mobile number
 * field, a country-code row with its label, and error and helper texts. The inflate overloads
 * build the tree and pass it to bind. Bind finds the six children in order and returns an instance
 * only if every one exists, otherwise throwing with the missing ID's name.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

public final class ActivityPhoneAuthBinding implements ViewBinding {
    public final AppCompatButton btnContinue;
    public final EditText etMobileNumber;
    /**
     * The country-code row and its text are two separate views; both must be present for bind to
     * succeed.
     */
    public final LinearLayout layoutCountryCode;
    private final LinearLayout rootView;
    public final TextView tvCountryCode;
    public final TextView tvError;
    public final TextView tvHelperText;

    private ActivityPhoneAuthBinding(LinearLayout rootView, AppCompatButton btnContinue, EditText etMobileNumber, LinearLayout layoutCountryCode, TextView tvCountryCode, TextView tvError, TextView tvHelperText) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.etMobileNumber = etMobileNumber;
        this.layoutCountryCode = layoutCountryCode;
        this.tvCountryCode = tvCountryCode;
        this.tvError = tvError;
        this.tvHelperText = tvHelperText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses no parent, so the root is neither attached nor given container layout params.
     */
    public static ActivityPhoneAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPhoneAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here. addView below attaches the root, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_phone_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks stop at the first missing child. For example, if tvError is absent, four lookups
     * succeed, id ends at R.id.tvError, and tvHelperText is never searched.
     */
    public static ActivityPhoneAuthBinding bind(View rootView) {
        int id = R.id.btnContinue;
        AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
        if (btnContinue != null) {
            id = R.id.etMobileNumber;
            EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (etMobileNumber != null) {
                id = R.id.layoutCountryCode;
                LinearLayout layoutCountryCode = ViewBindings.findChildViewById(rootView, id);
                if (layoutCountryCode != null) {
                    id = R.id.tvCountryCode;
                    TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
                    if (tvCountryCode != null) {
                        id = R.id.tvError;
                        TextView tvError = ViewBindings.findChildViewById(rootView, id);
                        if (tvError != null) {
                            id = R.id.tvHelperText;
                            TextView tvHelperText = ViewBindings.findChildViewById(rootView, id);
                            if (tvHelperText != null) {
                                // The cast throws ClassCastException if the root is not a
                                // LinearLayout.
                                return new ActivityPhoneAuthBinding((LinearLayout) rootView, btnContinue, etMobileNumber, layoutCountryCode, tvCountryCode, tvError, tvHelperText);
                            }
                        }
                    }
                }
            }
        }
        // The exception message uses the full resource name of the ID held in id, which is the
        // first one not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
