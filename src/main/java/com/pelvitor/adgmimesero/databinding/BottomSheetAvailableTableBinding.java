/*
 * Binds the bottom_sheet_available_table layout, rooted at a NestedScrollView, to twenty-one typed
 * child views. These are container layouts, a guest-quantity EditText with its label, two
 * MaterialCheckBoxes, numbered, sum, subtract and place-order MaterialButtons, a table ImageView
 * and a name TextView. inflate builds the tree from R.layout.bottom_sheet_available_table and
 * hands its root to bind. bind looks the views up one by one in a fixed order and returns a
 * binding only when all of them exist. The first missing one stops the walk and throws a
 * NullPointerException naming its ID.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class BottomSheetAvailableTableBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to NestedScrollView, so the layout root must be
   * of that type or construction fails with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is final and set only by the private constructor, which bind calls only
   * after each lookup returned a view, so none is ever null.
   */
  @NonNull
  public final LinearLayout buttonsFirstRow;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MaterialCheckBox deliveryCheckbox;

  @NonNull
  public final EditText guestQuantityText;

  @NonNull
  public final RelativeLayout guestsLayout;

  @NonNull
  public final TextView guestsQuantityLabel;

  @NonNull
  public final RelativeLayout guestsQuantityLayout;

  @NonNull
  public final MaterialButton numberFiveBtn;

  @NonNull
  public final MaterialButton numberFourBtn;

  @NonNull
  public final MaterialButton numberOneBtn;

  @NonNull
  public final MaterialButton numberSixBtn;

  @NonNull
  public final MaterialButton numberThreeBtn;

  @NonNull
  public final MaterialButton numberTwoBtn;

  @NonNull
  public final MaterialButton placeOrderBtn;

  @NonNull
  public final MaterialButton subtractBtn;

  @NonNull
  public final MaterialButton sumBtn;

  @NonNull
  public final ImageView tableImage;

  @NonNull
  public final RelativeLayout tableLayout;

  @NonNull
  public final TextView tableNameText;

  @NonNull
  public final MaterialCheckBox takeoutCheckbox;

  /**
   * Private, so instances come only through bind or inflate. The argument order must match the
   * call in bind, because several parameters share a type and a swap would still compile.
   */
  private BottomSheetAvailableTableBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout buttonsFirstRow, @NonNull RelativeLayout buttonsLayout,
      @NonNull RelativeLayout contentLayout, @NonNull MaterialCheckBox deliveryCheckbox,
      @NonNull EditText guestQuantityText, @NonNull RelativeLayout guestsLayout,
      @NonNull TextView guestsQuantityLabel, @NonNull RelativeLayout guestsQuantityLayout,
      @NonNull MaterialButton numberFiveBtn, @NonNull MaterialButton numberFourBtn,
      @NonNull MaterialButton numberOneBtn, @NonNull MaterialButton numberSixBtn,
      @NonNull MaterialButton numberThreeBtn, @NonNull MaterialButton numberTwoBtn,
      @NonNull MaterialButton placeOrderBtn, @NonNull MaterialButton subtractBtn,
      @NonNull MaterialButton sumBtn, @NonNull ImageView tableImage,
      @NonNull RelativeLayout tableLayout, @NonNull TextView tableNameText,
      @NonNull MaterialCheckBox takeoutCheckbox) {
    this.rootView = rootView;
    this.buttonsFirstRow = buttonsFirstRow;
    this.buttonsLayout = buttonsLayout;
    this.contentLayout = contentLayout;
    this.deliveryCheckbox = deliveryCheckbox;
    this.guestQuantityText = guestQuantityText;
    this.guestsLayout = guestsLayout;
    this.guestsQuantityLabel = guestsQuantityLabel;
    this.guestsQuantityLayout = guestsQuantityLayout;
    this.numberFiveBtn = numberFiveBtn;
    this.numberFourBtn = numberFourBtn;
    this.numberOneBtn = numberOneBtn;
    this.numberSixBtn = numberSixBtn;
    this.numberThreeBtn = numberThreeBtn;
    this.numberTwoBtn = numberTwoBtn;
    this.placeOrderBtn = placeOrderBtn;
    this.subtractBtn = subtractBtn;
    this.sumBtn = sumBtn;
    this.tableImage = tableImage;
    this.tableLayout = tableLayout;
    this.tableNameText = tableNameText;
    this.takeoutCheckbox = takeoutCheckbox;
  }

  /**
   * Returns the NestedScrollView that bind received, the top of the tree every field was found in.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static BottomSheetAvailableTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAvailableTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back and can be cast in
    // bind. A given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.bottom_sheet_available_table, parent, false);
    // Attaching is done by hand after inflation. attachToParent true needs a non-null parent, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAvailableTableBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the ID of the view that
    // was not found.
    int id;
    // Each step sets id, looks the view up under rootView and breaks on null. Success returns from
    // inside the block, so code after it runs only for a missing view.
    missingId: {
      // ViewBindings.findChildViewById returns null rather than throwing when no view under
      // rootView carries the ID, which is what lets each step test for null.
      id = R.id.buttons_first_row;
      LinearLayout buttonsFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFirstRow == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delivery_checkbox;
      MaterialCheckBox deliveryCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCheckbox == null) {
        break missingId;
      }

      id = R.id.guest_quantity_text;
      EditText guestQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (guestQuantityText == null) {
        break missingId;
      }

      id = R.id.guests_layout;
      RelativeLayout guestsLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestsLayout == null) {
        break missingId;
      }

      id = R.id.guests_quantity_label;
      TextView guestsQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (guestsQuantityLabel == null) {
        break missingId;
      }

      id = R.id.guests_quantity_layout;
      RelativeLayout guestsQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestsQuantityLayout == null) {
        break missingId;
      }

      // The numbered buttons are looked up in the alphabetical order of their names (Five, Four,
      // One, Six, Three, Two), not numeric order. This affects only which ID is reported when
      // several are missing: without numberFiveBtn and numberOneBtn, numberFiveBtn is named.
      id = R.id.numberFiveBtn;
      MaterialButton numberFiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberFiveBtn == null) {
        break missingId;
      }

      id = R.id.numberFourBtn;
      MaterialButton numberFourBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberFourBtn == null) {
        break missingId;
      }

      id = R.id.numberOneBtn;
      MaterialButton numberOneBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberOneBtn == null) {
        break missingId;
      }

      id = R.id.numberSixBtn;
      MaterialButton numberSixBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberSixBtn == null) {
        break missingId;
      }

      id = R.id.numberThreeBtn;
      MaterialButton numberThreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberThreeBtn == null) {
        break missingId;
      }

      id = R.id.numberTwoBtn;
      MaterialButton numberTwoBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberTwoBtn == null) {
        break missingId;
      }

      id = R.id.placeOrderBtn;
      MaterialButton placeOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderBtn == null) {
        break missingId;
      }

      id = R.id.subtractBtn;
      MaterialButton subtractBtn = ViewBindings.findChildViewById(rootView, id);
      if (subtractBtn == null) {
        break missingId;
      }

      id = R.id.sumBtn;
      MaterialButton sumBtn = ViewBindings.findChildViewById(rootView, id);
      if (sumBtn == null) {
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

      id = R.id.takeout_checkbox;
      MaterialCheckBox takeoutCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (takeoutCheckbox == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast is the only check on the
      // root's type and comes after the child checks.
      return new BottomSheetAvailableTableBinding((NestedScrollView) rootView, buttonsFirstRow,
          buttonsLayout, contentLayout, deliveryCheckbox, guestQuantityText, guestsLayout,
          guestsQuantityLabel, guestsQuantityLayout, numberFiveBtn, numberFourBtn, numberOneBtn,
          numberSixBtn, numberThreeBtn, numberTwoBtn, placeOrderBtn, subtractBtn, sumBtn,
          tableImage, tableLayout, tableNameText, takeoutCheckbox);
    }
    // getResourceName turns the failed integer ID into its package:type/entry name. A missing
    // takeout_checkbox, for example, gives a message ending in id/takeout_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
