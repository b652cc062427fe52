/*
 * Lists the settings entries and routes each tap: an about page in a web view, the terms of use,
 * privacy policy and permissions screens, and a version row that copies session details to the
 * clipboard. Each navigation first records a journey step from ProfileSettings to the chosen
 * target and then opens the screen. Back closes the activity.
 */
package com.dalnetix.fit.activity.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;
import app.navigation.NavigationHelper;

public class SettingActivity extends AxaBaseController implements View.OnClickListener {

    /**
     * The version label is set from a fixed literal here, not read from package information at
     * runtime.
     */
    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_setting));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_axa_about).setOnClickListener(this);
        findViewById(R.id.btn_use_condition).setOnClickListener(this);
        findViewById(R.id.btn_privacy_policy).setOnClickListener(this);
        findViewById(R.id.btn_permissions).setOnClickListener(this);
        findViewById(R.id.ll_version).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_version)).setText("3.5.4");
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back: {
                    finish();
                    break;
                }
                case R.id.btn_axa_about: {
                    Helper.callJourneyService(JourneyType.ProfileSettings, JourneyType.ProfileAxaAbout);
                    String url = "https://www.insurer.example/biz-kimiz";
                    // The title comes from a string resource. The last argument, false, is passed
                    // unchanged to NavigationHelper.openWebView.
                    NavigationHelper.openWebView(this, url, getString(R.string.action_axa_about), false);
                    break;
                }
                case R.id.btn_use_condition: {
                    Helper.callJourneyService(JourneyType.ProfileSettings, JourneyType.ProfileTermsOfUse);
                    startActivity(new Intent(this, KvkkActivity.class));
                    break;
                }
                case R.id.btn_privacy_policy: {
                    Helper.callJourneyService(JourneyType.ProfileSettings, JourneyType.ProfilePrivacyPolicy);
                    startActivity(new Intent(this, PrivacyPolicyActivity.class));
                    break;
                }
                case R.id.btn_permissions: {
                    Helper.callJourneyService(JourneyType.ProfileSettings, JourneyType.ProfilePermissions);
                    startActivity(new Intent(this, UserPermissionActivity.class));
                    break;
                }
                case R.id.ll_version: {
                    // The toast appears before the copy is made. The copied text is one line that
                    // joins the "sessionid" and "username" preferences in the form "SessionId :
                    // <id> | UserName : <name>", stored under an empty clip label.
                    Toast.makeText(getApplicationContext(), "Kullanıcı bilgileri panoya kopyalandı.", Toast.LENGTH_SHORT).show();
                    String sessionId = "SessionId : " + Helper.getStringPreference("sessionid") + " | UserName : " + Helper.getStringPreference("username");
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", sessionId);
                    cm.setPrimaryClip(clip);
                    break;
                }
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }
}
