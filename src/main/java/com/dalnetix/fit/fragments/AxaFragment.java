/*
 * Drives the insurer home page. Logged out, it shows a scroll view of service tiles and quote
 * buttons; logged in, it shows a pager with the policies page and QuaneFenFragment; both sit above
 * a horizontal strip of opportunities with page dots. onViewCreated binds views, reports the page
 * journey and starts the dashboard and opportunity requests. ServiceFactory answers through
 * onServiceCompleteSuccessfully or onServiceCompleteFailure, keyed by ServiceType. onResume
 * rereads the login flag and switches views. Health institutes go through a policy-type radio card
 * whose choice lands in HealthInstitutesActivity.selectedPolicyTypeId. Some tiles open dialogs
 * whose listener classes call back into openOffer, openDoEnter and removeBlur.
 */
package com.dalnetix.fit.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.DashBoard.GetDashboardResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetOpportunityResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionPolicyListResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.axa.AxaOpportunityActivity;
import com.dalnetix.fit.activity.axa.IndependentLifeActivity;
import com.dalnetix.fit.activity.axa.OpportunityDetailActivity;
import com.dalnetix.fit.activity.iclaim.ClaimActivity;
import com.dalnetix.fit.activity.iclaim.ContractedServicesActivity;
import com.dalnetix.fit.activity.institutes.HealthInstitutesActivity;
import com.dalnetix.fit.activity.login.DoEnterActivity;
import com.dalnetix.fit.activity.profile.ProfileActivity;
import com.google.android.material.tabs.TabLayout;

import app.navigation.AppState;
import app.navigation.NavigationHelper;
import app.ui.dialog.CallCustomerServiceDialog;
import app.quanefen.QuaneFenFragment;
import app.quanefen.BaseFragment;
import app.quanefen.InsuranceSelectionDialogFragment;
import app.quanefen.MyPoliciesFragment;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for each view bindViews registers, as delegate for ServiceFactory results
 * and as callback for the insurance selection dialog. The view fields stay null until bindViews
 * runs in onViewCreated, so any method that touches them needs the view created first.
 */
public class AxaFragment extends BaseFragment implements View.OnClickListener, ServiceBase.ServiceDelegate, InsuranceSelectionDialogFragment.InsuranceDialogCallback {

    // <editor-fold defaultstate="collapsed" desc="Variable">
    public LinearLayout loginLayout;
    public TextView loginText;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CoordinatorLayout coordinatorLayout;
    public NestedScrollView nestedScrollView;
    public FrameLayout rootView;
    public FrameLayout pharmacyLayout;
    public FrameLayout invoiceLayout;
    public FrameLayout ambulanceLayout;
    public LinearLayout truckLayout;
    public CardView policyCard;
    public ImageView policyCardCloseButton;
    public TextView policyCardSelectText;
    public RadioGroup policyRadioGroup;
    public TextView institutionCountText;
    public TextView contractedServiceCountText;
    public ImageView backgroundImage;
    public CardView healthInstitutesCard;
    public TextView notificationCountText;
    public ConstraintLayout contractedServicesLayout;
    public RecyclerView opportunityRecyclerView;
    public OpportunityAdapter opportunityAdapter;
    /**
     * Copy of the userIsLogin preference, refreshed in onViewCreated and onResume. It decides
     * which view updateLoginVisibility shows, and which path a pending pharmacies flag takes in
     * handlePendingPreferences.
     */
    public boolean isLoggedIn;
    /**
     * Read only in onSelectionDismissed: true sends a confirmed selection to the claim screen,
     * false sends it to contracted services.
     */
    public boolean hasAccident;
    /**
     * Preference flags read once by handlePendingPreferences; each is cleared when it is acted on.
     */
    public static String pharmaciesNotifyKey = "NotifyOpenAxaPharmaciesOnDuty";
    public static String institutionNotifyKey = "NotifyOpenAxaInstitution";
    /**
     * Keys MainActivity sets for the ContractedService and Institution deep links: the first is the
     * key that opens contracted services, the second the one that opens health institutions.
     */
    public static String isSocialActive = institutionNotifyKey;
    public static String isTalkToInstitution = pharmaciesNotifyKey;
    public ServiceFactory serviceFactory;
    /**
     * Last dashboard result; only its two counts are shown, and only when isSuccessful is true.
     */
    public GetDashboardResponse dashboardResponse;
    /**
     * Cache of policy types, filled from the first successful policy-list response and kept after
     * that. An empty list is what makes onHealthInstitutesClicked fetch, and a non-empty one is
     * never replaced.
     */
    public ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> policyTypeList = new ArrayList<>();
    public LinearLayout dotsContainer;
    /**
     * One indicator per opportunity, built by setupDots, so dotCount equals dotImages.length once
     * set. The scroll listener uses the first visible item position as an index into dotImages.
     */
    public int dotCount;
    public ImageView[] dotImages;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Override Method(Interface)">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_axa, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before any request starts, because the service callbacks write into the
        // views bound here.
        bindViews(view);

        //Send Journey
        Helper.sendInsiderLogGeneralBasicForMainCategory("axa", JourneyType.AxaHomePage);
        // The stored value is the index of the previously shown page. When it is not 4, a journey
        // is reported from that page's entry in fragmentNames to this page; for example 2 uses
        // fragmentNames.get(2). Storing 4 afterwards means a recreated view with 4 already stored
        // reports no journey.
        int pageSize = AppState.getInstance().getPageSize();
        // 4 is the index of this page
        if (pageSize != 4) {
            Helper.callJourneyService(SessionManager.getInstance().fragmentNames.get(pageSize),
                    JourneyType.AxaHomePage, JourneyActionType.None, true);
        }
        AppState.getInstance().setPageSize(4);

        // Read here because handlePendingPreferences below branches on it; onResume reads it
        // again.
        isLoggedIn = Helper.getBooleanPreference("userIsLogin");

        serviceFactory = new ServiceFactory(this);
        // Shows the progress dialog and asks for the dashboard counts; the result arrives with
        // ServiceType.GetDashBoardData.
        loadDashboard();

        serviceFactory = new ServiceFactory(this);
        // Opportunities load without their own progress dialog; a successful result builds the
        // dots and the adapter.
        serviceFactory.getOpportunity();

        // Runs after the requests are started, so a pending notification flag can send the user
        // straight on to another screen.
        handlePendingPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        isLoggedIn = Helper.getBooleanPreference("userIsLogin");
        // Login can change while another screen is on top, so the view choice is redone on every
        // resume. When logged in, this also rebuilds the tabs through setupTabs.
        updateLoginVisibility();
        // Re-enables the tiles that onHealthInstitutesClicked disabled and clears any leftover
        // blur, so the page is usable again after a launched screen returns.
        enableClickables();
        removeBlur();
        updateNotificationBadge();
    }

    @Override
    public void onClick(View view) {
        // Every handler is bracketed by ClickTracker.onClickEnter and onClickExit. Exit runs on
        // both the normal and the thrown path, and the throwable is rethrown unchanged.
        ClickTracker.onClickEnter(view);
        try {

            switch (view.getId()) {
                case R.id.fl_pharmacy:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaHealthInstitutions);
                    startActivity(new Intent(getActivity(), HealthInstitutesActivity.class).putExtra("tagExtraIsOpenSearch", false).putExtra("tagExtraIsOpenPharmacies", true));
                    break;
                case R.id.cv_health_institutes:
                    // Health institutes go through the policy-type card first, not straight to the
                    // activity.
                    onHealthInstitutesClicked();
                    break;
                case R.id.fl_call_ambulance:
                    Helper.sendInsiderLogGeneralBasicForSubCategory("ambulans_cagir", JourneyType.CustomerServices);
                    // Ambulance (type 0) and towing (type 2) always show the not-logged-in dialog
                    // from here, whatever isLoggedIn holds.
                    showNotLoggedInDialog(0);
                    break;
                case R.id.ll_call_truck:
                    showNotLoggedInDialog(2);
                    break;
                case R.id.fl_profile:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.Profile);
                    startActivity(new Intent(getContext(), ProfileActivity.class));
                    break;
                case R.id.iv_call_phone_not_login:
                case R.id.iv_call_phone:
                    // The logged-in and logged-out call icons open the same dialog.
                    showCallPhoneDialog();
                    break;
                case R.id.fl_add_invoice:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaIndependentLifeline);
                    startActivity(new Intent(getActivity(), IndependentLifeActivity.class));
                    break;
                case R.id.cl_contracted_services:
                    openContractedServices();
                    break;
                case R.id.ll_axa_login:
                    openDoEnter();
                    break;
                case R.id.btn_insurance_health_complete:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaTSSHealthGetOffer);
                    openOfferUrl(getString(R.string.url_get_offer_tss));
                    break;
                case R.id.btn_insurance_health_travel:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaTravelGetOffer);
                    openOfferUrl(getString(R.string.url_get_offer_sss));
                    break;
                case R.id.btn_insurance_prepaid:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaPrepaidGetOffer);
                    openOfferUrl(getString(R.string.url_get_offer_new_prepaid));
                    break;
                case R.id.btn_insurance_auto:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaCascoGetOffer);
                    openOfferUrl(getString(R.string.url_get_offer_auto));
                    break;
                case R.id.btn_insurance_dask:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaDaskGetOffer);
                    openOfferUrl(getString(R.string.url_get_offer_dask));
                    break;
                case R.id.btn_insurance_house:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaHomeGetOffer);
                    openOfferUrl(getString(R.string.url_get_offer_house));
                    break;
                case R.id.btn_insurance_phone:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaPhoneGetOffer);
                    Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_cep", JourneyType.AxaPhoneGetOffer);
                    openOfferUrl(getString(R.string.url_get_offer_phone));
                    break;
                case R.id.btn_get_offer_savings:
                    openOfferUrl(getString(R.string.url_get_offer_bes));
                    break;
                case R.id.login_user_policy_card_close:
                    hidePolicyCard();
                    break;
                case R.id.login_user_policy_card_select:
                    // Select on the policy card opens health institutes with the type already
                    // stored in HealthInstitutesActivity.selectedPolicyTypeId by
                    // populatePolicyRadio.
                    openHealthInstitutes();
                    break;
                case R.id.tv_axa_deals_see_all:
                    Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaOpportunities);
                    Helper.sendInsiderLogGeneralBasicForSubCategory("axa_firsatlari", JourneyType.AxaOpportunities);
                    startActivity(new Intent(getContext(), AxaOpportunityActivity.class));
                    break;
            }

            ClickTracker.onClickExit();
        } catch (Throwable e) {
            ClickTracker.onClickExit();
            throw e;
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {
        // A null result leaves the progress dialog closed and says so.
        dismissProgressDialog();

        if (result == null) {
            showNullResponse();
            return;
        }

        if (serviceType == ServiceType.GetDashBoardData) {
            // Each cast relies on serviceType matching the request that produced result.
            dashboardResponse = (GetDashboardResponse) result;
            if (dashboardResponse.isSuccessful) {
                // Counts change only on success; on an unsuccessful response the earlier text
                // stays.
                contractedServiceCountText.setText(" " + dashboardResponse.contractedServiceCount);
                institutionCountText.setText(" " + dashboardResponse.institutionCount);
            }


        } else if (serviceType == ServiceType.GetInstitutionPolicyListOffline) {
            GetInstitutionPolicyListResponse getInstitutionPolicyListResponse = (GetInstitutionPolicyListResponse) result;

            if (getInstitutionPolicyListResponse.isSuccessful) {
                // Only successful GetInstitutionPolicyListOffline results fill and show the policy
                // card.
                onPolicyListLoaded(getInstitutionPolicyListResponse);
            }
        } else if (serviceType == ServiceType.GetOpportunity) {
            GetOpportunityResponse getOpportunityResponse = (GetOpportunityResponse) result;

            if (getOpportunityResponse.isSuccessful) {
                // Dots are built before the adapter is set, so the scroll listener finds dotImages
                // sized to this data.
                setupDots(getOpportunityResponse);

                // specify an adapter
                opportunityAdapter = new AxaFragment.OpportunityAdapter(getOpportunityResponse.data);
                opportunityRecyclerView.setAdapter(opportunityAdapter);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        // Every failure, whatever the service type, closes the progress dialog and shows the
        // error.
        dismissProgressDialog();
        showErrorResponse(exceptionInfoResponse);
    }

    @Override
    public void onSelectionDismissed(DialogInterface dialog, boolean cancel) {
        // Blur is removed on both cancel and confirm; only a confirmed selection navigates.
        removeBlur();

        if (!cancel) {
            if (hasAccident) {
                Helper.callJourneyService(JourneyType.AxaMyPolicies, JourneyType.IclaimIHadAnAccident);
                startActivity(new Intent(getContext(), ClaimActivity.class));
            } else {
                Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaContractedServices);
                startActivity(new Intent(getActivity(), ContractedServicesActivity.class).putExtra("withoutClaim", true));
            }
        }
    }

    // </editor-fold>


    public void blurBackground() {
        // The blur covers rootView. The dialog close, offer and login listeners undo it through
        // removeBlur, and onResume clears it too.
        Helper.blurBackground(getContext(), rootView);
    }

    public void removeBlur() {
        Helper.deleteBlurBackground(rootView);
    }

    // <editor-fold defaultstate="collapsed" desc="onClick Method">
    public final void showCallPhoneDialog() {
        blurBackground();
        CallCustomerServiceDialog callCustomerServiceDialog = new CallCustomerServiceDialog(true, rootView);
        callCustomerServiceDialog.show(getChildFragmentManager(), "AXAFragment");
    }

    public final void openContractedServices() {
        Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaContractedServices);
        // withoutClaim true is the same extra that onSelectionDismissed sends on its non-accident
        // path.
        Intent intent2 = new Intent(new Intent(getActivity(), ContractedServicesActivity.class));
        intent2.putExtra("withoutClaim", true);
        startActivity(intent2);
    }

    public final void openOffer(int type) {
        // Maps a dialog type to a quote page: 0, 1 and 4 open the health quote, 2 and 3 the motor
        // quote, and 5 the home quote. Any other value does nothing. For example, the towing
        // dialog with type 2 opens url_get_offer_auto.
        switch (type) {
            case 0: // ambulance
            case 1: // invoice
            case 4: // independent
                Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaHealthGetOffer);
                openOfferUrl(getString(R.string.url_get_offer_health));
                break;
            case 2: // truck
            case 3: // kasko
                Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaCascoGetOffer);
                openOfferUrl(getString(R.string.url_get_offer_auto));
                break;
            case 5: // home
                Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaHomeGetOffer);
                openOfferUrl(getString(R.string.url_get_offer_house));
                break;
        }
    }

    public final void openDoEnter() {
        Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaDoEnter);
        startActivity(new Intent(getActivity(), DoEnterActivity.class));
    }

    public final void updateNotificationBadge() {
        // The count comes from AppState.getPageIndex. Zero or a negative value hides the badge; a
        // value such as 3 shows the text "3".
        int count = AppState.getInstance().getPageIndex();
        if (count > 0) {
            notificationCountText.setVisibility(View.VISIBLE);
            notificationCountText.setText(String.valueOf(count));
        } else {
            notificationCountText.setVisibility(View.GONE);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Helper Method">
    public final void bindViews(View view) {
        // Looks up the views and registers this fragment as listener for the clickable ones.
        // onClick branches on the view id, so a registered view without a matching case does
        // nothing.
        nestedScrollView = view.findViewById(R.id.nsv_not_login_view);
        tabLayout = view.findViewById(R.id.tab_layout_myPolicies);
        viewPager = view.findViewById(R.id.view_pager_policies);
        loginText = view.findViewById(R.id.tv_login_axa);
        coordinatorLayout = view.findViewById(R.id.coordinator_login_view);
        rootView = view.findViewById(R.id.fl_root_view);
        institutionCountText = view.findViewById(R.id.tv_instution_count);
        contractedServiceCountText = view.findViewById(R.id.tv_contracted_service_count);
        backgroundImage = view.findViewById(R.id.iv_bg_not_login);
        loginLayout = view.findViewById(R.id.ll_axa_login);
        pharmacyLayout = view.findViewById(R.id.fl_pharmacy);
        invoiceLayout = view.findViewById(R.id.fl_add_invoice);
        ambulanceLayout = view.findViewById(R.id.fl_call_ambulance);
        truckLayout = view.findViewById(R.id.ll_call_truck);
        policyCard = view.findViewById(R.id.login_user_policy_card);
        policyCardCloseButton = view.findViewById(R.id.login_user_policy_card_close);
        policyRadioGroup = view.findViewById(R.id.login_user_policy_card_radio_group);
        policyCardSelectText = view.findViewById(R.id.login_user_policy_card_select);

        dotsContainer = view.findViewById(R.id.viewPagerCountDotsHome);

        view.findViewById(R.id.iv_call_phone_not_login).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_health_complete).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_prepaid).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_health_travel).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_auto).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_dask).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_house).setOnClickListener(this);
        view.findViewById(R.id.btn_insurance_phone).setOnClickListener(this);
        view.findViewById(R.id.btn_get_offer_savings).setOnClickListener(this);
        policyCardCloseButton.setOnClickListener(this);
        policyCardSelectText.setOnClickListener(this);
        view.findViewById(R.id.ll_axa_login).setOnClickListener(this);
        view.findViewById(R.id.fl_profile).setOnClickListener(this);
        view.findViewById(R.id.iv_call_phone).setOnClickListener(this);
        view.findViewById(R.id.ll_call_truck).setOnClickListener(this);
        view.findViewById(R.id.fl_add_invoice).setOnClickListener(this);
        view.findViewById(R.id.fl_call_ambulance).setOnClickListener(this);
        view.findViewById(R.id.tv_axa_deals_see_all).setOnClickListener(this);

        pharmacyLayout.setOnClickListener(this);
        healthInstitutesCard = view.findViewById(R.id.cv_health_institutes);
        healthInstitutesCard.setOnClickListener(this);
        // The login label gets a green gradient from Helper, applied to the action_login text.
        loginText.setText(Helper.getGreenGradientColor(loginText, getString(R.string.action_login)));
        notificationCountText = view.findViewById(R.id.tv_notification_count);
        contractedServicesLayout = view.findViewById(R.id.cl_contracted_services);
        contractedServicesLayout.setOnClickListener(this);

        opportunityRecyclerView = view.findViewById(R.id.recyclerview_axa_opportunity);

        // The layout manager and scroll listener are in place before any adapter arrives from the
        // opportunity request.
        setupOpportunityScroll();
    }

    public final void setupOpportunityScroll() {
        // Horizontal and not reversed, so item 0 is the leftmost card and lines up with dot 0.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        opportunityRecyclerView.setLayoutManager(layoutManager);

        opportunityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dots update only once scrolling stops. All dots are reset, then the one at the
                // first visible position is marked; -1, meaning no item is visible, skips the
                // update. For example, settling with item 2 first visible selects dotImages[2].
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) opportunityRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition > -1) {
                        for (int i = 0; i < dotCount; i++)
                            dotImages[i].setImageResource(R.drawable.nonselected_item_dot);
                        if (dotImages != null)
                            dotImages[firstVisibleItemPosition].setImageResource(R.drawable.selected_item_dot);
                    }
                }
            }
        });
    }

    public final void setupTabs() {
        // Existing tabs are removed first because this runs on every logged-in resume, so a second
        // call does not pile up tabs.
        tabLayout.removeAllTabs();

        TabLayout.Tab myPoliciesTab = tabLayout.newTab();
        myPoliciesTab.setText(getResources().getString(R.string.title_my_policies));
        tabLayout.addTab(myPoliciesTab);

        TabLayout.Tab quaneFenTab = tabLayout.newTab();
        quaneFenTab.setText(getResources().getString(R.string.title_world_of_axa));
        tabLayout.addTab(quaneFenTab);

        // pageCount comes from the tab count, 2 here, which matches the two positions that getItem
        // handles.
        PolicyPagerAdapter policyPagerAdapter = new PolicyPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(policyPagerAdapter);
        // Pager swipes move the tab indicator and tab taps move the pager, which keeps the two in
        // step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A one-shot preference opens page 1, QuaneFenFragment. Clearing it first means only this
        // call jumps there.
        if (Helper.getBooleanPreference("QuaneFenVisibility")) {
            Helper.setBooleanPreference("QuaneFenVisibility", false);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Called by the insurer-world page when the tapped service needs a policy the user does not
     * hold: the pager goes back to the policies page and the need-policy dialog of that service
     * (0 ambulance, 1 invoice, 2 towing) offers a quote.
     */
    public final void setupTabs(int needPolicyType) {
        viewPager.setCurrentItem(0);
        showNeedPolicyDialog(needPolicyType);
    }

    public final void handlePendingPreferences() {

        // Each flag is cleared before navigating, so it fires only once, logged in or not.
        if (Helper.getBooleanPreference(institutionNotifyKey)) {
            Helper.setBooleanPreference(institutionNotifyKey, false);
            openContractedServices();
        } else if (Helper.getBooleanPreference(pharmaciesNotifyKey)) {
            Helper.setBooleanPreference(pharmaciesNotifyKey, false);
            // A logged-in user goes straight to health institutes; otherwise the policy-type card
            // is shown first.
            if (isLoggedIn) {
                openHealthInstitutes();
            } else {
                onHealthInstitutesClicked();
            }
        }
    }

    public final void openHealthInstitutes() {
        // Hides the card before leaving. Tiles disabled by onHealthInstitutesClicked stay disabled
        // until onResume re-enables them.
        policyCard.setVisibility(View.GONE);
        Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaHealthInstitutions);
        startActivity(new Intent(getActivity(), HealthInstitutesActivity.class)
                .putExtra("tagExtraIsOpenSearch", false)
                .putExtra("tagExtraIsOpenPharmacies", false));
    }

    public final void loadDashboard() {
        // Needs serviceFactory to exist already; either completion callback closes the progress
        // dialog.
        showProgress();
        serviceFactory.getDashboardData();
    }

    public final void loadPolicyList() {
        showProgress();
        serviceFactory.getInstitutionPolicyListOffline();
    }

    public final void onPolicyListLoaded(GetInstitutionPolicyListResponse getInstitutionPolicyListResponse) {

        // Only the first response fills the cache. Later responses leave it as it is but still
        // show the card with the cached types.
        if (policyTypeList.isEmpty()) {
            policyTypeList = new ArrayList<>(getInstitutionPolicyListResponse.policyTypeDataList);
        }

        policyCard.setVisibility(View.VISIBLE);

        populatePolicyRadio(policyTypeList, policyRadioGroup);
    }

    public final void enableClickables() {
        // Covers the same six views as disableClickables. They are disabled while the policy card
        // is up, so taps on the tiles behind it have no effect.
        loginLayout.setClickable(true);
        pharmacyLayout.setClickable(true);
        invoiceLayout.setClickable(true);
        ambulanceLayout.setClickable(true);
        truckLayout.setClickable(true);
        contractedServicesLayout.setClickable(true);
    }

    public final void disableClickables() {
        loginLayout.setClickable(false);
        pharmacyLayout.setClickable(false);
        invoiceLayout.setClickable(false);
        ambulanceLayout.setClickable(false);
        truckLayout.setClickable(false);
        contractedServicesLayout.setClickable(false);
    }

    public final void hidePolicyCard() {
        // Close restores the tiles and hides the card without touching the cached list or the
        // stored selection.
        enableClickables();
        policyCard.setVisibility(View.GONE);
    }

    public final void onHealthInstitutesClicked() {
        disableClickables();
        // An empty cache triggers a fetch, and its success path shows the card. A cached list
        // shows the card again with the radio buttons already built.
        if (policyTypeList.isEmpty()) {
            loadPolicyList();
        } else {
            policyCard.setVisibility(View.VISIBLE);
        }
    }

    public final void populatePolicyRadio(ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> policyTypeData, RadioGroup radioGroup) {
        // Rebuilds the buttons from scratch. Each button id is the parsed
        // institutionPolicyTypeCode, so codes must be numeric and distinct: code "12" gives id 12.
        // A non-numeric code throws NumberFormatException.
        radioGroup.removeAllViews();
        for (int i = 0; i < policyTypeData.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(policyTypeData.get(i).institutionPolicyTypeName);
            radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tab_text));
            radioButton.setId(Integer.parseInt(policyTypeData.get(i).institutionPolicyTypeCode));

            LinearLayout.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Margin and padding values are raw pixels, not dp.
            params.setMargins(0, 24, 0, 0);
            radioButton.setLayoutParams(params);
            radioButton.setPadding(24, 0, 0, 0);

            // The first button is preselected and its id is stored, so select without touching the
            // group uses the first type. The listener is attached after the loop, so this
            // preselection does not fire it.
            if (i == 0) {
                HealthInstitutesActivity.selectedPolicyTypeId = radioButton.getId();
                radioButton.setChecked(true);
                radioButton.setTextColor(ContextCompat.getColor(radioButton.getContext(), R.color.color_purple));
            }
            radioGroup.addView(radioButton);
        }

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // On each change, the checked id is stored for HealthInstitutesActivity and every
            // button is recoloured: purple for the checked one, tab text colour for the rest, each
            // found by its parsed code.
            int id = radioGroup.getCheckedRadioButtonId();
            HealthInstitutesActivity.selectedPolicyTypeId = id;

            for (int i = 0; i < policyTypeData.size(); i++) {
                RadioButton selectedButton;
                if (id == Integer.parseInt(policyTypeData.get(i).institutionPolicyTypeCode)) {
                    selectedButton = group.findViewById(id);
                    selectedButton.setTextColor(ContextCompat.getColor(selectedButton.getContext(), R.color.color_purple));
                } else {
                    selectedButton = group.findViewById(Integer.parseInt(policyTypeData.get(i).institutionPolicyTypeCode));
                    selectedButton.setTextColor(ContextCompat.getColor(selectedButton.getContext(), R.color.color_tab_text));
                }
            }
        });

        policyCard.setVisibility(View.VISIBLE);
    }

    public void showNeedPolicyDialog(final int type) {
        // Uses the same layout as the not-logged-in dialog, but the skip button is hidden, leaving
        // only close and get-offer. type picks the message and goes to OfferDialogShowListener,
        // which later passes it to openOffer.
        blurBackground();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_cancel_accept, null);
        alertDialogBuilder.setView(dialogView);
        ImageView imgCloseDialog = dialogView.findViewById(R.id.iv_close);
        Button action2 = dialogView.findViewById(R.id.btn_skip);
        action2.setVisibility(View.GONE);
        Button action1 = dialogView.findViewById(R.id.btn_continue);
        action1.setText(getString(R.string.action_get_offer));
        TextView userMessage = dialogView.findViewById(R.id.tv_user_message);
        userMessage.setText(getNeedPolicyMessage(type));
        // Handlers are attached in onShow. Because the dialog is not cancelable, only close or
        // offer dismisses it, and both remove the blur.
        final AlertDialog b = alertDialogBuilder.create();

        b.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        b.setCancelable(false);
        b.setOnShowListener(new OfferDialogShowListener(this, imgCloseDialog, b, action1, type));
        b.show();
    }

    public final void showNotLoggedInDialog(final int type) {
        blurBackground();

        // Here skip becomes get-offer and continue becomes login; LoginDialogShowListener wires
        // close, offer and login.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_cancel_accept, null);
        alertDialogBuilder.setView(dialogView);
        ImageView imgCloseDialog = dialogView.findViewById(R.id.iv_close);
        Button action2 = dialogView.findViewById(R.id.btn_skip);
        action2.setText(getString(R.string.action_get_offer));
        Button action1 = dialogView.findViewById(R.id.btn_continue);
        action1.setText(getString(R.string.action_login));
        TextView userMessage = dialogView.findViewById(R.id.tv_user_message);
        userMessage.setText(getNotLoggedInMessage(type));
        final AlertDialog b = alertDialogBuilder.create();

        b.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        b.setCancelable(false);
        b.setOnShowListener(new LoginDialogShowListener(this, imgCloseDialog, b, action2, type, action1));
        b.show();
    }

    public final String getNeedPolicyMessage(int type) {
        // Types 0, 1, 2, 3 and 5 have messages; any other type, 4 included, gives an empty string.
        switch (type) {
            case 0:
                return getString(R.string.msg_need_health_policy_ambulance);
            case 1:
                return getString(R.string.msg_need_health_policy_invoice);
            case 2:
                return getString(R.string.msg_need_health_policy_kasko);
            case 3:
                return getString(R.string.msg_need_policy_kasko);
            case 5:
                return getString(R.string.msg_need_policy_home);


            default:
                return "";
        }
    }

    public final String getNotLoggedInMessage(int type) {
        // Types 0, 1, 2 and 4 have messages; 3, 5 and any other type give an empty string.
        switch (type) {
            case 0:
                return getString(R.string.msg_need_health_policy_not_login_ambulance);
            case 1:
                return getString(R.string.msg_need_health_policy_not_login_invoice);
            case 2:
                return getString(R.string.msg_need_health_policy_not_login_kasko);
            case 4:
                return getString(R.string.msg_need_health_policy_not_login_independent_life);


            default:
                return "";
        }
    }

    public final void openOfferUrl(String url) {
        // Every quote link opens in the in-app web view, titled with action_get_offer.
        NavigationHelper.openWebView(getActivity(), url, getString(R.string.action_get_offer), false);
    }

    public final void setupDots(GetOpportunityResponse getOpportunityResponse) {
        // Builds one dot per item with 4 px side margins and selects the first one when any exist.
        // With 3 items, dotImages has length 3 and dotImages[0] starts selected; with none, the
        // array is empty and nothing is selected.
        dotCount = getOpportunityResponse.data.size();
        dotImages = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {

            dotImages[i] = new ImageView(getContext());
            dotImages[i].setImageResource(R.drawable.nonselected_item_dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            dotsContainer.addView(dotImages[i], params);
        }

        if (dotCount > 0) {
            dotImages[0].setImageResource(R.drawable.selected_item_dot);
        }
    }

    public final void updateLoginVisibility() {
        // Logged in shows the coordinator with the tabs and pager, and hides the logged-out scroll
        // view and background. Logged out does the reverse and leaves the tabs as they were.
        if (isLoggedIn) {
            coordinatorLayout.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.GONE);
            setupTabs();
        } else {
            coordinatorLayout.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
        }
    }
    // </editor-fold>


    // Inner Classes
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="PolicyPagerAdapter Class">
    public class PolicyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Number of pages reported to the pager; setupTabs passes the tab count.
         */
        public int pageCount;

        public PolicyPagerAdapter(FragmentManager fragmentManager, int pageCount) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in RESUMED; its
            // neighbours stop at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the policies list and 1 is QuaneFenFragment. Any other position
            // returns null, so pageCount has to stay at 2 or below.
            switch (position) {
                case 0:
                    return new MyPoliciesFragment();
                case 1:
                    return new QuaneFenFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="OpportunityAdapter Class">
    public class OpportunityAdapter extends RecyclerView.Adapter<OpportunityAdapter.OpportunityViewHolder> {

        /**
         * Holds the response list itself, not a copy; adapter positions index straight into it.
         */
        public List<GetOpportunityResponse.GetOpportunityData> items;

        public OpportunityAdapter(List<GetOpportunityResponse.GetOpportunityData> items) {
            this.items = items;
        }

        @Override
        public OpportunityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.listitem_axa_opportunity_policy, viewGroup, false);

            return new OpportunityViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OpportunityViewHolder viewHolder, final int position) {
            final GetOpportunityResponse.GetOpportunityData opportunity = items.get(position);

            // The offer button appears only when isButtonVisible is set; its handler opens
            // getOfferLink.
            if (opportunity.isButtonVisible) {
                viewHolder.offerButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.offerButton.setVisibility(View.GONE);
            }


            viewHolder.titleText.setText(opportunity.firstTitle);

            final String[] dateStart = {""};
            // A missing start or end date becomes an empty string.
            if (opportunity.campaignStartDate != null) {
                dateStart[0] = DateHelper.getDateAsFilterString(DateHelper.getDate(opportunity.campaignStartDate));
            }

            final String[] dateEnd = {""};
            if (opportunity.campaignEndDate != null) {
                dateEnd[0] = DateHelper.getDateAsFilterString(DateHelper.getDate(opportunity.campaignEndDate));
            }

            // The date row hides only when both dates are missing. With just one date, the other
            // side is left blank: a start with no end shows the start followed by " - ".
            if (dateStart[0].equals("") && dateEnd[0].equals("")) {
                viewHolder.dateTitleText.setVisibility(View.GONE);
                viewHolder.dateText.setVisibility(View.GONE);
            } else {
                viewHolder.dateTitleText.setVisibility(View.VISIBLE);
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.dateText.setText(dateStart[0] + " - " + dateEnd[0]);
            }

            // The card image is fetched by URL through the fragment's imageLoader.
            viewHolder.clubImage.setImageUrl(opportunity.fileUrl, AxaFragment.this.imageLoader);

            viewHolder.clubImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClickEnter(v);
                    try {

                        // detailContentOrLink true opens routeLink in the web view. False opens
                        // OpportunityDetailActivity with only the adapter position as the extra,
                        // not the item itself.
                        if (opportunity.detailContentOrLink) { // OPEN WEB VIEW
                            Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaOpportunitiesDetail);
                            NavigationHelper.openWebView(getActivity(), opportunity.routeLink, "Northwind", false);
                        } else { // OPEN DETAIL SCREEN
                            Helper.callJourneyService(JourneyType.AxaHomePage, JourneyType.AxaOpportunitiesDetail);
                            startActivity(new Intent(getContext(), OpportunityDetailActivity.class).putExtra("opportunity", position));
                        }
                        ClickTracker.onClickExit();
                    } catch (Throwable e) {
                        ClickTracker.onClickExit();
                        throw e;
                    }
                }
            });

            viewHolder.offerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClickEnter(v);
                    try {
                        // Opens getOfferLink in the web view, titled like the other quote pages.
                        NavigationHelper.openWebView(getActivity(), opportunity.getOfferLink, getString(R.string.action_get_offer), false);
                        ClickTracker.onClickExit();
                    } catch (Throwable e) {
                        ClickTracker.onClickExit();
                        throw e;

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class OpportunityViewHolder extends RecyclerView.ViewHolder {

            /**
             * References are looked up once per inflated row, so binding does no view lookups.
             */
            public TextView titleText;
            public TextView dateTitleText;
            public TextView dateText;
            public Button offerButton;
            public NetworkImageView clubImage;

            public OpportunityViewHolder(View v) {
                super(v);

                titleText = v.findViewById(R.id.tv_axa_title);
                dateTitleText = v.findViewById(R.id.tv_opportunity_date_title);
                dateText = v.findViewById(R.id.tv_opportunity_date);
                offerButton = v.findViewById(R.id.btn_get_an_offer);
                clubImage = v.findViewById(R.id.iv_axa_club);
            }
        }
    }
// </editor-fold>
}
