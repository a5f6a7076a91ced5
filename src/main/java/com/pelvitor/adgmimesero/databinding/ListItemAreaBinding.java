/*
 * Binds an area list item, a card holding an icon, a name and a badge count, to typed fields. Both
 * inflate overloads end in bind. bind searches for the three child ids in order and also exposes
 * the card root a second time as areaLayout. Any missing child stops construction with an
 * exception that names its id.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.card.MaterialCardView;

public final class ListItemAreaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView areaIcon;

  /**
   * Same object as the root: bind casts the root instead of searching for a view with this id.
   */
  @NonNull
  public final MaterialCardView areaLayout;

  @NonNull
  public final TextView badgeCountText;

  @NonNull
  public final TextView nameText;

  private ListItemAreaBinding(@NonNull MaterialCardView rootView, @NonNull ImageView areaIcon,
      @NonNull MaterialCardView areaLayout, @NonNull TextView badgeCountText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.areaIcon = areaIcon;
    this.areaLayout = areaLayout;
    this.badgeCountText = badgeCountText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAreaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before it searches, so a break always leaves id naming the child that
    // was missing.
    missingId: {
      id = R.id.area_icon;
      ImageView areaIcon = ViewBindings.findChildViewById(rootView, id);
      if (areaIcon == null) {
        break missingId;
      }

      // This cast runs only after area_icon is found, so a missing icon is reported as a missing
      // id even when the root has another type. Once the icon is found, a root that is not a
      // MaterialCardView fails here with ClassCastException.
      MaterialCardView areaLayout = (MaterialCardView) rootView;

      id = R.id.badge_count_text;
      TextView badgeCountText = ViewBindings.findChildViewById(rootView, id);
      if (badgeCountText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ListItemAreaBinding((MaterialCardView) rootView, areaIcon, areaLayout,
          badgeCountText, nameText);
    }
    // Example: if the icon and badge are found but name_text is absent, id is R.id.name_text, and
    // this resolves it to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
