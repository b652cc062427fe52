/*
 * Binds saving operation records to rows showing the date, the month and year, the type name, and
 * a gross amount with its currency. The paid label and the amount appear only for a positive gross
 * amount. Otherwise the label is hidden and the amount is cleared, so a reused row shows no stale
 * amount.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetSavingOperationsResponse;
import com.dalnetix.fit.Utility.DateHelper;

import java.util.Date;
import java.util.List;

public class SavingOperationAdapter extends RecyclerView.Adapter<SavingOperationAdapter.PaymentViewHolder> {

    public List<GetSavingOperationsResponse.SavingOperation> operations;

    /**
     * The list is held by reference, so any later change to it must be followed by a notify call
     * on the adapter.
     */
    public SavingOperationAdapter(List<GetSavingOperationsResponse.SavingOperation> data) {

        this.operations = data;
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {

        final GetSavingOperationsResponse.SavingOperation operation = operations.get(position);

        // With a null value date the date and month views are cleared.
        if(operation.valueDate != null) {
            // DateHelper.getDate parses the value date, and that one Date feeds both the short
            // date text and the month-with-year text.
            Date payment = DateHelper.getDate(operation.valueDate);
            holder.getDateText().setText(DateHelper.getDateAsShortString(payment));
            holder.getMonthText().setText(DateHelper.getLongMonthWithYear(payment));
        }
        else {
            holder.getDateText().setText("");
            holder.getMonthText().setText("");
        }

        holder.getTypeNameText().setText(operation.typeName);

        // A zero, negative or missing gross amount hides the paid label. The value is printed
        // through %s with no rounding, followed by one space and the currency code.
        if(operation.grossAmount != null && operation.grossAmount.value > 0) {
            holder.getPaidText().setVisibility(View.VISIBLE);
            holder.getGrossAmountText().setText(String.format("%s %s", operation.grossAmount.value, operation.grossAmount.currencyCode));
        }
        else {
            // GONE frees the label's space in rows without an amount.
            holder.getPaidText().setVisibility(View.GONE);
            holder.getGrossAmountText().setText("");
        }
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listitem_payments, parent, false);

        return new PaymentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return operations.size();
    }

    /**
     * Caches the five text views of the payment row layout, so binding does not look them up
     * again.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView paidText;
        public TextView typeNameText;
        public TextView dateText;
        public TextView monthText;
        public TextView grossAmountText;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            this.paidText = itemView.findViewById(R.id.tv_paid);
            this.typeNameText = itemView.findViewById(R.id.tv_typeName);
            this.dateText = itemView.findViewById(R.id.tv_payment_date);
            this.monthText = itemView.findViewById(R.id.tv_payment_month);
            this.grossAmountText = itemView.findViewById(R.id.tv_gross_amount);
        }

        public TextView getDateText() {
            return this.dateText;
        }
        public TextView getMonthText() {
            return this.monthText;
        }
        public TextView getTypeNameText() {
            return this.typeNameText;
        }
        public TextView getPaidText() {
            return this.paidText;
        }
        public TextView getGrossAmountText() {
            return this.grossAmountText;
        }

    }
}
