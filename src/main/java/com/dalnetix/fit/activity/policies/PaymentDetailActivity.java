/*
 * Lets the user pick a payment day before continuing. initViews builds 31 day labels and wires the
 * views, and a tap on the payment row opens a picker over those labels. Choosing a label shows it,
 * stores the day as the integer preference creditDay and enables the continue button. Continue
 * sends a journey event and opens PaymentDetailSecondActivity, while back finishes the screen.
 */
package com.dalnetix.fit.activity.policies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;

public class PaymentDetailActivity extends AxaBaseController implements View.OnClickListener {

    public TextView tvHeaderTitle;
    public RelativeLayout rlPayment;
    public TextView tvPaymentDay;
    public ArrayList<String> dayOptions;
    public Button btnContinue;

    public final void initViews() {
        tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText(getString(R.string.title_payment_detail));
        rlPayment = (RelativeLayout) findViewById(R.id.rl_payment_view);
        tvPaymentDay = (TextView) findViewById(R.id.tv_payment);
        btnContinue = (Button) findViewById(R.id.btn_continue);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        // bindPaymentClick replaces this listener at the end of initViews, since a View keeps a
        // single click listener, so row taps reach the day picker and not onClick.
        findViewById(R.id.rl_payment_view).setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        dayOptions = new ArrayList<>();
        // Labels run from day 1 to 31 in order, so list index i holds day i+1; for i = 5 the
        // format yields "5. Gün".
        for (int i = 1; i <=31 ; i++) {
            dayOptions.add(String.format("%s. Gün",String.valueOf(i)));
        }
        bindPaymentClick();
    }

    public void bindPaymentClick() {
        rlPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    showDayPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    public final void showDayPicker() {
        final MyOptionsPickerView pvOptions;

        // A new picker is built on every tap and starts at index 0 (day 1), without wrap-around
        // scrolling.
        pvOptions = new MyOptionsPickerView(this);
        pvOptions.setPicker(dayOptions);
        pvOptions.setTitle(getString(R.string.action_choose_payment_day));
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the zero-based list index, so the stored day is one higher: the
                // third label (index 2) stores creditDay 3; the other two wheel indexes are
                // ignored.
                tvPaymentDay.setText(dayOptions.get(options1));
                Helper.setIntegerPreference("creditDay",options1+1);
                btnContinue.setEnabled(true);
                btnContinue.setBackground(getDrawable(R.drawable.selector_frame_purple));
            }
        });
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_continue:
                    // The journey event is sent before the next screen starts; the chosen day is
                    // passed only through the creditDay preference, not as an intent extra.
                    Helper.callJourneyService(JourneyType.AxaPaymentDetailAddDay,JourneyType.AxaPaymentDetailPaymentMethod);
                    Intent intent = new Intent(getApplicationContext(), PaymentDetailSecondActivity.class);
                    startActivity(intent);
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        initViews();
    }
}
