/*
 * Signs and encrypts request bodies. getRegulMap gives a fresh map seeded with the app key and
 * secret; callers add their fields and getMD5FromMap turns the map into the signature. encrypt and
 * decrypt convert body text to and from hex using one AES key, which is derived once from the
 * secret.
 */
package com.fenrorex.househelperclient.Util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名与加解密。签名是按键排序的 "key=value&" 串的 MD5（小写十六进制），getRegulMap 的条目（共享密钥）
 * 参与签名但不发送；加密为 AES/CBC，随机 IV 在前，整体写成十六进制文本（ASCII，可直接放进 URL）。
 * 服务端用同一个类验签和解密。
 */
public class Sec {
    private static final String APP_KEY = "hhclient";
    private static final String APP_SECRET = "7f17c91f996d37f0439fa641fe4f9375";
    /**
     * MD5 gives 16 bytes, so this is an AES-128 key; it is built once at class load from a fixed
     * prefix joined to APP_SECRET.
     */
    private static final byte[] AES_KEY = md5Bytes("hhclient-aes:" + APP_SECRET);

    /**
     * Each instance has its own SecureRandom, used only to make IVs.
     */
    private final SecureRandom random = new SecureRandom();

    private Sec() {
    }

    /**
     * 每次返回新的可改的 map，预先放入只签名、不发送的条目。
     */
    public Map<String, Object> getRegulMap() {
        // A new map on each call, so fields one caller adds never reach a later signature.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appkey", APP_KEY);
        map.put("appsecret", APP_SECRET);
        return map;
    }

    public String getMD5FromMap(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so the result does not depend on HashMap
        // order; {b=2, a=1} gives "a=1&b=2&", trailing & included, and a null value is written as
        // "null".
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(map).entrySet()) {
            sb.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue())).append('&');
        }
        // The digest is always 32 lowercase hex characters.
        return toHex(md5Bytes(sb.toString()));
    }

    public String encrypt(String plain) {
        try {
            // A fresh random 16-byte IV on each call makes equal plain texts encrypt differently.
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            // The result is the hex of the IV followed by the cipher text; a 5-byte plain text
            // pads to one 16-byte block, giving 32 + 32 = 64 characters.
            return toHex(all);
        } catch (GeneralSecurityException e) {
            // Algorithm or padding setup errors are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密文不是本类 encrypt 的结果时抛 IllegalArgumentException。
     */
    public String decrypt(String cipherText) {
        String text = cipherText.trim();
        // A valid text is 32 hex characters of IV plus 32 for each whole block, so 64 and 96 pass
        // while 80 or 48 fail; trim lets surrounding whitespace through.
        if (text.length() < 64 || text.length() % 32 != 0) {
            throw new IllegalArgumentException("不是密文");
        }
        byte[] all = new byte[text.length() / 2];
        for (int i = 0; i < all.length; i++) {
            // Character.digit returns -1 for a non-hex character, which the check below rejects.
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("不是密文");
            }
            all[i] = (byte) (hi << 4 | lo);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV and the rest is the cipher text.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // A wrong key or broken padding comes out as the same IllegalArgumentException as
            // malformed text.
            throw new IllegalArgumentException("解密失败", e);
        }
    }

    private static byte[] md5Bytes(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The masks keep each nibble in 0–15 even when a negative byte sign-extends.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
