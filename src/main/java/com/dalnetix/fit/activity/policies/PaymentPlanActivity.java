/*
 * Lists payment-plan installments in a vertical RecyclerView under a titled header. PaymentAdapter
 * reports four rows and binds each with the same fixed date, term, installment, amount and status
 * text. It then chooses which parts of each row to show by comparing that text. Only the back
 * button's click finishes the screen.
 */
package com.dalnetix.fit.activity.policies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import net.rentarex.state.ClickTracker;

public class PaymentPlanActivity extends AxaBaseController implements View.OnClickListener {
    public TextView headerTitle;
    public RecyclerView paymentsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_plan);
        initViews();
    }

    /**
     * Sets the title, registers the clicks and attaches the adapter, and needs the layout set in
     * onCreate first.
     */
    public final void initViews() {
        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_payment_plan));
        paymentsList = findViewById(R.id.recyclerview_payments);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.tv_payment_detail).setOnClickListener(this);

        // A vertical list that is not reversed, so position 0 is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager
            .VERTICAL, false);
        paymentsList.setLayoutManager(layoutManager);
        PaymentAdapter adapter = new PaymentAdapter();
        paymentsList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit are paired in try/finally, so exit runs even if a case throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }


    /**
     * An inner class, so rows can use the activity's resources.
     */
    public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

        public PaymentAdapter() {
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at four and does not depend on any data.
            return 4;
        }

        @Override
        public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The parent supplies layout params, and attachToRoot is false because the
            // RecyclerView adds the row itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_payment_plan,
                viewGroup, false);

            return new PaymentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PaymentViewHolder paymentViewHolder, int i) {
            // Every position receives the same values, so all four rows look alike.
            paymentViewHolder.dateView.setText("01.01.2020");
            paymentViewHolder.termView.setText("deneme");
            paymentViewHolder.installmentCountView.setText(6 + ". Taksit");
            paymentViewHolder.amountView.setText(530 + " TL");
            paymentViewHolder.statusView.setText("ödendi");

            // Trace: "deneme" is not "Bu Dönem Taksidi", so each row hides the term text and shows
            // the card text.
            if (paymentViewHolder.termView.getText().toString().equals("Bu Dönem Taksidi")) {
                paymentViewHolder.termView.setVisibility(View.VISIBLE);
                paymentViewHolder.cardView.setVisibility(View.GONE);
            } else {
                paymentViewHolder.termView.setVisibility(View.GONE);
                paymentViewHolder.cardView.setVisibility(View.VISIBLE);
            }

            // Trace: the status "ödendi" matches, so each row shows the paid layout and hides the
            // pay action.
            if (paymentViewHolder.statusView.getText().toString().equals("ödendi")) {
                paymentViewHolder.paidLayout.setVisibility(View.VISIBLE);
                paymentViewHolder.doPayLayout.setVisibility(View.GONE);
            } else {
                paymentViewHolder.paidLayout.setVisibility(View.GONE);
                paymentViewHolder.doPayLayout.setVisibility(View.VISIBLE);
            }

            // The last item has no separator line below it.
            if (i == getItemCount() - 1)
                paymentViewHolder.lineView.setVisibility(View.GONE);
        }

        /**
         * Looks up the row's views once per inflated row, so binding does no view searches.
         */
        public class PaymentViewHolder extends RecyclerView.ViewHolder {

            public TextView dateView,
                termView,
                installmentCountView,
                amountView,
                statusView,
                cardView;

            public View lineView;

            public LinearLayout paidLayout, doPayLayout;

            public PaymentViewHolder(View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.tv_payment_date);
                termView = itemView.findViewById(R.id.tv_term_installment);
                cardView = itemView.findViewById(R.id.tv_credit_card);
                installmentCountView = itemView.findViewById(R.id.tv_installment_count);
                amountView = itemView.findViewById(R.id.tv_amount);
                statusView = itemView.findViewById(R.id.tv_payment_status);
                lineView = itemView.findViewById(R.id.view_line_payment);

                doPayLayout = itemView.findViewById(R.id.ll_do_pay);
                paidLayout = itemView.findViewById(R.id.ll_paid);
            }
        }
    }
}
