/*
 * Holds typed references to the views of the activity_host layout, whose root is a ScrollView.
 * These are the app name, the validate button, the host/port layout, the local host input layout
 * and text, a progress indicator and two images. Both inflate overloads pass the inflated root to
 * bind. bind finds each view by ID in order and throws a NullPointerException naming the first
 * required view it cannot find. icon and logoImage are looked up without a check, so they can be
 * null.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityHostBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final MaterialButton btnValidate;

  @NonNull
  public final RelativeLayout hostPortLayout;

  /**
   * Can be null because bind does not require this view; check it before use.
   */
  @Nullable
  public final ImageView icon;

  @NonNull
  public final TextInputLayout localHostLayout;

  @NonNull
  public final TextInputEditText localHostText;

  /**
   * Like icon, this view is optional in bind and can be null.
   */
  @Nullable
  public final ImageView logoImage;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Private, so instances come only from bind, after all required views have been found.
   */
  private ActivityHostBinding(@NonNull ScrollView rootView, @NonNull TextView appNameText,
      @NonNull MaterialButton btnValidate, @NonNull RelativeLayout hostPortLayout,
      @Nullable ImageView icon, @NonNull TextInputLayout localHostLayout,
      @NonNull TextInputEditText localHostText, @Nullable ImageView logoImage,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.appNameText = appNameText;
    this.btnValidate = btnValidate;
    this.hostPortLayout = hostPortLayout;
    this.icon = icon;
    this.localHostLayout = localHostLayout;
    this.localHostText = localHostText;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand when asked. This keeps the root handed
    // to bind as the ScrollView rather than the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHostBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.app_name_text;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      MaterialButton btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.host_port_layout;
      RelativeLayout hostPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostPortLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      // No null check here: a missing icon is accepted and stored as null. id still moves on, so a
      // later failure reports the correct ID.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.local_host_layout;
      TextInputLayout localHostLayout = ViewBindings.findChildViewById(rootView, id);
      if (localHostLayout == null) {
        break missingId;
      }

      id = R.id.local_host_text;
      TextInputEditText localHostText = ViewBindings.findChildViewById(rootView, id);
      if (localHostText == null) {
        break missingId;
      }

      id = R.id.logo_image;
      // An optional lookup like icon; a missing logo does not stop the binding.
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityHostBinding((ScrollView) rootView, appNameText, btnValidate,
          hostPortLayout, icon, localHostLayout, localHostText, logoImage, progressBar);
    }
    // id is the last ID assigned, which belongs to the view that was not found, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
