/*
 * Loads a JSON object with numeric string keys into a shared static table indexed by integer.
 */
package app.inapp;

import android.util.SparseArray;

import java.util.Iterator;

import org.json.JSONObject;

public class StringTable {
    public static SparseArray<String> strings = new SparseArray<>();

    public static void loadStrings(JSONObject json) {
        try {
            Iterator<String> iterator = json.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                // A non-numeric key throws and skips the remaining keys; earlier entries stay, and
                // a repeated key replaces its string.
                strings.put(Integer.valueOf(key), json.getString(key));
            }

        } catch (Exception e) {
            Insider.instance.logException(e);
        }

    }
}
