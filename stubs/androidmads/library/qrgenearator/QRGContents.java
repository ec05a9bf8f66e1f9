// Stand-in for androidmads QRGenerator (not served here): the type of content to encode.
package androidmads.library.qrgenearator;

public class QRGContents {
    /**
     * Only TEXT is defined; the library's Type also has EMAIL, PHONE and other kinds.
     */
    public static class Type {
        public static final String TEXT = "TEXT_TYPE";
    }
}
