/*
 * Backs a grid of photo slots with a list of PAYGO_IMAGE_LIMIT entries, where null marks an empty
 * slot. setImageItems fills the list. onBindViewHolder draws each slot from the cached bitmap for
 * its file path. onItemMove reorders filled slots when ItemTouchHelperCallback reports a drag.
 * User actions leave through three optional handlers that the owner sets: remove returns the
 * position to redraw, move reports the reorder, and failed reports a tapped item that has an
 * error.
 */
package uk.co.zalbezo.androidconsumersearch.sell

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.persistence.cache.ATCacheManager
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.ImagePickerFragment
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.util.imageupload.ATIntentPicker
import uk.co.zalbezo.androidconsumersearch.util.imageupload.PolaImageItem

internal class ImagePickerRecyclerViewAdapter(
    val fragment: ImagePickerFragment,
    private val imageCache: ATCacheManager?,
    val eventBus: EventBus?,
    val channel: Channel?
) : RecyclerView.Adapter<ImageViewHolder>(),
    ItemTouchHelperAdapter {

    private var removeImageHandler: ((String) -> Int)? = null
    private var moveImageHandler: ((Int, Int) -> Unit)? = null
    private var failedImageHandler: ((String) -> Unit)? = null

    /**
     * The list is always exactly PAYGO_IMAGE_LIMIT long, so getItemCount never changes.
     * setImageItems overwrites slots in place and never resizes the list.
     */
    private val items: MutableList<PolaImageItem?> = MutableList(PAYGO_IMAGE_LIMIT) { null }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val cellLayout = when (viewType) {
            MAIN_IMAGE_CELL -> R.layout.photo_selection_main_cell
            else -> R.layout.photo_selection_standard_cell
        }

        val view = LayoutInflater.from(parent.context).inflate(cellLayout, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.removeImage?.visibility = View.GONE

        val imageItem = items[position]
        if (imageItem != null) {
            // Clears state that a recycled holder may still carry from another slot. bindBitmap
            // restores it only when the cache holds a bitmap for this path, so an item with no
            // cached bitmap shows no image and has no remove listener.
            holder.imageView?.setImageBitmap(null)
            holder.filePath = null
            holder.removeImage?.setOnClickListener(null)
            (imageCache
                ?.getBitmapFromCache(imageItem.filePath)
                ?.bitmap as? Bitmap)
                ?.let { bitmap -> bindBitmap(bitmap, holder, position) }

            holder.loadingSpinner?.visibility = when (imageItem.isUploading) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            holder.removeImage?.visibility = View.VISIBLE
        } else {
            holder.imageView?.setImageBitmap(null)
            holder.removeImage?.visibility = View.GONE
            holder.loadingSpinner?.visibility = View.GONE
        }

        // Only the first null slot shows the add icon. When all slots are filled,
        // findFirstEmptySlot returns -1, which matches no position, so no slot shows it.
        holder.addImage?.visibility = when (position) {
            findFirstEmptySlot() -> View.VISIBLE
            else -> View.GONE
        }

        holder.imageCell?.setOnClickListener(createCellClickListener(imageItem))
        holder.imageAlert?.visibility = when (imageItem?.hasError) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // Keep images cropped to 4:3 ratio
        holder.imageView?.post {
            // Posted so that the width is read after layout. The height is the width times 0.75,
            // so a width of 400 px gives 300 px; if there is no ImageView, the height is 0.
            val cameraIconWidth = holder.imageView?.measuredWidth

            val params = holder.imageCell?.layoutParams
            params?.height = cameraIconWidth?.let { (it * 0.75).toInt() } ?: 0
            holder.imageCell?.requestLayout()
        }
    }

    private fun bindBitmap(bitmap: Bitmap, holder: ImageViewHolder, position: Int) {
        holder.imageView?.setImageBitmap(bitmap)
        holder.removeImage?.visibility = View.VISIBLE
        holder.filePath = items[position]?.filePath
        // The click reads holder.filePath when the click happens, not when the listener is set, so
        // a later rebind of this holder changes which path is removed.
        holder.removeImage?.setOnClickListener {
            LinkTracker.trackPolaRemovePhoto(
                eventBus,
                channel,
                false
            )
            notifyImageRemoved(holder.filePath)
        }
    }

    private fun findFirstEmptySlot(): Int
        = items.indexOfFirst { it == null }

    /**
     * An empty slot opens the photo picker, and an item with an error passes its path to the
     * failed handler. Any other item gets null, so tapping a filled cell without an error does
     * nothing.
     */
    private fun createCellClickListener(imageItem: PolaImageItem?): View.OnClickListener? {
        return when {
            imageItem == null -> View.OnClickListener {
                LinkTracker.trackPolaAddPhoto(eventBus, channel, false)
                ATIntentPicker.startPickerForPhotos(fragment, true)
            }

            imageItem.hasError -> View.OnClickListener { failedImageHandler?.invoke(imageItem.filePath) }
            else -> null
        }
    }

    /**
     * The removal event fires even with no handler set; the handler returns the position to
     * refresh.
     */
    private fun notifyImageRemoved(path: String?) {
        if (path == null) {
            return
        }

        eventBus?.activateSystemEvent(SystemEvent.POLA_IMAGE_REMOVED)

        removeImageHandler?.also { handler ->
            notifyItemChanged(handler.invoke(path))
        }
    }

    fun setRemoveImageHandler(removeImageHandler: (String) -> Int) {
        this.removeImageHandler = removeImageHandler
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> MAIN_IMAGE_CELL
            else -> STANDARD_IMAGE_CELL
        }
    }

    /**
     * Copies the first PAYGO_IMAGE_LIMIT entries. A shorter list leaves the remaining slots null
     * (empty), and entries past the limit are dropped. Each slot is notified separately, even if
     * it did not change.
     */
    fun setImageItems(imageItems: List<PolaImageItem?>) {
        repeat(PAYGO_IMAGE_LIMIT) { position ->
            items[position] = imageItems.getOrNull(position)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // A drag that involves an empty slot returns true but leaves the list unchanged.
        items[fromPosition] ?: return true
        items[toPosition] ?: return true

        // Adjacent swaps shift the run between the two positions by one. Moving 1 to 3 swaps (1,2)
        // and then (2,3), so the item lands at 3 and the old items at 2 and 3 move to 1 and 2.
        when {
            fromPosition < toPosition ->
                for (i in fromPosition until toPosition) {
                    Collections.swap(items, i, i + 1)
                }

            else ->
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(items, i, i - 1)
                }
        }

        LinkTracker.trackPolaRearrangePhotos(eventBus, channel)
        // The list is reordered before notifyItemMoved and the move handler run, so both see the
        // new order.
        notifyItemMoved(fromPosition, toPosition)
        moveImageHandler?.invoke(fromPosition, toPosition)
        return true
    }

    fun setMoveImageHandler(moveImageHandler: ((fromPosition: Int, toPosition: Int) -> Unit)) {
        this.moveImageHandler = moveImageHandler
    }

    fun setFailedImageSelectedHandler(failedImageSelectedHandler: (String) -> Unit) {
        this.failedImageHandler = failedImageSelectedHandler
    }
}
