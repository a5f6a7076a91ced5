/*
 * Binds the list_item_sheet_table row layout to a check box, a name text and the row's own
 * RelativeLayout. inflate creates the row from the layout resource and passes it to bind, which
 * looks up the two child ids and throws naming the first one absent. The row root itself needs no
 * lookup: it is cast to RelativeLayout and stored both as the root and as tableLayout, so those
 * two always refer to one view.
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
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ListItemSheetTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox materialCheckBox;

  @NonNull
  public final TextView nameText;

  /**
   * The row root, not a nested child; it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout tableLayout;

  /**
   * Private, so a binding exists only once both child lookups in bind have succeeded.
   */
  private ListItemSheetTableBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox materialCheckBox, @NonNull TextView nameText,
      @NonNull RelativeLayout tableLayout) {
    this.rootView = rootView;
    this.materialCheckBox = materialCheckBox;
    this.nameText = nameText;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSheetTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSheetTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the row, not the parent, comes back for bind; the parent only
    // supplies matching layout params.
    View root = inflater.inflate(R.layout.list_item_sheet_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSheetTableBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked first; if the check box is missing, name_text is never looked up.
      id = R.id.materialCheckBox;
      MaterialCheckBox materialCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (materialCheckBox == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after both lookups have passed.
      RelativeLayout tableLayout = (RelativeLayout) rootView;

      return new ListItemSheetTableBinding((RelativeLayout) rootView, materialCheckBox, nameText,
          tableLayout);
    }
    // Expands the failed id to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
