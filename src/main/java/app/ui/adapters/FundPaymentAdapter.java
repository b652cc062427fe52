/*
 * Binds fund payment records to rows. Each row shows a short date with the capitalised instrument
 * name, the month and year, the payment type, and the whole-number amount with its unit id. A
 * receipt icon appears only when receipts are enabled and the item carries a receipt id. Tapping
 * the icon hands that id to the Context, which must implement ReceiptListener.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPaymentsResponse;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

import java.util.Date;
import java.util.List;

public class FundPaymentAdapter extends RecyclerView.Adapter<FundPaymentAdapter.FundPaymentViewHolder> {
    public Context context;
    public List<FundPaymentsResponse.FundPaymentItem> payments;
    /**
     * Set once at construction; when false, no row shows a receipt icon.
     */
    public boolean receiptsEnabled;

    public FundPaymentAdapter(Context context, boolean receiptsEnabled, List<FundPaymentsResponse.FundPaymentItem> data) {

        this.context = context;
        this.receiptsEnabled = receiptsEnabled;
        this.payments = data;
    }

    @Override
    public void onBindViewHolder(final FundPaymentViewHolder holder, int position) {

        final FundPaymentsResponse.FundPaymentItem payment = payments.get(position);
        
        // formitemS_ID_RCPT must be non-null because equals is called on it; an empty id hides the
        // icon.
        if(!payment.formitemS_ID_RCPT.equals("") && receiptsEnabled) {
            holder.receiptIcon.setVisibility(ImageView.VISIBLE);
            holder.receiptIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClickTracker.onClickEnter(view);
                    try {
                        ((ReceiptListener) context).onReceiptClicked(payment.formitemS_ID_RCPT);
                    } finally {
                        // onClickExit runs in finally, so tracking is closed even if the listener
                        // throws.
                        ClickTracker.onClickExit();
                    }
                }
            });
        }
        else{
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // they have a receipt.
            holder.receiptIcon.setVisibility(ImageView.INVISIBLE);
        }

        // With an empty date, both date views are cleared and the instrument name is not read.
        if (!Helper.isEmptyString(payment.paymentdate)) {
            Date paymentDate = DateHelper.getDate(payment.paymentdate);
            String monthDate = DateHelper.getDateAsShortString(paymentDate);
            // The name is lowercased and only its first letter is raised, so CREDIT CARD becomes
            // Credit card; an empty name makes substring throw, so it needs at least one character
            // whenever a date is present.
            String lowerCaseInstrumentName = payment.instrumentS_NAME.toLowerCase();
            String firstCharacterUpper = lowerCaseInstrumentName.substring(0, 1).toUpperCase()+
                    lowerCaseInstrumentName.substring(1);
            String paymentInfo = monthDate +"  "+ firstCharacterUpper;
            holder.paymentDate.setText(paymentInfo);
            holder.paymentMonth.setText(DateHelper.getLongMonthWithYear(paymentDate));
        } else {

            holder.paymentDate.setText("");
            holder.paymentMonth.setText("");
        }
        // The type gets a trailing separator, so Premium shows as "Premium : ".
        holder.typeName.setText(String.format("%s : ", payment.paymenttype));

        // The int cast drops the fraction, so 150.75 shows as 150 followed by the unit id.
        holder.amount.setText(String.format("%s %s", (int) payment.amount, payment.unitS_ID));
    }

    @Override
    public FundPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listitem_fund_payments, parent, false);

        return new FundPaymentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public class FundPaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView paymentMonth, paymentDate, typeName, amount;
        public ImageView receiptIcon;

        public FundPaymentViewHolder(View itemView) {
            super(itemView);
            this.paymentDate = itemView.findViewById(R.id.tv_payment_date);
            this.paymentMonth = itemView.findViewById(R.id.tv_payment_month);
            this.typeName = itemView.findViewById(R.id.tv_typeName);
            this.amount = itemView.findViewById(R.id.tv_amount);
            this.receiptIcon = itemView.findViewById(R.id.iv_receipt);
        }

    }

    public interface ReceiptListener {
        void onReceiptClicked(String receiptId);
    }
}
