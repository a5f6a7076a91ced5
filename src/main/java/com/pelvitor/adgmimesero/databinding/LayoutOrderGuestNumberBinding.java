/*
 * Binds a small guest-number view tree whose root is itself the guest layout, holding a number
 * label and an image. inflate creates the tree and bind wires it. bind reuses the root as
 * guestLayout, then finds the text and image views by id. If either is missing it throws a
 * NullPointerException naming that id.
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

public final class LayoutOrderGuestNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout guestLayout;

  @NonNull
  public final TextView guestNumberText;

  @NonNull
  public final ImageView imageView;

  private LayoutOrderGuestNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout guestLayout, @NonNull TextView guestNumberText,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.guestLayout = guestLayout;
    this.guestNumberText = guestNumberText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderGuestNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderGuestNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The layout root is attached afterward, and only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_order_guest_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderGuestNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is taken directly as the guest layout with no id lookup, so this step cannot
      // break out. It throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout guestLayout = (RelativeLayout) rootView;

      id = R.id.guest_number_text;
      TextView guestNumberText = ViewBindings.findChildViewById(rootView, id);
      if (guestNumberText == null) {
        break missingId;
      }

      // Reached only after guest_number_text was found. If imageView is missing, id now holds
      // R.id.imageView, and that is the name the exception reports.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new LayoutOrderGuestNumberBinding((RelativeLayout) rootView, guestLayout,
          guestNumberText, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
