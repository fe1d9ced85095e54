/*
 * Holds typed references to the views of the partial_about_dealer_ctas layout, rooted at a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each child by id and passes all of them to the constructor. bind can also be called
 * directly on a tree inflated elsewhere, such as an included layout. Unlike bindings with required
 * views, every child lookup here may return null, so bind never reports a missing view and callers
 * must null-check each child field before use.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class PartialAboutDealerCtasBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it, so it is the view that gets added to a parent or
   * set as content.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when the inflated tree has no child with this id; the same holds for every other child
   * field below, so each needs a null check before use.
   */
  @Nullable
  public final TextView aboutDealerCallLink;

  @Nullable
  public final TextView aboutDealerDirectionsLink;

  @Nullable
  public final View aboutDealerDivider1;

  @Nullable
  public final View aboutDealerDivider2;

  @Nullable
  public final View aboutDealerDivider3;

  @Nullable
  public final View aboutDealerDivider4;

  @Nullable
  public final TextView aboutDealerMoreInfoLink;

  @Nullable
  public final TextView aboutDealerWebsiteLink;

  @Nullable
  public final TextView partialDealerCtasDirectionsLink;

  @Nullable
  public final View partialDealerCtasDivider1;

  @Nullable
  public final View partialDealerCtasDivider2;

  @Nullable
  public final TextView partialDealerCtasMoreAboutThisDealerLink;

  @Nullable
  public final TextView partialDealerCtasWebsiteLink;

  /**
   * Stores the views exactly as given without checking them; bind is the usual caller and supplies
   * null for each absent child.
   */
  public PartialAboutDealerCtasBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView aboutDealerCallLink, @Nullable TextView aboutDealerDirectionsLink,
      @Nullable View aboutDealerDivider1, @Nullable View aboutDealerDivider2,
      @Nullable View aboutDealerDivider3, @Nullable View aboutDealerDivider4,
      @Nullable TextView aboutDealerMoreInfoLink, @Nullable TextView aboutDealerWebsiteLink,
      @Nullable TextView partialDealerCtasDirectionsLink,
      @Nullable View partialDealerCtasDivider1, @Nullable View partialDealerCtasDivider2,
      @Nullable TextView partialDealerCtasMoreAboutThisDealerLink,
      @Nullable TextView partialDealerCtasWebsiteLink) {
    this.rootView = rootView;
    this.aboutDealerCallLink = aboutDealerCallLink;
    this.aboutDealerDirectionsLink = aboutDealerDirectionsLink;
    this.aboutDealerDivider1 = aboutDealerDivider1;
    this.aboutDealerDivider2 = aboutDealerDivider2;
    this.aboutDealerDivider3 = aboutDealerDivider3;
    this.aboutDealerDivider4 = aboutDealerDivider4;
    this.aboutDealerMoreInfoLink = aboutDealerMoreInfoLink;
    this.aboutDealerWebsiteLink = aboutDealerWebsiteLink;
    this.partialDealerCtasDirectionsLink = partialDealerCtasDirectionsLink;
    this.partialDealerCtasDivider1 = partialDealerCtasDivider1;
    this.partialDealerCtasDivider2 = partialDealerCtasDivider2;
    this.partialDealerCtasMoreAboutThisDealerLink = partialDealerCtasMoreAboutThisDealerLink;
    this.partialDealerCtasWebsiteLink = partialDealerCtasWebsiteLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAboutDealerCtasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAboutDealerCtasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while inflate still
    // returns the inflated root instead of the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.partial_about_dealer_ctas, parent, false);
    // Attaching is done by hand after inflating; a true flag with a null parent fails here, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAboutDealerCtasBinding bind(@NonNull View rootView) {
    // All child views are optional in this layout, so missing ones stay null.
    TextView aboutDealerCallLink = ViewBindings.findChildViewById(rootView, R.id.aboutDealerCallLink);
    TextView aboutDealerDirectionsLink = ViewBindings.findChildViewById(rootView, R.id.aboutDealerDirectionsLink);
    View aboutDealerDivider1 = ViewBindings.findChildViewById(rootView, R.id.aboutDealerDivider1);
    View aboutDealerDivider2 = ViewBindings.findChildViewById(rootView, R.id.aboutDealerDivider2);
    View aboutDealerDivider3 = ViewBindings.findChildViewById(rootView, R.id.aboutDealerDivider3);
    View aboutDealerDivider4 = ViewBindings.findChildViewById(rootView, R.id.aboutDealerDivider4);
    TextView aboutDealerMoreInfoLink = ViewBindings.findChildViewById(rootView, R.id.aboutDealerMoreInfoLink);
    TextView aboutDealerWebsiteLink = ViewBindings.findChildViewById(rootView, R.id.aboutDealerWebsiteLink);
    // Lookups are independent, so any mix of the two id groups may come back filled or null;
    // nothing here requires that either group be present.
    TextView partialDealerCtasDirectionsLink = ViewBindings.findChildViewById(rootView, R.id.partial_dealer_ctas_directions_link);
    View partialDealerCtasDivider1 = ViewBindings.findChildViewById(rootView, R.id.partial_dealer_ctas_divider_1);
    View partialDealerCtasDivider2 = ViewBindings.findChildViewById(rootView, R.id.partial_dealer_ctas_divider_2);
    TextView partialDealerCtasMoreAboutThisDealerLink = ViewBindings.findChildViewById(rootView, R.id.partial_dealer_ctas_more_about_this_dealer_link);
    TextView partialDealerCtasWebsiteLink = ViewBindings.findChildViewById(rootView, R.id.partial_dealer_ctas_website_link);

    // The cast assumes the layout's root is a ConstraintLayout; binding any other view type throws
    // ClassCastException, the only way this bind can fail.
    return new PartialAboutDealerCtasBinding((ConstraintLayout) rootView, aboutDealerCallLink,
        aboutDealerDirectionsLink, aboutDealerDivider1, aboutDealerDivider2, aboutDealerDivider3,
        aboutDealerDivider4, aboutDealerMoreInfoLink, aboutDealerWebsiteLink,
        partialDealerCtasDirectionsLink, partialDealerCtasDivider1, partialDealerCtasDivider2,
        partialDealerCtasMoreAboutThisDealerLink, partialDealerCtasWebsiteLink);
  }
}
