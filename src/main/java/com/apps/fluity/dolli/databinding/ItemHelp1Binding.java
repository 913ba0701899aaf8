/*
 * Holds references to the views of the item_help_1 layout: a ScrollView root with a frame, an
 * image view and a text view. inflate creates the tree and calls bind, which looks up each id in
 * turn. It returns the holder, or throws a NullPointerException carrying the resource name of the
 * first missing id.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

public final class ItemHelp1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this, after each lookup has returned a view.
   */
  private ItemHelp1Binding(@NonNull ScrollView rootView, @NonNull FrameLayout imageFrame,
      @NonNull ImageView imageView2, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageFrame = imageFrame;
    this.imageView2 = imageView2;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelp1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelp1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_help_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelp1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // imageFrame is checked before imageView2 and textView, so it is the one reported if several
      // are missing.
      id = R.id.imageFrame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ScrollView.
      return new ItemHelp1Binding((ScrollView) rootView, imageFrame, imageView2, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
