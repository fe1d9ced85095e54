/*
 * Binds the assets of an in-search native ad into a results-list item view, and sends each tapped
 * asset to the presenter by its asset name. Each setter fills one view and attaches its click
 * listener only when given a non-null value, so an asset passed as null keeps whatever the view
 * showed before. reset clears text, images, listeners and media, restores the default action
 * colors and hides the ad. loadCTAAnimation later inverts the action button's background and text
 * colors. setPresenter must be called before any view is tapped.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.results.insearch.InSearchAsset
import uk.co.zalbezo.androidconsumersearch.ui.results.insearch.InSearchPresenter

/**
 * All views are looked up once from the optional root; if view is null every reference is null and
 * the methods that touch views do nothing.
 */
class InSearchResultHolder(val view: View?) {

    val inSearchAdLayout = view?.findViewById(R.id.inSearchAdLayout) as FrameLayout?
    private val customAdView = view?.findViewById<View>(R.id.customInSearchAdView)
    private val mediaView = view?.findViewById(R.id.inSearchMediaView) as MediaView?
    private val imageView = view?.findViewById(R.id.inSearchImage) as ImageView?
    private val logoView = view?.findViewById(R.id.inSearchLogo) as ImageView?

    private val titleView = view?.findViewById(R.id.inSearchTitle) as TextView?
    private val bodyView = view?.findViewById(R.id.inSearchBody) as TextView?
    private val makeView = view?.findViewById(R.id.inSearchMake) as TextView?
    private val actionLayout = view?.findViewById<View>(R.id.inSearchActionLayout)
    private val actionTextView = view?.findViewById(R.id.inSearchActionText) as TextView?
    private val adTypeTextView = view?.findViewById(R.id.inSearchAdTypeText) as TextView?
    private val actionTextArrow = view?.findViewById(R.id.inSearchActionTextArrow) as ImageView?
    var pageNumber = -1
    var nativeCustomTemplateAd: NativeCustomFormatAd? = null

    /**
     * Because this is lateinit, any click handler below throws
     * UninitializedPropertyAccessException if it fires before setPresenter has run.
     */
    private lateinit var presenter: InSearchPresenter

    fun setPresenter(presenter: InSearchPresenter) {
        this.presenter = presenter
    }

    /**
     * The animated value is an ARGB color int produced by ArgbEvaluator, not a resource id; each
     * frame repaints the action layout and sets its click listener again.
     */
    private fun onBackgroundColorAnimated(animator: ValueAnimator) {
        val colorId = animator.animatedValue as Int
        setActionLayoutColor(colorId)
    }

    private fun onActionColorAnimated(animator: ValueAnimator) {
        val colorId = animator.animatedValue as Int
        actionTextView?.setTextColor(colorId)
        actionTextArrow?.setColorFilter(colorId)
    }

    /**
     * The action layout and the action text both report the CTA asset, so a tap on either counts
     * as the same click.
     */
    private fun onActionLayoutClick(view: View?) {
        presenter.performClickForAsset(InSearchAsset.CTA.assetName)
    }

    private fun onActionTextClick(view: View?) {
        presenter.performClickForAsset(InSearchAsset.CTA.assetName)
    }

    private fun onAdTypeClick(view: View?) {
        presenter.performClickForAsset(InSearchAsset.TYPE.assetName)
    }

    private fun onBodyClick(view: View?) {
        presenter.performClickForAsset(InSearchAsset.BODY.assetName)
    }

    private fun onImageClick(view: View?) {
        presenter.performClickForAsset(InSearchAsset.IMAGE.assetName)
    }

    private fun onLogoClick(view: View?) {
        presenter.performClickForAsset(InSearchAsset.LOGO.assetName)
    }

    private fun onMakeClick(view: View?) {
        presenter.performClickForAsset(InSearchAsset.NAME.assetName)
    }

    private fun onTitleClick(view: View?) {
        presenter.performClickForAsset(InSearchAsset.TITLE.assetName)
    }

    /**
     * A null drawable is ignored rather than clearing the logo, so only reset removes a previous
     * one; the click listener is attached only when a drawable is shown.
     */
    fun setLogoDrawable(logoDrawable: Drawable?) {
        logoDrawable?.let {
            if (logoView != null) {
                logoView.setImageDrawable(it)
                logoView.setOnClickListener { onLogoClick(it) }
            }
        }
    }

    fun setImageDrawable(imageDrawable: Drawable?) {
        imageDrawable?.let {
            if (imageView != null) {
                imageView.setImageDrawable(it)
                imageView.setOnClickListener { onImageClick(it) }
            }
        }
    }

    /**
     * The make, action, type, title and body setters follow the same null rule: text and tap
     * handler are set only for a non-null string.
     */
    fun setMakeText(makeText: String?) {
        makeText?.let {
            makeView?.setText(it)
            makeView?.setOnClickListener { onMakeClick(it) }
        }
    }

    fun setActionText(actionText: String?) {
        actionText?.let {
            actionTextView?.setText(it)
            actionTextView?.setOnClickListener { onActionTextClick(it) }
        }
    }

    fun setAdTypeText(adTypeText: String?) {
        adTypeText?.let {
            adTypeTextView?.setText(it)
            adTypeTextView?.setOnClickListener { onAdTypeClick(it) }
        }
    }

    fun setTitle(title: String?) {
        title?.let {
            titleView?.setText(it)
            titleView?.setOnClickListener { onTitleClick(it) }
        }
    }

    fun setBodyText(bodyText: String?) {
        bodyText?.let {
            bodyView?.setText(it)
            bodyView?.setOnClickListener { onBodyClick(it) }
        }
    }

    fun setHolderVisibility(visibility: Int) {
        customAdView?.visibility = visibility
    }

    private fun clearViews() {
        // The casts hold because this list holds only TextViews; clearing the listeners stops a
        // reused holder from reporting clicks for the previous ad.
        listOf<View?>(titleView, bodyView, makeView, actionTextView, adTypeTextView).forEach {
            it?.let {
                (it as TextView).text = null
                it.setOnClickListener(null)
            }
        }

        listOf<View?>(logoView, imageView).forEach {
            it?.let {
                (it as ImageView).setOnClickListener(null)
                it.setImageDrawable(null)
            }
        }
    }

    /**
     * This is the only place the action layout gets a click listener, so it becomes tappable only
     * once the background animation starts updating.
     */
    private fun setActionLayoutColor(colorId: Int) {
        actionLayout?.setBackgroundColor(colorId)
        actionLayout?.setOnClickListener { onActionLayoutClick(it) }
    }

    fun addMediaView(mediaContent: MediaContent?) {
        mediaContent?.let {
            mediaView?.setMediaContent(it)
        }

    }

    /**
     * The colors set here match the animation's start values (white background, action-colored
     * text and arrow), so a later loadCTAAnimation begins without a jump.
     */
    fun reset() {
        clearViews()
        mediaView?.removeAllViews()

        view?.let {
            actionTextView?.setTextColor(ContextCompat.getColor(it.context, R.color.ui_action))
            actionLayout?.setBackgroundColor(ContextCompat.getColor(it.context, R.color.ui_white))
        }
        actionTextArrow?.let { it.setColorFilter(ContextCompat.getColor(it.context, R.color.ui_action)) }

        // The holder is left GONE, so callers must call setHolderVisibility(View.VISIBLE) to show
        // the ad again.
        setHolderVisibility(View.GONE)
    }

    /**
     * Nothing happens if view is null. After a 3000 ms delay both animations run together for 300
     * ms: the background goes from white to the action color while the text and arrow go from the
     * action color to white.
     */
    fun loadCTAAnimation() {
        view?.resources?.let {
            val from = it.getColor(R.color.ui_white, null)
            val to = it.getColor(R.color.ui_action, null)
            val backgroundColorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), *arrayOf(from, to))
            backgroundColorAnimation.duration = 300 // milliseconds
            backgroundColorAnimation.startDelay = 3000
            backgroundColorAnimation.addUpdateListener { onBackgroundColorAnimated(it) }

            val actionColorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), *arrayOf(to, from))
            actionColorAnimation.duration = 300 // milliseconds
            actionColorAnimation.startDelay = 3000
            actionColorAnimation.addUpdateListener { onActionColorAnimated(it) }

            AnimatorSet().apply {
                // run text_color_change and background_color change at the same time
                play(backgroundColorAnimation).with(actionColorAnimation)
                start()
            }
        }
    }

}
