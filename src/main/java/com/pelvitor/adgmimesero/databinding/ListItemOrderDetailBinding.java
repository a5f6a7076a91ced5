/*
 * Binds the list_item_order_detail card, whose root is a MaterialCardView. It exposes the
 * category, product name, price and reference texts, the product and kitchen images, a nested
 * modifiers RecyclerView, several grouping layouts, and a badge card with its own text. Instances
 * come from inflate, which inflates and then calls bind, or from bind on an existing tree. bind
 * makes thirteen child lookups in a fixed order and stops at the first null, so one exception
 * reports at most one missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.card.MaterialCardView;

public final class ListItemOrderDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView kitchenImage;

  /**
   * This is the same object as rootView, because bind takes it from the cast root instead of
   * looking it up.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final RecyclerView modifiersRecyclerView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final RelativeLayout productLayout;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final RelativeLayout quantityLayout;

  @NonNull
  public final RelativeLayout referenceLayout;

  @NonNull
  public final TextView referenceText;

  /**
   * Unlike materialCardView, this card is found by ID among the root's children, so it is a
   * separate view from the root.
   */
  @NonNull
  public final MaterialCardView sentBadgeCard;

  @NonNull
  public final TextView sentBadgeText;

  private ListItemOrderDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView categoryNameText, @NonNull RelativeLayout footerLayout,
      @NonNull ImageView kitchenImage, @NonNull MaterialCardView materialCardView,
      @NonNull RecyclerView modifiersRecyclerView, @NonNull TextView priceText,
      @NonNull ImageView productImage, @NonNull RelativeLayout productLayout,
      @NonNull TextView productNameText, @NonNull RelativeLayout quantityLayout,
      @NonNull RelativeLayout referenceLayout, @NonNull TextView referenceText,
      @NonNull MaterialCardView sentBadgeCard, @NonNull TextView sentBadgeText) {
    this.rootView = rootView;
    this.categoryNameText = categoryNameText;
    this.footerLayout = footerLayout;
    this.kitchenImage = kitchenImage;
    this.materialCardView = materialCardView;
    this.modifiersRecyclerView = modifiersRecyclerView;
    this.priceText = priceText;
    this.productImage = productImage;
    this.productLayout = productLayout;
    this.productNameText = productNameText;
    this.quantityLayout = quantityLayout;
    this.referenceLayout = referenceLayout;
    this.referenceText = referenceText;
    this.sentBadgeCard = sentBadgeCard;
    this.sentBadgeText = sentBadgeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere, and the root's layout_ attributes get no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false makes inflate return the layout's own root
    // rather than the parent, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.list_item_order_detail, parent, false);
    // This branch needs a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderDetailBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // The check order decides which ID is reported. If price_text and reference_text are both
    // absent, only price_text is named, because it is checked first.
    missingId: {
      id = R.id.category_name_text;
      TextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.kitchen_image;
      ImageView kitchenImage = ViewBindings.findChildViewById(rootView, id);
      if (kitchenImage == null) {
        break missingId;
      }

      // The root cast falls between the lookups. A root that is not a MaterialCardView throws
      // ClassCastException here, so any missing view checked later is never reported.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      // The lookup searches only this item's tree, so the same ID used in other layouts does not
      // interfere.
      id = R.id.modifiers_recyclerView;
      RecyclerView modifiersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modifiersRecyclerView == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_layout;
      RelativeLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.product_name_text;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      RelativeLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.reference_layout;
      RelativeLayout referenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (referenceLayout == null) {
        break missingId;
      }

      id = R.id.reference_text;
      TextView referenceText = ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      id = R.id.sent_badge_card;
      MaterialCardView sentBadgeCard = ViewBindings.findChildViewById(rootView, id);
      if (sentBadgeCard == null) {
        break missingId;
      }

      // The badge text is the last lookup, so reaching the constructor means all thirteen children
      // were found.
      id = R.id.sent_badge_text;
      TextView sentBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (sentBadgeText == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter. It is the same object already
      // held in materialCardView.
      return new ListItemOrderDetailBinding((MaterialCardView) rootView, categoryNameText,
          footerLayout, kitchenImage, materialCardView, modifiersRecyclerView, priceText,
          productImage, productLayout, productNameText, quantityLayout, referenceLayout,
          referenceText, sentBadgeCard, sentBadgeText);
    }
    // getResourceName gives the full name, such as com.pelvitor.adgmimesero:id/kitchen_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
