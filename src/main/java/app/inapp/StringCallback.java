/*
 * Callback that receives a single string response.
 */
package app.inapp;

public interface StringCallback {
    void accept(String response);
}
