/*
 * Stores bitmaps on disk in a size-limited DiskLruCache keyed by a hash of each image key. The
 * constructor picks internal or external cache storage and a byte limit, then opens the cache on a
 * background AsyncTask. Until that task finishes, reads, lookups and replacements wait on the
 * shared lock while initializing is true, whereas addBitmapToCache does not wait and drops the
 * write if the cache is not yet open. Each read and write first checks isCacheAvailable, so a
 * limit under 2 MB turns the cache off.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.jakewharton.disklrucache.DiskLruCache;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.image.decode.ImageDecoder;
import uk.co.zalbezo.androidconsumersearch.util.Digester;
import uk.co.zalbezo.androidconsumersearch.util.MemoryHelper;

public class DiskCache {

    /**
     * Null until CreateCacheTask opens it, and stays null if opening fails.
     */
    public DiskLruCache diskLruCache;
    /**
     * Guards diskLruCache and initializing; CreateCacheTask holds it while opening, and waiting
     * readers use wait/notifyAll on it.
     */
    public final Object lock = new Object();
    /**
     * Stays true when the cache is never opened, which does no harm because every waiting method
     * checks isCacheAvailable first.
     */
    public boolean initializing = true;
    public long maxSize;
    public boolean useExternal;

    public DiskCache(Context context) {
        // Example: a 64 GB internal volume gives a quarter of 16 GB, above the cap, so the limit
        // becomes 48 MB on internal storage whatever the external size; internal 30 MB with
        // external 40 MB falls to the last branch and uses 40 MB on external storage.
        long cacheSize = calculateCacheSize(context.getCacheDir());
        long externalCacheSize = calculateCacheSize(context.getExternalCacheDir());

        // the cache is capped at 48 MB
        if (cacheSize > 50331648L) {
            maxSize = 50331648L;
        } else if (cacheSize >= externalCacheSize) {
            maxSize = cacheSize;
        } else if (externalCacheSize > 50331648L) {
            maxSize = 50331648L;
            useExternal = true;
        } else {
            maxSize = externalCacheSize;
            useExternal = true;
        }

        // When the limit is under 2 MB no task is started, so nothing opens the cache.
        if (isCacheAvailable()) {
            File directory = getCacheDirectory(context, "images");

            if (directory != null) {
                new CreateCacheTask().execute(directory);
            } else {
                // A zero limit makes isCacheAvailable false, disabling every operation.
                maxSize = 0;
            }
        }
    }

    public static boolean isExternalStorageUsable() {
        // Usable when mounted, or when the storage is built in and not removable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable();
    }

    public static String hashKeyForDisk(String key) {
        return Digester.MD5(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (!isCacheAvailable()) {
            return;
        }

        String keyHash = hashKeyForDisk(key);

        synchronized (lock) {
            if (diskLruCache != null) {
                DiskLruCache.Snapshot snapshot = null;
                try {
                    // An existing entry is kept unchanged, not overwritten; replaceInCache removes
                    // it first for that reason.
                    snapshot = diskLruCache.get(keyHash);

                    if (snapshot == null) {
                        // DiskLruCache returns null here while another edit of the same key is in
                        // progress, and the write is then skipped.
                        DiskLruCache.Editor editor = diskLruCache.edit(keyHash);

                        if (editor != null) {
                            OutputStream outputStream = editor.newOutputStream(0);
                            // Keys ending in PNG, in any case, are stored as PNG; all others as
                            // JPEG.
                            Bitmap.CompressFormat compressFormat = StringUtils.endsWithIgnoreCase(key, "PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                            // The quality of 70 affects JPEG only; PNG is lossless and ignores it.
                            bitmap.compress(compressFormat, 70, outputStream);
                            editor.commit();
                            outputStream.close();
                        }
                    } else {
                        snapshot.getInputStream(0).close();
                    }
                } catch (Exception e) {
                    LogFactory.e("addBitmapToCache - " + e);
                } finally {
                    if (snapshot != null) {
                        snapshot.close();
                    }
                }
            }
        }
    }

    public final File getCacheDirectory(Context context, String folderName) {
        File cacheDir = null;

        if (context == null) {
            return cacheDir;
        }

        // Depends on useExternal, so the constructor must set it before calling this; falls back
        // to internal storage when external is not usable, even though maxSize was sized from the
        // external volume.
        if (useExternal && isExternalStorageUsable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }

        return cacheDir != null ? new File(cacheDir.getPath() + File.separator + folderName) : null;
    }

    // a quarter of the total size of the volume holding the directory
    public final long calculateCacheSize(File diskCacheDir) {
        long cacheSize = 0;

        try {
            if (diskCacheDir != null) {
                StatFs statFs = new StatFs(diskCacheDir.getPath());
                // The long casts stop the product overflowing int; example: 4096-byte blocks times
                // 16,000,000 blocks gives 65,536,000,000 bytes, a quarter of which is
                // 16,384,000,000. Any exception leaves the result at 0.
                cacheSize = ((long) statFs.getBlockSize() * (long) statFs.getBlockCount()) / 4;
            }
        } catch (Exception e) {
            LogFactory.e("Error while DiskCache calculating total bytes: " + e.getLocalizedMessage());
        }

        return cacheSize;
    }

    public Bitmap getBitmapFromCache(String key) {
        Bitmap bitmap = null;

        if (isCacheAvailable()) {
            final String keyHash = hashKeyForDisk(key);

            InputStream inputStream = null;

            synchronized (lock) {
                // The loop re-checks after each wake-up, and interrupts are swallowed, so the call
                // waits until CreateCacheTask has finished.
                while (initializing) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }

                if (diskLruCache != null) {
                    try {
                        DiskLruCache.Snapshot snapshot = diskLruCache.get(keyHash);

                        if (snapshot != null) {
                            LogFactory.d("Disk cache hit");
                            inputStream = snapshot.getInputStream(0);

                            if (inputStream != null) {
                                // The cast holds because DiskLruCache serves snapshot values from
                                // files, letting the image be decoded straight from its
                                // descriptor.
                                FileDescriptor fd = ((FileInputStream) inputStream).getFD();
                                try {
                                    bitmap = ImageDecoder.decodeFromDescriptor(fd);
                                } catch (OutOfMemoryError e) {
                                    MemoryHelper.logMemoryToCrashlytics();
                                    LogFactory.crashlyticsNonFatal(e);
                                }
                            }
                        }
                    } catch (IOException e) {
                        LogFactory.e("getBitmapFromDiskCache - " + e);
                    } finally {
                        IOUtils.closeQuietly(inputStream);
                    }
                }
            }
        }

        return bitmap;
    }

    // at least 2 MB are needed to use the cache
    public boolean isCacheAvailable() {
        return maxSize >= 2097152L;
    }

    public boolean isInCache(String key) {
        boolean isInCache = false;

        if (isCacheAvailable()) {
            final String keyHash = hashKeyForDisk(key);
            synchronized (lock) {
                while (initializing) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }

                if (diskLruCache != null) {
                    try {
                        DiskLruCache.Snapshot snapshot = diskLruCache.get(keyHash);
                        // A failed lookup leaves the result false.
                        isInCache = snapshot != null;

                        if (snapshot != null) {
                            snapshot.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }

        return isInCache;
    }

    public void replaceInCache(String key, Bitmap bitmap) {
        if (isCacheAvailable()) {
            final String keyHash = hashKeyForDisk(key);

            synchronized (lock) {
                while (initializing) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }

                if (diskLruCache != null) {
                    try {
                        // Removal must come first because addBitmapToCache keeps any existing
                        // entry; the nested synchronized block re-enters the same monitor, which
                        // Java allows.
                        diskLruCache.remove(keyHash);
                        addBitmapToCache(key, bitmap);
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    // opens the disk cache off the main thread and wakes up waiting readers
    public class CreateCacheTask extends AsyncTask<File, Void, Void> {

        @Override
        protected Void doInBackground(File... params) {
            synchronized (lock) {
                File diskCacheDir = params[0];

                try {
                    // One value per entry, so all reads and writes use index 0.
                    diskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, maxSize);
                } catch (IOException e) {
                    LogFactory.e("Failed to create disk cache directory", e);
                }

                // Cleared even when opening failed, so waiting threads wake up and find a null
                // cache instead of blocking forever.
                initializing = false;
                lock.notifyAll();
            }

            return null;
        }
    }
}
