/*
 * Holds references into a split-order view tree: two frame containers, a tab strip and a pager.
 * inflate builds the tree and bind looks up each of the four by id. Every field is nullable and
 * bind never checks its results, so binding succeeds even when some or all of these views are
 * absent. Callers must null-check each field before use.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutSplitOrderBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind stores whatever root it is given without a cast.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final FrameLayout splitOriginalOrderFragment;

  @Nullable
  public final FrameLayout splitSelectedOrderFragment;

  @Nullable
  public final TabLayout tabLayout;

  @Nullable
  public final ViewPager2 viewPager;

  private LayoutSplitOrderBinding(@NonNull View rootView,
      @Nullable FrameLayout splitOriginalOrderFragment,
      @Nullable FrameLayout splitSelectedOrderFragment, @Nullable TabLayout tabLayout,
      @Nullable ViewPager2 viewPager) {
    this.rootView = rootView;
    this.splitOriginalOrderFragment = splitOriginalOrderFragment;
    this.splitSelectedOrderFragment = splitSelectedOrderFragment;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. Attaching happens only when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_split_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplitOrderBinding bind(@NonNull View rootView) {
    // All views are optional here, so none of them is required to be present.
    FrameLayout splitOriginalOrderFragment = ViewBindings.findChildViewById(rootView,
        R.id.split_original_order_fragment);

    FrameLayout splitSelectedOrderFragment = ViewBindings.findChildViewById(rootView,
        R.id.split_selected_order_fragment);

    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);

    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);

    // Unlike a checked lookup, a missing id here just yields a null field. For example, a tree
    // holding only tabLayout and viewPager binds with both frame fields null.
    return new LayoutSplitOrderBinding(rootView, splitOriginalOrderFragment,
        splitSelectedOrderFragment, tabLayout, viewPager);
  }
}
