/*
 * Gives callers typed access to the OTP verification screen: a verify button, six separate
 * EditText fields named otp1 through otp6, and error, phone-hint and resend labels. Inflating
 * defers to bind, which resolves all ten children in a fixed order. It returns an instance only
 * when each one is present, and otherwise throws with the first missing ID's name.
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

public final class ActivityOtpVerifyBinding implements ViewBinding {
    public final AppCompatButton btnVerify;
    /**
     * otp1 to otp6 are six distinct views, each required by bind and looked up in numeric order.
     */
    public final EditText otp1;
    public final EditText otp2;
    public final EditText otp3;
    public final EditText otp4;
    public final EditText otp5;
    public final EditText otp6;
    /**
     * Returned by getRoot. It is the view handed to bind, which must be a LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView tvError;
    public final TextView tvPhoneHint;
    public final TextView tvResendOtp;

    private ActivityOtpVerifyBinding(LinearLayout rootView, AppCompatButton btnVerify, EditText otp1, EditText otp2, EditText otp3, EditText otp4, EditText otp5, EditText otp6, TextView tvError, TextView tvPhoneHint, TextView tvResendOtp) {
        this.rootView = rootView;
        this.btnVerify = btnVerify;
        this.otp1 = otp1;
        this.otp2 = otp2;
        this.otp3 = otp3;
        this.otp4 = otp4;
        this.otp5 = otp5;
        this.otp6 = otp6;
        this.tvError = tvError;
        this.tvPhoneHint = tvPhoneHint;
        this.tvResendOtp = tvResendOtp;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no container layout params.
     */
    public static ActivityOtpVerifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOtpVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens through addView below, so
        // a null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_otp_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go through findChildViewById, which searches below the root, so none of these IDs
     * may belong to the root itself.
     */
    public static ActivityOtpVerifyBinding bind(View rootView) {
        // id is reassigned before each lookup. For example, if otp4 is missing, otp1 to otp3 are
        // found, id stops at R.id.otp4, and otp5 onward are never searched.
        int id = R.id.btnVerify;
        AppCompatButton btnVerify = ViewBindings.findChildViewById(rootView, id);
        if (btnVerify != null) {
            id = R.id.otp1;
            EditText otp1 = ViewBindings.findChildViewById(rootView, id);
            if (otp1 != null) {
                id = R.id.otp2;
                EditText otp2 = ViewBindings.findChildViewById(rootView, id);
                if (otp2 != null) {
                    id = R.id.otp3;
                    EditText otp3 = ViewBindings.findChildViewById(rootView, id);
                    if (otp3 != null) {
                        id = R.id.otp4;
                        EditText otp4 = ViewBindings.findChildViewById(rootView, id);
                        if (otp4 != null) {
                            id = R.id.otp5;
                            EditText otp5 = ViewBindings.findChildViewById(rootView, id);
                            if (otp5 != null) {
                                id = R.id.otp6;
                                EditText otp6 = ViewBindings.findChildViewById(rootView, id);
                                if (otp6 != null) {
                                    id = R.id.tvError;
                                    TextView tvError = ViewBindings.findChildViewById(rootView, id);
                                    if (tvError != null) {
                                        id = R.id.tvPhoneHint;
                                        TextView tvPhoneHint = ViewBindings.findChildViewById(rootView, id);
                                        if (tvPhoneHint != null) {
                                            id = R.id.tvResendOtp;
                                            TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
                                            if (tvResendOtp != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // cast throws ClassCastException if the root is not
                                                // a LinearLayout.
                                                return new ActivityOtpVerifyBinding((LinearLayout) rootView, btnVerify, otp1, otp2, otp3, otp4, otp5, otp6, tvError, tvPhoneHint, tvResendOtp);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the stored ID into its package-qualified resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
