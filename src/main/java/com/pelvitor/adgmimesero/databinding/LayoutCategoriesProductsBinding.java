/*
 * Holds typed references into one inflated categories-and-products view tree: two lists, three
 * cards and a show-all button, so callers avoid repeated id lookups. Both inflate overloads build
 * the tree and pass its root to bind. bind finds each child once, throws if a required one is
 * absent, and stores them all in final fields. The cart card is the one child that is looked up
 * but not checked.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class LayoutCategoriesProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null whenever the tree has no view with the cart_layout id, because bind passes its lookup
   * result through unchecked.
   */
  @Nullable
  public final MaterialCardView cartLayout;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final MaterialCardView leftLayout;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final MaterialCardView rightLayout;

  @NonNull
  public final MaterialButton showAllBtn;

  private LayoutCategoriesProductsBinding(@NonNull RelativeLayout rootView,
      @Nullable MaterialCardView cartLayout, @NonNull RecyclerView categoriesRecyclerView,
      @NonNull MaterialCardView leftLayout, @NonNull RecyclerView productsRecyclerView,
      @NonNull MaterialCardView rightLayout, @NonNull MaterialButton showAllBtn) {
    this.rootView = rootView;
    this.cartLayout = cartLayout;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.leftLayout = leftLayout;
    this.productsRecyclerView = productsRecyclerView;
    this.rightLayout = rightLayout;
    this.showAllBtn = showAllBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoriesProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoriesProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind expects. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_categories_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoriesProductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the last lookup, so breaking out of this block lets the code below
    // name the missing view. For example, if left_layout is absent, the block exits there and
    // products_recyclerView is never searched.
    missingId: {
      id = R.id.cart_layout;
      MaterialCardView cartLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.categories_recyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.left_layout;
      MaterialCardView leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.products_recyclerView;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.right_layout;
      MaterialCardView rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.showAllBtn;
      MaterialButton showAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (showAllBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutCategoriesProductsBinding((RelativeLayout) rootView, cartLayout,
          categoriesRecyclerView, leftLayout, productsRecyclerView, rightLayout, showAllBtn);
    }
    // Turns the int id into its full resource name for the message, such as
    // package:id/left_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
