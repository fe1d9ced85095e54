/*
 * Shows the forgotten-password screen: doCreate sets the layout, configures the action bar and
 * applies a fade transition, and doResume copies an email passed in the launching intent into the
 * email field. The home action bar item finishes the activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;

public class ForgottenPasswordActivity extends BaseEventActivity {

    public static final String EMAIL_KEY = "emailKey";

    @Override
    public void doCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_forgotten_password);

        configureActionBar();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void doResume() {

        TextView emailEditText = (TextView) findViewById(R.id.emailEditTextForgot);
        Intent i = getIntent();

        // Only a blank field is filled, so text the user has already typed is not overwritten when
        // the activity resumes.
        if (emailEditText != null && emailEditText.getText() != null
                && StringUtils.isBlank(emailEditText.getText().toString())) {

            if (i.hasExtra(EMAIL_KEY)) {
                emailEditText.setText(i.getStringExtra(EMAIL_KEY));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
