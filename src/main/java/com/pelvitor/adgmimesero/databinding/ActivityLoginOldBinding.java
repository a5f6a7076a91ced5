/*
 * Binds the login layout to typed fields. inflate() inflates the layout and may add it to a
 * parent. bind() then finds each required child by id and passes them all to the private
 * constructor. bind() throws if any child is missing, and the root must be a ScrollView.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the {@code activity_login_old} layout.
 */
@SuppressWarnings("unused")
public final class ActivityLoginOldBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  @Override
  public final ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final TextInputEditText codeText;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordText;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Private, so instances come only from bind(), which has already checked that every view exists.
   */
  private ActivityLoginOldBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout codeLayout,
      @NonNull TextInputEditText codeText, @NonNull MaterialButton loginBtn, @NonNull ImageView logo,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordText,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.codeLayout = codeLayout;
    this.codeText = codeText;
    this.loginBtn = loginBtn;
    this.logo = logo;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.progressBar = progressBar;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityLoginOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed so the root gets suitable layout params, but attaching is done by
   * addView. A true attachToParent with a null parent throws.
   */
  @NonNull
  public static ActivityLoginOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere, as long as it holds every id below.
   */
  @NonNull
  public static ActivityLoginOldBinding bind(@NonNull View rootView) {
    int id;
    TextInputLayout codeLayout;
    TextInputEditText codeText;
    MaterialButton loginBtn;
    ImageView logo;
    TextInputLayout passwordLayout;
    TextInputEditText passwordText;
    CircularProgressIndicator progressBar;
    // Each missing view leaves this block with the id of the view that was not found
    missingId: {
      // id is set before each lookup, so if this lookup fails the exception names this view.
      id = R.id.code_layout;
      codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.code_text;
      codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_layout;
      passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_text;
      passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. A root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityLoginOldBinding((ScrollView) rootView, codeLayout, codeText, loginBtn, logo, passwordLayout, passwordText, progressBar);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
