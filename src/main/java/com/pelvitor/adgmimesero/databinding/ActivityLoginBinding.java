/*
 * Holds typed references to the views of the activity_login layout, whose root is a ScrollView.
 * These are the app name, the error text, a LinePinField, the login button, the logo and a
 * progress indicator. All six child views are required: bind looks each one up by ID and throws a
 * NullPointerException naming the first one missing. Both inflate overloads inflate the layout and
 * pass its root to bind.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.poovam.pinedittextfield.LinePinField;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinePinField lineField;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull TextView appNameText,
      @NonNull TextView errorText, @NonNull LinePinField lineField,
      @NonNull MaterialButton loginBtn, @NonNull ImageView logo,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.appNameText = appNameText;
    this.errorText = errorText;
    this.lineField = lineField;
    this.loginBtn = loginBtn;
    this.logo = logo;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets the ScrollView root rather than the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.app_name_text;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.lineField;
      LinePinField lineField = ViewBindings.findChildViewById(rootView, id);
      if (lineField == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // Unlike the host screen's images, the logo here is required, and a missing one fails the
      // binding.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other type throws
      // ClassCastException.
      return new ActivityLoginBinding((ScrollView) rootView, appNameText, errorText, lineField,
          loginBtn, logo, progressBar);
    }
    // id holds the ID of the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
