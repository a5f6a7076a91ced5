/*
 * Binds the list_item_order_guest_compact layout to typed fields for a guest's name and product
 * list. Both inflate overloads build the view tree from the layout resource and pass its top view
 * to bind. bind resolves the two child ids in turn and throws as soon as one is absent, so a
 * returned binding always holds both views. The root must be a RelativeLayout, since bind casts
 * it, and it is reachable only through getRoot.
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

public final class ListItemOrderGuestCompactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView guestNameTextView;

  @NonNull
  public final RecyclerView guestProductsRecyclerView;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ListItemOrderGuestCompactBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView guestNameTextView, @NonNull RecyclerView guestProductsRecyclerView) {
    this.rootView = rootView;
    this.guestNameTextView = guestNameTextView;
    this.guestProductsRecyclerView = guestProductsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderGuestCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive the root's layout params from, so whoever
    // adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderGuestCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching is done by
    // hand below, so inflate returns the layout's own top view for bind rather than the parent.
    View root = inflater.inflate(R.layout.list_item_order_guest_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderGuestCompactBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.guestNameTextView;
      TextView guestNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestNameTextView == null) {
        break missingId;
      }

      id = R.id.guestProductsRecyclerView;
      RecyclerView guestProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (guestProductsRecyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ListItemOrderGuestCompactBinding((RelativeLayout) rootView, guestNameTextView,
          guestProductsRecyclerView);
    }
    // id still holds the lookup that failed, so if only the list is absent the message ends in
    // id/guestProductsRecyclerView, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
