// Stand-in for androidmads QRGenerator (not served here): encodes text as a QR code through ZXing
// core and draws it, black on white, into an Android Bitmap of the given size.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QRGEncoder {
    private final String data;
    private final int dimension;

    /** Only QRGContents.Type.TEXT is used, which encodes data as it is; bundle is for other types. */
    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        // The type is ignored as well, so data is encoded as given; the library adds a prefix such
        // as tel: for other types.
        this.data = data;
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
