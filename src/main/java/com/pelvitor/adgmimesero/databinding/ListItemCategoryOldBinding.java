/*
 * Binds the category list item layout, whose root card also serves as the category layout. bind()
 * finds the image and the name text under the root, then passes the root twice to the constructor.
 * It throws if either child is missing.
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

/**
 * View binding for the {@code list_item_category_old} layout.
 */
@SuppressWarnings("unused")
public final class ListItemCategoryOldBinding implements ViewBinding {
  /**
   * Root card. It is the same object as categoryLayout.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  @Override
  public final MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public final ImageView categoryImage;

  /**
   * Same object as rootView, because bind() passes the root for both fields.
   */
  @NonNull
  public final MaterialCardView categoryLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Private, so instances come only from bind().
   */
  private ListItemCategoryOldBinding(@NonNull MaterialCardView rootView, @NonNull ImageView categoryImage,
      @NonNull MaterialCardView categoryLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryLayout = categoryLayout;
    this.nameText = nameText;
  }

  @NonNull
  public static ListItemCategoryOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws in addView.
   */
  @NonNull
  public static ListItemCategoryOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_category_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryOldBinding bind(@NonNull View rootView) {
    int id;
    ImageView categoryImage;
    TextView nameText;
    // Each missing view leaves this block with the id of the view that was not found
    missingId: {
      // The image is looked up first, so it is the one named when both children are missing.
      id = R.id.category_image;
      categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      // The card root is itself the category layout
      MaterialCardView categoryLayout = (MaterialCardView) rootView;

      id = R.id.name_text;
      nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The card is passed as both root and category layout, so a root that is not a
      // MaterialCardView fails at the cast above.
      return new ListItemCategoryOldBinding(categoryLayout, categoryImage, categoryLayout, nameText);
    }
    // Reached only through a break, with id holding the child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
