/*
 * Shows a dialog listing the user's policies whose first commercial type code is AUTO_PRODUCT,
 * lets the user pick one, and writes the chosen policy id to AppState. The policy list is
 * requested when the view is created; the success callback filters it into policies, selects and
 * saves right away when exactly one remains, and builds the adapter. Selection state is held in
 * each item's isSelected flag and in selectedPolicyId, which the item click listener, the adapter
 * and the allow button all share. The cancelled flag records whether the dialog closed without
 * saving, and onDismiss reports it to a parent activity or parent fragment that implements
 * InsuranceDialogCallback.
 */
package app.quanefen;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetPoliciesAutoProductListResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class InsuranceSelectionDialogFragment extends BaseDialogFragment implements ServiceBase.ServiceDelegate {

    public ServiceFactory serviceFactory;
    public RecyclerView policyRecyclerView;
    public PolicyAdapter policyAdapter;
    /**
     * Filtered auto policies. Null until the first successful response, then replaced as a whole
     * by filterAutoPolicies.
     */
    public List<GetPoliciesAutoProductListResponse.PolicyesAutoProductItem> policies;
    /**
     * Id of the policy last tapped or auto-selected; the allow button saves only when it is not
     * empty.
     */
    public String selectedPolicyId;
    /**
     * Set to true by the close icon and by onCancel. saveSelectedPolicy resets it to false just
     * before dismissing, so onDismiss reports false only after a save.
     */
    public boolean cancelled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window changes run only when the fragment is actually shown as a dialog, and before the
        // dialog takes the view as its content (requestFeature is refused after that).
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_insurance_selection, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress dialog is shown before the request and is dismissed in the success or
        // failure callback.
        showProgressDialog();

        serviceFactory = new ServiceFactory(this);
        // The adapter is created only in the success callback; until then the recycler has no
        // adapter.
        serviceFactory.getPoliciesAutoProductList();

        policyRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_assurances);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        policyRecyclerView.setLayoutManager(layoutManager);
        policyRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // Clearing every flag and then toggling the tapped item keeps at most one item
                // selected. Because the flag was just cleared, the toggle always gives true; for
                // example, tapping a row that is already selected leaves it selected.
                for (GetPoliciesAutoProductListResponse.PolicyesAutoProductItem p : policies) {
                    p.isSelected = false;
                }
                selectedPolicyId = policies.get(position).policyId;
                policies.get(position).isSelected = !policies.get(position).isSelected;
                // A full rebind redraws the colors and radio icon of every row, not just the two
                // that changed.
                policyAdapter.notifyDataSetChanged();
            }
        }));

        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        Button allowButton = (Button) view.findViewById(R.id.btn_allow_access);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    // Set before dismiss so that onDismiss reports the dialog as cancelled.
                    cancelled = true;
                    dismiss();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    // Allow does nothing until a row has been tapped or the single policy was
                    // selected automatically.
                    if (!Helper.isEmptyString(selectedPolicyId)) {
                        saveSelectedPolicy();
                    }
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Covers back presses and outside taps, which close the dialog without going through the
        // close icon.
        cancelled = true;
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        // A failure only closes the progress dialog; no adapter is set, so the list stays empty.
        dismissProgressDialog();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        dismissProgressDialog();
        GetPoliciesAutoProductListResponse serviceResponse = (GetPoliciesAutoProductListResponse) response;
        if (serviceResponse.isSuccessful) {
            filterAutoPolicies(serviceResponse.data);

            // a single auto policy is selected right away
            if (policies.size() == 1) {
                // With exactly one auto policy, its id is saved and the dialog dismissed at once;
                // the adapter is still built after this.
                selectedPolicyId = policies.get(0).policyId;
                saveSelectedPolicy();
            }
            policyAdapter = new PolicyAdapter();
            policyRecyclerView.setAdapter(policyAdapter);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parent activity and the parent fragment are each notified if they implement the
        // callback, so a single dismissal can reach two listeners.
        super.onDismiss(dialog);
        FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof InsuranceDialogCallback) {
            ((InsuranceDialogCallback) parentActivity).onSelectionDismissed(dialog, cancelled);
        }

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof InsuranceDialogCallback) {
            ((InsuranceDialogCallback) parentFragment).onSelectionDismissed(dialog, cancelled);
        }
    }

    /**
     * Keeps items in their original order, judging each only by the code of its first commercial
     * type; items with null or empty commercialTypes are skipped. For example, items coded
     * AUTO_PRODUCT, another code, and none leave one policy.
     */
    public final void filterAutoPolicies(List<GetPoliciesAutoProductListResponse.PolicyesAutoProductItem> items) {
        List<GetPoliciesAutoProductListResponse.PolicyesAutoProductItem> autoPolicies = new ArrayList<>();
        for (GetPoliciesAutoProductListResponse.PolicyesAutoProductItem item : items) {
            if (item.commercialTypes == null || item.commercialTypes.isEmpty()) {
                continue;
            }
            String commercialCode = item.commercialTypes.get(0).code;
            if (commercialCode.equals("AUTO_PRODUCT")) {
                autoPolicies.add(item);
            }
        }

        policies = autoPolicies;
    }

    /**
     * cancelled is cleared before dismiss so that onDismiss passes false to the callbacks; the id
     * goes to AppState through setSelectedText.
     */
    public final void saveSelectedPolicy() {
        cancelled = false;
        AppState.getInstance().setSelectedText(selectedPolicyId);
        dismiss();
    }

    /**
     * Implemented by a parent activity or parent fragment to learn when the dialog closes and
     * whether it was cancelled.
     */
    public interface InsuranceDialogCallback {
        void onSelectionDismissed(DialogInterface dialogInterface, boolean cancelled);
    }

    public class PolicyAdapter extends RecyclerView.Adapter<InsuranceSelectionDialogFragment.PolicyViewHolder> {
        @Override
        public InsuranceSelectionDialogFragment.PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_insurance, parent, false);
            return new InsuranceSelectionDialogFragment.PolicyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InsuranceSelectionDialogFragment.PolicyViewHolder holder, int position) {
            // The name text is the first commercial type's name plus a space, then a newline and
            // the vehicle model; the plate line fills a string resource with the registration id.
            GetPoliciesAutoProductListResponse.PolicyesAutoProductItem policy = policies.get(position);
            StringBuilder sb = new StringBuilder();

            if (policy.commercialTypes != null && policy.commercialTypes.size() > 0) {
                sb.append(policy.commercialTypes.get(0).name + " ");
            }
            sb.append("\n" + policy.insuredVehicle.model);
            holder.nameView.setText(sb.toString());

            holder.plateView.setText(getString(R.string.title_plate, policy.insuredVehicle.registration.id));
            // The selected row gets purple text and a checked radio icon; all other rows get the
            // tab text color and an unchecked icon.
            holder.nameView.setTextColor(ContextCompat.getColor(getContext(),
                    policy.isSelected ? R.color.color_purple : R.color.color_tab_text));
            holder.plateView.setTextColor(ContextCompat.getColor(getContext(),
                    policy.isSelected ? R.color.color_purple : R.color.color_tab_text));

            holder.radioView.setImageResource(policy.isSelected ?
                    R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
        }

        @Override
        public int getItemCount() {
            // Called only once policies has been set, because the adapter is created after
            // filtering.
            return policies.size();
        }
    }

    public class PolicyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView plateView;
        public ImageView radioView;

        public PolicyViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            plateView = (TextView) itemView.findViewById(R.id.tv_plate);
            radioView = (ImageView) itemView.findViewById(R.id.radio_insurance);
        }
    }
}
