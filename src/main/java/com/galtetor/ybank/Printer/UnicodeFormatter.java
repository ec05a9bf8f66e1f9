/*
 * Formats single bytes as unsigned two-digit hex, masking with 0xff before formatting.
 */
package com.galtetor.ybank.Printer;

/**
 * Hex text of bytes, for the printers' logs.
 */
public class UnicodeFormatter {

    /**
     * The byte as two lower-case hex digits, e.g. 0x0a gives "0a" and -1 gives "ff".
     */
    public static String byteToHex(byte b) {
        return String.format("%02x", b & 0xff);
    }
}
