/*
 * Binds the list_item_order_guest card, whose root is a MaterialCardView. It exposes an arrow
 * image, a name text, main and items layouts, and a nested RecyclerView. The inflate overloads
 * inflate the layout unattached, optionally add it to the parent, and then call bind. bind
 * resolves five children in a fixed order, takes materialCardView from the root itself, and throws
 * naming the first ID it cannot find.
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
import com.google.android.material.card.MaterialCardView;

public final class ListItemOrderGuestBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RelativeLayout itemsLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * This is an alias of rootView, filled by casting the root in bind.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView nameText;

  /**
   * The ID behind this field is plain recyclerView, unlike the modifiers_recyclerView used by the
   * order detail rows.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ListItemOrderGuestBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView arrowImage, @NonNull RelativeLayout itemsLayout,
      @NonNull RelativeLayout mainLayout, @NonNull MaterialCardView materialCardView,
      @NonNull TextView nameText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.itemsLayout = itemsLayout;
    this.mainLayout = mainLayout;
    this.materialCardView = materialCardView;
    this.nameText = nameText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached here, so the returned view is the card root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.list_item_order_guest, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderGuestBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // The check order fixes which ID is reported. If arrow_image and name_text are both missing,
    // only arrow_image is named.
    missingId: {
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.items_layout;
      RelativeLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The cast comes after three lookups. A root of the wrong type throws ClassCastException
      // here, so a missing name_text or recyclerView goes unreported.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView and materialCardView receive the same object.
      return new ListItemOrderGuestBinding((MaterialCardView) rootView, arrowImage, itemsLayout,
          mainLayout, materialCardView, nameText, recyclerView);
    }
    // id holds the ID whose lookup returned null, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
