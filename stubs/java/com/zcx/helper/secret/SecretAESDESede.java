// Stand-in for com.zcx.helper.secret.SecretAESDESede of the app's outside base framework (no registry serves it):
// triple-DES in CBC mode with the key and IV given; text in, Base64 (standard, no line breaks) out, and back.
package com.zcx.helper.secret;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecretAESDESede {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final String transformation;

    public SecretAESDESede(String key, String iv, String transformation) {
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede");
        this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        // PKCS7 and PKCS5 padding are the same for 8-byte blocks; the JVM knows only the PKCS5 name.
        this.transformation = transformation.replace("PKCS7Padding", "PKCS5Padding");
    }

    public String encrypt(String text) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String base64) throws GeneralSecurityException {
        return new String(run(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private byte[] run(int mode, byte[] in) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key, iv);
        return cipher.doFinal(in);
    }
}
