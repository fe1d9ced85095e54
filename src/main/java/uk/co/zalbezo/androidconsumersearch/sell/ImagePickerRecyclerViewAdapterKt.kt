/*
 * Shared slot count and view-type ids for the photo picker adapter.
 */
@file:JvmName("ImagePickerRecyclerViewAdapterKt")

package uk.co.zalbezo.androidconsumersearch.sell

const val PAYGO_IMAGE_LIMIT = 100
const val MAIN_IMAGE_CELL = 0
const val STANDARD_IMAGE_CELL = 1
