/*
 * Binds a category list item, a card holding an image and a name, to typed fields. The inflate
 * overloads inflate the layout and call bind. bind finds category_image and name_text under the
 * root and exposes the card root both through getRoot and as categoryLayout. A missing child stops
 * binding with an exception that names the id.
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

public final class ListItemCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final MaterialCardView categoryLayout;

  @NonNull
  public final TextView nameText;

  private ListItemCategoryBinding(@NonNull MaterialCardView rootView,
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
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that the inflated card is what gets bound. If
    // attachToParent is true and parent is null, the call fails on addView.
    View root = inflater.inflate(R.layout.list_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      // Reached only once category_image is found. A root that is not a MaterialCardView then
      // throws ClassCastException here.
      MaterialCardView categoryLayout = (MaterialCardView) rootView;

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ListItemCategoryBinding((MaterialCardView) rootView, categoryImage, categoryLayout,
          nameText);
    }
    // id holds the last id assigned before the break. For example, it is R.id.name_text when the
    // image exists but the name view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
