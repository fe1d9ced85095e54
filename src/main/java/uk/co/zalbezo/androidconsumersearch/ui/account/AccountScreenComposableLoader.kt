/*
 * Fills the account screen's placeholder containers with server-driven components. execute first
 * clears and hides every ComponentContainer directly under accountLinearView, then fetches
 * sections through AccountComponentRepository. On success, each section's index string picks one
 * container, which is shown and bound by building and starting a presenter from the dependency
 * factory. Sections with unknown indexes stay hidden, and a failed request leaves all containers
 * hidden and empty.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.domain.EventBusCwsService
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.AccountComposableResponse
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.views.ComponentContainer

class AccountScreenComposableLoader(
    private val accountComponentRepository: AccountComponentRepository,
    private val dependencyFactory: ComposableDependencyFactory,
    val view: View,
    private val dispatcherProvider: DispatcherProvider,
    private val appPreferences: AppPreferences,
) {
    /**
     * The seven constant names are the same strings that findSectionContainer matches against
     * section.index.
     */
    enum class SectionIdentifiers{
        BeforeSuggestedAction,
        AfterSuggestedAction,
        AfterMyVehicles,
        AfterSellingAdverts,
        AfterCallToActions,
        AfterVerifyAccount,
        AfterAboutAndOther
    }

    fun execute() {
        CoroutineScope(dispatcherProvider.mainDispatcher()).launch {

            // The !! throws if the view has no accountLinearView.
            val accountLinearView: ViewGroup = view.findViewById<LinearLayout>(R.id.accountLinearView)!!

            // Clearing first keeps a repeated execute from stacking components on an earlier
            // render; only direct children are checked, so nested containers are not reset.
            for (i in 0..<accountLinearView.childCount) {
                val child = accountLinearView.getChildAt(i)
                if (child is ComponentContainer){
                    child.removeAllComponents()
                    child.visibility = View.GONE
                }
            }

            accountComponentRepository.makeRequest()
                .onSuccess { version ->
                    renderSections(version)
                }
        }
    }


    fun renderSections(accountComposableResponse: AccountComposableResponse){
        for(section in accountComposableResponse.sections) {
            // This local shadows the class's view property; an index with no matching case gives
            // null, and that section is skipped.
            val view = findSectionContainer(section.index)
            view?.let {
                view.visibility = View.VISIBLE
                bindSection(it, section)
            }
        }
    }

    /**
     * The match is exact and case-sensitive: "AfterMyVehicles" returns the afterMyVehicles
     * container, while "afterMyVehicles" returns null.
     */
    fun findSectionContainer(position: String): ComponentContainer? {
        return when(position) {
            "BeforeSuggestedAction" -> view.findViewById<ComponentContainer>(R.id.beforeSuggestedAction)
            "AfterAboutAndOther" -> view.findViewById<ComponentContainer>(R.id.afterAboutAndOther)
            "AfterVerifyAccount" -> view.findViewById<ComponentContainer>(R.id.afterVerifyAccount)
            "AfterMyVehicles" -> view.findViewById<ComponentContainer>(R.id.afterMyVehicles)
            "AfterSuggestedAction" -> view.findViewById<ComponentContainer>(R.id.afterSuggestedAction)
            "AfterCallToActions" -> view.findViewById<ComponentContainer>(R.id.afterCallToActions)
            "AfterSellingAdverts" -> view.findViewById<ComponentContainer>(R.id.afterSellingAdverts)
            else -> null
        }
    }

    fun bindSection(view: ComponentContainer, section: AccountComposableResponse.Section){
        // The channel is read on each call, so every section is bound with the route current at
        // that moment.
        val channel = appPreferences.getCurrentRoute().channel
        val componentTrackingBundle = ComponentTrackingBundle.withChannel(channel)
        // The presenter is started and no reference to it is kept; the last argument is passed as
        // null.
        val signupPresenter = dependencyFactory.buildPresenter(view, section.page , componentTrackingBundle, null)
        signupPresenter.start()
    }

    companion object {

        fun injected(
            cwsService: EventBusCwsService,
            composableDependencyFactory: ComposableDependencyFactory,
            view: View
        ): AccountScreenComposableLoader {
            // Resolves the loader from Koin, passing these three values as parameters to its
            // definition.
            return KoinJavaComponent.get(AccountScreenComposableLoader::class.java, parameters = {
                parametersOf(cwsService, composableDependencyFactory, view)
            })
        }
    }
}
