/*
 * Binds the advert screen's view tree to typed fields, so callers reach each child view without
 * repeated id lookups. The inflate methods build the tree from the fragment_advert layout and pass
 * its root to bind. bind looks up every id under that root and wraps the rating, owner-rating,
 * dealer-card and start-again sections in their own binding classes. It then either returns one
 * holder of final references or throws, naming the first required id it could not find. Fields
 * marked Nullable are views that bind accepts as absent; every other field is non-null once an
 * instance exists.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertImageGallery;

/**
 * Holds one reference per looked-up view. All fields are final and set once in the constructor, so
 * an instance refers to the exact views found when bind ran.
 */
public final class FragmentAdvertBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the root; getRoot hands back this same object.
   */
  @NonNull
  public final View rootView;

  /**
   * Nested binding wrapping the rating item view, not the view itself; that item's own children
   * are reached through this object's fields.
   */
  @NonNull
  public final ItemExpertRatingBinding zalbeZoRatingItem;

  /**
   * Optional: bind stores null here whenever the id is absent under the root, so every use needs a
   * null check. The same rule applies to each Nullable field below.
   */
  @Nullable
  public final View zalbeZoRatingItemDivider;

  @Nullable
  public final TextView chooseSellerBrandNewPlaceholder;

  @Nullable
  public final TextView chooseSellerBrandNewText;

  @Nullable
  public final TextView chooseSellerBrandNewTextPlaceholder;

  @NonNull
  public final TextView chooseSellerDerivative;

  @Nullable
  public final TextView chooseSellerDerivativePlaceholder;

  /**
   * Custom gallery type. The generic lookup in bind returns it already typed, so a view with this
   * id of another class fails with ClassCastException at assignment rather than with the
   * missing-view message.
   */
  @NonNull
  public final AdvertImageGallery chooseSellerGallery;

  @Nullable
  public final ConstraintLayout chooseSellerLoadedTitleView;

  @NonNull
  public final LinearLayout chooseSellerLoadedView;

  @NonNull
  public final View chooseSellerNoImageAvailable;

  @NonNull
  public final ConstraintLayout chooseSellerPlaceholder;

  @Nullable
  public final TextView chooseSellerPlaceholderPrice;

  @NonNull
  public final TextView chooseSellerPrice;

  @Nullable
  public final View chooseSellerPriceDivider;

  @Nullable
  public final TextView chooseSellerPricePlaceholder;

  @NonNull
  public final ImageView chooseSellerTransitionImage;

  @NonNull
  public final ConstraintLayout chooseSellerTransitionImageContainer;

  /**
   * Optional nested binding. bind builds it only when the dealer card view is found and otherwise
   * stores null instead of failing.
   */
  @Nullable
  public final PartialDealerCardBinding dealerCard;

  @NonNull
  public final RecyclerView fullDetailsRecyclerView;

  @NonNull
  public final TextView fullDetailsTitle;

  @NonNull
  public final RecyclerView keyFactsRecyclerView;

  /**
   * Required nested binding for the start-again section. bind throws before construction if its
   * view is absent, so this is never null.
   */
  @NonNull
  public final LayoutStartAgainBinding optionsSummaryStartAgainContainer;

  @Nullable
  public final TextView overviewTitle;

  @NonNull
  public final ItemOwnerRatingBinding ownerRatingItem;

  @Nullable
  public final View ownerRatingItemDivider;

  @NonNull
  public final RecyclerView specsRecyclerView;

  /**
   * Stores the arguments exactly as given, with no checks. bind is the path that enforces the
   * NonNull and Nullable split, so a direct caller must supply non-null values for the required
   * parameters itself.
   */
  public FragmentAdvertBinding(@NonNull View rootView,
      @NonNull ItemExpertRatingBinding zalbeZoRatingItem,
      @Nullable View zalbeZoRatingItemDivider,
      @Nullable TextView chooseSellerBrandNewPlaceholder,
      @Nullable TextView chooseSellerBrandNewText,
      @Nullable TextView chooseSellerBrandNewTextPlaceholder,
      @NonNull TextView chooseSellerDerivative,
      @Nullable TextView chooseSellerDerivativePlaceholder,
      @NonNull AdvertImageGallery chooseSellerGallery,
      @Nullable ConstraintLayout chooseSellerLoadedTitleView,
      @NonNull LinearLayout chooseSellerLoadedView, @NonNull View chooseSellerNoImageAvailable,
      @NonNull ConstraintLayout chooseSellerPlaceholder,
      @Nullable TextView chooseSellerPlaceholderPrice, @NonNull TextView chooseSellerPrice,
      @Nullable View chooseSellerPriceDivider,
      @Nullable TextView chooseSellerPricePlaceholder,
      @NonNull ImageView chooseSellerTransitionImage,
      @NonNull ConstraintLayout chooseSellerTransitionImageContainer,
      @Nullable PartialDealerCardBinding dealerCard,
      @NonNull RecyclerView fullDetailsRecyclerView, @NonNull TextView fullDetailsTitle,
      @NonNull RecyclerView keyFactsRecyclerView,
      @NonNull LayoutStartAgainBinding optionsSummaryStartAgainContainer,
      @Nullable TextView overviewTitle, @NonNull ItemOwnerRatingBinding ownerRatingItem,
      @Nullable View ownerRatingItemDivider, @NonNull RecyclerView specsRecyclerView) {
    this.rootView = rootView;
    this.zalbeZoRatingItem = zalbeZoRatingItem;
    this.zalbeZoRatingItemDivider = zalbeZoRatingItemDivider;
    this.chooseSellerBrandNewPlaceholder = chooseSellerBrandNewPlaceholder;
    this.chooseSellerBrandNewText = chooseSellerBrandNewText;
    this.chooseSellerBrandNewTextPlaceholder = chooseSellerBrandNewTextPlaceholder;
    this.chooseSellerDerivative = chooseSellerDerivative;
    this.chooseSellerDerivativePlaceholder = chooseSellerDerivativePlaceholder;
    this.chooseSellerGallery = chooseSellerGallery;
    this.chooseSellerLoadedTitleView = chooseSellerLoadedTitleView;
    this.chooseSellerLoadedView = chooseSellerLoadedView;
    this.chooseSellerNoImageAvailable = chooseSellerNoImageAvailable;
    this.chooseSellerPlaceholder = chooseSellerPlaceholder;
    this.chooseSellerPlaceholderPrice = chooseSellerPlaceholderPrice;
    this.chooseSellerPrice = chooseSellerPrice;
    this.chooseSellerPriceDivider = chooseSellerPriceDivider;
    this.chooseSellerPricePlaceholder = chooseSellerPricePlaceholder;
    this.chooseSellerTransitionImage = chooseSellerTransitionImage;
    this.chooseSellerTransitionImageContainer = chooseSellerTransitionImageContainer;
    this.dealerCard = dealerCard;
    this.fullDetailsRecyclerView = fullDetailsRecyclerView;
    this.fullDetailsTitle = fullDetailsTitle;
    this.keyFactsRecyclerView = keyFactsRecyclerView;
    this.optionsSummaryStartAgainContainer = optionsSummaryStartAgainContainer;
    this.overviewTitle = overviewTitle;
    this.ownerRatingItem = ownerRatingItem;
    this.ownerRatingItemDivider = ownerRatingItemDivider;
    this.specsRecyclerView = specsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become matching layout params. Passing
    // false keeps the inflater from attaching, so the returned view is the layout's own root
    // rather than parent. Attaching happens below only when requested.
    View root = inflater.inflate(R.layout.fragment_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A tree that fails bind's checks has therefore already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each assignment to id comes just before its lookup, so at any break id names the view just
    // searched. Optional lookups also overwrite id, but no break follows them, so they can never
    // be reported.
    missingId: {
      id = R.id.auto_trader_rating_item;
      View zalbeZoRatingItem = ViewBindings.findChildViewById(rootView, id);
      if (zalbeZoRatingItem == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind; the rating item's inner views are
      // then reached through that binding rather than looked up here.
      ItemExpertRatingBinding binding_zalbeZoRatingItem = ItemExpertRatingBinding.bind(zalbeZoRatingItem);

      // No null check on this and the following three lookups. They are optional, and a null
      // result flows straight into the matching Nullable field.
      id = R.id.auto_trader_rating_item_divider;
      View zalbeZoRatingItemDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_brand_new_placeholder;
      TextView chooseSellerBrandNewPlaceholder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_brand_new_text;
      TextView chooseSellerBrandNewText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_brand_new_text_placeholder;
      TextView chooseSellerBrandNewTextPlaceholder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_derivative;
      // First required TextView. A miss here exits with id set to choose_seller_derivative, even
      // though optional lookups have already run.
      TextView chooseSellerDerivative = ViewBindings.findChildViewById(rootView, id);
      if (chooseSellerDerivative == null) {
        break missingId;
      }

      id = R.id.choose_seller_derivative_placeholder;
      TextView chooseSellerDerivativePlaceholder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_gallery;
      AdvertImageGallery chooseSellerGallery = ViewBindings.findChildViewById(rootView, id);
      if (chooseSellerGallery == null) {
        break missingId;
      }

      id = R.id.choose_seller_loaded_title_view;
      ConstraintLayout chooseSellerLoadedTitleView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_loaded_view;
      LinearLayout chooseSellerLoadedView = ViewBindings.findChildViewById(rootView, id);
      if (chooseSellerLoadedView == null) {
        break missingId;
      }

      id = R.id.choose_seller_no_image_available;
      View chooseSellerNoImageAvailable = ViewBindings.findChildViewById(rootView, id);
      if (chooseSellerNoImageAvailable == null) {
        break missingId;
      }

      id = R.id.choose_seller_placeholder;
      ConstraintLayout chooseSellerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (chooseSellerPlaceholder == null) {
        break missingId;
      }

      id = R.id.choose_seller_placeholder_price;
      TextView chooseSellerPlaceholderPrice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_price;
      TextView chooseSellerPrice = ViewBindings.findChildViewById(rootView, id);
      if (chooseSellerPrice == null) {
        break missingId;
      }

      id = R.id.choose_seller_price_divider;
      View chooseSellerPriceDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_price_placeholder;
      TextView chooseSellerPricePlaceholder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.choose_seller_transition_image;
      ImageView chooseSellerTransitionImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseSellerTransitionImage == null) {
        break missingId;
      }

      id = R.id.choose_seller_transition_image_container;
      ConstraintLayout chooseSellerTransitionImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseSellerTransitionImageContainer == null) {
        break missingId;
      }

      id = R.id.dealer_card;
      // Fetched as a plain View so the nested binding is built only when the card is present. A
      // missing card leaves binding_dealerCard null rather than throwing.
      View dealerCard = ViewBindings.findChildViewById(rootView, id);
      PartialDealerCardBinding binding_dealerCard;
      if (dealerCard != null) {
        binding_dealerCard = PartialDealerCardBinding.bind(dealerCard);
      }
      else {
        binding_dealerCard = null;
      }

      id = R.id.full_details_recycler_view;
      RecyclerView fullDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fullDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.full_details_title;
      TextView fullDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullDetailsTitle == null) {
        break missingId;
      }

      id = R.id.key_facts_recycler_view;
      RecyclerView keyFactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keyFactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.options_summary_start_again_container;
      // Checked for null before wrapping, so LayoutStartAgainBinding.bind always receives a found
      // view.
      View optionsSummaryStartAgainContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryStartAgainContainer == null) {
        break missingId;
      }
      LayoutStartAgainBinding binding_optionsSummaryStartAgainContainer = LayoutStartAgainBinding.bind(optionsSummaryStartAgainContainer);

      id = R.id.overview_title;
      TextView overviewTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.owner_rating_item;
      // Required, unlike its divider below. Both rating items must exist, while either divider may
      // be absent.
      View ownerRatingItem = ViewBindings.findChildViewById(rootView, id);
      if (ownerRatingItem == null) {
        break missingId;
      }
      ItemOwnerRatingBinding binding_ownerRatingItem = ItemOwnerRatingBinding.bind(ownerRatingItem);

      id = R.id.owner_rating_item_divider;
      View ownerRatingItemDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.specs_recycler_view;
      RecyclerView specsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (specsRecyclerView == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. Arguments follow constructor order
      // exactly. Several neighbouring parameters share a type (TextView, View, RecyclerView), so
      // reordering them would still compile but bind the wrong views.
      return new FragmentAdvertBinding(rootView, binding_zalbeZoRatingItem,
          zalbeZoRatingItemDivider, chooseSellerBrandNewPlaceholder, chooseSellerBrandNewText,
          chooseSellerBrandNewTextPlaceholder, chooseSellerDerivative,
          chooseSellerDerivativePlaceholder, chooseSellerGallery, chooseSellerLoadedTitleView,
          chooseSellerLoadedView, chooseSellerNoImageAvailable, chooseSellerPlaceholder,
          chooseSellerPlaceholderPrice, chooseSellerPrice, chooseSellerPriceDivider,
          chooseSellerPricePlaceholder, chooseSellerTransitionImage,
          chooseSellerTransitionImageContainer, binding_dealerCard, fullDetailsRecyclerView,
          fullDetailsTitle, keyFactsRecyclerView, binding_optionsSummaryStartAgainContainer,
          overviewTitle, binding_ownerRatingItem, ownerRatingItemDivider, specsRecyclerView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. Callers that want to survive a missing view must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
