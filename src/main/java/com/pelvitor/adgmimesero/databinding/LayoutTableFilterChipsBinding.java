/*
 * Binds the horizontally scrolling filter-chip layout to typed fields that hold its six chip
 * TextViews and its root scroll view. Callers can use either inflate overload, both of which end
 * in bind, or pass an already inflated view straight to bind. bind looks up every chip by id
 * before it builds the object. An instance therefore exists only when all six chips were found,
 * and its fields are final and never reassigned.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class LayoutTableFilterChipsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView chipLibres;

  @NonNull
  public final TextView chipMisMesas;

  @NonNull
  public final TextView chipOcupadas;

  @NonNull
  public final TextView chipPrecuenta;

  @NonNull
  public final TextView chipSinPedido;

  @NonNull
  public final TextView chipTodas;

  /**
   * This is the same object as the root, because bind casts the root view instead of searching for
   * a child with this id.
   */
  @NonNull
  public final HorizontalScrollView filterScrollView;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind passes only
   * views it has found.
   */
  private LayoutTableFilterChipsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView chipLibres, @NonNull TextView chipMisMesas, @NonNull TextView chipOcupadas,
      @NonNull TextView chipPrecuenta, @NonNull TextView chipSinPedido, @NonNull TextView chipTodas,
      @NonNull HorizontalScrollView filterScrollView) {
    this.rootView = rootView;
    this.chipLibres = chipLibres;
    this.chipMisMesas = chipMisMesas;
    this.chipOcupadas = chipOcupadas;
    this.chipPrecuenta = chipPrecuenta;
    this.chipSinPedido = chipSinPedido;
    this.chipTodas = chipTodas;
    this.filterScrollView = filterScrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableFilterChipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created without layout params from a parent
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTableFilterChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand below. The parent still
    // supplies layout params, and the value inflate returns is the inflated view itself, not the
    // parent.
    View root = inflater.inflate(R.layout.layout_table_filter_chips, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTableFilterChipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set just before each lookup, and every break follows such an assignment, so when
    // control leaves this block id holds the id that was not found. Example: if chip_libres,
    // chip_mis_mesas and chip_ocupadas are found but chip_precuenta is not, id is
    // R.id.chip_precuenta at the break, and the views found so far are dropped.
    missingId: {
      id = R.id.chip_libres;
      TextView chipLibres = ViewBindings.findChildViewById(rootView, id);
      if (chipLibres == null) {
        break missingId;
      }

      id = R.id.chip_mis_mesas;
      TextView chipMisMesas = ViewBindings.findChildViewById(rootView, id);
      if (chipMisMesas == null) {
        break missingId;
      }

      id = R.id.chip_ocupadas;
      TextView chipOcupadas = ViewBindings.findChildViewById(rootView, id);
      if (chipOcupadas == null) {
        break missingId;
      }

      id = R.id.chip_precuenta;
      TextView chipPrecuenta = ViewBindings.findChildViewById(rootView, id);
      if (chipPrecuenta == null) {
        break missingId;
      }

      id = R.id.chip_sin_pedido;
      TextView chipSinPedido = ViewBindings.findChildViewById(rootView, id);
      if (chipSinPedido == null) {
        break missingId;
      }

      id = R.id.chip_todas;
      TextView chipTodas = ViewBindings.findChildViewById(rootView, id);
      if (chipTodas == null) {
        break missingId;
      }

      // Casts the root itself. If the inflated root is not a HorizontalScrollView, this throws
      // ClassCastException instead of the missing-view error below.
      HorizontalScrollView filterScrollView = (HorizontalScrollView) rootView;

      return new LayoutTableFilterChipsBinding((HorizontalScrollView) rootView, chipLibres,
          chipMisMesas, chipOcupadas, chipPrecuenta, chipSinPedido, chipTodas, filterScrollView);
    }
    // Converts the numeric id into its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
