/*
 * Fetches the list of claim reasons for the selected user, shows them in a RecyclerView and starts
 * the next step of the claim when one is picked. onCreate loads damageType before
 * requestClaimReasons, which uses it to choose between the home and the accident reason service.
 * Each reply fills the list through ReasonAdapter and keeps its result in homeReason or
 * accidentReason. Picking an accident reason copies its guid and vehicle type into the shared
 * claim model in AppState and opens the damaged-point screen. Picking a home reason sends a log
 * and a HasarIhbarGiris request, and the file number in that reply opens the pre-file screen. All
 * replies arrive in the two delegate callbacks and are dispatched by ServiceType.
 */
package com.dalnetix.fit.activity.iclaim;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimReasonRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.HasarIhbarGirisRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.IhbarEden;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimReasonHomeResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimReasonResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.HasarIhbarGirisResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomAxaLoginModel;
import com.dalnetix.fit.Model.custom.CustomClaimSelectedModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.google.gson.reflect.TypeToken;

import net.rentarex.state.ClickTracker;
import app.navigation.AppState;
import app.ui.dialog.CallCustomerServiceDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClaimReasonActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public LinearLayout blurRootView;
    public ServiceFactory serviceFactory;

    public RecyclerView reasonList;
    /**
     * Rebuilt on every reason reply; the adapter appends the trailing "other" entry to this same
     * list object.
     */
    public List<ReasonItem> reasons;
    public GetClaimReasonResponse.ClaimReason accidentReason;
    public GetClaimReasonHomeResponse.ClaimReason homeReason;
    /**
     * Starts as "" so that isHomeDamage is safe to call before loadDamageType; any value other
     * than the DAMAGE_HOME string selects the accident flow.
     */
    public String damageType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_reason);

        serviceFactory = new ServiceFactory(this);

        // Runs before the request so that reasonList already has its layout manager when a reply
        // sets the adapter.
        initViews();
        // Must come before requestClaimReasons, which picks the home or accident service from
        // damageType.
        loadDamageType();
        requestClaimReasons();
    }

    public final void initViews() {
        blurRootView = findViewById(R.id.ll_blur_root_view);
        TextView title = findViewById(R.id.tv_header_title);
        title.setText(getString(R.string.title_create_damage_notice));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        reasonList = findViewById(R.id.rv_claim_reasons);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reasonList.setLayoutManager(linearLayoutManager);
    }

    public final void loadDamageType() {
        try {
            damageType = getIntentString("damageType");
        } catch (Exception e) {
            damageType = "";
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;

            }
        } finally {
            ClickTracker.onClickExit();
        }
    }




    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        hideProgress();
        // Failures of other calls, such as AddLog, only hide the progress indicator; only the
        // reason list and report calls show an alert.
        if (serviceType == ServiceType.GetClaimReasonList || serviceType == ServiceType.GetClaimReasonListHome
                || serviceType == ServiceType.HasarIhbarGiris) {
            showExceptionAlert(exceptionInfoResponse);
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {
        hideProgress();
        if (serviceType == ServiceType.GetClaimReasonList) {
            GetClaimReasonResponse response = (GetClaimReasonResponse) result;
            if (response.hasAnyError) {
                // Only the first entry of errorList is shown, and the list is expected to be
                // non-empty whenever hasAnyError is set.
                showExceptionAlert(new ExceptionInfoResponse(response.errorList.get(0), 0));
            } else {
                accidentReason = response.result;
                // A fresh list is built per reply, because the adapter constructor appends to the
                // list it receives.
                reasons = new ArrayList<>();
                for (GetClaimReasonResponse.ClaimReasonItem i : response.result.hasarNedenleri) {
                    ReasonItem reasonItem = new ReasonItem(i.desc, i.claimCode);
                    reasons.add(reasonItem);
                }
                ReasonAdapter adapter = new ReasonAdapter(reasons);
                reasonList.setAdapter(adapter);
            }
        } else if (serviceType == ServiceType.GetClaimReasonListHome) {
            GetClaimReasonHomeResponse response = (GetClaimReasonHomeResponse) result;
            if (response.hasAnyError) {
                showExceptionAlert(new ExceptionInfoResponse(response.errorList.get(0), 0));
            } else {
                homeReason = response.result;
                reasons = new ArrayList<>();
                for (GetClaimReasonHomeResponse.ClaimReasonItem i : response.result.hasarNedenleri) {
                    ReasonItem reasonItem = new ReasonItem(i.desc, i.claimCode);
                    reasons.add(reasonItem);
                }
                ReasonAdapter adapter = new ReasonAdapter(reasons);
                reasonList.setAdapter(adapter);
            }
        } else if (serviceType == ServiceType.HasarIhbarGiris) {
            HasarIhbarGirisResponse response = (HasarIhbarGirisResponse) result;
            // Continues only when the reply is successful, error-free and carries a non-empty file
            // number. The number is stored in the claim model first, because
            // openCreatedDamagePreFile reads it back from there.
            if (response.isSuccessful && !response.hasAnyError && response.result != null && !Helper.isEmptyString(response.result.dosyaNo)) {
                setSelectedFileNo(response.result.dosyaNo);
                openCreatedDamagePreFile();
            } else {
                // The server's first error is used only when the reply was marked successful yet
                // lists errors; every other failure shows the generic error_damage_enter text.
                showError(response.isSuccessful && response.errorList != null && !response.errorList.isEmpty() ? response.errorList.get(0) : getString(R.string.error_damage_enter));
            }
        }
    }

    public final void requestClaimReasons() {
        if (isHomeDamage()) {
            requestHomeClaimReasons();
        } else {
            requestAccidentClaimReasons();
        }
    }

    public final void requestHomeClaimReasons() {
        // With no selected user id nothing is requested and the list stays empty with no message.
        // The guard also keeps Long.parseLong in buildClaimReasonRequest from seeing an empty
        // string.
        if (hasUserId()) {
            showProgress();
            serviceFactory.getClaimReasonHome(buildClaimReasonRequest());
        }
    }

    public final void requestAccidentClaimReasons() {
        if (hasUserId()) {
            showProgress();
            serviceFactory.getClaimReason(buildClaimReasonRequest());
        }
    }

    public final boolean hasUserId() {
        return !Helper.isEmptyString(getSelectedUserId());
    }

    public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {


        public final List<ReasonItem> reasons;

        public ReasonAdapter(List<ReasonItem> reasons) {
            // Keeps a reference to the caller's list, so the added entry also appears in the
            // activity's reasons field.
            this.reasons = reasons;
            // Trailing "other" entry; its placeholder code opens the customer service dialog instead
            this.reasons.add(new ReasonItem("Diğer", "123456789987654"));
        }

        @NonNull
        @Override
        public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_claim_reason, parent, false);
            return new ReasonViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull ReasonViewHolder holder, int position) {
            ReasonItem item = reasons.get(position);
            holder.reasonNameText.setText(item.desc);
            holder.icon.setImageResource(iconForCode(item.claimCode));
            // The listener captures the item and position at bind time, so a click acts on the row
            // as it was bound.
            holder.clashLayout.setOnClickListener(view -> {
                ClickTracker.onClickEnter(view);
                try {
                    onReasonSelected(item, position, view);
                } finally {
                    ClickTracker.onClickExit();
                }
            });

        }

        /**
         * Maps three claim codes ("810", "814", "863") to drawables; an empty code or any other
         * code returns 0, which leaves the row's icon without an image.
         */
        public final int iconForCode(String claimCode) {
            if (Helper.isEmptyString(claimCode)) {
                return 0;
            }

            switch (claimCode) {
                case "810":
                    return R.drawable.cam_kirilmasi;
                case "814":
                    return R.drawable.aracla_carpisma;
                case "863":
                    return R.drawable.park_halinde_hasar;
            }
            return 0;
        }

        private void onReasonSelected(ReasonItem reasonItem, int position, View view) {
            // The placeholder code appended in the constructor opens the customer service dialog
            // and leaves the claim model unchanged.
            if (reasonItem.claimCode.equals("123456789987654")) {
                showCallCustomerServiceDialog();
                return;
            }

            CustomClaimSelectedModel customClaimSelectedModel = getSelectedModel();
            // Reads the code by position from the adapter's list, which is the same entry as
            // reasonItem because both come from that index.
            customClaimSelectedModel.setClaimCode(reasons.get(position).claimCode);

            if (isHomeDamage()) {
                // homeReason is set only by the home list reply, and only that list is requested
                // in home mode, so it is filled by the time a home row can be tapped.
                customClaimSelectedModel.setIhbarGirisGuid(homeReason.ihbarGirisGuid);

                // Log code 21 is sent and the report is submitted at once, without waiting for the
                // log reply.
                addLog(21);
                submitHasarIhbarGiris(buildHasarIhbarGirisRequest());

            } else {
                // Accident mode stores the guid and the vehicle type id here, and
                // DamagedPointSelectionActivity continues from the shared model without any
                // extras.
                customClaimSelectedModel.setIhbarGirisGuid(accidentReason.ihbarGirisGuid);
                customClaimSelectedModel.setSigortaliAracTipiID(accidentReason.sigortaliAracTipiID);
                openDamagedPointSelection();
            }
        }

        @Override
        public int getItemCount() {
            return reasons.size();
        }

        public class ReasonViewHolder extends RecyclerView.ViewHolder {

            public final ImageView icon;
            public final LinearLayout clashLayout;
            public final TextView reasonNameText;

            public ReasonViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.image_claim);
                clashLayout = itemView.findViewById(R.id.ll_clash);
                reasonNameText = itemView.findViewById(R.id.tv_claim_reason_name);
            }
        }
    }

    /**
     * The reply is handled in the HasarIhbarGiris branch of onServiceCompleteSuccessfully.
     */
    public final void submitHasarIhbarGiris(HasarIhbarGirisRequest hasarIhbarGirisRequest) {
        showProgress();
        serviceFactory.hasarIhbarGiris(hasarIhbarGirisRequest);
    }

    public final boolean isHomeDamage() {
        return damageType.equals(String.valueOf(DamageType.DAMAGE_HOME));
    }

    public final void openCreatedDamagePreFile() {
        Helper.callJourneyService(JourneyType.HomeIclaimDamagePhoto, JourneyType.HomeIclaimFileCreated);
        hideProgress();
        String dosyaNo = getSelectedModel().getFileNo();
        Intent intent = new Intent(ClaimReasonActivity.this, CreatedDamagePreFileActivity.class);
        intent.putExtra("dosyaNo", dosyaNo);
        // newFlow is passed as the string "true", not as a boolean extra.
        intent.putExtra("newFlow", "true");
        intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        startActivity(intent);
    }

    public final void openDamagedPointSelection() {
        Helper.callJourneyService(JourneyType.IclaimReason, JourneyType.IclaimDamagedSpotSelection);
        startActivity(new Intent(getApplicationContext(), DamagedPointSelectionActivity.class));
    }

    public final void showCallCustomerServiceDialog() {
        final CallCustomerServiceDialog dialog = new CallCustomerServiceDialog(true);
        dialog.show(getSupportFragmentManager(), "CallCustomerServiceFragment");
        // Blurs the activity's root view behind the dialog.
        Helper.blurBackground(getApplicationContext(), blurRootView);
    }

    public final void showError(String message) {
        showExceptionAlert(new ExceptionInfoResponse(message, 0));
    }

    public final void setSelectedFileNo(String fileNo) {
        getSelectedModel().setFileNo(fileNo);
    }
    public final void addLog(int i) {
        String androidId = getAndroidId();
        AddLogRequest addLogRequest = new AddLogRequest(i, getLoginModel().getCustomerId(), androidId, getSelectedUserId(), "", "");
        serviceFactory.addLog(addLogRequest);
    }

    public final String getAndroidId() {
        return Helper.getStringPreference("androidId");
    }

    public final ClaimReasonRequest buildClaimReasonRequest() {
        // The user id must be numeric, because a non-numeric value makes Long.parseLong throw
        // NumberFormatException; the hasUserId guard only rules out empty ids.
        ClaimReasonRequest claimReasonRequest = new ClaimReasonRequest(getCurrentDateTime(), Long.parseLong(getSelectedUserId()));
        return claimReasonRequest;
    }

    public final CustomAxaLoginModel getLoginModel() {
        return (CustomAxaLoginModel) Helper.getStoredModelData(new TypeToken<CustomAxaLoginModel>() {
        }.getType(), "axaLoginModel");
    }

    /**
     * Builds the report mostly from the claim model that earlier screens filled in AppState, plus
     * the login model for the reporter and customer id. The remaining constant arguments are
     * passed as written.
     */
    public final HasarIhbarGirisRequest buildHasarIhbarGirisRequest() {
        final CustomClaimSelectedModel model = getSelectedModel();
        final String damageDateTime = formatDamageDateTime(model);
        final String ihbarGirisGuid = model.getIhbarGirisGuid();
        final String explanation = model.getDamageDescription();
        final String cityCode = model.getCityCode();
        final String provinenceCode = model.getProvinenceCode();
        final String claimCode = model.getClaimCode();
        final Integer sigortaliAracTipleriId = 1;
        final IhbarEden ihbarEden = buildIhbarEden();
        final Integer haziranCeviriAktif = 0;
        // Derived from the formatted damage date, so an unparsable date yields "" for this field
        // rather than failing the request.
        final String dayAfterDamage = calculateNextDay(damageDateTime);
        final Integer surucuId = 1;
        final String userId = getSelectedUserId();
        final String customerId = getCustomerId2();
        final String tutanakKodu = model.getTutanakTipiCode();
        final String source = "2";

        return new HasarIhbarGirisRequest(ihbarGirisGuid, "", explanation, cityCode, provinenceCode,
                claimCode, damageDateTime, sigortaliAracTipleriId, ihbarEden, haziranCeviriAktif, dayAfterDamage,
                surucuId, userId, customerId, tutanakKodu, 0, source);
    }

    public final CustomClaimSelectedModel getSelectedModel() {
        return AppState.getInstance().getSelectedClaim();
    }

    public final String getSelectedUserId() {
        return AppState.getInstance().getSelectedText();
    }

    public final String getCustomerId2() {
        CustomAxaLoginModel customAxaLoginModel = getLoginModel();
        return  customAxaLoginModel.getCustomerId();
    }

    public final IhbarEden buildIhbarEden() {
        CustomAxaLoginModel loginModel = getLoginModel();
       return  new IhbarEden( loginModel.getfName(), loginModel.getlName(),  loginModel.getCustomerId(),  loginModel.getGsm(), "");
    }

    public final String getCurrentDateTime() {
        Date currentDate = new Date();
        return DateHelper.getDateWithTimeFormat(currentDate);
    }

    /**
     * Returns "" when DateHelper cannot parse the input. Otherwise it adds one calendar day, and
     * Calendar carries over month and year, so the last day of a month becomes the first day of
     * the next.
     */
    public final String calculateNextDay(String damageDateTime) {
        Date indirildi = DateHelper.getDate(damageDateTime);
        if (indirildi == null) {
            return "";
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(indirildi);
        calendar.add(Calendar.DATE, 1);
        return DateHelper.getDateWithTimeFormat(calendar.getTime());
    }

    public final String formatDamageDateTime(CustomClaimSelectedModel model) {
        // Expects day/month/year separated by "/"; input with fewer than three parts throws
        // ArrayIndexOutOfBoundsException below.
        String[] splitDamageDate = model.getDamageDate().split("/");
        // Only the month is zero-padded, so a month "3" becomes "03" while a one-digit day is kept
        // as it is.
        if (splitDamageDate[1].length() == 1) {
            splitDamageDate[1] = "0" + splitDamageDate[1];
        }

        final String damageDay = splitDamageDate[0];
        final String damageMonth = splitDamageDate[1];
        final String damageYear = splitDamageDate[2];

        // Joins the date and the stored time with a single space, and the result is the string
        // that calculateNextDay parses.
        return damageDay + "/" + damageMonth + "/" + damageYear + " " + model.getDamageTime();
    }

    /**
     * Holds one list row: the text shown to the user and the claim code used for the icon and for
     * the claim model.
     */
    public static class ReasonItem {
        public String desc;
        public String claimCode;

        public ReasonItem(String desc, String claimCode) {
            this.desc = desc;
            this.claimCode = claimCode;
        }
    }
}
