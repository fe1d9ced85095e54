/*
 * Sample screen that renders leasing content built from hand-made composable pages. On creation it
 * opens a named leasing Koin scope linked to the activity scope, and closes that scope with the
 * activity scope. An integer intent extra chooses which of three sections are built and passed to
 * the leasing content.
 */
package uk.co.zalbezo.androidconsumersearch.feature.leasing.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.views.ComponentContainer
import uk.co.zalbezo.leasing.presentation.ui.setLeasingContent
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class LeasingSampleActivity : BaseActivity(), AndroidScopeComponent {
    override val scope: Scope by activityScope()
    internal lateinit var leasingScope: Scope

    /**
     * Closing leasingScope here ties its lifetime to the activity scope. It assumes onCreate has
     * already set it, otherwise the lateinit access throws.
     */
    override fun onCloseScope() {
        super.onCloseScope()
        leasingScope.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getOrCreateScope reuses an existing scope with this id. Linking it to the activity scope
        // lets definitions resolve through the activity scope as well.
        leasingScope = getKoin().getOrCreateScope(
            "LEASING_SEARCH_MODULARISATION_SCOPE",
            named("LEASING_SEARCH_MODULARISATION_SCOPE")
        )
            .also { it.linkTo(scope) }

        // A missing extra gives 0, which builds all three sections.
        val componentId = intent.getIntExtra("id", 0)

        // Id 0 builds every section. Id 5 builds only Semi-Sticky: 5 is above 3, 5 is odd, and 5 %
        // 4 = 1 is below 2. Id -1 builds Non-Sticky and Semi-Sticky, because Kotlin's % keeps the
        // sign, so -1 % 4 = -1.
        setLeasingContent(
            if (componentId <= 3) buildSection(this, "Non-Sticky") else null,
            if (componentId % 2 == 0) buildSection(this, "Sticky") else null,
            if (componentId % 4 < 2) buildSection(
                this,
                "Semi-Sticky"
            ) else null
        )
    }

    /**
     * Builds one bordered list holding a header text, a spacer and a button. It wraps that list in
     * a page and returns the container view the started presenter draws into.
     */
    fun buildSection(activity: AppCompatActivity, title: String): View {
        val componentList = Schema12.Component.ComponentList(
            border = Schema12.Component.ComponentList.Border(Schema12.Color("#eeeeee", "#eeeeee"), 1),
            backgroundColor = Schema12.Color("#000000", "#ffffff"),
            itemSpacing = (0.2).toFloat(),
            items = listOf(
                // Header
                Schema12.Component.Text(
                    text = "<span font=\"ATFabriga-Medium\" size=\"16\" color=\"#FFB11212\">$title header composable section</span>",
                    alignment = Schema12.Component.Text.Alignment.Leading
                ),
                // Some space
                Schema12.Component.Spacer(dip = activity.resources.getDimension(R.dimen.xx_small_padding)),

                // Button
                Schema12.Component.Button(
                    actionLink = Schema12.ActionLink("http://www.google.com"),
                    identifier = "id",
                    title = Schema12.ButtonTitle.Text(title),
                    style = Schema12.Component.Button.Style.Secondary
                )
            ),
        )
        val composablePage = Schema12.ComposablePage(
            components = listOf(componentList),
            title = title
        )

        val componentContainer = ComponentContainer(activity)
        val dependencyFactory = ComposableDependencyFactory.forActivity(activity)
        val bundle = ComponentTrackingBundle(Channel.CARS, "leasing", "filter")
        // start() is called right away, so the container is populated before it is returned.
        dependencyFactory.buildPresenter(componentContainer, composablePage, bundle, null).start()

        return componentContainer
    }
}
