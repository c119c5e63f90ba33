/*
 * Stand-in for Luban, top.zibin.luban.Luban (not served for android.support): own code written
 * from the app's calls. launch() compresses each file loaded on a background thread: files the
 * filter refuses, and files of at most ignoreBy kB, are passed on as they are; the others are
 * decoded with BitmapFactory (halved with inSampleSize while the long side stays at least 1280 px)
 * and written as JPEG into the app's cache dir. The listener hears onStart, then onSuccess(file)
 * or onError(e) for each file, on the main looper.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses a batch of image files off the main thread. The builder calls collect paths and
 * settings, and launch() copies the path list, so later load calls do not change a running batch.
 * One new thread runs compress() for each path in turn and posts that file's callbacks to the main
 * looper in path order. A failing file reports onError, and the loop goes on to the next path.
 */
public class Luban {
    private static final int TARGET_LONG_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private Context mContext;
    private List<String> mPaths = new ArrayList<>();
    private int mIgnoreKb = 100;
    private CompressionPredicate mPredicate;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mPaths.add(file.getAbsolutePath());
        return this;
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    public Luban ignoreBy(int kb) {
        mIgnoreKb = kb;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        mPredicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final List<String> paths = new ArrayList<>(mPaths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final String path : paths) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onStart();
                            }
                        }
                    });
                    try {
                        final File result = compress(path);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onSuccess(result);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onError(e);
                                }
                            }
                        });
                    }
                }
            }
        }, "luban").start();
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (mPredicate != null && !mPredicate.apply(path)) {
            return source;
        }
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        if (source.length() <= mIgnoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sampleSize = 1;
        // Luban itself picks the sample size from the image's aspect ratio and bands of long-side
        // length. This stub only doubles sampleSize while the halved long side stays at least 1280
        // px. For example, a 5000 px long side gives 2, since 5000/4 = 1250 is under 1280.
        while (longSide / (sampleSize * 2) >= TARGET_LONG_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.nanoTime() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
