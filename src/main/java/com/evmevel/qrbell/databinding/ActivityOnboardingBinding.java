/*
 * Gives callers typed access to the onboarding screen: a frame holding a ViewPager2, a row for
 * indicator dots, and next and skip text controls. The inflate overloads build the tree and call
 * bind. Bind finds the four child views in order and returns an instance only when all exist;
 * otherwise it throws with the first missing view's resource name.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmevel.qrbell.R;

public final class ActivityOnboardingBinding implements ViewBinding {
    public final TextView btnNext;
    public final TextView btnSkip;
    public final LinearLayout dotsContainer;
    private final FrameLayout rootView;
    public final ViewPager2 viewPager;

    private ActivityOnboardingBinding(FrameLayout rootView, TextView btnNext, TextView btnSkip, LinearLayout dotsContainer, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnSkip = btnSkip;
        this.dotsContainer = dotsContainer;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the root carries no container layout
     * params.
     */
    public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater. The root is added to it
        // separately, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each child is checked in turn. For example, if dotsContainer is missing, id stays at
     * R.id.dotsContainer and viewPager is never looked up.
     */
    public static ActivityOnboardingBinding bind(View rootView) {
        int id = R.id.btnNext;
        TextView btnNext = ViewBindings.findChildViewById(rootView, id);
        if (btnNext != null) {
            id = R.id.btnSkip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip != null) {
                id = R.id.dotsContainer;
                LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
                if (dotsContainer != null) {
                    id = R.id.viewPager;
                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // The root must be a FrameLayout, or the cast throws ClassCastException.
                        return new ActivityOnboardingBinding((FrameLayout) rootView, btnNext, btnSkip, dotsContainer, viewPager);
                    }
                }
            }
        }
        // The exception message carries the full resource name of the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
