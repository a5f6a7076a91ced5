/*
 * Binds the list_item_order_detail_compact row, whose root is a RelativeLayout. It exposes the
 * amount, product name and quantity texts, a kitchen image, a nested modifiers RecyclerView, and
 * top, footer and detail layouts. Both inflate overloads delegate to bind. bind makes seven child
 * lookups in order, takes the detail layout from the root itself, and throws naming the first
 * absent ID.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class ListItemOrderDetailCompactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  /**
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * searching for an ID.
   */
  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView kitchenImage;

  @NonNull
  public final RecyclerView modifiersRecyclerView;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final RelativeLayout topLayout;

  private ListItemOrderDetailCompactBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountText, @NonNull RelativeLayout detailLayout,
      @NonNull RelativeLayout footerLayout, @NonNull ImageView kitchenImage,
      @NonNull RecyclerView modifiersRecyclerView, @NonNull TextView productNameText,
      @NonNull TextView quantityText, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.detailLayout = detailLayout;
    this.footerLayout = footerLayout;
    this.kitchenImage = kitchenImage;
    this.modifiersRecyclerView = modifiersRecyclerView;
    this.productNameText = productNameText;
    this.quantityText = quantityText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderDetailCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is passed, the root's layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderDetailCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view here. That keeps the returned view equal to the layout
    // root, which bind casts.
    View root = inflater.inflate(R.layout.list_item_order_detail_compact, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderDetailCompactBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // Lookups run in declaration order, so when both footer_layout and top_layout are missing,
    // only footer_layout is reported.
    missingId: {
      id = R.id.amount_text;
      // findChildViewById searches beneath the root, so amount_text must be a descendant and
      // cannot be the root itself.
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before the remaining
      // six IDs are checked.
      RelativeLayout detailLayout = (RelativeLayout) rootView;

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.kitchen_image;
      ImageView kitchenImage = ViewBindings.findChildViewById(rootView, id);
      if (kitchenImage == null) {
        break missingId;
      }

      id = R.id.modifiers_recyclerView;
      RecyclerView modifiersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modifiersRecyclerView == null) {
        break missingId;
      }

      id = R.id.product_name_text;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // top_layout is checked last, so reaching the constructor means all seven lookups returned
      // views.
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView and detailLayout receive the same root object.
      return new ListItemOrderDetailCompactBinding((RelativeLayout) rootView, amountText,
          detailLayout, footerLayout, kitchenImage, modifiersRecyclerView, productNameText,
          quantityText, topLayout);
    }
    // id holds the failing ID at this point, because every step assigns id before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
