/*
 * Connects the list_item_sheet_area card layout to typed views: an arrow image, two inner
 * RelativeLayouts, a name text and a RecyclerView. inflate builds the tree from the layout
 * resource and bind walks five child ids in order, breaking out to a NullPointerException at the
 * first absent one. Because every lookup must succeed before the constructor runs, each public
 * field of a returned binding is non-null. The top view must be a MaterialCardView; getRoot and
 * materialCardView both return that same card.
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

public final class ListItemSheetAreaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * An inner layout found by id, distinct from the root card.
   */
  @NonNull
  public final RelativeLayout itemsLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Not a child view: bind assigns the root card itself here.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so only bind builds instances, after all five lookups have succeeded.
   */
  private ListItemSheetAreaBinding(@NonNull MaterialCardView rootView,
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
  public static ListItemSheetAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card gets no layout params from one; the container that later adds it
    // decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSheetAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false yields layout params fitted to that parent while
    // returning the card rather than the parent, which bind needs as its root.
    View root = inflater.inflate(R.layout.list_item_sheet_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSheetAreaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters for the error: if arrow_image and name_text are both absent, only
      // arrow_image is reported.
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

      // Placed between lookups, so a root that is not a MaterialCardView throws ClassCastException
      // only after items_layout and main_layout have been found.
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

      // rootView and materialCardView are passed as the same card object.
      return new ListItemSheetAreaBinding((MaterialCardView) rootView, arrowImage, itemsLayout,
          mainLayout, materialCardView, nameText, recyclerView);
    }
    // id holds the last id tried, which is the missing one; getResourceName expands it to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
