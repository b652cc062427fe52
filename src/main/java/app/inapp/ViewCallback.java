/*
 * Callback pair: onReveal receives a view, onReady takes no arguments.
 */
package app.inapp;

import android.view.View;

public interface ViewCallback {
    void onReveal(final View view);
    void onReady();
}
