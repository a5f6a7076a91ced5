/*
 * Binds the order menu layout to typed fields. Three children are included layouts, each wrapped
 * in its own binding. bind() finds every required child in a fixed order, builds the nested
 * bindings right after their container views are found, and hands everything to the private
 * constructor. A missing child throws; so does a nested bind that fails on its own children, or a
 * root that is not a RelativeLayout.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the {@code activity_order_menu_old} layout.
 */
@SuppressWarnings("unused")
public final class ActivityOrderMenuOldBinding implements ViewBinding {
  /**
   * Root of the layout, typed as RelativeLayout by the cast in bind().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  @Override
  public final RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final GridLayout bottomLayout;

  @NonNull
  public final MaterialButton cancelBtn;

  /**
   * Binding of the included categories layout, not a plain view.
   */
  @NonNull
  public final LayoutCategoriesBinding categoriesLayout;

  @NonNull
  public final MaterialButton goToCartBtn;

  /**
   * Binding of the included guests layout, built from the view with id guests_layout.
   */
  @NonNull
  public final LayoutGuestsBinding guestsLayout;

  /**
   * Binding of the included search layout, built from the view with id layout_search.
   */
  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind() creates instances, after every lookup has succeeded.
   */
  private ActivityOrderMenuOldBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull GridLayout bottomLayout, @NonNull MaterialButton cancelBtn,
      @NonNull LayoutCategoriesBinding categoriesLayout, @NonNull MaterialButton goToCartBtn,
      @NonNull LayoutGuestsBinding guestsLayout, @NonNull LayoutSearchBinding layoutSearch,
      @NonNull RecyclerView productsRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomLayout = bottomLayout;
    this.cancelBtn = cancelBtn;
    this.categoriesLayout = categoriesLayout;
    this.goToCartBtn = goToCartBtn;
    this.guestsLayout = guestsLayout;
    this.layoutSearch = layoutSearch;
    this.productsRecyclerView = productsRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityOrderMenuOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView rather than by the inflater. A true attachToParent needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityOrderMenuOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_menu_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderMenuOldBinding bind(@NonNull View rootView) {
    int id;
    AppBarLayout appBarLayout;
    GridLayout bottomLayout;
    MaterialButton cancelBtn;
    // The raw container view and its wrapper binding are kept in separate variables. The view is
    // needed for the null check, the binding for the constructor.
    View categoriesLayout;
    LayoutCategoriesBinding layoutCategories;
    MaterialButton goToCartBtn;
    View guestsLayout;
    LayoutGuestsBinding layoutGuests;
    View layoutSearch;
    LayoutSearchBinding layoutSearchBinding;
    RecyclerView productsRecyclerView;
    Toolbar toolbar;

    // Each missing view leaves this block with the id of the view that was not found
    missingId: {
      // id is set before each lookup so the exception below can name the view that failed.
      id = R.id.appBarLayout;
      appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.categories_layout;
      categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }
      // Built only after the null check. If the included layout lacks its own children,
      // LayoutCategoriesBinding.bind throws from here instead.
      layoutCategories = LayoutCategoriesBinding.bind(categoriesLayout);

      id = R.id.goToCartBtn;
      goToCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToCartBtn == null) {
        break missingId;
      }

      id = R.id.guests_layout;
      guestsLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestsLayout == null) {
        break missingId;
      }
      // Same pattern as the categories include: the guests binding is created from its container
      // view.
      layoutGuests = LayoutGuestsBinding.bind(guestsLayout);

      id = R.id.layout_search;
      layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      // The search include is bound from its container in the same way.
      layoutSearchBinding = LayoutSearchBinding.bind(layoutSearch);

      id = R.id.products_recyclerView;
      productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is cast to RelativeLayout, and nested
      // bindings go in place of their container views.
      return new ActivityOrderMenuOldBinding((RelativeLayout) rootView, appBarLayout, bottomLayout, cancelBtn, layoutCategories, goToCartBtn, layoutGuests, layoutSearchBinding, productsRecyclerView, toolbar);
    }
    // Reached only through a break, with id holding the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
