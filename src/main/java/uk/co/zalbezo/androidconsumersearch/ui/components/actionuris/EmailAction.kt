/*
 * Handles mail links in one of two ways. A type parameter of "open-email-application" opens an
 * email app directly. Any other link builds a compose intent from the link's to, cc, bcc, subject
 * and body parameters and offers it through a chooser. The optional constructor intent is the base
 * for looking up an email app; without it, a plain main-action intent is used.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import uk.co.zalbezo.androidconsumersearch.ui.account.getEmailApplicationIntent
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

class EmailAction(
    private val uri: String,
    private val context: Context,
    private val intent: Intent? = null
) : ComposableAction() {
    override fun execute() {
        if (ParamBundle.fromUri(uri).first("type") == "open-email-application") {
            openEmailApplication()
        } else {
            sendEmail()
        }
    }

    /**
     * Each field is parsed from the link again, and a parameter the link lacks stays null.
     */
    private fun sendEmail () {
        val emailParameters = EmailParameters(
            bcc = ParamBundle.fromUri(uri).first("bcc"),
            body = ParamBundle.fromUri(uri).first("body"),
            cc = ParamBundle.fromUri(uri).first("cc"),
            subject = ParamBundle.fromUri(uri).first("subject"),
            to = ParamBundle.fromUri(uri).first("to")
        )

        val intent = Intent(Intent.ACTION_SENDTO)

        with(intent) {
            // SENDTO with a bare mailto: URI limits the chooser to apps that handle mail, not
            // every share target.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_TEXT, emailParameters.body)
            putExtra(Intent.EXTRA_SUBJECT, emailParameters.subject)
            putExtra(Intent.EXTRA_BCC, splitAddresses(emailParameters.bcc))
            putExtra(Intent.EXTRA_CC, splitAddresses(emailParameters.cc))
            putExtra(Intent.EXTRA_EMAIL, splitAddresses(emailParameters.to))
        }

        context.startActivity(Intent.createChooser(intent, "Send email"))
    }

    private fun splitAddresses (emailParameter: String?): Array<String>? {
        return emailParameter?.split(",")?.map {
            it.trim()
        }?.toTypedArray()
    }

    /**
     * If no email application is found for the intent, a short toast is shown and nothing is
     * started.
     */
    private fun openEmailApplication () {
        getEmailApplicationIntent(
            context.packageManager,
            intent ?: Intent(Intent.ACTION_MAIN)
        )?.apply {
            context.startActivity(this)
        } ?: run {
            Toast.makeText(
                context,
                "Couldn't find an email application",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Holds the raw parameter values from the link. Each one is null when the link omits it.
     */
    data class EmailParameters(
        val bcc: String? = null,
        val body: String? = null,
        val cc: String? = null,
        val subject: String? = null,
        val to: String? = null
    )
}
