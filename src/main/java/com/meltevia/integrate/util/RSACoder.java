package com.meltevia.integrate.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Decrypts the platform's init reply: Base64 of RSA blocks (PKCS#1 v1.5) made with the server's
 * private key, opened with the matching X.509 public key (Base64).
 */
public class RSACoder {

    public static String decrypt(String data, String key) throws Exception {
        byte[] keyBytes = Base64.getMimeDecoder().decode(key);
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int block = (publicKey.getModulus().bitLength() + 7) / 8;
        byte[] bytes = Base64.getMimeDecoder().decode(data.trim());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += block) {
            out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
