/*
 * Binds a categories layout made of a heading text and a list. Callers use inflate to build
 * R.layout.layout_categories, or call bind on an existing tree. bind looks up categories_label and
 * then categories_recyclerView. If either is absent, it throws a NullPointerException naming the
 * first one missing, so a layout lacking both reports only categories_label.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class LayoutCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoriesLabel;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  /**
   * Private, so instances come only from bind after both required views are found.
   */
  private LayoutCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoriesLabel, @NonNull RecyclerView categoriesRecyclerView) {
    this.rootView = rootView;
    this.categoriesLabel = categoriesLabel;
    this.categoriesRecyclerView = categoriesRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_categories, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoriesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.categories_label;
      TextView categoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLabel == null) {
        break missingId;
      }

      id = R.id.categories_recyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      return new LayoutCategoriesBinding((RelativeLayout) rootView, categoriesLabel,
          categoriesRecyclerView);
    }
    // id still holds the last id checked before the break, and getResourceName turns it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
