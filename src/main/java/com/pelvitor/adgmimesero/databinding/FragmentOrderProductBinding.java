/*
 * Holds direct references to the views of the order-product screen, so callers can read and set
 * them without searching the tree again. A caller gets an instance from inflate, which builds
 * R.layout.fragment_order_product and passes its root to bind, or from bind on a view tree it
 * already has. bind resolves each required child by id in a fixed order and wraps the keyboard
 * subtree in its own LayoutKeyboardBinding. It stops at the first absent view with a
 * NullPointerException that names it. Every field is final and set once in the private
 * constructor, so an instance only mirrors the tree it was bound to.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.synnapps.carouselview.CarouselView;

public final class FragmentOrderProductBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to RelativeLayout, so
   * a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addToCartBtn;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final CarouselView carouselView;

  /**
   * Kept as a plain View, so callers get no widget-specific methods from this field without
   * casting it themselves.
   */
  @NonNull
  public final View footerLayout;

  /**
   * Nested binding for the keyboard subtree. It is built from the view found under
   * R.id.keyboard_layout, and callers reach the keyboard's own children through it.
   */
  @NonNull
  public final LayoutKeyboardBinding keyboardLayout;

  /**
   * Same object as the root: bind assigns the cast root here instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RecyclerView modifierGroupsRecyclerView;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final TextInputEditText noteText;

  @NonNull
  public final TextView productCategoryText;

  @NonNull
  public final TextView productDescriptionText;

  @NonNull
  public final RelativeLayout productInfoLayout;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView productPriceText;

  @NonNull
  public final TextView productReferenceText;

  @NonNull
  public final MaterialCardView quantityLayout;

  @NonNull
  public final RelativeLayout quantityPriceLayout;

  @NonNull
  public final EditText quantityText;

  @NonNull
  public final ImageButton removeFromCartBtn;

  @NonNull
  public final ImageButton subtractQtyBtn;

  @NonNull
  public final ImageButton sumQtyBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only nullable field. bind stores whatever its lookup returns without checking it, so callers
   * must test for null before using it.
   */
  @Nullable
  public final LinearLayout topLayout;

  /**
   * Private, so instances come only from bind, after every required view has been found. The
   * nullability annotations here match the fields they fill.
   */
  private FragmentOrderProductBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addToCartBtn, @NonNull AppBarLayout appBarLayout,
      @NonNull RelativeLayout buttonsLayout, @NonNull CarouselView carouselView,
      @NonNull View footerLayout, @NonNull LayoutKeyboardBinding keyboardLayout,
      @NonNull RelativeLayout mainLayout, @NonNull RecyclerView modifierGroupsRecyclerView,
      @NonNull TextInputLayout noteLayout, @NonNull TextInputEditText noteText,
      @NonNull TextView productCategoryText, @NonNull TextView productDescriptionText,
      @NonNull RelativeLayout productInfoLayout, @NonNull TextView productNameText,
      @NonNull TextView productPriceText, @NonNull TextView productReferenceText,
      @NonNull MaterialCardView quantityLayout, @NonNull RelativeLayout quantityPriceLayout,
      @NonNull EditText quantityText, @NonNull ImageButton removeFromCartBtn,
      @NonNull ImageButton subtractQtyBtn, @NonNull ImageButton sumQtyBtn, @NonNull Toolbar toolbar,
      @Nullable LinearLayout topLayout) {
    this.rootView = rootView;
    this.addToCartBtn = addToCartBtn;
    this.appBarLayout = appBarLayout;
    this.buttonsLayout = buttonsLayout;
    this.carouselView = carouselView;
    this.footerLayout = footerLayout;
    this.keyboardLayout = keyboardLayout;
    this.mainLayout = mainLayout;
    this.modifierGroupsRecyclerView = modifierGroupsRecyclerView;
    this.noteLayout = noteLayout;
    this.noteText = noteText;
    this.productCategoryText = productCategoryText;
    this.productDescriptionText = productDescriptionText;
    this.productInfoLayout = productInfoLayout;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
    this.productReferenceText = productReferenceText;
    this.quantityLayout = quantityLayout;
    this.quantityPriceLayout = quantityPriceLayout;
    this.quantityText = quantityText;
    this.removeFromCartBtn = removeFromCartBtn;
    this.subtractQtyBtn = subtractQtyBtn;
    this.sumQtyBtn = sumQtyBtn;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
  }

  /**
   * Returns the field itself, the very view passed to bind, so changes made through it show in the
   * live tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached form: with no parent the root gets no layout parameters from a container, and nothing
   * is added anywhere.
   */
  @NonNull
  public static FragmentOrderProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters suited to it.
    // Because attachToRoot is false, the call returns the layout's own root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_order_product, parent, false);
    // Attachment is done here instead. A true attachToParent with a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is assigned to a declared widget type, so a view of a different class under a
   * matching id fails with a ClassCastException. Example: if addToCartBtn and appBarLayout are
   * found but buttons_layout is not, the third check breaks with id equal to R.id.buttons_layout.
   * The later lookups never run, and the error names only that resource.
   */
  @NonNull
  public static FragmentOrderProductBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.addToCartBtn;
      MaterialButton addToCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBtn == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.carouselView;
      CarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.keyboard_layout;
      // Looked up as a plain View because only the nested binding below uses it.
      View keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }
      // Hands the found subtree to the keyboard layout's own binding, which resolves that layout's
      // children.
      LayoutKeyboardBinding binding_keyboardLayout = LayoutKeyboardBinding.bind(keyboardLayout);

      // No lookup for the main layout, because the root is it. If the root is not a
      // RelativeLayout, this cast throws before any of the remaining searches.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.modifier_groups_recyclerView;
      RecyclerView modifierGroupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modifierGroupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.note_layout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextInputEditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.product_category_text;
      TextView productCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (productCategoryText == null) {
        break missingId;
      }

      id = R.id.product_description_text;
      TextView productDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionText == null) {
        break missingId;
      }

      id = R.id.product_info_layout;
      RelativeLayout productInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
        break missingId;
      }

      id = R.id.product_name_text;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.product_price_text;
      TextView productPriceText = ViewBindings.findChildViewById(rootView, id);
      if (productPriceText == null) {
        break missingId;
      }

      id = R.id.product_reference_text;
      TextView productReferenceText = ViewBindings.findChildViewById(rootView, id);
      if (productReferenceText == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      MaterialCardView quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.quantity_price_layout;
      RelativeLayout quantityPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityPriceLayout == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      EditText quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.removeFromCartBtn;
      ImageButton removeFromCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeFromCartBtn == null) {
        break missingId;
      }

      id = R.id.subtractQtyBtn;
      ImageButton subtractQtyBtn = ViewBindings.findChildViewById(rootView, id);
      if (subtractQtyBtn == null) {
        break missingId;
      }

      id = R.id.sumQtyBtn;
      ImageButton sumQtyBtn = ViewBindings.findChildViewById(rootView, id);
      if (sumQtyBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      id = R.id.top_layout;
      // No null check follows, so a missing top_layout still yields a binding, with topLayout set
      // to null.
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);

      // Arguments follow the constructor's parameter order, and many neighbours share a type, such
      // as the three ImageButtons. A swap there would still compile but point fields at the wrong
      // views. The root is passed twice, as rootView and again through mainLayout.
      return new FragmentOrderProductBinding((RelativeLayout) rootView, addToCartBtn, appBarLayout,
          buttonsLayout, carouselView, footerLayout, binding_keyboardLayout, mainLayout,
          modifierGroupsRecyclerView, noteLayout, noteText, productCategoryText,
          productDescriptionText, productInfoLayout, productNameText, productPriceText,
          productReferenceText, quantityLayout, quantityPriceLayout, quantityText,
          removeFromCartBtn, subtractQtyBtn, sumQtyBtn, toolbar, topLayout);
    }
    // Reached only through a break, so id names the first absent view. getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
