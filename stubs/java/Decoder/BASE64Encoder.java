// Stand-in for the loose Decoder.BASE64Encoder jar (a sun.misc.BASE64Encoder clone; not in any
// registry), on java.util.Base64's MIME encoder: lines of 76 characters split by "\n".
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data);
    }
}
