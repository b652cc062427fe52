/*
 * Shows the confirmation screen after a successful forgot-password request and leads the user on
 * to login. onCreate reads comeFrom from the same extra key that GetPasswordActivity sets. It then
 * fills a completed-plan layout with fixed text, the phone number saved under "inputPhone", and a
 * relabelled button. Tapping the button records the journey step and opens DoEnterActivity with
 * comeFrom.
 */
package com.dalnetix.fit.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

public class GetPasswordResultActivity extends AxaBaseController {

    public Button confirmButton;
    public String comeFrom;

    public final void readIntentExtras() {
        try {
            comeFrom = getIntent().getExtras().getString("GetPasswordActivityComeFrom", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
            comeFrom = "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_plan);
        // A missing extras bundle leaves comeFrom empty rather than crashing, the same way as in
        // GetPasswordActivity.
        readIntentExtras();
        ((TextView) findViewById(R.id.tv_completed_title)).setText("Şifren gönderildi!");
        ((TextView) findViewById(R.id.tv_completed_detail)).setText("Yeni şifren " + Helper.getStringPreference("inputPhone") + " numaralı cep telefonuna gönderilmiştir.");

        confirmButton = findViewById(R.id.btn_save_plan);
        confirmButton.setText("Giriş Yap");

        // This looks up the same view already held in confirmButton.
        findViewById(R.id.btn_save_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    Helper.callJourneyService(JourneyType.AxaGetPasswordResult, JourneyType.AxaDoEnter);

                    startActivity(new Intent(getApplicationContext(), DoEnterActivity.class)
                            .putExtra("DoEnterActivityComeFrom", comeFrom));
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }
}
