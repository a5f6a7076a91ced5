/*
 * Binds one inflated guests view tree to typed fields: an add button, an edit button, a label and
 * a list. inflate creates the tree and hands the detached root to bind. bind resolves all four
 * children by id in a fixed order and throws a NullPointerException naming the first one that is
 * missing. Every field is required and final.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class LayoutGuestsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton addGuestBtn;

  @NonNull
  public final ImageButton editGuestBtn;

  @NonNull
  public final TextView guestsLabel;

  @NonNull
  public final RecyclerView guestsRecyclerView;

  private LayoutGuestsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton addGuestBtn,
      @NonNull ImageButton editGuestBtn, @NonNull TextView guestsLabel,
      @NonNull RecyclerView guestsRecyclerView) {
    this.rootView = rootView;
    this.addGuestBtn = addGuestBtn;
    this.editGuestBtn = editGuestBtn;
    this.guestsLabel = guestsLabel;
    this.guestsRecyclerView = guestsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so the returned view is the layout root. Attaching is done
    // here only when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_guests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example trace: if guests_label is absent, both buttons are found first, then id holds
    // R.id.guests_label when the block is left. The exception names that id, and
    // guests_recyclerView is never looked up.
    missingId: {
      id = R.id.addGuestBtn;
      ImageButton addGuestBtn = ViewBindings.findChildViewById(rootView, id);
      if (addGuestBtn == null) {
        break missingId;
      }

      id = R.id.editGuestBtn;
      ImageButton editGuestBtn = ViewBindings.findChildViewById(rootView, id);
      if (editGuestBtn == null) {
        break missingId;
      }

      id = R.id.guests_label;
      TextView guestsLabel = ViewBindings.findChildViewById(rootView, id);
      if (guestsLabel == null) {
        break missingId;
      }

      id = R.id.guests_recyclerView;
      RecyclerView guestsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (guestsRecyclerView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The root must be a
      // RelativeLayout or this cast throws.
      return new LayoutGuestsBinding((RelativeLayout) rootView, addGuestBtn, editGuestBtn,
          guestsLabel, guestsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
