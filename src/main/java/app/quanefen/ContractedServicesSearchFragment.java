/*
 * Searches contracted services as the user types and lists either recently picked services or the
 * latest results. onViewCreated builds a ServiceFactory with this fragment as its delegate, takes
 * the base request from ContractedServicesMapActivity, binds views and listeners, starts a 500 ms
 * polling timer, and shows the recent list kept in Helper.LIST_SEARCH_USER_SERVICES. The text
 * watcher only records searchQuery; the timer task compares it with lastQuery and sends one
 * request once the text stops changing, so searchQuery, lastQuery and searchInProgress are shared
 * between the UI thread and the timer thread. Responses come back through
 * onServiceCompleteSuccessfully or onServiceCompleteFailure, and a tapped result is added to the
 * recent list and sent to the host activity's map.
 */
package app.quanefen;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.iclaim.ContractedServicesMapActivity;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContractedServicesSearchFragment extends BaseFragment implements ServiceBase.ServiceDelegate {
    public EditText searchInput;
    public ImageView deleteButton;
    public TextView backButton;
    public TextView clearButton;
    public RecyclerView resultsList;

    /**
     * Latest text of the search box, written by the text watcher and read by the timer task.
     */
    public String searchQuery = "";
    /**
     * Template for each search: fetchServices copies every field but the query from it, and
     * onViewCreated replaces it with the host activity's request.
     */
    public GetContractedServiceRequest request;
    public ServiceFactory serviceFactory;
    /**
     * The query seen on the previous tick; a search is sent when it equals searchQuery.
     */
    public String lastQuery = "";
    /**
     * Set before a fetch so a settled query is sent once; it is reset only when the query changes,
     * not when the response arrives.
     */
    public boolean searchInProgress = false;
    private Timer timer;

    /**
     * Used when the system recreates the fragment; onViewCreated reads the request back from the
     * screen.
     */
    public ContractedServicesSearchFragment(){
    }

    public ContractedServicesSearchFragment(GetContractedServiceRequest request){
        this.request = request;
    }

    /**
     * All three button handlers forward the view id to handleActionClick, which picks the action
     * by that id.
     */
    private void onDeleteClick(View view){
        handleActionClick(view.getId());
    }

    private void onBackClick(View view){
        handleActionClick(view.getId());
    }

    private void onClearClick(View view){
        handleActionClick(view.getId());
    }

    public static ContractedServicesSearchFragment newInstance(GetContractedServiceRequest request){
        return new ContractedServicesSearchFragment(request);
    }

    public final void initViews(View view){
        searchInput = (EditText) view.findViewById(R.id.institute_search_text);
        deleteButton = (ImageView) view.findViewById(R.id.institute_search_delete);
        backButton = (TextView) view.findViewById(R.id.institute_search_back);
        clearButton = (TextView) view.findViewById(R.id.institute_search_clear);

        resultsList = (RecyclerView) view.findViewById(R.id.institute_search_list);
    }

    public final void bindListeners(){
        deleteButton.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                onDeleteClick(v);
            } finally {
                ClickTracker.onClickExit();
            }
        });
        backButton.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                onBackClick(v);
            } finally {
                ClickTracker.onClickExit();
            }
        });
        clearButton.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                onClearClick(v);
            } finally {
                ClickTracker.onClickExit();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher()  {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only records the text; the search itself is started by the polling task.
                searchQuery = s.toString();
            }
        });
    }

    public final void clearSearch(){
        resultsList.removeAllViews();
        searchInput.setText("");
        searchQuery = "";
        lastQuery = "";
        // Installing an adapter over an empty list clears the rows, and resetting lastQuery makes
        // the same text typed again count as a new query.
        setResultsAdapter(resultsList, new ArrayList<>());
    }

    public final void clearRecentServices(){
        // clearSearch runs first in handleActionClick, so the results adapter already points at an
        // empty list when the shared recent list is replaced.
        Helper.LIST_SEARCH_USER_SERVICES = new ArrayList<>();
    }

    public final void fetchServices(String query){

        showProgressDialog();

        // Copies every filter from the stored request and adds the typed query, so each search
        // keeps the host's service type, city, district, brand and policy filters.
        GetContractedServiceRequest req = new GetContractedServiceRequest(
                this.request.serviceTypeName,
                this.request.cityName,
                this.request.districtName,
                this.request.brandName,
                this.request.policyType,
                this.request.policyName,
                query
        );

        // The response arrives through the ServiceDelegate callbacks below, which hide the
        // progress dialog shown above.
        serviceFactory.getContractedServices(req);

    }

    /**
     * The Timer ticks every 500 ms until the view is destroyed. Its run method is on a background
     * thread, and fetchServices shows a dialog from there.
     */
    public final void startSearchPolling(){
        timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Search only once the query has stayed unchanged for a full tick
                if (!searchQuery.isEmpty() && searchQuery.length() > 2) {
                    // Typing "abc" and stopping: the next tick sets lastQuery to "abc", the tick
                    // after finds them equal and fetches, so a search starts 500 to 1000 ms after
                    // the last keystroke; fewer than three characters never search.
                    if (lastQuery.equals(searchQuery)) {
                        if (!searchInProgress) {
                            searchInProgress = true;
                            fetchServices(lastQuery);
                        }
                    } else {
                        lastQuery = searchQuery;
                        searchInProgress = false;
                    }
                }
            }
        };

        // Starts with no delay and repeats every 500 ms; at a fixed rate, a late tick is followed
        // by catch-up runs.
        timer.scheduleAtFixedRate(timerTask, 0, 500);
    }

    public final void handleActionClick(int actionId){
        switch (actionId){
            case R.id.institute_search_delete:
                // The delete icon does nothing while the box is empty; otherwise it hides the
                // clear button and resets the search but keeps the recent list.
                if(!searchQuery.isEmpty()){
                    clearButton.setVisibility(View.GONE);
                    clearSearch();
                }
                break;
            // Back asks the host activity to remove this fragment, which needs the host to be a
            // ContractedServicesMapActivity.
            case R.id.institute_search_back:
                ((ContractedServicesMapActivity) getActivity()).removeSearchFragment();
                break;
            // Clear also drops the stored recent services, unlike delete.
            case R.id.institute_search_clear:
                clearButton.setVisibility(View.GONE);
                clearSearch();
                clearRecentServices();
                break;
        }
    }

    public final void showSearchResults(GetContractedServicesResponse response){
        ArrayList<GetContractedServicesResponse.ItemData> results = new ArrayList<>(response.list);

        // An empty result list leaves the rows already on screen in place.
        if (!results.isEmpty())
            setResultsAdapter(resultsList, results);

    }

    /**
     * Each call makes a new adapter and layout manager instead of updating the existing adapter.
     */
    public final void setResultsAdapter(RecyclerView recyclerView, ArrayList<GetContractedServicesResponse.ItemData> results){
        SearchResultsAdapter adapter = new SearchResultsAdapter(getContext(), results);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager LLM = new LinearLayoutManager(getContext());
        LLM.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(LLM);
    }

    public final void addRecentService(GetContractedServicesResponse.ItemData item){
        // Appends each tapped item, so a service picked twice appears twice in the recent list.
        Helper.LIST_SEARCH_USER_SERVICES.add(item);
    }

    public final void showRecentServices(){
        // The clear button is shown only when recent items exist, and the recent list fills the
        // results view before any search.
        if (!Helper.LIST_SEARCH_USER_SERVICES.isEmpty())
            clearButton.setVisibility(View.VISIBLE);
        setResultsAdapter(resultsList, Helper.LIST_SEARCH_USER_SERVICES);
    }

    public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchViewHolder>{

        public LayoutInflater inflater;
        public ArrayList<GetContractedServicesResponse.ItemData> results;

        public SearchResultsAdapter(Context context, ArrayList<GetContractedServicesResponse.ItemData> results){
            this.inflater = LayoutInflater.from(context);
            this.results = results;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.listitem_search_services_layout, parent, false);
            SearchViewHolder viewHolder = new SearchViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, final int position) {

            // The header is put on position 0 whenever the shared recent list is non-empty, which
            // also applies while search results are displayed.
            if (!Helper.LIST_SEARCH_USER_SERVICES.isEmpty() && position == 0) {
                holder.groupNameText.setVisibility(View.VISIBLE);
                holder.groupNameText.setText("Son Aramalar");
            } else {
                holder.groupNameText.setVisibility(View.GONE);
            }

            holder.iconView.setImageResource(getIconRes());
            holder.titleText.setText(nonEmptyText(results.get(position).serviceName));
            holder.addressText.setText(nonEmptyText(results.get(position).address));
            holder.distanceText.setText(nonEmptyText(String.valueOf(results.get(position).distance)));
            holder.divider.setVisibility(View.VISIBLE);
            // Stores the position as the row id so SearchViewHolder.onClick can pass it to
            // onItemClick.
            holder.itemView.setId(position);
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        public final int getIconRes(){
            return R.drawable.ic_car;
        }

        public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            public TextView groupNameText;
            public ImageView iconView;
            public TextView titleText;
            public TextView addressText;
            public TextView distanceText;
            public View divider;

            public SearchViewHolder(View itemView){
                super(itemView);
                this.groupNameText = (TextView) itemView.findViewById(R.id.list_item_group_name);
                this.iconView = (ImageView) itemView.findViewById(R.id.list_item_icon);
                this.titleText = (TextView) itemView.findViewById(R.id.list_item_title);
                this.addressText = (TextView) itemView.findViewById(R.id.list_item_address);
                this.distanceText = (TextView) itemView.findViewById(R.id.list_item_distance);
                this.divider = itemView.findViewById(R.id.list_item_line);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    // The item view's id holds its adapter position
                    onItemClick(v.getId());
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        }

        public final void onItemClick(int id){
            // The tapped item is recorded as recent before the map is updated, so it is listed the
            // next time showRecentServices runs.
            addRecentService(results.get(id));
            List<GetContractedServicesResponse.ItemData> forMapList = new ArrayList<>();
            forMapList.add(results.get(id));
            ((ContractedServicesMapActivity) getActivity()).showFilteredList(forMapList);
        }

        public final String nonEmptyText(String text){
            String result = "";
            if (!text.isEmpty())
                result = text;
            return result;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contracted_services_search, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        serviceFactory = new ServiceFactory(this);
        // Replaces any request given to the constructor, so a recreated fragment gets the same
        // filters from the host.
        request = ((ContractedServicesMapActivity) getActivity()).contractedServiceRequest;

        this.initViews(view);
        this.bindListeners();
        // Polling starts after bindListeners so the watcher already feeds searchQuery, and
        // showRecentServices fills the list before any search returns.
        this.startSearchPolling();
        this.showRecentServices();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks once the view is gone; the null check covers a view
        // destroyed before polling started or after a previous cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {

        hideProgressDialog();

        // Only GetContractedServices responses are handled, and an unsuccessful response leaves
        // the list unchanged.
        if (serviceType == ServiceType.GetContractedServices) {
            GetContractedServicesResponse response = (GetContractedServicesResponse) result;
            if (response.isSuccessful)
                showSearchResults(response);
        }

    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse ei, ServiceType serviceType) {
        hideProgressDialog();
        // Every failure shows the same not-found toast, and nothing from ei is shown.
        Toast.makeText(getContext(), "Arama Sonucu Bulunamadı.", Toast.LENGTH_LONG).show();
    }

}
