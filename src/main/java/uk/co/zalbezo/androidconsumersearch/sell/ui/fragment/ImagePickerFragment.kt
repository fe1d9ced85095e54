/*
 * Shows the advert's photos in a three-column grid driven by BuildAdvertViewModel's image data and
 * sends every removal, drag, retry and new choice back to that view model. New photos come from
 * the system picker, opened on the OPEN_IMAGE_PICKER_INTENT event or once photo permission is
 * granted, and arrive in onActivityResult. The upload overlay, its counter and the drag hint are
 * recomputed on every change to the image data. Save leaves by one of two routes, depending on the
 * back stack.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import org.koin.android.ext.android.getKoin
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.persistence.cache.ATCacheManager
import uk.co.zalbezo.androidconsumersearch.sell.ImagePickerRecyclerViewAdapter
import uk.co.zalbezo.androidconsumersearch.sell.ItemTouchHelperCallback
import uk.co.zalbezo.androidconsumersearch.sell.R
import uk.co.zalbezo.androidconsumersearch.sell.databinding.FragmentImagePickerBinding
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelper
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.imageupload.ATIntentPicker
import uk.co.zalbezo.androidconsumersearch.util.imageupload.ImageIntentUriHelper
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper

/**
 * Lets the seller pick, order and remove the photos of the advert. The photos live in the
 * activity's BuildAdvertViewModel, which uploads each one as it is chosen.
 */
class ImagePickerFragment : BaseFragment() {

    private lateinit var binding: FragmentImagePickerBinding
    private lateinit var viewModel: BuildAdvertViewModel
    private var adapter: ImagePickerRecyclerViewAdapter? = null

    /** No cache bound means chosen photos show once the upload finishes, without a preview. */
    private val cache: ATCacheManager? by lazy { getKoin().getOrNull<ATCacheManager>() }

    /**
     * Only the picker event is subscribed, and onEvent ignores any other.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent> =
        mutableListOf(SystemEvent.OPEN_IMAGE_PICKER_INTENT)

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        if (event == SystemEvent.OPEN_IMAGE_PICKER_INTENT) {
            ATIntentPicker.startPickerForPhotos(this, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentImagePickerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the activity, so photos and uploads in progress survive leaving this
        // fragment.
        viewModel = ViewModelProvider(requireActivity()).get(BuildAdvertViewModel::class.java)

        // The cache may be null, and is passed as it is.
        val pickerAdapter = ImagePickerRecyclerViewAdapter(this, cache, eventBus, activity.getChannelFromIntent())
        // All three handlers are set before the adapter is attached, so every user action on the
        // grid reaches the view model: removal and retry by file path, moves by position.
        pickerAdapter.setRemoveImageHandler { filePath -> viewModel.imageRemoved(filePath) }
        pickerAdapter.setMoveImageHandler { from, to -> viewModel.imageMoved(from, to) }
        pickerAdapter.setFailedImageSelectedHandler { filePath -> viewModel.retryImageUpload(filePath) }
        adapter = pickerAdapter

        binding.imagesRecyclerView.layoutManager = GridLayoutManager(context, COLUMNS).apply {
            // The main photo spans the whole first row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With COLUMNS at 3, item 0 takes all three spans and later items one each, so
                // every row after the first holds three photos.
                override fun getSpanSize(position: Int) = if (position == 0) COLUMNS else 1
            }
        }
        binding.imagesRecyclerView.adapter = pickerAdapter
        // The touch callback is built on the same adapter, so drags act on the list being shown.
        ItemTouchHelper(ItemTouchHelperCallback(pickerAdapter)).attachToRecyclerView(binding.imagesRecyclerView)

        binding.infoButton.setOnClickListener {
            // GONE rather than INVISIBLE, so the hidden panel frees its space.
            binding.infoPanel.visibility =
                if (binding.infoPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.saveButton.setOnClickListener { onSaveClicked() }

        // Fills the grid at once from the current data, if there is any, before the observer is
        // attached.
        viewModel.getImageItemsData()?.let { pickerAdapter.setImageItems(it) }
        // Each update replaces the whole image list, treating null as empty.
        viewModel.observeImageData(viewLifecycleOwner, Observer { images ->
            pickerAdapter.setImageItems(images ?: emptyList())
            // Counted afresh on each update, e.g. 2 uploading shows the overlay with the plural
            // text for 2, while 0 hides it.
            val uploading = viewModel.numberOfImagesUploading()
            binding.photosUploadingOverlay.visibility = if (uploading > 0) View.VISIBLE else View.GONE
            binding.photosUploadingText.text = resources.getQuantityString(
                R.plurals.dialog_title_uploading_photos, uploading, uploading
            )
            // The reorder hint shows only with two or more photos; a null list counts as none.
            binding.dragToOrderText.visibility = if ((images?.size ?: 0) > 1) View.VISIBLE else View.GONE
        })
    }

    /**
     * Back to the advert: the one under this picker when there is one, otherwise a new one (the
     * journey that starts with photos).
     */
    private fun onSaveClicked() {
        val fragmentManager = parentFragmentManager
        // e.g. a count of 2 pops back, while 0 or 1 calls showBuildYourAdvert instead.
        if (fragmentManager.backStackEntryCount > 1) {
            FragmentHelper.popBackStack(fragmentManager)
        } else {
            activity.showBuildYourAdvert()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Once detached, the result is dropped.
        val activity = activity ?: return
        // Other request codes and cancelled picks are ignored.
        if (requestCode != ATIntentPicker.SELECT_PHOTO || resultCode != Activity.RESULT_OK) {
            return
        }
        val images = ImageIntentUriHelper(activity).getImageForResult(data)
        // Images without a file path are dropped; those with a bitmap are cached under their path
        // first, so a preview is stored before the upload starts.
        val filePaths = images.mapNotNull { image ->
            image.filePath?.also { path ->
                image.bitmap?.let { ImageDownloadHelper.addBitmapToCache(cache, path, it) }
            }
        }
        // An empty result, e.g. when no image has a path, sends nothing to the view model.
        if (filePaths.isNotEmpty()) {
            viewModel.imagesChosen(filePaths)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Opens the picker only when every requested permission was granted; an empty result, as
        // when the request is interrupted, counts as refused.
        if (requestCode == PermissionsHelper.PHOTO_ACCESS_PERMISSION_CALLBACK_CODE &&
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            ATIntentPicker.startPickerForPhotos(this, true)
        }
    }

    private companion object {
        /**
         * Grid width in spans; the first photo spans all of them.
         */
        const val COLUMNS = 3
    }
}
