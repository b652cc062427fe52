package com.dalnetix.fit.activity.policies.contactInfo;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.GetContactInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.GetContactInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

/**
 * Shows the contact details held for the savings policy in the "policyId" preference (mobile,
 * phone, e-mail, address) and opens ContactInfoEditActivity to change them. Coming back from the
 * edit screen reloads the details.
 */
public class ContactInfoActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public TextView gsmText, phoneText, emailText, addressText;
    public View editButton;
    /**
     * Null until the first successful answer. The edit screen is built from it, so editing waits
     * for it.
     */
    public GetContactInfoResponse.Data contactData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        initViews();
        requestContactInfo();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        requestContactInfo();
    }

    public final void initViews() {
        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_contact_info));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        gsmText = findViewById(R.id.tv_contact_gsm);
        phoneText = findViewById(R.id.tv_contact_phone);
        emailText = findViewById(R.id.tv_contact_email);
        addressText = findViewById(R.id.tv_contact_address);
        editButton = findViewById(R.id.btn_edit_contact_info);
        editButton.setOnClickListener(this);
        // Editing starts from the loaded details, so it waits for them.
        editButton.setEnabled(false);
    }

    public final void requestContactInfo() {
        showProgress();
        // Both ids are read from preferences on every call, not from the intent.
        String customerId = Helper.getStringPreference("customerId");
        String policyId = Helper.getStringPreference("policyId");
        new ServiceFactory(this).getContactInfo(new GetContactInfoRequest(customerId, policyId));
    }

    public final void showContactInfo(GetContactInfoResponse.Data data) {
        contactData = data;
        gsmText.setText(valueOrDash(data.gsm));
        phoneText.setText(valueOrDash(data.phone));
        emailText.setText(valueOrDash(data.email));
        addressText.setText(valueOrDash(data.address));
        // Editing is enabled only here, once details are on screen.
        editButton.setEnabled(true);
    }

    public static String valueOrDash(String value) {
        // Empty values show "-". Other values are trimmed for display only; contactData keeps them
        // as received.
        return Helper.isEmptyString(value) ? "-" : value.trim();
    }

    /**
     * The edit screen reads the current values from a bundle under its userDataKey, keyed by the
     * getter names of the details.
     */
    public final void openEditScreen() {
        Helper.callJourneyService(JourneyType.AxaContactInformation, JourneyType.AxaEditContactInformation);
        Bundle userData = new Bundle();
        // Null values go as "", so the edit screen always finds all three keys. The key names must
        // match what that screen reads. The address is not passed.
        userData.putString("getGsm", contactData.gsm == null ? "" : contactData.gsm);
        userData.putString("getPhone", contactData.phone == null ? "" : contactData.phone);
        userData.putString("getEmail", contactData.email == null ? "" : contactData.email);
        Intent intent = new Intent(this, ContactInfoEditActivity.class);
        intent.putExtra(ContactInfoEditActivity.userDataKey, userData);
        startActivity(intent);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        // Other service answers only hide the progress.
        if (serviceType != ServiceType.GetPolicyPersonContactInfo) {
            return;
        }
        GetContactInfoResponse contactResponse = (GetContactInfoResponse) response;
        if (contactResponse == null) {
            showCrashAlert();
        } else if (contactResponse.isSuccessful && contactResponse.data != null) {
            showContactInfo(contactResponse.data);
        } else if (contactResponse.exceptionInfo != null) {
            showExceptionAlert(contactResponse.exceptionInfo);
        } else {
            showNullResponseAlert();
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            int id = view.getId();
            if (id == R.id.iv_btn_back) {
                finish();
            } else if (id == R.id.btn_edit_contact_info && contactData != null) {
                openEditScreen();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
