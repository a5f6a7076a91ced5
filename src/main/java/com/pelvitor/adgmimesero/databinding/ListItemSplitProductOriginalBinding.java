/*
 * Binds the list_item_split_product_original row layout to six typed views: the available-quantity
 * and product-name texts, a modifiers RecyclerView, a plus button and two inner RelativeLayouts.
 * inflate builds the row from the layout resource and passes it to bind. bind resolves each child
 * id in a fixed sequence and throws a NullPointerException naming the first one it cannot find, so
 * a returned binding never holds a null view. The root must be a RelativeLayout, reachable only
 * through getRoot; unlike the card layouts, no public field aliases it.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class ListItemSplitProductOriginalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableQuantityTextView;

  @NonNull
  public final RecyclerView modifiersRecyclerView;

  @NonNull
  public final ImageButton plusBtn;

  /**
   * An inner layout located by id, separate from the row root.
   */
  @NonNull
  public final RelativeLayout productInfoLayout;

  @NonNull
  public final TextView productNameTextView;

  /**
   * A second inner layout, also found by id rather than being the root.
   */
  @NonNull
  public final RelativeLayout selectionLayout;

  /**
   * Private, so an instance exists only after all six lookups in bind have succeeded.
   */
  private ListItemSplitProductOriginalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableQuantityTextView, @NonNull RecyclerView modifiersRecyclerView,
      @NonNull ImageButton plusBtn, @NonNull RelativeLayout productInfoLayout,
      @NonNull TextView productNameTextView, @NonNull RelativeLayout selectionLayout) {
    this.rootView = rootView;
    this.availableQuantityTextView = availableQuantityTextView;
    this.modifiersRecyclerView = modifiersRecyclerView;
    this.plusBtn = plusBtn;
    this.productInfoLayout = productInfoLayout;
    this.productNameTextView = productNameTextView;
    this.selectionLayout = selectionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSplitProductOriginalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row carries no parent-derived layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSplitProductOriginalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the row's layout params; attach is false so the row itself is
    // returned for bind, and attachToParent is handled by the addView below.
    View root = inflater.inflate(R.layout.list_item_split_product_original, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSplitProductOriginalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides the message: if plusBtn and selection_layout are both absent, the
      // error names plusBtn only, since the first break skips all later checks.
      id = R.id.availableQuantityTextView;
      TextView availableQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (availableQuantityTextView == null) {
        break missingId;
      }

      id = R.id.modifiers_recyclerView;
      RecyclerView modifiersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modifiersRecyclerView == null) {
        break missingId;
      }

      id = R.id.plusBtn;
      ImageButton plusBtn = ViewBindings.findChildViewById(rootView, id);
      if (plusBtn == null) {
        break missingId;
      }

      id = R.id.product_info_layout;
      RelativeLayout productInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
        break missingId;
      }

      id = R.id.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = R.id.selection_layout;
      RelativeLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      // All six lookups must pass before this runs; a root that is not a RelativeLayout then
      // throws ClassCastException rather than the missing-view error.
      return new ListItemSplitProductOriginalBinding((RelativeLayout) rootView,
          availableQuantityTextView, modifiersRecyclerView, plusBtn, productInfoLayout,
          productNameTextView, selectionLayout);
    }
    // Converts the id of the failed step into its package:type/entry resource name, for instance
    // one ending in id/selection_layout when only that layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
