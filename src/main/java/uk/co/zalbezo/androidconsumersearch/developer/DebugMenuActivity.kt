package uk.co.zalbezo.androidconsumersearch.developer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.compose.foundation.background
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
import uk.co.zalbezo.design.compose.theme.getMediumPrius
import uk.co.zalbezo.design.compose.theme.getSmart
import uk.co.zalbezo.design.compose.theme.getUiCopy
import uk.co.zalbezo.design.compose.theme.getUiSeparator
import uk.co.zalbezo.design.compose.theme.getUiTitle
import uk.co.zalbezo.design.compose.theme.getUiWhite
import uk.co.zalbezo.design.compose.views.button.ATButton
import uk.co.zalbezo.design.compose.views.button.ButtonType
import uk.co.zalbezo.design.compose.views.radioItem.ATRadioItem
import uk.co.zalbezo.design.compose.views.radioItem.RadioItemState
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItem
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItemSelector
import uk.co.zalbezo.design.widgets.dropdownspinner.DropdownItemSelectorState
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class DebugMenuActivity : BaseEventActivity() {
    data class EnvironmentData(val displayText: String, val networkConfig: NetworkConfig)

    companion object {
        /**
         * Returns whether the menu was started. Nothing is launched unless developer mode is
         * active.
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

    private lateinit var binding: ComposableTestScreenBinding
    private lateinit var actionExecutor: ActionExecutor
    /**
     * get() resolves these dependencies from Koin when the activity is constructed, so they must
     * be registered before the activity starts. signInRepository is resolved lazily instead, on
     * first use.
     */
    private val composableStorage: ComposableStorage = get()
    private lateinit var debugPanelController: DebugPanelController
    private val localDevComponentsPath = "local-dev-components"
    private val debugConfig: DebugConfig = get()
    private val signOutAndRestart: SignOutAndRestart = get()
    private val signInRepository by inject<SignInRepository>()
    private val environments = listOf(
        EnvironmentData("Prod", NetworkConfig.PROD),
        EnvironmentData("Preprod", NetworkConfig.PREPROD),
        EnvironmentData("Local", NetworkConfig.LOCAL),
        EnvironmentData("Automation", NetworkConfig.AUTOMATION)
    )

    /**
     * Builds one dropdown entry per environment, in the same order, using the display text as both
     * key and label. Display texts must stay unique, because lookups in both directions match on
     * them.
     */
    private val dropdownItems = environments.map { environment ->
        DropdownItem(environment.displayText, environment.displayText, null)
    }
    /**
     * Looks up the environment by the item's display text, since each DropdownItem carries that
     * text as both key and label. An unknown text saves nothing, but sign-out and restart still
     * run.
     */
    private val environmentOnChangeListener: (DropdownItem) -> Unit = { dropdownItem ->
        val environmentData = environments.firstOrNull { it.displayText == dropdownItem.text }
        environmentData?.let {
            // The new config is saved before the restart so the relaunched app reads the chosen
            // environment.
            EnvironmentConfigProvider.saveNetworkConfig(it.networkConfig)
        }
        signOutAndRestart.signOutAndRestart()
    }
    private val appPreferences: AppPreferences = get()
    private val abTestManager: ABTestManager = get()

    @Composable
    private fun renderButton(
        title: String,
        onClick: () -> Unit,
    ) {
        ATButton(
            modifier = Modifier
                .fillMaxWidth(),
            title = title,
            true,
            16.dp,
            buttonType = ButtonType.Primary,
            onClick = onClick,
        )
    }

    @Composable
    private fun renderDivider() {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.getUiSeparator(),
        )
    }

    @Composable
    private fun renderDropdown(
        identifier: String,
        onItemChange: (DropdownItem) -> Unit,
        state: DropdownItemSelectorState,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = dimensionResource(id = R.dimen.debug_dropdown_height),
                )
                .background(MaterialTheme.colors.getUiWhite())
                .padding(
                    horizontal = dimensionResource(id = R.dimen.standard_padding),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DropdownItemSelector(
                state = state,
                accessibilityText = identifier,
                onItemChanged = onItemChange,
            )
        }
    }

    @Composable
    private fun renderAdvertPanel() {
        var text by remember { mutableStateOf("") }
        // Starts with Standard selected, so Send always has a type to dispatch until the user
        // picks another one.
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
                .background(MaterialTheme.colors.getUiWhite())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Full page advert",
                color = MaterialTheme.colors.getUiTitle(),
                style = MaterialTheme.typography.getMediumPrius(),
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // The selection behaves like a radio group: tapping an item rebuilds the list with
            // only that item selected. Matching uses data-class equality, and the entries differ
            // by advertSelection, so exactly one stays selected.
            advertTypes.value.forEach { advertType ->
                ATRadioItem(
                    radioItem = RadioItemState(
                        title = advertType.advertSelection.value,
                        true,
                        selected = advertType.isSelected,
                        insets = RadioItemState.Insets(24.dp, 24.dp, 24.dp, 24.dp)
                    ),
                    null,
                    null,
                    onClick = {
                        advertTypes.value = advertTypes.value.map {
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
                Column(
                    modifier = Modifier.weight(0.6f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CustomOutlinedTextField(
                        value = text,
                        valueChange = { text = it },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = MaterialTheme.colors.getUiTitle(),
                            unfocusedBorderColor = MaterialTheme.colors.onSurface,
                            errorBorderColor = MaterialTheme.colors.error
                        )
                    )
                }
                ATButton(
                    modifier = Modifier,
                    title = "Send",
                    true,
                    16.dp,
                    buttonType = ButtonType.Secondary,
                    onClick = {
                        advertTypes.value.firstOrNull { it.isSelected }?.advertSelection?.let {
                            dispatchAdvert(it, text)
                        }
                    },
                )
            }
            Text("* If the advert ID is a preprod/local advert, make sure to select the right environment above.",
                color = MaterialTheme.colors.getUiCopy(),
                style = MaterialTheme.typography.getSmart())
        }
    }

    @Composable
    fun OpenComposableDeepLink() {
        var text by remember { mutableStateOf("") }
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.getUiWhite())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Trigger any Composable Deep link",
                color = MaterialTheme.colors.getUiTitle(),
                style = MaterialTheme.typography.getMediumPrius(),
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
                        valueChange = { text = it },
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = MaterialTheme.colors.getUiTitle(),
                            unfocusedBorderColor = MaterialTheme.colors.onSurface,
                            errorBorderColor = MaterialTheme.colors.error
                        )
                    )
                }
                ATButton(
                    modifier = Modifier,
                    title = "Send",
                    true,
                    16.dp,
                    buttonType = ButtonType.Secondary,
                    onClick = {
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
    private fun renderTitle(title: String) {
        Text(
            text = title,
            modifier = Modifier.padding(16.dp)
        )
    }

    @Composable
    private fun renderActionItem(
        title: String,
        description: String? = null,
        onClick: () -> Unit,
    ) {
        ClickableRow(title = title, description = description, onClick = onClick)
    }

    @Composable
    private fun ToggleItem(
        title: String,
        description: String? = null,
        checked: Boolean = false,
        onChange: (Boolean) -> Unit
    ) {
        Toggle(
            title = title,
            description = description,
            checked = checked,
            onCheckedChange = onChange
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposableTestScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val dependencyFactory = ComposableDependencyFactory.forActivity(this)
        // The tracking bundle uses fixed placeholder values because actions here only come from
        // the debug container.
        actionExecutor = dependencyFactory.buildActionExecutor(
            ComponentTrackingBundle(Channel.CARS, "test", "test")
        )
        // Component actions from the container are routed through the executor built above, so the
        // executor must be assigned before any action can fire.
        binding.componentContainer.setOnActionListener { executeComponentAction(it) }
        setNavigationConfiguration(
            NavigationConfiguration(
                showActionBar = true,
                title = "Debug Menu"
            )
        )
        setActionBarTitle()
        configureActionBar()
        setupNavigationContent()
        // The controller needs the activity, so it is created in onCreate after the content view
        // is set, and the panel is then requested.
        binding.debugPanelContainer.apply {
            debugPanelController = DebugPanelController(
                activity = this@DebugMenuActivity,
                debugPanelContainer = this,
                appPreferences = appPreferences
            )
            debugPanelController.requestDebugPanel()
        }
    }

    private fun setupNavigationContent() {
        binding.navigationButtonLayout.setContent {
            // Collecting the sign-in state lets the navigation content recompose when the user
            // signs in or out.
            val isUserSignedIn = signInRepository
                .state
                .collectAsState()
                .value.isUserSignedIn()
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

    private fun findSelectedEnvironmentItem(): DropdownItem? {
        // Matches the dropdown entry whose NetworkConfig equals the active one. If the active
        // config is not among the four environments, selectedEnvironment is null and so is the
        // result, leaving no item preselected.
        val selectedEnvironment = environments.firstOrNull { EnvironmentConfigProvider.networkConfig == it.networkConfig }
        return dropdownItems.firstOrNull { it.key == selectedEnvironment?.displayText }
    }

    private fun loadComposablePage(path: String): Schema12.ComposablePage {
        // Resources are resolved through the class loader, so the path is relative to the
        // classpath root, not to Android assets.
        val inputStream = classLoader.getResourceAsStream(path)
        return if (inputStream != null) {
            val json = inputStream.bufferedReader(Charsets.UTF_8).readText()
            ComponentGsonBuilder.create().fromJson(json, Schema12.ComposablePage::class.java)
        } else {
            // There is no json at the path.
            Toast.makeText(this, "No Json found at path $path", Toast.LENGTH_LONG).show()
            // Parses an empty string when no resource exists. The Toast is still shown; what the
            // parser returns for empty input depends on Gson.
            ComponentGsonBuilder.create().fromJson("", Schema12.ComposablePage::class.java)
        }
    }

    private fun buildOpenPageUrl(
        path: String,
        title: String,
        params: List<String>? = null,
    ): String {
        return "vehicleapp://open-page?url=$path&title=$title&service=nas" +
                (if (params != null) "&" + params.joinToString("&") else "")
    }

    /**
     * Shows the action text before running it, so every component action triggered on this screen
     * is visible while debugging.
     */
    private fun executeComponentAction(action: Component.ComponentAction) {
        Toast.makeText(this, action.toString(), Toast.LENGTH_LONG).show()
        actionExecutor.executeUri(action.uri)
    }

    /**
     * Home finishes the activity; the event is still passed to super, and its return value is
     * used.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun dispatchAdvert(selectedAdvertType: AdvertSelection, text: String) {
        // Standard adverts open as a web deep link handled by ATDeepLinkAction. Leasing adverts go
        // straight to the composable journey through the event bus.
        when (selectedAdvertType) {
            AdvertSelection.Standard -> {
                ATDeepLinkAction(
                    eventBus = application?.eventBus(),
                    url = "https://www.vehicles.example/car-details/$text",
                    consumerSearchApplication = application.consumerSearchApplication(),
                ).executeAction()
            }
            AdvertSelection.Leasing -> {
                // The leasing link carries no scheme, unlike the Standard URL.
                application.eventBus().activateSystemEvent(
                    SystemEvent.LAUNCH_COMPOSABLE_JOURNEY,
                    EventBus.createEventParam(EventKey.DEEP_LINK, "www.vehicles.example/cars/leasing/product/$text")
                )
            }
        }
    }

}
