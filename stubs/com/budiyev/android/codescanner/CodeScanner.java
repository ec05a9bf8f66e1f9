// Stand-in for com.budiyev.android:code-scanner (not served here): opens the camera through
// android.hardware.Camera (Robolectric's shadow stands in for the device), decodes each preview
// frame with ZXing core and hands the first code found to the decode callback, then stops the
// preview until startPreview is called again.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private Camera camera;

    /**
     * The context and view are ignored, so no preview is drawn in the view; the library shows the
     * camera image there.
     */
    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        if (camera == null) {
            camera = Camera.open();
        }
        camera.setPreviewCallback((frame, source) -> {
            Camera.Size size = source.getParameters().getPreviewSize();
            try {
                // Preview frames are NV21: the first width * height bytes are the luminance.
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                        frame, size.width, size.height, 0, 0, size.width, size.height, false)));
                com.google.zxing.Result result = new MultiFormatReader().decode(bitmap);
                source.stopPreview();
                source.setPreviewCallback(null);
                if (decodeCallback != null) {
                    decodeCallback.onDecoded(result);
                }
            } catch (NotFoundException e) {
                // no code in this frame: wait for the next one
            }
        });
        camera.startPreview();
    }

    public void releaseResources() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
