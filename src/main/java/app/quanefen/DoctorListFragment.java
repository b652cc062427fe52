/*
 * Shows a vertical list of doctors loaded from a service, opens a detail screen when a row is
 * tapped, and opens a chat screen when a row's conversation button is pressed. Every network
 * result comes back through the one ServiceDelegate callback, which dispatches on ServiceType: the
 * doctor list fills the adapter, an agreement response opens the contract dialog, and a message
 * lookup starts the chat. selectedIndex is set when the conversation button is pressed and is read
 * later by requestDoctorMessage and startDoctorChat, so it must be set before either runs. The
 * contract dialog appears only until a stored preference records that it was accepted; after that
 * the button goes straight to the message lookup.
 */
package app.quanefen;

import net.rentarex.state.ClickTracker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Request.GetMessageByDoctorRequest;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.DoctorGetAgreementResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.GetDoctorListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.GetMessageByDoctorResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.CustomVolleyRequestQueue;
import com.dalnetix.fit.activity.doctor.DoctorChatActivity;
import com.dalnetix.fit.activity.doctor.DoctorDetailActivity;
import com.dalnetix.fit.activity.doctor.DoctorListActivity;

import java.util.List;

public class DoctorListFragment extends BaseFragment implements ServiceBase.ServiceDelegate {
    public RecyclerView doctorRecyclerView;
    /**
     * Last successful doctor list response. populateDoctorList, requestDoctorMessage,
     * startDoctorChat and the row click handler all index into its doctorList, so it must be set
     * before any of them runs.
     */
    public GetDoctorListResponse doctorListResponse;

    /**
     * Position in doctorList of the row whose conversation button was pressed last. It outlasts
     * the agreement and message round trips, so the chat opens for that same doctor.
     */
    public int selectedIndex;

    /**
     * Agreement documents from the last successful agreement response; the dialog's three text
     * links take their PDF addresses from it.
     */
    public DoctorGetAgreementResponse.AgreementItem selectedAgreement;

    /**
     * Blurs the activity and then builds the contract dialog. Close and continue both dismiss the
     * dialog and hide the blur again, so any new way of closing the dialog must also call
     * hideBlurBackground.
     */
    public final void showContractDialog() {
        ((DoctorListActivity) getActivity()).showBlurBackground();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_doctor_contract, null);
        builder.setView(view);

        final ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        final CheckBox agreementCheckBox = (CheckBox) view.findViewById(R.id.checkbox_agreement);
        final CheckBox privacyCheckBox = (CheckBox) view.findViewById(R.id.checkbox_privacy);
        final Button continueButton = (Button) view.findViewById(R.id.btn_continue);
        // Continue starts disabled and is enabled only while both boxes are checked.
        continueButton.setEnabled(false);
        final TextView contractPrivacyTextView = (TextView) view.findViewById(R.id.tv_contract_privacy);
        final TextView contractUserTextView = (TextView) view.findViewById(R.id.tv_contract_user);
        final TextView clickMoreTextView = (TextView) view.findViewById(R.id.tv_click_more_info);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // Because the dialog is not cancelable, back presses and outside taps do not close it, so
        // the close icon and continue are the only ways out, and both clear the blur.
        dialog.setCancelable(false);
        // Listeners are attached once the dialog is showing; they capture the dialog so they can
        // dismiss it.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            dialog.dismiss();
                            ((DoctorListActivity) getActivity()).hideBlurBackground();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                // Each checkbox listener combines its own new state with the other box's current
                // state, so unchecking either box disables continue. For example, checking
                // agreement while privacy is unchecked leaves continue disabled, and then checking
                // privacy enables it.
                agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked && privacyCheckBox.isChecked()) {
                            continueButton.setEnabled(true);
                            // The background is swapped together with the enabled state so the
                            // button's look matches whether it can be pressed.
                            continueButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_frame_purple));
                        } else {
                            continueButton.setEnabled(false);
                            continueButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.frame_purple_disable));
                        }
                    }
                });

                privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked && agreementCheckBox.isChecked()) {
                            continueButton.setEnabled(true);
                            continueButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_frame_purple));
                        } else {
                            continueButton.setEnabled(false);
                            continueButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.frame_purple_disable));
                        }
                    }
                });

                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            // Order of steps: dismiss, remove the blur, start the message lookup
                            // (which shows loading), then store the flag so later button presses
                            // skip this dialog.
                            dialog.dismiss();
                            ((DoctorListActivity) getActivity()).hideBlurBackground();
                            requestDoctorMessage();
                            Helper.setBooleanPreference("showedContractAgreement", true);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                // Each text link opens one PDF address from selectedAgreement, which the agreement
                // response sets just before this dialog is shown.
                contractPrivacyTextView.setOnClickListener(v -> {
                    ClickTracker.onClickEnter(v);
                    try {
                        openUrl(selectedAgreement.privacyAgreementPdf);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                });
                contractUserTextView.setOnClickListener(v -> {
                    ClickTracker.onClickEnter(v);
                    try {
                        openUrl(selectedAgreement.userAgreementPdf);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                });
                clickMoreTextView.setOnClickListener(v -> {
                    ClickTracker.onClickEnter(v);
                    try {
                        openUrl(selectedAgreement.kvkkPdf);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Hands the address to whatever activity handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException if no activity does.
     */
    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_doctor_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set up front; the adapter is attached only after the doctor list
        // arrives.
        doctorRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_doctor_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        doctorRecyclerView.setLayoutManager(layoutManager);

        // Loading is shown before the request; both callbacks begin with dismissProgressDialog.
        showLoading();
        // A ServiceFactory built with this fragment as its delegate sends the result back to
        // onServiceCompleteSuccessfully or onServiceCompleteFailure.
        ServiceFactory svc = new ServiceFactory(this);
        svc.getDoctorList();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        dismissProgressDialog();
        // When exception info is present the error is shown; when it is absent, showProgressDialog
        // is called instead of showing an error.
        if (exceptionInfoResponse != null) {
            showErrorResponse(exceptionInfoResponse);
        } else {
            showProgressDialog();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        dismissProgressDialog();
        // A null response leaves the progress dialog closed, says so and stops, whatever the
        // service type.
        if (response == null) {
            showNullResponse();
            return;
        }

        // For each service type, a response whose isSuccessful is false is dropped without any
        // message.
        if (serviceType == ServiceType.GetDoctorList) {
            GetDoctorListResponse serviceResponse = (GetDoctorListResponse) response;
            if (serviceResponse.isSuccessful) {
                // The response is stored before populating because the adapter and every click
                // handler read its doctorList.
                doctorListResponse = serviceResponse;
                populateDoctorList();
            }
        } else if (serviceType == ServiceType.GetAgreementList) {
            DoctorGetAgreementResponse serviceResponse = (DoctorGetAgreementResponse) response;
            if (serviceResponse.isSuccessful) {
                if (serviceResponse.data != null) {
                    // Only non-null agreement data opens the dialog; when data is null, no dialog
                    // appears and the button press has no visible result.
                    selectedAgreement = serviceResponse.data;
                    showContractDialog();
                }
            }
        } else if (serviceType == ServiceType.GetMessageByDoctor) {
            GetMessageByDoctorResponse serviceResponse = (GetMessageByDoctorResponse) response;
            if (serviceResponse.isSuccessful && serviceResponse.data != null) {
                // reuse the first returned conversation if there is one
                if (serviceResponse.data.size() > 0) {
                    startDoctorChat(serviceResponse.data.get(0).idconversation);
                } else {
                    // An empty list sends an empty idconversation extra, while the doctor details
                    // are still passed from the selected row.
                    startDoctorChat("");
                }
            }
        }
    }

    /**
     * Builds a new adapter on each call, replacing any earlier one. It uses the application
     * context to fetch the shared image loader.
     */
    public final void populateDoctorList() {
        DoctorAdapter adapter = new DoctorAdapter(getActivity().getApplicationContext(), doctorListResponse.doctorList);
        doctorRecyclerView.setAdapter(adapter);
    }

    public final void requestDoctorMessage() {
        showLoading();
        ServiceFactory svc = new ServiceFactory(this);
        // Looks up the doctor at selectedIndex, so the conversation button must have set it; that
        // doctor's idmaster keys the request.
        svc.getMessageByDoctor(new GetMessageByDoctorRequest(doctorListResponse.doctorList.get(selectedIndex).idmaster));
    }

    public final void startDoctorChat(String idConversation) {
        // The journey service is called before the chat activity starts.
        Helper.callJourneyService(JourneyType.WriteDoctorExperts, JourneyType.DoctorMessaging);
        GetDoctorListResponse.DoctorDataItem item = doctorListResponse.doctorList.get(selectedIndex);
        Intent intent = new Intent(getActivity(), DoctorChatActivity.class);
        intent.putExtra("idconversation", idConversation);
        intent.putExtra("idMaster", item.idmaster);
        // The name extra joins title and doctor without trimming, unlike the list row, which trims
        // both parts.
        intent.putExtra("name", item.title + " " + item.doctor);
        intent.putExtra("branch", item.branch);
        intent.putExtra("pictureUrl", item.avatar);
        startActivity(intent);
    }

    /**
     * Binds each doctor item to a list row. It keeps the list it is given, the same object as
     * doctorListResponse.doctorList, so positions used by the click handlers line up with the
     * bound rows.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.DoctorViewHolder> {
        public List<GetDoctorListResponse.DoctorDataItem> doctors;
        public ImageLoader imageLoader;

        public DoctorAdapter(Context context, List<GetDoctorListResponse.DoctorDataItem> doctorList) {
            doctors = doctorList;
            // Volley's ImageLoader from the shared request queue lets NetworkImageView fetch each
            // avatar by URL.
            imageLoader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();
        }

        /**
         * Click listeners are attached once, when a holder is created, and look up their row with
         * getAdapterPosition at click time, so a recycled holder acts on the row it currently
         * shows.
         */
        public class DoctorViewHolder extends RecyclerView.ViewHolder {
            public NetworkImageView doctorImage;
            public TextView doctorName;
            public TextView doctorBranch;
            public TextView doctorExperience;
            public Button startConversationButton;
            public LinearLayout itemLayout;

            public DoctorViewHolder(View itemView) {
                super(itemView);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_view);
                doctorImage = (NetworkImageView) itemView.findViewById(R.id.imageview_doctor);
                doctorName = (TextView) itemView.findViewById(R.id.tv_doctor_name);
                doctorBranch = (TextView) itemView.findViewById(R.id.tv_doctor_branch);
                doctorExperience = (TextView) itemView.findViewById(R.id.tv_experience_year);
                startConversationButton = (Button) itemView.findViewById(R.id.btn_start_conversation);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            Helper.callJourneyService(JourneyType.WriteDoctorExperts, JourneyType.WriteDoctorExpertsDetails);

                            Intent intent = new Intent(getActivity().getApplicationContext(), DoctorDetailActivity.class);
                            // The whole doctor item is passed to the detail screen as a single
                            // extra.
                            intent.putExtra("doctorDetailData", doctorListResponse.doctorList.get(getAdapterPosition()));
                            startActivity(intent);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
                startConversationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            // Until the contract dialog was accepted once, the agreements are
                            // loaded and the dialog shown first.
                            selectedIndex = getAdapterPosition();
                            if (Helper.getBooleanPreference("showedContractAgreement")) {
                                requestDoctorMessage();
                            } else {
                                showLoading();
                                // A successful agreement response opens the contract dialog, and
                                // its continue button calls requestDoctorMessage, joining the same
                                // chat path as the branch above.
                                new ServiceFactory(DoctorListFragment.this).getDoctorAgreementList();
                            }
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        }

        @Override
        public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_doctor_list, parent, false);
            return new DoctorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DoctorViewHolder holder, int position) {
            // Title, doctor and branch are trimmed before display; experience is shown as
            // received.
            GetDoctorListResponse.DoctorDataItem doctor = doctors.get(position);
            holder.doctorImage.setImageUrl(doctor.avatar, imageLoader);
            holder.doctorName.setText(doctor.title.trim() + " " + doctor.doctor.trim());
            holder.doctorBranch.setText(doctor.branch.trim());
            holder.doctorExperience.setText(doctor.experience);
        }

        @Override
        public int getItemCount() {
            // The count follows the list given at construction.
            return doctors.size();
        }
    }
}
