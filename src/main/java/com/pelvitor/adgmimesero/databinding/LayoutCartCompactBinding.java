/*
 * Keeps typed references to a cart layout made of a list and a subtotal row with a label and an
 * amount. inflate builds R.layout.layout_cart_compact and hands the root to bind. bind requires
 * all four child views and returns a binding with the root cast to RelativeLayout. Otherwise it
 * throws a NullPointerException with the name of the first id it could not find.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class LayoutCartCompactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView cartRecyclerView;

  /**
   * The label and the amount are both TextViews, so type checks cannot tell them apart; only their
   * ids keep them from being swapped.
   */
  @NonNull
  public final TextView subtotalAmountLabel;

  @NonNull
  public final TextView subtotalAmountText;

  /**
   * The view under total_amount_layout must be a RelativeLayout, or its assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout totalAmountLayout;

  private LayoutCartCompactBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView cartRecyclerView, @NonNull TextView subtotalAmountLabel,
      @NonNull TextView subtotalAmountText, @NonNull RelativeLayout totalAmountLayout) {
    this.rootView = rootView;
    this.cartRecyclerView = cartRecyclerView;
    this.subtotalAmountLabel = subtotalAmountLabel;
    this.subtotalAmountText = subtotalAmountText;
    this.totalAmountLayout = totalAmountLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCartCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCartCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout parameters only. Attachment, if asked for, is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cart_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCartCompactBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cart_recyclerView;
      RecyclerView cartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartRecyclerView == null) {
        break missingId;
      }

      id = R.id.subtotal_amount_label;
      TextView subtotalAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalAmountLabel == null) {
        break missingId;
      }

      id = R.id.subtotal_amount_text;
      TextView subtotalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalAmountText == null) {
        break missingId;
      }

      id = R.id.total_amount_layout;
      RelativeLayout totalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLayout == null) {
        break missingId;
      }

      // subtotalAmountLabel and subtotalAmountText share a type, so only their order in this call
      // keeps each field pointing at the right view.
      return new LayoutCartCompactBinding((RelativeLayout) rootView, cartRecyclerView,
          subtotalAmountLabel, subtotalAmountText, totalAmountLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
