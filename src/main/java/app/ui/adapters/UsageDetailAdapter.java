/*
 * Binds usage detail records to rows showing the date, the type, the hospital name view, total and
 * other amounts in the TL amount string, and one status label chosen by status code. DONE shows
 * the paid label, PENDING shows the waiting label, and any other code hides both. The separator
 * line under the last row is hidden.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.UsageDetailResponse;
import com.dalnetix.fit.Utility.DateHelper;

import java.util.List;

public class UsageDetailAdapter extends RecyclerView.Adapter<UsageDetailAdapter.UsageDetailViewHolder> {

    /**
     * Used only to resolve the amount string resource.
     */
    public Context context;
    public List<UsageDetailResponse.UsageDetailItem> items;

    public UsageDetailAdapter(Context context, List<UsageDetailResponse.UsageDetailItem> data) {

        this.context = context;
        this.items = data;
    }

    @Override
    public void onBindViewHolder(UsageDetailViewHolder holder, int position) {

        UsageDetailResponse.UsageDetailItem item = items.get(position);

        // status must be non-null because equals is called on it; the match is exact and
        // case-sensitive, so "done" hides both labels.
        if (item.status.equals("DONE")) {
            holder.getPaidStatusText().setVisibility(View.VISIBLE);
            holder.getWaitingStatusText().setVisibility(View.GONE);
        }
        else if (item.status.equals("PENDING")) {
            holder.getPaidStatusText().setVisibility(View.GONE);
            holder.getWaitingStatusText().setVisibility(View.VISIBLE);
        } else {
            holder.getPaidStatusText().setVisibility(View.GONE);
            holder.getWaitingStatusText().setVisibility(View.GONE);
        }
        holder.getHospitalNameText().setText(item.name);
        // Amounts go through String.valueOf with no rounding or truncation, unlike formatAmount in
        // the coverage list.
        holder.getTotalAmountText().setText(context.getString(R.string.title_tl_amount,String.valueOf(item.totalAmount)));
        // The covered-insurance view is filled from otherAmount.
        holder.getCoveredAmountText().setText(context.getString(R.string.title_tl_amount,String.valueOf(item.otherAmount)));
        // The date string is parsed by DateHelper.getDate and then reformatted as the short date.
        holder.getDateText().setText(DateHelper.getDateAsShortString(DateHelper.getDate(item.date)));
        // String.valueOf lets type be any value, including a number.
        holder.getTypeText().setText(String.valueOf(item.type));

        // Only the last position hides the separator line.
        if(position == (items.size() -1)){
            holder.getLineView().setVisibility(View.GONE);
        }
    }

    @Override
    public UsageDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listitem_usage_detail, parent, false);
        return new UsageDetailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's eight views once per holder, so binding does not repeat findViewById.
     */
    public class UsageDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText, typeText, hospitalNameText, totalAmountText, coveredAmountText, paidStatusText, waitingStatusText;
        public View lineView;

        public UsageDetailViewHolder(View itemView) {

            super(itemView);
            this.dateText = itemView.findViewById(R.id.tv_date);
            this.typeText = itemView.findViewById(R.id.tv_type);
            this.hospitalNameText = itemView.findViewById(R.id.tv_hospital_name);
            this.totalAmountText = itemView.findViewById(R.id.tv_total_amount);
            this.coveredAmountText = itemView.findViewById(R.id.tv_covered_insurance_amount);
            this.paidStatusText = itemView.findViewById(R.id.tv_status_paid);
            this.waitingStatusText = itemView.findViewById(R.id.tv_status_waiting);
            this.lineView = itemView.findViewById(R.id.view_line);
        }

        public TextView getPaidStatusText() {
            return this.paidStatusText;
        }
        public TextView getWaitingStatusText() {
            return this.waitingStatusText;
        }
        public TextView getHospitalNameText() {
            return this.hospitalNameText;
        }
        public TextView getTotalAmountText() {
            return this.totalAmountText;
        }
        public TextView getCoveredAmountText() {
            return this.coveredAmountText;
        }

        public TextView getDateText() {
            return this.dateText;
        }

        public TextView getTypeText() {
            return this.typeText;
        }

        public View getLineView() {
            return this.lineView;
        }
    }
}
