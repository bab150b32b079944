/*
 * Closes any Closeable, logging and swallowing an IOException, so callers can use it in finally
 * blocks without their own try/catch.
 */
package com.rendavo.app.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /** Closes quietly; null is fine. */
    public static boolean close(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        // Returns true whatever happened, including when close failed.
        return true;
    }
}
