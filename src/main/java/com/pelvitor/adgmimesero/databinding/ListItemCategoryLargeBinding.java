/*
 * Binds the list_item_category_large layout, a card with an image and a name, to typed fields. It
 * uses the same child ids and lookup order as the other category item bindings in this package.
 * Both inflate overloads end in bind, which requires category_image and name_text and exposes the
 * card root as categoryLayout too. If either child is missing, an exception naming it is thrown
 * and no instance is created.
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

public final class ListItemCategoryLargeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView categoryImage;

  /**
   * This is the root card itself, obtained by casting rather than by searching for an id.
   */
  @NonNull
  public final MaterialCardView categoryLayout;

  @NonNull
  public final TextView nameText;

  private ListItemCategoryLargeBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView categoryImage, @NonNull MaterialCardView categoryLayout,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryLayout = categoryLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent below, not by inflate, so bind always gets the card root. A
    // true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.list_item_category_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryLargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned right before each lookup, so after a break it names the child that was not
    // found.
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      // Runs only after the image lookup succeeds. A root of any type other than MaterialCardView
      // then throws ClassCastException.
      MaterialCardView categoryLayout = (MaterialCardView) rootView;

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ListItemCategoryLargeBinding((MaterialCardView) rootView, categoryImage,
          categoryLayout, nameText);
    }
    // Example: if category_image is absent, the block breaks before the cast, and the message
    // names R.id.category_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
