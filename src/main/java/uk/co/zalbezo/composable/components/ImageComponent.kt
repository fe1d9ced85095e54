/*
 * Builds an image view from an image schema component. It picks a light and a dark variant, sets
 * the width and aspect ratio from the image data, reads the current theme through Koin, and hands
 * the chosen variant to the image loader, which either shows it or hides the view. The nested
 * ATImage derives its height from its measured width whenever an aspect ratio is set, so the width
 * rules and the ratio together fix the displayed size. Alignment is applied last and replaces the
 * gravity from ATImage's default layout params.
 */
package uk.co.zalbezo.composable.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.ui.theme.ThemeController
import uk.co.zalbezo.composable.ComposableImageLoader
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class ImageComponent(
    private val schema: Schema12.Component.Image
) : Component(schema) {

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        val imageView = ATImage(screenScope.context)

        val image = schema.image.toTypedImage()
        // Falls back to the light image when no dark one is given, so both variants are always
        // present.
        val darkModeImage = (schema.darkImage ?: schema.image).toTypedImage()

        // Make the image full width if it's a resizable image or a URL image with a known aspect ratio.
        if (image.data?.url?.url?.contains("resize") == true) {
            // Changing layoutParams in place works because ATImage's init always installs
            // LinearLayout params, so they are never null here.
            imageView.layoutParams.width = MATCH_PARENT
        } else if (
            image.data?.aspectRatio != null &&
            image.type == "URL"
        ) {
            // A URL image with a known ratio can fill the width because onMeasure then sets the
            // matching height; any other image keeps WRAP_CONTENT.
            imageView.layoutParams.width = MATCH_PARENT
        }

        image.data?.aspectRatio?.let {
            imageView.aspectRatio = it.toDouble()
            // adjustViewBounds is turned off so the height comes from the ratio in onMeasure
            // rather than from the drawable's own bounds.
            imageView.adjustViewBounds = false
            imageView.clipToOutline = true
        }

        imageView.contentDescription = schema.altText

        val themeController: ThemeController = KoinJavaComponent.get(
            ThemeController::class.java,
            parameters = { parametersOf(imageView.resources) }
        )

        val fetcher = ComposableImageLoader.injected(imageView.context)
        // The variant is chosen once, at creation, from the theme state at that moment.
        fetcher.applyOrHideComponentImage(
            imageView = imageView,
            typedImage = if (themeController.isDarkModeEnabled())
                darkModeImage
            else
                image,
            backgroundColor = CommonModels.Color(
                schema.loadingBackgroundColor.light,
                schema.loadingBackgroundColor.dark
            )
        )

        schema.alignment?.let {
            imageView.applyAlignment(it.name)
        }

        return imageView
    }

    private fun AppCompatImageView.applyAlignment(alignment: String) {
        // The cast holds because ATImage's init sets LinearLayout.LayoutParams; "Leading" maps to
        // START and every other alignment name centres horizontally.
        layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
            gravity = when (alignment) {
                "Leading" -> Gravity.START
                else -> Gravity.CENTER_HORIZONTAL
            }
        }
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

    class ATImage
        @JvmOverloads
        constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
        ) : AppCompatImageView(context, attrs, defStyleAttr),
            Modifiable {

            /**
             * Width-to-height ratio used to derive the view's height from its measured width.
             *
             * If this is null, the height measure spec is left unchanged.
             */
            var aspectRatio: Double? = null

            init {
                // Defaults are WRAP_CONTENT with CENTER gravity; onCreateView may widen this to
                // MATCH_PARENT and applyAlignment may replace the gravity.
                layoutParams = LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT
                ).also { it.gravity = Gravity.CENTER }

                adjustViewBounds = true
                clipToOutline = true
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // Example: a width spec of 300 px and an aspectRatio of 1.5 give an exact height
                // of 200 px, with any fraction truncated by toInt; the width spec's mode is not
                // checked.
                val newHeightMeasureSpec = aspectRatio?.let { aspectRatio ->
                    MeasureSpec.makeMeasureSpec(
                        (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt(),
                        MeasureSpec.EXACTLY
                    )
                }

                super.onMeasure(widthMeasureSpec, newHeightMeasureSpec ?: heightMeasureSpec)
            }

            override fun setVisible(isVisible: Boolean) {
                // GONE rather than INVISIBLE, so a hidden image takes no layout space.
                visibility = if (isVisible) VISIBLE else GONE
            }
        }
}
