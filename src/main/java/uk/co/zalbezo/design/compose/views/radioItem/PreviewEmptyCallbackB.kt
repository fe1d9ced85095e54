/*
 * A no-op callback object, passed to the bordered error preview item.
 */
package uk.co.zalbezo.design.compose.views.radioItem

internal object PreviewEmptyCallbackB : () -> Unit {

	override fun invoke() = Unit
}
