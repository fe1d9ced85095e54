/*
 * A ConstraintLayout that shows up to three dealer cards, each its own MotionLayout, and animates
 * a parent MotionLayout when one card is picked. setup must run first: it stores the dealers and
 * handlers that bindDealers, the click listeners and the transition callbacks all read. A tap on a
 * card notifies stateChangeHandler and runs animateToState, which expands that card once the
 * parent transition finishes. The select-another-dealer link runs animateToStart, which collapses
 * the card, reports NONE_SELECTED and returns the parent to its start. When the parent completes
 * at a state other than the target, the cards are rebound.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.motion.MotionLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import kotlinx.android.synthetic.main.dealer_cards.view.*
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.setTransitionListener
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.base.R as BaseR

class NewCarConfigDealerCards : ConstraintLayout {
    /**
     * Each constructor inflates after its super call, so the layout's children exist by the time
     * any card is looked up.
     */
    constructor(context: Context) : super(context) { inflateView() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { inflateView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { inflateView() }

    private fun inflateView() = LayoutInflater.from(context).inflate(R.layout.dealer_cards, this, true)

    /**
     * value doubles as the card index for the three selected states, so DEALER_2_SELECTED (1)
     * refers to dealerCards[1].
     */
    enum class State(val value: Int) {
        DEALER_1_SELECTED(0),
        DEALER_2_SELECTED(1),
        DEALER_3_SELECTED(2),
        NONE_SELECTED(3);

        companion object {
            private val map = State.values().associateBy(State::value)
            /**
             * Unknown ints fall back rather than throw, e.g. fromInt(7) gives NONE_SELECTED.
             */
            fun fromInt(type: Int) = map[type] ?: State.NONE_SELECTED
        }
    }

    /**
     * Lazy because property initializers run before the constructor body calls inflateView, when
     * cardOne and the other cards are not yet inflated.
     */
    private val dealerCardsLazy: Lazy<List<MotionLayout>> = lazy { DealerCardsInitializer(this).buildDealerCards() }
    internal val dealerCards: List<MotionLayout> by dealerCardsLazy
    private val animationIdsLazy: Lazy<List<Int>> = lazy { AnimationIdsInitializer.buildAnimationIds() }
    internal val animationIds: List<Int> by animationIdsLazy
    /**
     * Internal so DealerCardClickListener can report the selection through it.
     */
    internal var stateChangeHandler: ((NewCarConfigDealerCards.State) -> Unit)? = null

    private var chooseDealerHandler: ((DealerContactDetails) -> Unit)? = null
    /**
     * lateinit: bindDealers and its callbacks read this, so setup must be called before any of
     * them.
     */
    private lateinit var dealers: List<DealerContactDetails>
    private var cachedViews: HashMap<Int, View>? = null

    /**
     * With an empty list nothing is bound and no click listeners are attached, so all cards stay
     * GONE.
     */
    fun setup(context: Context,
              dealers: List<DealerContactDetails>,
              initialState: State = State.NONE_SELECTED,
              stateChangeHandler: ((State) -> Unit)?,
              chooseDealerHandler: ((DealerContactDetails) -> Unit)?) {
        dealerCards.forEach { it.visibility = View.GONE }

        this.chooseDealerHandler = chooseDealerHandler
        this.stateChangeHandler = stateChangeHandler
        this.dealers = dealers

        if (dealers.isNotEmpty()) {
            pickADealerDescription.text = context.getString(BaseR.string.seal_the_deal)
            pickADealer.visibility = View.VISIBLE
            bindDealers(context, initialState)
        } else {
            setNoDealersAvailable()
        }
    }

    /**
     * Hides the pick-a-dealer prompt and shows only the no-dealers message.
     */
    fun setNoDealersAvailable() {
        pickADealerDescription.text = context.getString(R.string.no_dealers_available)
        pickADealer.visibility = View.GONE
    }

    /**
     * Listeners are reattached on every call because a click clears them all; that makes this the
     * point at which cards become tappable again.
     */
    private fun bindDealers(context: Context, state: State) {
        dealerCards.forEach { it.visibility = View.GONE }

        val count = dealers.count()
        dealerCards.forEachIndexed { index, card ->
            card.setOnClickListener(DealerCardClickListener(index, card, this, count))
        }

        // dealerCards holds exactly three cards, so only the first three dealers are bound.
        dealers.take(dealerCards.size).forEachIndexed { index, dealer ->
            bindDealerCard(context, if (state == NewCarConfigDealerCards.State.NONE_SELECTED || state.value == index) View.VISIBLE else View.GONE, dealerCards[index], dealer, chooseDealerHandler)
        }

        // A non-NONE initial state offsets into animationIds by dealer count, as the click
        // listener does.
        if (state != State.NONE_SELECTED) {
            // Example: two dealers and DEALER_2_SELECTED (value 1) give index 4, which is
            // animate2_dealer2.
            val animationIndex = when (count) {
                2 -> state.value + 3
                1 -> state.value + 5
                else -> state.value
            }
            animateToState(dealerCardsMotionLayout as MotionLayout, animationIds[animationIndex], dealerCards[state.value])
        }
    }

    /**
     * position is the card's index in dealerCards, and count is the number of dealers at bind
     * time, which picks the animation group.
     */
    class DealerCardClickListener(private val position: Int,
                                  private val layout: MotionLayout,
                                  private val cards: NewCarConfigDealerCards,
                                  private val count: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            synchronized(cards) {
                // Clearing every card's listener stops a second tap from starting another
                // transition while this one runs.
                cards.dealerCards.forEach { it.setOnClickListener(null) }

                // animationIds lists the three-dealer animations first, then the two-dealer ones, then the one-dealer one
                val index: Int = when (count) {
                    // Example: one dealer and position 0 give 5, the last entry, animate1_dealer1.
                    3 -> position
                    2 -> position + 3
                    1 -> position + 5
                    else -> position
                }

                // Positions 0 to 2 map to the enum's first three constants in declaration order.
                cards.stateChangeHandler?.invoke(State.values()[position])
                cards.animateToState(cards.dealerCardsMotionLayout as MotionLayout, cards.animationIds[index], layout)
            }
        }
    }

    /**
     * If the details or their dealer are null, the card is left untouched, so it stays GONE from
     * the earlier hide.
     */
    private fun bindDealerCard(context: Context, visibility: Int, card: MotionLayout, dealerDetails: DealerContactDetails?, chooseDealerHandler: ((DealerContactDetails) -> Unit)?) {
        if (dealerDetails == null) return
        val dealer = dealerDetails.dealer

        if (dealer != null) {
            card.visibility = visibility
            card.findViewById<TextView>(R.id.dealerCardDealerName).text = dealer.name

            val overallRatingScore = dealer.overallRatingScore
            if (overallRatingScore != null) {
                // The score is divided by 100, e.g. 450 becomes 4.5 stars and the text "4.5".
                val rating = (overallRatingScore.toFloat() / 100f)
                card.findViewById<RatingBar>(R.id.dealerCardRatingBar).rating = rating
                card.findViewById<TextView>(R.id.dealerCardRatingText).text = rating.toString()
            } else {
                card.findViewById<RatingBar>(R.id.dealerCardRatingBar).rating = 0f
                card.findViewById<TextView>(R.id.dealerCardRatingText).text = ""
            }

            val reviews = dealer.numberOfReviews
            if (reviews != null) {
                // The review count picks the plural form and is also formatted into it as text.
                card.findViewById<TextView>(R.id.reviews).text = context.resources.getQuantityString(BaseR.plurals.numberOfReviews, reviews, reviews.toString())
            } else card.findViewById<TextView>(R.id.reviews).text = context.getString(R.string.no_reviews_yet)

            // Without a distance the view is hidden, so the card shows no empty distance line.
            if (dealer.formattedDistanceInMilesFromUser != null) {
                card.findViewById<TextView>(R.id.dealerCardDistance).visibility = View.VISIBLE
                card.findViewById<TextView>(R.id.dealerCardDistance).text = dealer.formattedDistanceInMilesFromUser
            } else {
                card.findViewById<TextView>(R.id.dealerCardDistance).visibility = View.GONE
            }

            card.findViewById<ContainedImageView>(R.id.dealerCardBannerImage).loadBitmap(dealer.dealerLogo)
            // The handler is read when this binding runs, so a later setup call that replaces it
            // takes effect only after the cards are bound again.
            card.findViewById<Button>(R.id.dealerCardGetCarButton).setOnClickListener { chooseDealerHandler?.invoke(dealerDetails) }
        }
    }

    /**
     * The completion listener replaces any earlier one on the parent and fires on every completed
     * transition of it, including later ones.
     */
    private fun animateToState(motionLayout: MotionLayout, stateId: Int, card: MotionLayout) {
        motionLayout.transitionToState(stateId)

        motionLayout.setTransitionListener(onTransitionCompleted = { layout, _ ->
            motionLayout.findViewById<TextView>(R.id.selectAnotherDealer).setOnClickListener { animateToStart(card, motionLayout, stateId) }

            if (layout.currentState == stateId) card.transitionToEnd()
            else {
                // The parent finished somewhere other than the target, so every card is shown
                // again and the prompt texts are restored.
                bindDealers(motionLayout.context, State.NONE_SELECTED)
                motionLayout.findViewById<TextView?>(R.id.pickADealer)?.text = motionLayout.context.getString(BaseR.string.pick_a_dealer)
                motionLayout.findViewById<TextView?>(R.id.pickADealerDescription)?.text = motionLayout.context.getString(BaseR.string.seal_the_deal)
            }
        })
    }

    /**
     * stateId tells which dealer-count group the selection came from, so the parent can be routed
     * through the matching start state.
     */
    private fun animateToStart(card: MotionLayout, motionLayout: MotionLayout, stateId: Int) {
        card.transitionToStart()

        card.setTransitionListener(onTransitionCompleted = { _, trigger ->
            if (trigger == R.id.start) {
                // The two-dealer and one-dealer selections first move the parent to their own
                // start state and detach this card's listener.
                if (stateId == R.id.animate1_dealer2 || stateId == R.id.animate2_dealer2) {
                    motionLayout.transitionToState(R.id.twoDealerStart)
                    card.setTransitionListener(onTransitionCompleted = null)
                } else if (stateId == R.id.animate1_dealer1) {
                    motionLayout.transitionToState(R.id.oneDealerStart)
                    card.setTransitionListener(onTransitionCompleted = null)
                }

                // In every group the selection is cleared, and the parent is sent to its start,
                // which triggers the rebind path in animateToState.
                stateChangeHandler?.invoke(State.NONE_SELECTED)
                motionLayout.transitionToStart()
            }
        })
    }

    /**
     * List order gives the card positions 0, 1 and 2 that the State values and click listeners
     * rely on.
     */
    class DealerCardsInitializer(private val cards: NewCarConfigDealerCards) {
        fun buildDealerCards(): List<MotionLayout> {
            return listOf(
                    cards.cardOne as MotionLayout,
                    cards.cardTwo as MotionLayout,
                    cards.cardThree as MotionLayout)
        }
    }

    object AnimationIdsInitializer {
        /**
         * Order matters: DealerCardClickListener and bindDealers offset into this list by dealer
         * count (0, 3, 5).
         */
        fun buildAnimationIds(): List<Int> {
            // Indices 0 to 2 serve three dealers, 3 and 4 serve two, and 5 serves one.
            return listOf(
                    R.id.animate1_dealer3,
                    R.id.animate2_dealer3,
                    R.id.animate3_dealer3,
                    R.id.animate1_dealer2,
                    R.id.animate2_dealer2,
                    R.id.animate1_dealer1)
        }
    }
}
