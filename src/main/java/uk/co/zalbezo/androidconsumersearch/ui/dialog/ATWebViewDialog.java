package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import uk.co.zalbezo.androidconsumersearch.ui.webview.ATWebChromeClient;
import uk.co.zalbezo.androidconsumersearch.ui.webview.AbstractATWebViewFragmentKt;

/**
 * An DialogFragment implementation displaying a web page
 *
 * The url of the web page is configured after creating an instance of the dialog
 */
public class ATWebViewDialog extends DialogFragment {

    /**
     * The URL of the web page to be displayed in the dialog
     */
    public String url;

    /**
     * Restores the state of the dialog from the given bundle
     *
     * @param savedInstanceState Bundle
     */
    private void restoreState(Bundle savedInstanceState) {
        // Called from both setArguments and onCreateDialog; a saved URL replaces the one from the
        // arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey(DialogBuilder.KEY_WEB_VIEW_URL)) {
            url = savedInstanceState.getString(DialogBuilder.KEY_WEB_VIEW_URL);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // restore state
        restoreState(savedInstanceState);

        // add a web view
        WebView webView = new WebView(getActivity());
        // JavaScript is on for every page this dialog loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // Loads with the app's extra HTTP headers; url must have been set by the arguments or
        // saved state before the dialog is created.
        webView.loadUrl(url, AbstractATWebViewFragmentKt.getAdditionalHttpHeaders());
        webView.setWebChromeClient(new ATWebChromeClient());
        // A plain WebViewClient makes links open inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(webView);

        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        url = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save state
        if (url != null) {
            outState.putString(DialogBuilder.KEY_WEB_VIEW_URL, url);
        }
    }

    /**
     * Arguments are read into the url field at once, so nothing needs to parse them later.
     */
    @Override
    public void setArguments(Bundle args) {
        restoreState(args);
    }
}
