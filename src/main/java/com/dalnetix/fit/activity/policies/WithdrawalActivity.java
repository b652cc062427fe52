/*
 * Shows the withdrawal screen by inflating activity_withdrawal after the base controller's
 * onCreate, and adds no behaviour of its own.
 */
package com.dalnetix.fit.activity.policies;

import android.os.Bundle;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;

public class WithdrawalActivity extends AxaBaseController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
    }
}
