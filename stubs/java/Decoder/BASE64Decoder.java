// Stand-in for the loose Decoder.BASE64Decoder jar (a sun.misc.BASE64Decoder clone; not in any
// registry), on java.util.Base64's MIME decoder, which skips line breaks and other non-alphabet characters.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
