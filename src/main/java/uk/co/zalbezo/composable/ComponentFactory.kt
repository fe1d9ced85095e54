/*
 * Maps decoded Schema12 page data to component objects. fromComposablePage converts a page's
 * component list in order, and fromComponentData picks the wrapper class for each item by its
 * concrete subtype. Each branch hands the schema object unchanged to one constructor. This factory
 * does not walk into container children itself, so any nesting is built by the component classes.
 * The factory holds no state, so a single instance can be reused across pages and threads without
 * setup or any required call order.
 */
package uk.co.zalbezo.composable

import uk.co.zalbezo.composable.components.AccordionComponent
import uk.co.zalbezo.composable.components.BadgeButtonGroupComponent
import uk.co.zalbezo.composable.components.BadgeGroupComponent
import uk.co.zalbezo.composable.components.ButtonComponent
import uk.co.zalbezo.composable.components.CheckpointsComponent
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.components.DatePickerComponent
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
import uk.co.zalbezo.composable.components.StarRatingComponent
import uk.co.zalbezo.composable.components.TabSwitcherComponent
import uk.co.zalbezo.composable.components.TextComponent
import uk.co.zalbezo.composable.components.TextInputComponent
import uk.co.zalbezo.composable.components.TitleDetailComponent
import uk.co.zalbezo.composable.components.containers.EnvironmentComponent
import uk.co.zalbezo.composable.components.containers.FormComponent
import uk.co.zalbezo.composable.components.containers.HorizontalContainerComponent
import uk.co.zalbezo.composable.components.containers.ListContainerComponent
import uk.co.zalbezo.composable.components.containers.PagerComponent
import uk.co.zalbezo.composable.components.containers.PagerPageComponent
import uk.co.zalbezo.composable.components.galleryComponent.GalleryComponent
import uk.co.zalbezo.composable.components.inputs.BreadcrumbComponent
import uk.co.zalbezo.composable.components.inputs.CheckboxComponent
import uk.co.zalbezo.composable.components.inputs.DropdownComponent
import uk.co.zalbezo.composable.components.inputs.radio.RadioGroupComponent
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Stateless. Both methods depend only on their input and on whatever the component constructors
 * do.
 */
class ComponentFactory {

    /**
     * The output keeps the page's component order and count, one component per schema entry. An
     * empty page gives an empty list.
     */
    fun fromComposablePage(componentPage: Schema12.ComposablePage): List<Component> =
        componentPage.components.map { fromComponentData(it) }

    /**
     * Branches match on concrete subtype, and each passes the schema object straight to one
     * constructor. Most component classes mirror the schema name, but ComponentList builds a
     * ListContainerComponent, Page builds a PagerPageComponent and Pager builds a PagerComponent.
     * The when is an expression with no else branch, so the code compiles only while every
     * Schema12.Component subtype has a case. Any new schema type must be given a branch here, and
     * there is no runtime fallback for unknown data. Branch order does not matter, because no
     * subtype appears twice.
     */
    fun fromComponentData(componentData: Schema12.Component): Component =
        when (componentData) {
            is Schema12.Component.Accordion -> AccordionComponent(componentData)
            is Schema12.Component.BadgeButtonGroup -> BadgeButtonGroupComponent(componentData)
            is Schema12.Component.BadgeGroup -> BadgeGroupComponent(componentData)
            is Schema12.Component.Breadcrumb -> BreadcrumbComponent(componentData)
            is Schema12.Component.Button -> ButtonComponent(componentData)
            is Schema12.Component.Checkbox -> CheckboxComponent(componentData)
            is Schema12.Component.Checkpoints -> CheckpointsComponent(componentData)
            is Schema12.Component.ComponentList -> ListContainerComponent(componentData)
            is Schema12.Component.DatePicker -> DatePickerComponent(componentData)
            is Schema12.Component.Divider -> DividerComponent(componentData)
            is Schema12.Component.Dropdown -> DropdownComponent(componentData)
            is Schema12.Component.Environment -> EnvironmentComponent(componentData)
            is Schema12.Component.FlowContainer -> FlowContainerComponent(componentData)
            is Schema12.Component.Form -> FormComponent(componentData)
            is Schema12.Component.Gallery -> GalleryComponent(componentData)
            is Schema12.Component.Header -> HeaderComponent(componentData)
            is Schema12.Component.HorizontalContainer -> HorizontalContainerComponent(componentData)
            is Schema12.Component.Image -> ImageComponent(componentData)
            is Schema12.Component.LoadingIndicator -> LoadingIndicatorComponent(componentData)
            is Schema12.Component.Map -> MapComponent(componentData)
            is Schema12.Component.Page -> PagerPageComponent(componentData)
            is Schema12.Component.Pager -> PagerComponent(componentData)
            is Schema12.Component.ProgressIndicator -> ProgressIndicatorComponent(componentData)
            is Schema12.Component.RadioGroup -> RadioGroupComponent(componentData)
            is Schema12.Component.RadioItem -> RadioItemComponent(componentData)
            is Schema12.Component.Signpost -> SignpostComponent(componentData)
            is Schema12.Component.Spacer -> SpacerComponent(componentData)
            is Schema12.Component.StarRating -> StarRatingComponent(componentData)
            is Schema12.Component.TabSwitcher -> TabSwitcherComponent(componentData)
            is Schema12.Component.Text -> TextComponent(componentData)
            is Schema12.Component.TextInput -> TextInputComponent(componentData)
            is Schema12.Component.TitleDetail -> TitleDetailComponent(componentData)
        }
}
