/*
 * Binds the views of the bottom_sheet_busy_table layout to typed, final fields whose root is a
 * NestedScrollView. A caller either inflates the layout through one of the two inflate overloads
 * or passes an already inflated root to bind. Both paths end in bind, which looks up every child
 * by resource id in a fixed order. bind hands the found views to the private constructor only when
 * all of them exist; otherwise it throws, naming the first id it could not find.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind, so once an object exists every public view field refers to a view
 * that was found beneath the root.
 */
public final class BottomSheetBusyTableBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot so that the ViewBinding interface can return it.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public field is assigned once in the constructor and never reassigned, so callers can
     * hold these references for as long as the binding lives.
     */
    @NonNull
    public final MaterialButton billBtn;

    @NonNull
    public final ImageView billImage;

    /**
     * The two GridLayout fields and the RelativeLayout fields are containers found by id like
     * every other field; bind fails just the same if any of them is missing.
     */
    @NonNull
    public final GridLayout buttonsLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView deliveryImage;

    @NonNull
    public final MaterialButton editBtn;

    @NonNull
    public final ImageView guestQuantityImage;

    @NonNull
    public final RelativeLayout guestQuantityLayout;

    @NonNull
    public final TextView guestQuantityText;

    @NonNull
    public final MaterialButton joinBtn;

    @NonNull
    public final GridLayout orderSettingsLayout;

    @NonNull
    public final ImageView subtotalImage;

    @NonNull
    public final RelativeLayout subtotalLayout;

    @NonNull
    public final TextView subtotalText;

    @NonNull
    public final ImageView tableImage;

    @NonNull
    public final RelativeLayout tableLayout;

    @NonNull
    public final TextView tableNameText;

    @NonNull
    public final ImageView takeoutImage;

    @NonNull
    public final MaterialButton transferBtn;

    @NonNull
    public final ImageView waiterImage;

    @NonNull
    public final RelativeLayout waiterLayout;

    @NonNull
    public final TextView waiterText;

    private BottomSheetBusyTableBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton billBtn,
            @NonNull ImageView billImage, @NonNull GridLayout buttonsLayout, @NonNull RelativeLayout contentLayout,
            @NonNull ImageView deliveryImage, @NonNull MaterialButton editBtn, @NonNull ImageView guestQuantityImage,
            @NonNull RelativeLayout guestQuantityLayout, @NonNull TextView guestQuantityText,
            @NonNull MaterialButton joinBtn, @NonNull GridLayout orderSettingsLayout,
            @NonNull ImageView subtotalImage, @NonNull RelativeLayout subtotalLayout,
            @NonNull TextView subtotalText, @NonNull ImageView tableImage, @NonNull RelativeLayout tableLayout,
            @NonNull TextView tableNameText, @NonNull ImageView takeoutImage,
            @NonNull MaterialButton transferBtn, @NonNull ImageView waiterImage,
            @NonNull RelativeLayout waiterLayout, @NonNull TextView waiterText) {
        this.rootView = rootView;
        this.billBtn = billBtn;
        this.billImage = billImage;
        this.buttonsLayout = buttonsLayout;
        this.contentLayout = contentLayout;
        this.deliveryImage = deliveryImage;
        this.editBtn = editBtn;
        this.guestQuantityImage = guestQuantityImage;
        this.guestQuantityLayout = guestQuantityLayout;
        this.guestQuantityText = guestQuantityText;
        this.joinBtn = joinBtn;
        this.orderSettingsLayout = orderSettingsLayout;
        this.subtotalImage = subtotalImage;
        this.subtotalLayout = subtotalLayout;
        this.subtotalText = subtotalText;
        this.tableImage = tableImage;
        this.tableLayout = tableLayout;
        this.tableNameText = tableNameText;
        this.takeoutImage = takeoutImage;
        this.transferBtn = transferBtn;
        this.waiterImage = waiterImage;
        this.waiterLayout = waiterLayout;
        this.waiterText = waiterText;
    }

    /**
     * Returns the same view that bind cast to NestedScrollView; the caller places this view on
     * screen, since inflating through inflate(inflater) leaves it without a parent.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root is not attached anywhere.
     */
    @NonNull
    public static BottomSheetBusyTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetBusyTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is always false here because, when attached, LayoutInflater returns the
        // parent rather than the inflated view. Adding the view manually afterwards keeps root
        // pointing at the layout's own top view, which bind needs.
        View root = inflater.inflate(R.layout.bottom_sheet_busy_table, parent, false);
        // A caller that passes true must also pass a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a NestedScrollView whose children include every required id; the cast at
     * the end only runs after all lookups succeed, so a wrong root type surfaces as
     * ClassCastException rather than a missing-id error.
     */
    @NonNull
    public static BottomSheetBusyTableBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so that after a break it still names the view that
        // was not found.
        int id;
        // Any break leaves the labelled block, skips the return and falls through to the error
        // path below; only a fully successful pass reaches the return.
        missingId: {
            id = R.id.billBtn;
            // findChildViewById searches beneath rootView and yields null when no descendant has
            // the id. For example, if billBtn and bill_image are found but buttons_layout is
            // absent, the break happens with id equal to R.id.buttons_layout.
            MaterialButton billBtn = ViewBindings.findChildViewById(rootView, id);
            if (billBtn == null) {
                break missingId;
            }

            id = R.id.bill_image;
            ImageView billImage = ViewBindings.findChildViewById(rootView, id);
            if (billImage == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            GridLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.delivery_image;
            ImageView deliveryImage = ViewBindings.findChildViewById(rootView, id);
            if (deliveryImage == null) {
                break missingId;
            }

            // Lookups stop at the first missing view, so when several are absent the error reports
            // only the earliest one in this order.
            id = R.id.editBtn;
            MaterialButton editBtn = ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }

            id = R.id.guest_quantity_image;
            ImageView guestQuantityImage = ViewBindings.findChildViewById(rootView, id);
            if (guestQuantityImage == null) {
                break missingId;
            }

            id = R.id.guest_quantity_layout;
            RelativeLayout guestQuantityLayout = ViewBindings.findChildViewById(rootView, id);
            if (guestQuantityLayout == null) {
                break missingId;
            }

            id = R.id.guest_quantity_text;
            TextView guestQuantityText = ViewBindings.findChildViewById(rootView, id);
            if (guestQuantityText == null) {
                break missingId;
            }

            id = R.id.joinBtn;
            MaterialButton joinBtn = ViewBindings.findChildViewById(rootView, id);
            if (joinBtn == null) {
                break missingId;
            }

            id = R.id.order_settings_layout;
            GridLayout orderSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (orderSettingsLayout == null) {
                break missingId;
            }

            id = R.id.subtotal_image;
            ImageView subtotalImage = ViewBindings.findChildViewById(rootView, id);
            if (subtotalImage == null) {
                break missingId;
            }

            id = R.id.subtotal_layout;
            RelativeLayout subtotalLayout = ViewBindings.findChildViewById(rootView, id);
            if (subtotalLayout == null) {
                break missingId;
            }

            id = R.id.subtotal_text;
            TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
            if (subtotalText == null) {
                break missingId;
            }

            id = R.id.table_image;
            ImageView tableImage = ViewBindings.findChildViewById(rootView, id);
            if (tableImage == null) {
                break missingId;
            }

            id = R.id.table_layout;
            RelativeLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            id = R.id.table_name_text;
            TextView tableNameText = ViewBindings.findChildViewById(rootView, id);
            if (tableNameText == null) {
                break missingId;
            }

            id = R.id.takeout_image;
            ImageView takeoutImage = ViewBindings.findChildViewById(rootView, id);
            if (takeoutImage == null) {
                break missingId;
            }

            // A layout edit that removes or renames any id checked here makes bind throw at
            // runtime, not at build time.
            id = R.id.transferBtn;
            MaterialButton transferBtn = ViewBindings.findChildViewById(rootView, id);
            if (transferBtn == null) {
                break missingId;
            }

            id = R.id.waiter_image;
            ImageView waiterImage = ViewBindings.findChildViewById(rootView, id);
            if (waiterImage == null) {
                break missingId;
            }

            id = R.id.waiter_layout;
            RelativeLayout waiterLayout = ViewBindings.findChildViewById(rootView, id);
            if (waiterLayout == null) {
                break missingId;
            }

            // This is the last lookup; passing it means all the views the constructor needs are
            // available.
            id = R.id.waiter_text;
            TextView waiterText = ViewBindings.findChildViewById(rootView, id);
            if (waiterText == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a NestedScrollView, which matches the
            // field type and getRoot's return type.
            return new BottomSheetBusyTableBinding((NestedScrollView) rootView, billBtn, billImage, buttonsLayout,
                    contentLayout, deliveryImage, editBtn, guestQuantityImage, guestQuantityLayout, guestQuantityText,
                    joinBtn, orderSettingsLayout, subtotalImage, subtotalLayout, subtotalText, tableImage, tableLayout,
                    tableNameText, takeoutImage, transferBtn, waiterImage, waiterLayout, waiterText);
        }
        // getResourceName returns the fully qualified "package:id/entry" form. If the id had no
        // resource entry, this call would throw instead of building the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown as a NullPointerException with a message, not returned as null, so
        // callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
