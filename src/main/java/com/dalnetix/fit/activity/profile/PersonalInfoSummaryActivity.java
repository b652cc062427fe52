package com.dalnetix.fit.activity.profile;

import net.rentarex.state.ClickTracker;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetPersonalInformationResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;

import java.util.Timer;
import java.util.TimerTask;

public class PersonalInfoSummaryActivity extends AxaBaseController implements View.OnClickListener {

    private TextView nicknameView;

    private TextView nameView;

    private TextView phoneView;

    private TextView mailView;

    private TextView powerRateView;

    private TextView powerAmountView;

    private ProgressBar progressBar;

    private TextView birthDateView;

    private TextView genderView;

    private TextView heightView;

    private TextView weightView;

    private GetPersonalInformationResponse personalData;

    private double progress;

    private View progressLineView;

    private int counter = 0;

    private Timer timer;

    //#region UI Functions


    /// Formats date to 'dd/mm/yyyy' format from format 'yyyy-mm-ddThh:mm:ss...'
    ///
    /// @param sourceStr String object holding date value in format above
    ///
    /// @return String object holding date in format 'dd/mm/yyyy'
    //
    private String formatBirthDate(String sourceStr) {
        // check format of output String
        String formattedStr = "";
        // Input without "T" counts as not entered and shows the not-found message. Example:
        // "1990-05-21T00:00:00" gives "21/05/1990".
        if (sourceStr.contains("T")) {
            // get date part of String
            String datePart = sourceStr.split("T")[0];

            // format date part as wished
            String[] splittedDateStr = datePart.split("-");
            // Assumes the date part has three dash-separated fields; fewer throws
            // ArrayIndexOutOfBoundsException.
            formattedStr = splittedDateStr[2] + "/" + splittedDateStr[1] + "/" + splittedDateStr[0];
        } else {
            // no birth date information is entered
            formattedStr = getResources().getString(R.string.msg_personalinfo_birthdate_notfound);
        }

        return formattedStr;
    }

    /// Converts gender code ('F' or 'M') to the text shown on page
    //
    private String formatGender(String genderCode) {
        // Codes are case-sensitive; anything other than "F" or "M" shows an empty string. A null
        // code throws in the string switch.
        switch (genderCode) {
            case "F":
                return "Kad\u0131n";
            case "M":
                return "Erkek";
            default:
                return "";
        }
    }

    //#endregion UI Functions

    //#region Init View Variables

    /// Initializes UI elements of page
    //
    private void initViews() {
        // Set page title
        TextView headerText = (TextView) findViewById(R.id.tv_header_title);
        headerText.setText(getString(R.string.title_personal_info));

        // Assign profile view elements to local variables
        mailView = (TextView) findViewById(R.id.tv_personal_mail);
        nicknameView = (TextView) findViewById(R.id.tv_personal_nickname);
        nameView = (TextView) findViewById(R.id.tv_personal_name);
        phoneView = (TextView) findViewById(R.id.tv_personal_phone);
        powerRateView = (TextView) findViewById(R.id.tv_profile_power_rate);
        powerAmountView = (TextView) findViewById(R.id.tv_power_amount);
        progressLineView = findViewById(R.id.view_progress_line);
        birthDateView = (TextView) findViewById(R.id.tv_personal_birthdate);
        genderView = (TextView) findViewById(R.id.tv_personal_gender);
        heightView = (TextView) findViewById(R.id.tv_personal_height);
        weightView = (TextView) findViewById(R.id.tv_personal_weight);

        // Add click listener to edit button placed on top of page
        (findViewById(R.id.btn_edit_info)).setOnClickListener(this);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
    }

    private void startCounterAnimation(int period) {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counts up one percent per tick until it reaches progress; the timer
                        // is cancelled after that.
                        if(counter < progress) {
                            counter++;
                            // "%%" writes a literal percent sign, so counter 37 shows as "%37".
                            powerAmountView.setText(String.format("%%%s", counter));
                        } else {
                            timer.cancel();
                        }
                    }
                });
            }
        };

        timer.schedule(timerTask, 0, period);
    }

    //#endregion Init View Variables

    //#region Start Edit Page

    private void openEditPage() {
        // Report journey transition to the edit page
        Helper.callJourneyService(JourneyType.ProfilePersonalInformation, JourneyType.ProfileEditPersonalInformation);

        // Open edit profile page
        Intent profileIntent = new Intent(getApplicationContext(), PersonalInfoEditActivity.class);

        // pass all values of opened profile to edit page
        profileIntent.putExtra("personalData", personalData);

        startActivity(profileIntent);
    }

    //#endregion Start Edit Page

    //#region BaseController Event Handling

    //#region UI Element Event Handling


    /// Handles ui component actions in screen
    //
    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
        // decide which action should be performed according to component which invoked click event
        switch (view.getId()) {
            case R.id.btn_edit_info:
                openEditPage();
                break;

            case R.id.iv_btn_back:
                finish();
                break;
        }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    //#endregion UI Element Event Handling

    //#endregion BaseController Event Handling

    //#region Lifecycle Functions

    /// Handles create event of activity
    ///
    /// @param savedInstanceState Bundle object including saved data
    //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinformation_summary);

        // Init All UI elements
        initViews();

        // send insider log
        Helper.sendInsiderLogGeneralBasicForSubCategory("kisisel_bilgiler", JourneyType.ProfilePersonalInformation);

        // get profile information sent from called activity
        Bundle bundle = getIntent().getExtras();

        // validate parsing result
        if (bundle == null)
            return;

        // take profile information out of the bundle
        personalData = (GetPersonalInformationResponse) bundle.getSerializable("profileData");

        // set profile fields according to retrieved information
        progress = 0;

        if (personalData != null && personalData.isSuccessful) {
            // set profile mail
            if (!Helper.isEmptyString(personalData.eMail)) {
                // Each of the eight fields adds 12.5, so all eight filled gives exactly 100.
                progress += 12.5;
                mailView.setText(personalData.eMail);
            }

            // set profile name
            if (!Helper.isEmptyString(personalData.name)) {
                progress += 12.5;
                nameView.setText(personalData.name);
            }

            // set profile nickname
            progress += 12.5;
            nicknameView.setText(Helper.getStringPreference("nameofuser"));

            // set profile phone
            if (!Helper.isEmptyString(personalData.phone)) {
                progress += 12.5;
                phoneView.setText(personalData.phone);

                // Format shown phone number
                if (personalData.phone.length() == 11) {
                    phoneView.setText(
                            String.format("%s (%s) %s %s %s",
                                    personalData.phone.substring(0, 1),
                                    personalData.phone.substring(1, 4),
                                    personalData.phone.substring(4, 7),
                                    personalData.phone.substring(7, 9),
                                    personalData.phone.substring(9, 11)
                    ));
                }
            }

            // set birth date
            if (!Helper.isEmptyString(personalData.birthDate)) {
                progress += 12.5;
                String formattedDate = formatBirthDate(personalData.birthDate);
                birthDateView.setText(formattedDate);
            }

            // set gender
            if (!Helper.isEmptyString(personalData.gender)) {
                progress += 12.5;
                String formattedGender = formatGender(personalData.gender);
                genderView.setText(formattedGender);
            }

            // set height
            if (!Helper.isEmptyString(personalData.height)) {
                progress += 12.5;
                heightView.setText(personalData.height);
            }

            // set weight
            if (!Helper.isEmptyString(personalData.weight)) {
                progress += 12.5;
                weightView.setText(personalData.weight);
            }
        }

        // Rounded up for display; 37.5 shows as "%38".
        powerRateView.setText("%" + (int)Math.ceil(progress));

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), (int)Math.ceil(progress));
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

        int offsetInt = 7;
        // At a full 100 the label uses a larger offset than the usual 7 dp; exact comparison works
        // because 12.5 steps add up without rounding error.
        if (progress == 100.00) {
            offsetInt = 30;
        }

        // Maps 0–100 onto a 368 dp track; 50% gives 184 dp before conversion to pixels.
        float progressLineTranslation = (float)(progress * 368) / 100.00f;
        // The label sits offsetInt dp left of the line, computed in dp before the pixel
        // conversion.
        float powerAmountTranslation = DeviceUtils.dpToPx(progressLineTranslation - offsetInt);
        progressLineTranslation = DeviceUtils.dpToPx(progressLineTranslation);


        ObjectAnimator progressLineAnimator = ObjectAnimator.ofFloat(progressLineView, "translationX", progressLineTranslation);
        progressLineAnimator.setDuration(2000);
        progressLineAnimator.setInterpolator(new DecelerateInterpolator());
        progressLineAnimator.start();

        ObjectAnimator powerAmountAnimator = ObjectAnimator.ofFloat(powerAmountView, "translationX", powerAmountTranslation);
        powerAmountAnimator.setDuration(2000);
        powerAmountAnimator.setInterpolator(new DecelerateInterpolator());
        powerAmountAnimator.start();

        // Spreads the counter over about 2000 ms to match the animators: 50% gives a 40 ms period.
        // When progress is 0, 2000/0 is Infinity and the int cast gives Integer.MAX_VALUE.
        int period = (int)Math.ceil(2000/progress);
        startCounterAnimation(period);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    //#endregion Lifecycle Functions



}
