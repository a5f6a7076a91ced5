/*
 * Binds an order card for a busy table to typed fields: a checkbox, and groups showing the order
 * id, guest quantity and subtotal, each group with a RelativeLayout. Callers use either inflate
 * overload, both of which call bind, or bind a view they already hold. bind casts the root first,
 * then resolves nine child ids in a fixed order. It stops at the first id not found and throws an
 * exception that names it. The private constructor is reached only when every lookup succeeded, so
 * all eleven fields hold views.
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
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ListItemBusyTableOrderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final MaterialCardView busyTableOrderLayout;

  @NonNull
  public final ImageView guestQuantityImage;

  @NonNull
  public final RelativeLayout guestQuantityLayout;

  @NonNull
  public final TextView guestQuantityText;

  @NonNull
  public final MaterialCheckBox materialCheckBox;

  @NonNull
  public final RelativeLayout orderIdLayout;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final ImageView subtotalImage;

  @NonNull
  public final RelativeLayout subtotalLayout;

  @NonNull
  public final TextView subtotalText;

  /**
   * The parameter order must match the argument order in bind. Several parameters share a type, so
   * swapping two of them would still compile.
   */
  private ListItemBusyTableOrderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView busyTableOrderLayout, @NonNull ImageView guestQuantityImage,
      @NonNull RelativeLayout guestQuantityLayout, @NonNull TextView guestQuantityText,
      @NonNull MaterialCheckBox materialCheckBox, @NonNull RelativeLayout orderIdLayout,
      @NonNull TextView orderIdText, @NonNull ImageView subtotalImage,
      @NonNull RelativeLayout subtotalLayout, @NonNull TextView subtotalText) {
    this.rootView = rootView;
    this.busyTableOrderLayout = busyTableOrderLayout;
    this.guestQuantityImage = guestQuantityImage;
    this.guestQuantityLayout = guestQuantityLayout;
    this.guestQuantityText = guestQuantityText;
    this.materialCheckBox = materialCheckBox;
    this.orderIdLayout = orderIdLayout;
    this.orderIdText = orderIdText;
    this.subtotalImage = subtotalImage;
    this.subtotalLayout = subtotalLayout;
    this.subtotalText = subtotalText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBusyTableOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBusyTableOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout params. If attachToParent is
    // true and parent is null, the call fails on addView.
    View root = inflater.inflate(R.layout.list_item_busy_table_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBusyTableOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so when a break leaves the block, id names the missing view.
    // Example: if the guest quantity image, layout and text are found but materialCheckBox is not,
    // id is R.id.materialCheckBox, and the three views found earlier are dropped.
    missingId: {
      // This cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException before any id is checked. id is still unassigned here, so a break
      // placed before the first lookup would leave it unassigned on the error path and would not
      // compile.
      MaterialCardView busyTableOrderLayout = (MaterialCardView) rootView;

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

      id = R.id.materialCheckBox;
      MaterialCheckBox materialCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (materialCheckBox == null) {
        break missingId;
      }

      id = R.id.order_id_layout;
      RelativeLayout orderIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderIdLayout == null) {
        break missingId;
      }

      id = R.id.order_id_text;
      TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = R.id.subtotal_image;
      ImageView subtotalImage = ViewBindings.findChildViewById(rootView, id);
      if (subtotalImage == null) {
        break missingId;
      }

      id = R.id.subtotal_layout;
      RelativeLayout subtotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLayout == null) {
        break missingId;
      }

      id = R.id.subtotal_text;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      return new ListItemBusyTableOrderBinding((MaterialCardView) rootView, busyTableOrderLayout,
          guestQuantityImage, guestQuantityLayout, guestQuantityText, materialCheckBox,
          orderIdLayout, orderIdText, subtotalImage, subtotalLayout, subtotalText);
    }
    // getResourceName turns the failing id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
