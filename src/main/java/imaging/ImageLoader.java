/*
 * A builder that collects a URL or resource id and an optional center crop, then loads into a view
 * with into. A non-empty URL always wins over the resource id. Network and content reads run on a
 * new thread per call, and the decoded bitmap is posted back to the main looper.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image into an ImageView: a drawable resource at once, or a file:, content: or
 * http(s) address off the UI thread.
 */
public class ImageLoader {
    private final Context context;
    private String url;
    private int resId;
    private boolean centerCrop;

    private ImageLoader(Context context) {
        // Keeps only the application context, so a loader held by a background thread does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    /**
     * Fills the view, cropping the image to it.
     */
    public ImageLoader applyOptions() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (url == null || url.isEmpty()) {
            // resId 0 means no resource was given, and the view keeps its current image.
            if (resId != 0) {
                view.setImageResource(resId);
            }
            return;
        }
        String address = url;
        new Thread(() -> {
            Bitmap bitmap = null;
            // The "http" prefix covers both http and https. Any other scheme is opened by the
            // ContentResolver.
            try (InputStream in = address.startsWith("http")
                    ? new URL(address).openStream()
                    : context.getContentResolver().openInputStream(Uri.parse(address))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.w("ImageLoader", "Cannot load " + address, e);
            }
            // A source that cannot be read or decoded leaves the view unchanged.
            if (bitmap != null) {
                Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(loaded));
            }
        }).start();
    }
}
