package app.inapp;

public interface ActionHandler {
    /**
     * Single callback for a finished action, given statusCode and the response.
     */
    void onResult(int s, int statusCode, String response);
}
