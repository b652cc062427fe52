/*
 * Shows one doctor's profile, passed in through the launching intent, and lets the user open a
 * chat with that doctor. onCreate binds the views, reads the doctor, then fills the views, so
 * doctor must be set before showDoctorDetails or requestConversation runs. The start-conversation
 * button shows progress and asks the service for this doctor's messages. The success callback then
 * opens the chat with the first conversation id, or with an empty id when there is none.
 */
package com.dalnetix.fit.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Request.GetMessageByDoctorRequest;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.GetDoctorListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.GetMessageByDoctorResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

import java.util.List;

public class DoctorDetailActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public GetDoctorListResponse.DoctorDataItem doctor;
    public NetworkImageView avatarImage;
    public TextView doctorNameView;
    public TextView branchView;
    public TextView experienceView;
    public TextView bioView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);

        bindViews();

        // Needs non-null extras, and the extra must have been stored as this serializable type, or
        // the cast throws.
        doctor = (GetDoctorListResponse.DoctorDataItem) getIntent().getExtras().getSerializable("doctorDetailData");

        showDoctorDetails();
    }

    public final void bindViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_doctor_detail));

        avatarImage = (NetworkImageView) findViewById(R.id.imageview_doctor);
        doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
        branchView = (TextView) findViewById(R.id.tv_doctor_branch);
        experienceView = (TextView) findViewById(R.id.tv_experience_year);
        bioView = (TextView) findViewById(R.id.tv_doctor_info);

        findViewById(R.id.btn_start_conversation).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    public final void showDoctorDetails() {
        // imageLoader comes from the base controller; the avatar loads asynchronously from its
        // URL.
        avatarImage.setImageUrl(doctor.avatar, imageLoader);
        // Only the displayed name is trimmed; openChat passes the untrimmed name on to the chat
        // screen.
        doctorNameView.setText(doctor.doctor.trim());
        branchView.setText(doctor.branch);
        experienceView.setText(doctor.experience);
        bioView.setText(doctor.bio);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            int id = v.getId();
            if (id == R.id.iv_btn_back) {
                finish();

            } else if (id == R.id.btn_start_conversation) {
                requestConversation();

            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public final void requestConversation() {
        showProgress();
        // This activity is passed to the factory and implements ServiceDelegate, so the reply
        // arrives in the two callbacks below, not as a return value.
        ServiceFactory service = new ServiceFactory(this);
        service.getMessageByDoctor(new GetMessageByDoctorRequest(doctor.idmaster));
    }

    public final void openChat(String conversationId) {
        // Records the journey step from the doctor detail screen to messaging before the chat
        // screen starts.
        Helper.callJourneyService(JourneyType.WriteDoctorExpertsDetails, JourneyType.DoctorMessaging);

        Intent intent = new Intent(getApplicationContext(), DoctorChatActivity.class);
        // An empty id is sent when the doctor has no earlier conversation with the user.
        intent.putExtra("idconversation", conversationId);
        intent.putExtra("idMaster", doctor.idmaster);
        intent.putExtra("name", doctor.doctor);
        intent.putExtra("branch", doctor.branch);
        intent.putExtra("pictureUrl", doctor.avatar);
        startActivity(intent);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseObject, ServiceType serviceType) {
        // Progress is hidden first so that every branch below, including early returns, clears it.
        hideProgress();

        if (responseObject == null) {
            showCrashAlert();
            return;
        }


        if (serviceType == ServiceType.GetMessageByDoctor) {
            GetMessageByDoctorResponse response = (GetMessageByDoctorResponse) responseObject;
            // An unsuccessful reply or a null data list does nothing after hiding progress: no
            // chat opens and no alert appears.
            if (response.isSuccessful) {
                List<GetMessageByDoctorResponse.MessageData> data = response.data;

                if (data != null) {
                    if (data.size() > 0) {
                        // Only the first entry is used; with two conversations, the one at index 0
                        // opens.
                        openChat(response.data.get(0).idconversation);
                    } else {
                        openChat("");
                    }
                }
            }

        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse e, ServiceType serviceType) {
        hideProgress();

        // A failure without exception details falls back to the generic crash alert.
        if (e != null) {
            showExceptionAlert(e);
        } else {
            showCrashAlert();
        }
    }
}
