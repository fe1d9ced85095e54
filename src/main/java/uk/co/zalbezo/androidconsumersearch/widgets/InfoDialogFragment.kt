/*
 * Shows an informational overlay whose title and message come from the fragment arguments read in
 * onCreate. onViewCreated fills the views, preferring the text arguments over resource ids. When
 * message text is given, URL ranges become clickable spans that raise an OPEN_CUSTOM_TABS event on
 * the event bus. Tapping the background pops the back stack.
 */
package uk.co.zalbezo.androidconsumersearch.widgets

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentInfoDialogBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment

class InfoDialogFragment : BaseFragment() {

    @JvmField
    var titleResId = 0
    var messageResId = 0
    var titleText: String? = null
    var messageText: String? = null
    /**
     * Assigned in onCreateView. Touching it earlier, including through setLinkedMessage, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentInfoDialogBinding

    /**
     * Character ranges within messageText to render as links. It is null when no array argument
     * was supplied.
     */
    var urlInfo: List<KeyFact.UrlRange>? = null

    /**
     * Adds one clickable span per range. Each range must lie within message, or setSpan throws.
     */
    fun setLinkedMessage(urlInfo: List<KeyFact.UrlRange>, message: String) {
        val title = SpannableString(message)
        for (url in urlInfo) {
            title.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    eventBus?.activateSystemEvent(SystemEvent.OPEN_CUSTOM_TABS, EventBus.createEventParam(
                        EventKey.URL, url.url))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link colour is applied only while a context is attached. Otherwise the
                    // default styling from super remains.
                    context?.let {
                        ds.color = ContextCompat.getColor(it, R.color.ui_action)
                    }
                }
            }, url.startRange, url.endRange, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        binding.basicCheckMoreInfoMessage.text = title
        // Without LinkMovementMethod, the spans never receive taps.
        binding.basicCheckMoreInfoMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // getInt yields 0 when the key is absent.
            titleResId = getInt("keyDialogTitle")
            titleText = getString("keyDialogTitleText")
            messageText = getString("keyDialogMessage")
            messageResId = getInt("keyDialogMessageId")
            val array = getSerializable("keyDialogUrlInfo") as Array<KeyFact.UrlRange>?
            urlInfo = array?.toList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty titleText takes priority over titleResId.
        if (StringUtils.isNotEmpty(titleText)) {
            binding.basicCheckMoreInfoTitle.text = titleText
        } else {
            binding.basicCheckMoreInfoTitle.setText(titleResId)
        }
        if (messageText.isNullOrEmpty()) {
            binding.basicCheckMoreInfoMessage.setText(messageResId)
        } else {
            // An empty urlInfo still routes here and displays the message as plain, link-free
            // text.
            setLinkedMessage(urlInfo ?: emptyList(), messageText!!)
        }
        binding.fragmentBackground.setOnClickListener {
            onCloseClicked()
        }
    }

    private fun onCloseClicked() {
        parentFragmentManager.popBackStack()
    }
}
