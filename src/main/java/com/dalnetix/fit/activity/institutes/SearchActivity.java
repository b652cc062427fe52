/*
 * Takes a name query, sends it with the latitude and longitude read from the starting intent as
 * one of two institution search requests, and hands a non-empty result list on to
 * HealthInstitutesActivity. onCreate wires both the keyboard's search action and the search icon
 * to search(). search() checks the query and sends the request. The service callback
 * onServiceCompleteSuccessfully then either shows an alert and keeps this screen open, or calls
 * showResults, which starts the results screen and finishes this one. latitude and longitude are
 * set once in onCreate and reused by every later search.
 */
package com.dalnetix.fit.activity.institutes;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetSearchInstitutionRequest;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import java.util.ArrayList;

/**
 * Searches contracted health institutions by name around the position passed as "lat" / "lon".
 * The results are handed back to HealthInstitutesActivity as the "tagExtraIsSearchItem" list, with
 * "tagExtraIsOpenSearch" set so it shows them instead of its own list.
 */
public class SearchActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /** Same search radius the institution list uses. */
    public static final int SEARCH_RADIUS = 2000;
    /**
     * Measured after trimming. Shorter queries are stopped before any request, and the same number
     * is formatted into the warning text.
     */
    public static final int MIN_QUERY_LENGTH = 3;

    public EditText searchInput;
    /**
     * Both default to 0 when the starting intent lacks "lat" or "lon", so the search is then
     * centred on 0, 0.
     */
    public double latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutes_search);
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lon", 0);

        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_institution_search));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        searchInput = findViewById(R.id.et_search);
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the default editor handling.
        searchInput.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        searchInput.requestFocus();
    }

    /**
     * Needs at least three letters. Logged-in users search with their customer id, others with
     * the offline endpoint.
     */
    public final void search() {
        // Trimming first means input such as "  ab " counts as length 2 and is rejected.
        String query = searchInput.getText().toString().trim();
        if (query.length() < MIN_QUERY_LENGTH) {
            showAlert(getString(R.string.warning_search_min_length, MIN_QUERY_LENGTH), AlertType.Warning);
            return;
        }
        // These steps run only after validation passes, so a rejected query logs no journey, shows
        // no progress and sends nothing.
        hideSoftKeyboard();
        Helper.callJourneyService(JourneyType.AxaHealthInstitutionsSearch, JourneyType.AxaHealthInstitutionsSearch, JourneyActionType.Search);
        showProgress();
        ServiceFactory serviceFactory = new ServiceFactory(this);
        // The stored login flag picks the request: logged-in users send their stored customer id,
        // others send an empty one to the offline call. Both pass SEARCH_RADIUS and a final 0.
        if (Helper.getBooleanPreference("userIsLogin")) {
            String customerId = Helper.getStringPreference("customerId");
            serviceFactory.getSearchInstitutionLogin(new GetSearchInstitutionRequest(customerId, query,
                    latitude, longitude, SEARCH_RADIUS, 0));
        } else {
            serviceFactory.getSearchInstitutionOffline(new GetSearchInstitutionRequest("", query,
                    latitude, longitude, SEARCH_RADIUS, 0));
        }
    }

    /**
     * Reopens the institutions screen with the results; CLEAR_TOP replaces the instance that
     * started this search, so back does not lead to the old list.
     */
    public final void showResults(ArrayList<GetInstitutionListResponse.InstitutionData> results) {
        Intent intent = new Intent(this, HealthInstitutesActivity.class);
        intent.putExtra("tagExtraIsOpenSearch", true);
        intent.putExtra("tagExtraIsOpenPharmacies", false);
        intent.putExtra("tagExtraIsSearchItem", results);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here removes the search screen once the results screen is started.
        finish();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        // Progress is hidden before any branch, so every outcome, a null response included, ends
        // the progress display.
        hideProgress();
        if (response == null) {
            showCrashAlert();
            return;
        }
        // Responses for any other service type are ignored. The two search types are cast to
        // GetInstitutionListResponse.
        if (serviceType == ServiceType.GetSearchLogin || serviceType == ServiceType.GetSearchOffline) {
            GetInstitutionListResponse listResponse = (GetInstitutionListResponse) response;
            // On failure the server's exception info is shown when present, otherwise the generic
            // null-response alert.
            if (!listResponse.isSuccessful) {
                if (listResponse.exceptionInfo != null) {
                    showExceptionAlert(listResponse.exceptionInfo);
                } else {
                    showNullResponseAlert();
                }
            } else if (listResponse.institutionItemList == null || listResponse.institutionItemList.isEmpty()) {
                showAlert(getString(R.string.msg_institution_search_empty), AlertType.Info);
            } else {
                // Copied into an ArrayList because showResults takes that type for the intent
                // extra.
                showResults(new ArrayList<>(listResponse.institutionItemList));
            }
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        // The finally block makes sure onClickExit runs even if finish() or search() throws, so
        // each onClickEnter is paired with an exit.
        try {
            int id = view.getId();
            if (id == R.id.iv_btn_back) {
                finish();
            } else if (id == R.id.iv_search) {
                search();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
