/*
 * Shows a password prompt drawn in Compose and passes its button events to a view model built from
 * the three constructor callbacks. The view model is created on first use, and the callbacks are
 * its Koin parameters. If any callback is null, that first use throws. Cancel and forgot-password
 * always close the dialog. Submit closes it only when the view model accepts the password.
 * Cancelling by back press or outside touch goes through onCancel to the negative action.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog.askpassword

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.views.dialog.AskPasswordDialogContent

class ATAskPasswordDialog(
    private val onPositiveAction: ((password: String) -> Unit)? = null,
    private val onNegativeAction: (() -> Unit)? = null,
    private val onForgotPasswordAction: (() -> Unit)? = null,
) : DialogFragment() {

    /**
     * Lazy, so buildParameters runs on the first access, from Content or onCancel, rather than at
     * construction.
     */
    private val viewModel by viewModel<ATAskPasswordDialogViewModel> {
        buildParameters()
    }

    private fun buildParameters(): ParametersHolder {
        // All three callbacks are required; error throws IllegalStateException naming them.
        return if (onPositiveAction != null && onNegativeAction != null && onForgotPasswordAction != null) {
            parametersOf(onPositiveAction, onNegativeAction, onForgotPasswordAction)
        } else {
            error("Ask Password dialog needs onPositiveAction, onNegativeAction & onForgotPasswordAction")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The view here and the dialog window in onStart are both made transparent, so only
            // what the Compose content draws is visible.
            background = ColorDrawable(Color.TRANSPARENT)
            setContent {
                ATAppTheme {
                    Content()
                }
            }
        }
    }

    @Composable
    private fun Content() {
        AskPasswordDialogContent(
            viewModel.state.collectAsState(),
            viewModel::onUpdatePassword,
            ::submitPassword,
            ::cancelDialog,
            ::forgotPassword,
        )
    }

    private fun submitPassword() {
        // A blank password keeps the dialog open so the error the view model just set is shown.
        if (viewModel.onPositiveClicked()) {
            dismiss()
        }
    }

    private fun cancelDialog() {
        // dismiss does not trigger onCancel, so the negative callback fires once here, not twice.
        viewModel.onNegativeClicked()
        dismiss()
    }

    private fun forgotPassword() {
        viewModel.onForgotPasswordClicked()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is safe to restyle it here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
