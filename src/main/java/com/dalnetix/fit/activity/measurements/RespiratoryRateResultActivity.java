/*
 * Shows and uploads a finished respiratory-rate reading. It takes the integer string sent by the
 * moment screen, prints it, and labels it low, normal or high with a green or red colour. During
 * onCreate it stamps a request time, posts the value through ServiceFactory behind a progress
 * indicator, and reports the outcome through the ServiceDelegate callbacks as a toast. Its buttons
 * either start a new measurement or close the screen.
 */
package com.dalnetix.fit.activity.measurements;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveMeasurementRequest;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RespiratoryRateResultActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {
    public TextView completedDetailText;
    public TextView levelText;
    public ImageView closeImage;
    public String resultValue = "";
    public String requestTime;
    public ServiceFactory serviceFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respiratory_rate_result);

        // The 'Z' is quoted, so it is literal text; the time fields come from the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("tr"));
        requestTime = sdf.format(new Date());

        // Must be an integer string, because getLevelResource parses it with Integer.parseInt.
        resultValue = getIntent().getStringExtra("RESULT_RESP_CALCULATION");

        // ServiceFactory is given this activity, which implements ServiceDelegate, so request
        // outcomes arrive in the two callbacks below.
        serviceFactory = new ServiceFactory(this);

        styleContentText();

        initViews();
        saveMeasurement();
    }

    public final void initViews() {
        completedDetailText = findViewById(R.id.tv_completed_detail);
        TextView contentText = findViewById(R.id.tv_pulse_content);
        closeImage = findViewById(R.id.iv_page_close);
        closeImage.setVisibility(View.VISIBLE);
        closeImage.setOnClickListener(this);

        // fill initial data
        completedDetailText.setText(resultValue);

        findViewById(R.id.iv_btn_back).setVisibility(View.GONE);

        findViewById(R.id.btn_do_measurement).setOnClickListener(this);

        // adjust texts for level and status
        levelText = findViewById(R.id.tv_pulse_level);
        levelText.setText(getString(getLevelResource(resultValue)));
        // getLevelResource is evaluated twice with the same input, so the colour always matches
        // the label set above.
        if(isNormalLevel(getLevelResource(resultValue))){
            levelText.setTextColor(ContextCompat.getColor(this, R.color.color_green));
        }
        else{
            levelText.setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    public final int getLevelResource(String result) {
        int levelResource = 0;
        int measure = Integer.parseInt(result);
        // For example, 20 or more is high, 15 is normal and 11 is low. Values from the moment
        // screen run from 6 to 27, so all three bands can occur.
        if (measure >= 20) {
            levelResource = R.string.value_high;
        } else if (measure >= 12 && measure < 20) {
            levelResource = R.string.value_normal;
        } else {
            levelResource = R.string.value_low;
        }
        return levelResource;
    }

    public final void saveMeasurement() {
        // The progress indicator is hidden in both service callbacks, whether the request succeeds
        // or fails.
        showProgress();
        serviceFactory.saveBreathMeasurement(new SaveMeasurementRequest(requestTime, resultValue));
    }

    public final void showToast4(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void styleContentText() {
        TextView contentText = findViewById(R.id.tv_pulse_content);
        String linkText = contentText.getText().toString();
        SpannableString ss = new SpannableString(linkText);
        // Bolds characters 64 to 87 of the layout text, so that text must be at least 88
        // characters long or setSpan throws.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 64, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ss);
        // LinkMovementMethod makes any link spans in the text respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final boolean isNormalLevel(int levelRes){
        boolean isNormal = true;
        // Any resource other than low or high counts as normal, including 0.
        if(levelRes ==R.string.value_low || levelRes == R.string.value_high)
            isNormal = false;

        return isNormal;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.btn_do_measurement:
                    Intent i = new Intent(this, RespiratoryRateActivity.class);
                    startActivity(i);
                    finish();
                    break;
                case R.id.iv_page_close:
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType type) {
        hideProgress();
        // Responses of other types only hide the progress indicator; a failure of any type shows
        // the failure toast.
        if (type == ServiceType.SaveRespirationMeasurement) {
            BaseResponse baseResponse = (BaseResponse) result;
            if (baseResponse.isSuccessful) {
                showToast4(getString(R.string.msg_measurement_success));
            } else {
                showToast4(getString(R.string.msg_measurement_error));
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse error, ServiceType type) {
        hideProgress();
        showToast4(getString(R.string.msg_measurement_failure));
    }
}
