/*
 * Shows a vertical RecyclerView of contracted service items, each with name, distance, address and
 * phone, and turns taps into actions. The list comes in through newInstance or the constructor and
 * is held in items, which the inner MapAdapter reads directly for its count and for binding.
 * onCreateView inflates the layout, then onViewCreated calls initViews before setupRecyclerView,
 * because the adapter is attached to the RecyclerView that initViews looks up. Taps on the phone
 * text or logo dial the number, and a tap on the route area opens Maps at the item's coordinates;
 * a tap on the row hands that one item to the hosting ContractedServicesMapActivity.
 */
package app.quanefen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicesResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.iclaim.ContractedServicesMapActivity;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class ContractedServicesListFragment extends Fragment {

    /**
     * Assigned in initViews and null until onViewCreated runs, so setupRecyclerView must not be
     * called before that.
     */
    public RecyclerView institutesList;
    /**
     * Read by MapAdapter by position for every bind and for the item count; the no-argument
     * constructor leaves it empty, which gives a list with no rows.
     */
    public List<GetContractedServicesResponse.ItemData> items;

    public ContractedServicesListFragment() {
        this.items = new ArrayList<>();
    }

    public ContractedServicesListFragment(List<GetContractedServicesResponse.ItemData> items) {
        // Keeps the caller's list reference rather than a copy.
        this.items = items;
    }

    public static ContractedServicesListFragment newInstance(List<GetContractedServicesResponse.ItemData> items){
        return new ContractedServicesListFragment(items);
    }

    public final void initViews(View view){
        institutesList = (RecyclerView) view.findViewById(R.id.list_institutes);
    }

    public final void setupRecyclerView(){
        // The adapter holds no list of its own and reads the fragment's items field, so it shows
        // whatever list that field points to when rows are bound.
        MapAdapter adapter = new MapAdapter(getContext());
        institutesList.setAdapter(adapter);
        LinearLayoutManager LLM = new LinearLayoutManager(getContext());
        LLM.setOrientation(LinearLayoutManager.VERTICAL);
        institutesList.setLayoutManager(LLM);
    }

    /**
     * Binds each entry of items to a listitem_contracted_services_map row and routes that row's
     * taps to the dialer, the Maps app or the host activity.
     */
    public class MapAdapter extends RecyclerView.Adapter<MapAdapter.MapViewHolder>{

        public LayoutInflater inflater;

        public MapAdapter(Context context){
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public MapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.listitem_contracted_services_map, parent, false);
            MapViewHolder viewHolder = new MapViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MapViewHolder holder, final int position) {

            final GetContractedServicesResponse.ItemData item = items.get(position);

            // Stores the position as the row's view id so MapViewHolder.onClick can pass it to
            // showItemOnMap; a recycled holder gets a new id each time it is rebound.
            holder.itemView.setId(position);
            holder.icon.setImageResource(getIconRes());
            holder.titleText.setText(item.serviceName);
            // The distance is shown exactly as String.valueOf renders it, with no unit or rounding
            // added here.
            holder.distanceText.setText(String.valueOf(item.distance));
            holder.addressText.setText(item.address);

            // Called with an empty agreement, so the text is the label resource alone.
            setAgreementText(holder.statusText, "");

            holder.phoneText.setText(item.phoneNumber);
            // Each tap is wrapped in ClickTracker.onClickEnter and ClickTracker.onClickExit, with onClickExit in a finally block so it runs even if
            // the handler throws.
            holder.phoneText.setOnClickListener(v -> {
                ClickTracker.onClickEnter(v);
                try {
                    onCallClick(item, v);
                } finally {
                    ClickTracker.onClickExit();
                }
            });
            holder.phoneLogo.setOnClickListener(v -> {
                ClickTracker.onClickEnter(v);
                try {
                    onPhoneClick(item, v);
                } finally {
                    ClickTracker.onClickExit();
                }
            });
            holder.routeContainer.setOnClickListener(v -> {
                ClickTracker.onClickEnter(v);
                try {
                    onRouteClick(item, v);
                } finally {
                    ClickTracker.onClickExit();
                }
            });

            holder.statusText.setVisibility(View.GONE);
            holder.selectButton.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final int getIconRes(){
            return R.drawable.ic_car;
        }

        public final void setAgreementText(TextView textView, String agreement){
            // The label comes first and agreement is appended after it, so the bold span set below
            // starts at the label.
            String text = getString(R.string.activity_institutes_detail_agreement) + agreement;
            SpannableString str = new SpannableString(text);
            // Bold the first 16 characters (the label part)
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(str);
        }

        public final void openRouteInMaps(GetContractedServicesResponse.ItemData item){
            // Reports the same journey type and action as dialPhone before the map intent is sent.
            Helper.callJourneyService(JourneyType.AxaContractedServices, JourneyType.AxaContractedServices, JourneyActionType.CallCenter);

            // Builds a maps.google.com query with a loc: prefix, latitude first: latitude 41.0 and
            // longitude 29.0 give q=loc:41.0,29.0.
            String url = "http://maps.google.com/maps?q=loc:" + item.latitude + "," + item.longitude;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            // Limits resolution to the Google Maps app package, so no other map or browser app is
            // offered for this intent.
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        }

        /**
         * onCallClick and onPhoneClick both end in dialPhone, so the phone text and the phone logo
         * behave the same.
         */
        private void onCallClick(GetContractedServicesResponse.ItemData item, View view){
            dialPhone(item);
        }

        private void onPhoneClick(GetContractedServicesResponse.ItemData item, View view){
            dialPhone(item);
        }

        private void onRouteClick(GetContractedServicesResponse.ItemData item, View view){
            openRouteInMaps(item);
        }

        public final void dialPhone(GetContractedServicesResponse.ItemData item){

            Helper.callJourneyService(JourneyType.AxaContractedServices, JourneyType.AxaContractedServices, JourneyActionType.CallCenter);

            // Strips parentheses and spaces before padding: "(212) 555 1234" becomes "2125551234",
            // ten characters, so a leading zero makes "02125551234".
            String PhoneNumber = item.phoneNumber.replace("(","");

            PhoneNumber = PhoneNumber.replace(")","");
            PhoneNumber = PhoneNumber.replaceAll(" ","");
            // Numbers shorter than 11 digits get a leading zero
            if (PhoneNumber.length() < 11)
                PhoneNumber = "0" + PhoneNumber;
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);

            intent.setData(Uri.parse("tel:" + PhoneNumber));
            startActivity(intent);
        }

        /**
         * Looks up the row's views once per inflated row and makes the whole row clickable through
         * onClick.
         */
        public class MapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            public View divider;
            public ImageView icon;
            public ImageView closeIcon;
            public TextView titleText;
            public TextView distanceText;
            public TextView addressText;
            public TextView statusText;
            public ImageView phoneLogo;
            public TextView phoneText;
            public LinearLayout routeContainer;
            public Button selectButton;

            public MapViewHolder(View itemView){
                super(itemView);
                this.divider = itemView.findViewById(R.id.list_item_line);
                this.closeIcon = (ImageView) itemView.findViewById(R.id.list_item_close);
                // The divider is shown and the close icon hidden for every row created for this
                // list.
                this.divider.setVisibility(View.VISIBLE);
                this.closeIcon.setVisibility(View.GONE);
                this.icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
                this.titleText = (TextView) itemView.findViewById(R.id.list_item_title);
                this.distanceText = (TextView) itemView.findViewById(R.id.list_item_distance);
                this.addressText = (TextView) itemView.findViewById(R.id.list_item_address);
                this.statusText = (TextView) itemView.findViewById(R.id.list_item_status);
                this.phoneText = (TextView) itemView.findViewById(R.id.list_item_phone);
                this.phoneLogo = (ImageView) itemView.findViewById(R.id.list_item_phone_logo);
                this.routeContainer = (LinearLayout) itemView.findViewById(R.id.list_item_route);
                this.selectButton = (Button) itemView.findViewById(R.id.list_item_select);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    // The item view's id holds its adapter position
                    showItemOnMap(v.getId());
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        }

        /**
         * Wraps the single tapped item in a new list and casts the host to
         * ContractedServicesMapActivity, so this fragment must be attached to that activity; id is
         * the row's view id set while binding.
         */
        public final void showItemOnMap(int id){
            List<GetContractedServicesResponse.ItemData> filteredList = new ArrayList<>();
            filteredList.add(items.get(id));
            ((ContractedServicesMapActivity)getActivity()).showFilteredList(filteredList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maps_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
        // The order matters: setupRecyclerView uses institutesList, which initViews assigns.
        this.setupRecyclerView();
    }

}
