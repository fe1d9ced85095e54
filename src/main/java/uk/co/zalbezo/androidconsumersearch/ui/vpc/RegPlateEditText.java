/*
 * Text field for entering a registration plate, drawn in a bundled font by every constructor, with
 * methods to check and normalise the typed text.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vpc;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ui.widget.text.TypefaceProvider;

public class RegPlateEditText extends AppCompatEditText {

	public RegPlateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyTypeface(context);
	}

	public RegPlateEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context);
	}

	public RegPlateEditText(Context context) {
		super(context);
		applyTypeface(context);
	}
	
	public boolean hasValidRegistration() {
		// True only for one or more letters, digits or whitespace characters. Empty text fails,
		// and "AB12 CDE" passes.
		return Pattern.matches("[a-zA-Z0-9\\s]+", getText().toString());
	}
	
	public String getRegistrationPlate() {
		// Removes plain spaces only, then uppercases, so "ab12 cde" gives "AB12CDE".
		return StringUtils.upperCase(getText().toString().replace(" ", ""));
	}

	private void applyTypeface(Context context) {
		setTypeface(TypefaceProvider.getTypeFace(context, "ATFabriga-Regular.ttf"));
	}	

}
