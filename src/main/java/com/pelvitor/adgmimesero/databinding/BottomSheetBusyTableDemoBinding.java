/*
 * Wraps a view tree built from the bottom_sheet_busy_table_demo layout in an object that holds
 * typed references to its required views, so callers reach them as fields instead of through
 * repeated lookups. Callers either inflate through one of the two inflate methods or pass an
 * already inflated tree to bind. Both paths end in bind, which is the only place instances are
 * built. bind looks up twenty-nine child views by resource id in a fixed order. It either returns
 * a complete binding or throws an exception that names the first id it could not find.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is final and is assigned once in the private constructor. Only bind calls that
 * constructor, and it does so after checking every lookup against null, so no field of a returned
 * binding is ever null.
 */
public final class BottomSheetBusyTableDemoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton billBtn;

  @NonNull
  public final ImageView billImage;

  @NonNull
  public final LinearLayout buttonsFirstRow;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout buttonsSecondRow;

  @NonNull
  public final MaterialButton comandaBtn;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView deliveryImage;

  @NonNull
  public final MaterialButton editBtn;

  @NonNull
  public final ImageView guestQuantityImage;

  @NonNull
  public final RelativeLayout guestQuantityLayout;

  @NonNull
  public final TextView guestQuantityText;

  @NonNull
  public final MaterialButton joinBtn;

  @NonNull
  public final MaterialButton newOrderBtn;

  @NonNull
  public final GridLayout orderSettingsLayout;

  @NonNull
  public final RelativeLayout ordersLayout;

  @NonNull
  public final RecyclerView ordersRecyclerView;

  @NonNull
  public final MaterialButton splitOrderBtn;

  @NonNull
  public final ImageView subtotalImage;

  @NonNull
  public final RelativeLayout subtotalLayout;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final ImageView tableImage;

  @NonNull
  public final RelativeLayout tableLayout;

  @NonNull
  public final TextView tableNameText;

  @NonNull
  public final ImageView takeoutImage;

  @NonNull
  public final MaterialButton transferBtn;

  @NonNull
  public final ImageView waiterImage;

  @NonNull
  public final RelativeLayout waiterLayout;

  @NonNull
  public final TextView waiterText;

  /**
   * Private, so instances come only from bind. The parameters follow the field order. Several
   * parameters share a type (seven MaterialButtons, seven ImageViews, six RelativeLayouts), so two
   * swapped arguments would still compile and bind views to the wrong fields.
   */
  private BottomSheetBusyTableDemoBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton billBtn, @NonNull ImageView billImage,
      @NonNull LinearLayout buttonsFirstRow, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout buttonsSecondRow, @NonNull MaterialButton comandaBtn,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView deliveryImage,
      @NonNull MaterialButton editBtn, @NonNull ImageView guestQuantityImage,
      @NonNull RelativeLayout guestQuantityLayout, @NonNull TextView guestQuantityText,
      @NonNull MaterialButton joinBtn, @NonNull MaterialButton newOrderBtn,
      @NonNull GridLayout orderSettingsLayout, @NonNull RelativeLayout ordersLayout,
      @NonNull RecyclerView ordersRecyclerView, @NonNull MaterialButton splitOrderBtn,
      @NonNull ImageView subtotalImage, @NonNull RelativeLayout subtotalLayout,
      @NonNull TextView subtotalText, @NonNull ImageView tableImage,
      @NonNull RelativeLayout tableLayout, @NonNull TextView tableNameText,
      @NonNull ImageView takeoutImage, @NonNull MaterialButton transferBtn,
      @NonNull ImageView waiterImage, @NonNull RelativeLayout waiterLayout,
      @NonNull TextView waiterText) {
    // These are plain assignments with no null checks; the non-null guarantee comes from bind,
    // which tests each view before making this call.
    this.rootView = rootView;
    this.billBtn = billBtn;
    this.billImage = billImage;
    this.buttonsFirstRow = buttonsFirstRow;
    this.buttonsLayout = buttonsLayout;
    this.buttonsSecondRow = buttonsSecondRow;
    this.comandaBtn = comandaBtn;
    this.contentLayout = contentLayout;
    this.deliveryImage = deliveryImage;
    this.editBtn = editBtn;
    this.guestQuantityImage = guestQuantityImage;
    this.guestQuantityLayout = guestQuantityLayout;
    this.guestQuantityText = guestQuantityText;
    this.joinBtn = joinBtn;
    this.newOrderBtn = newOrderBtn;
    this.orderSettingsLayout = orderSettingsLayout;
    this.ordersLayout = ordersLayout;
    this.ordersRecyclerView = ordersRecyclerView;
    this.splitOrderBtn = splitOrderBtn;
    this.subtotalImage = subtotalImage;
    this.subtotalLayout = subtotalLayout;
    this.subtotalText = subtotalText;
    this.tableImage = tableImage;
    this.tableLayout = tableLayout;
    this.tableNameText = tableNameText;
    this.takeoutImage = takeoutImage;
    this.transferBtn = transferBtn;
    this.waiterImage = waiterImage;
    this.waiterLayout = waiterLayout;
    this.waiterText = waiterText;
  }

  /**
   * Overrides ViewBinding.getRoot with the covariant NestedScrollView return type, so callers need
   * no cast. It returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container from which to build the root's layout
   * parameters, so layout_ attributes on the root element are ignored. Use the three-argument form
   * when the parent is known.
   */
  @NonNull
  public static BottomSheetBusyTableDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static BottomSheetBusyTableDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. If it were true, LayoutInflater would return the parent
    // instead of the inflated root. Passing parent still lets the inflater build matching layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.bottom_sheet_busy_table_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root rather than the parent, so the lookups and the final cast apply to
    // the layout's own tree.
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, whether it was inflated here or elsewhere.
   * rootView must be a NestedScrollView, because the constructor call casts it to that type after
   * all lookups succeed. If both bill_image and waiter_text are missing, only bill_image is
   * reported, since the lookups stop at the first null.
   */
  @NonNull
  public static BottomSheetBusyTableDemoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported.
    int id;
    // Java's definite-assignment rules allow id to be read after this block, because every break
    // is preceded by an assignment to id.
    missingId: {
      id = R.id.billBtn;
      // The lookup is scoped to the tree under rootView, so a view with the same id elsewhere on
      // screen is never picked up.
      MaterialButton billBtn = ViewBindings.findChildViewById(rootView, id);
      if (billBtn == null) {
        break missingId;
      }

      id = R.id.bill_image;
      ImageView billImage = ViewBindings.findChildViewById(rootView, id);
      if (billImage == null) {
        break missingId;
      }

      id = R.id.buttons_first_row;
      LinearLayout buttonsFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFirstRow == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.buttons_second_row;
      LinearLayout buttonsSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSecondRow == null) {
        break missingId;
      }

      id = R.id.comandaBtn;
      MaterialButton comandaBtn = ViewBindings.findChildViewById(rootView, id);
      if (comandaBtn == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delivery_image;
      ImageView deliveryImage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryImage == null) {
        break missingId;
      }

      id = R.id.editBtn;
      MaterialButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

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

      id = R.id.joinBtn;
      MaterialButton joinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinBtn == null) {
        break missingId;
      }

      id = R.id.newOrderBtn;
      MaterialButton newOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (newOrderBtn == null) {
        break missingId;
      }

      id = R.id.order_settings_layout;
      // The result is typed as GridLayout. If the view found under this id is of another type, the
      // assignment fails with a ClassCastException instead of the view being reported as missing.
      GridLayout orderSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderSettingsLayout == null) {
        break missingId;
      }

      id = R.id.orders_layout;
      RelativeLayout ordersLayout = ViewBindings.findChildViewById(rootView, id);
      if (ordersLayout == null) {
        break missingId;
      }

      id = R.id.orders_recyclerView;
      RecyclerView ordersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ordersRecyclerView == null) {
        break missingId;
      }

      id = R.id.splitOrderBtn;
      MaterialButton splitOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitOrderBtn == null) {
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

      id = R.id.table_image;
      ImageView tableImage = ViewBindings.findChildViewById(rootView, id);
      if (tableImage == null) {
        break missingId;
      }

      id = R.id.table_layout;
      RelativeLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.table_name_text;
      TextView tableNameText = ViewBindings.findChildViewById(rootView, id);
      if (tableNameText == null) {
        break missingId;
      }

      id = R.id.takeout_image;
      ImageView takeoutImage = ViewBindings.findChildViewById(rootView, id);
      if (takeoutImage == null) {
        break missingId;
      }

      id = R.id.transferBtn;
      MaterialButton transferBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferBtn == null) {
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

      // Reached only when all twenty-nine lookups returned non-null views. The arguments are
      // positional, so their order must match the constructor's parameters exactly.
      return new BottomSheetBusyTableDemoBinding((NestedScrollView) rootView, billBtn, billImage,
          buttonsFirstRow, buttonsLayout, buttonsSecondRow, comandaBtn, contentLayout, deliveryImage,
          editBtn, guestQuantityImage, guestQuantityLayout, guestQuantityText, joinBtn, newOrderBtn,
          orderSettingsLayout, ordersLayout, ordersRecyclerView, splitOrderBtn, subtotalImage,
          subtotalLayout, subtotalText, tableImage, tableLayout, tableNameText, takeoutImage,
          transferBtn, waiterImage, waiterLayout, waiterText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, for example one ending in id/waiter_text, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning, means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
