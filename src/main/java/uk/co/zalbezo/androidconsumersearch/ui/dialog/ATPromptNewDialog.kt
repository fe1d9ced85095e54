package uk.co.zalbezo.androidconsumersearch.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.views.dialog.ATPromptDialogData
import uk.co.zalbezo.design.compose.views.dialog.ATDialogContent

/**
 * The constructor data is only read when the view model is first created; after recreation the
 * fragment is rebuilt without it and the retained view model supplies the state. After process
 * death no view model is retained and the callbacks cannot be restored, so the dialog goes away.
 */
class ATPromptNewDialog(
    private var dialogData: ATPromptDialogData? = null,
) : DialogFragment() {

    /**
     * Throws if the view model must be created without dialog data, for example after process
     * death, because the callbacks cannot be restored; onCreate then dismisses the dialog.
     */
    private fun createParameters() =
        dialogData?.let { data ->
            parametersOf(data)
        } ?: throw IllegalStateException("AT prompt dialog needs onPositiveAction," +
                " onNegativeAction & AT dialog data")

    private val viewModel by viewModel<ATDialogViewModel> {
        createParameters()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (dialogData == null && runCatching { viewModel }.isFailure) dismiss()
    }

    /**
     * Back press or an outside tap reaches here only when the dialog is cancellable; button clicks
     * call dismiss(), which does not trigger onDismissRequest.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.state.onDismissRequest.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            background = ColorDrawable(Color.TRANSPARENT)
        }
        // Must be set before the dialog is shown, and it controls whether onCancel can fire.
        this.isCancelable = viewModel.state.isCancellable

        composeView.setContent {
            ATAppTheme {
                ATDialogContent(
                    title = viewModel.state.title,
                    text = viewModel.state.text,
                    positiveButtonText = viewModel.state.positiveButtonText,
                    onPositiveButtonClicked = {
                        viewModel.state.onPositiveButtonClicked.invoke()
                        dismiss()
                    },
                    negativeButtonText = viewModel.state.negativeButtonText,
                    onNegativeButtonClicked = {
                        viewModel.state.onNegativeButtonClicked?.invoke()
                        dismiss()
                    })
            }
        }
        return composeView
    }

    /**
     * The window background is cleared here because the dialog window exists only after onStart;
     * without this the default frame shows behind the Compose content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
