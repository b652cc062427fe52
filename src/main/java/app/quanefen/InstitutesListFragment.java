/*
 * Shows a supplied list of institution records as a vertical scrolling list, one card per record
 * with a type icon, name, distance, address, contract line and phone. onViewCreated finds the
 * RecyclerView and attaches an inner adapter that reads the fragment's institutions field
 * directly, so the cards show whatever that field holds when the adapter binds. Tapping the phone
 * text or phone icon opens the dialer. Tapping the route area opens the maps app at the record's
 * coordinates, and tapping elsewhere on a card opens the detail screen for that record. Every tap
 * handler brackets its work with ClickTracker enter and exit calls.
 */
package app.quanefen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.institutes.InstitutesDetailActivity;

import net.rentarex.state.ClickTracker;

import java.util.List;

/**
 * The list is held only in a field, not in fragment arguments. When the system recreates the
 * fragment through the no-argument constructor, the field is null and the adapter reports zero
 * items.
 */
public class InstitutesListFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Shared with the inner adapter, which indexes it by adapter position. A null value is shown
     * as an empty list.
     */
    public List<GetInstitutionListResponse.InstitutionData> institutions;

    public InstitutesListFragment() {
    }

    public InstitutesListFragment(List<GetInstitutionListResponse.InstitutionData> institutions) {
        this.institutions = institutions;
    }

    public static InstitutesListFragment newInstance(
            List<GetInstitutionListResponse.InstitutionData> institutions) {
        return new InstitutesListFragment(institutions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_maps_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because setupRecycler dereferences recyclerView.
        bindViews(view);
        setupRecycler();
    }


    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.list_institutes);
    }

    public final void setupRecycler() {
        // The adapter builds its inflater from the fragment's context, which is available here
        // because the fragment is attached by the time onViewCreated runs.
        InstitutesAdapter institutesAdapter = new InstitutesAdapter(getContext());
        recyclerView.setAdapter(institutesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Non-static so it can read institutions and call startActivity, getString and getActivity on
     * the enclosing fragment. Those calls need the fragment to be attached.
     */
    public class InstitutesAdapter
            extends RecyclerView.Adapter<InstitutesAdapter.InstitutesViewHolder> {
        public LayoutInflater inflater;

        public InstitutesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public InstitutesViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            // The parent is passed for layout params, but the view is not attached, since the
            // RecyclerView attaches item views itself.
            View itemView = inflater.inflate(R.layout.listitem_health_institutes_services, parent,
                    false);
            return new InstitutesViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(InstitutesViewHolder holder,
                                     final int position) {
            GetInstitutionListResponse.InstitutionData current = institutions.get(position);
            // Stores the bind-time position as the card's view id, and the holder's onClick reads
            // it back to choose the record. It is reassigned on every bind, so a recycled card
            // always carries its current position.
            holder.itemView.setId(position);
            holder.iconView.setImageResource(getFilterIcon(current.institutionTypeCode));
            holder.titleView.setText(current.institutionName);
            // The distance is shown in its raw String.valueOf form, with no unit or rounding.
            holder.distanceView.setText(String.valueOf(current.distance));
            holder.addressView.setText(current.address);
            setContractText(holder.statusView, current.contractType);
            holder.phoneView.setText(current.phone);
            // Each listener captures current at bind time, so a recycled card always acts on the
            // record it last displayed.
            holder.phoneView.setOnClickListener(view -> onPhoneClick(current, view));
            holder.phoneLogoView.setOnClickListener(view -> onPhoneLogoClick(current, view));
            holder.routeView.setOnClickListener(view -> onRouteClick(current, view));
            // setContractText has already set the text above, so this step only decides
            // visibility. The line is hidden when the contract value is empty or a lone dash.
            if (hasContract(current))
                holder.statusView.setVisibility(View.VISIBLE);
            else
                holder.statusView.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which keeps onBindViewHolder from ever being asked for
            // a position.
            return institutions == null ? 0 : institutions.size();
        }

        /**
         * The phone text and the phone icon both go to dialPhone, and only the view passed to the
         * tracker differs.
         */
        private void onPhoneClick(GetInstitutionListResponse.InstitutionData institutionData,
                                  View view) {
            ClickTracker.onClickEnter(view);
            try {
                dialPhone(institutionData);
            } finally {
                ClickTracker.onClickExit();
            }
        }

        private void onPhoneLogoClick(GetInstitutionListResponse.InstitutionData institutionData,
                                      View view) {
            ClickTracker.onClickEnter(view);
            try {
                dialPhone(institutionData);
            } finally {
                ClickTracker.onClickExit();
            }
        }

        private void onRouteClick(GetInstitutionListResponse.InstitutionData institutionData,
                                  View view) {
            ClickTracker.onClickEnter(view);
            try {
                openDirections(institutionData);
            } finally {
                ClickTracker.onClickExit();
            }
        }

        /**
         * Returns true unless contractType is exactly "", "-", "- " or " -". For example, "--" or
         * a dash with two spaces counts as a contract. A null contractType throws at the first
         * equals call.
         */
        public final boolean hasContract(GetInstitutionListResponse.InstitutionData institutionData){
            if (!institutionData.contractType.equals("") &&
                    !institutionData.contractType.equals("-") &&
                    !institutionData.contractType.equals("- ") &&
                    !institutionData.contractType.equals(" -"))
                return true;
            else
                return false;
        }

        public final void dialPhone(GetInstitutionListResponse.InstitutionData institutionData) {
            String phone = institutionData.phone;
            // Only parentheses and spaces are removed, so dashes, dots and a leading plus sign
            // stay. For example, "(212) 555 12 34" becomes "2125551234".
            phone = phone.replace("(", "").replace(")", "").replaceAll(" ", "");
            // Anything shorter than 11 characters gets a leading zero. The 10-character
            // "2125551234" becomes "02125551234", while an 11-character value is left as it is.
            phone = phone.length() < 11 ? "0".concat(phone) : phone;
            // ACTION_DIAL opens the dialer with the number filled in and places no call, so it
            // needs no call permission.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }

        /**
         * Maps type codes to list icons: D, I, E or NE, and F, M, P or R each select one icon. Any
         * other code, including an empty one, falls back to the hospital icon. A null code throws,
         * because a String switch calls hashCode on it.
         */
        public final int getFilterIcon(String type) {
            int icon_id;
            switch (type) {
                case "D":
                    icon_id = R.drawable.ic_filter_doc;
                    break;
                case "I":
                    icon_id = R.drawable.ic_filter_teeth;
                    break;
                case "E":
                case "NE":
                    icon_id = R.drawable.ic_filter_pharmacy;
                    break;
                case "F":
                case "M":
                case "P":
                case "R":
                    icon_id = R.drawable.ic_filter_medical_center;
                    break;
                default:
                    icon_id = R.drawable.ic_filter_hospital;
                    break;
            }
            return icon_id;
        }

        /**
         * Records a journey from the map to the detail screen before starting that screen. The
         * record at the given index is sent under the "institutionData" extra, and the index comes
         * from the card's view id.
         */
        public final void openDetails(int index) {
            Helper.callJourneyService(JourneyType.AxaHealthInstitutionsMap,
                    JourneyType.AxaInstitutionDetail);
            startActivity(new Intent(getActivity(), InstitutesDetailActivity.class).putExtra(
                    "institutionData", institutions.get(index)));
        }

        public final void setContractText(TextView statusView, String contractStatus) {
            // The agreement label string is put in front of the raw contract value.
            String contractText =
                    getString(R.string.activity_institutes_detail_agreement) + contractStatus;
            Spannable spannable = new SpannableString(contractText);
            // Bolds characters 0 to 16 of the combined text. setSpan throws if the text is shorter
            // than 16 characters.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 16,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusView.setText(spannable);
        }

        public final void openDirections(GetInstitutionListResponse.InstitutionData institutionData) {
            // The URL is built from the raw latitude and longitude strings, so empty coordinates
            // produce a query holding only a comma.
            String uriAddress = "http://maps.google.com/maps?q=loc:" +
                    institutionData.latitude + "," + institutionData.longitude;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriAddress));
            // Limiting the intent to the Google Maps package means startActivity throws
            // ActivityNotFoundException when that app is absent, rather than offering another
            // handler.
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        }

        /**
         * Looks up every child view once per inflated card and registers itself as the click
         * listener for the whole card.
         */
        public class InstitutesViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            public View lineView;
            public ImageView closeView;
            public ImageView iconView;
            public TextView titleView;
            public TextView distanceView;
            public TextView addressView;
            public TextView statusView;
            public TextView phoneView;
            public ImageView phoneLogoView;
            public LinearLayout routeView;

            public InstitutesViewHolder(View itemView) {
                super(itemView);
                lineView = itemView.findViewById(R.id.list_item_line);
                closeView = itemView.findViewById(R.id.list_item_close);
                // Disable close button
                lineView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.GONE);
                // Bind views
                iconView = itemView.findViewById(R.id.list_item_icon);
                titleView = itemView.findViewById(R.id.list_item_title);
                distanceView = itemView.findViewById(R.id.list_item_distance);
                addressView = itemView.findViewById(R.id.list_item_address);
                statusView = itemView.findViewById(R.id.list_item_status);
                phoneView = itemView.findViewById(R.id.list_item_phone);
                phoneLogoView = itemView.findViewById(R.id.list_item_phone_logo);
                routeView = itemView.findViewById(R.id.list_item_route);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    // The item view's id holds its position
                    openDetails(v.getId());
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        }
    }
}
