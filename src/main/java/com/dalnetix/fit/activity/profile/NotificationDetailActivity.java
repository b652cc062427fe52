package com.dalnetix.fit.activity.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Request.SaveFitNotificationRequest;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Response.GetFitNotificationResponse.FitNotificationItem;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

import java.util.Arrays;

/**
 * Shows one notification passed by NotificationListActivity under "notificationItem": title,
 * message, date and image. The list marked it read before opening it, so leaving always answers
 * RESULT_OK and the list reloads; the delete button removes it on the server first.
 */
public class NotificationDetailActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Read from the intent in onCreate. The screen finishes before initViews when it is missing,
     * so the other methods can assume it is set.
     */
    public FitNotificationItem notificationItem;
    public ServiceFactory serviceFactory;

    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.profile_notification));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_notification_delete).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_notification_detail_title)).setText(notificationItem.title);
        ((TextView) findViewById(R.id.tv_notification_detail_message)).setText(notificationItem.message);
        TextView dateText = findViewById(R.id.tv_notification_detail_date);
        // A missing push date hides the date line.
        if (notificationItem.pushDate != null) {
            dateText.setText(DateHelper.getDateAsLongFormatString(DateHelper.getDate(notificationItem.pushDate)));
        } else {
            dateText.setVisibility(View.GONE);
        }

        NetworkImageView imageView = findViewById(R.id.iv_notification_detail_image);
        // With no image address the image view is hidden instead of leaving an empty frame.
        if (Helper.isEmptyString(notificationItem.imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageUrl(notificationItem.imageUrl, imageLoader);
        }
    }

    public final void deleteNotification() {
        showProgress();
        serviceFactory = new ServiceFactory(this);
        // The request takes a list, so the single id is wrapped in one.
        serviceFactory.saveFitNotification(new SaveFitNotificationRequest(Arrays.asList(notificationItem.id), true, true));
    }

    /**
     * Every exit goes through here, so the result is always RESULT_OK and the list reloads.
     */
    public final void close() {
        Helper.callJourneyService(JourneyType.ProfileNotificationDetail, JourneyType.ProfileNotifications);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also goes through close, so the result is set before finishing.
        close();
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    close();
                    break;
                case R.id.btn_notification_delete:
                    deleteNotification();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        notificationItem = (FitNotificationItem) getIntent().getSerializableExtra("notificationItem");
        if (notificationItem == null) {
            finish();
            return;
        }
        initViews();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        if (response == null) {
            showCrashAlert();
            return;
        }
        // Only a successful delete closes the screen. An unsuccessful answer just hides the
        // progress and the screen stays open.
        if (serviceType == ServiceType.SaveFitNotification && ((BaseResponse) response).isSuccessful) {
            close();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // The screen stays open after a failed delete, so delete can be tried again.
        hideProgress();
        if (exceptionInfo != null) {
            showExceptionAlert(exceptionInfo);
        } else {
            showCrashAlert();
        }
    }
}
