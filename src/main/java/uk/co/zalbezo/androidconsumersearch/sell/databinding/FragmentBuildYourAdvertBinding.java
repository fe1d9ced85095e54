/*
 * Binds the fragment_build_your_advert form: a ScrollView root with sections for headline,
 * description, asking price, car details, features, contact details and a gallery container, plus
 * dividers and loading views. inflate builds the tree, and bind looks up each child by id. For
 * four children, the found view is handed to another binding class's bind, so those fields expose
 * nested bindings instead of raw views. The root is stored twice, as rootView and
 * buildAdvertRootScrollView, and a missing required view makes bind throw a NullPointerException
 * naming the first id not found.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText;

public final class FragmentBuildYourAdvertBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FrameLayout adLoadingProgressBar;

  @NonNull
  public final ATFormBasicEditText askingPriceSection;

  /**
   * Holds a nested binding built by passing the view found under build_ad_footer to its bind; the
   * footer's views are reached through it.
   */
  @NonNull
  public final PartialBuildYourAdvertFooterBinding buildAdFooter;

  @NonNull
  public final FrameLayout buildAdFormContainer;

  /**
   * Same object as rootView, because bind casts the root for this field.
   */
  @NonNull
  public final ScrollView buildAdvertRootScrollView;

  @NonNull
  public final FrameLayout carDetailsLayout;

  @NonNull
  public final ATFormBasicEditText descSection;

  /**
   * The five dividers are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final PartialBuildYourAdvertCarDetailsBinding enterCarDetailsSection;

  @NonNull
  public final PartialBuildYourAdvertFeaturesBinding featuresSection;

  @NonNull
  public final FrameLayout galleryContainer;

  @NonNull
  public final ATFormBasicEditText headlineSection;

  @NonNull
  public final PartialBuildYourAdvertContactBinding partialBuildYourAdvertContact;

  @NonNull
  public final PartialCarDetailsBinding populatedCarDetailsSection;

  @NonNull
  public final LinearLayout priceLoadingView;

  @NonNull
  public final FrameLayout priceSectionContainer;

  /**
   * Twenty-one positional arguments repeat types (five Views, three ATFormBasicEditText, five
   * FrameLayouts), so a swapped pair still compiles; keep the call in bind matched to this order.
   */
  public FragmentBuildYourAdvertBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout adLoadingProgressBar, @NonNull ATFormBasicEditText askingPriceSection,
      @NonNull PartialBuildYourAdvertFooterBinding buildAdFooter,
      @NonNull FrameLayout buildAdFormContainer, @NonNull ScrollView buildAdvertRootScrollView,
      @NonNull FrameLayout carDetailsLayout, @NonNull ATFormBasicEditText descSection,
      @NonNull View divider, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5,
      @NonNull PartialBuildYourAdvertCarDetailsBinding enterCarDetailsSection,
      @NonNull PartialBuildYourAdvertFeaturesBinding featuresSection,
      @NonNull FrameLayout galleryContainer, @NonNull ATFormBasicEditText headlineSection,
      @NonNull PartialBuildYourAdvertContactBinding partialBuildYourAdvertContact,
      @NonNull PartialCarDetailsBinding populatedCarDetailsSection,
      @NonNull LinearLayout priceLoadingView, @NonNull FrameLayout priceSectionContainer) {
    this.rootView = rootView;
    this.adLoadingProgressBar = adLoadingProgressBar;
    this.askingPriceSection = askingPriceSection;
    this.buildAdFooter = buildAdFooter;
    this.buildAdFormContainer = buildAdFormContainer;
    this.buildAdvertRootScrollView = buildAdvertRootScrollView;
    this.carDetailsLayout = carDetailsLayout;
    this.descSection = descSection;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.enterCarDetailsSection = enterCarDetailsSection;
    this.featuresSection = featuresSection;
    this.galleryContainer = galleryContainer;
    this.headlineSection = headlineSection;
    this.partialBuildYourAdvertContact = partialBuildYourAdvertContact;
    this.populatedCarDetailsSection = populatedCarDetailsSection;
    this.priceLoadingView = priceLoadingView;
    this.priceSectionContainer = priceSectionContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildYourAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildYourAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_build_your_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildYourAdvertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id names the first absent view. If
    // desc_section is missing, the earlier lookups and the footer's nested bind have already run,
    // the error names desc_section, and the dividers and later sections are never searched.
    missingId: {
      id = R.id.ad_loading_progress_bar;
      FrameLayout adLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.asking_price_section;
      ATFormBasicEditText askingPriceSection = ViewBindings.findChildViewById(rootView, id);
      if (askingPriceSection == null) {
        break missingId;
      }

      id = R.id.build_ad_footer;
      // Kept as a plain View, since only the nested binding built from it next is stored.
      View buildAdFooter = ViewBindings.findChildViewById(rootView, id);
      if (buildAdFooter == null) {
        break missingId;
      }
      // Runs only after the footer view is found and before any later id is looked up, so the
      // nested binding is ready when the outer binding is constructed.
      PartialBuildYourAdvertFooterBinding binding_buildAdFooter = PartialBuildYourAdvertFooterBinding.bind(buildAdFooter);

      id = R.id.build_ad_form_container;
      FrameLayout buildAdFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (buildAdFormContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up as a child; a root that is not a ScrollView throws
      // ClassCastException here, after the first lookups have already succeeded.
      ScrollView buildAdvertRootScrollView = (ScrollView) rootView;

      id = R.id.car_details_layout;
      FrameLayout carDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsLayout == null) {
        break missingId;
      }

      id = R.id.desc_section;
      ATFormBasicEditText descSection = ViewBindings.findChildViewById(rootView, id);
      if (descSection == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.enter_car_details_section;
      View enterCarDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (enterCarDetailsSection == null) {
        break missingId;
      }
      // Same pattern as the footer: the found view becomes a nested binding, and the raw view is
      // not kept.
      PartialBuildYourAdvertCarDetailsBinding binding_enterCarDetailsSection = PartialBuildYourAdvertCarDetailsBinding.bind(enterCarDetailsSection);

      id = R.id.features_section;
      View featuresSection = ViewBindings.findChildViewById(rootView, id);
      if (featuresSection == null) {
        break missingId;
      }
      PartialBuildYourAdvertFeaturesBinding binding_featuresSection = PartialBuildYourAdvertFeaturesBinding.bind(featuresSection);

      id = R.id.gallery_container;
      FrameLayout galleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainer == null) {
        break missingId;
      }

      id = R.id.headline_section;
      ATFormBasicEditText headlineSection = ViewBindings.findChildViewById(rootView, id);
      if (headlineSection == null) {
        break missingId;
      }

      id = R.id.partial_build_your_advert_contact;
      View partialBuildYourAdvertContact = ViewBindings.findChildViewById(rootView, id);
      if (partialBuildYourAdvertContact == null) {
        break missingId;
      }
      PartialBuildYourAdvertContactBinding binding_partialBuildYourAdvertContact = PartialBuildYourAdvertContactBinding.bind(partialBuildYourAdvertContact);

      id = R.id.populated_car_details_section;
      View populatedCarDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (populatedCarDetailsSection == null) {
        break missingId;
      }
      // Car details appear twice: enter_car_details_section and populated_car_details_section use
      // different binding classes, and the layout must contain both for bind to succeed.
      PartialCarDetailsBinding binding_populatedCarDetailsSection = PartialCarDetailsBinding.bind(populatedCarDetailsSection);

      id = R.id.price_loading_view;
      LinearLayout priceLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (priceLoadingView == null) {
        break missingId;
      }

      id = R.id.price_section_container;
      FrameLayout priceSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceSectionContainer == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw views found for them, into the binding-typed
      // parameters.
      return new FragmentBuildYourAdvertBinding((ScrollView) rootView, adLoadingProgressBar,
          askingPriceSection, binding_buildAdFooter, buildAdFormContainer, buildAdvertRootScrollView,
          carDetailsLayout, descSection, divider, divider2, divider3, divider4, divider5,
          binding_enterCarDetailsSection, binding_featuresSection, galleryContainer, headlineSection,
          binding_partialBuildYourAdvertContact, binding_populatedCarDetailsSection, priceLoadingView,
          priceSectionContainer);
    }
    // Only reached through a break; the resource name makes the failing id readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
