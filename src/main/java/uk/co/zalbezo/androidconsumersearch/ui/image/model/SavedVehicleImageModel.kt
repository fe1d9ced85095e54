/*
 * Image model whose equality and hash depend only on the advert ID, so two models for one advert
 * match even when their URLs differ.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.model

import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.StandardImageModel

class SavedVehicleImageModel(
    url: String,
    private val advertId: String
) : StandardImageModel(url) {

    override fun equals(other: Any?): Boolean {
        return if (other is SavedVehicleImageModel) {
            this.advertId == other.advertId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return advertId.hashCode()
    }
}
