/*
 * Hosts the developer debug screen, which opens only while developer mode is on. onCreate inflates
 * a view-binding layout and builds an ActionExecutor that runs the URI of each component action
 * from the container. It then fills a Compose host with the menu content and a sign-out row, and
 * starts a DebugPanelController. Composable helpers render buttons, dividers, the environment
 * dropdown, an advert launcher and a deep-link trigger; picking an environment saves its
 * NetworkConfig and then signs out and restarts. Other helpers read composable page JSON from
 * classpath resources and build open-page URLs, and the top-level Toggle and ClickableRow draw the
 * shared row styles.
 */
package uk.co.zalbezo.androidconsumersearch.developer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import kotlin.io.readText
import kotlin.text.Charsets
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.databinding.ComposableTestScreenBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.user.SignInRepository
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.preferences.DebugConfig
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.service.network.NetworkConfig
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.ComponentGsonBuilder
import uk.co.zalbezo.androidconsumersearch.ui.account.DebugPanelController
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseEventActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.consumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.ui.components.eventBus
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink.ATDeepLinkAction
import uk.co.zalbezo.composable.ActionExecutor
import uk.co.zalbezo.composable.ComposableStorage
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiSeparator
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiWhite
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType
import uk.co.zalbezo.design.compose.views.radioItem.ATRadioItem
import uk.co.zalbezo.design.compose.views.radioItem.RadioItemState
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItem
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItemSelector
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItemSelectorState
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import uk.co.zalbezo.design.compose.theme.defaultBackground
import uk.co.zalbezo.design.compose.theme.uiAction
import uk.co.zalbezo.design.compose.theme.uiGreyDark
import uk.co.zalbezo.design.compose.theme.uiSwitch

/**
 * Koin's get() resolves its dependency as soon as the activity object is built, before onCreate
 * runs. inject() waits until the property is first read.
 */
class DebugMenuActivity : BaseEventActivity() {
    /**
     * Pairs a label with a network config. The label is used as both the dropdown key and the
     * dropdown text, and lookups in both directions match on it.
     */
    data class EnvironmentData(val displayText: String, val networkConfig: NetworkConfig)

    companion object {
        /**
         * Returns true only when developer mode is active and the activity was started. On false
         * nothing is launched, so the caller can handle the tap some other way.
         */
        fun launchIfEnabled(context: Context, appPreferences: AppPreferences): Boolean {
            return if (appPreferences.isDeveloperModeActive()) {
                val intent = Intent(context, DebugMenuActivity::class.java)
                context.startActivity(intent)
                true
            } else {
                false
            }
        }
    }

    /**
     * Set in onCreate before any view is read. An earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ComposableTestScreenBinding
    /**
     * Built in onCreate before the component container gets its action listener, so a component
     * action never reaches it uninitialised.
     */
    internal lateinit var actionExecutor: ActionExecutor
    internal val composableStorage: ComposableStorage = get()
    /**
     * Created in onCreate with the debug panel container view and the shared AppPreferences.
     */
    private lateinit var debugPanelController: DebugPanelController
    internal val localDevComponentsPath = "local-dev-components"
    private val debugConfig: DebugConfig = get()
    private val signOutAndRestart: SignOutAndRestart = get()
    /**
     * Lazy, so the repository is resolved on first use, when the navigation content first reads
     * the sign-in state.
     */
    private val signInRepository by inject<SignInRepository>()
    /**
     * The order of this list sets the order of the dropdown entries. Each label must be unique,
     * because selection and lookup both match on the first entry with that label.
     */
    private val environments = listOf(
        EnvironmentData("Prod", NetworkConfig.PROD),
        EnvironmentData("Preprod", NetworkConfig.PREPROD),
        EnvironmentData("Local", NetworkConfig.LOCAL),
        EnvironmentData("Automation", NetworkConfig.AUTOMATION)
    )

    /**
     * The display text fills both leading arguments, so an item's key and its text are the same
     * string. For example, the Preprod entry has key "Preprod" and text "Preprod".
     */
    internal val dropdownItems = environments.map { environment ->
        DropdownItem(environment.displayText, environment.displayText, null)
    }
    /**
     * The chosen item is mapped back to its environment by label. If there is a match, its config
     * is saved. Sign-out and restart happen in either case, so the app restarts even when no
     * environment matches.
     */
    internal val environmentOnChangeListener: (DropdownItem) -> Unit = { dropdownItem ->
        val environmentData = environments.firstOrNull { it.displayText == dropdownItem.text }
        environmentData?.let {
            EnvironmentConfigProvider.saveNetworkConfig(it.networkConfig)
        }
        signOutAndRestart.signOutAndRestart()
    }
    private val appPreferences: AppPreferences = get()
    internal val abTestManager: ABTestManager = get()

    @Composable
    internal fun renderButton(
        title: String,
        onClick: () -> Unit,
    ) {
        // Full width, so stacked buttons line up edge to edge inside the menu column.
        ATButton(
            modifier = Modifier
                .fillMaxWidth(),
            title = title,
            true,
            16.dp,
            type = ButtonType.Primary,
            clickAction = onClick,
        )
    }

    @Composable
    internal fun renderDivider() {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.uiSeparator,
        )
    }

    @Composable
    internal fun renderDropdown(
        identifier: String,
        onItemChange: (DropdownItem) -> Unit,
        state: DropdownItemSelectorState,
    ) {
        // The minimum height and horizontal padding come from dimension resources, so the dropdown
        // row follows the app-wide sizes rather than fixed dp values.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = dimensionResource(id = R.dimen.debug_dropdown_height),
                )
                .background(MaterialTheme.colors.uiWhite)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.standard_padding),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DropdownItemSelector(
                state = state,
                identifier = identifier,
                onItemChange = onItemChange,
            )
        }
    }

    @Composable
    internal fun renderAdvertPanel() {
        // Remembered across recompositions, so the typed advert ID survives while radio selections
        // change. It is lost when the composable leaves the tree.
        var text by remember { mutableStateOf("") }
        // Starts with Standard as the only selected entry, so Send always has a selection even
        // before the user taps a radio item.
        val advertTypes = remember {
            mutableStateOf(
                AdvertSelection.entries.map {
                    AdvertTypeItem(
                        advertSelection = it,
                        isSelected = it == AdvertSelection.Standard
                    )
                }
            )
        }
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.uiWhite)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Full page advert",
                color = MaterialTheme.colors.uiTitle,
                style = MaterialTheme.typography.mediumPrius,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // Every entry is drawn from the current list snapshot. Replacing advertTypes.value
            // triggers a recomposition, and that recomposition redraws the radio states.
            advertTypes.value.forEach { advertType ->
                ATRadioItem(
                    state = RadioItemState(
                        title = advertType.advertSelection.value,
                        true,
                        isSelected = advertType.isSelected,
                        insets = RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp)
                    ),
                    null,
                    null,
                    onClick = {
                        advertTypes.value = advertTypes.value.map {
                            // The list is rebuilt so that exactly one entry is selected. Each
                            // entry holds a different AdvertSelection, so only the tapped entry
                            // matches here and every other entry is cleared.
                            if (it == advertType) {
                                it.copy(isSelected = true)
                            } else {
                                it.copy(isSelected = false)
                            }
                        }
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // This column is the only weighted child in the Row. The Row first gives the
                // button its own width, and weight 0.6 alone still takes all the remaining width,
                // because that remainder is divided by a total weight of 0.6.
                Column(
                    modifier = Modifier.weight(0.6f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CustomOutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = MaterialTheme.colors.uiTitle,
                            unfocusedBorderColor = MaterialTheme.colors.onSurface,
                            errorBorderColor = MaterialTheme.colors.error
                        )
                    )
                }
                // Sends the selected type together with the raw text, and an empty field is sent
                // too. If no entry were selected, firstOrNull would give null and nothing would be
                // dispatched.
                ATButton(
                    modifier = Modifier,
                    title = "Send",
                    true,
                    16.dp,
                    type = ButtonType.Secondary,
                    clickAction = {
                        advertTypes.value.firstOrNull { it.isSelected }?.advertSelection?.let {
                            dispatchAdvert(it, text)
                        }
                    },
                )
            }
            Text("* If the advert ID is a preprod/local advert, make sure to select the right environment above.",
                color = MaterialTheme.colors.uiCopy,
                style = MaterialTheme.typography.smart)
        }
    }

    @Composable
    fun OpenComposableDeepLink() {
        // Holds the deep link exactly as typed. No check or trimming is done before it is sent.
        var text by remember { mutableStateOf("") }
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.uiWhite)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Trigger any Composable Deep link",
                color = MaterialTheme.colors.uiTitle,
                style = MaterialTheme.typography.mediumPrius,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.weight(0.6f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CustomOutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = MaterialTheme.colors.uiTitle,
                            unfocusedBorderColor = MaterialTheme.colors.onSurface,
                            errorBorderColor = MaterialTheme.colors.error
                        )
                    )
                }
                // Posts LAUNCH_COMPOSABLE_JOURNEY on the application event bus, with the typed
                // text under EventKey.DEEP_LINK. Whatever listens on the bus handles the
                // navigation, not this activity.
                ATButton(
                    modifier = Modifier,
                    title = "Send",
                    true,
                    16.dp,
                    type = ButtonType.Secondary,
                    clickAction = {
                        application.eventBus().activateSystemEvent(
                            SystemEvent.LAUNCH_COMPOSABLE_JOURNEY,
                            EventBus.createEventParam(EventKey.DEEP_LINK, text)
                        )
                    },
                )
            }
        }
    }

    @Composable
    internal fun renderTitle(title: String) {
        Text(
            text = title,
            modifier = Modifier.padding(16.dp)
        )
    }

    @Composable
    internal fun renderActionItem(
        title: String,
        description: String? = null,
        onClick: () -> Unit,
    ) {
        // Delegates to ClickableRow, which uses its default end arrow icon and no start icon.
        ClickableRow(title = title, subtitle = description, onClick = onClick)
    }

    @Composable
    private fun ToggleItem(
        title: String,
        description: String? = null,
        checked: Boolean = false,
        onChange: (Boolean) -> Unit
    ) {
        // The description is passed on as the subtitle, and Toggle hides it when it is null or
        // empty.
        Toggle(
            title = title,
            subtitle = description,
            checked = checked,
            onChange = onChange
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any access to
        // componentContainer, navigationButtonLayout or debugPanelContainer.
        binding = ComposableTestScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val dependencyFactory = ComposableDependencyFactory.forActivity(this)
        // The tracking bundle always uses the CARS channel and the fixed values "test", so actions
        // run from this screen are tracked under that placeholder bundle.
        actionExecutor = dependencyFactory.buildActionExecutor(
            ComponentTrackingBundle(Channel.CARS, "test", "test")
        )
        // Each component action is routed through executeComponentAction, which shows the action
        // in a toast and then runs its URI.
        binding.componentContainer.onActionListener = { executeComponentAction(it) }
        // Assigned before the action bar title and configuration calls below.
        navigationConfiguration = (
            NavigationConfiguration(
                actionBarVisibility = true,
                title = "Debug Menu"
            )
        )
        setActionBarTitle()
        configureActionBar()
        setupNavigationContent()
        binding.debugPanelContainer.apply {
            debugPanelController = DebugPanelController(
                this@DebugMenuActivity,
                this,
                appPreferences
            )
            // Asked for its panel only after the controller is built with this activity, the
            // container view and the preferences.
            debugPanelController.requestDebugPanel()
        }
    }

    private fun setupNavigationContent() {
        binding.navigationButtonLayout.setContent {
            // collectAsState subscribes this content to the sign-in state. When a user signs in or
            // out, the content recomposes and the sign-out row appears or disappears.
            val isUserSignedIn = signInRepository
                .getState()
                .collectAsState()
                .value.isUserSignedIn
            val context = LocalContext.current
            ATAppTheme {
                DebugMenuNavigation(
                    isUserSignedIn = isUserSignedIn,
                    onSignOutClick = {
                        Toast.makeText(context, "Signing out...", Toast.LENGTH_SHORT).show()
                        signOutAndRestart.signOutAndRestart()
                    }
                )
            }
        }
    }

    /**
     * The menu's content (DebugMenuContentLambda), with a sign-out row while a user is signed in.
     */
    @Composable
    private fun DebugMenuNavigation(isUserSignedIn: Boolean, onSignOutClick: () -> Unit) {
        val context = LocalContext.current
        // The screen's ScrollView scrolls this content; a second vertical scroll inside it can't be measured.
        Column {
            DebugMenuContentLambda(this@DebugMenuActivity, isUserSignedIn, context).renderMenu()
            // Recomposes with the flag collected in setupNavigationContent, so the divider and
            // sign-out row follow the live sign-in state.
            if (isUserSignedIn) {
                renderDivider()
                renderActionItem(title = "Sign out", onClick = onSignOutClick)
            }
        }
    }

    internal fun findSelectedEnvironmentItem(): DropdownItem? {
        // Compares the saved network config against each environment. If no environment matches,
        // selectedEnvironment is null, and none of the four non-null keys equals null, so the
        // result is null.
        val selectedEnvironment = environments.firstOrNull { EnvironmentConfigProvider.networkConfig == it.networkConfig }
        return dropdownItems.firstOrNull { it.key == selectedEnvironment?.displayText }
    }

    internal fun loadComposablePage(path: String): Schema12.ComposablePage? {
        // Looks up the path on the activity's class loader, so the path is resolved against
        // classpath resources, not assets or files.
        val inputStream = classLoader.getResourceAsStream(path)
        return if (inputStream != null) {
            // Reads the whole resource as UTF-8 text and then parses it in one step with the
            // component-aware Gson builder into a ComposablePage.
            val json = inputStream.bufferedReader(Charsets.UTF_8).readText()
            ComponentGsonBuilder.create().fromJson(json, Schema12.ComposablePage::class.java)
        } else {
            // There is no json at the path.
            Toast.makeText(this, "No Json found at path $path", Toast.LENGTH_LONG).show()
            // Parses an empty string when no resource exists, for which Gson returns null.
            ComponentGsonBuilder.create().fromJson("", Schema12.ComposablePage::class.java)
        }
    }

    internal fun buildOpenPageUrl(
        path: String,
        title: String,
        params: List<String>? = null,
    ): String {
        return "vehicleapp://open-page?url=$path&title=$title&service=nas" +
                (if (params != null) "&" + params.joinToString("&") else "")
    }

    private fun executeComponentAction(action: Component.ComponentAction) {
        // The toast shows the whole action before it runs, so each tapped component can be
        // inspected on the device.
        Toast.makeText(this, action.toString(), Toast.LENGTH_LONG).show()
        actionExecutor.executeUri(action.uri)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button closes this screen. The item is still passed to super, and super's
        // result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun dispatchAdvert(selectedAdvertType: AdvertSelection, text: String) {
        when (selectedAdvertType) {
            AdvertSelection.Standard -> {
                ATDeepLinkAction(
                    eventBus = application?.eventBus(),
                    url = "https://www.vehicles.example/car-details/$text",
                    application = application.consumerSearchApplication(),
                ).executeAction()
            }
            // Leasing adverts go through the composable journey event instead. The ID is appended
            // to the leasing product path, which is sent without a scheme.
            AdvertSelection.Leasing -> {
                application.eventBus().activateSystemEvent(
                    SystemEvent.LAUNCH_COMPOSABLE_JOURNEY,
                    EventBus.createEventParam(EventKey.DEEP_LINK, "www.vehicles.example/cars/leasing/product/$text")
                )
            }
        }
    }

}

@Composable
@Preview
fun PreviewSignPost() {
    ATAppTheme {

    }
}

@Composable
fun Toggle(
    title: String,
    subtitle: String? = null,
    checked: Boolean = false,
    onChange: (Boolean) -> Unit,
) {
    // The switch keeps its own state, which is seeded from checked on first composition. A later
    // change to checked from the caller does not reset the switch while it stays in the tree.
    val showCheck = remember { mutableStateOf(checked) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 40.dp)
            .background(MaterialTheme.colors.defaultBackground)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.uiTitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // A subtitle that is null or empty is left out entirely, so single-line rows keep only
            // the 40dp minimum height.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.uiCopy,
                    fontSize = 12.sp
                )
            }
        }
        // The weighted spacer takes all the free width, which pushes the switch to the row's end
        // whatever the title length is.
        Spacer(modifier = Modifier.weight(1f))
        // The local state is updated before onChange is called, so the switch moves even if the
        // caller does not recompose with a new checked value.
        Switch(
            checked = showCheck.value,
            onCheckedChange = {
                showCheck.value = it
                onChange(it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colors.uiSwitch,
                uncheckedThumbColor = MaterialTheme.colors.uiGreyDark,
                uncheckedTrackColor = MaterialTheme.colors.uiGreyDark
            )
        )
    }
}

@Composable
fun ClickableRow(
    title: String,
    subtitle: String? = null,
    startIcon: Int? = null,
    endIcon: Int = R.drawable.ic_arrow_right_blue,
    onClick: () -> Unit
) {
    // clickable comes before background and padding, so the tap target and its ripple cover the
    // padded area as well as the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 40.dp)
            .clickable(onClick = onClick)
            .background(MaterialTheme.colors.defaultBackground)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Drawn at a fixed 28dp square only when a start icon is given. Otherwise the text starts
        // at the row padding.
        startIcon?.let {
            Image(
                painter = painterResource(id = startIcon),
                contentDescription = null,
                modifier = Modifier
                    .width(28.dp)
                    .height(28.dp)
            )
        }
        // Weight 1f lets the text column take all the space between the optional start icon and
        // the end icon, and spacedBy adds 16dp gaps between the children that are present.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.uiTitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.uiCopy,
                    fontSize = 14.sp
                )
            }
        }

        // The end icon is tinted with uiAction through SrcAtop, so only its drawn pixels take the
        // action colour and its transparent areas stay clear.
        Image(
            painter = painterResource(id = endIcon),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.uiAction, BlendMode.SrcAtop)
        )
    }
}
