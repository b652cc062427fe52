/*
 * Shows the reference number of a just-added invoice and offers two next steps. bindViews puts the
 * refNo extra into the label and routes both buttons to onClick. onClick records a journey step
 * from the result screen and then opens either a new invoice form or the invoice list.
 */
package com.dalnetix.fit.activity.invoices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

public class InvoiveAddResultActivity extends AxaBaseController implements View.OnClickListener {
    //<editor-fold desc="***VIEW***">
    public TextView referenceNoText;
    //</editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add_result);

        bindViews();
    }

    @Override
    public void onClick(View v) {
        // onClickExit runs in finally, so it is reached even when the journey call or
        // startActivity throws.
        ClickTracker.onClickEnter(v);
        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_add_new_invoice:
                    // The journey step is recorded before the next screen starts; this method does
                    // not finish the current screen.
                    Helper.callJourneyService(JourneyType.AxaBillEntryResult, JourneyType.AxaNewBillEntry);

                    intent = new Intent(getApplicationContext(), InvoiceAddNewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_my_invoices:
                    Helper.callJourneyService(JourneyType.AxaBillEntryResult, JourneyType.AxaMyBills);

                    intent = new Intent(getApplicationContext(), MyInvoicesActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    //    <editor-fold desc="***SETUP***">
    /**
     * bind views, show the invoice reference number and set the click listeners
     */
    public final void bindViews() {
        // Expects the extras to be present. refNo is read with get, so any value type is formatted
        // through %s as the title text, " : ", then the value.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        referenceNoText = (TextView) findViewById(R.id.tv_invoice_reference_no);
        referenceNoText.setText(String.format("%s : %s", getString(R.string.title_invoice_reference_no), bundle.get("refNo")));

        findViewById(R.id.btn_add_new_invoice).setOnClickListener(this);
        findViewById(R.id.btn_my_invoices).setOnClickListener(this);
    }
//    </editor-fold>
}
