/*
 * Wraps a list_item_order_detail_note view tree rooted at a MaterialCardView, and exposes its
 * content layout and note text. Both inflate overloads inflate unattached, attach the view only on
 * request, and hand the root to bind. bind resolves the two children in order and throws naming
 * the first one it cannot find.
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

public final class ListItemOrderDetailNoteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * This is the same object as rootView. bind sets it by casting the root, so it is not a nested
   * card.
   */
  @NonNull
  public final MaterialCardView noteMaterialCardView;

  @NonNull
  public final TextView noteText;

  private ListItemOrderDetailNoteBinding(@NonNull MaterialCardView rootView,
      @NonNull RelativeLayout contentLayout, @NonNull MaterialCardView noteMaterialCardView,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.noteMaterialCardView = noteMaterialCardView;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderDetailNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes without a parent to resolve them
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderDetailNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_order_detail_note, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderDetailNoteBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // The lookup searches the root's descendants, so content_layout must sit below the card and
      // cannot be the card itself.
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // If the root is not a MaterialCardView, this cast throws ClassCastException, and a missing
      // note_text is never reported.
      MaterialCardView noteMaterialCardView = (MaterialCardView) rootView;

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      return new ListItemOrderDetailNoteBinding((MaterialCardView) rootView, contentLayout,
          noteMaterialCardView, noteText);
    }
    // getResourceName turns the failing ID into its full name, such as
    // com.pelvitor.adgmimesero:id/note_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
