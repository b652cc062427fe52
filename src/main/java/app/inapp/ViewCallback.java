package app.inapp;

import android.view.View;

public interface ViewCallback {
    void onViewClicked(final View view);
    void onDismissed();
}
