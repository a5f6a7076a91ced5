/*
 * Connects the activity_update layout to typed view fields. inflate builds the tree from
 * R.layout.activity_update, optionally adds it to a parent, then hands the root to bind. bind
 * looks up seventeen child views by ID and passes them, with the root, to the private constructor.
 * Every field is final and set once, so callers read the views straight from the returned object.
 * If any lookup finds nothing, bind stops at that ID and throws a NullPointerException naming it,
 * so a binding is never built with a missing view.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class ActivityUpdateBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to CoordinatorLayout, so a root of
   * any other type fails with a ClassCastException once all lookups have passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public view fields are never null after construction, because bind reaches the constructor
   * only after each lookup returned a view.
   */
  @NonNull
  public final RelativeLayout actualVersionLayout;

  @NonNull
  public final TextView actualVersionName;

  @NonNull
  public final TextView actualVersionNameLabel;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnDownloadUpdate;

  @NonNull
  public final MaterialButton btnSearchUpdate;

  @NonNull
  public final RelativeLayout newUpdateDownloadLayout;

  @NonNull
  public final RelativeLayout newUpdateLayout;

  @NonNull
  public final TextView newUpdateMessage;

  @NonNull
  public final RelativeLayout newUpdateMessageLayout;

  @NonNull
  public final TextView newUpdateTittle;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final ProgressBar progressBarSearch;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final TextView progressValue;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance can only come from bind or inflate, both of which check every argument
   * for null first.
   */
  private ActivityUpdateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout actualVersionLayout, @NonNull TextView actualVersionName,
      @NonNull TextView actualVersionNameLabel, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnDownloadUpdate, @NonNull MaterialButton btnSearchUpdate,
      @NonNull RelativeLayout newUpdateDownloadLayout, @NonNull RelativeLayout newUpdateLayout,
      @NonNull TextView newUpdateMessage, @NonNull RelativeLayout newUpdateMessageLayout,
      @NonNull TextView newUpdateTittle, @NonNull ProgressBar progressBarDownload,
      @NonNull ProgressBar progressBarSearch, @NonNull TextView progressPercent,
      @NonNull TextView progressValue, @NonNull RelativeLayout searchLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actualVersionLayout = actualVersionLayout;
    this.actualVersionName = actualVersionName;
    this.actualVersionNameLabel = actualVersionNameLabel;
    this.appBarLayout = appBarLayout;
    this.btnDownloadUpdate = btnDownloadUpdate;
    this.btnSearchUpdate = btnSearchUpdate;
    this.newUpdateDownloadLayout = newUpdateDownloadLayout;
    this.newUpdateLayout = newUpdateLayout;
    this.newUpdateMessage = newUpdateMessage;
    this.newUpdateMessageLayout = newUpdateMessageLayout;
    this.newUpdateTittle = newUpdateTittle;
    this.progressBarDownload = progressBarDownload;
    this.progressBarSearch = progressBarSearch;
    this.progressPercent = progressPercent;
    this.progressValue = progressValue;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view that bind received, which is the top of the tree the fields were found
   * in.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params. LayoutInflater would otherwise return the parent rather than the inflated root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Each lookup sets id and breaks out on null. Success returns from inside the block, so the
    // code after it runs only when a view is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both actual_version_layout and
      // toolbar were absent, only actual_version_layout is reported.
      id = R.id.actual_version_layout;
      // ViewBindings.findChildViewById searches below rootView and returns null, rather than
      // throwing, when no view carries the ID.
      RelativeLayout actualVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actualVersionLayout == null) {
        break missingId;
      }

      id = R.id.actual_version_name;
      TextView actualVersionName = ViewBindings.findChildViewById(rootView, id);
      if (actualVersionName == null) {
        break missingId;
      }

      id = R.id.actual_version_name_label;
      TextView actualVersionNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (actualVersionNameLabel == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnDownloadUpdate;
      MaterialButton btnDownloadUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadUpdate == null) {
        break missingId;
      }

      id = R.id.btnSearchUpdate;
      MaterialButton btnSearchUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchUpdate == null) {
        break missingId;
      }

      id = R.id.new_update_download_layout;
      RelativeLayout newUpdateDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUpdateDownloadLayout == null) {
        break missingId;
      }

      id = R.id.new_update_layout;
      RelativeLayout newUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUpdateLayout == null) {
        break missingId;
      }

      id = R.id.new_update_message;
      TextView newUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (newUpdateMessage == null) {
        break missingId;
      }

      id = R.id.new_update_message_layout;
      RelativeLayout newUpdateMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUpdateMessageLayout == null) {
        break missingId;
      }

      id = R.id.new_update_tittle;
      TextView newUpdateTittle = ViewBindings.findChildViewById(rootView, id);
      if (newUpdateTittle == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.progressBarSearch;
      ProgressBar progressBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearch == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.progress_value;
      TextView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast here is the only check on the
      // root's type.
      return new ActivityUpdateBinding((CoordinatorLayout) rootView, actualVersionLayout,
          actualVersionName, actualVersionNameLabel, appBarLayout, btnDownloadUpdate,
          btnSearchUpdate, newUpdateDownloadLayout, newUpdateLayout, newUpdateMessage,
          newUpdateMessageLayout, newUpdateTittle, progressBarDownload, progressBarSearch,
          progressPercent, progressValue, searchLayout, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing toolbar
    // gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
