package uk.co.zalbezo.composable.uri

/**
 * Controller to modify the state of the Composable component stack.
 */
interface ComposableStackController {
    fun clearStack()

    fun newScreen(screen: Screen, mode: StackMode)

    fun popSubScreen()

    fun pushSubScreen(screen: Screen)

    fun popToPageIdentifier(identifier: String)

    fun dismissScreen()

    /**
     * Describes one screen pushed onto the stack; tracking and loading data are optional.
     */
    data class Screen(
        /**
         * The descriptor for the data request used for the screen
         */
        val requestDescriptor: ComposableRequestDescriptor,
        /**
         * A readable title for the screen.
         */
        val title: String,
        val tracking: ComponentTrackingBundle? = null,
        val loadingScreenData: LoadingScreenData? = null,
    )

    /**
     * Chooses whether a new screen is presented modally or not.
     */
    enum class StackMode {
        MODAL,
        NON_MODAL
    }
}
