/*
 * Gives typed access to the single list of the split screen's original-order layout. inflate
 * builds R.layout.fragment_split_original_order and passes its root to bind. bind finds
 * originalOrderRecyclerView by id and returns a binding that holds it along with the root cast to
 * LinearLayout. If the list is absent, it throws a NullPointerException naming that id.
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

public final class FragmentSplitOriginalOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView originalOrderRecyclerView;

  private FragmentSplitOriginalOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView originalOrderRecyclerView) {
    this.rootView = rootView;
    this.originalOrderRecyclerView = originalOrderRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitOriginalOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitOriginalOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_split_original_order, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException. Passing the parent to inflate above still gives the root layout
    // parameters for that container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitOriginalOrderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.originalOrderRecyclerView;
      RecyclerView originalOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (originalOrderRecyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even when the
      // list is present.
      return new FragmentSplitOriginalOrderBinding((LinearLayout) rootView,
          originalOrderRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
