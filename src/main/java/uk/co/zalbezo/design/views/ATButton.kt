/*
 * A plain button whose default style is the atButtonStyle theme attribute, so a theme can style
 * every instance; it also adds the shared hide-or-show method, where hidden means GONE.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R

class ATButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.atButtonStyle
) : AppCompatButton(context, attrs, defStyleAttr), Modifiable {

    override fun setVisible(isVisible: Boolean) {
        this.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
