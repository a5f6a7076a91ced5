/*
 * Binds the nav_header_dashboard layout: a LinearLayout root holding a logo RelativeLayout, an
 * ImageView and two TextViews. inflate builds the header and passes its root to bind. bind checks
 * the four children in order and throws for the first one absent; otherwise it returns an instance
 * whose fields are all non-null.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;

public final class NavHeaderDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appNameTextview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final TextView userNameTextview;

  private NavHeaderDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appNameTextview, @NonNull ImageView imageView,
      @NonNull RelativeLayout logoLayout, @NonNull TextView userNameTextview) {
    this.rootView = rootView;
    this.appNameTextview = appNameTextview;
    this.imageView = imageView;
    this.logoLayout = logoLayout;
    this.userNameTextview = userNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached header with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the header root that bind needs. The parent, if any, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.nav_header_dashboard, parent, false);
    if (attachToParent) {
      // Only for attachToParent true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderDashboardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_name_textview;
      TextView appNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextview == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      RelativeLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type throws ClassCastException once
      // all four children are found.
      return new NavHeaderDashboardBinding((LinearLayout) rootView, appNameTextview, imageView,
          logoLayout, userNameTextview);
    }
    // For example, if app_name_textview and imageView are found but logo_layout is not, id holds
    // logo_layout and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
