/*
 * Gives typed access to the six required views of the bottom_sheet_transfer_order layout, whose
 * root is a NestedScrollView. Both inflate overloads end in bind. bind finds each view by id in a
 * fixed order, with transferBtn last, and returns a binding only when all six are present;
 * otherwise it throws an exception that names the first missing id.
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
 * Instances are built only by bind after every lookup has been checked, so each public field of a
 * returned binding is non-null.
 */
public final class BottomSheetTransferOrderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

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

  @NonNull
  public final MaterialButton transferBtn;

  private BottomSheetTransferOrderBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout orderInfoLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tableNameText, @NonNull RelativeLayout titleLayout,
      @NonNull TextView titleText, @NonNull MaterialButton transferBtn) {
    this.rootView = rootView;
    this.orderInfoLayout = orderInfoLayout;
    this.recyclerView = recyclerView;
    this.tableNameText = tableNameText;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.transferBtn = transferBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the view handed to bind, already typed as NestedScrollView.
    return rootView;
  }

  @NonNull
  public static BottomSheetTransferOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTransferOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and bound. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_transfer_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView for the final cast to succeed. If transferBtn is missing,
   * all five earlier lookups still run before the failure is reported.
   */
  @NonNull
  public static BottomSheetTransferOrderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported.
    int id;
    // Because id is assigned before each break, it is definitely assigned when the code after the
    // block reads it.
    missingId: {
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

      id = R.id.transferBtn;
      MaterialButton transferBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferBtn == null) {
        break missingId;
      }

      // The arguments are positional. The two RelativeLayouts and the two TextViews share types,
      // so their order must match the constructor exactly.
      return new BottomSheetTransferOrderBinding((NestedScrollView) rootView, orderInfoLayout,
          recyclerView, tableNameText, titleLayout, titleText, transferBtn);
    }
    // Reached only through a break. The id is turned into its full resource name, for example one
    // ending in id/transferBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
