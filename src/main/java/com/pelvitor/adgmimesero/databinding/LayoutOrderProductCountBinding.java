/*
 * Wraps a product-count view tree in which the root doubles as the count layout, plus an image and
 * a quantity label. inflate builds the tree and passes the root to bind. bind casts the root, then
 * looks up the image first and the quantity text second. Any missing child ends in a
 * NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class LayoutOrderProductCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the very same view as rootView, so changes made through either field affect one
   * object.
   */
  @NonNull
  public final RelativeLayout countLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView quantityText;

  private LayoutOrderProductCountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout countLayout, @NonNull ImageView imageView,
      @NonNull TextView quantityText) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.imageView = imageView;
    this.quantityText = quantityText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderProductCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderProductCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root because attachToRoot is false. With attachToParent true
    // and a null parent, addView throws.
    View root = inflater.inflate(R.layout.layout_order_product_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderProductCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root itself rather than found among its children, so no missing-view check
      // applies. The cast fails if the root is not a RelativeLayout.
      RelativeLayout countLayout = (RelativeLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // If both children were missing, the block would already have exited at imageView, so the
      // error message reports imageView, never quantity_text.
      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      return new LayoutOrderProductCountBinding((RelativeLayout) rootView, countLayout, imageView,
          quantityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
