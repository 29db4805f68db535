/*
 * Gives typed access to the views of the fragment_home layout, which has a FrameLayout root.
 * inflate builds the layout and passes its root to bind. bind checks twenty-one ids in
 * alphabetical order and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first id it could not find. Field types follow the views as bind
 * looks them up, not their names. Every field is final and non-null, so callers can use it
 * directly after a successful bind.
 */
package com.evmevel.qrbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.evmevel.qrbell.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Though named like buttons, btnOrderStickerHome, btnShareQrHome and btnViewQr are held as
   * LinearLayout, and btnSeeAll as TextView; a view of another class under these ids fails the
   * cast in bind.
   */
  @NonNull
  public final LinearLayout btnOrderStickerHome;

  @NonNull
  public final TextView btnSeeAll;

  @NonNull
  public final LinearLayout btnShareQrHome;

  @NonNull
  public final LinearLayout btnViewQr;

  @NonNull
  public final MaterialCardView cardFamilyMembers;

  @NonNull
  public final LinearLayout cardMissed;

  @NonNull
  public final LinearLayout cardSmartReplyPrompt;

  @NonNull
  public final LinearLayout cardVisitors;

  @NonNull
  public final LinearLayout layoutEmptyVisitors;

  @NonNull
  public final RecyclerView rvRecentVisitors;

  @NonNull
  public final LinearLayout shareBanner;

  /**
   * Typed as a plain View, so any view class under this id passes bind, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View statusDot;

  /**
   * The only MaterialSwitch here; its lookup fails with ClassCastException if another view class
   * carries this id.
   */
  @NonNull
  public final MaterialSwitch switchBell;

  @NonNull
  public final TextView tvActiveReplyHome;

  @NonNull
  public final TextView tvBellStatus;

  @NonNull
  public final TextView tvConnectionStatus;

  @NonNull
  public final TextView tvFamilyMembersSub;

  @NonNull
  public final TextView tvMissedCount;

  @NonNull
  public final TextView tvMissedDelta;

  @NonNull
  public final TextView tvVisitorCount;

  @NonNull
  public final TextView tvVisitorDelta;

  /**
   * Twenty-one view parameters, eight of them adjacent TextViews, so an argument swapped in bind's
   * call would compile and bind the wrong label; keep both orders in step.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnOrderStickerHome, @NonNull TextView btnSeeAll,
      @NonNull LinearLayout btnShareQrHome, @NonNull LinearLayout btnViewQr,
      @NonNull MaterialCardView cardFamilyMembers, @NonNull LinearLayout cardMissed,
      @NonNull LinearLayout cardSmartReplyPrompt, @NonNull LinearLayout cardVisitors,
      @NonNull LinearLayout layoutEmptyVisitors, @NonNull RecyclerView rvRecentVisitors,
      @NonNull LinearLayout shareBanner, @NonNull View statusDot,
      @NonNull MaterialSwitch switchBell, @NonNull TextView tvActiveReplyHome,
      @NonNull TextView tvBellStatus, @NonNull TextView tvConnectionStatus,
      @NonNull TextView tvFamilyMembersSub, @NonNull TextView tvMissedCount,
      @NonNull TextView tvMissedDelta, @NonNull TextView tvVisitorCount,
      @NonNull TextView tvVisitorDelta) {
    this.rootView = rootView;
    this.btnOrderStickerHome = btnOrderStickerHome;
    this.btnSeeAll = btnSeeAll;
    this.btnShareQrHome = btnShareQrHome;
    this.btnViewQr = btnViewQr;
    this.cardFamilyMembers = cardFamilyMembers;
    this.cardMissed = cardMissed;
    this.cardSmartReplyPrompt = cardSmartReplyPrompt;
    this.cardVisitors = cardVisitors;
    this.layoutEmptyVisitors = layoutEmptyVisitors;
    this.rvRecentVisitors = rvRecentVisitors;
    this.shareBanner = shareBanner;
    this.statusDot = statusDot;
    this.switchBell = switchBell;
    this.tvActiveReplyHome = tvActiveReplyHome;
    this.tvBellStatus = tvBellStatus;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvFamilyMembersSub = tvFamilyMembersSub;
    this.tvMissedCount = tvMissedCount;
    this.tvMissedDelta = tvMissedDelta;
    this.tvVisitorCount = tvVisitorCount;
    this.tvVisitorDelta = tvVisitorDelta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, whose class bind has already checked through its cast.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container, and the caller attaches the root
    // on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs; attaching with true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view whose tree holds all twenty-one ids under a FrameLayout root, not only one
   * returned by inflate.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block; id then names the view that was not found.
    int id;
    // Stop-at-first example: if switchBell is absent, id holds R.id.switchBell when the block is
    // left, and the eight text views after it are never searched.
    missingId: {
      id = R.id.btnOrderStickerHome;
      LinearLayout btnOrderStickerHome = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderStickerHome == null) {
        break missingId;
      }

      id = R.id.btnSeeAll;
      TextView btnSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAll == null) {
        break missingId;
      }

      id = R.id.btnShareQrHome;
      LinearLayout btnShareQrHome = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQrHome == null) {
        break missingId;
      }

      id = R.id.btnViewQr;
      LinearLayout btnViewQr = ViewBindings.findChildViewById(rootView, id);
      if (btnViewQr == null) {
        break missingId;
      }

      id = R.id.cardFamilyMembers;
      MaterialCardView cardFamilyMembers = ViewBindings.findChildViewById(rootView, id);
      if (cardFamilyMembers == null) {
        break missingId;
      }

      id = R.id.cardMissed;
      LinearLayout cardMissed = ViewBindings.findChildViewById(rootView, id);
      if (cardMissed == null) {
        break missingId;
      }

      id = R.id.cardSmartReplyPrompt;
      LinearLayout cardSmartReplyPrompt = ViewBindings.findChildViewById(rootView, id);
      if (cardSmartReplyPrompt == null) {
        break missingId;
      }

      id = R.id.cardVisitors;
      LinearLayout cardVisitors = ViewBindings.findChildViewById(rootView, id);
      if (cardVisitors == null) {
        break missingId;
      }

      id = R.id.layoutEmptyVisitors;
      LinearLayout layoutEmptyVisitors = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyVisitors == null) {
        break missingId;
      }

      id = R.id.rvRecentVisitors;
      RecyclerView rvRecentVisitors = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentVisitors == null) {
        break missingId;
      }

      id = R.id.shareBanner;
      LinearLayout shareBanner = ViewBindings.findChildViewById(rootView, id);
      if (shareBanner == null) {
        break missingId;
      }

      id = R.id.statusDot;
      // Because the requested type is View, this lookup only fails when the id is absent, never on
      // the view's class.
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.switchBell;
      MaterialSwitch switchBell = ViewBindings.findChildViewById(rootView, id);
      if (switchBell == null) {
        break missingId;
      }

      id = R.id.tvActiveReplyHome;
      TextView tvActiveReplyHome = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveReplyHome == null) {
        break missingId;
      }

      id = R.id.tvBellStatus;
      TextView tvBellStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBellStatus == null) {
        break missingId;
      }

      id = R.id.tvConnectionStatus;
      TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      id = R.id.tvFamilyMembersSub;
      TextView tvFamilyMembersSub = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyMembersSub == null) {
        break missingId;
      }

      id = R.id.tvMissedCount;
      TextView tvMissedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMissedCount == null) {
        break missingId;
      }

      id = R.id.tvMissedDelta;
      TextView tvMissedDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvMissedDelta == null) {
        break missingId;
      }

      id = R.id.tvVisitorCount;
      TextView tvVisitorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorCount == null) {
        break missingId;
      }

      id = R.id.tvVisitorDelta;
      TextView tvVisitorDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorDelta == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all twenty-one lookups have passed; a root of another
      // class throws ClassCastException here.
      return new FragmentHomeBinding((FrameLayout) rootView, btnOrderStickerHome, btnSeeAll,
          btnShareQrHome, btnViewQr, cardFamilyMembers, cardMissed, cardSmartReplyPrompt,
          cardVisitors, layoutEmptyVisitors, rvRecentVisitors, shareBanner, statusDot, switchBell,
          tvActiveReplyHome, tvBellStatus, tvConnectionStatus, tvFamilyMembersSub, tvMissedCount,
          tvMissedDelta, tvVisitorCount, tvVisitorDelta);
    }
    // getResourceName expands the id into its package:type/entry form, so a failure names the
    // absent view, such as its id/switchBell entry, instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly built binding ever escapes; a caller either gets all twenty-one views or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
