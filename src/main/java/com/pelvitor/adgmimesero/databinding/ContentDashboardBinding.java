/*
 * Binds a view tree built from the content_dashboard layout, whose root is a RelativeLayout, to
 * typed fields. These cover its recycler views, progress indicators and containers, plus a nested
 * binding for the view with id filter_layout. Both inflate overloads lead to bind. bind looks up
 * each view in order and either returns a full binding or throws an exception that names the first
 * missing id.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Only bind calls the private constructor, and only after every lookup has succeeded, so no field
 * of a returned binding is null.
 */
public final class ContentDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator areasProgressIndicator;

  @NonNull
  public final RecyclerView areasRecyclerView;

  /**
   * Holds another binding object rather than a view. bind builds it from the view found under
   * filter_layout.
   */
  @NonNull
  public final LayoutTableFilterChipsBinding filterLayout;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final MaterialCardView rightLayout;

  @NonNull
  public final CircularProgressIndicator tablesProgressIndicator;

  @NonNull
  public final RecyclerView tablesRecyclerView;

  private ContentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator areasProgressIndicator,
      @NonNull RecyclerView areasRecyclerView,
      @NonNull LayoutTableFilterChipsBinding filterLayout, @NonNull RelativeLayout leftLayout,
      @NonNull LinearProgressIndicator progressBar, @NonNull MaterialCardView rightLayout,
      @NonNull CircularProgressIndicator tablesProgressIndicator,
      @NonNull RecyclerView tablesRecyclerView) {
    this.rootView = rootView;
    this.areasProgressIndicator = areasProgressIndicator;
    this.areasRecyclerView = areasRecyclerView;
    this.filterLayout = filterLayout;
    this.leftLayout = leftLayout;
    this.progressBar = progressBar;
    this.rightLayout = rightLayout;
    this.tablesProgressIndicator = tablesProgressIndicator;
    this.tablesRecyclerView = tablesRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, typed as RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated RelativeLayout, not the parent, is returned.
    // parent only supplies layout parameters, and it must be non-null when attachToParent is true
    // because addView is called on it.
    View root = inflater.inflate(R.layout.content_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast to that type once every lookup has
   * succeeded.
   */
  @NonNull
  public static ContentDashboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported.
    int id;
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

      id = R.id.filter_layout;
      // Looked up as a plain View, because here it is only checked for presence; typed access
      // comes from the nested binding built next.
      View filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      // Built as soon as filter_layout is found, before the remaining lookups. If a later id is
      // missing, this nested binding is dropped when the exception is thrown.
      LayoutTableFilterChipsBinding binding_filterLayout = LayoutTableFilterChipsBinding.bind(filterLayout);

      id = R.id.left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // The nested binding, not the raw filter_layout view, goes into the constructor. The two
      // CircularProgressIndicators and the two RecyclerViews share types, so their positional
      // order must match the constructor's parameters.
      return new ContentDashboardBinding((RelativeLayout) rootView, areasProgressIndicator,
          areasRecyclerView, binding_filterLayout, leftLayout, progressBar, rightLayout,
          tablesProgressIndicator, tablesRecyclerView);
    }
    // Reached only through a break. For example, if only the last lookup fails, the name ends in
    // id/tables_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means callers never hold a partly bound dashboard.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
