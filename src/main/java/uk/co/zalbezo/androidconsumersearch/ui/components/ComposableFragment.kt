/*
 * Renders one page of components described by a request. The arguments carry the request
 * descriptor, optional tracking, loading screen data and a scroll flag. onViewCreated builds a
 * data source and presenter from them and starts the presenter with the view model's kept screen.
 * The presenter then drives the view through the ComponentView callbacks: it adds components,
 * toggles the loading and error views and reports the loaded screen, which the view model keeps.
 * The presenter and binding exist only between view creation and destruction, so every callback
 * tolerates a null binding.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentComponentBinding
import uk.co.zalbezo.composable.ComponentScreen
import uk.co.zalbezo.composable.SessionContextManager
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.ScreenScope
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.domain.ComposablePresenter
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.composable.uri.LoadingScreenData
import uk.co.zalbezo.composable.views.ComponentView

/**
 * Shows one composable page: fetches it for its request descriptor, renders its components and
 * keeps the loaded screen in a view model, so a recreated view restores it without a new request.
 */
class ComposableFragment : Fragment(), ComponentView {

    companion object {
        private const val KEY_REQUEST = "composableRequestDescriptor"
        private const val KEY_TRACKING = "trackingBundle"
        private const val KEY_LOADING_DATA = "loadingScreenData"
        private const val KEY_SCROLL_TO_TOP = "scrollToTop"

        /**
         * The overloads serve Java callers. Null tracking falls back to the session channel at
         * view creation; null loading data reaches the presenter as null.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            composableRequestDescriptor: ComposableRequestDescriptor,
            tracking: ComponentTrackingBundle? = null,
            loadingScreenData: LoadingScreenData? = null,
            scrollToTop: Boolean = false
        ): ComposableFragment = ComposableFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_REQUEST, composableRequestDescriptor)
                putSerializable(KEY_TRACKING, tracking)
                putSerializable(KEY_LOADING_DATA, loadingScreenData)
                putBoolean(KEY_SCROLL_TO_TOP, scrollToTop)
            }
        }
    }

    /**
     * Scoped to the fragment rather than its view, so the kept screen survives view recreation.
     */
    private val viewModel by viewModel<ComposableFragmentViewModel>()

    /**
     * Null while no view exists, and cleared in onDestroyView so the views are not held once they
     * are gone.
     */
    private var binding: FragmentComponentBinding? = null
    private var presenter: ComposablePresenter? = null

    /**
     * Returns null when there are no arguments or the key is absent.
     */
    @Suppress("DEPRECATION")
    private fun <T> argument(key: String): T? = arguments?.getSerializable(key) as T?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentComponentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing descriptor is replaced with a default one so that set-up goes on instead of
        // stopping.
        val descriptor = argument<ComposableRequestDescriptor>(KEY_REQUEST) ?: ComposableRequestDescriptor("")
        // Without a bundle from the caller, tracking uses the session's channel with unknown names.
        val trackingBundle = argument<ComponentTrackingBundle>(KEY_TRACKING)
            ?: ComponentTrackingBundle.withChannel(KoinJavaComponent.get<SessionContextManager>(SessionContextManager::class.java).currentChannel)

        // The data source and presenter are rebuilt on every view creation; the data source uses
        // the channel of the tracking bundle chosen above.
        val dependencyFactory = ComposableDependencyFactory.forFragment(this, tag)
        val dataSource = dependencyFactory.buildDataSource(descriptor, trackingBundle.channel)
        presenter = dependencyFactory.buildPresenter(this, dataSource, trackingBundle, null)

        // The error view starts hidden; showErrorState reveals it and the next load hides it
        // again.
        binding?.componentFragmentErrorView?.root?.visibility = View.GONE
        binding?.componentFragmentErrorView?.componentViewErrorButton?.setOnClickListener {
            presenter?.onErrorBackButtonClicked()
        }
        // Passing the view model's screen lets the presenter restore it instead of requesting
        // again. It is null on the first view, which makes a full load.
        presenter?.start(viewModel.componentScreen, argument(KEY_LOADING_DATA))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the presenter keeps later calls, such as reloadPage, from reaching a presenter
        // whose view is gone.
        presenter = null
        binding = null
    }

    /**
     * Drops the kept screen and loads the page again from its source.
     */
    fun reloadPage() {
        // Clearing the kept screen first means a later view recreation also loads afresh instead
        // of restoring the old screen.
        viewModel.componentScreen = null
        // Started with no arguments, unlike in onViewCreated. Nothing happens while there is no
        // view, as the presenter is then null.
        presenter?.start()
    }

    /**
     * Stored on the container view, so a value set with no view is lost and reads give null.
     */
    override var onActionListener: ((Component.ComponentAction) -> Unit)?
        get() = binding?.componentFragmentContainer?.onActionListener
        set(value) {
            binding?.componentFragmentContainer?.onActionListener = value
        }

    override fun addComponent(component: Component, screenScope: ScreenScope) {
        binding?.componentFragmentContainer?.addComponent(component, screenScope)
    }

    /**
     * Keeping the screen lets the next onViewCreated restore it. With the scroll flag set, every
     * load returns the scroll view to the top, not just the first.
     */
    override fun onComponentScreenLoaded(newScreen: ComponentScreen) {
        viewModel.componentScreen = newScreen
        if (arguments?.getBoolean(KEY_SCROLL_TO_TOP) == true) {
            binding?.componentFragmentScrollView?.scrollTo(0, 0)
        }
    }

    override fun removeAllComponents() {
        binding?.componentFragmentContainer?.removeAllComponents()
    }

    /**
     * Registers this fragment's tag under the page identifier, so the stack can pop back to it.
     */
    override fun setIdentifier(identifier: String) {
        // A fragment added without a tag is not registered, and neither is one whose activity is
        // not a ComposablePageIdentifierCache.
        val fragmentTag = tag ?: return
        (activity as? ComposablePageIdentifierCache)?.registerFragment(identifier, fragmentTag)
    }

    /**
     * A full load shows the loading screen in place of the components; a load that keeps the
     * components shows only the progress bar.
     */
    override fun setLoadingVisible(isLoading: Boolean, hideComponents: Boolean) {
        val views = binding ?: return
        views.componentFragmentContainer.setLoadingVisible(isLoading, hideComponents)
        // For example, isLoading true with hideComponents false shows only the progress bar, and
        // isLoading false hides both.
        views.componentFragmentLoadingScreen.root.visibility = if (isLoading && hideComponents) View.VISIBLE else View.GONE
        views.componentFragmentProgressBar.visibility = if (isLoading && !hideComponents) View.VISIBLE else View.GONE
        if (isLoading) {
            // A new load hides any error left by the last one; ending a load leaves the error view
            // as it is.
            views.componentFragmentErrorView.root.visibility = View.GONE
        }
    }

    /**
     * Only a page hosted by the page stack's activity (ComposableActivity) names the window;
     * embedded pages leave their host's title alone.
     */
    override fun setTitle(title: String, onRestore: Boolean) {
        // onRestore is not read; the title is set the same way on a first load and on a restore.
        activity?.takeIf { it is ComposablePageIdentifierCache }?.title = title
    }

    override fun setUseLegacyPadding(useLegacy: Boolean) {
        binding?.componentFragmentContainer?.setUseLegacyPadding(useLegacy)
    }

    override fun showErrorState(errorMessage: String?) {
        val views = binding ?: return
        views.componentFragmentContainer.showErrorState(errorMessage)
        // A null message shows as empty text.
        views.componentFragmentErrorView.composableErrorViewMessage.text = errorMessage.orEmpty()
        views.componentFragmentErrorView.root.visibility = View.VISIBLE
    }
}
