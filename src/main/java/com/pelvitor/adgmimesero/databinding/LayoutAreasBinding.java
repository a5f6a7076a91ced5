/*
 * Binds a layout with two lists, named for areas and tables, each with its own circular progress
 * indicator and each held in a MaterialCardView column. Callers get an instance from inflate,
 * which builds R.layout.layout_areas and delegates to bind, or from bind on an existing tree. bind
 * checks six required views in a fixed order and throws a NullPointerException naming the first
 * absent one. When all six are found, they go into the private constructor together with the root
 * cast to RelativeLayout.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LayoutAreasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Paired with areasRecyclerView. Both are required, so a layout lacking either one cannot be
   * bound.
   */
  @NonNull
  public final CircularProgressIndicator areasProgressIndicator;

  @NonNull
  public final RecyclerView areasRecyclerView;

  /**
   * leftLayout and rightLayout are typed as MaterialCardView, so the views under those ids must be
   * cards, or their assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MaterialCardView leftLayout;

  @NonNull
  public final MaterialCardView rightLayout;

  @NonNull
  public final CircularProgressIndicator tablesProgressIndicator;

  @NonNull
  public final RecyclerView tablesRecyclerView;

  private LayoutAreasBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator areasProgressIndicator,
      @NonNull RecyclerView areasRecyclerView, @NonNull MaterialCardView leftLayout,
      @NonNull MaterialCardView rightLayout,
      @NonNull CircularProgressIndicator tablesProgressIndicator,
      @NonNull RecyclerView tablesRecyclerView) {
    this.rootView = rootView;
    this.areasProgressIndicator = areasProgressIndicator;
    this.areasRecyclerView = areasRecyclerView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.tablesProgressIndicator = tablesProgressIndicator;
    this.tablesRecyclerView = tablesRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAreasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAreasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_areas, parent, false);
    // With a true attachToParent, a null parent makes addView throw a NullPointerException. With
    // false, the root stays detached until the caller adds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAreasBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // The lookup order matters for the message: when several views are absent, only the one
    // checked first is reported. Example: with both tables views absent, the break happens at
    // tablesProgressIndicator, so the error names that id and the search never reaches
    // tables_recyclerView.
    missingId: {
      id = R.id.areasProgressIndicator;
      CircularProgressIndicator areasProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (areasProgressIndicator == null) {
        break missingId;
      }

      id = R.id.areas_recyclerView;
      RecyclerView areasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (areasRecyclerView == null) {
        break missingId;
      }

      id = R.id.left_layout;
      MaterialCardView leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      MaterialCardView rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tablesProgressIndicator;
      CircularProgressIndicator tablesProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tablesProgressIndicator == null) {
        break missingId;
      }

      id = R.id.tables_recyclerView;
      RecyclerView tablesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tablesRecyclerView == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Three pairs here share a type, so
      // a swap would still compile but bind fields to the wrong views.
      return new LayoutAreasBinding((RelativeLayout) rootView, areasProgressIndicator,
          areasRecyclerView, leftLayout, rightLayout, tablesProgressIndicator, tablesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
