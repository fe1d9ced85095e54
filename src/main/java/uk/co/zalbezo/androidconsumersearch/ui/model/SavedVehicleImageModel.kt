/*
 * Saved-vehicle image model compared and hashed by advert ID alone, so models with different URLs
 * but the same advert are equal.
 */
package uk.co.zalbezo.androidconsumersearch.ui.model

import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.StandardImageModel

class SavedVehicleImageModel(
    url: String,
    val advertId: String
) : StandardImageModel(url) {

    override fun equals(other: Any?): Boolean {
        return if (other is SavedVehicleImageModel) {
            advertId == other.advertId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return advertId.hashCode()
    }
}
