/*
 * Wraps an encrypted SharedPreferences store, built by SecurePreferences with a password constant
 * and a fixed file name, in typed put and get calls keyed by variableName. Objects are turned into
 * JSON by Gson when stored and parsed back by a caller-supplied Type when read. Every write uses
 * apply(), so the in-memory value changes at once and the disk write happens in the background.
 * Each getter returns a fixed default when the key is absent.
 */
package com.dalnetix.fit.Utility.Security;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;

import app.constants.ConstantsHolder;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class CustomSecurePreferences {
    private SharedPreferences prefs;

    public CustomSecurePreferences(Context context) {
        prefs = new SecurePreferences.Builder(context)
                .password(ConstantsHolder.decodedText)
                .filename("axafit")
                .build();
    }

    public void storeBooleanData(boolean value, String variableName) {
        prefs.edit().putBoolean(variableName, value).apply();
    }

    public void storeUserData(Object userData, String variableName) {

        Gson encoder = new Gson();
        String userDataString;

        // userData must be non-null; an empty string is stored as "" rather than the JSON text
        // "\"\"", so reading it back goes through the empty-string path below.
        if (!userData.equals("")) {
            userDataString = encoder.toJson(userData);
        } else {
            userDataString = "";
        }

        prefs.edit().putString(variableName, userDataString).apply();
    }

    public void storeInteger(int value, String variableName) {
        prefs.edit().putInt(variableName, value).apply();
    }

    public void storeString(String value, String variableName) {
        prefs.edit().putString(variableName, value).apply();
    }

    public boolean getStoredBooleanData(String variableName) {
        boolean toReturn = prefs.getBoolean(variableName, false);
        return toReturn;
    }

    /**
     * A missing key reads as "", which Gson parses to null; malformed JSON is caught and also
     * yields null, so callers cannot tell the two apart. T is inferred at the call site, so a Type
     * that does not match T fails only when the caller uses the result.
     */
    public <T> T getStoredUserData(Type objectType, String variableName) {

        T userData;
        String userDataString;
        Gson decoder = new Gson();
        try {
            userDataString = prefs.getString(variableName, "");
            userData = decoder.fromJson(userDataString, objectType);
            return userData;
        } catch (IllegalStateException | JsonSyntaxException ex) {
            return null;
        }

    }

    public int getStoredDataInteger(String variableName) {

        // Because -1 is the default, a stored -1 cannot be told apart from a missing key.
        int toReturn = prefs.getInt(variableName, -1);
        return toReturn;
    }

    public String getStoredDataString(String variableName) {

        String toReturn = prefs.getString(variableName, "");
        return toReturn;
    }
}
