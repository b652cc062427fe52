/*
 * Lists training targets fetched from the service and lets the user pick one for the plan being
 * built. onCreate shows progress and requests the list. The success callback stores it in
 * targetList and attaches an adapter over it. Tapping a row writes that target into the
 * PlanYourDayModel held by AppState and opens TrainingTypeActivity. Back simply finishes the
 * screen.
 */
package com.dalnetix.fit.activity.feelgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import net.rentarex.state.ClickTracker;

import java.util.List;

public class TrainingTargetActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    private RecyclerView targetRecycler;
    /**
     * Set only by a successful reply. The row tap indexes into it by position, and rows exist only
     * after setupAdapter has run with this list.
     */
    private List<GetTrainingTargetListResponse.TrainingTargetItem> targetList;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_target);

        initViews();

        // Both service callbacks call hideProgress, so the indicator clears on success and on
        // failure.
        showProgress();
        ServiceFactory serviceFactory = new ServiceFactory(this);
        serviceFactory.getTrainingTargetList();
    }

    //region View Helper
    private void initViews() {

        TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_exercise_plan));

        targetRecycler = (RecyclerView) findViewById(R.id.recyclerview_training_level);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        targetRecycler.setLayoutManager(mLayoutManager);

        // The position reported by RecyclerItemClickListener is used directly as the index into
        // targetList.
        targetRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanTarget, JourneyType.FeelGoodTrainingPlanExercise);

                // Writes into the model AppState already holds instead of a new one, so the level
                // chosen in the earlier step stays.
                app.navigation.AppState.getInstance().getPlanYourDay().setTargetItem(targetList.get(position));
                Intent intent = new Intent(TrainingTargetActivity.this, TrainingTypeActivity.class);
                startActivity(intent);
            }
        }));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    /**
     * A new adapter is created for each successful reply, wrapping that reply's list.
     */
    private void setupAdapter() {

        TargetListAdapter targetAdapter = new TargetListAdapter(targetList);
        targetRecycler.setAdapter(targetAdapter);
    }
    //endregion

    //region User Interaction Event's

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            if (view.getId() == R.id.iv_btn_back) {
                finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    //endregion

    //region Service Handling

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType type) {

        hideProgress();

        // A null reply shows the crash alert, and no list is shown.
        if (response == null) {
            showCrashAlert();
        } else if (type == ServiceType.GetTrainingTargetList) {
            GetTrainingTargetListResponse targetListResponse = (GetTrainingTargetListResponse) response;
            if (targetListResponse.isSuccessful) {
                targetList = targetListResponse.trainingTargetList;
                setupAdapter();
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse errorResponse, ServiceType type) {

        hideProgress();

        if (errorResponse != null) {
            showExceptionAlert(errorResponse);
        } else {
            showCrashAlert();
        }
    }

    //endregion

    //region Helper Classes
    class TargetListAdapter extends RecyclerView.Adapter<TargetListAdapter.TargetViewHolder> {

        /**
         * References the list it was given, so items and targetList are the same list.
         */
        private List<com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse.TrainingTargetItem> items;

        TargetListAdapter(List<GetTrainingTargetListResponse.TrainingTargetItem> items) {
            this.items = items;
        }

        @Override
        public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_training_target, parent, false);
            return new TargetViewHolder(listView);
        }

        @Override
        public void onBindViewHolder(TargetViewHolder holder, int position) {

            GetTrainingTargetListResponse.TrainingTargetItem item = items.get(position);

            holder.titleText.setText(item.name);
            holder.detailText.setText(item.trainingTypeNameConcat);

            // The icon is picked by target id, and ids 1 to 6 do not map in numeric order: id 2
            // gets guc_2_3 and id 4 gets guc_2_2. Any other id sets no image here, so the view
            // keeps whatever it showed before.
            switch (item.id) {
                case 1:
                    holder.iconView.setImageResource(R.drawable.guc_2_1);
                    break;
                case 2:
                    holder.iconView.setImageResource(R.drawable.guc_2_3);
                    break;
                case 3:
                    holder.iconView.setImageResource(R.drawable.guc_2_4);
                    break;
                case 4:
                    holder.iconView.setImageResource(R.drawable.guc_2_2);
                    break;
                case 5:
                    holder.iconView.setImageResource(R.drawable.guc_2_5);
                    break;
                case 6:
                    holder.iconView.setImageResource(R.drawable.guc_2_6);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // Counts the list passed in at construction.
            return items.size();
        }

        public class TargetViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            TextView detailText;
            ImageView iconView;

            TargetViewHolder(View itemView) {

                // Views are looked up once per holder and reused each time onBindViewHolder
                // rebinds it.
                super(itemView);

                titleText = (TextView) itemView.findViewById(R.id.tv_training_header);
                detailText = (TextView) itemView.findViewById(R.id.tv_training_detail);
                iconView = (ImageView) itemView.findViewById(R.id.iv_target);
            }
        }
    }
    //endregion
}
