/*
 * Binds the list_item_category_sized layout, a card with an image and a name, to typed fields. It
 * uses the same child ids and lookup order as the other category item bindings in this package.
 * Callers inflate through either overload or pass an existing view to bind. bind requires
 * category_image and name_text, exposes the card root both as getRoot and as categoryLayout, and
 * throws with the missing id's name if a child is absent.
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

public final class ListItemCategorySizedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView categoryImage;

  /**
   * Refers to the root card, which bind takes by casting the root view.
   */
  @NonNull
  public final MaterialCardView categoryLayout;

  @NonNull
  public final TextView nameText;

  private ListItemCategorySizedBinding(@NonNull MaterialCardView rootView,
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
  public static ListItemCategorySizedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and does not attach, so the view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategorySizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually below. attachToParent true requires a non-null
    // parent, or addView is called on null.
    View root = inflater.inflate(R.layout.list_item_category_sized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategorySizedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break is preceded by an assignment to id, so the error path always knows which lookup
    // failed.
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      // Placed between the two lookups. A missing image is reported first, and a
      // non-MaterialCardView root then fails here with ClassCastException.
      MaterialCardView categoryLayout = (MaterialCardView) rootView;

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ListItemCategorySizedBinding((MaterialCardView) rootView, categoryImage,
          categoryLayout, nameText);
    }
    // Example: if the image is found but name_text is not, id is R.id.name_text, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
