/*
 * Collects a phone number and sends a towing or callback request for the current customer. On
 * creation it reads the "isCallTruck" flag to pick the header texts, and it asks the service for
 * personal information so a stored phone can prefill the input. A text watcher formats the digits
 * as they are typed. The send button accepts the number only if it has more than ten digits, then
 * strips the formatting and sends it with preference values and zero coordinates. Both replies
 * arrive in onServiceCompleteSuccessfully, and a successful send opens the confirmation screen
 * with the same flag.
 */
package com.dalnetix.fit.activity.iclaim;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.EtowingRequest;
import com.dalnetix.fit.Model.DataTransferObject.EtowingResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetPersonalInformationResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

public class WeCallYouActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public EditText phoneInput;
    public Button shareNoButton;
    public TextView headerText, infoText;
    public GetPersonalInformationResponse personalInfo;

    public ServiceFactory serviceFactory;

    public boolean isCallTruck;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_we_call_you);

        initViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extras bundle leaves isCallTruck false, so the we-call-you texts are
            // shown.
            isCallTruck = bundle.getBoolean("isCallTruck");
        }
        // Must run after initViews because it writes to headerText and infoText.
        updateHeaderTexts();

        // Kept in a field because sendTowingRequest reuses it for the towing call.
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getPersonalInformation();

    }

    public final void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.input_phone);

        shareNoButton = (Button) findViewById(R.id.btn_allow_share_no);
        shareNoButton.setOnClickListener(this);

        headerText = (TextView) findViewById(R.id.tv_page_header);
        infoText = (TextView) findViewById(R.id.tv_page_info);

        // Formats the typed digits as "X (XXX) XXX XX XX" while the user is not deleting.
        phoneInput.addTextChangedListener(new TextWatcher() {

            // Set in beforeTextChanged when an edit replaces more characters than it inserts
            // (count > after); formatting is skipped for such edits.
            public boolean isDeleting = false;
            // Guards against re-entry: setText inside afterTextChanged fires this watcher again,
            // and that nested pass only resets the flag instead of formatting a second time.
            public boolean skipNextChange = false;
            // Distance from the cursor to the end of the text, measured before the change and
            // reapplied after reformatting.
            public int offsetFromEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                offsetFromEnd = s.length() - phoneInput.getSelectionStart();

                if (count > after) {
                    isDeleting = true;
                } else {
                    isDeleting = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only the digits are kept, so old separators are dropped and the whole number is
                // rebuilt on each pass.
                String currentText = editable.toString().replaceAll("[^\\d]", "");

                if (!skipNextChange) {

                    // Branches go from the longest prefix to the shortest. For example,
                    // 05321234567 becomes "0 (532) 123 45 67", 05321234 becomes "0 (532) 123 4",
                    // and 0532 becomes "0 (532) ". Fewer than four digits, or any deletion, leaves
                    // the text as typed.
                    if (currentText.length() >= 9 && !isDeleting) {
                        skipNextChange = true;

                        String formatted = currentText.substring(0, 1) + " (" + currentText.substring(1, 4) +
                                ") " + currentText.substring(4, 7) + " " + currentText.substring(7, 9)
                        + " " + currentText.substring(9);

                        phoneInput.setText(formatted);

                        // Keeps the cursor the same distance from the end as before. When typing
                        // at the end the offset is 0, so the cursor lands after the last
                        // character.
                        phoneInput.setSelection(phoneInput.getText().length() - offsetFromEnd);

                    } else if (currentText.length() >= 7 && !isDeleting) {
                        skipNextChange = true;

                        String formatted = currentText.substring(0, 1) + " (" + currentText.substring(1, 4) +
                                ") " + currentText.substring(4, 7) + " " + currentText.substring(7);

                        phoneInput.setText(formatted);

                        phoneInput.setSelection(phoneInput.getText().length() - offsetFromEnd);

                    } else if (currentText.length() >= 4 && !isDeleting) {
                        skipNextChange = true;

                        String formatted = currentText.substring(0, 1) + " (" + currentText.substring(1, 4) +
                                ") " + currentText.substring(4);

                        phoneInput.setText(formatted);

                        phoneInput.setSelection(phoneInput.getText().length() - offsetFromEnd);

                    }


                } else {
                    skipNextChange = false;
                }

            }
        });
    }

    public final void updateHeaderTexts() {

        if (isCallTruck) {
            headerText.setText(getString(R.string.call_truck));
            infoText.setText(getString(R.string.msg_call_truck));
        } else {
            headerText.setText(getString(R.string.title_we_call_you));
            infoText.setText(getString(R.string.msg_we_call_you));
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_close:
                finish();
                break;

            case R.id.btn_allow_share_no:

                // Counts digits only, so separators added by formatting do not count towards
                // the length.
                if (phoneInput.getText().toString().replaceAll("[^\\d]", "").length() > 10) {
                    // Reached only with at least eleven digits: 05321234567 is sent, while
                    // 5321234567 (ten digits) shows the warning.
                    sendTowingRequest();
                } else {
                    showToast(getString(R.string.warning_wrong_phone_number));
                }
                break;

        }

    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType requestId) {
        // Progress is hidden for every reply. A null result shows the crash alert and skips both
        // branches below.
        hideProgress();

        if (result == null) {
            showCrashAlert();
            return;
        }

        if (requestId == ServiceType.GetPersonalInformation) {
            personalInfo = (GetPersonalInformationResponse) result;

            // A missing or empty phone leaves the input as it is. A stored phone replaces the
            // text, and the watcher above reformats it.
            if (!Helper.isEmptyString(personalInfo.phone)) {
                phoneInput.setText(personalInfo.phone);
            }

        }

        if (requestId == ServiceType.SendETowingMessage) {
            EtowingResponse response = (EtowingResponse) result;

            if (response.isSuccessful) {
                // The logged pair follows the flag: towing logs call-towing to its result,
                // otherwise what-will-I-do to the call-you result.
                Helper.callJourneyService(isCallTruck ? JourneyType.IclaimCallTowing : JourneyType.IclaimWhatWillIDo,
                                   isCallTruck ? JourneyType.IclaimCallTowingResult : JourneyType.IclaimLetsCallYouResult);
                Intent intent = new Intent(this, SuccessClaimCallbackActivity.class);
                // The flag is forwarded so the confirmation screen shows the matching text and
                // buttons.
                intent.putExtra("isCallTruck", isCallTruck);
                startActivity(intent);
            }

        }

    }

    public final void sendTowingRequest() {

        showProgress();

        // Plate and policy fall back to "" when their preference is null, while the customer id is
        // passed as read. The two trailing 0.0 values are sent as the request's coordinates.
        String customerId = Helper.getStringPreference("customerId");
        String customerName = Helper.getStringPreference("customerName");
        // Formatting is removed before sending, so "0 (532) 123 45 67" goes out as 05321234567.
        String phoneNo = stripPhoneFormatting(phoneInput.getText().toString().trim());
        String plateNo = Helper.getStringPreference("plateNo") == null ? "" : Helper.getStringPreference("plateNo");
        String policeId = Helper.getStringPreference("policyId") == null ? "" : Helper.getStringPreference("policyId");

        EtowingRequest etowingRequest
                = new EtowingRequest(customerId, policeId, plateNo, phoneNo, 0.0, 0.0);

        serviceFactory.sendETowingMessage(etowingRequest);

    }

    /**
     * Removes only parentheses and spaces; any other characters, such as a leading + or dashes,
     * stay in the result.
     */
    public final String stripPhoneFormatting(String phone) {

        String result = phone;
        result = result.replace("(", "");
        result = result.replace(")", "");
        result = result.replace(" ", "");

        return result;

    }

}
