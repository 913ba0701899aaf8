/*
 * Wraps the inflated fragment_fav layout and gives direct access to its help text, recycler and
 * profile button. inflate builds the tree and calls bind with the root; bind finds the three views
 * by id in that order and throws a NullPointerException naming the first id that is absent. The
 * binding sets nothing on the views, not even on the recycler.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

/**
 * Holds the views of R.layout.fragment_fav.
 */
public final class FragmentFavBinding implements ViewBinding {
  /**
   * bind casts the found root to LinearLayout, so this field only ever holds that layout's own top
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView favHelpText;

  @NonNull
  public final RecyclerView favRecycler;

  @NonNull
  public final Button profile;

  private FragmentFavBinding(@NonNull LinearLayout rootView, @NonNull TextView favHelpText,
      @NonNull RecyclerView favRecycler, @NonNull Button profile) {
    this.rootView = rootView;
    this.favHelpText = favHelpText;
    this.favRecycler = favRecycler;
    this.profile = profile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.favHelpText;
      TextView favHelpText = ViewBindings.findChildViewById(rootView, id);
      if (favHelpText == null) {
        break missingId;
      }

      id = R.id.favRecycler;
      RecyclerView favRecycler = ViewBindings.findChildViewById(rootView, id);
      if (favRecycler == null) {
        break missingId;
      }

      id = R.id.profile;
      Button profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      return new FragmentFavBinding((LinearLayout) rootView, favHelpText, favRecycler, profile);
    }
    // The root view's resources resolve the id, so a missing recycler gives a message ending in
    // id/favRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
