/*
 * Shows the marketing-preferences screen by inflating a layout with a container view and then
 * placing a ComposableFragment inside it as a child fragment. The child is built from a request
 * descriptor whose uri is the render-page path below, and it is launched only once the view
 * exists, because the container id must be present.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.ManageAlertsComposableBinding
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor

class ManageAlertsComposableFragment : BaseNavigationFragment() {

    /**
     * Relative path with no host, rebuilt by the getter on each read; it becomes the descriptor's
     * uri.
     */
    private val renderPageUrl: String
        get() = "nas/api/v1_12/marketing-preferences/render-page"

    override fun getNavigationRoute(): NavigationRoute = NavigationRoute.ACCOUNT

    private lateinit var binding: ManageAlertsComposableBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ManageAlertsComposableBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launchComposableContent()
    }

    /**
     * Runs on every view creation, so a rebuilt view triggers a new launch of a fresh
     * ComposableFragment; this class's name is passed as the final argument.
     */
    private fun launchComposableContent() {
        val descriptor = ComposableRequestDescriptor(
            uri = renderPageUrl
        )
        val composableFragment = ComposableFragment.create(
            scrollToTop = true,
            composableRequestDescriptor = descriptor
        )

        FragmentHelper.launchFragmentInContainer(
            childFragmentManager,
            composableFragment,
            R.id.manageAlertsFragmentContainer,
            false,
            false,
            ManageAlertsComposableFragment::class.java.name
        )
    }
}
