/*
 * Binds the list_item_table_old card layout. It exposes waiter, join and guest-quantity sections,
 * each as an ImageView, a TextView and a RelativeLayout, plus a status layout and a table name
 * text. inflate creates the card from the layout resource, optionally attaches it, and calls bind.
 * bind resolves all eleven children by ID in a fixed order before the private constructor runs, so
 * no field of a returned instance is null. The root MaterialCardView is held twice: privately as
 * rootView for getRoot and publicly as materialCardView.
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
import com.google.android.material.card.MaterialCardView;

public final class ListItemTableOldBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView guestQuantityImage;

  @NonNull
  public final RelativeLayout guestQuantityLayout;

  @NonNull
  public final TextView guestQuantityText;

  @NonNull
  public final ImageView joinImage;

  @NonNull
  public final RelativeLayout joinLayout;

  @NonNull
  public final TextView joinText;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView tableNameText;

  @NonNull
  public final ImageView waiterImage;

  @NonNull
  public final RelativeLayout waiterLayout;

  @NonNull
  public final TextView waiterText;

  private ListItemTableOldBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView guestQuantityImage, @NonNull RelativeLayout guestQuantityLayout,
      @NonNull TextView guestQuantityText, @NonNull ImageView joinImage,
      @NonNull RelativeLayout joinLayout, @NonNull TextView joinText,
      @NonNull MaterialCardView materialCardView, @NonNull RelativeLayout statusLayout,
      @NonNull TextView tableNameText, @NonNull ImageView waiterImage,
      @NonNull RelativeLayout waiterLayout, @NonNull TextView waiterText) {
    this.rootView = rootView;
    this.guestQuantityImage = guestQuantityImage;
    this.guestQuantityLayout = guestQuantityLayout;
    this.guestQuantityText = guestQuantityText;
    this.joinImage = joinImage;
    this.joinLayout = joinLayout;
    this.joinText = joinText;
    this.materialCardView = materialCardView;
    this.statusLayout = statusLayout;
    this.tableNameText = tableNameText;
    this.waiterImage = waiterImage;
    this.waiterLayout = waiterLayout;
    this.waiterText = waiterText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTableOldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the card gets no container LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTableOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card itself for bind. Attaching, when
    // asked for, happens separately below.
    View root = inflater.inflate(R.layout.list_item_table_old, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTableOldBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.guest_quantity_image;
      ImageView guestQuantityImage = ViewBindings.findChildViewById(rootView, id);
      if (guestQuantityImage == null) {
        break missingId;
      }

      id = R.id.guest_quantity_layout;
      RelativeLayout guestQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestQuantityLayout == null) {
        break missingId;
      }

      id = R.id.guest_quantity_text;
      TextView guestQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (guestQuantityText == null) {
        break missingId;
      }

      id = R.id.join_image;
      ImageView joinImage = ViewBindings.findChildViewById(rootView, id);
      if (joinImage == null) {
        break missingId;
      }

      id = R.id.join_layout;
      RelativeLayout joinLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinLayout == null) {
        break missingId;
      }

      id = R.id.join_text;
      TextView joinText = ViewBindings.findChildViewById(rootView, id);
      if (joinText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and this happens after the first six lookups. A
      // non-card root that has those six children therefore throws ClassCastException instead of
      // the missing-view error.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      id = R.id.status_layout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.table_name_text;
      TextView tableNameText = ViewBindings.findChildViewById(rootView, id);
      if (tableNameText == null) {
        break missingId;
      }

      id = R.id.waiter_image;
      ImageView waiterImage = ViewBindings.findChildViewById(rootView, id);
      if (waiterImage == null) {
        break missingId;
      }

      id = R.id.waiter_layout;
      RelativeLayout waiterLayout = ViewBindings.findChildViewById(rootView, id);
      if (waiterLayout == null) {
        break missingId;
      }

      id = R.id.waiter_text;
      TextView waiterText = ViewBindings.findChildViewById(rootView, id);
      if (waiterText == null) {
        break missingId;
      }

      // Cannot fail here, because the same cast already passed above.
      return new ListItemTableOldBinding((MaterialCardView) rootView, guestQuantityImage,
          guestQuantityLayout, guestQuantityText, joinImage, joinLayout, joinText, materialCardView,
          statusLayout, tableNameText, waiterImage, waiterLayout, waiterText);
    }
    // id is the ID from the failed lookup. For example, if join_text is absent but the five IDs
    // before it are present, the message carries the resource name of join_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
