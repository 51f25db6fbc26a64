// Stand-in for com.zcx.helper.util.UtilBase64 of the app's outside base framework (no registry serves it):
// a file's bytes as Base64 (standard, no line breaks).
package com.zcx.helper.util;

import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class UtilBase64 {

    /** Null when the file cannot be read. */
    public static String encodeBase64File(String path) {
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            Log.w("UtilBase64", "not read: " + path, e);
            return null;
        }
    }
}
