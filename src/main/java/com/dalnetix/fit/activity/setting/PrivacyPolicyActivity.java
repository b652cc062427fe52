/*
 * Shows the privacy policy with a header, a back button and an HTML document from a raw resource.
 * The document is displayed in a WebView through Helper.showHtmlFileAsText. onCreate inflates the
 * layout first so initViews can find its views.
 */
package com.dalnetix.fit.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

public class PrivacyPolicyActivity extends AxaBaseController implements View.OnClickListener {

    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.action_privacy_policy));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        // Unlike the terms screen, this HTML goes to a WebView instead of a TextView, so the web
        // view renders it rather than Html.fromHtml.
        String content = Helper.convertStreamToString(getApplicationContext().getResources().openRawResource(R.raw.axaprivacypolicy));
        Helper.showHtmlFileAsText((WebView) findViewById(R.id.webview), content);
    }

    @Override
    public void onClick(View v) {
        // The finally block makes sure ClickTracker.onClickExit runs even if finish throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back: {
                    finish();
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
        setContentView(R.layout.activity_privacy_policy);
        initViews();
    }
}
