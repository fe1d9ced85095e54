/*
 * Pairs one advert kind with a selection flag that can be changed in place.
 */
package uk.co.zalbezo.androidconsumersearch.developer

data class AdvertTypeItem(
    val advertSelection: AdvertSelection,
    var isSelected: Boolean
)
