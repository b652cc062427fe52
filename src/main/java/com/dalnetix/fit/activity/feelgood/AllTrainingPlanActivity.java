/*
 * Shows the user's active training plan and a list of their scheduled training videos, grouped by
 * day. onCreate binds the views, shows progress and starts two independent service requests. Both
 * replies return through onServiceCompleteSuccessfully, where the ServiceType picks the branch:
 * GetTraining fills the summary labels and caches the plan fields, and GetMyTrainingVideoList
 * flattens the video lists and sets the adapter. The edit icon copies the cached plan fields into
 * the shared PlanYourDayModel from AppState, then opens TrainingSaveActivity. Tapping a row opens
 * TrainingDetailActivity with that row's video item.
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

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingLevelListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.TrainingDetailItem;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetMyTrainingVideoListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.PlanYourDayModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class AllTrainingPlanActivity extends AxaBaseController implements View.OnClickListener,ServiceBase.ServiceDelegate {


    public RecyclerView m_recyclerView;
    /**
     * Stays null until a successful GetMyTrainingVideoList reply builds it, so the list shows no
     * rows before then.
     */
    public TrainingVideoAdapter m_adapter;
    public TextView m_txt_trainingLevel;
    public TextView m_txt_trainingTarget;
    public TextView m_txt_trainingType;
    public TextView m_txt_trainingFreq;
    public TextView m_txt_startDate;
    public TextView m_txt_programDuration;
    /**
     * Fields 50–55 are set only by setTrainingResponse and read by processTrainingSelections;
     * until a valid GetTraining reply arrives they hold Java defaults (0 or null).
     */
    public int m_trainingTypeId;
    public String m_trainingTypeName;
    public String m_startDate;
    public GetTrainingTargetListResponse.TrainingTargetItem m_trainingTargetItem;
    public GetTrainingLevelListResponse.TrainingLevelItem m_trainingLevelItem;
    public List<TrainingDetailItem> m_trainingDetailItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_training_plan);
        initViews();
        // The two requests run asynchronously, and each reply calls hideProgress, so the indicator
        // disappears after whichever reply arrives first.
        showProgress();
        request_trainingPlan();
        request_myTrainingVideoList();
    }

    /**
     * Eğitim planı almak için
     */
    public final void request_trainingPlan(){
        // The activity is passed in and implements ServiceBase.ServiceDelegate; the reply is
        // handled in onServiceCompleteSuccessfully under ServiceType.GetTraining.
        ServiceFactory factory = new ServiceFactory(this);
        factory.getTraining(new GetTrainingListRequest(true));
    }

    /**
     * Eğitim videolarını göstermek için bir adet recylerView ekleniyor
     */
    public final void initViews(){
        TextView headerTitle = (TextView)findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_exercise_plan));

        m_txt_trainingLevel = (TextView) findViewById(R.id.txt_training_level);
        m_txt_trainingTarget = (TextView) findViewById(R.id.txt_training_target);
        m_txt_trainingType = (TextView) findViewById(R.id.txt_training_type);
        m_txt_trainingFreq = (TextView) findViewById(R.id.txt_training_freq);
        m_txt_startDate = (TextView) findViewById(R.id.txt_training_start_date);
        m_txt_programDuration = (TextView) findViewById(R.id.txt_training_program_duration);

        findViewById(R.id.iv_btn_back)
                .setOnClickListener(this);
        findViewById(R.id.iv_edit_training)
                .setOnClickListener(this);

        m_recyclerView = (RecyclerView) findViewById(R.id.recyclerview_training_program);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL,false);
        m_recyclerView.setLayoutManager(linearLayoutManager);
        // A touch listener on the whole RecyclerView handles row taps, and position indexes the
        // adapter's flattened list in the order shown.
        m_recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Helper.callJourneyService(JourneyType.FeelGoodViewTrainingCalendar, JourneyType.FeelGoodWorkoutPlanDetail);
                Intent intent = new Intent(getApplicationContext(), TrainingDetailActivity.class);
                // Putting an object extra requires the item type to be Serializable or Parcelable.
                intent.putExtra("mytraining",m_adapter.getItem(position));
                // The key is spelled "myTraningVideo" and must match, character for character, the
                // key the receiving screen reads.
                intent.putExtra("myTraningVideo",true);
                startActivity(intent);
            }
        }));
    }

    /**
     * Aktif olan antreman planının bilgileri ekrana yazılır
     * @param trainingResponse Aktif olan antreman planı
     */
    public final void setTrainingResponse(GetTrainingResponse trainingResponse){
        m_trainingDetailItems = trainingResponse.trainingDetailItemList;
        // TrainingTargetItem is an inner class, so a throwaway outer GetTrainingTargetListResponse
        // is built with (null, false, null) only to construct it from the flat response fields.
        m_trainingTargetItem = new GetTrainingTargetListResponse(null,false,null).new TrainingTargetItem(trainingResponse.trainingTargetId,trainingResponse.trainingTargetName,trainingResponse.trainingTargetTimeAtWeek,trainingResponse.trainingTargetTimeAtDay,trainingResponse.trainingTargetDayRange,"");
        // Same approach for the level item; only levelCode and levelName come from the response,
        // and the other arguments are fixed placeholders (0, "", false, 0f).
        m_trainingLevelItem = new GetTrainingLevelListResponse(null,false,null).new TrainingLevelItem(0,"",trainingResponse.levelCode,trainingResponse.levelName,"",0,false,0f);
        m_startDate = DateHelper.getDateAsJson(DateHelper.getDate(trainingResponse.startDate));
        m_trainingTypeId = trainingResponse.trainingTypeId;
        m_trainingTypeName = trainingResponse.trainingTypeName;

        m_txt_trainingLevel.setText(trainingResponse.levelName);
        m_txt_trainingTarget.setText(trainingResponse.trainingTargetName);
        m_txt_trainingType.setText(m_trainingTypeName);
        // The format string takes two arguments: sessions per week, then sessions per day.
        m_txt_trainingFreq.setText(getString(R.string.msg_training_freq,trainingResponse.trainingTargetTimeAtWeek,trainingResponse.trainingTargetTimeAtDay));
        m_txt_startDate.setText(DateHelper.GetAxaDateFormat(DateHelper.getDate(trainingResponse.startDate)));
        // The duration label is a fixed text and is not taken from the response.
        m_txt_programDuration.setText("1 Ay");

        // The analytics properties go in a fixed order: level value, target name, training type
        // name.
        ArrayList<String> prop = new ArrayList<String>();
        prop.add(m_trainingLevelItem.value);
        prop.add(m_trainingTargetItem.name);
        prop.add(m_trainingTypeName);
        Helper.sendInsiderLogGeneral(false,"egzersiz_ekle","level",prop);
    }

    /**
     * Eğitim seçimini yapmak ve eğitimi güncellemek için TrainingSaveActivity e geçiş yapılmakta
     */
    public final void processTrainingSelections(){
        // This is the model held by the AppState singleton; every field is written before
        // startActivity, so it is complete when the next screen starts.
        PlanYourDayModel planYourDayModel = AppState.getInstance().getPlanYourDay();
        planYourDayModel.setTrainingTypeId(m_trainingTypeId);
        planYourDayModel.setLevelItem(m_trainingLevelItem);
        planYourDayModel.setTargetItem(m_trainingTargetItem);
        planYourDayModel.setTrainingTypeName(m_trainingTypeName);
        planYourDayModel.setReminderList(m_trainingDetailItems);
        planYourDayModel.setStartDate(m_startDate);

        Helper.callJourneyService(JourneyType.FeelGoodTrainingPlan, JourneyType.FeelGoodTrainingPlanEdit);
        Intent intent = new Intent(getApplicationContext(), TrainingSaveActivity.class);
        // Both flags are sent as true, so the save screen opens in edit mode for an existing plan.
        intent.putExtra("editTraining",true);
        intent.putExtra("isSaveTraining",true);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit are paired through finally, so onClickExit runs even if a handler throws.
        ClickTracker.onClickEnter(view);
        try {
            // Any view id other than the back and edit icons is ignored.
            switch (view.getId()){
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.iv_edit_training:
                    processTrainingSelections();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }

    }

    @Override
    public void onServiceCompleteSuccessfully(Object object, ServiceType serviceType) {
        hideProgress();
        // A null payload from either request is treated as a crash, before the ServiceType is even
        // checked.
        if (object == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetTraining) {
            final GetTrainingResponse trainingResponse = (GetTrainingResponse)object;
            // An unsuccessful reply or a non-positive id returns silently, with no alert; the
            // labels keep their layout defaults and the cached fields stay unset.
            if (!trainingResponse.isSuccessful || trainingResponse.id <= 0)
                return;
            setTrainingResponse(trainingResponse);
        }else if(serviceType == ServiceType.GetMyTrainingVideoList){
            GetMyTrainingVideoListResponse response = (GetMyTrainingVideoListResponse)object;
            if(response.isSuccessful){
                List<GetMyTrainingVideoListResponse.MyTrainingVideoItem> myTrainingVideoList = new ArrayList<GetMyTrainingVideoListResponse.MyTrainingVideoItem>();
                // The response holds a list of lists; the nested lists are concatenated in order
                // into one flat list for the adapter.
                for(List<GetMyTrainingVideoListResponse.MyTrainingVideoItem> training : response.myTrainingVideoList){
                    myTrainingVideoList.addAll(training);
                }
                // Marks only the first item of each run of equal detailDay values as a day header,
                // e.g. days [1,1,3,3,3] give showDayName [true,false,true,false,false]. Starting
                // at 0 means the first item gets a header unless its own detailDay is 0. Only the
                // previous item is compared, so a day that reappears later, out of sequence, gets
                // a header again.
                int detailDay = 0;
                for(GetMyTrainingVideoListResponse.MyTrainingVideoItem training : myTrainingVideoList){
                    // Cleared first so that the comparison alone decides the flag.
                    training.showDayName = false;
                    if(training.detailDay != detailDay){
                        training.showDayName = true;
                    }
                    detailDay = training.detailDay;
                }
                // Each successful reply replaces the whole adapter rather than updating the
                // existing one.
                m_adapter = new TrainingVideoAdapter(myTrainingVideoList);
                m_recyclerView.setAdapter(m_adapter);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        // A failure of either request hides progress and shows the same crash alert.
        hideProgress();
        showCrashAlert();
    }

    /**
     * An inner, non-static class, so binding can use the activity's imageLoader and getString.
     */
    public class TrainingVideoAdapter extends RecyclerView.Adapter<TrainingVideoAdapter.VideoViewHolder> {

        /**
         * The list passed in is kept as is, and getItem, onBindViewHolder and getItemCount all
         * read from it.
         */
        public List<GetMyTrainingVideoListResponse.MyTrainingVideoItem> items;

        public TrainingVideoAdapter(List<GetMyTrainingVideoListResponse.MyTrainingVideoItem> items) {
            this.items = items;
        }

        public GetMyTrainingVideoListResponse.MyTrainingVideoItem getItem(int position){
            // There is no bounds check; an invalid position throws IndexOutOfBoundsException from
            // List.get.
            return items.get(position);
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            GetMyTrainingVideoListResponse.MyTrainingVideoItem item = items.get(position);
            VideoViewHolder.getBackgroundView(holder).setImageUrl(item.imageUrl,imageLoader);
            VideoViewHolder.getHourView(holder).setText(item.detailTime);
            VideoViewHolder.getNameView(holder).setText(item.title);
            // For example, target "Core", level "Easy" and duration "15" give "Core - Easy" on the
            // first line, then "15" followed by the title_dk string.
            String durationText = String.format("%s - %s\n%s %s",item.trainingTargetName,item.levelName,item.videoDuration,getString(R.string.title_dk));
            VideoViewHolder.getDurationView(holder).setText(durationText);

            if(item.showDayName){
                VideoViewHolder.getDayView(holder).setText(DateHelper.GetMyTrainingDay(item.detailDay));
            }else {
                // The else branch is needed because holders are recycled; without it, a reused row
                // would keep another item's day header.
                VideoViewHolder.getDayView(holder).setText("");
            }


        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_my_training_video, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public TextView dayView;
            public TextView hourView;
            public TextView nameView;
            public TextView durationView;
            public ImageView statusView;
            public NetworkImageView backgroundView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                dayView = (TextView) itemView.findViewById(R.id.tv_day);
                hourView = (TextView) itemView.findViewById(R.id.tv_workout_hour);
                nameView = (TextView) itemView.findViewById(R.id.tv_workout_name);
                durationView = (TextView) itemView.findViewById(R.id.tv_workout_duration);
                statusView = (ImageView)itemView.findViewById(R.id.iv_status);
                backgroundView = (NetworkImageView) itemView.findViewById(R.id.imageview_workout_bg);
            }

            /**
             * These static accessors read the holder's fields, and onBindViewHolder reaches every
             * view it sets through them.
             */
            public static NetworkImageView getBackgroundView(VideoViewHolder holder) {
                return holder.backgroundView;
            }

            public static TextView getHourView(VideoViewHolder holder) {
                return holder.hourView;
            }

            public static TextView getNameView(VideoViewHolder holder) {
                return holder.nameView;
            }

            public static TextView getDurationView(VideoViewHolder holder) {
                return holder.durationView;
            }

            public static TextView getDayView(VideoViewHolder holder) {
                return holder.dayView;
            }
        }
    }

    /**
     * Video listesini çekmek için servis çağırıyor
     */
    public final void request_myTrainingVideoList(){
        // The reply is handled in onServiceCompleteSuccessfully under
        // ServiceType.GetMyTrainingVideoList.
        ServiceFactory factory = new ServiceFactory(this);
        factory.getMyTrainingVideoList();
    }
}
