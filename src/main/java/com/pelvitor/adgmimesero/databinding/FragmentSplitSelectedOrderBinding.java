/*
 * Wraps the split screen's selected-order layout so its one list can be reached without searching
 * the tree again. Both inflate methods end in bind, which resolves selectedOrderRecyclerView from
 * the inflated or supplied root. If that id is absent, it reports the resource name in a
 * NullPointerException. Otherwise it returns a binding whose getRoot hands back the same root,
 * cast to LinearLayout.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class FragmentSplitSelectedOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectedOrderRecyclerView;

  private FragmentSplitSelectedOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView selectedOrderRecyclerView) {
    this.rootView = rootView;
    this.selectedOrderRecyclerView = selectedOrderRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitSelectedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitSelectedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attachment happens below, so bind receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_split_selected_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitSelectedOrderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.selectedOrderRecyclerView;
      RecyclerView selectedOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedOrderRecyclerView == null) {
        break missingId;
      }

      return new FragmentSplitSelectedOrderBinding((LinearLayout) rootView,
          selectedOrderRecyclerView);
    }
    // Reached only when the lookup above returned null, with id still set to
    // R.id.selectedOrderRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
