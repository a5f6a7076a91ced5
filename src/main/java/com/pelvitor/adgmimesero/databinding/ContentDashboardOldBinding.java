/*
 * Binds the dashboard content layout to typed fields. bind() looks up the table legend include and
 * wraps it in its own binding, then finds the progress bar, refresh layout, tabs and pager. It
 * builds the binding only if all are present and the root is a RelativeLayout, and throws
 * otherwise.
 */
package com.pelvitor.adgmimesero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvitor.adgmimesero.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for the {@code content_dashboard_old} layout.
 */
@SuppressWarnings("unused")
public final class ContentDashboardOldBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  @Override
  public final RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Binding of the included legend layout rather than its container view.
   */
  @NonNull
  public final LayoutTableLegendBinding legendLayout;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind().
   */
  private ContentDashboardOldBinding(@NonNull RelativeLayout rootView, @NonNull LayoutTableLegendBinding legendLayout,
      @NonNull LinearProgressIndicator progressBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.legendLayout = legendLayout;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ContentDashboardOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added by addView only when asked. Attaching needs a
   * non-null parent.
   */
  @NonNull
  public static ContentDashboardOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_dashboard_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDashboardOldBinding bind(@NonNull View rootView) {
    int id;
    LayoutTableLegendBinding legendLayout;
    View legendLayoutView;
    LinearProgressIndicator progressBar;
    SwipeRefreshLayout refreshLayout;
    TabLayout tabLayout;
    ViewPager2 viewPager;
    // Each missing view leaves this block with the id of the view that was not found
    missingId: {
      // The legend is looked up first, so if it and a later view are both missing, the message
      // names the legend.
      id = R.id.legend_layout;
      legendLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (legendLayoutView == null) {
        break missingId;
      }
      // Built after the null check. A legend missing its own children makes
      // LayoutTableLegendBinding.bind throw here.
      legendLayout = LayoutTableLegendBinding.bind(legendLayoutView);

      id = R.id.progressBar;
      progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. A root of another type throws
      // ClassCastException.
      return new ContentDashboardOldBinding((RelativeLayout) rootView, legendLayout, progressBar,
          refreshLayout, tabLayout, viewPager);
    }
    // Reached only through a break, naming the id of the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
