/*
 * Binds a guest list item, a card root containing a RelativeLayout content area and a guest
 * TextView, to typed fields. Both inflate overloads inflate the layout and call bind. bind looks
 * up content_layout and then guest_text, and finally exposes the root card again as
 * materialCardView. The first missing child ends binding with an exception that names its id, so a
 * built instance always holds all four views.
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

public final class ListItemGuestBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView guestText;

  /**
   * The same object as the root: bind casts the root rather than looking this view up by id.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  private ListItemGuestBinding(@NonNull MaterialCardView rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView guestText,
      @NonNull MaterialCardView materialCardView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guestText = guestText;
    this.materialCardView = materialCardView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the card gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, so the inflated card is what gets bound. A true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.list_item_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGuestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guest_text;
      TextView guestText = ViewBindings.findChildViewById(rootView, id);
      if (guestText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so missing children are reported by id first. A root of
      // another type then fails here with ClassCastException.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      return new ListItemGuestBinding((MaterialCardView) rootView, contentLayout, guestText,
          materialCardView);
    }
    // Example: if content_layout is found but guest_text is missing, id is R.id.guest_text, and
    // this resolves it to the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
