/*
 * Shows two installment lists, current payments and past periods, each filled by its own adapter
 * with fixed sample values and exactly three rows. onCreate sets the layout and calls setupViews,
 * which binds the header and both RecyclerViews and attaches the adapters; the back button closes
 * the screen. Both adapters inflate the same row layout and apply the same rules. The term text
 * shows only when it equals "Bu Dönem Taksidi", otherwise the credit card text shows. The paid
 * layout shows only when the status equals "ödendi", otherwise the pay layout shows, and the row
 * at the last position hides its dividing line.
 */
package com.dalnetix.fit.activity.policies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;

/**
 * Acts as its own click listener, which only the back button uses.
 */
public class InstallmentsActivity extends AxaBaseController implements View.OnClickListener {

    public TextView headerTitleText;
    public RecyclerView paymentsList;
    public RecyclerView pastPeriodsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installments);
        setupViews();
    }

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout.
     */
    public final void setupViews(){
        headerTitleText = findViewById(R.id.tv_header_title);
        headerTitleText.setText(getString(R.string.title_installments));
        paymentsList = findViewById(R.id.recyclerview_payments);
        pastPeriodsList = findViewById(R.id.recyclerview_past_periods);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        paymentsList.setLayoutManager(linearLayoutManager);
        PaymentsAdapter paymentsAdapter = new PaymentsAdapter();
        paymentsList.setAdapter(paymentsAdapter);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager already
        // attached to one RecyclerView cannot be attached to another.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        pastPeriodsList.setLayoutManager(linearLayoutManager1);
        PastPeriodsAdapter pastPeriodsAdapter = new PastPeriodsAdapter();
        pastPeriodsList.setAdapter(pastPeriodsAdapter);
    }


    /**
     * Only the back button is registered with this listener, so any other id falls through the
     * switch without effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                this.finish();
                break;
        }
    }

    //region PaymentsAdapter
    public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.PaymentViewHolder> {
        @NonNull
        @Override
        public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, since the RecyclerView adds the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_payment_plan, parent, false);
            return new PaymentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
            // Hardcoded placeholder data
            holder.getDateText().setText("01.01.2020");
            holder.getTermText().setText("Bu Dönem Taksidi");
            holder.getCountText().setText("6. Taksit");
            holder.getAmountText().setText("530 TL");
            holder.getStatusText().setText("ödenmedi");


            // The comparison is exact and case-sensitive, so any other term text switches the row
            // to the credit card text.
            if (holder.getTermText().getText().toString().equals("Bu Dönem Taksidi")) {
                holder.getTermText().setVisibility(View.VISIBLE);
                holder.getCreditCardText().setVisibility(View.GONE);
            } else {
                holder.getTermText().setVisibility(View.GONE);
                holder.getCreditCardText().setVisibility(View.VISIBLE);
            }

            // Any status other than exactly "ödendi", such as the "ödenmedi" set above, shows the
            // pay layout.
            if (holder.getStatusText().getText().toString().equals("ödendi")) {
                holder.getPaidLayout().setVisibility(View.VISIBLE);
                holder.getDoPayLayout().setVisibility(View.GONE);
            } else {
                holder.getPaidLayout().setVisibility(View.GONE);
                holder.getDoPayLayout().setVisibility(View.VISIBLE);
            }

            // With a count of 3, only the row at position 2 hides its line.
            if (position == getItemCount() - 1) {
                holder.getLineView().setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Fixed placeholder count
            return 3;
        }

        /**
         * Holds the views of one listitem_payment_plan row, looked up once per inflated row.
         */
        public class PaymentViewHolder extends RecyclerView.ViewHolder {

            public TextView dateText;
            public TextView termText;
            public TextView countText;
            public TextView amountText;
            public TextView statusText;
            public TextView creditCardText;
            public View lineView;
            public LinearLayout doPayLayout;
            public LinearLayout paidLayout;

            /**
             * Looks up each view by id in the inflated row; an id missing from the layout leaves
             * its field null, and the getters below return it as is.
             */
            public PaymentViewHolder(@NonNull View itemView) {
                super(itemView);
                dateText = itemView.findViewById(R.id.tv_payment_date);
                termText = itemView.findViewById(R.id.tv_term_installment);
                countText = itemView.findViewById(R.id.tv_installment_count);
                amountText = itemView.findViewById(R.id.tv_amount);
                statusText = itemView.findViewById(R.id.tv_payment_status);
                termText = itemView.findViewById(R.id.tv_term_installment);
                creditCardText = itemView.findViewById(R.id.tv_credit_card);
                lineView = itemView.findViewById(R.id.view_line_payment);
                doPayLayout = itemView.findViewById(R.id.ll_do_pay);
                paidLayout = itemView.findViewById(R.id.ll_paid);
            }

            public TextView getDateText() {
                return dateText;
            }

            public TextView getTermText() {
                return termText;
            }

            public TextView getCountText() {
                return countText;
            }

            public TextView getAmountText() {
                return amountText;
            }

            public TextView getStatusText() {
                return statusText;
            }

            public TextView getCreditCardText() {
                return creditCardText;
            }

            public LinearLayout getPaidLayout() {
                return paidLayout;
            }

            public LinearLayout getDoPayLayout() {
                return doPayLayout;
            }

            public View getLineView() {
                return lineView;
            }
        }
    }
    //endregion

    //region PastPeriodsAdapter
    public class PastPeriodsAdapter extends RecyclerView.Adapter<PastPeriodsAdapter.PastPeriodViewHolder> {

        @NonNull
        @Override
        public PastPeriodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the same row layout as PaymentsAdapter, so both holders can look up the
            // same ids.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_payment_plan, parent, false);
            return new PastPeriodViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PastPeriodViewHolder holder, int position) {
            // Hardcoded placeholder data
            holder.getDateText().setText("01.01.2020");
            holder.getTermText().setText("deneme");
            holder.getCountText().setText("6. Taksit");
            holder.getAmountText().setText("530 TL");
            holder.getStatusText().setText("ödendi");


            if (holder.getTermText().getText().toString().equals("Bu Dönem Taksidi")) {
                holder.getTermText().setVisibility(View.VISIBLE);
                holder.getCreditCardText().setVisibility(View.GONE);
            } else {
                holder.getTermText().setVisibility(View.GONE);
                holder.getCreditCardText().setVisibility(View.VISIBLE);
            }

            if (holder.getStatusText().getText().toString().equals("ödendi")) {
                holder.getPaidLayout().setVisibility(View.VISIBLE);
                holder.getDoPayLayout().setVisibility(View.GONE);
            } else {
                holder.getPaidLayout().setVisibility(View.GONE);
                holder.getDoPayLayout().setVisibility(View.VISIBLE);
            }

            // As in the payments list, only the row at position 2 of 3 hides its line.
            if (position == getItemCount() - 1) {
                holder.getLineView().setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Fixed placeholder count
            return 3;
        }

        /**
         * Looks up the same views as PaymentViewHolder in the same row layout.
         */
        public class PastPeriodViewHolder extends RecyclerView.ViewHolder {

            public TextView dateText;
            public TextView termText;
            public TextView creditCardText;
            public TextView countText;
            public TextView amountText;
            public TextView statusText;
            public View lineView;
            public LinearLayout doPayLayout;
            public LinearLayout paidLayout;

            /**
             * Each lookup must match an id in listitem_payment_plan, or the field stays null.
             */
            public PastPeriodViewHolder(@NonNull View itemView) {
                super(itemView);
                dateText = itemView.findViewById(R.id.tv_payment_date);
                termText = itemView.findViewById(R.id.tv_term_installment);
                creditCardText = itemView.findViewById(R.id.tv_credit_card);
                countText = itemView.findViewById(R.id.tv_installment_count);
                amountText = itemView.findViewById(R.id.tv_amount);
                statusText = itemView.findViewById(R.id.tv_payment_status);
                lineView = itemView.findViewById(R.id.view_line_payment);
                doPayLayout = itemView.findViewById(R.id.ll_do_pay);
                paidLayout = itemView.findViewById(R.id.ll_paid);
            }

            public View getLineView() {
                return lineView;
            }

            public TextView getDateText() {
                return dateText;
            }

            public TextView getTermText() {
                return termText;
            }

            public TextView getCountText() {
                return countText;
            }

            public TextView getAmountText() {
                return amountText;
            }

            public TextView getStatusText() {
                return statusText;
            }

            public TextView getCreditCardText() {
                return creditCardText;
            }

            public LinearLayout getPaidLayout() {
                return paidLayout;
            }

            public LinearLayout getDoPayLayout() {
                return doPayLayout;
            }
        }
    }
    //endregion
}
