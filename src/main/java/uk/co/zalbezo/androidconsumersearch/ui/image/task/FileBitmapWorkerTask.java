package uk.co.zalbezo.androidconsumersearch.ui.image.task;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.decode.ImageDecoder;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.ImageData;

/**
 * Task for decoding a bitmap from a file source.
 */
public class FileBitmapWorkerTask extends BitmapWorkerTask {

    /**
     * No cache manager is passed, so bitmaps decoded from files bypass the bitmap cache.
     */
    public FileBitmapWorkerTask(final ContainedImageView ImageView) {
        super(ImageView);
    }

    @Override
    protected Bitmap doInBackground(final ImageData... params) {
        final ImageData imageModel = params[0];
        // Stored on the parent, as BitmapWorkerTask does, so onPostExecute applies the bitmap.
        setImageData(imageModel);
        Bitmap finalImage = null;
        // Here the model's url is treated as a local file path.
        File imageFile = new File(imageModel.getUrl());

        try {
            // The stream is handed to the decoder and not closed here.
            finalImage = ImageDecoder.decodeStream(new FileInputStream(imageFile));
        } catch (FileNotFoundException e) {
            // a missing file yields no bitmap
        }

        return finalImage;
    }
}
