/*
 * Maps the list_item_product card layout onto typed fields for a product entry: category, price,
 * name and reference texts plus an image. Either inflate overload turns the layout resource into
 * views and hands the top view to bind. bind resolves the child ids in a fixed order and throws on
 * the first one it cannot find, so a returned binding never holds a null view. The root must be a
 * MaterialCardView; getRoot returns it and the public materialCardView field exposes it again, so
 * both always point at the same card.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.card.MaterialCardView;

public final class ListItemProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView categoryNameText;

  /**
   * The same object as rootView, because bind casts the root itself instead of searching for a
   * child card.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView referenceText;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private ListItemProductBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView categoryNameText, @NonNull MaterialCardView materialCardView,
      @NonNull TextView priceText, @NonNull ImageView productImage,
      @NonNull TextView productNameText, @NonNull TextView referenceText) {
    this.rootView = rootView;
    this.categoryNameText = categoryNameText;
    this.materialCardView = materialCardView;
    this.priceText = priceText;
    this.productImage = productImage;
    this.productNameText = productNameText;
    this.referenceText = referenceText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving layout params to be set by whatever container later
    // receives the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false gives the card params matching that
    // parent while still returning the card itself; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in the order category, price, image, name, reference; if both price_text and
      // reference_text are absent, the error names only price_text, because the first break skips
      // every later check.
      id = R.id.category_name_text;
      TextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      // The card is the layout's top view, so it is cast rather than looked up; a root of another
      // type throws ClassCastException here, but only once category_name_text has been found.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name_text;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.reference_text;
      TextView referenceText = ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      return new ListItemProductBinding((MaterialCardView) rootView, categoryNameText,
          materialCardView, priceText, productImage, productNameText, referenceText);
    }
    // Builds the reported name from whichever id failed, in the package:type/entry form of
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
