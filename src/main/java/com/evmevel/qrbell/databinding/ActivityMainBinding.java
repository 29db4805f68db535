/*
 * Gives callers typed access to the main screen's drawer layout: its app bar and toolbar,
 * navigation view, fragment container, and the bottom navigation row with four tab frames. The
 * inflate overloads build the tree and defer to bind. Bind resolves each child by ID in a fixed
 * order and either returns a complete instance or throws, naming the first missing view. The root
 * itself also fills the drawerLayout field, so getRoot and drawerLayout return the same object.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.evmevel.qrbell.R;

public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout activityTab;
    public final AppBarLayout appBarLayout;
    public final LinearLayout bottomNav;
    public final LinearLayout bottomNavContainer;
    public final DrawerLayout drawerLayout;
    public final FrameLayout fragmentContainer;
    public final FrameLayout homeTab;
    public final FrameLayout myQrTab;
    public final NavigationView navView;
    public final FrameLayout settingsTab;
    public final MaterialToolbar toolbar;

    /**
     * Refers to the same object as drawerLayout; both are the root passed to bind.
     */
    private final DrawerLayout rootView;

    private ActivityMainBinding(DrawerLayout rootView, FrameLayout activityTab, AppBarLayout appBarLayout, LinearLayout bottomNav, LinearLayout bottomNavContainer, DrawerLayout drawerLayout, FrameLayout fragmentContainer, FrameLayout homeTab, FrameLayout myQrTab, NavigationView navView, FrameLayout settingsTab, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.activityTab = activityTab;
        this.appBarLayout = appBarLayout;
        this.bottomNav = bottomNav;
        this.bottomNavContainer = bottomNavContainer;
        this.drawerLayout = drawerLayout;
        this.fragmentContainer = fragmentContainer;
        this.homeTab = homeTab;
        this.myQrTab = myQrTab;
        this.navView = navView;
        this.settingsTab = settingsTab;
        this.toolbar = toolbar;
    }

    @Override
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no container layout params and stays unattached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching happens only through addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the listed order and stop at the first null. id keeps the ID last tried so
     * the failure path can report it.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.activityTab;
        FrameLayout activityTab = ViewBindings.findChildViewById(rootView, id);
        if (activityTab != null) {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                id = R.id.bottomNav;
                LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
                if (bottomNav != null) {
                    id = R.id.bottomNavContainer;
                    LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
                    if (bottomNavContainer != null) {
                        // The drawer is the root itself, so it is cast instead of searched for,
                        // because findChildViewById only looks below the root. This cast runs
                        // before fragment_container is checked, so a root that is not a
                        // DrawerLayout throws ClassCastException even if later views are also
                        // missing.
                        DrawerLayout drawerLayout = (DrawerLayout) rootView;
                        // The layout IDs fragment_container and nav_view differ from their
                        // camelCase field names. Renaming a field does not change which ID is
                        // looked up.
                        id = R.id.fragment_container;
                        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
                        if (fragmentContainer != null) {
                            id = R.id.homeTab;
                            FrameLayout homeTab = ViewBindings.findChildViewById(rootView, id);
                            if (homeTab != null) {
                                id = R.id.myQrTab;
                                FrameLayout myQrTab = ViewBindings.findChildViewById(rootView, id);
                                if (myQrTab != null) {
                                    id = R.id.nav_view;
                                    NavigationView navView = ViewBindings.findChildViewById(rootView, id);
                                    if (navView != null) {
                                        id = R.id.settingsTab;
                                        FrameLayout settingsTab = ViewBindings.findChildViewById(rootView, id);
                                        if (settingsTab != null) {
                                            id = R.id.toolbar;
                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                return new ActivityMainBinding((DrawerLayout) rootView, activityTab, appBarLayout, bottomNav, bottomNavContainer, drawerLayout, fragmentContainer, homeTab, myQrTab, navView, settingsTab, toolbar);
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
        // If, say, only toolbar is missing, every earlier check passes and id ends as
        // R.id.toolbar, so the message names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
