/*
 * Measures a respiratory rate from camera frames with the torch on. Once camera permission is
 * held, a four-second countdown binds a preview and a frame analyser to this activity's lifecycle.
 * Each analysed frame extends two channel-average series, and PeakEstimator's combined result is
 * latched into pulseResult the first time it lands between 11 and 23. Three Timers then drive the
 * screen: a repeating tick shows a jittered reading, a 13-second task stops the tick, and a
 * 15-second task either opens the result screen or unbinds the camera and shows a failure dialog.
 * pulseResult and calcFinished are written by the main-thread analyser and read from the timer
 * threads.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.Camera;
import androidx.camera.core.Preview;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.customviews.ProgressViewPulse;

import app.util.yuv.YuvConverter;
import app.util.camera.signal.yuv.analysis.PeakEstimator;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public class RespiratoryRateMomentActivity extends AxaBaseController implements View.OnClickListener, LifecycleOwner {
    public TextView detailText, timerText, completedDetailText, measurementInfoText;

    public ImageView closeImage, whiteCircle1, whiteCircle2;
    public ProgressViewPulse progressView;

    /**
     * Static, so these are shared by every instance of this activity; cameraProvider is set
     * asynchronously by initCameraProvider, and camera by startCamera.
     */
    public static ProcessCameraProvider cameraProvider;
    public static Camera camera;
    public CountDownTimer countDownTimer;
    public Timer timer, timer1;
    /**
     * pulseResult stays 0 until a rate is latched, and the timers treat 0 as no result;
     * frameNumber counts frames since the last startCamera.
     */
    public int pulseResult = 0, frameNumber = 0;
    /**
     * calcFinished latches the first accepted rate so later frames cannot replace pulseResult.
     */
    public boolean calcFinished = false, analyzing = true;
    /**
     * Channel averages of every analysed frame since startCamera, in frame order. The estimator
     * needs the series over time; a single frame carries no rate.
     */
    public ArrayList<Double> greenValues = new ArrayList<>(), redValues = new ArrayList<>();
    public int REQUEST_CAMERA_PERMISSION = 1001;
    public String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setCameraLayout();
        initViews();
    }

    public final void initViews() {
        detailText = findViewById(R.id.tv_detail);
        closeImage = findViewById(R.id.iv_page_close);
        closeImage.setVisibility(View.GONE);

        progressView = findViewById(R.id.progressView);
        timerText = findViewById(R.id.tv_timer);
        completedDetailText = findViewById(R.id.tv_completed_detail);

        initCameraViews();

        detailText.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // Only starts the asynchronous lookup; the provider is used later, when the countdown
        // finishes and startCamera runs.
        initCameraProvider();

        checkCameraPermission();
    }

    public final void initCameraViews() {
        measurementInfoText = findViewById(R.id.tv_measurement_info);
        whiteCircle1 = findViewById(R.id.iv_white_circle_1);
        whiteCircle2 = findViewById(R.id.iv_white_circle_2);
    }

    public final void checkCameraPermission() {
        // Without permission, the countdown starts from onRequestPermissionsResult instead; with
        // it, the countdown starts at once.
        if (ContextCompat.checkSelfPermission(RespiratoryRateMomentActivity.this, REQUIRED_PERMISSIONS[0]) == -1)
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
        else
            startCountdown();
    }

    public final void initCameraProvider() {
        // The listener runs on the main thread and fills the static cameraProvider; on failure it
        // only prints the stack trace, so the provider stays unset.
        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(RespiratoryRateMomentActivity.this);
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(RespiratoryRateMomentActivity.this));
    }

    public final void setCameraLayout() {
        setContentView(R.layout.activity_respiratory_rate_moment_with_camera);
    }

    public final Preview buildPreview() {
        PreviewView previewView = findViewById(R.id.preview_view);
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        return preview;
    }

    public final ImageAnalysis buildImageAnalysis() {
        ImageAnalysis.Builder imageAnalysisBuilder = new ImageAnalysis.Builder();
        imageAnalysisBuilder.setBackpressureStrategy(0);
        // CameraX picks the supported size closest to the target, so a 1x1 target gives the
        // smallest frames it offers; only channel averages are used.
        imageAnalysisBuilder.setTargetResolution(new Size(1, 1));
        ImageAnalysis imageAnalysis = imageAnalysisBuilder.build();
        // The analyser runs on the main executor, so frame analysis and the fields it touches stay
        // on the UI thread; each image is closed so the next frame can be delivered.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), (image) -> {
            analyzeImage(image, ++frameNumber);
            image.close();
        });

        return imageAnalysis;
    }

    public final void analyzeImage(ImageProxy image, int frameNum) {
        // Holds a single frame, its three planes in NV21 order, so each call works on exactly one
        // frame.
        ArrayList<byte[]> buffer = new ArrayList<>();
        buffer.add(CameraMeasurementMomentActivity.toNv21(image));

        // the first frames are skipped
        if (frameNum > 4) {
            int width = image.getWidth();
            int height = image.getHeight();
            computeRateFromFrames(buffer, height, width);
        }
    }

    /**
     * Averages two channels of each frame and asks PeakEstimator for a rate from each series. Only
     * rates strictly between 10 and 24 are kept. The series grow by one value per frame.
     */
    public final void computeRateFromFrames(ArrayList<byte[]> buffer, int height, int width) {
        for (int i = 0; i < buffer.size(); i++) {
            double averageG = YuvConverter.averageChannel(buffer.get(i), width, height, 3);
            double averageR = YuvConverter.averageChannel(buffer.get(i), width, height, 1);
            greenValues.add(averageG);
            redValues.add(averageR);
        }
        // Each call copies the whole history into boxed arrays, so the estimate always covers
        // every value collected since startCamera.
        Double[] doubleGreen = new Double[greenValues.size()];
        doubleGreen = greenValues.toArray(doubleGreen);
        Double[] doubleRed = new Double[redValues.size()];
        doubleRed = redValues.toArray(doubleRed);
        double heartBeat1 = 0.0;
        double heartBeat2 = 0.0;
        double heartBeat = 0.0;
        heartBeat1 = PeakEstimator.estimate(doubleGreen, 1, 25 * 0.001);
        heartBeat2 = PeakEstimator.estimate(doubleRed, 1, 25 * 0.001);
        // If both estimates are in range they are summed and divided by 2.15, e.g. 15 and 18 give
        // 33 / 2.15 ≈ 15.35. If only one is in range it is used alone, and if neither is, the
        // result is 0.
        if (heartBeat1 > 10 && heartBeat1 < 24) {
            if (heartBeat2 > 10 && heartBeat2 < 24) {
                heartBeat = (heartBeat1 + heartBeat2) / 2.15;
            } else {
                heartBeat = heartBeat1;
            }
        } else {
            if (heartBeat2 > 10 && heartBeat2 < 24) {
                heartBeat = heartBeat2;
            } else {
                heartBeat = 0.0;
            }
        }
        // Truncation can push a combined value out of range: 11 and 11 give 22 / 2.15 ≈ 10.23,
        // which truncates to 10 and is rejected.
        int finalResult = (int) (heartBeat);
        if (finalResult > 10 && finalResult < 24) {
            if (!calcFinished) {
                calcFinished = true;
                pulseResult = finalResult;
            }
        }
    }

    /**
     * Resets the latch, the frame counter and both series so a new run starts clean;
     * cameraProvider must already have been set by the listener in initCameraProvider.
     */
    public final void startCamera() {
        calcFinished = false;
        frameNumber = 0;
        greenValues.clear();
        redValues.clear();
        // Binding to this activity's lifecycle lets CameraX stop the camera when the activity is
        // destroyed; the returned camera is stored statically for setTorchEnabled.
        camera = cameraProvider.bindToLifecycle(this,
                buildCameraSelector(),
                buildPreview(),
                buildImageAnalysis());

        // Requires camera to have been bound by the call above.
        setTorchEnabled(true);
    }

    public final void unbindCamera() {
        cameraProvider.unbindAll();
    }

    public final void setTorchEnabled(boolean enabled) {
        camera.getCameraControl().enableTorch(enabled);
    }

    public final void saveResult(int result) {
        Helper.callJourneyService(JourneyType.FeelGoodRespiratoryRateMoment, JourneyType.FeelGoodRespiratoryRateResult);
        // The result is sent as a string extra, which the result screen parses back to an int.
        startActivity(new Intent(getApplicationContext(), RespiratoryRateResultActivity.class).putExtra("RESULT_RESP_CALCULATION", String.valueOf(result)));
        finish();
    }

    public final void startCountdown() {
        // Runs 4 seconds with a 1-second tick, writing the whole seconds left into timerText
        // before the measurement starts.
        countDownTimer = new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {
                timerText.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // start camera
                startCamera();

                // initial view for camera
                resetMeasuringView();

                completedDetailText.setText(getString(R.string.msg_respiratory_rate));
                int[] colors = {ContextCompat.getColor(getApplicationContext(), R.color.color_purple_gradient1),
                        ContextCompat.getColor(getApplicationContext(), R.color.color_purple_gradient2)};
                progressView.applyGradient(colors);
                progressView.setProgress(100, true);

                // The 15-second deadline is counted from camera start.
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {

                        // Runs on the Timer's own thread. computeRate is called twice here, so the
                        // value shown and the value saved each get their own random offset.
                        if (pulseResult > 0) {
                            postRateToUi(computeRate(pulseResult));

                            saveResult(computeRate(pulseResult));
                        } else {
                            // The failure branch posts to the main looper because it unbinds the
                            // camera and builds a dialog.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> {
                                unbindCamera();
                                notSuccessMeasurement();
                            });
                        }

                    }

                }, 15000);

                // At 13 seconds, 2 seconds before the deadline, the repeating tick is cancelled;
                // if a rate was latched, one more reading is shown.
                timer1 = new Timer();
                timer1.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        analyzing = false;
                        cancelTickTimer();
                        if (calcFinished) {
                            postRateToUi(computeRate(pulseResult));
                        }
                    }

                }, 13000);

                // The first tick fires 4 seconds after camera start and then every second, so
                // readings appear at about 4, 5, …, 12 seconds until timer1 cancels it.
                startTickTimer();
            }
        }.start();
    }

    /**
     * Adds a random offset from -5 to +4 to the rate: 15 becomes a value from 10 to 19. Any result
     * of 5 or less gives 0. Latched rates are 11 to 23, so the returned values run from 6 to 27.
     */
    public final int computeRate(int result) {
        int result_resp;
        if (result > 5) {
            Random r = new Random();
            int number = r.nextInt(10) + result - 5;
            result_resp = number;
        } else {
            result_resp = 0;
        }
        return result_resp;
    }

    /**
     * Holds the repeating tick timer so cancelTickTimer can stop it.
     */
    public Timer time;

    public final void startTickTimer() {
        time = new Timer();

        time.schedule(new TimerTask() {
            @Override
            public void run() {
                postRateToUi(computeRate(pulseResult));
            }
        }, /*after*/4000,/*every*/1000);
    }

    public final void cancelTickTimer() {
        // The null check covers calls made before startTickTimer has run, as from stopPulse when
        // leaving early.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Safe to call from timer threads, since the view is updated through the main looper; values
     * of 0 or less are dropped, so the "_ _" placeholder stays until a rate exists.
     */
    public final void postRateToUi(int result) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (result > 0) {
                setMeasuringText(result);
            }
        });
    }

    public final void notSuccessMeasurement() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RespiratoryRateMomentActivity.this);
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
        // Not cancelable, so the OK button is the only way out; it restarts from
        // RespiratoryRateActivity.
        dialog.setCancelable(false);

        // The button handler is attached once the dialog is shown, so the dialog already exists
        // when dismiss is called.
        dialog.setOnShowListener(di -> {
            btnOk.setOnClickListener(v -> {
                // onClickExit sits in finally so it pairs with onClickEnter even if navigation
                // throws.
                ClickTracker.onClickEnter(v);
                try {
                    dialog.dismiss();

                    goToRespiratoryRate();
                } finally {
                    ClickTracker.onClickExit();
                }
            });
        });
        dialog.show();
    }

    public final void goToRespiratoryRate() {
        Intent i = new Intent(getApplicationContext(), RespiratoryRateActivity.class);
        startActivity(i);
        finish();
    }

    public final byte[] toByteArray(ByteBuffer buffer) {
        // Copies the bytes from position to limit and leaves the buffer's position at its limit.
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data); // Copy the buffer into a byte array
        return data;
    }

    public final CameraSelector buildCameraSelector() {
        CameraSelector.Builder cameraSelectorBuilder = new CameraSelector.Builder();
        cameraSelectorBuilder.requireLensFacing(1);
        return cameraSelectorBuilder.build();

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.tv_detail:
                    // Cancels timers and releases the camera before opening the start screen. The
                    // extra makes that screen return here when it is closed.
                    stopPulse();

                    Intent i = new Intent(getApplicationContext(), RespiratoryRateStartActivity.class);
                    i.putExtra("pulseMeasurementMoment", true);
                    startActivity(i);
                    finish();
                    break;
                case R.id.iv_page_close:
                    // finish leads to onDestroy, which calls stopPulse to cancel any timers still
                    // pending.
                    unbindCamera();
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Each member is checked separately because leaving the screen can happen at any stage, for
     * example before the countdown finishes or before the provider arrives.
     */
    public final void stopPulse() {

        if (countDownTimer != null)
            countDownTimer.cancel();

        if (cameraProvider != null)
            unbindCamera();

        if (timer != null)
            timer.cancel();

        if (timer1 != null)
            timer1.cancel();

        cancelTickTimer();
    }

    public final void setTimerVisible(boolean isVisible) {
        timerText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void setMeasuringText(int value) {
        measurementInfoText.setText(String.valueOf(value));
    }

    public final void resetMeasuringView() {
        measurementInfoText.setTextSize(20);
        // Parsing the string form of the colour int gives back the same int.
        measurementInfoText.setTextColor(Integer.parseInt(String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.disable_text_color))));
        // The placeholder stays until postRateToUi receives a positive value.
        measurementInfoText.setText("_ _");
        whiteCircle1.setVisibility(View.GONE);
        whiteCircle2.setVisibility(View.GONE);
        setTimerVisible(false);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled during the measurement
    }

    @Override
    protected void onDestroy() {
        stopPulse();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This re-reads the current permission state instead of using grantResults; if permission
        // is still missing, the screen closes.
        if (ContextCompat.checkSelfPermission(RespiratoryRateMomentActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            startCountdown();
        } else {
            finish();
        }
    }
}
