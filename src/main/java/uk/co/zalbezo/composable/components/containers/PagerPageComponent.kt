/*
 * Wraps one page of a pager by building its single child through the factory at construction and
 * returning that child's view as its own. It exposes the page's tracking data and tracks, which
 * PagerComponent reads on page changes. Equality and hash code depend only on the schema, so pages
 * built from equal schemas compare equal even though their built content is distinct.
 */
package uk.co.zalbezo.composable.components.containers

import android.view.View

import org.koin.java.KoinJavaComponent

import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

open class PagerPageComponent(
    private val schema: Schema12.Component.Page,
    factory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java)
) : Component(schema) {

    private val content = factory.fromComponentData(schema.component)
    val trackingData: Schema12.TrackingData? = schema.trackingData
    val tracks: Schema12.Tracks? = schema.tracks

    override val modifiers: Schema12.Modifiers?
        get() = null

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        return content.createView(screenScope, componentTreeScope)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime class match is required, so a subclass instance never equals a plain
        // PagerPageComponent.
        if (javaClass != other?.javaClass) return false

        other as PagerPageComponent

        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        return schema.hashCode()
    }
}
