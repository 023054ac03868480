package app.codec;

/**
 * Decoder for the encoded certificate texts (ConfigValues and the certificate the server sends).
 * The algorithm is not part of this source, so nothing is decoded: decode always throws, and its
 * callers catch the exception and keep the platform trust.
 */
public abstract class TextCodec {

    public static String decode(String text) {
        throw new UnsupportedOperationException("TextCodec.decode is not available");
    }
}
