/*
 * Lets the user choose a training level for a training plan. onCreate builds the views, shows the
 * progress indicator and requests the level list. The success callback stores a successful
 * GetTrainingLevelList response and attaches TrainingLevelAdapter, which shows each level's value
 * and short name, plus a level image for two codes. Tapping a row records that level in the
 * PlanYourDay object of the shared AppState and opens TrainingTargetActivity without extras, so
 * the choice reaches the next screen only through that shared state.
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
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingLevelListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingLevelListResponse.TrainingLevelItem;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import app.navigation.AppState;

import net.rentarex.state.ClickTracker;

import java.util.List;

/**
 * Antrenman planında seviyenin seçildiği ekrandır.
 */
public class TrainingLevelActivity extends AxaBaseController implements
        View.OnClickListener, ServiceBase.ServiceDelegate {
    /**
     * Apidan dönen liste recyclerview'a beslenir.
     */
    public List<TrainingLevelItem> trainingLevelList;

    /**
     * Seviyeleri listeleyen recyclerview
     */
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training_level);

        setupViews();

        // Both service callbacks hide this progress indicator first thing, whether the request
        // succeeded or failed.
        showProgress();
        new ServiceFactory(this).getTrainingLevelList();

    }

    /**
     * Başlık, recyclerview ve geri butonu bu alanda hazırlanır.
     */
    public final void setupViews() {
        ((TextView) findViewById(R.id.tv_header_title))
                .setText(getString(R.string.title_exercise_plan));

        //Recyclerview'e layout manager ve item tıklama eventi burada verilir.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_training_level);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // trainingLevelList is read at tap time. The success callback fills it and attaches the
        // adapter in the same place, so rows exist only once it is set.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanLevel,
                                JourneyType.FeelGoodTrainingPlanTarget);
                        // The selected level is stored in shared state before the next screen
                        // starts, because the intent below carries no data.
                        AppState.getInstance().getPlanYourDay()
                                .setLevelItem(trainingLevelList.get(position));
                        Intent intent = new Intent(TrainingLevelActivity.this,
                                TrainingTargetActivity.class);
                        startActivity(intent);
                    }
                }));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    /**
     * Servisten dönen liste ile adapter oluşturulup recyclerview'e verilir.
     */
    public final void setupAdapter() {
        // This adapter keeps its own reference to the list passed in, so a later reassignment of
        // the trainingLevelList field does not change what it shows.
        TrainingLevelAdapter trainingLevelAdapter = new TrainingLevelAdapter(
                trainingLevelList);
        recyclerView.setAdapter(trainingLevelAdapter);
    }

    @Override
    public void onClick(View v) {
        // Tıklama izleme başlangıcı ve bitişi
        ClickTracker.onClickEnter(v);
        try {
            int i = v.getId();
            // The back button is the only view registered with this listener. finish returns to
            // the previous screen, and the finally block still runs the exit tracking.
            if (i == R.id.iv_btn_back) {
                finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object resultObject, ServiceType serviceType) {
        // A null result is shown as a crash alert. Other service types and unsuccessful responses
        // leave the list empty without any alert.
        hideProgress();
        if (resultObject == null) {
            showCrashAlert();
        } else {
            if (serviceType == ServiceType.GetTrainingLevelList) {
                GetTrainingLevelListResponse response = (GetTrainingLevelListResponse) resultObject;
                if (response.isSuccessful) {
                    trainingLevelList = response.trainingLevelList;
                    setupAdapter();
                }
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exception,
                    ServiceType serviceType) {
        hideProgress();
        // Every failure shows an alert here: a null exception falls back to the crash alert.
        if (exception != null) {
            showExceptionAlert(exception);
        } else {
            showCrashAlert();
        }
    }

    /**
     * RecyclerView'ın adpater'ı burada tanımlanır. İçerik viewlarının her biri burada doldurulur,
     * RecyclerView'de kullanılan ViewHolder ile ekrana basılır.
     */
    public class TrainingLevelAdapter
            extends RecyclerView.Adapter<TrainingLevelAdapter.TrainingLevelViewHolder> {
        public class TrainingLevelViewHolder extends RecyclerView.ViewHolder {

            public TextView detailView;
            public TextView headerView;
            public ImageView levelImageView;

            public TrainingLevelViewHolder(View itemView) {
                super(itemView);
                headerView = (TextView) itemView.findViewById(R.id.tv_training_header);
                detailView = (TextView) itemView.findViewById(R.id.tv_training_detail);
                levelImageView = (ImageView) itemView.findViewById(R.id.iv_level);
            }

        }

        public List<TrainingLevelItem> levelItems;

        public TrainingLevelAdapter(List<TrainingLevelItem> allItems) {
            levelItems = allItems;
        }

        @Override
        public TrainingLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_training_level, parent, false);
            TrainingLevelViewHolder vh = new TrainingLevelViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(TrainingLevelViewHolder holder, int position) {
            TrainingLevelItem item = levelItems.get(position);

            holder.detailView.setText(item.shortName);
            holder.headerView.setText(item.value);

            // code must be non-null. Code item2 selects level_2 and item3 selects level_3; any
            // other code leaves the image view unchanged.
            if (item.code.equals("item2")) {
                holder.levelImageView.setImageResource(R.drawable.level_2);
            } else if (item.code.equals("item3")) {
                holder.levelImageView.setImageResource(R.drawable.level_3);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor, which setupAdapter takes from a successful
            // response.
            return levelItems.size();
        }

    }

}
