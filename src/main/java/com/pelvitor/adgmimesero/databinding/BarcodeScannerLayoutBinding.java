/*
 * Binds the barcode_scanner_layout tree, rooted at a RelativeLayout, to five typed child views: an
 * exit ImageButton, a MaterialCardView, a SurfaceView, a top RelativeLayout and a TextView.
 * inflate builds the tree and passes its root to bind. bind finds each child by ID in a fixed
 * order and builds the binding only when all five exist. The first missing ID ends the search with
 * a NullPointerException carrying that ID's resource name.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.card.MaterialCardView;

public final class BarcodeScannerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton exitBtn;

  @NonNull
  public final MaterialCardView scannerCardView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView txtBarcodeValue;

  /**
   * Called only from bind, after all five lookups returned views, so the public fields need no
   * null checks.
   */
  private BarcodeScannerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton exitBtn, @NonNull MaterialCardView scannerCardView,
      @NonNull SurfaceView surfaceView, @NonNull RelativeLayout topLayout,
      @NonNull TextView txtBarcodeValue) {
    this.rootView = rootView;
    this.exitBtn = exitBtn;
    this.scannerCardView = scannerCardView;
    this.surfaceView = surfaceView;
    this.topLayout = topLayout;
    this.txtBarcodeValue = txtBarcodeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeScannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeScannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root rather than the parent. It
    // is added to the parent only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.barcode_scanner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeScannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so at a break it names the view not found. A missing
    // surfaceView is reported even if txtBarcodeValue is also absent, since the lookups stop at
    // the first miss.
    missingId: {
      id = R.id.exitBtn;
      ImageButton exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.scannerCardView;
      MaterialCardView scannerCardView = ViewBindings.findChildViewById(rootView, id);
      if (scannerCardView == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.txtBarcodeValue;
      TextView txtBarcodeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcodeValue == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; otherwise it throws a
      // ClassCastException even though every child was found.
      return new BarcodeScannerLayoutBinding((RelativeLayout) rootView, exitBtn, scannerCardView,
          surfaceView, topLayout, txtBarcodeValue);
    }
    // The message uses the resource name of the failed ID, for example one ending in
    // id/top_layout, not its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
