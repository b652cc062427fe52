package app.quanefen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.PolicyClaimsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetPolicyClaimsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.PolicyCountModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.policies.HealthDetailActivity;
import com.dalnetix.fit.activity.policies.OtherInsurancesDetailActivity;
import com.dalnetix.fit.activity.policies.SavingsDetailActivity;
import com.dalnetix.fit.activity.policies.VehicleDetailActivity;
import com.dalnetix.fit.fragments.AxaFragment;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.navigation.AppState;

/**
 * "My policies" page of the logged-in insurer tab (page 0 of AxaFragment's pager). It loads the
 * customer's policies and claims once into AppState (later pages and the detail screens read them
 * from there; a null list there means "load again"), stores the per-type counts as the
 * "policyCountModel" preference model, and opens the detail screen that fits each policy's type.
 */
public class MyPoliciesFragment extends SessionAwareFragment {

    /** Commercial type codes of motor policies; AUTO_PRODUCT is the kasko the claim flow lists. */
    public static final String CODE_AUTO = "AUTO_PRODUCT";
    /**
     * A MOTOR_PRODUCT policy counts as a vehicle but never as kasko, so it alone does not show the
     * accident button.
     */
    public static final String CODE_MOTOR = "MOTOR_PRODUCT";
    public static final String CODE_HOME = "HOME_PRODUCT";

    public RecyclerView policyRecyclerView;
    public TextView emptyText;
    public Button accidentButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_policies, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        policyRecyclerView = view.findViewById(R.id.recyclerview_my_policies);
        policyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        emptyText = view.findViewById(R.id.tv_my_policies_empty);
        accidentButton = view.findViewById(R.id.btn_my_policies_had_accident);
        accidentButton.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                openAccidentFlow();
            } finally {
                ClickTracker.onClickExit();
            }
        });

        // The pager rebuilds this page on every return to the tab, so the cached lists are used
        // when present and only missing ones are requested.
        List<GetPoliciesResponse.PolicyData> policies = AppState.getInstance().getPolicies();
        // The policies may be cached while the claims are still null, so the claims are checked
        // separately.
        if (policies != null) {
            showPolicies(policies);
            requestClaimsIfMissing();
        } else {
            showLoading();
            // The answer arrives in onServiceCompleteSuccessfully, which hides the loading dialog.
            new ServiceFactory(this).getPolicies();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        if (serviceType == ServiceType.GetPolicies) {
            GetPoliciesResponse policiesResponse = (GetPoliciesResponse) response;
            // A missing list is stored as an empty one, so AppState's null keeps meaning "not
            // loaded" and a customer with no policies is not asked for again on every visit.
            List<GetPoliciesResponse.PolicyData> policies = policiesResponse.policies != null
                    ? policiesResponse.policies : new ArrayList<>();
            AppState.getInstance().setPolicies(policies);
            // The counts are stored before the isAdded check, so the screens that gate features on
            // them get them even when this page is gone.
            Helper.storeModelData(countPolicies(policies), "policyCountModel");
            // The lists are kept even when the page went away meanwhile; only the views wait.
            if (!isAdded()) {
                hideLoading();
                return;
            }
            showPolicies(policies);
            // The loading dialog stays up while the claims are fetched.
            if (!requestClaimsIfMissing()) {
                hideLoading();
            }
        } else if (serviceType == ServiceType.GetPolicyClaims) {
            hideLoading();
            GetPolicyClaimsResponse claimsResponse = (GetPolicyClaimsResponse) response;
            // A null claim list is stored as empty for the same reason as the policies, so the
            // claims are not requested again.
            AppState.getInstance().setClaims(claimsResponse.policyClaimList != null
                    ? claimsResponse.policyClaimList : new ArrayList<>());
        } else {
            // Any other service type still hides the loading dialog, so a stray answer never
            // leaves it up.
            hideLoading();
        }
    }

    /**
     * Claims back the damage-file screens (DamageFileListActivity reads AppState's list).
     * Returns whether a request was sent.
     */
    public final boolean requestClaimsIfMissing() {
        // A non-null list, even an empty one, counts as loaded.
        if (AppState.getInstance().getClaims() != null) {
            return false;
        }
        showLoading();
        new ServiceFactory(this).getPolicyClaims(new PolicyClaimsRequest(Helper.getStringPreference("customerId")));
        return true;
    }

    public final void showPolicies(List<GetPoliciesResponse.PolicyData> policies) {
        emptyText.setVisibility(policies.isEmpty() ? View.VISIBLE : View.GONE);
        // The button shows only with at least one AUTO_PRODUCT policy.
        accidentButton.setVisibility(countPolicies(policies).getKaskoCount() > 0 ? View.VISIBLE : View.GONE);
        policyRecyclerView.setAdapter(new PolicyAdapter(policies));
    }

    /**
     * Counts per type for the screens that gate features on them (ambulance and invoices need a
     * health policy, towing and the accident flow a kasko).
     */
    public static PolicyCountModel countPolicies(List<GetPoliciesResponse.PolicyData> policies) {
        // Kasko is a subset of auto and is not counted again in the total. HOME and LIFE go to
        // other. Example: AUTO, MOTOR, HOME and one health policy give health 1, auto 2, kasko 1,
        // other 1, total 4.
        int health = 0, auto = 0, kasko = 0, bes = 0, other = 0;
        for (GetPoliciesResponse.PolicyData policy : policies) {
            switch (getPolicyType(policy)) {
                case HEALTH:
                    health++;
                    break;
                case VEHICLE:
                    auto++;
                    if (CODE_AUTO.equals(getTypeCode(policy))) {
                        kasko++;
                    }
                    break;
                case SAVINGS:
                    bes++;
                    break;
                default:
                    other++;
                    break;
            }
        }
        PolicyCountModel model = new PolicyCountModel();
        model.setHealthCount(health);
        model.setAutoCount(auto);
        model.setKaskoCount(kasko);
        model.setBesCount(bes);
        model.setOtherCount(other);
        model.setTotalPolicyCount(policies.size());
        model.setStrTotalCount(String.valueOf(policies.size()));
        return model;
    }

    public enum PolicyType { HEALTH, VEHICLE, HOME, SAVINGS, LIFE, OTHER }

    public static String getTypeCode(GetPoliciesResponse.PolicyData policy) {
        if (policy.commercialTypes == null || policy.commercialTypes.isEmpty()) {
            // An empty string instead of null lets callers use equals and contains without a null
            // check.
            return "";
        }
        String code = policy.commercialTypes.get(0).code;
        return code == null ? "" : code;
    }

    /**
     * Motor and home policies are told by their commercial type code, health policies by their
     * health product flags, savings (BES/OKS) by the OKS flag or their savings account data, life
     * policies by a LIFE code; anything else is an "other" policy.
     */
    public static PolicyType getPolicyType(GetPoliciesResponse.PolicyData policy) {
        // The order decides overlaps. The code wins over the flags, health flags win over savings,
        // and the LIFE match comes last. A LIFE code with isTss set is therefore HEALTH.
        String code = getTypeCode(policy);
        if (CODE_AUTO.equals(code) || CODE_MOTOR.equals(code)) {
            return PolicyType.VEHICLE;
        }
        if (CODE_HOME.equals(code)) {
            return PolicyType.HOME;
        }
        if (policy.isTss || policy.isTOss || policy.isOss || policy.isPrepaid) {
            return PolicyType.HEALTH;
        }
        if (policy.isOKS || policy.savingsAccountDetail != null) {
            return PolicyType.SAVINGS;
        }
        // This is a substring match, so any code containing LIFE qualifies, not only one equal to
        // it.
        if (code.contains("LIFE")) {
            return PolicyType.LIFE;
        }
        return PolicyType.OTHER;
    }

    /**
     * Each detail screen reads its policy the way it expects: health from AppState.policy,
     * vehicle/home/life from AppState.selectedPolicy plus the "page" extra, savings from the
     * "policyId" extra and other policies from the integer preference "otherPolicyId".
     */
    public final void openPolicyDetail(GetPoliciesResponse.PolicyData policy) {
        Intent intent;
        switch (getPolicyType(policy)) {
            case HEALTH:
                Helper.callJourneyService(JourneyType.AxaMyPolicies, JourneyType.AxaHealth);
                AppState.getInstance().setPolicy(policy);
                // The coverage filters the usage screens select from (GuaranteeInfoActivity,
                // GuaranteeDetailActivity, GuaranteeFilterActivity) are the policy's own.
                AppState.getInstance().setHealthPolicyFilters(policy.filterList);
                intent = new Intent(getActivity(), HealthDetailActivity.class);
                break;
            case VEHICLE:
                Helper.callJourneyService(JourneyType.AxaMyPolicies, JourneyType.AxaVehicle);
                intent = vehicleDetailIntent(policy, "auto");
                break;
            case HOME:
                Helper.callJourneyService(JourneyType.AxaMyPolicies, JourneyType.AxaHome);
                intent = vehicleDetailIntent(policy, "home");
                break;
            case LIFE:
                Helper.callJourneyService(JourneyType.AxaMyPolicies, JourneyType.AxaLife);
                intent = vehicleDetailIntent(policy, "life");
                break;
            case SAVINGS:
                Helper.callJourneyService(JourneyType.AxaMyPolicies, JourneyType.AxaMySavings);
                intent = new Intent(getActivity(), SavingsDetailActivity.class);
                intent.putExtra(GetPoliciesResponse.KEY_PREFERENCES_POLICY_ID, policy.policyId);
                break;
            default:
                // The policy id is trimmed before parsing, so " 123 " gives 123. A null id,
                // non-digits, or a value outside int range shows the error, and then no journey
                // event is sent and no screen opens.
                int otherPolicyId;
                try {
                    otherPolicyId = Integer.parseInt(policy.policyId.trim());
                } catch (NumberFormatException | NullPointerException e) {
                    // The other-policy screen can only look up numeric ids.
                    showGenericError();
                    return;
                }
                Helper.callJourneyService(JourneyType.AxaMyPolicies, JourneyType.AxaOther);
                Helper.setIntegerPreference("otherPolicyId", otherPolicyId);
                intent = new Intent(getActivity(), OtherInsurancesDetailActivity.class);
                break;
        }
        // Every branch either sets intent or returns, so intent is always assigned here.
        startActivity(intent);
    }

    private Intent vehicleDetailIntent(GetPoliciesResponse.PolicyData policy, String page) {
        AppState.getInstance().setSelectedPolicy(policy);
        return new Intent(getActivity(), VehicleDetailActivity.class).putExtra("page", page);
    }

    /**
     * The kasko picker reports to AxaFragment, which opens the claim flow for the chosen policy
     * because hasAccident is set.
     */
    public final void openAccidentFlow() {
        // This page must be a child of AxaFragment, because the cast requires it.
        AxaFragment parent = (AxaFragment) getParentFragment();
        // The flag is set before the picker is shown, so the choice made there leads into the
        // claim flow.
        parent.hasAccident = true;
        parent.blurBackground();
        new InsuranceSelectionDialogFragment().show(getParentFragmentManager(), "InsuranceSelectionDialogFragment");
    }

    public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.PolicyViewHolder> {
        public final List<GetPoliciesResponse.PolicyData> policies;

        PolicyAdapter(List<GetPoliciesResponse.PolicyData> policies) {
            this.policies = policies;
        }

        @Override
        public PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_my_policy, parent, false);
            return new PolicyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PolicyViewHolder holder, int position) {
            GetPoliciesResponse.PolicyData policy = policies.get(position);

            String productName = policy.commercialTypes != null && !policy.commercialTypes.isEmpty()
                    ? policy.commercialTypes.get(0).name
                    : (policy.commonData != null ? policy.commonData.productName : "");
            holder.productNameText.setText(productName);
            holder.policyNoText.setText(getString(R.string.my_policies_policy_no, policy.policyId));

            // Plate for vehicles, address for homes; nothing for the other types.
            String detail = null;
            // When a policy has both a vehicle plate and a property address, the plate wins.
            if (policy.insuredVehicle != null && policy.insuredVehicle.registration != null) {
                detail = policy.insuredVehicle.registration.id;
            } else if (policy.insuredRealPropertyResume != null) {
                detail = policy.insuredRealPropertyResume.unstructuredGeographicalAddress;
            }
            holder.detailText.setVisibility(Helper.isEmptyString(detail) ? View.GONE : View.VISIBLE);
            // The text is set even when hidden, so a recycled row does not keep the previous row's
            // value.
            holder.detailText.setText(detail);

            // The expiry line is hidden when there is no commonData or no date comes back from the
            // parse.
            Date expiration = policy.commonData != null ? DateHelper.getDate(policy.commonData.expirationDate) : null;
            holder.expirationText.setVisibility(expiration == null ? View.GONE : View.VISIBLE);
            if (expiration != null) {
                holder.expirationText.setText(getString(R.string.my_policies_expiration, DateHelper.getDateAsShortString(expiration)));
            }
        }

        @Override
        public int getItemCount() {
            return policies.size();
        }

        public class PolicyViewHolder extends RecyclerView.ViewHolder {
            public final TextView productNameText;
            public final TextView policyNoText;
            public final TextView detailText;
            public final TextView expirationText;

            PolicyViewHolder(View itemView) {
                super(itemView);
                productNameText = itemView.findViewById(R.id.tv_my_policy_product_name);
                policyNoText = itemView.findViewById(R.id.tv_my_policy_no);
                detailText = itemView.findViewById(R.id.tv_my_policy_detail);
                expirationText = itemView.findViewById(R.id.tv_my_policy_expiration);
                itemView.setOnClickListener(v -> {
                    ClickTracker.onClickEnter(v);
                    try {
                        // The position is read at click time, so a recycled holder opens the
                        // policy it currently shows.
                        int position = getAdapterPosition();
                        // During a layout change or after removal the holder has no position, and
                        // the click is ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            openPolicyDetail(policies.get(position));
                        }
                    } finally {
                        ClickTracker.onClickExit();
                    }
                });
            }
        }
    }
}
