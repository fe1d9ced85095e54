/*
 * Saves a non-blank username and password through the Identity credential-saving client, then
 * shows the returned save prompt through a launcher registered on the activity's result registry.
 * Control runs from execute to the client's success listener, then to launchSavePasswordIntent,
 * which calls setupResultAction to build the request and contract and set
 * onSavePasswordResultAction. It then registers the callback under "key" and launches the prompt.
 * The result arrives in onSaveResultReceived, which shows a toast on success and calls
 * repository.consume(). The class observes the activity lifecycle so that onDestroy can unregister
 * the launcher, which is registered without a lifecycle owner.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.domain

import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.identity.CredentialSavingClient
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.identity.SignInPassword
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Credential
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SaveCredentialRepository
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity

class SavePasswordUseCase(
    private val activity: BaseActivity,
    private val registry: ActivityResultRegistry = activity.activityResultRegistry,
    private val credentialSavingClient: CredentialSavingClient = Identity.getCredentialSavingClient(activity),
    private val repository: SaveCredentialRepository
) : DefaultLifecycleObserver {

    /**
     * Holds the launcher from the latest prompt so it can be unregistered before a new one
     * replaces it, and again on destroy.
     */
    var register: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * Set only by setupResultAction; reading it before that throws, because it is lateinit.
     */
    lateinit var onSavePasswordResultAction: (ActivityResult) -> Unit

    init {
        // Registers as an observer at construction, so onDestroy runs without the caller wiring it
        // up.
        activity.lifecycle.addObserver(this)
    }

    fun execute(
        credential: Credential?
    ) {
        val username = credential?.username
        val password = credential?.password
        // If either value is null, empty or whitespace, nothing happens: no prompt is shown and
        // repository.consume() is not called.
        if (!username.isNullOrBlank() && !password.isNullOrBlank()) {
            val signInPassword = SignInPassword(
                username,
                password,
            )
            val request = SavePasswordRequest.builder().setSignInPassword(signInPassword).build()

            credentialSavingClient.savePassword(request)
                .addOnSuccessListener { result ->
                    launchSavePasswordIntent(result)
                }
        }
    }

    private fun launchSavePasswordIntent(result: SavePasswordResult) {
        // This must run before the callback is built, because it assigns
        // onSavePasswordResultAction.
        val (intentSenderRequest,  activityResultContract)  = setupResultAction(result)

        // Drops any earlier launcher before a new one takes the same key.
        register?.unregister()
        val callback = ActivityResultCallback<ActivityResult>(onSavePasswordResultAction)
        register = registry.register(
            "key",
            activityResultContract,
            callback
        )

        register?.launch(intentSenderRequest)
    }

    private fun onSaveResultReceived(
        activityResultContract: ActivityResultContracts.StartIntentSenderForResult,
        result: ActivityResult
    ) {
        // The contract wraps the code and data into an ActivityResult; only RESULT_OK shows the
        // saved toast.
        val intentSenderResult = activityResultContract.parseResult(result.resultCode, result.data)
        if (intentSenderResult.resultCode == AppCompatActivity.RESULT_OK) {
            Toast.makeText(activity, activity.getString(R.string.signIn_credentials_saved), Toast.LENGTH_SHORT)
                .show()
        }

        // Runs for every result, including a cancelled prompt.
        repository.consume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Launchers registered this way are not cleared by the lifecycle, so they are removed here
        // along with the observer.
        register?.unregister()
        activity.lifecycle.removeObserver(this)
    }

    /**
     * Besides returning the request and contract, this sets onSavePasswordResultAction to a lambda
     * that captures this same contract instance.
     */
    fun setupResultAction(
        savePasswordResult: SavePasswordResult
    ): Pair<IntentSenderRequest, ActivityResultContracts.StartIntentSenderForResult> {
        val intentSender = savePasswordResult.pendingIntent.intentSender
        val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()

        val result = ActivityResultContracts.StartIntentSenderForResult()
        onSavePasswordResultAction = { onSaveResultReceived(result, it) }

        return Pair(
            intentSenderRequest,
            result
        )
    }
}
