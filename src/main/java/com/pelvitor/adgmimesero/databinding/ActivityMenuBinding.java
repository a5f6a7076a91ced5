/*
 * Holds typed references to the views of the activity_menu layout, whose root is a
 * CoordinatorLayout. These are the app bar, the toolbar, the products RecyclerView and two
 * included layouts. bind looks up each view by ID and wraps the two includes in their own
 * LayoutCategoriesBinding and LayoutSearchBinding. It throws a NullPointerException naming the
 * first view it cannot find. Both inflate overloads pass the inflated root to bind.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding for the included categories layout; its inner views are reached through this
   * object, not through fields on this class.
   */
  @NonNull
  public final LayoutCategoriesBinding categoriesLayout;

  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LayoutCategoriesBinding categoriesLayout,
      @NonNull LayoutSearchBinding layoutSearch, @NonNull RecyclerView productsRecyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.categoriesLayout = categoriesLayout;
    this.layoutSearch = layoutSearch;
    this.productsRecyclerView = productsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when asked, so bind receives the CoordinatorLayout
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.categories_layout;
      // The include is found as a plain View. Its nested binding is built only after the null
      // check, so a missing include is reported with this ID.
      View categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }
      LayoutCategoriesBinding binding_categoriesLayout = LayoutCategoriesBinding.bind(categoriesLayout);

      id = R.id.layout_search;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      // Wrapped only once the include is found; a missing search include is reported with
      // layout_search.
      LayoutSearchBinding binding_layoutSearch = LayoutSearchBinding.bind(layoutSearch);

      id = R.id.products_recyclerView;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new ActivityMenuBinding((CoordinatorLayout) rootView, appBarLayout,
          binding_categoriesLayout, binding_layoutSearch, productsRecyclerView, toolbar);
    }
    // id still holds the ID of the failed lookup, so the message names the missing view or
    // include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
