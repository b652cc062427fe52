/*
 * Home tab hosted by an AxaFragment: it shows dashboard counts and a horizontal list of
 * opportunities, and routes taps to activities, web views or the parent's tabs. onViewCreated
 * binds views and listeners, then starts two service calls whose results arrive in
 * onServiceCompleteSuccessfully or onServiceCompleteFailure, told apart by ServiceType. onResume
 * reads stored policy counts into hasHealthPolicy and hasKaskoPolicy, and onClick checks these
 * flags to choose between opening a feature and switching a parent tab. The ambulance card blurs
 * the parent, shows a call dialog and, after the CALL_PHONE permission flow, dials the call
 * center. Several helpers cast getParentFragment to AxaFragment, so the fragment must be hosted by
 * one.
 */
package app.quanefen;

import net.rentarex.state.ClickTracker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.NavigationHelper;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.DashBoard.GetDashboardResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetOpportunityResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.PolicyCountModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.permission.PermissionUtil;
import com.dalnetix.fit.activity.axa.AxaOpportunityActivity;
import com.dalnetix.fit.activity.axa.OpportunityDetailActivity;
import com.dalnetix.fit.activity.calltowing.CallTowingActivity;
import com.dalnetix.fit.activity.iclaim.ContractedServicesActivity;
import com.dalnetix.fit.activity.institutes.HealthInstitutesActivity;
import com.dalnetix.fit.activity.invoices.MyInvoicesActivity;
import com.dalnetix.fit.fragments.AxaFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class QuaneFenFragment extends BaseFragment implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Request code for the CALL_PHONE request; onRequestPermissionsResult acts only on this code,
     * and the app settings screen is started with it too.
     */
    private static int callPermissionRequestCode = 2;

    private TextView tv_instution_count, tv_contracted_service_count;
    private LinearLayout viewPagerCountDotsHome;

    /**
     * Kept as fields because onResume dims the invoice and truck cards when their policy count is
     * zero.
     */
    private CardView cardview_add_invoice, cardview_call_ambulance, cardview_call_truck;

    /**
     * Both start false and are only ever set to true, in onResume from the stored counts; onClick
     * reads them to decide what a card tap does.
     */
    public boolean hasHealthPolicy = false, hasKaskoPolicy = false ;

    /**
     * Built by createDotIndicators and read by the scroll listener. dots[i] matches adapter
     * position i because both come from the same response.data; dotsCount stays 0 until that list
     * arrives.
     */
    private int dotsCount;
    private ImageView[] dots;
    private OpportunityAdapter opportunityAdapter;
    private RecyclerView recyclerview_opportunity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_axa_world, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only for this request code and only when PermissionUtil reports the grant; a
        // denial leads to nothing further here.
        if (requestCode == callPermissionRequestCode) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // permission was granted, yay!
                dialCallCenter();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The counts come from a model stored earlier under the key policyCountModel. When none is
        // stored, the flags and the card alpha stay as they were.
        PolicyCountModel policyCount = (PolicyCountModel)Helper.getStoredModelData(new TypeToken<PolicyCountModel>(){}.getType(), "policyCountModel");

        if(policyCount != null){
            // A zero count dims the card to 0.6 alpha but leaves it clickable; onClick then sends
            // the tap to a parent tab instead.
            if(policyCount.getHealthCount() == 0)
                cardview_add_invoice.setAlpha(0.6f);
            else
                hasHealthPolicy = true;

            if(policyCount.getKaskoCount() == 0)
                cardview_call_truck.setAlpha(0.6f);
            else
                hasKaskoPolicy = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both count views are filled later by the GetDashBoardData response.
        tv_instution_count = view.findViewById(R.id.tv_instution_count);
        tv_contracted_service_count = view.findViewById(R.id.tv_contracted_service_count);

        // Each of these views sends its tap to onClick, which dispatches on the view id.
        view.findViewById(R.id.cv_health_institutes).setOnClickListener(this);

        view.findViewById(R.id.cl_contracted_services).setOnClickListener(this);

        view.findViewById(R.id.fl_pharmacy).setOnClickListener(this);

        view.findViewById(R.id.tv_axa_deals_see_all).setOnClickListener(this);

        cardview_add_invoice = view.findViewById(R.id.cardview_add_invoice);
        cardview_add_invoice.setOnClickListener(this);

        cardview_call_ambulance = view.findViewById(R.id.cardview_call_ambulance);
        cardview_call_ambulance.setOnClickListener(this);

        cardview_call_truck = view.findViewById(R.id.cardview_call_truck);
        cardview_call_truck.setOnClickListener(this);

        // setLayoutManager reads recyclerview_opportunity, so the field must be assigned first.
        recyclerview_opportunity = view.findViewById(R.id.recyclerview_axa_opportunity);
        setLayoutManager();

        viewPagerCountDotsHome = view.findViewById(R.id.viewPagerCountDotsHome);

        view.findViewById(R.id.btn_insurance_health_complete).setOnClickListener(this);

        view.findViewById(R.id.btn_insurance_prepaid).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_health_travel).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_auto).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_dask).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_house).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_phone).setOnClickListener(this);
        view.findViewById(R.id.btn_get_offer_savings).setOnClickListener(this);


        Helper.sendInsiderLogGeneralBasicForSubCategory("axa_dunyasi", JourneyType.QuaneFen);



        // Both factories report to this fragment as delegate, and each response is handled by its
        // ServiceType rather than by which factory sent it.
        ServiceFactory fct = new ServiceFactory(this);
        fct.getDashboardData();

        ServiceFactory factory = new ServiceFactory(this);
        factory.getOpportunity();
    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped in an onClickEnter/onClickExit pair. onClickExit runs in finally,
        // so it still pairs with onClickEnter when a branch throws.
        ClickTracker.onClickEnter(v);
        try {
        switch (v.getId()) {
            case R.id.cv_health_institutes:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaHealthInstitutionsMap);

                Intent intent = new Intent(getActivity(), HealthInstitutesActivity.class);
                intent.putExtra("tagExtraIsOpenSearch", false);
                intent.putExtra("tagExtraIsOpenPharmacies", false);
                startActivity(intent);
                break;
            case R.id.cl_contracted_services:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaContractedServices);

                // With a kasko policy, the parent's hasAccident is reset and
                // InsuranceSelectionDialogFragment is shown on the parent fragment manager.
                // Without one, the contracted services screen opens directly.
                if (hasKaskoPolicy) {
                    ( (AxaFragment) getParentFragment()).hasAccident = false;
                    InsuranceSelectionDialogFragment dialog = new InsuranceSelectionDialogFragment();
                    dialog.show(getParentFragmentManager(), "InsuranceSelectionDialogFragment");
                }
                else
                    openContractedServices();
                break;
            case R.id.fl_pharmacy:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaHealthInstitutionsMap);

                // Opens the same screen as the institutes card, but with the pharmacies extra set
                // to true.
                intent = new Intent(getActivity(), HealthInstitutesActivity.class);
                intent.putExtra("tagExtraIsOpenSearch", false);
                intent.putExtra("tagExtraIsOpenPharmacies", true);
                startActivity(intent);
                break;
            case R.id.tv_axa_deals_see_all:

                // günderilen sanal sayfa ziyareti event; axa dünyasından see all e tıklayınca
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaOpportunities);
                Helper.sendInsiderLogGeneralBasicForSubCategory("axa_firsatlari", JourneyType.AxaOpportunities);

                Intent axaOpportunityActivity = new Intent(getContext(), AxaOpportunityActivity.class);
                startActivity(axaOpportunityActivity);
                break;
            case R.id.cardview_add_invoice:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaMyBills);

                // Without a health policy the tap switches the parent to tab index 1 instead of
                // opening invoices; the ambulance and truck cards do the same with indexes 0 and
                // 2.
                if(hasHealthPolicy) {
                    Intent invoiceIntent = new Intent(getActivity(), MyInvoicesActivity.class);
                    startActivity(invoiceIntent);
                }else {
                    switchParentTab(1);
                }
                break;
            case R.id.cardview_call_ambulance:
                Helper.callJourneyService(JourneyType.CustomerServices, JourneyType.CustomerServices, JourneyActionType.PhoneCall);
                Helper.sendInsiderLogGeneralBasicForSubCategory("ambulans_cagir", JourneyType.CustomerServices);

                if(hasHealthPolicy) {
                    showCallAmbulanceDialog();
                }else {
                   switchParentTab(0);
                }
                break;
            case R.id.cardview_call_truck:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaCallTowing);

                if(hasKaskoPolicy){
                    Intent txtIntent = new Intent(getActivity(), CallTowingActivity.class);
                    startActivity(txtIntent);
                }else {
                    switchParentTab(2);
                }
                break;
            case R.id.btn_insurance_prepaid:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaPrepaidGetOffer);
                openOfferLink(getString(R.string.url_get_offer_new_prepaid));
				break;

            case R.id.btn_insurance_health_travel:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaTravelGetOffer);
                openOfferLink(getString(R.string.url_get_offer_sss));
                break;
            case R.id.btn_insurance_health_complete:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaTSSHealthGetOffer);
                openOfferLink(getString(R.string.url_get_offer_tss));
                break;
            case R.id.btn_insurance_auto:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaCascoGetOffer);
                openOfferLink(getString(R.string.url_get_offer_auto));
                break;
            case R.id.btn_insurance_dask:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaDaskGetOffer);
                openOfferLink(getString(R.string.url_get_offer_dask));
                break;
            case R.id.btn_insurance_house:
                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaHomeGetOffer);
                openOfferLink(getString(R.string.url_get_offer_house));
                break;
            case R.id.btn_insurance_phone:

                Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaPhoneGetOffer);
                Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_cep", JourneyType.AxaPhoneGetOffer);
                openOfferLink(getString(R.string.url_get_offer_phone));
                break;
            // Unlike the other offer buttons, this one logs no journey event before opening its
            // link.
            case R.id.btn_get_offer_savings:
                openOfferLink(getString(R.string.url_get_offer_bes));
                break;


        }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    ///////////////////////////// OTHER
    
    private void openContractedServices() {
        // The Intent is copied into a new one before withoutClaim is set to true; the copy keeps
        // the same target activity.
        Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaContractedServices);

        Intent tagIntent = new Intent(new Intent(getActivity(), ContractedServicesActivity.class));
        tagIntent.putExtra("withoutClaim", true);

        startActivity(tagIntent);
    }

    /**
     * Opens the link in the app web view, titled with the get-offer action string.
     */
    private void openOfferLink(String offerLink) {
        NavigationHelper.openWebView(getActivity(), offerLink, getString(R.string.action_get_offer), false);
    }

    /**
     * Undoes the blur set by hideParentOverlay. Both ambulance dialog buttons call it after
     * dismissing, so closing the dialog with either button restores the parent.
     */
    private void delegateCallToParent() {
        ((AxaFragment) getParentFragment()).removeBlur();
    }

    /**
     * Casts the parent to AxaFragment and asks it to show the tab at the given index.
     */
    private void switchParentTab(int currentTab) {
        ((AxaFragment) getParentFragment()).setupTabs(currentTab);
    }

    ////////////////////////// NETWORK

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        // Dismissed first, so the touch block is lifted whatever the response holds.
        dismissProgressDialog();

        // A null response leaves the progress dialog closed and says so.
        if (response == null) {
            showNullResponse();
            return;
        }

        if (serviceType == ServiceType.GetDashBoardData) {

            // The cast relies on the response class matching the serviceType it arrived with.
            GetDashboardResponse childResponse = (GetDashboardResponse) response;
            // An unsuccessful dashboard response is ignored without an alert, and the counts keep
            // their layout text. On success a count is prefixed with a space, e.g.
            // institutionCount 12 shows as " 12".
            if (childResponse.isSuccessful) {
                tv_contracted_service_count.setText(" " + childResponse.contractedServiceCount);
                tv_instution_count.setText(" " + childResponse.institutionCount);
            }

        } else if (serviceType == ServiceType.GetOpportunity) {

            GetOpportunityResponse childResponse = (GetOpportunityResponse) response;
            if (childResponse.isSuccessful) {
                // The dots are built before the adapter is set, so the scroll listener has one dot
                // per card once the list can scroll. Each successful response installs a new
                // adapter in place of the old one.
                createDotIndicators(childResponse);

                opportunityAdapter = new OpportunityAdapter(childResponse.data);
                recyclerview_opportunity.setAdapter(opportunityAdapter);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        dismissProgressDialog();
        // showErrorResponse falls back to the general error message when the response or its
        // message is null or empty.
        showErrorResponse(exceptionInfoResponse);
    }

    ////////////////////////// AMBULANCE HELPERS

    private void showCallAmbulanceDialog() {

        // Blurs the parent before the dialog appears; each dialog button removes the blur again
        // through delegateCallToParent.
        hideParentOverlay();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_call_center, null);
        alertDialog.setView(dialogLayout);

        final ImageView close_btn = dialogLayout.findViewById(R.id.iv_close);
        final Button call_btn = dialogLayout.findViewById(R.id.btn_call);
        final TextView dialog_title = dialogLayout.findViewById(R.id.tv_dialog_title);
        dialog_title.setText(getString(R.string.call_ambulance));

        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);

        // Not cancelable, so back or an outside tap cannot close the dialog and leave the parent
        // blurred; the close and call buttons are the only exits.
        dialog.setCancelable(false);
        // The button listeners are attached once the dialog is shown, and each captures the final
        // dialog so it can dismiss it.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                close_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ClickTracker.onClickEnter(v);
                        try {
                            dialog.dismiss();
                            delegateCallToParent();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                call_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ClickTracker.onClickEnter(v);
                        try {
                            dialog.dismiss();
                            delegateCallToParent();
                            // The permission flow starts only after the dialog is gone and the
                            // blur is removed.
                            callCenterWithPermission();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    //CALL PERMISSION

    private void callCenterWithPermission() {

        // There are three outcomes. If already granted, it dials at once. Otherwise a request is
        // made when a rationale is due or on the first ask, and any later ask shows a dialog
        // leading to the app settings screen.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {

                // Asked through the fragment, so that its onRequestPermissionsResult gets the answer.
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE},
                        callPermissionRequestCode);

            } else {
                // The first-ask marker is updated with false before requesting. When
                // isFirstTimeAskingPermission reports otherwise, the settings branch below is
                // taken instead.
                if (PermissionUtil.isFirstTimeAskingPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                    PermissionUtil.firstTimeAskingPermission(getActivity(), Manifest.permission.CALL_PHONE, false);
                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE},
                            callPermissionRequestCode);
                } else {
                    //redirect to app settings

                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in system settings, where the
                            // permission can be granted by hand.
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivityForResult(i, callPermissionRequestCode);
                        }
                    };

                    showPhonePermissionDialog(listener);
                }
            }
        } else {
            dialCallCenter();
        }

    }

    /**
     * The cancel button has no listener, so it only closes the dialog; OK runs the given listener.
     */
    private void showPhonePermissionDialog(DialogInterface.OnClickListener listener) {

        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.warning_permission_phone))
                .setPositiveButton(getString(R.string.title_ok), listener)
                .setNegativeButton(getString(R.string.action_cancel), null)
                .create()
                .show();
    }

    private void hideParentOverlay() {

        ( (AxaFragment) getParentFragment() ).blurBackground();

    }

    /**
     * ACTION_CALL places the call without a confirmation step and needs CALL_PHONE. It is reached
     * only after callCenterWithPermission sees the grant or onRequestPermissionsResult reports
     * one.
     */
    private void dialCallCenter() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + getString(R.string.call_center_phone)));
        startActivity(intent);
    }


    // RECYCLERVIEW

    private void setLayoutManager() {

        // The list is horizontal and not reversed, so item positions run left to right and match
        // dot indexes.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        recyclerview_opportunity.setLayoutManager(llm);
        recyclerview_opportunity.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the dots change only once a swipe
                // settles. Before the list arrives dotsCount is 0 and the reset loop is skipped.
                if (newState == 0) {
                    int currentPos = ((LinearLayoutManager) recyclerview_opportunity.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // findFirstCompletelyVisibleItemPosition gives -1 when no card is fully on
                    // screen, and then the dots are left as they were. For example, once the third
                    // card is fully visible, currentPos is 2, every dot is reset and dots[2] is
                    // selected.
                    if (currentPos > -1) {
                        for (int a = 0; a < dotsCount; a++) {
                            dots[a].setImageResource(R.drawable.nonselected_item_dot);
                        }
                        if (dots != null)
                            dots[currentPos].setImageResource(R.drawable.selected_item_dot);
                    }

                }
            }
        });

    }

    // INDICATOR

    private void createDotIndicators(GetOpportunityResponse response) {
        // Adds one dot per opportunity to viewPagerCountDotsHome, with 4 px side margins. When the
        // list is non-empty, the first dot starts selected to match the first card; an empty list
        // adds no dots.
        dotsCount = response.data.size();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageResource(R.drawable.nonselected_item_dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            viewPagerCountDotsHome.addView(dots[i], params);
        }
        if (dotsCount > 0)
            dots[0].setImageResource(R.drawable.selected_item_dot);
    }

    //// ADAPTER

    public class OpportunityAdapter extends RecyclerView.Adapter<OpportunityAdapter.OpportunityViewHolder> {

        /**
         * Holds the list as passed in from the response; adapter positions index straight into it.
         */
        private List<GetOpportunityResponse.GetOpportunityData> opportunities;

        OpportunityAdapter(List<GetOpportunityResponse.GetOpportunityData> opportunities) {
            this.opportunities = opportunities;
        }

        @Override
        public OpportunityAdapter.OpportunityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_axa_opportunity_policy, parent, false);
            OpportunityAdapter.OpportunityViewHolder policyViewHolder = new OpportunityViewHolder(view);
            return policyViewHolder;

        }

        @Override
        public void onBindViewHolder(final OpportunityAdapter.OpportunityViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // position is captured by the click listeners below, so the detail screen receives the
            // index this holder was bound at.
            final GetOpportunityResponse.GetOpportunityData item = opportunities.get(position);

            // BUTTON

            if (item.isButtonVisible)
                holder.offerButton.setVisibility(View.VISIBLE);
            else
                holder.offerButton.setVisibility(View.GONE);

            // TEXT

            holder.titleView.setText(item.firstTitle);

            // Each date is formatted only when present; a missing one stays an empty string.
            String startDate = "";
            String endDate = "";

            if (item.campaignStartDate != null)
                startDate = DateHelper.getDateAsFilterString(DateHelper.getDate(item.campaignStartDate));
            if (item.campaignEndDate != null)
                endDate = DateHelper.getDateAsFilterString(DateHelper.getDate(item.campaignEndDate));

            // The date rows are hidden only when both dates are missing. With only one present,
            // the text is one-sided; e.g. a missing start gives " - " followed by the end date.
            if (startDate.equals("") && endDate.equals("")) {
                holder.dateTitleView.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.GONE);
            } else {
                holder.dateTitleView.setVisibility(View.VISIBLE);
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(startDate + " - " + endDate);
            }

            // Loads fileUrl through the Volley ImageLoader that BaseFragment.onCreate sets up.
            holder.clubImageView.setImageUrl(item.fileUrl, imageLoader);

            // ACTION

            holder.clubImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClickEnter(view);
                    try {
                        // When detailContentOrLink is true, routeLink opens in a web view.
                        // Otherwise OpportunityDetailActivity opens with the item's list index,
                        // not the item, under the extra opportunity.
                        if (item.detailContentOrLink) {
                            Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaOpportunitiesDetail);
                            NavigationHelper.openWebView(getActivity(), item.routeLink, "AXA", false);
                        } else {
                            Helper.callJourneyService(JourneyType.QuaneFen, JourneyType.AxaOpportunitiesDetail);
                            Intent intent = new Intent(getContext(), OpportunityDetailActivity.class);
                            intent.putExtra("opportunity", position);
                            startActivity(intent);
                        }
                    } finally {
                        ClickTracker.onClickExit();
                    }
                }
            });

            holder.offerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClickEnter(view);
                    try {
                        // getOfferLink is the item's offer URL. The button can only be tapped when
                        // isButtonVisible made it visible.
                        NavigationHelper.openWebView(getActivity(), item.getOfferLink, getString(R.string.action_get_offer), false);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return opportunities.size();
        }

        /**
         * Looks up the row's views once per holder, so binding only sets values.
         */
        public class OpportunityViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final TextView dateTitleView;
            public final TextView dateView;
            public final NetworkImageView clubImageView;
            public final Button offerButton;

            OpportunityViewHolder(View view) {

                super(view);

                titleView = view.findViewById(R.id.tv_axa_title);
                dateTitleView = view.findViewById(R.id.tv_opportunity_date_title);
                dateView = view.findViewById(R.id.tv_opportunity_date);
                offerButton = view.findViewById(R.id.btn_get_an_offer);
                clubImageView = view.findViewById(R.id.iv_axa_club);
            }
        }
    }

}
