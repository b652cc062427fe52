// Stand-in for com.useinsider.insider.InsiderActivity (Insider SDK, not served by any registry):
// the invisible activity a tapped Insider push opens. It logs the open for the session report,
// hands it to the app's InsiderCallback, keeps a pushed test in-app for the next screen, and then
// opens the push's external link or the app's splash activity with the push's extras.
package com.useinsider.insider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.inapp.Constants;
import app.inapp.Fonts;
import app.inapp.IntentKeys;
import app.inapp.Insider;
import app.inapp.Utils;

public class InsiderActivity extends Activity {
    private static final String[] CAMPAIGN_KEYS = {"camp_id", "camp_type", "variant_id"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            handleOpen(getIntent());
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        finish();
    }

    private void handleOpen(Intent intent) throws Exception {
        Insider sdk = Insider.instance;
        if (sdk.cartManager != null) {
            Map<String, Integer> pushLog = new ConcurrentHashMap<>();
            for (String key : CAMPAIGN_KEYS) {
                String value = intent.getStringExtra(key);
                if (value != null && value.matches("-?\\d+")) {
                    pushLog.put(key, Integer.parseInt(value));
                }
            }
            if (!pushLog.isEmpty()) {
                sdk.cartManager.addPushLog(pushLog);
            }
            if (intent.hasExtra("carousel") || intent.hasExtra("slider") || intent.hasExtra("discovery")) {
                sdk.cartManager.addInteractiveLog(intent, "camp_id");
            }
        }
        String testInApp = intent.getStringExtra("inapp_test");
        if (testInApp != null) {
            sdk.putValue("inapp_test", testInApp);
        }
        String customData = intent.getStringExtra(IntentKeys.customDataKey);
        Utils.sendNotificationOpen(intent, customData != null ? new JSONObject(customData) : null);

        String externalLink = intent.getStringExtra(Constants.externalDeeplinkType);
        if (externalLink != null && externalLink.length() > 0) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(externalLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        Intent open = Fonts.targetClass != null ? new Intent(this, Fonts.targetClass)
                : getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (open != null) {
            open.putExtras(intent);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(open);
        }
    }
}
