/*
 * Static helpers for hex encoding, SHA-256 hashing, RSA encryption and JSON minifying.
 * encryptRSAToString calls getKey, which reads the PEM public key from a raw resource and keeps
 * only its Base64 body. It decodes that body into an X.509 key, encrypts with PKCS#1 padding, and
 * returns Base64 text on one line. getSha256 feeds getHash into bin2hex. Errors are logged through
 * SessionManager.log, and callers then get null, an empty string or their input back rather than
 * an exception.
 */
package com.dalnetix.fit.Utility.Security;

import android.content.Context;
import android.util.Base64;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.application.AxaFitApp;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Security {

    /**
     * Lookup table for bytesToHex, indexed by a 4-bit nibble value.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static String apiSecretDev = "YOUR_API_SECRET";

    public static String bin2hex(byte[] data) {
        // BigInteger(1, data) reads the bytes as a positive number, and the width data.length*2
        // keeps leading zero bytes. For example {0x00, 0x0F} gives "000F", not "F".
        return String.format("%0" + (data.length * 2) + "X", new BigInteger(1, data));
    }

    public static String bytesToHex(int[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Only the low 8 bits of each int are used, so 0x1AB gives "AB" and 255 gives "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String encryptRSAToString(String msg) {

        PublicKey key;
        String keyStr = getKey();
        // getBytes() uses the platform default charset. With PKCS#1 padding the input may be at
        // most the key length in bytes minus 11; longer input makes doFinal throw, which ends in
        // the outer catch.
        byte[] msgBytes = msg.getBytes();
        try {
            byte[] keyByte = keyStr.trim().getBytes();
            byte[] publicBytes = Base64.decode(keyByte, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] cipherData = cipher.doFinal(msgBytes);
            try {
                // Base64.DEFAULT breaks lines every 76 characters, and those breaks are removed
                // here. Helper.newLine is used as a regex pattern.
                String encoded = new String(Base64.encode(cipherData, Base64.DEFAULT), "UTF-8").replaceAll(Helper.newLine, "");
                return encoded;
            } catch (UnsupportedEncodingException e) {
                SessionManager.log.error("security : ",e);
                return null;
            }

        } catch (Exception e) {
            SessionManager.log.error("security : ",e);
            // A bad key, an unsupported algorithm or an encryption failure all return an empty
            // string, unlike the null returned above.
            return "".replaceAll("(\\r|\\n)", "");
        }
    }

    public static String getApiSecret() {
        return apiSecretDev;
    }

    public static byte[] getHash(String password) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            SessionManager.log.error("security : ", e);
            digest = null;
        }
        digest.reset();
        // The digest is always 32 bytes, taken over the password's default-charset bytes.
        return digest.digest(password.getBytes());
    }

    private static String getKey() {

        StringBuilder buf = new StringBuilder();
        Context ctx = AxaFitApp.getAppContext();

        try {
            InputStream is = ctx.getResources().openRawResource(R.raw.publicdev);
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String str;
            while ((str = in.readLine()) != null) {
                // Dropping the PEM armour lines and joining the rest without newlines leaves just
                // the Base64 key body. An IOException part-way through returns whatever was read
                // so far, possibly empty.
                if (!str.contains("--BEGIN") && !str.contains("--END")) {
                    buf.append(str);
                }
            }
        } catch (IOException e) {
            SessionManager.log.error("security : ", e);
        }

        return buf.toString();
    }

    public static String getPublicKey() {
        byte[] keyBytes;
        Context ctx = AxaFitApp.getAppContext();

        try {
            InputStream is = ctx.getResources().openRawResource(R.raw.publicdev);
            DataInputStream dis = new DataInputStream(is);
            keyBytes = new byte[dis.available()];
            dis.readFully(keyBytes);
            dis.close();

            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            try {
                KeyFactory kf = KeyFactory.getInstance("RSA");
                RSAPublicKey pubKey = (RSAPublicKey) kf.generatePublic(spec);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                SessionManager.log.error("security : ",e);
            }
        } catch (IOException e) {
            SessionManager.log.error("security : ",e);
        }
        return "";
    }

    public static String getSha256(String value) {
        // The result is 64 uppercase hex characters, because bin2hex pads to twice the 32-byte
        // length.
        return bin2hex(getHash(value));

    }

    public static String minify(String responseString) {

        String result;
        try {
            ObjectMapper m = new ObjectMapper();
            // With single quotes allowed, input like { 'a' : 1 } is parsed and written back as
            // {"a":1}, so whitespace is dropped and quotes are normalised.
            m.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            JsonNode jp = m.readValue(responseString, JsonNode.class);
            String string = jp.toString();
            result = string;
        } catch (IOException e) {
            SessionManager.log.error("security : ",e);
            result = responseString;
        }
        return result;
    }
}
