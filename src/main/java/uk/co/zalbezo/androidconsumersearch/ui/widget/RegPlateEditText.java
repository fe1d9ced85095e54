/*
 * Edit text for registration plates that applies the cached regular typeface in every constructor.
 * It offers a normalised read of its contents and a character check.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ui.widget.text.TypefaceProvider;

public class RegPlateEditText extends AppCompatEditText {
    public RegPlateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    public RegPlateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public RegPlateEditText(Context context) {
        super(context);
        applyFont(context);
    }

    private void applyFont(Context context) {
        setTypeface(TypefaceProvider.getTypeFace(context, TypefaceProvider.AT_FABRIGA_REGULAR));
    }

    public String getRegistrationPlate() {
        // Strips only plain spaces before upper-casing: "ab12 cde" becomes "AB12CDE".
        return StringUtils.upperCase(getText().toString().replace(" ", ""));
    }

    public boolean hasValidRegistration() {
         // Needs at least one character, each a letter, digit or whitespace. Empty text fails,
         // "AB12 CDE" passes and "AB-12" fails.
         return Pattern.matches("[a-zA-Z0-9\\s]+", getText().toString());
    }
}
