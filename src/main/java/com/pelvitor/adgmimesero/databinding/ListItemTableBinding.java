/*
 * Binds one table card row whose root is a MaterialCardView, exposing a header layout, a bottom
 * order layout, a bottom-right FrameLayout and seven text views as public fields. inflate builds
 * list_item_table, optionally adds it to a parent, and delegates to bind. bind looks up the ten
 * children in a fixed order and constructs the instance only when all are found. The root card is
 * returned by getRoot and is also stored as materialCardView, so both refer to one view.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.card.MaterialCardView;

public final class ListItemTableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout bottomOrderLayout;

  @NonNull
  public final FrameLayout bottomRightContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView orderInfoText;

  @NonNull
  public final TextView sinPedidoText;

  @NonNull
  public final TextView statusBadgeText;

  @NonNull
  public final TextView tableFreeHintText;

  @NonNull
  public final TextView tableNameText;

  @NonNull
  public final TextView timeElapsedText;

  @NonNull
  public final TextView totalAmountText;

  private ListItemTableBinding(@NonNull MaterialCardView rootView,
      @NonNull RelativeLayout bottomOrderLayout, @NonNull FrameLayout bottomRightContainer,
      @NonNull RelativeLayout headerLayout, @NonNull MaterialCardView materialCardView,
      @NonNull TextView orderInfoText, @NonNull TextView sinPedidoText,
      @NonNull TextView statusBadgeText, @NonNull TextView tableFreeHintText,
      @NonNull TextView tableNameText, @NonNull TextView timeElapsedText,
      @NonNull TextView totalAmountText) {
    this.rootView = rootView;
    this.bottomOrderLayout = bottomOrderLayout;
    this.bottomRightContainer = bottomRightContainer;
    this.headerLayout = headerLayout;
    this.materialCardView = materialCardView;
    this.orderInfoText = orderInfoText;
    this.sinPedidoText = sinPedidoText;
    this.statusBadgeText = statusBadgeText;
    this.tableFreeHintText = tableFreeHintText;
    this.tableNameText = tableNameText;
    this.timeElapsedText = timeElapsedText;
    this.totalAmountText = totalAmountText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached card: there is no parent to supply LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the card, not the parent, as the returned view, which bind requires. The
    // parent is used only to build LayoutParams.
    View root = inflater.inflate(R.layout.list_item_table, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent here fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTableBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_order_layout;
      RelativeLayout bottomOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomOrderLayout == null) {
        break missingId;
      }

      id = R.id.bottom_right_container;
      FrameLayout bottomRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightContainer == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast rather than searched for, and id is not
      // updated. A root of another type fails here with ClassCastException after three lookups,
      // before the remaining seven run.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      id = R.id.order_info_text;
      TextView orderInfoText = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoText == null) {
        break missingId;
      }

      id = R.id.sin_pedido_text;
      TextView sinPedidoText = ViewBindings.findChildViewById(rootView, id);
      if (sinPedidoText == null) {
        break missingId;
      }

      id = R.id.status_badge_text;
      TextView statusBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (statusBadgeText == null) {
        break missingId;
      }

      id = R.id.table_free_hint_text;
      TextView tableFreeHintText = ViewBindings.findChildViewById(rootView, id);
      if (tableFreeHintText == null) {
        break missingId;
      }

      id = R.id.table_name_text;
      TextView tableNameText = ViewBindings.findChildViewById(rootView, id);
      if (tableNameText == null) {
        break missingId;
      }

      id = R.id.time_elapsed_text;
      TextView timeElapsedText = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsedText == null) {
        break missingId;
      }

      id = R.id.total_amount_text;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      // Repeats the cast above, which has already succeeded if control reaches this point.
      return new ListItemTableBinding((MaterialCardView) rootView, bottomOrderLayout,
          bottomRightContainer, headerLayout, materialCardView, orderInfoText, sinPedidoText,
          statusBadgeText, tableFreeHintText, tableNameText, timeElapsedText, totalAmountText);
    }
    // The error names the last ID tried. For example, a layout lacking only total_amount_text
    // passes nine lookups and reports the resource name of total_amount_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
