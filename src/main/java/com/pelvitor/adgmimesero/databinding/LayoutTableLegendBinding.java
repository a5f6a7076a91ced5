/*
 * Binds a grid-based legend layout to a typed object that exposes its root GridLayout and one
 * legend TextView. Both inflate overloads create the view and then call bind. If that TextView is
 * absent, bind throws an exception naming the missing id, so a constructed instance always holds
 * both views.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class LayoutTableLegendBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final TextView availableLegendText;

  private LayoutTableLegendBinding(@NonNull GridLayout rootView,
      @NonNull TextView availableLegendText) {
    this.rootView = rootView;
    this.availableLegendText = availableLegendText;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTableLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the returned root is the inflated
    // GridLayout. If attachToParent is true and parent is null, the call fails on addView.
    View root = inflater.inflate(R.layout.layout_table_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTableLegendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The single lookup assigns id first, so the error path below always reports
    // R.id.available_legend_text.
    missingId: {
      id = R.id.available_legend_text;
      TextView availableLegendText = ViewBindings.findChildViewById(rootView, id);
      if (availableLegendText == null) {
        break missingId;
      }

      // If the root is not a GridLayout, this cast throws ClassCastException.
      return new LayoutTableLegendBinding((GridLayout) rootView, availableLegendText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
