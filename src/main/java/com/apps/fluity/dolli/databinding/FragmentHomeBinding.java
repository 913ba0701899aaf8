/*
 * Holds typed references to the views of the fragment_home layout, whose root is a
 * NestedScrollView. The two inflate methods build the view tree from that layout and pass it to
 * bind. bind looks up each required child by id in a fixed order, then either builds the holder or
 * throws, naming the first id it could not find. A binding can also be made by calling bind
 * directly on a tree inflated elsewhere. All fields are final and set once in the private
 * constructor, so a binding always reflects the tree it was bound to and is never updated.
 */
package com.apps.fluity.dolli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.mods.toolbox.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top-level view of the layout. It is private and reached only through getRoot, and it is
   * typed as NestedScrollView because bind casts the root to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView headerRecommendation;

  @NonNull
  public final TextView headerWeeklyTop;

  @NonNull
  public final ImageView recommendationBg;

  @NonNull
  public final Button recommendationBtn;

  @NonNull
  public final LinearLayout recommendationImgContainer;

  @NonNull
  public final HorizontalScrollView recommendationScroll;

  @NonNull
  public final TextView recommendationText;

  @NonNull
  public final RecyclerView weeklyRecycler;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout bannerAdContainer, @NonNull Guideline guideline3,
      @NonNull TextView headerRecommendation, @NonNull TextView headerWeeklyTop,
      @NonNull ImageView recommendationBg, @NonNull Button recommendationBtn,
      @NonNull LinearLayout recommendationImgContainer,
      @NonNull HorizontalScrollView recommendationScroll, @NonNull TextView recommendationText,
      @NonNull RecyclerView weeklyRecycler) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.guideline3 = guideline3;
    this.headerRecommendation = headerRecommendation;
    this.headerWeeklyTop = headerWeeklyTop;
    this.recommendationBg = recommendationBg;
    this.recommendationBtn = recommendationBtn;
    this.recommendationImgContainer = recommendationImgContainer;
    this.recommendationScroll = recommendationScroll;
    this.recommendationText = recommendationText;
    this.weeklyRecycler = weeklyRecycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root object that was passed to bind, so attaching it to a container
    // attaches every referenced child with it.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout parameters from, and the
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that suit that parent
    // without adding the view yet. Attaching is done separately below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.banner_ad_container;
      FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.header_recommendation;
      TextView headerRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (headerRecommendation == null) {
        break missingId;
      }

      id = R.id.header_weekly_top;
      TextView headerWeeklyTop = ViewBindings.findChildViewById(rootView, id);
      if (headerWeeklyTop == null) {
        break missingId;
      }

      id = R.id.recommendation_bg;
      ImageView recommendationBg = ViewBindings.findChildViewById(rootView, id);
      if (recommendationBg == null) {
        break missingId;
      }

      id = R.id.recommendation_btn;
      Button recommendationBtn = ViewBindings.findChildViewById(rootView, id);
      if (recommendationBtn == null) {
        break missingId;
      }

      id = R.id.recommendation_img_container;
      LinearLayout recommendationImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendationImgContainer == null) {
        break missingId;
      }

      id = R.id.recommendation_scroll;
      HorizontalScrollView recommendationScroll = ViewBindings.findChildViewById(rootView, id);
      if (recommendationScroll == null) {
        break missingId;
      }

      id = R.id.recommendation_text;
      TextView recommendationText = ViewBindings.findChildViewById(rootView, id);
      if (recommendationText == null) {
        break missingId;
      }

      id = R.id.weekly_recycler;
      RecyclerView weeklyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRecycler == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // bound view is not a NestedScrollView.
      return new FragmentHomeBinding((NestedScrollView) rootView, bannerAdContainer, guideline3,
          headerRecommendation, headerWeeklyTop, recommendationBg, recommendationBtn,
          recommendationImgContainer, recommendationScroll, recommendationText, weeklyRecycler);
    }
    // id still holds the value set just before the failing lookup. For example, if
    // banner_ad_container is found but guideline3 is not, the lookups stop there and the message
    // names guideline3, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
