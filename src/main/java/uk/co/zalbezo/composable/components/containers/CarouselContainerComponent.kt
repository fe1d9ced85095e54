/*
 * Turns a carousel schema into a horizontally scrolling RecyclerView whose items are child
 * components built from the schema's items. onCreateView hands those children to ComponentAdapter,
 * which makes one view per child. When the schema carries swipe tracking data, it also attaches a
 * FirstXScrollListener that reports one swipe action through the tree scope's action listener once
 * the user has scrolled far enough.
 */
package uk.co.zalbezo.composable.components.containers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ComponentFactory
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ComponentTreeScope
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.multiplatform.composable.schema.Schema11
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

public class CarouselContainerComponent(
    schema: Schema11.Component.Carousel,
    factory: ComponentFactory = KoinJavaComponent.get(ComponentFactory::class.java),
) : Component(schema) {

    private val carousel: Schema11.Component.Carousel = schema
    /**
     * Children are created once, at construction, so every RecyclerView made by onCreateView shows
     * the same component instances.
     */
    val children = schema.items.map { factory.fromComponentData(it) }
    private val swipeTrackData: Schema11.TrackingData? = carousel.swipeTrackData

    override val modifiers: Schema12.Modifiers?
        get() = carousel.modifiers

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
    ): View {
        val adapter = ComponentAdapter(children, screenScope, componentTreeScope)
        val dimenSize = screenScope.context.resources.getDimensionPixelSize(R.dimen.x_small_padding)
        return RecyclerView(screenScope.context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            setPadding(0, dimenSize, 0, dimenSize)
            // Turning off clipping lets items draw into the vertical padding instead of being cut
            // off at its edge.
            clipChildren = false
            clipToPadding = false

            swipeTrackData?.let { trackData ->
                FirstXScrollListener.trackOn(this, 50) {
                    componentTreeScope.onActionListener(
                        ComponentAction(
                            CommonActions.TRACK_SWIPE.uri,
                            trackData.trackingIdentifier,
                            null,
                            null,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Each child's view is built whole in onCreateViewHolder, so binding has nothing to do.
     */
    class ComponentAdapter(
        private val items: List<Component>,
        private val screenScope: ScreenScope,
        private val componentTreeScope: ComponentTreeScope,
    ) : RecyclerView.Adapter<ViewHolder>() {

        class ComponentViewHolder(itemView: View) : ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            /**
             * viewType is the position, so it indexes straight into items; a holder of one type is
             * only reused for the same position, so one child's view is never handed to another
             * child.
             */
            val view = items[viewType].createView(screenScope, componentTreeScope)
            return ComponentViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // noop
        }

        // The view type is the item's position, so each item gets its own view
        override fun getItemViewType(position: Int): Int {
            return position
        }
    }

    class FirstXScrollListener private constructor(private val triggerThreshold: Int, val callback: () -> Unit) : RecyclerView.OnScrollListener() {

        private var scrolledDistance = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // dx is positive when scrolling toward the end and negative when scrolling back, so
            // scrolling back lowers the total; for example, dx of 30 then 25 gives 55, which
            // passes a threshold of 50.
            scrolledDistance += dx
            if (scrolledDistance > triggerThreshold) {
                // The listener is removed before the callback, so later scroll events cannot fire
                // it again for this view.
                recyclerView.removeOnScrollListener(this)
                callback()
            }
        }

        companion object {

            fun trackOn(
                view: RecyclerView,
                detectionThreshold: Int,
                callback: () -> Unit,
            ) {
                view.addOnScrollListener(
                    FirstXScrollListener(detectionThreshold, callback),
                )
            }
        }
    }
}
