// Stand-in for com.useinsider.insider.DeleteGifReceiver (Insider SDK, not served by any registry):
// when a GIF push is dismissed, deletes the GIF cached for its notification id.
package com.useinsider.insider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.inapp.Utils;

public class DeleteGifReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.deleteGifFile(context, intent.getIntExtra("notification_id", 0));
    }
}
