/*
 * Wraps a list_item_modifier_group view tree rooted at a RelativeLayout, and exposes the group's
 * name text and a RecyclerView for its modifiers. The inflate overloads inflate the layout and
 * hand the root to bind. bind resolves the two children in order and throws with the name of the
 * first one it cannot find.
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

public final class ListItemModifierGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final RecyclerView modifiersRecyclerView;

  private ListItemModifierGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupNameText, @NonNull RecyclerView modifiersRecyclerView) {
    this.rootView = rootView;
    this.groupNameText = groupNameText;
    this.modifiersRecyclerView = modifiersRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModifierGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build the root's layout_ attributes
    // against, so those attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModifierGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here, so that bind runs on the same root whether or not it is
    // later added to the parent.
    View root = inflater.inflate(R.layout.list_item_modifier_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModifierGroupBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and not the root itself, so
      // this ID must belong to a descendant.
      id = R.id.group_name_text;
      TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.modifiers_recyclerView;
      RecyclerView modifiersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modifiersRecyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after both lookups succeed. A root of another type
      // therefore fails with ClassCastException here, not with the missing-view message.
      return new ListItemModifierGroupBinding((RelativeLayout) rootView, groupNameText,
          modifiersRecyclerView);
    }
    // id still holds the ID whose lookup returned null, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
