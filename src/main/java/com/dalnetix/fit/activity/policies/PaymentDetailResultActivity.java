/*
 * Shows the result screen after a payment detail change, with a single plan button. A tap reports
 * the journey step from payment detail result to payment information, then opens
 * PaymentInformationActivity with a flag marking where it came from.
 */
package com.dalnetix.fit.activity.policies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

public class PaymentDetailResultActivity extends AxaBaseController implements View.OnClickListener {

    public Button savePlanButton;

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.btn_save_plan:
                    Helper.callJourneyService(JourneyType.AxaPaymentDetailResult, JourneyType.AxaPaymentInformation);
                    Intent paymentInfoIntent = new Intent(getApplicationContext(), PaymentInformationActivity.class);
                    // The boolean extra "paymentDetailResultPage" tells the information screen it
                    // was opened from here. This screen stays open under it.
                    paymentInfoIntent.putExtra("paymentDetailResultPage", true);
                    startActivity(paymentInfoIntent);
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_result);
        savePlanButton = findViewById(R.id.btn_save_plan);
        savePlanButton.setOnClickListener(this);
    }
}
