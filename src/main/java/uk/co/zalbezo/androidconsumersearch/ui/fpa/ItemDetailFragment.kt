/*
 * Shows one body text in a fragment: newInstance stores the text in the arguments Bundle, and
 * onCreateView inflates the detail layout and copies the text into textBody.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import uk.co.zalbezo.androidconsumersearch.R

class ItemDetailFragment : Fragment() {

    companion object {
        fun newInstance(bodyText: String): ItemDetailFragment {
            val args = Bundle()
            // The key must match the one read back in onCreateView.
            args.putString("argBodyText", bodyText)

            val fragment = ItemDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_item_detail, container, false)

        val bodyText = arguments?.getString("argBodyText")
        // If the arguments or the text are missing, textBody keeps whatever text the layout gives
        // it.
        bodyText?.let { view.findViewById<TextView>(R.id.textBody).text = it }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
