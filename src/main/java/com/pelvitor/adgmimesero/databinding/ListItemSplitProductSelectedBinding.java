/*
 * Holds typed references to the views of one selected-product row: a RelativeLayout root, a minus
 * button, a modifiers RecyclerView, three text views and two nested RelativeLayouts. Callers get
 * an instance in one of two ways. inflate builds the row from list_item_split_product_selected and
 * passes its root to bind. bind can also be called directly on a root that is already inflated.
 * bind resolves every child by ID before the private constructor runs, so a returned instance
 * never has a null public field.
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

public final class ListItemSplitProductSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton minusBtn;

  @NonNull
  public final RecyclerView modifiersRecyclerView;

  @NonNull
  public final TextView originalGuestTextView;

  @NonNull
  public final RelativeLayout productInfoLayout;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final TextView selectedQuantityTextView;

  @NonNull
  public final RelativeLayout selectionLayout;

  private ListItemSplitProductSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton minusBtn, @NonNull RecyclerView modifiersRecyclerView,
      @NonNull TextView originalGuestTextView, @NonNull RelativeLayout productInfoLayout,
      @NonNull TextView productNameTextView, @NonNull TextView selectedQuantityTextView,
      @NonNull RelativeLayout selectionLayout) {
    this.rootView = rootView;
    this.minusBtn = minusBtn;
    this.modifiersRecyclerView = modifiersRecyclerView;
    this.originalGuestTextView = originalGuestTextView;
    this.productInfoLayout = productInfoLayout;
    this.productNameTextView = productNameTextView;
    this.selectedQuantityTextView = selectedQuantityTextView;
    this.selectionLayout = selectionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSplitProductSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSplitProductSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row's own root rather than the
    // parent, and bind needs that root. A non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.list_item_split_product_selected, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSplitProductSelectedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.minusBtn;
      ImageButton minusBtn = ViewBindings.findChildViewById(rootView, id);
      if (minusBtn == null) {
        break missingId;
      }

      id = R.id.modifiers_recyclerView;
      RecyclerView modifiersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modifiersRecyclerView == null) {
        break missingId;
      }

      id = R.id.originalGuestTextView;
      TextView originalGuestTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalGuestTextView == null) {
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

      id = R.id.selectedQuantityTextView;
      TextView selectedQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedQuantityTextView == null) {
        break missingId;
      }

      id = R.id.selection_layout;
      RelativeLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all seven children were found.
      return new ListItemSplitProductSelectedBinding((RelativeLayout) rootView, minusBtn,
          modifiersRecyclerView, originalGuestTextView, productInfoLayout, productNameTextView,
          selectedQuantityTextView, selectionLayout);
    }
    // id still holds the ID of the lookup that failed. For example, if minusBtn is found but
    // modifiers_recyclerView is not, the message carries the full resource name of
    // modifiers_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
