/*
 * Presents the new-car advert screen inside the configurator, from the loading shimmer through to
 * the bound advert details. The host fragment drives the calls in order: setup shows the
 * placeholder, setupTransition attaches the shared-element animation, loadImages fills the
 * gallery, and loadAdvert binds prices, ratings, specs, key facts and the dealer card, then swaps
 * the placeholder for the loaded view. Every view is reached through a single
 * FragmentAdvertBinding created from rootView. On tablets, a top-level helper also inflates the
 * advert layout into the activity's summary container, and the dealer card hands the chosen dealer
 * to the shared view model before the configurator moves to its next step.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.presenters

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecEntry
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.onTransition
import uk.co.zalbezo.androidconsumersearch.extensions.animateFadeIn
import uk.co.zalbezo.androidconsumersearch.extensions.animateFadeOut
import uk.co.zalbezo.androidconsumersearch.extensions.animateShimmer
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsGroupedAdapter
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentAdvertBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.AdvertFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.AdvertFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigAdvert
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseSellerKeyFactViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders.ChooseSellerSpecsViewHolder
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertImageGallery
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertMediaHelper
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter

/**
 * Binds one advert into an already inflated advert view and forwards review taps to the callback.
 * It is open, so each step can be overridden. imageIndex is the gallery image selected first, and
 * fragmentConfig supplies the shared view model that receives the chosen dealer.
 */
open class AdvertFragmentPresenter(
    private val rootView: View,
    val activity: NewCarConfiguratorActivity,
    val channel: Channel,
    val callback: NewCarAdvertFragmentCallback,
    private val imageIndex: Int,
    private val fragmentConfig: AdvertFragmentConfig
) {

    /**
     * View binding's bind throws if rootView lacks any required view id, so rootView must come
     * from the matching advert layout.
     */
    private val binding = FragmentAdvertBinding.bind(rootView)

    /**
     * Read live from the gallery, so it reflects swipes made after loadImages rather than the
     * starting imageIndex.
     */
    val selectedImageIndex: Int get() = binding.chooseSellerGallery.selectedImageIndex

    open fun setup() {
        val isBottomSheetSuppressed = rootView.resources.getBoolean(R.bool.suppressBottomSheetOnPhone)
        activity.scrollContentToTop()
        // Shown only on a tablet whose resources do not suppress it: a tablet with suppression
        // false shows it, while a phone always hides it.
        activity.setBottomSheetVisible(activity.isTablet && !isBottomSheetSuppressed)
        activity.setWhiteBackground(!activity.isTablet)
        binding.chooseSellerPlaceholder.apply {
            // The placeholder fades in after 200 ms over 500 ms, and the trailing block starts the
            // shimmer on the same view. loadAdvert later fades this placeholder out.
            animateFadeIn(startDelay = 200, duration = 500) {
                animateShimmer()
            }
        }
    }

    open fun setupTransition(fragment: AdvertFragment, onTransitionEnd: () -> Unit) {
        val transition = TransitionInflater.from(activity).inflateTransition(R.transition.car_details_transition)

        transition.onTransition(
            onEnd = { onTransitionEnd() }
        )

        fragment.sharedElementEnterTransition = transition
        // With a null return transition, leaving the screen plays no shared-element animation back
        // to the previous screen.
        fragment.sharedElementReturnTransition = null
    }

    open fun loadImages(images: List<String>, mainDerivativeBitmap: Bitmap?, onSelectedHandler: (Int) -> Unit) {
        // URIs are sized to the gallery's current width and height at call time, and any URI the
        // formatter maps to null is dropped. The list can therefore be shorter than images, so
        // indices into it may not line up with the input list.
        val sizedImages = images.mapNotNull { imageUri -> ImageUriFormatter.setWidthAndHeightOnImageUri(imageUri, binding.chooseSellerGallery.width, binding.chooseSellerGallery.height) }
        val galleryUseCase = LinkTracker.openNewCarConfiguratorGallery(channel)
        val advertMediaList = AdvertMediaHelper.buildAdvertMedia(sizedImages)

        val galleryParams = AdvertImageGallery.AdvertImageGalleryParams(
            openGalleryLinkTrackData = galleryUseCase,
            channel = channel,
            media = advertMediaList,
            images = sizedImages,
            firstImageBitmap = mainDerivativeBitmap,
            selectedImage = imageIndex
        )

        binding.chooseSellerGallery.loadImages(galleryParams, onSelectedHandler)
        // The trailing block hides the transition image used by the shared-element animation, so
        // it and the gallery stop overlapping.
        binding.chooseSellerGallery.animateFadeIn {
            binding.chooseSellerTransitionImage.visibility = View.GONE
        }
    }

    open fun loadAdvert(advert: NewCarConfigAdvert, newCarConfigViewModel: NewCarConfigViewModel) {
        binding.chooseSellerPrice.text = newCarConfigViewModel.formattedTotalVehiclePrice()
        binding.chooseSellerDerivative.text = "${advert.make} ${advert.model} ${advert.derivativeName}"

        // Each binder below handles its own absent data by hiding its section, so they can run in
        // any order before the placeholder swap.
        bindExpertRating(advert)
        bindOwnerRating(advert)
        bindSpecs(advert)
        bindFullDetails(advert)
        bindKeyFacts(advert)
        bindDealerCard(advert)

        binding.chooseSellerPlaceholder.animateFadeOut(duration = 500)
        binding.chooseSellerLoadedView.animateFadeIn(duration = 500)
        // The loaded title view is nullable because only some layout variants contain it. Where it
        // is absent the call is skipped.
        binding.chooseSellerLoadedTitleView?.animateFadeIn(duration = 500)
    }

    private fun bindExpertRating(advert: NewCarConfigAdvert) {
        val expertRatingBar = binding.zalbeZoRatingItem.expertRatingBar

        // A null rating skips the let block and falls through to run, which hides the row and its
        // optional divider.
        advert.expertReviewRating?.toFloat()?.let { expertRating ->
            binding.zalbeZoRatingItem.expertRatingTitle.text = rootView.context.getString(R.string.auto_trader_rating)
            binding.zalbeZoRatingItem.expertRatingText.text = expertRating.toString()
            expertRatingBar.visibility = View.INVISIBLE
            expertRatingBar.visibility = View.VISIBLE
            expertRatingBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blue))
            expertRatingBar.rating = expertRating
            // Here the whole row is the tap target. In the owner rating binder below, only the
            // rating bar is the tap target.
            binding.zalbeZoRatingItem.root.setOnClickListener {
                callback.openExpertReview()
            }
        } ?: run {
            binding.zalbeZoRatingItemDivider?.visibility = View.GONE
            binding.zalbeZoRatingItem.root.visibility = View.GONE
        }
    }

    private fun bindOwnerRating(advert: NewCarConfigAdvert) {

        val ownerRatingBar = binding.ownerRatingItem.ownerRatingBar

        advert.ownerReviewRating?.toFloat()?.let { ownerRating ->
            binding.ownerRatingItem.ownerRatingTitle.text = rootView.context.getString(R.string.owner_ratings)
            binding.ownerRatingItem.ownerRatingText.text = ownerRating.toString()
            ownerRatingBar.visibility = View.INVISIBLE
            ownerRatingBar.visibility = View.VISIBLE
            ownerRatingBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.cyan_dark))
            ownerRatingBar.rating = ownerRating
            // Only the rating bar itself is clickable, not the surrounding item root.
            ownerRatingBar.setOnClickListener {
                callback.openOwnerReviews()
            }
        } ?: run {
            binding.ownerRatingItemDivider?.visibility = View.GONE
            binding.ownerRatingItem.root.visibility = View.GONE
        }
    }

    private fun bindKeyFacts(advert: NewCarConfigAdvert) {
        val keyFactsRecyclerView = binding.keyFactsRecyclerView
        val keyFactsList = advert.keyFacts

        if (keyFactsList.isNotEmpty()) {
            // The factory ignores its Boolean argument and always inflates the key-fact item
            // layout.
            val keyFactViewHolderFactory = { _: Boolean, parent: ViewGroup ->
                val view = LayoutInflater.from(activity).inflate(R.layout.item_choose_seller_key_fact, parent, false)
                ChooseSellerKeyFactViewHolder(view)
            }
            // There are no placeholder items and the selection handler does nothing, so key facts
            // are display-only.
            val adapter = ChooseOptionsAdapter(
                activity,
                0,
                keyFactViewHolderFactory,
                selectionHandler = { _: Pair<Int, String> -> }
            )

            keyFactsRecyclerView.adapter = adapter
            // A four-column grid: six facts lay out as one row of four and one row of two.
            keyFactsRecyclerView.layoutManager = GridLayoutManager(activity, 4)
            adapter.notifyDataSetChanged(keyFactsList)

        } else {
            // With no key facts only the list is hidden. There is no separate title to hide here.
            keyFactsRecyclerView.visibility = View.GONE
        }
    }

    private fun bindSpecs(advert: NewCarConfigAdvert) {
        val specViewHolderFactory = { _: Boolean, parent: ViewGroup ->
            val view = LayoutInflater.from(activity).inflate(R.layout.item_choose_seller_tech_spec, parent, false)
            ChooseSellerSpecsViewHolder(view)
        }
        // Unlike key facts and full details, this section is bound without an emptiness check, so
        // an empty data source simply yields an empty list.
        val adapter = ChooseOptionsGroupedAdapter(
            activity,
            0,
            specViewHolderFactory,
            { _: TechSpecEntry -> }
        )

        val recyclerview = binding.specsRecyclerView
        recyclerview.adapter = adapter
        recyclerview.layoutManager = LinearLayoutManager(activity)
        adapter.notifyDataSetChanged(advert.specsGroupedAdapterDataSource)
    }

    private fun bindFullDetails(advert: NewCarConfigAdvert) {
        val techSpecs = advert.vehicleDetailsTechSpecs
        if (techSpecs.isNotEmpty()) {
            val techSpecViewHolderFactory = { _: Boolean, parent: ViewGroup ->
                val view = LayoutInflater.from(activity).inflate(R.layout.item_choose_seller_tech_spec, parent, false)
                ChooseSellerSpecsViewHolder(view)
            }
            val adapter = ChooseOptionsAdapter(
                context = activity,
                facetPlaceholderAmount = 0,
                viewHolderCreator = techSpecViewHolderFactory,
                selectionHandler = { _: TechSpecEntry -> }
            )
            val recyclerView = binding.fullDetailsRecyclerView
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            adapter.notifyDataSetChanged(techSpecs)

        } else {
            // Only the title is hidden. The recycler view gets no adapter and stays empty.
            binding.fullDetailsTitle.visibility = View.GONE
        }
    }

    private fun bindDealerCard(advert: NewCarConfigAdvert) {
        // Runs first so that, on tablet layouts, the summary container holds the advert layout
        // before the card is bound.
        inflateDealerCardOnTabletIfNeeded(activity)
        val dealerCard = binding.dealerCard
        // Only the first dealer in the list is shown and later passed on when the button is
        // tapped.
        val dealerDetails = advert.dealers?.firstOrNull()
        val dealer = dealerDetails?.dealer

        dealer?.let { dealer ->
            if (dealerCard != null) {
                dealerCard.root.visibility = View.VISIBLE

                dealerCard.dealerCardDealerName.text = dealer.name

                val ratingBar = dealerCard.dealerCardRatingBar
                val ratingText = dealerCard.dealerCardRatingText
                dealer.overallRatingScore?.let {
                    // The score is divided by 100 before display: a score of 450 becomes a 4.5
                    // rating, shown as "4.5".
                    val rating = it.toFloat() / 100
                    ratingBar.rating = rating
                    ratingText.text = rating.toString()
                } ?: run {
                    // With no score, the bar is cleared to 0 and the text to empty, rather than
                    // left as it was.
                    ratingBar.rating = 0f
                    ratingText.text = ""
                }
                val reviews = dealerCard.reviews
                val distance = dealerCard.dealerCardDistance
                // The count selects the plural form and is also passed as the format argument. In
                // English, 1 selects the singular and 12 the plural.
                dealer.numberOfReviews?.toInt()?.let { numberOfReviews ->
                    reviews.text = activity.resources.getQuantityString(R.plurals.numberOfReviews, numberOfReviews, numberOfReviews.toString())
                } ?: run {
                    reviews.text = activity.getString(R.string.noReviewsYet)
                }
                dealer.formattedDistanceInMilesFromUser?.let {
                    distance.visibility = View.VISIBLE
                    distance.text = it
                } ?: run {
                    distance.visibility = View.GONE
                }
                loadBitmap(dealerCard.dealerCardBannerImage, dealer.dealerLogo)
                dealerCard.dealerCardGetCarButton.setOnClickListener {
                    // The dealer is stored on the shared view model before
                    // notifyCoordinatorToNext, so it is already set when the flow advances.
                    fragmentConfig.getNewCarConfigViewModel(activity, activity.eventBus).apply {
                        this.dealer = dealerDetails
                    }
                    activity.notifyCoordinatorToNext()
                }
            }
        } ?: run {
            // Both calls are null-safe, so with no dealer and no card this branch does nothing.
            dealerCard?.root?.visibility = View.GONE
            dealerCard?.pickADealerDescription?.text = activity.getString(R.string.choose_seller_tap_to_get_this_car)
        }
    }

    /**
     * Implemented by the host so the presenter can open review screens without knowing how they
     * are shown.
     */
    interface NewCarAdvertFragmentCallback {
        fun openExpertReview()
        fun openOwnerReviews()
    }
}

/**
 * Acts only when the activity layout has a summary container. It then forces the bottom sheet
 * visible, even where setup hid it, and inflates the advert layout into that container.
 */
fun inflateDealerCardOnTabletIfNeeded(activity: NewCarConfiguratorActivity) {
    // The summary container only exists in the tablet layout
    activity.binding.newCarConfigSummaryContainer?.let { container ->
        activity.setBottomSheetVisible(true)
        // Looking for an existing view with this id stops repeated calls from inflating a second
        // copy into the container.
        if (container.findViewById<View>(R.id.newCarFrontView) == null) {
            LayoutInflater.from(activity).inflate(
                R.layout.fragment_new_car_advert,
                activity.findViewById(R.id.newCarConfigSummaryContainer),
                true
            )
        }
    }
}
