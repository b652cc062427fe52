/*
 * Displays a list of unpaid installments with a header, a back button and a "paid" checkbox, all
 * wired in initViews once onCreate has set the layout. The list is a vertical RecyclerView fed by
 * the inner InstallmentAdapter, which always reports three rows and fills each with the same fixed
 * label and amount. The top checkbox and every row checkbox share one styling rule: checked turns
 * the text purple and bold, and unchecked restores the tab text colour and normal weight. No
 * installment state is stored, so the checkboxes only change their own look.
 */
package com.dalnetix.fit.activity.policies;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;

public class UnpaidInstallmentsActivity extends AxaBaseController implements View.OnClickListener {

    private TextView headerTitle;
    private RecyclerView installmentList;
    private CheckBox paidCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpaid_installments);

        initViews();
    }

    /**
     * Views are looked up here, after setContentView, because findViewById only finds views in the
     * inflated layout; the header text comes from a string resource rather than the layout.
     */
    private void initViews() {
        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_unpaid_installments));

        installmentList = findViewById(R.id.recyclerview_installments);
        paidCheckBox = findViewById(R.id.checkbox_paid);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        installmentList.setLayoutManager(linearLayoutManager);

        InstallmentAdapter installmentAdapter = new InstallmentAdapter();
        installmentList.setAdapter(installmentAdapter);

        // For example, ticking the box resolves color_purple and builds a bold variant of the
        // checkbox's current typeface with Typeface.create, so the font family stays the same and
        // only the weight changes.
        paidCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                paidCheckBox.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        isChecked ? R.color.color_purple : R.color.color_tab_text));
                paidCheckBox.setTypeface(Typeface.create(paidCheckBox.getTypeface(), (isChecked ? Typeface.BOLD : Typeface.NORMAL)));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
        }
    }

    /**
     * Declared as an inner, non-static class so that it can call the activity's
     * getApplicationContext when it resolves colours.
     */
    public class InstallmentAdapter extends RecyclerView.Adapter<InstallmentAdapter.InstallmentViewHolder> {

        @Override
        public InstallmentAdapter.InstallmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false because the RecyclerView attaches row views itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_unpaid_installments, parent, false);
            return new InstallmentAdapter.InstallmentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InstallmentAdapter.InstallmentViewHolder holder, int position) {
            holder.installmentCount.setText("6. Taksit");
            holder.amountUnpaid.setText("530 TL");

            // A recycled holder keeps its checked state, so the listener is set before
            // setChecked(false). A row that was ticked is then reset through the listener to the
            // unchecked colour and normal weight, since setChecked fires the listener only when
            // the state actually changes.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    holder.checkBox.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            isChecked ? R.color.color_purple : R.color.color_tab_text));
                    holder.checkBox.setTypeface(Typeface.create(holder.checkBox.getTypeface(), (isChecked ? Typeface.BOLD : Typeface.NORMAL)));
                }
            });
            holder.checkBox.setChecked(false);
        }

        @Override
        public int getItemCount() {
            // Fixed count, so the list always shows exactly three rows.
            return 3;
        }

        /**
         * Looks up the three row views once per inflated row, so binding does not search the view
         * tree again.
         */
        public class InstallmentViewHolder extends RecyclerView.ViewHolder {

            private CheckBox checkBox;
            private TextView installmentCount;
            private TextView amountUnpaid;

            public InstallmentViewHolder(View itemView) {
                super(itemView);

                this.checkBox = itemView.findViewById(R.id.checkbox_unpaids);
                this.installmentCount = itemView.findViewById(R.id.tv_installment_count);
                this.amountUnpaid = itemView.findViewById(R.id.tv_amount_unpaid);
            }
        }
    }
}
