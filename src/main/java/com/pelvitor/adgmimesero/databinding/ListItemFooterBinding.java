/*
 * Binds a footer list item whose RelativeLayout root holds a single MaterialButton, btnLoad. Both
 * inflate overloads finish in bind. bind finds the button by id and throws an exception naming
 * that id if it is missing, so a built instance always has both views.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;

public final class ListItemFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnLoad;

  private ListItemFooterBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnLoad) {
    this.rootView = rootView;
    this.btnLoad = btnLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the footer is created detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand. If attachToParent is true and
    // parent is null, the call fails on addView.
    View root = inflater.inflate(R.layout.list_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnLoad;
      MaterialButton btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, the cast throws ClassCastException after the button
      // was found.
      return new ListItemFooterBinding((RelativeLayout) rootView, btnLoad);
    }
    // btnLoad is the only lookup, so this always resolves R.id.btnLoad for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
