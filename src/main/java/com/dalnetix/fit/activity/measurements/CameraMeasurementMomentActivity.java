package com.dalnetix.fit.activity.measurements;

import net.rentarex.state.ClickTracker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveMeasurementRequest;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.customviews.ProgressViewPulse;
import com.google.common.util.concurrent.ListenableFuture;

import app.util.yuv.YuvConverter;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared flow of the camera measurements that read a fingertip held over the lens and torch
 * (pulse, blood oxygen): camera permission, a 4 s countdown, one measurement window of
 * ProgressViewPulse.MEASUREMENT_MILLIS in which the red and blue averages of every frame are
 * collected, then the subclass turns the series into a value that is saved through ServiceFactory.
 * The history screen is opened afterwards and shows the new value; a measurement without a value
 * ends in a retry dialog that leads there as well.
 */
public abstract class CameraMeasurementMomentActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate, LifecycleOwner {

    /** The first frames come while the exposure settles under the torch and are skipped. */
    public static final int SKIPPED_FRAMES = 4;
    /** A fingertip over the torch turns the picture red; below this red average no finger is seen. */
    public static final double MIN_FINGER_RED = 100;

    public TextView detailText, timerText, completedDetailText, measurementInfoText;
    public ImageView closeImage, whiteCircle1, whiteCircle2;
    public ProgressViewPulse progressView;

    public ProcessCameraProvider cameraProvider;
    public Camera camera;
    public CountDownTimer countDownTimer;
    public ServiceFactory serviceFactory;
    /**
     * Request code matched in onRequestPermissionsResult; answers to other requests are ignored
     * there.
     */
    public int REQUEST_CAMERA_PERMISSION = 1001;
    public String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /** Frames are analysed off the main thread; the series are read on the main thread. */
    public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * redSeries is the lock for all three series and frameNumber. The three lists grow together,
     * so index i of each belongs to the same frame.
     */
    public final List<Double> redSeries = new ArrayList<>();
    public final List<Double> blueSeries = new ArrayList<>();
    public final List<Long> frameTimes = new ArrayList<>();
    public int frameNumber = 0;
    /**
     * Written on the main thread and read on the analysis thread. Once false, frames still in
     * flight are dropped.
     */
    public volatile boolean measuring = false;

    /** Header title of the screen. */
    public abstract int getTitleResource();

    /** Journey of this measuring screen, and of its result. */
    public abstract JourneyType getMomentJourney();

    /**
     * Sent with the moment journey to Helper.callJourneyService when a value is saved.
     */
    public abstract JourneyType getResultJourney();

    /** The history screen of this measurement, opened when the measurement ends. */
    public abstract Class<?> getHistoryActivity();

    /** The instruction screen, opened from the detail link. */
    public abstract Class<?> getStartActivity();

    /**
     * The measured value from the red and blue frame averages, sampled every samplePeriodSeconds,
     * or 0 when the series gives no plausible value.
     */
    public abstract int computeResult(Double[] red, Double[] blue, double samplePeriodSeconds);

    /** The value as shown on the screen, e.g. "72 bpm". */
    public abstract String formatResult(int value);

    /** Sends the request to the service of this measurement. */
    public abstract void sendMeasurement(SaveMeasurementRequest request);

    /** The service type sendMeasurement reports back with. */
    public abstract ServiceType getSaveServiceType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_measurement_moment);
        serviceFactory = new ServiceFactory(this);
        initViews();
    }

    public final void initViews() {
        TextView headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(getTitleResource()));
        detailText = findViewById(R.id.tv_detail);
        closeImage = findViewById(R.id.iv_page_close);
        closeImage.setVisibility(View.GONE);
        progressView = findViewById(R.id.progressView);
        timerText = findViewById(R.id.tv_timer);
        completedDetailText = findViewById(R.id.tv_completed_detail);
        measurementInfoText = findViewById(R.id.tv_measurement_info);
        whiteCircle1 = findViewById(R.id.iv_white_circle_1);
        whiteCircle2 = findViewById(R.id.iv_white_circle_2);

        detailText.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // As on the respiratory screen, the provider is requested first and the countdown gives it
        // time to arrive.
        initCameraProvider();
        checkCameraPermission();
    }

    public final void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, REQUIRED_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
        else
            startCountdown();
    }

    public final void initCameraProvider() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    public final void startCountdown() {
        // Four one-second ticks; integer division shows whole seconds left.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Without a provider (it failed or is still pending) there is no camera to read.
                if (cameraProvider == null) {
                    notSuccessMeasurement();
                    return;
                }
                startCamera();
                showMeasuringView();
                // Live values start 4 s into the window and repeat every second until
                // finishMeasurement removes them.
                mainHandler.postDelayed(liveUpdate, 4000);
                mainHandler.postDelayed(finishMeasurement, ProgressViewPulse.MEASUREMENT_MILLIS);
            }
        }.start();
    }

    public final void startCamera() {
        // The series are reset before measuring turns true, so the analyzer never appends to a
        // previous run.
        synchronized (redSeries) {
            redSeries.clear();
            blueSeries.clear();
            frameTimes.clear();
            frameNumber = 0;
        }
        measuring = true;

        PreviewView previewView = findViewById(R.id.preview_view);
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setTargetResolution(new Size(176, 144))
                .build();
        imageAnalysis.setAnalyzer(analysisExecutor, image -> {
            analyzeImage(image);
            // Until a frame is closed, ImageAnalysis delivers no further frames.
            image.close();
        });

        CameraSelector selector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        // Bound to this activity's lifecycle. The torch is switched on only after binding, because
        // it needs the bound camera.
        camera = cameraProvider.bindToLifecycle(this, selector, preview, imageAnalysis);
        camera.getCameraControl().enableTorch(true);
    }

    /** Adds the frame's red and blue averages, with its time, to the series. */
    public final void analyzeImage(ImageProxy image) {
        if (!measuring) {
            return;
        }
        synchronized (redSeries) {
            // frameNumber also counts the skipped frames, so exactly the first SKIPPED_FRAMES
            // frames after startCamera are dropped.
            if (++frameNumber <= SKIPPED_FRAMES) {
                return;
            }
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = toNv21(image);
        double red = YuvConverter.averageChannel(nv21, width, height, YuvConverter.CHANNEL_RED);
        double blue = YuvConverter.averageChannel(nv21, width, height, YuvConverter.CHANNEL_BLUE);
        synchronized (redSeries) {
            redSeries.add(red);
            blueSeries.add(blue);
            // Stamped on the analysis thread after conversion; currentResult derives the sample
            // period from these times.
            frameTimes.add(System.currentTimeMillis());
        }
    }

    /**
     * Copies the three planes of a YUV_420_888 frame into one NV21 array (the luma rows, then
     * interleaved V/U), honouring each plane's row and pixel stride.
     */
    public static byte[] toNv21(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Luma takes width*height bytes and interleaved chroma half of that, e.g. 176x144 gives
        // 25344 + 12672 = 38016 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        ImageProxy.PlaneProxy[] planes = image.getPlanes();

        ByteBuffer yBuffer = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        int index = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Rows may be padded past width, so each position comes from the strides, not from
                // row*width+col.
                int at = row * yRowStride + col * yPixelStride;
                // Positions beyond the buffer limit (a last row shorter than its stride) are read
                // as 0.
                out[index++] = at < yBuffer.limit() ? yBuffer.get(at) : 0;
            }
        }
        // With fewer than three planes only luma is filled and the chroma bytes stay 0.
        if (planes.length < 3) {
            return out;
        }
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int uRowStride = planes[1].getRowStride();
        int uPixelStride = planes[1].getPixelStride();
        int vRowStride = planes[2].getRowStride();
        int vPixelStride = planes[2].getPixelStride();
        // Chroma is subsampled 2x2, hence half the rows and half the columns.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int vAt = row * vRowStride + col * vPixelStride;
                int uAt = row * uRowStride + col * uPixelStride;
                // NV21 puts V before U. Missing chroma bytes become 128, the value for no colour.
                out[index++] = vAt < vBuffer.limit() ? vBuffer.get(vAt) : (byte) 128;
                out[index++] = uAt < uBuffer.limit() ? uBuffer.get(uAt) : (byte) 128;
            }
        }
        return out;
    }

    /**
     * The value of the series collected so far, or 0 while no finger is over the lens or the
     * series gives no plausible value.
     */
    public final int currentResult() {
        Double[] red;
        Double[] blue;
        long first;
        long last;
        synchronized (redSeries) {
            // A period needs at least two frame times.
            if (redSeries.size() < 2) {
                return 0;
            }
            // The copies are taken under the lock, so computeResult runs while the analyzer keeps
            // adding frames.
            red = redSeries.toArray(new Double[0]);
            blue = blueSeries.toArray(new Double[0]);
            first = frameTimes.get(0);
            last = frameTimes.get(frameTimes.size() - 1);
        }
        // last <= first would give a zero or negative sample period.
        if (average(red) < MIN_FINGER_RED || last <= first) {
            return 0;
        }
        // e.g. 301 frames over 10000 ms give 10 / 300 = 0.0333 s per sample, about 30 frames a
        // second.
        double samplePeriodSeconds = (last - first) / 1000.0 / (red.length - 1);
        return computeResult(red, blue, samplePeriodSeconds);
    }

    public static double average(Double[] values) {
        double sum = 0;
        for (Double value : values) {
            sum += value;
        }
        // An empty array gives 0 rather than NaN.
        return values.length == 0 ? 0 : sum / values.length;
    }

    /** Shows the value measured so far once a second until the window ends. */
    public final Runnable liveUpdate = new Runnable() {
        @Override
        public void run() {
            int value = currentResult();
            // 0 means no value yet, so the placeholder or the last value shown stays.
            if (value > 0) {
                measurementInfoText.setText(formatResult(value));
            }
            // Reschedules itself; only removeCallbacks stops it.
            mainHandler.postDelayed(this, 1000);
        }
    };

    /** End of the window: the camera is released and the value saved, or the retry dialog shown. */
    public final Runnable finishMeasurement = new Runnable() {
        @Override
        public void run() {
            // Removed first so a live update cannot overwrite the final value.
            mainHandler.removeCallbacks(liveUpdate);
            // The value is read before unbinding, which also stops new frames from being added.
            int value = currentResult();
            unbindCamera();
            if (value > 0) {
                measurementInfoText.setText(formatResult(value));
                saveMeasurement(value);
            } else {
                notSuccessMeasurement();
            }
        }
    };

    public final void saveMeasurement(int value) {
        Helper.callJourneyService(getMomentJourney(), getResultJourney());
        // Same timestamp format as the respiratory result screen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("tr"));
        // Stays visible until one of the service callbacks hides it.
        showProgress();
        sendMeasurement(new SaveMeasurementRequest(sdf.format(new Date()), String.valueOf(value)));
    }

    public final void showMeasuringView() {
        completedDetailText.setText(getString(R.string.msg_keep_finger_on_camera));
        int[] colors = {ContextCompat.getColor(getApplicationContext(), R.color.color_purple_gradient1),
                ContextCompat.getColor(getApplicationContext(), R.color.color_purple_gradient2)};
        progressView.applyGradient(colors);
        progressView.setProgress(100, true);
        measurementInfoText.setTextSize(20);
        measurementInfoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.disable_text_color));
        measurementInfoText.setText("_ _");
        whiteCircle1.setVisibility(View.GONE);
        whiteCircle2.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
    }

    public final void unbindCamera() {
        // Cleared before unbinding so frames already being analysed are not added.
        measuring = false;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    /** Stops the countdown, the pending window callbacks and the camera. */
    public final void stopMeasurement() {
        // Null while the permission request is still open.
        if (countDownTimer != null)
            countDownTimer.cancel();
        mainHandler.removeCallbacks(liveUpdate);
        mainHandler.removeCallbacks(finishMeasurement);
        unbindCamera();
    }

    public final void notSuccessMeasurement() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_login_ddk, null);
        builder.setView(dialogView);

        TextView messageTextView = dialogView.findViewById(R.id.tv_message);
        messageTextView.setText(R.string.msg_measurement_uncompleted);
        ImageView closeImageView = dialogView.findViewById(R.id.iv_close);
        closeImageView.setVisibility(View.GONE);
        Button btnOk = dialogView.findViewById(R.id.btn_allow_access);
        btnOk.setText(R.string.title_ok);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // Not cancelable: OK is the only way out, and it leads to the history screen.
        dialog.setCancelable(false);
        dialog.setOnShowListener(di -> btnOk.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                dialog.dismiss();
                goToHistory();
            } finally {
                ClickTracker.onClickExit();
            }
        }));
        dialog.show();
    }

    public final void goToHistory() {
        startActivity(new Intent(getApplicationContext(), getHistoryActivity()));
        // Finished so the measuring screen is not returned to.
        finish();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.tv_detail:
                    stopMeasurement();
                    Intent i = new Intent(getApplicationContext(), getStartActivity());
                    // the instruction screen then offers only the way back to a new measurement
                    i.putExtra("pulseMeasurementMoment", true);
                    startActivity(i);
                    finish();
                    break;
                case R.id.iv_page_close:
                    stopMeasurement();
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType type) {
        hideProgress();
        // Answers of other service types are ignored.
        if (type == getSaveServiceType()) {
            BaseResponse response = (BaseResponse) result;
            // A null or unsuccessful answer shows the error toast; the history screen opens either
            // way.
            boolean saved = response != null && response.isSuccessful;
            Toast.makeText(this, getString(saved ? R.string.msg_measurement_success : R.string.msg_measurement_error), Toast.LENGTH_SHORT).show();
            goToHistory();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse error, ServiceType type) {
        hideProgress();
        // A failed save also ends on the history screen.
        Toast.makeText(this, getString(R.string.msg_measurement_failure), Toast.LENGTH_SHORT).show();
        goToHistory();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled during the measurement, as on the respiratory screen
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION)
            return;
        // The permission is checked again rather than read from grantResults, which can be empty
        // when the request is interrupted.
        if (ContextCompat.checkSelfPermission(this, REQUIRED_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            startCountdown();
        } else {
            // Without the camera permission the screen closes.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Pending window callbacks would otherwise run on a destroyed screen; shutdown lets an
        // analysis already running finish.
        stopMeasurement();
        analysisExecutor.shutdown();
        super.onDestroy();
    }
}
