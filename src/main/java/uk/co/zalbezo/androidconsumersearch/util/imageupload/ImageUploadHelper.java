/*
 * Drives a JavaScript-enabled web view journey and turns a photo picked on the device into an
 * upload request on the event bus. The owning fragment creates it with a root view holding the web
 * view, calls restoreState to load or restore the page, sets an upload URL from a click event,
 * then passes the picker result to onActivityResultForPOLAWebJourney. That method copies the
 * picked content into a temporary file and fires REQUEST_UPLOAD_SELL_IMAGE with the file path and
 * upload URL. The completion event comes back through handleUploadComplete, which reloads the
 * page. Static helpers read file bytes, decode and rotate bitmaps and resolve content paths.
 */
package uk.co.zalbezo.androidconsumersearch.util.imageupload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.image.decode.ImageDecoder;
import uk.co.zalbezo.androidconsumersearch.ui.webview.ATWebViewClient;
import uk.co.zalbezo.androidconsumersearch.ui.webview.WebViewOnKeyListener;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class ImageUploadHelper {

    /**
     * Found by R.id.webview under the root view passed to the constructor, so that view must
     * contain it.
     */
    public final WebView webView;

    public final EventBus eventBus;

    /**
     * Set by setUploadUrl before the picker starts and cleared after each handled picker result,
     * so every upload needs a fresh click; it is also saved to and restored from the bundle.
     */
    public String uploadUrl;

    public ImageUploadHelper(EventBus eventBus, View rootView) {

        this.eventBus = eventBus;

        webView = (WebView) rootView.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is enabled before the client is set, and the client is given the shared event
        // bus.
        webView.setWebViewClient(new ATWebViewClient(eventBus));
    }

    /**
     * Reads the whole file into memory; the stream is closed in finally even when reading fails,
     * and the IOException still propagates to the caller.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return IOUtils.toByteArray(inputStream);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Decodes from an in-memory copy of the file's bytes rather than from the path.
     */
    public static DecodedImage getBitmapFromFile(File file) throws IOException {
        byte[] realBytes = readFileBytes(file);
        return ImageDecoder.decodeFile(realBytes);
    }

    public static List<SystemEvent> getImageUploadEvents() {
        return Arrays.asList(
                SystemEvent.UPLOAD_SELL_IMAGE_COMPLETE,
                SystemEvent.UPLOAD_SELL_IMAGE_CLICK
        );
    }

    /**
     * Queries the content resolver for the media DATA column and returns the value from the first
     * row; the cursor is closed in finally whenever the query returned one.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Affect the picture orientation
     *
     * @param bitmap      Bitmap to rotate
     * @param orientation An orientation to rotate the picture to.  Will correctly rotate for
     *                    values ExifInterface.ORIENTATION_ROTATE_90, ORIENTATION_ROTATE_180 or
     *                    ORIENTATION_ROTATE_270.
     * @return The rotated Bitmap
     */
    public static Bitmap rotateImage(Bitmap bitmap, int orientation) {

        if (bitmap == null) {
            return null;
        }

        int degrees;

        // Example: ORIENTATION_ROTATE_180 gives 180 degrees; any other orientation value maps to 0
        // degrees.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by 90 or 270 swaps the width and height of the result; filtering is turned on
        // for the transform.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public final void closeStream(Closeable streamToClose) {
        IOUtils.closeQuietly(streamToClose);
    }

    /**
     * Removes the sell back button listener when the web view can't go back any further.
     */
    public void back() {
        // The removal event fires only when no history entry remains, so earlier back presses stay
        // within the page history.
        if (!webView.canGoBack()) {
            eventBus.activateSystemEvent(SystemEvent.REMOVE_SELL_BACK_BUTTON_LISTENER);
        }
    }

    /**
     * Reloads the web view, hides the spinner and shows any network error once an upload completes.
     *
     * @param eventsAndParams Event parameters, may hold a network error message.
     * @param activity        Activity to show the error message in.
     * @param progressSpinner View for the spinner which needs to be hidden.
     */
    public void handleUploadComplete(Map<EventKey, Object> eventsAndParams, FragmentActivity activity, View progressSpinner) {
        // A null or blank error skips the pop-up, while the reload and the spinner hiding happen
        // either way.
        String errorMessage = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventsAndParams);

        if (webView != null) {
            webView.reload();
        }

        if (progressSpinner != null) {
            progressSpinner.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(errorMessage)) {
            AndroidUtils.displayPopUpMessage(activity, errorMessage, false);
        }
    }

    /**
     * Null or blank URLs are ignored, so passing a null pending URL leaves the page unchanged.
     */
    public void loadAfterSignInUrl(String afterSignInUrl) {
        if (StringUtils.isNotBlank(afterSignInUrl)) {
            LogFactory.d("Opening web view page: " + afterSignInUrl);
            webView.loadUrl(afterSignInUrl);
        }
    }

    /**
     * When the user selects an image, deal with the data that comes back from the intent
     *
     * @param requestCode The code to say whether you have come back from the correct request
     * @param resultCode  The result of the picker activity
     * @param data        The picker result holding the selected image
     * @param spinner     Upload spinner, shown while the image is prepared
     * @param activity    Used for the temp file and to read the selected image
     */
    public void onActivityResultForPOLAWebJourney(int requestCode, int resultCode, Intent data, View spinner, FragmentActivity activity) {

        // The request code must be the picker's SELECT_PHOTO; other results and cancels are ignored.
        if (requestCode == ATIntentPicker.SELECT_PHOTO && resultCode == Activity.RESULT_OK) {

            // Without an upload URL the result cannot be sent, so it is logged, the user is told,
            // and the method returns before the temp file is touched.
            if (uploadUrl == null) {

                LogFactory.logCrashlytics(ImageUploadHelper.class.getSimpleName(), "Failed to upload: Sell image upload url data is null");

                AndroidUtils.displayPopUpMessage(activity, "The service is temporarily unavailable, please try again at https://selling.example", false);

                return;
            }

            if (spinner != null) {
                spinner.setVisibility(View.VISIBLE);
            }

            // Gets the picker's temporary file for this activity; the picked content is written
            // into it.
            File temp = ATIntentPicker.getTempFile(activity);

            FileOutputStream out = null;
            FileInputStream in = null;

            try {

                // A missing intent, URI or file descriptor writes nothing, and the emptiness check
                // below decides the outcome.
                if (data != null) {

                    Uri selectedImage = data.getData();

                    if (selectedImage != null) {
                        // Opening the output stream creates or truncates the temp file before the
                        // source is opened.
                        out = new FileOutputStream(temp);

                        ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(selectedImage, "r");

                        if (parcelFileDescriptor != null) {
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                            in = new FileInputStream(fileDescriptor);

                            // Copies the picked bytes unchanged; no decoding or rotation happens
                            // here.
                            IOUtils.copy(in, out);
                            parcelFileDescriptor.close();
                        }
                    }
                }

                // The upload is requested only if the temp file has content, with the path and URL
                // travelling as event parameters.
                if (ATIntentPicker.isNotEmpty(temp)) {
                    Map<EventKey, Object> eventParams = new HashMap<>();

                    eventParams.put(EventKey.FILE_PATH, temp.getAbsolutePath());
                    eventParams.put(EventKey.UPLOAD_IMAGE_URL, uploadUrl);
                    eventBus.activateSystemEvent(SystemEvent.REQUEST_UPLOAD_SELL_IMAGE, eventParams);
                } else {
                    AndroidUtils.displayPopUpMessage(activity, "Failed to attach photo, please try again at https://selling.example", false);
                }
            } catch (Exception ex) {
                AndroidUtils.displayPopUpMessage(activity, "The service is temporarily unavailable, please try again at https://selling.example", false);
                LogFactory.logCrashlytics(ex);
            } finally {
                // Cleared in finally so each handled result consumes the URL whether or not it
                // succeeded; both streams are closed quietly, including when still null.
                uploadUrl = null;
                closeStream(out);
                closeStream(in);
            }
        }
    }

    /**
     * Writes the web view history and the upload URL into the bundle that restoreState reads back.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (webView != null) {
            webView.saveState(savedInstanceState);
        }
        savedInstanceState.putString("keyUrl", uploadUrl);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * Without saved state the given url is loaded fresh; with it, the history and the upload URL
     * come back and url is not loaded.
     */
    public void restoreState(Bundle savedInstanceState, String url) {

        if (webView != null) {
            if (savedInstanceState == null) {
                LogFactory.d("Opening web view page: " + url);
                webView.loadUrl(url);
            } else {
                webView.restoreState(savedInstanceState);
                uploadUrl = savedInstanceState.getString("keyUrl");
            }
        }
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setupBackButtonListener() {
        // Key presses on the web view go to a listener built around this same web view.
        webView.setOnKeyListener(new WebViewOnKeyListener(webView));
    }
}
