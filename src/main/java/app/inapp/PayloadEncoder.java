/*
 * Obscures a JSON payload for sending: computeKeyHash turns a digit key into a numeric string, and
 * encryptPayload Base64-encodes the JSON text, XORs each byte with that string repeated,
 * Base64-encodes the result and wraps it as {"payload": ...}.
 */
package app.inapp;

import android.util.Base64;

import org.json.JSONObject;

public final class PayloadEncoder {
    // Derives a numeric key string from the digits of the given key
    public static String computeKeyHash(String key) {
        // Each digit d contributes d+1 by position mod 4: OR with (d+1)*77773, left shift by
        // (d+1)%3, XOR with (d+1)*139831, right shift by (d+1)%3. For key "12", 0|2*77773 gives
        // 155546 and the shift by 3%3 = 0 keeps it, so "155546" is returned; a non-digit throws
        // and the key itself is returned.
        long hash = 0;

        try {

            for (int i = 0; i < key.length(); i++) {
                int result = Integer.valueOf(String.valueOf(key.charAt(i))) + 1;
                switch (i % 4) {
                    case 0:
                        hash = hash | result * 77773;
                        break;
                    case 1:
                        hash = hash << (result % 3);
                        break;
                    case 2:
                        hash = hash ^ result * 139831;
                        break;
                    case 3:
                        hash = hash >> (result % 3);
                        break;
                    default:
                        break;
                }
            }
            return String.valueOf(hash);
        } catch (Exception e) {
            Insider.instance.logException(e);
            return key;
        }
    }

    public static JSONObject encryptPayload(String key, JSONObject params) {
        try {
            // Base64.DEFAULT inserts line breaks, which are XORed along with the rest; on failure
            // the original params are returned unencoded.
            byte[] xorOfByte = Base64.encodeToString((String.valueOf(params)).getBytes("UTF-8"), Base64.DEFAULT).getBytes("UTF-8");
            char[] repeatedKey = (computeKeyHash(key)).toCharArray();

            StringBuilder encrypted = new StringBuilder();
            for (int i = 0; i < xorOfByte.length; i++) {
                encrypted.append((char) (xorOfByte[i] ^ repeatedKey[i % repeatedKey.length]));
            }

            byte[] xorResult = Base64.encodeToString(String.valueOf(encrypted).getBytes("UTF-8"), Base64.DEFAULT).getBytes("UTF-8");
            JSONObject event = new JSONObject();
            event.put("payload", new String(xorResult));

            return event;
        } catch (Exception e) {
            Insider.instance.logException(e);
            return params;
        }
    }
}
