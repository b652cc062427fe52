// Stand-in for com.useinsider.insider.DeleteInteractiveReceiver (Insider SDK, not served by any
// registry): when an interactive push is dismissed or could not be drawn, deletes the images cached
// for its campaign.
package com.useinsider.insider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.io.File;

import app.inapp.PushUtils;

public class DeleteInteractiveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String campId = intent.getStringExtra("camp_id");
        File folder = new ContextWrapper(context).getDir("interactive_push-" + campId, Context.MODE_PRIVATE);
        PushUtils.deleteRecursively(folder);
        folder.delete();
    }
}
