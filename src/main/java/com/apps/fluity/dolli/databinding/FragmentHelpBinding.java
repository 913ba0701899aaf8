/*
 * Wraps the inflated fragment_help layout: two buttons, a tab strip and a ViewPager2. inflate
 * builds the tree and calls bind on its root; bind resolves the four views by id in declaration
 * order and throws a NullPointerException naming the first id it cannot find, so a layout missing
 * both tabs and pager reports helpTabs. The tabs and pager are only referenced; this class does
 * not link them.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import us.mods.toolbox.R;

/**
 * Holds the views of R.layout.fragment_help.
 */
public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Only set by bind, which casts the root, so a layout whose top view is not a LinearLayout fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button helpNextBtn;

  @NonNull
  public final TabLayout helpTabs;

  @NonNull
  public final ViewPager2 helpViewPager;

  @NonNull
  public final Button skipBtn;

  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull Button helpNextBtn,
      @NonNull TabLayout helpTabs, @NonNull ViewPager2 helpViewPager, @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.helpNextBtn = helpNextBtn;
    this.helpTabs = helpTabs;
    this.helpViewPager = helpViewPager;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root without layout parameters from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the layout root; adding it to the parent
    // is then done by hand, and bind still receives the root.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.helpNextBtn;
      Button helpNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpNextBtn == null) {
        break missingId;
      }

      id = R.id.helpTabs;
      TabLayout helpTabs = ViewBindings.findChildViewById(rootView, id);
      if (helpTabs == null) {
        break missingId;
      }

      id = R.id.helpViewPager;
      ViewPager2 helpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (helpViewPager == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      return new FragmentHelpBinding((LinearLayout) rootView, helpNextBtn, helpTabs, helpViewPager,
          skipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
