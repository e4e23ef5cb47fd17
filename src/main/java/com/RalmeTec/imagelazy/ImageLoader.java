package com.RalmeTec.imagelazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Loads pictures off the main thread and shows them on it
public class ImageLoader {

    // the url each view was last asked to show, so a reused row keeps only its newest picture
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void displayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream is = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap resim = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resim != null && url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(resim);
                        }
                    }
                });
            }
        });
    }
}
