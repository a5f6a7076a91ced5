/*
 * Gives typed access to a numeric keypad view tree: ten digit buttons and the two row containers
 * that hold them. Callers inflate through either overload, which passes the root to bind. bind
 * looks up twelve children by id, stops at the first missing one, and reports it by resource name.
 * Otherwise it builds an immutable holder whose root is a LinearLayout.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;

public final class LayoutKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * firstRow and secondRow are the row containers that bind looks up by the first_row and
   * second_row ids. They are fetched first and last, around the ten buttons.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final MaterialButton numberEightBtn;

  @NonNull
  public final MaterialButton numberFiveBtn;

  @NonNull
  public final MaterialButton numberFourBtn;

  @NonNull
  public final MaterialButton numberNineBtn;

  @NonNull
  public final MaterialButton numberOneBtn;

  @NonNull
  public final MaterialButton numberSevenBtn;

  @NonNull
  public final MaterialButton numberSixBtn;

  @NonNull
  public final MaterialButton numberThreeBtn;

  @NonNull
  public final MaterialButton numberTwoBtn;

  @NonNull
  public final MaterialButton numberZeroBtn;

  @NonNull
  public final LinearLayout secondRow;

  /**
   * All ten button parameters share one type, so swapping two of them here or in the call from
   * bind would still compile but attach each digit's field to the wrong button. Keep both argument
   * lists in the same order.
   */
  private LayoutKeyboardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstRow,
      @NonNull MaterialButton numberEightBtn, @NonNull MaterialButton numberFiveBtn,
      @NonNull MaterialButton numberFourBtn, @NonNull MaterialButton numberNineBtn,
      @NonNull MaterialButton numberOneBtn, @NonNull MaterialButton numberSevenBtn,
      @NonNull MaterialButton numberSixBtn, @NonNull MaterialButton numberThreeBtn,
      @NonNull MaterialButton numberTwoBtn, @NonNull MaterialButton numberZeroBtn,
      @NonNull LinearLayout secondRow) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.numberEightBtn = numberEightBtn;
    this.numberFiveBtn = numberFiveBtn;
    this.numberFourBtn = numberFourBtn;
    this.numberNineBtn = numberNineBtn;
    this.numberOneBtn = numberOneBtn;
    this.numberSevenBtn = numberSevenBtn;
    this.numberSixBtn = numberSixBtn;
    this.numberThreeBtn = numberThreeBtn;
    this.numberTwoBtn = numberTwoBtn;
    this.numberZeroBtn = numberZeroBtn;
    this.secondRow = secondRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated keypad root, not the parent, comes back for binding.
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order runs first_row, then the buttons in alphabetical field order (Eight, Five,
    // Four, Nine, One, Seven, Six, Three, Two, Zero), then second_row. If numberNineBtn and
    // numberTwoBtn are both missing, the break happens at numberNineBtn, so only that id is
    // reported.
    missingId: {
      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.numberEightBtn;
      MaterialButton numberEightBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberEightBtn == null) {
        break missingId;
      }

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

      id = R.id.numberNineBtn;
      MaterialButton numberNineBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberNineBtn == null) {
        break missingId;
      }

      id = R.id.numberOneBtn;
      MaterialButton numberOneBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberOneBtn == null) {
        break missingId;
      }

      id = R.id.numberSevenBtn;
      MaterialButton numberSevenBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberSevenBtn == null) {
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

      id = R.id.numberZeroBtn;
      MaterialButton numberZeroBtn = ViewBindings.findChildViewById(rootView, id);
      if (numberZeroBtn == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // Positional call with ten MaterialButton arguments in a row, so the order here is what
      // keeps each field tied to the right digit. Throws ClassCastException if the root is not a
      // LinearLayout.
      return new LayoutKeyboardBinding((LinearLayout) rootView, firstRow, numberEightBtn,
          numberFiveBtn, numberFourBtn, numberNineBtn, numberOneBtn, numberSevenBtn, numberSixBtn,
          numberThreeBtn, numberTwoBtn, numberZeroBtn, secondRow);
    }
    // id still holds the value set just before the failed lookup, so the message names that single
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
