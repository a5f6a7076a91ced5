/*
 * Wraps a list_item_order_detail_modifier view tree rooted at a MaterialCardView, and exposes its
 * content layout and name text. Callers obtain an instance through inflate, which inflates the
 * layout and delegates to bind, or by calling bind on an existing tree. bind checks the two
 * children in order and throws naming the first missing one. It has no price view, unlike the
 * modifier row in list_item_modifier.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.card.MaterialCardView;

public final class ListItemOrderDetailModifierBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * This is an alias of rootView, filled in bind by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView nameText;

  private ListItemOrderDetailModifierBinding(@NonNull MaterialCardView rootView,
      @NonNull RelativeLayout contentLayout, @NonNull MaterialCardView materialCardView,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.materialCardView = materialCardView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderDetailModifierBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root layout_ attributes are not resolved into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderDetailModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so bind receives the layout's own root whether or
    // not the parent adds it afterwards.
    View root = inflater.inflate(R.layout.list_item_order_detail_modifier, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderDetailModifierBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, before name_text is checked.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ListItemOrderDetailModifierBinding((MaterialCardView) rootView, contentLayout,
          materialCardView, nameText);
    }
    // The resource name is fully qualified, for example com.pelvitor.adgmimesero:id/name_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
