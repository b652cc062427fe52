/*
 * Shows agencies as RecyclerView rows, each with a name and a radio-style icon whose colour,
 * typeface and image follow the item's isSelected flag. The adapter holds the caller's list itself
 * rather than a copy. Selection changes made to those items therefore appear once the rows are
 * rebound, for example after the caller notifies the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;

import androidx.core.content.ContextCompat;

import java.util.List;

public class AgencyAdapter extends RecyclerView.Adapter<AgencyAdapter.AgencyViewHolder> {

    public Context context;
    /**
     * Shared with the caller, and read live by getItemCount and onBindViewHolder, so a change in
     * its size has to be followed by a notify call before the next layout pass.
     */
    public List<GetAgencyResponse.AgencyItem> agencies;

    public AgencyAdapter(Context context, List<GetAgencyResponse.AgencyItem> agencies) {
        this.context = context;
        this.agencies = agencies;
    }



    @Override
    public AgencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_my_agency, parent, false);
        return new AgencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgencyViewHolder holder, int position) {
        GetAgencyResponse.AgencyItem agency = agencies.get(position);

        holder.nameView.setText(agency.agencyName);
        // Colour, typeface and icon are each set in both branches, so a recycled holder never
        // keeps the selected styling of the row it showed before.
        holder.nameView.setTextColor(ContextCompat.getColor(context, agency.isSelected ? R.color.color_purple : R.color.color_tab_text));
        holder.nameView.setTypeface(agency.isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        holder.selectedIcon.setImageResource(agency.isSelected ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
    }

    @Override
    public int getItemCount() {
        return agencies.size();
    }

    public class AgencyViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedIcon;
        public TextView nameView;

        public AgencyViewHolder(View itemView) {
            super(itemView);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            TextView invoiceNameView = (TextView) itemView.findViewById(R.id.tv_invoice_name);
            nameView = (TextView) itemView.findViewById(R.id.tv_agency_name);
        }
    }
}
