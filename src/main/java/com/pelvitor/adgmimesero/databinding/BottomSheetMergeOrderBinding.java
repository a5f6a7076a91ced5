/*
 * Gives typed access to the six required views of the bottom_sheet_merge_order layout, whose root
 * is a NestedScrollView. Both inflate overloads lead into bind. bind looks up each view in a fixed
 * order and builds the binding only when every one is found; otherwise it throws an exception that
 * names the first missing id.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Only bind constructs instances, after null-checking every lookup, so all six public fields of a
 * returned binding are non-null.
 */
public final class BottomSheetMergeOrderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton mergeBtn;

  @NonNull
  public final RelativeLayout orderInfoLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tableNameText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  private BottomSheetMergeOrderBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton mergeBtn, @NonNull RelativeLayout orderInfoLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView tableNameText,
      @NonNull RelativeLayout titleLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.mergeBtn = mergeBtn;
    this.orderInfoLayout = orderInfoLayout;
    this.recyclerView = recyclerView;
    this.tableNameText = tableNameText;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The covariant return type lets callers use the NestedScrollView without a cast.
    return rootView;
  }

  @NonNull
  public static BottomSheetMergeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMergeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root and parent only supplies
    // layout parameters. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_merge_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView, or the cast in the final step throws a
   * ClassCastException. If title_text alone is missing, the five earlier lookups succeed and the
   * exception names title_text.
   */
  @NonNull
  public static BottomSheetMergeOrderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported.
    int id;
    // Every break follows an assignment to id, which is what lets the code after this block read
    // id legally.
    missingId: {
      id = R.id.mergeBtn;
      MaterialButton mergeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mergeBtn == null) {
        break missingId;
      }

      id = R.id.order_info_layout;
      RelativeLayout orderInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.table_name_text;
      TextView tableNameText = ViewBindings.findChildViewById(rootView, id);
      if (tableNameText == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The views are passed by position. mergeBtn is the only MaterialButton, but the two
      // RelativeLayouts and the two TextViews could be swapped without a compile error.
      return new BottomSheetMergeOrderBinding((NestedScrollView) rootView, mergeBtn, orderInfoLayout,
          recyclerView, tableNameText, titleLayout, titleText);
    }
    // getResourceName yields the full package:type/entry name of the first id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
