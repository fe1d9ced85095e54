/*
 * Turns parsed ComponentData into Component model objects while holding the shared context those
 * objects need: the store, the environment settings, the activity interaction handler and an
 * optional request dispatcher. createFromComponentData picks the Component class by the data's
 * subtype and passes the factory itself into each one, so every component built here is handed the
 * same store and environment. copy swaps out the store or environment and keeps the handler and
 * dispatcher. newInstance fills every argument it is not given with a stub or a default.
 */
package uk.co.zalbezo.composable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.ComponentData
import uk.co.zalbezo.composable.components.AccordionComponent
import uk.co.zalbezo.composable.components.AdvertCardComponent
import uk.co.zalbezo.composable.components.BadgeButtonGroupComponent
import uk.co.zalbezo.composable.components.BadgeGroupComponent
import uk.co.zalbezo.composable.components.BulletListComponent
import uk.co.zalbezo.composable.components.ButtonComponent
import uk.co.zalbezo.composable.components.CheckpointsComponent
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.DatePickerComponent
import uk.co.zalbezo.composable.components.DealerCardComponent
import uk.co.zalbezo.composable.components.DealerHeaderComponent
import uk.co.zalbezo.composable.components.DividerComponent
import uk.co.zalbezo.composable.components.FlowContainerComponent
import uk.co.zalbezo.composable.components.HeaderComponent
import uk.co.zalbezo.composable.components.ImageComponent
import uk.co.zalbezo.composable.components.LoadingIndicatorComponent
import uk.co.zalbezo.composable.components.MapComponent
import uk.co.zalbezo.composable.components.ProgressIndicatorComponent
import uk.co.zalbezo.composable.components.RadioItemComponent
import uk.co.zalbezo.composable.components.SignpostComponent
import uk.co.zalbezo.composable.components.SpacerComponent
import uk.co.zalbezo.composable.components.TabSwitcherComponent
import uk.co.zalbezo.composable.components.TextComponent
import uk.co.zalbezo.composable.components.TextInputComponent
import uk.co.zalbezo.composable.components.TitleDetailComponent
import uk.co.zalbezo.composable.components.UnknownComponent
import uk.co.zalbezo.composable.components.containers.CarouselContainerComponent
import uk.co.zalbezo.composable.components.containers.EnvironmentComponent
import uk.co.zalbezo.composable.components.containers.FormComponent
import uk.co.zalbezo.composable.components.containers.HorizontalContainerComponent
import uk.co.zalbezo.composable.components.containers.ListContainerComponent
import uk.co.zalbezo.composable.components.containers.PagerComponent
import uk.co.zalbezo.composable.components.containers.PagerPageComponent
import uk.co.zalbezo.composable.components.inputs.BreadcrumbComponent
import uk.co.zalbezo.composable.components.inputs.CheckboxComponent
import uk.co.zalbezo.composable.components.inputs.DropdownComponent
import uk.co.zalbezo.composable.components.inputs.RadioGroupComponent
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.controllers.StoreController

/**
 * Factory for creating model objects of [Component]s
 *
 * @param store A store containing the data for the [Component]
 * @param environment Information about the context and app instance hosting the Components
 * @param activityInteractionHandler A lifecycle callback for when Components trigger operations
 * on their parent Activity or Fragment
 */
class ComposableComponentFactory(
    override val store: StoreController,
    override val environment: CommonModels.EnvironmentSettings,
    override val activityInteractionHandler: ActivityInteractionHandler,
    override val requestDispatcher: StoreRequestDispatcher? = null,
) : ComponentFactory {

    /**
     * Returns a new factory rather than changing this one. A null argument keeps the current
     * value, so copy(null, otherEnv) reuses this store with otherEnv. The
     * activityInteractionHandler and requestDispatcher are always carried over unchanged, so a
     * copy cannot drop or replace them.
     */
    override fun copy(
        store: StoreController?,
        environment: CommonModels.EnvironmentSettings?
    ): ComponentFactory {
        // The positional arguments follow the primary constructor's order: store, environment,
        // handler, then dispatcher.
        return ComposableComponentFactory(
            store ?: this.store,
            environment ?: this.environment,
            activityInteractionHandler,
            requestDispatcher
        )
    }

    /**
     * Maps one ComponentData to its Component and passes this factory as the second constructor
     * argument, so the component gets access to the factory's store, environment, handler and
     * dispatcher. Whichever copy of the factory makes the call is the one handed on.
     */
    override fun createFromComponentData(
        componentData: ComponentData
    ): Component {
        // This when is used as an expression and has no else branch, so it compiles only because
        // it covers every subtype of ComponentData. A new subtype needs its own branch here before
        // the code builds again. Container types such as ListContainer, Pager and Form receive the
        // same factory as the leaf types.
        return when (componentData) {
            is ComponentData.Unknown -> UnknownComponent(componentData, this)
            is ComponentData.Signpost -> SignpostComponent(componentData, this)
            is ComponentData.Divider -> DividerComponent(componentData, this)
            is ComponentData.Text -> TextComponent(componentData, this)
            is ComponentData.Spacer -> SpacerComponent(componentData, this)
            is ComponentData.TitleDetail -> TitleDetailComponent(componentData, this)
            is ComponentData.Header -> HeaderComponent(componentData, this)
            is ComponentData.Button -> ButtonComponent(componentData, this)
            is ComponentData.ImageComponent -> ImageComponent(componentData, this)
            is ComponentData.DealerCard -> DealerCardComponent(componentData, this)
            is ComponentData.DealerHeader -> DealerHeaderComponent(componentData, this)
            is ComponentData.ListContainer -> ListContainerComponent(componentData, this)
            is ComponentData.CarouselContainer -> CarouselContainerComponent(componentData, this)
            is ComponentData.BadgeButtonGroup -> BadgeButtonGroupComponent(componentData, this)
            is ComponentData.AdvertCard -> AdvertCardComponent(componentData, this)
            is ComponentData.BulletList -> BulletListComponent(componentData, this)
            is ComponentData.HorizontalContainer -> HorizontalContainerComponent(componentData, this)
            is ComponentData.Checkbox -> CheckboxComponent(componentData, this)
            is ComponentData.Dropdown -> DropdownComponent(componentData, this)
            is ComponentData.Form -> FormComponent(componentData, this)
            is ComponentData.RadioGroup -> RadioGroupComponent(componentData, this)
            is ComponentData.Pager -> PagerComponent(componentData, this)
            is ComponentData.PagerPage -> PagerPageComponent(componentData, this)
            is ComponentData.Breadcrumb -> BreadcrumbComponent(componentData, this)
            is ComponentData.Environment -> EnvironmentComponent(componentData, this)
            is ComponentData.TextInput -> TextInputComponent(componentData, this)
            is ComponentData.LoadingIndicator -> LoadingIndicatorComponent(componentData, this)
            is ComponentData.Map -> MapComponent(componentData, this)
            is ComponentData.TabSwitcher -> TabSwitcherComponent(componentData, this)
            is ComponentData.BadgeGroup -> BadgeGroupComponent(componentData, this)
            is ComponentData.Accordion -> AccordionComponent(componentData, this)
            is ComponentData.Checkpoints -> CheckpointsComponent(componentData, this)
            is ComponentData.DatePicker -> DatePickerComponent(componentData, this)
            is ComponentData.ProgressIndicator -> ProgressIndicatorComponent(componentData, this)
            is ComponentData.RadioItem -> RadioItemComponent(componentData, this)
            is ComponentData.FlowContainer -> FlowContainerComponent(componentData, this)
        }
    }

    companion object {
        /**
         * A convenience builder in which every argument is optional. The store and
         * activityInteractionHandler default to their Stub implementations, the environment to a
         * default-constructed EnvironmentSettings, and the requestDispatcher to null. Calling
         * newInstance() alone therefore yields a factory backed only by stubs.
         */
        fun newInstance(
            store: StoreController = StoreController.Stub(),
            environment: CommonModels.EnvironmentSettings = CommonModels.EnvironmentSettings(),
            activityInteractionHandler: ActivityInteractionHandler = ActivityInteractionHandler.Stub(),
            requestDispatcher: StoreRequestDispatcher? = null,
        ) = ComposableComponentFactory(
            store,
            environment,
            activityInteractionHandler,
            requestDispatcher
        )
    }
}
