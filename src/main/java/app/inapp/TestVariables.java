/*
 * Stores test content variables in the app's private Insider preferences file, one entry per
 * variable name holding that variable's JSON. In debug mode saveTestVariables writes whole items
 * and records a name under test_contents; saveVariables and removeVariables then skip that one
 * name, so a debug entry outlasts later writes and removals. Each method reopens the file into the
 * shared static preferences field.
 */
package app.inapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestVariables {
    public static SharedPreferences preferences;

    public static void saveTestVariables(Context context, String data) {
        try {
            preferences = context.getSharedPreferences("Insider", Context.MODE_PRIVATE);
            if (preferences.getBoolean("debug_mode", false)) {
                // data must be a JSON array of objects with variable_name; a bad item throws, and
                // items written before it remain because each one is applied on its own.
                JSONArray testContents = new JSONArray(data);
                for (int i = 0; i < testContents.length(); i++) {
                    JSONObject item = testContents.getJSONObject(i);
                    preferences.edit().putString(item.getString("variable_name"), item.toString()).apply();
                    // Overwritten on every pass, so only the last item's name is protected.
                    // Example: items A then B leave test_contents as B, and A can later be
                    // replaced or removed.
                    preferences.edit().putString("test_contents", item.getString("variable_name")).apply();
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Names absent from the file are skipped, as is the name held in test_contents.
     */
    public static void removeVariables(Context context, JSONArray testContentIds) {
        try {
            preferences = context.getSharedPreferences("Insider", Context.MODE_PRIVATE);
            for (int i = 0; i < testContentIds.length(); i++) {
                String name = testContentIds.getString(i);
                if (preferences.contains(name)) {
                    if (!preferences.contains("test_contents"))
                        preferences.edit().remove(name).apply();
                    else if (!preferences.getString("test_contents", "").equals(name))
                        preferences.edit().remove(name).apply();
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Each variable is flattened with its item's content_id and variant_id into one JSON string
     * stored under its name, so a later variable with the same name replaces an earlier one. A
     * missing field throws and stops the rest, keeping what was already written.
     */
    public static void saveVariables(Context context, JSONArray contents) {
        try {
            preferences = context.getSharedPreferences("Insider", Context.MODE_PRIVATE);
            for (int i = 0; i < contents.length(); i++) {
                JSONObject item = contents.getJSONObject(i);
                int containerId = item.getInt("content_id");
                int variantId = item.getInt("variant_id");
                JSONArray variables = item.getJSONArray("variables");
                for (int v = 0; v < variables.length(); v++) {
                    JSONObject variableItem = variables.getJSONObject(v);
                    Map<String, Object> variable = new HashMap<>();
                    variable.put("content_id", containerId);
                    variable.put("variant_id", variantId);
                    variable.put("variable_name", variableItem.getString("variable_name"));
                    variable.put("new_value", variableItem.get("new_value"));
                    JSONObject json = SdkUtils.mapToJson(variable);
                    if (!preferences.contains("test_contents"))
                        preferences.edit().putString(variableItem.getString("variable_name"), json.toString()).apply();
                    else if (!preferences.getString("test_contents", "").equals(variableItem.getString("variable_name")))
                        preferences.edit().putString(variableItem.getString("variable_name"), json.toString()).apply();
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }
}
