package uk.co.zalbezo.androidconsumersearch.ui.image.decode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.util.imageupload.DecodedImage
import java.io.FileDescriptor
import java.io.InputStream

object ImageDecoder {

    private fun resolveContext(contextLazy: Lazy<Context>): Context {
        return contextLazy.value
    }

    @JvmStatic
    fun decodeFromDescriptor(fileDescriptor: FileDescriptor?): Bitmap? {
        // BitmapFactory returns null when the descriptor cannot be decoded.
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, null)
    }

    fun decodeFromResource(@DrawableRes drawableId: Int): Bitmap? {
        // The context comes from Koin on each call, so a Context must be registered before this
        // runs; a missing resource id gives null rather than a bitmap.
        val context: Context = resolveContext(KoinJavaComponent.inject(Context::class.java))
        return AppCompatResources.getDrawable(context, drawableId)?.toBitmap()
    }

    /**
     * Decodes encoded image bytes; width and height are those of the decoded bitmap, and all three
     * are null when the bytes are not an image.
     */
    @JvmStatic
    fun decodeFile(data: ByteArray): DecodedImage {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        return DecodedImage(bitmap, bitmap?.width, bitmap?.height)
    }

    fun decodeStream(data: InputStream?) : Bitmap? {
        return BitmapFactory.decodeStream(data, null, null)
    }
}
