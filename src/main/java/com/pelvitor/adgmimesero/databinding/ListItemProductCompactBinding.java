/*
 * Binds the list_item_product_compact card layout to an add-to-cart button, a price text, an image
 * and a name text. The inflate overloads create the views from the layout resource and pass the
 * top view to bind. bind checks each child id in turn and stops with a NullPointerException naming
 * the first absent one, so callers of a returned binding can use every field without null checks.
 * The root has to be a MaterialCardView, and it is shared by getRoot and the public
 * materialCardView field.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.card.MaterialCardView;

public final class ListItemProductCompactBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton addToCartBtn;

  /**
   * The root card again, cast in bind rather than found among its children.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productNameText;

  /**
   * Private; the fields are filled only after bind has located every view.
   */
  private ListItemProductCompactBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton addToCartBtn, @NonNull MaterialCardView materialCardView,
      @NonNull TextView priceText, @NonNull ImageView productImage,
      @NonNull TextView productNameText) {
    this.rootView = rootView;
    this.addToCartBtn = addToCartBtn;
    this.materialCardView = materialCardView;
    this.priceText = priceText;
    this.productImage = productImage;
    this.productNameText = productNameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the card carries no parent-derived layout params until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call so inflate returns the card itself; a parent, when
    // given, only shapes its layout params, and attachToParent is honoured by the addView below.
    View root = inflater.inflate(R.layout.list_item_product_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductCompactBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The button is checked first; when it is missing, the remaining lookups and the card cast
      // never run.
      id = R.id.addToCartBtn;
      ImageButton addToCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBtn == null) {
        break missingId;
      }

      // Casting the top view can throw ClassCastException, but only after addToCartBtn has been
      // found.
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

      // The first argument and materialCardView are the same card object.
      return new ListItemProductCompactBinding((MaterialCardView) rootView, addToCartBtn,
          materialCardView, priceText, productImage, productNameText);
    }
    // The message carries the full resource name of the id held at the failed step, such as one
    // ending in id/product_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
