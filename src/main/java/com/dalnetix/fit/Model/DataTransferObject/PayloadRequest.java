/*
 * Wraps a request body in a signed envelope. Construction copies the session id, user name and
 * client time from SessionManager and signs the payload's Gson JSON with the nonce and the API
 * secret from Security. Gson then serializes the whole envelope, so payload, nonce, sessionId,
 * userName, messageTime and messageSignature travel together.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Security.Security;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.UUID;

public class PayloadRequest<T> {

    @SerializedName("payload")
    private T payload;
    /**
     * Field initializers run before the constructor body, so the nonce exists when set() signs,
     * and getNonce() returns this same value.
     */
    @SerializedName("nonce")
    private String nonce = getNonce();
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("messageTime")
    private String messageTime;
    @SerializedName("messageSignature")
    private String messageSignature;

    public PayloadRequest(T payload) {
        set(payload);
    }

    private void set(T payload) {
        this.payload = payload;
        this.sessionId = getSessionId();
        this.userName = SessionManager.getInstance().getUserName();
        this.messageSignature = getMessageSignature();
        this.messageTime = SessionManager.getInstance().clientDateTime;
    }

    public T get() {
        return payload;
    }

    public String getMessageSignature() {

        Gson gsonBuilder = new Gson();
        String replacePayload = gsonBuilder.toJson(payload);
        replacePayload = Security.minify(replacePayload);
        // Backslashes are stripped after minifying, so escaped characters are signed without their
        // escape.
        replacePayload = replacePayload.replace("\\", "");
        byte[] bytes = null;
        try {
            bytes = replacePayload.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }

        int[] byteArray = null;
        byteArray = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps signed bytes to 0–255, so non-ASCII bytes sort after ASCII
            // ones rather than first.
            byteArray[i] = bytes[i] & 0xff;
        }

        if (byteArray == null) return "";
        // Sorting makes the key independent of byte order, e.g. the bytes of ba and ab both become
        // 0x61, 0x62.
        Arrays.sort(byteArray);
        String secretKey = Security.bytesToHex(byteArray).toUpperCase();
        String hashStr = String.format("%s%s%s", secretKey, getNonce(), Security.getApiSecret());
        messageSignature = Security.getSha256(hashStr.replace("\\", ""));

        return messageSignature;
    }

    public String getNonce() {
        if (nonce != null)
            return nonce;
        else
            return UUID.randomUUID().toString().toUpperCase();
    }

    public String getSessionId() {
        String id = SessionManager.getInstance().getSessionId();
        return Helper.isEmptyString(id) ? "" : id;
    }
}
