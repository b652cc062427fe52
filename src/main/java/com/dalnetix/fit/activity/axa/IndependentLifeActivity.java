package com.dalnetix.fit.activity.axa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

/**
 * The independent-life line: what the line offers, a button that opens the dialer with the call
 * centre number (no call permission needed, the user places the call), and a button to the health
 * offer page for users without a health policy.
 */
public class IndependentLifeActivity extends AxaBaseController implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_independent_life);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.independent_life_title));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_independent_life_call).setOnClickListener(this);
        findViewById(R.id.btn_independent_life_offer).setOnClickListener(this);
        Helper.sendInsiderLogGeneralBasicForSubCategory("bagimsiz_yasam_hatti", JourneyType.AxaIndependentLifeline);
    }

    public final void openDialer() {
        Helper.callJourneyService(JourneyType.AxaIndependentLifeline, JourneyType.AxaCallPhone);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.call_center_phone)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.independent_life_no_dialer));
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_independent_life_call:
                    openDialer();
                    break;
                case R.id.btn_independent_life_offer:
                    Helper.callJourneyService(JourneyType.AxaIndependentLifeline, JourneyType.AxaHealthGetOffer);
                    NavigationHelper.openWebView(this, getString(R.string.url_get_offer_health), getString(R.string.action_get_offer), false);
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
