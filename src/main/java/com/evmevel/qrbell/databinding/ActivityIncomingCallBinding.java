/*
 * Gives callers typed access to the incoming-call screen: its accept and decline buttons, three
 * pulse-ring views, the call-mode badge with its icon and label, and two text lines. Both inflate
 * overloads build the view tree and pass it to bind. Bind looks up each child in a fixed order and
 * either returns an instance with every field set or throws for the first view it cannot find. All
 * fields are final and set only in the private constructor, so an instance never holds a null
 * view.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmevel.qrbell.R;

public final class ActivityIncomingCallBinding implements ViewBinding {
    public final View acceptPulseRing;
    public final ImageView btnAccept;
    public final ImageView btnDecline;
    public final LinearLayout callModeBadge;
    public final ImageView ivCallModeIcon;
    public final View pulseRing1;
    public final View pulseRing2;
    /**
     * Exposed only through getRoot; it is the same view given to bind, cast to LinearLayout there.
     */
    private final LinearLayout rootView;
    public final TextView tvCallMode;
    public final TextView tvQrLabel;
    public final TextView tvSubtitle;

    private ActivityIncomingCallBinding(LinearLayout rootView, View acceptPulseRing, ImageView btnAccept, ImageView btnDecline, LinearLayout callModeBadge, ImageView ivCallModeIcon, View pulseRing1, View pulseRing2, TextView tvCallMode, TextView tvQrLabel, TextView tvSubtitle) {
        this.rootView = rootView;
        this.acceptPulseRing = acceptPulseRing;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.callModeBadge = callModeBadge;
        this.ivCallModeIcon = ivCallModeIcon;
        this.pulseRing1 = pulseRing1;
        this.pulseRing2 = pulseRing2;
        this.tvCallMode = tvCallMode;
        this.tvQrLabel = tvQrLabel;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ActivityIncomingCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIncomingCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to the explicit addView below, so parent must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_incoming_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants
     * rather than the root itself. The nesting stops at the first lookup that returns null.
     */
    public static ActivityIncomingCallBinding bind(View rootView) {
        // id always holds the last ID tried, so when the checks fall through it names the missing
        // view. For example, if btnDecline is absent, only three lookups run and id ends as
        // R.id.btnDecline.
        int id = R.id.acceptPulseRing;
        View acceptPulseRing = ViewBindings.findChildViewById(rootView, id);
        if (acceptPulseRing != null) {
            id = R.id.btnAccept;
            ImageView btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept != null) {
                id = R.id.btnDecline;
                ImageView btnDecline = ViewBindings.findChildViewById(rootView, id);
                if (btnDecline != null) {
                    id = R.id.callModeBadge;
                    LinearLayout callModeBadge = ViewBindings.findChildViewById(rootView, id);
                    if (callModeBadge != null) {
                        id = R.id.ivCallModeIcon;
                        ImageView ivCallModeIcon = ViewBindings.findChildViewById(rootView, id);
                        if (ivCallModeIcon != null) {
                            id = R.id.pulseRing1;
                            View pulseRing1 = ViewBindings.findChildViewById(rootView, id);
                            if (pulseRing1 != null) {
                                id = R.id.pulseRing2;
                                View pulseRing2 = ViewBindings.findChildViewById(rootView, id);
                                if (pulseRing2 != null) {
                                    id = R.id.tvCallMode;
                                    TextView tvCallMode = ViewBindings.findChildViewById(rootView, id);
                                    if (tvCallMode != null) {
                                        id = R.id.tvQrLabel;
                                        TextView tvQrLabel = ViewBindings.findChildViewById(rootView, id);
                                        if (tvQrLabel != null) {
                                            id = R.id.tvSubtitle;
                                            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
                                            if (tvSubtitle != null) {
                                                // The cast throws ClassCastException if the layout's
                                                // root is not a LinearLayout, even though every
                                                // child was found.
                                                return new ActivityIncomingCallBinding((LinearLayout) rootView, acceptPulseRing, btnAccept, btnDecline, callModeBadge, ivCallModeIcon, pulseRing1, pulseRing2, tvCallMode, tvQrLabel, tvSubtitle);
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
        // getResourceName gives the package-qualified name of the ID, so the message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
