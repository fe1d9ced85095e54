/*
 * Declares the image operations composable views rely on, where typedImage may be null only in the
 * apply-or-hide variant, and obtains an implementation from Koin.
 */
package uk.co.zalbezo.composable

import android.content.Context
import android.widget.ImageView
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels

interface ComposableImageLoader {
    fun applyComponentImage(
        imageView: ImageView,
        typedImage: CommonModels.TypedImage,
        fallbackResId: Int = R.drawable.image_not_available,
        backgroundColor: Int? = null
    )

    fun applyOrHideComponentImage(
        imageView: ImageView,
        typedImage: CommonModels.TypedImage?,
        backgroundColor: CommonModels.Color? = null
    )

    companion object {
        // Koin receives context as a parameter, so a ComposableImageLoader definition must be
        // registered before this is called or the lookup throws.
        fun injected(context: Context): ComposableImageLoader =
            KoinJavaComponent.get(ComposableImageLoader::class.java) { parametersOf(context) }
    }
}
