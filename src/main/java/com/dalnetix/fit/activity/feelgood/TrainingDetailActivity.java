/*
 * Shows the details of one training video, starts it in the media player on request, and lists
 * other training videos of the same level below it. onCreate reads the video from the intent
 * extras as either a MyTrainingVideoItem or a TrainingVideoItem, chosen by a boolean flag. It then
 * fills the header views and requests the other videos through ServiceFactory, with this activity
 * passed as the service delegate. When the success callback gets a successful
 * GetOtherContentTrainingVideoList response, it stores the list and attaches TrainingVideoAdapter,
 * which binds rows from that stored list. Tapping a row opens a new instance of this activity for
 * that row's video and passes the same level code along.
 */
package com.dalnetix.fit.activity.feelgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetOtherTrainingVideoListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetOtherTrainingVideoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingVideoListResponse.TrainingVideoItem;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetMyTrainingVideoListResponse.MyTrainingVideoItem;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.activity.mediaplayer.MediaPlayerActivity;

import net.rentarex.state.ClickTracker;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Antrenman Videosu içerik detay ekranıdır. Bu ekranda başka bir içeriğe tıklandığında activity
 * baştan yaratılmaktadır.
 */
public class TrainingDetailActivity extends AxaBaseController implements View.OnClickListener,
        ServiceBase.ServiceDelegate {
    /**
     * GetOtherTrainingVideoList servisinden dönen diğer antrenman videolarının listesi
     */
    public List<TrainingVideoItem> trainingVideoList;

    /**
     * Diğer videolar servisine yapılan istek için gerekli seviye kodu
     */
    public String levelCode;

    /**
     * Detayı gösterilen antrenman videosu
     */
    public TrainingVideoItem trainingVideoItem;

    /**
     * Kullanıcının kendi antrenman listesinden açılan antrenman videosu
     */
    public MyTrainingVideoItem myTrainingVideo;

    /**
     * MyTrainingVideo açılmış mı yoksa TrainingVideo açılmış mı kontrolü
     */
    public boolean isMyTrainingVideo;

    /**
     * Diğer antrenman videolarını listeleyen recyclerview
     */
    public RecyclerView recyclerView;

    /**
     * Diğer içerikler yüklenirken gösterilen progressbar
     */
    public ProgressBar loadingProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_detail);

        // Extras are required: getExtras() returns null when the intent carries none, and the next
        // line would then throw. The keys, including the spelling myTraningVideo, must match what
        // the calling screen puts in the intent.
        Bundle bundle = getIntent().getExtras();
        isMyTrainingVideo = bundle.getBoolean("myTraningVideo");
        // Only one of myTrainingVideo and trainingVideoItem is filled here, and later methods use
        // the flag to decide which one to read, so the flag and the filled field must stay in
        // step. For a user's own training video, the level code comes from the item itself rather
        // than from a separate extra.
        if (isMyTrainingVideo) {
            myTrainingVideo = (MyTrainingVideoItem) bundle.getSerializable("mytraining");
            levelCode = myTrainingVideo.levelCode;
        } else {
            levelCode = bundle.getString("levelCode");
            trainingVideoItem = (TrainingVideoItem) bundle.getSerializable("trainingDetail");
        }

        // Order matters. The fields above must be filled before populateTrainingDetails reads
        // them, and setupViews must run before the service call so that loadingProgressBar and
        // recyclerView are assigned by the time a callback uses them.
        setupViews();

        populateTrainingDetails();

        loadOtherTrainingVideos();

    }

    /**
     * Diğer antrenman videolarını recyclerview'de göstermek için servis isteği yapılır.
     */
    public final void loadOtherTrainingVideos() {
        // Sends the shown video's id and level code so the service can return the other videos.
        // For a MyTrainingVideoItem, the level code read here is the same value onCreate copied
        // into levelCode. The factory gets this activity, whose ServiceDelegate callbacks below
        // handle the GetOtherContentTrainingVideoList result.
        new ServiceFactory(this).getOtherTrainingVideoList(new GetOtherTrainingVideoListRequest(
                isMyTrainingVideo ? myTrainingVideo.id : trainingVideoItem.id,
                isMyTrainingVideo ? myTrainingVideo.levelCode : levelCode));
    }

    /**
     * Başlık, geri ve başlat butonları, progressbar ve recyclerview bu alanda hazırlanır.
     */
    public final void setupViews() {
        ((TextView) findViewById(R.id.tv_header_title))
                .setText(getString(R.string.title_training_detail));

        // Kept in a field because both service callbacks hide it when the request finishes.
        loadingProgressBar = (ProgressBar) findViewById(R.id.pb_loading_other_content);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_start_video).setOnClickListener(this);

        //Recyclerview'e layout manager ve item tıklama eventi burada verilir.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_trainings_others);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The click listener reads trainingVideoList at tap time. It relies on that list having
        // been stored by the success callback, which is also the only place the adapter is
        // attached, so rows exist only once the list is set.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The same journey type is passed as both arguments because the tap leads
                        // from this detail screen to another instance of it.
                        JourneyType type = JourneyType.FeelGoodTrainingDetail;
                        Helper.callJourneyService(type, type);
                        Intent intent = new Intent(getApplicationContext(),
                                TrainingDetailActivity.class);
                        // The new instance always opens in TrainingVideoItem mode and inherits
                        // this screen's level code. A chain of taps therefore stays within one
                        // level, even when the first screen was opened from the user's own list.
                        intent.putExtra("trainingDetail", (Serializable) trainingVideoList.get(position));
                        intent.putExtra("myTraningVideo", false);
                        intent.putExtra("levelCode", levelCode);
                        startActivity(intent);
                    }
                }));

    }

    /**
     * Servisten dönen liste ile adapter oluşturulup recyclerview'e verilir.
     */
    public final void setupAdapter() {
        // The adapter holds no list of its own and reads trainingVideoList on every bind and
        // count, so this must only run after that field is set.
        TrainingVideoAdapter trainingVideoAdapter = new TrainingVideoAdapter();
        recyclerView.setAdapter(trainingVideoAdapter);
    }

    /**
     * Seçilen videoya ait detaylar sayfanın üst kısmındaki başlık bölümüne yerleştirilir,
     * Url'deki resim Picasso ile ekrana yüklenir.
     */
    public final void populateTrainingDetails() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_training_image);
        TextView headerView = (TextView) findViewById(R.id.tv_training_title);
        TextView infoView = (TextView) findViewById(R.id.tv_training_info);
        TextView durationView = (TextView) findViewById(R.id.tv_training_duraction);
        TextView descriptionView = (TextView) findViewById(R.id.tv_trainnig_description);

        // myTrainingVideo is checked first and the flag is not consulted, so whichever item
        // onCreate filled decides the branch. If neither is set, the views keep their layout
        // contents.
        if (myTrainingVideo != null) {
            RequestCreator requestCreator = Picasso.get().load(myTrainingVideo.imageUrl);
            // Setting both policies to NO_CACHE makes Picasso skip its memory cache and the disk
            // or HTTP cache, so the image is downloaded again on each load.
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
            requestCreator.into(imageView);

            headerView.setText(myTrainingVideo.title);
            // There are two spaces on each side of the bar: a target name Strength and a level
            // name Beginner give "Strength  |  Beginner".
            infoView.setText(String.format("%s  |  %s", myTrainingVideo.trainingTargetName,
                    myTrainingVideo.levelName));
            // The duration is followed by a space and the title_dk string, so a videoDuration of
            // 20 shows as 20, a space, and then that string.
            durationView
                    .setText(String.format("%s %s", myTrainingVideo.videoDuration, getString(R.string.title_dk)));
            descriptionView.setText(myTrainingVideo.description);
        } else if (trainingVideoItem != null) {
            RequestCreator requestCreator = Picasso.get().load(trainingVideoItem.imageUrl);
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
            requestCreator.into(imageView);

            // A TrainingVideoItem supplies no target or level text here, so infoView is left as
            // the layout defines it.
            headerView.setText(trainingVideoItem.title);
            durationView
                    .setText(String.format("%s %s", trainingVideoItem.videoDuration, getString(R.string.title_dk)));
            descriptionView.setText(trainingVideoItem.description);
        }

    }

    /**
     * Başlat butonuna basıldığında videoUrl ile MediaPlayerActivity açılır.
     */
    public final void startTrainingVideo() {
        // The journey from the detail screen to the media player is logged before the player is
        // started.
        Helper.callJourneyService(JourneyType.FeelGoodTrainingDetail,
                JourneyType.FeelGoodMediaPlayer);
        Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
        // The flag picks which item's videoUrl is sent, matching the field onCreate filled, and
        // the URL is passed under the videoUrl key.
        intent.putExtra("videoUrl",
                isMyTrainingVideo ? myTrainingVideo.videoUrl : trainingVideoItem.videoUrl);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Tıklama izleme başlangıcı ve bitişi
        ClickTracker.onClickEnter(v);
        // The finally block makes ClickTracker.onClickExit() run even if finish() or starting the player throws, so
        // it always pairs with the ClickTracker.onClickEnter(v) call above.
        try {
            // setupViews gave this listener only to the back and start buttons, so any other id
            // does nothing beyond the tracking calls.
            int i = v.getId();
            if (i == R.id.iv_btn_back) {
                finish();
            } else if (i == R.id.btn_start_video) {
                startTrainingVideo();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object resultObject, ServiceType serviceType) {
        // The progress bar is hidden whatever the outcome, before any result checks.
        loadingProgressBar.setVisibility(View.GONE);
        // A null result arriving through the success callback gets only the crash alert.
        if (resultObject == null) {
            showCrashAlert();
        } else {
            // Results for other service types are ignored. An unsuccessful response leaves
            // trainingVideoList untouched and attaches no adapter, so the list area stays empty.
            if (serviceType == ServiceType.GetOtherContentTrainingVideoList) {
                GetOtherTrainingVideoListResponse response = (GetOtherTrainingVideoListResponse) resultObject;
                if (response.isSuccessful) {
                    trainingVideoList = response.trainingOtherContentVideoList;
                    setupAdapter();
                }
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exception,
                    ServiceType serviceType) {
        // With a null exception, only the progress bar is hidden and no alert appears.
        loadingProgressBar.setVisibility(View.GONE);
        if (exception != null) {
            showExceptionAlert(exception);
        }

    }

    /**
     * RecyclerView'ın adpater'ı burada tanımlanır. İçerik viewlarının her biri burada doldurulur,
     * RecyclerView'de kullanılan ViewHolder ile ekrana basılır.
     */
    public class TrainingVideoAdapter extends RecyclerView.Adapter<TrainingVideoAdapter.TrainingVideoViewHolder> {
        /**
         * dateView receives the formatted duration, not a date, in onBindViewHolder. imageView is
         * cast to CircleImageView, so imageview_trend in the row layout must be of that type.
         */
        public class TrainingVideoViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public TextView descriptionView;

            public TextView dateView;

            public CircleImageView imageView;

            public TrainingVideoViewHolder(View itemView) {
                super(itemView);

                imageView = (CircleImageView) itemView.findViewById(R.id.imageview_trend);
                titleView = (TextView) itemView.findViewById(R.id.tv_video_title);
                descriptionView = (TextView) itemView.findViewById(R.id.tv_video_description);
                dateView = (TextView) itemView.findViewById(R.id.tv_video_date);

            }
        }

        @Override
        public TrainingVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_trend_video_theme, parent, false);
            TrainingVideoViewHolder vh = new TrainingVideoViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(TrainingVideoViewHolder holder, int position) {
            // Rows use the same duration format and the same uncached Picasso loading as the
            // header section.
            TrainingVideoItem item = trainingVideoList.get(position);

            holder.titleView.setText(item.title);
            holder.descriptionView.setText(item.description);
            holder.dateView.setText(String.format("%s %s", item.videoDuration, getString(R.string.title_dk)));
            RequestCreator requestCreator = Picasso.get().load(item.imageUrl);
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
            requestCreator.into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            // Reads the outer activity's current trainingVideoList, the one stored just before
            // setAdapter was called.
            return trainingVideoList.size();
        }
    }
}
