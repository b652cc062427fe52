/*
 * Shows the training types for the target picked earlier in the plan-your-day flow and passes the
 * user's choice on to the save screen. onCreate reads the target from the shared AppState plan
 * model, shows a progress indicator and requests the type list from the service. The delegate
 * callbacks hide the progress indicator. On a successful response they store the list and attach
 * the adapter. Tapping a row writes that type's name and id into the same shared plan model,
 * empties its reminder list, and opens TrainingSaveActivity with two flags read from AppState. The
 * inner adapter binds each item's name, description and photo.
 */
package com.dalnetix.fit.activity.feelgood;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTypeListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTypeListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.PlanYourDayModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TrainingTypeActivity extends AxaBaseController
        implements View.OnClickListener, ServiceBase.ServiceDelegate {

  /**
   * Stays null until a successful GetTrainingTypeList response arrives. The adapter receives this
   * same list reference, so the click listener's position indexes the rows as displayed.
   */
  public List<GetTrainingTypeListResponse.TrainingTypeItem> trainingTypes;
  public RecyclerView recyclerView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_training_type);
    initViews();
    // The target must already be stored in the shared plan model by an earlier screen, because its
    // id is the only value sent in the request.
    GetTrainingTargetListResponse.TrainingTargetItem targetItem =
        AppState.getInstance().getPlanYourDay().getTargetItem();
    // Progress is shown before the request is sent, and both the success and failure callbacks
    // hide it again.
    showProgress();
    new ServiceFactory(this).getTrainingTypeList(new GetTrainingTypeListRequest(targetItem.id));
  }

  public final void initViews() {
    TextView headerTitle = findViewById(R.id.tv_header_title);
    headerTitle.setText(getString(R.string.title_exercise_plan));
    recyclerView = findViewById(R.id.recyclerview_training_type);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
            LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    // Taps are detected by a touch listener on the whole RecyclerView rather than on each row
    // view, and the reported position is used directly as an index into trainingTypes.
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
            getApplicationContext(),
            new RecyclerItemClickListener.OnItemClickListener() {
              @Override
              public void onItemClick(View view, int position) {
                Helper.callJourneyService(JourneyType.FeelGoodHealthPlanTrainingPlan,
                        JourneyType.FeelGoodTrainingPlanResult);
                PlanYourDayModel model =
                        AppState.getInstance().getPlanYourDay();
                model.setTrainingTypeName(trainingTypes.get(position).name);
                model.setTrainingTypeId(trainingTypes.get(position).id);
                // The reminder list is replaced with an empty one on every pick, so reminders from
                // an earlier choice are not carried into the save screen.
                model.setReminderList(new ArrayList<>());
                Intent intent = new Intent(getApplicationContext(),
                        TrainingSaveActivity.class);
                // Both booleans are read from AppState at the moment of the tap, not when the
                // screen opened.
                intent.putExtra("editTraining", AppState.getInstance().isPlanningActive());
                intent.putExtra("isSaveTraining", AppState.getInstance().isPendingSync());

                startActivity(intent);
              }
            }));

    View backImageView = findViewById(R.id.iv_btn_back);
    backImageView.setOnClickListener(this);
  }

  public final void setUpAdapter() {
    TrainingTypeAdapter adapter = new TrainingTypeAdapter(trainingTypes);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onClick(View view) {
    // Click tracking hooks wrap the handler.
    ClickTracker.onClickEnter(view);
    // The finally block makes onClickExit run even if the handler throws, so each enter call is
    // matched by an exit.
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

  @Override
  public void onServiceCompleteFailure(ExceptionInfoResponse exception, ServiceType serviceType) {
    hideProgress();
    // When the failure carries no exception details, a generic crash alert is shown instead.
    if (exception != null)
      showExceptionAlert(exception);
    else
      showCrashAlert();
  }

  @Override
  public void onServiceCompleteSuccessfully(Object obj, ServiceType serviceType) {
    hideProgress();
    // A null result on the success path is treated as a crash.
    if (obj == null) {
      showCrashAlert();
      return;
    }

    if (serviceType == ServiceType.GetTrainingTypeList) {
      GetTrainingTypeListResponse response = (GetTrainingTypeListResponse) obj;
      // When isSuccessful is false, no alert is shown and no adapter is set, so the list stays
      // empty on screen.
      if (response.isSuccessful) {
        this.trainingTypes = response.trainingTypeList;
        setUpAdapter();
      }
    }
  }

  public class TrainingTypeAdapter
          extends RecyclerView.Adapter<TrainingTypeAdapter.TrainingTypeViewHolder> {
    public List<GetTrainingTypeListResponse.TrainingTypeItem> items;

    public TrainingTypeAdapter(List<GetTrainingTypeListResponse.TrainingTypeItem> items) {
      this.items = items;
    }

    public class TrainingTypeViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView, descriptionView;
      public CircleImageView imageView;

      public TrainingTypeViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_training_type_title);
        descriptionView = itemView.findViewById(R.id.tv_training_type_description);
        imageView = itemView.findViewById(R.id.imageview_training_type);
      }
    }

    @Override
    public void onBindViewHolder(TrainingTypeViewHolder trainingTypeViewHolder, int i) {
      GetTrainingTypeListResponse.TrainingTypeItem trainingTypeItem = items.get(i);
      trainingTypeViewHolder.titleView.setText(trainingTypeItem.name);
      trainingTypeViewHolder.descriptionView.setText(trainingTypeItem.description);
      RequestCreator requestCreator =
              Picasso.get().load(trainingTypeItem.photoUrl);
      // Memory and network caching are both turned off, so every bind fetches the photo again. For
      // example, a row scrolled out of view and back in downloads its image a second time.
      requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
      requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
      requestCreator.into(trainingTypeViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
      // The count is the length of the list taken from the service response.
      return items.size();
    }

    @Override
    public TrainingTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      // attachToRoot is false because the RecyclerView attaches the row view itself.
      View view = LayoutInflater.from(viewGroup.getContext()).
              inflate(R.layout.listitem_training_type, viewGroup, false);
      return new TrainingTypeViewHolder(view);
    }
  }

}
