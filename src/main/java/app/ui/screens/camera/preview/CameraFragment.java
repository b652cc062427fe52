package app.ui.screens.camera.preview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.activity.camera.AutoFitTextureView;

import net.rentarex.state.ClickTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;

import app.navigation.AppState;

/**
 * Camera2 preview of the back camera for CustomCameraActivity. The preview fills the
 * {@link AutoFitTextureView} at the picture's aspect ratio; the shutter button takes one JPEG
 * (long side at most {@link #MAX_PICTURE_SIDE} pixels, so claim photos need no further
 * compression), writes it to the cache folder, hands the file to
 * {@code AppState.getInstance().setCacheFile(File)} and closes the activity with RESULT_OK. The
 * callers read the photo from AppState; without a photo the cache file stays null.
 */
public class CameraFragment extends Fragment {

    private static final String TAG = "CameraFragment";
    /**
     * Only this request code is handled in onRequestPermissionsResult; any other code goes to
     * super.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 41;
    /**
     * The limit applies to the longer side, whichever way the sensor reports the size.
     */
    private static final int MAX_PICTURE_SIDE = 1600;
    /**
     * Caps on the preview buffer; the view's own size is clamped to these before a preview size is
     * picked.
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    private AutoFitTextureView textureView;
    private View captureButton;

    private String cameraId;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewRequestBuilder;
    private ImageReader imageReader;
    private Size previewSize;
    private int sensorOrientation;

    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private boolean capturing;
    /**
     * Held from openCamera until stateCallback reports the outcome, so closeCamera waits instead
     * of closing a device that is still opening.
     */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textureView = view.findViewById(R.id.texture_camera_preview);
        captureButton = view.findViewById(R.id.btn_camera_capture);
        // The finally block makes ClickTracker.onClickExit run even when takePicture throws.
        captureButton.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                takePicture();
            } finally {
                ClickTracker.onClickExit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The thread must exist before openCamera, because its handler receives the camera and
        // ImageReader callbacks.
        startBackgroundThread();
        // After a pause the texture is usually still there, and no availability callback would
        // come; on first start the listener opens the camera.
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // The camera is closed before its thread stops, so no callbacks are posted to a looper
        // that is quitting.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        // quitSafely still runs messages already queued, such as a picture being saved, and join
        // waits for them.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers further up.
            Thread.currentThread().interrupt();
        }
        backgroundThread = null;
        backgroundHandler = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result means the request was cancelled, which is treated as a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Without the camera the screen has nothing to offer; the caller sees no photo.
            Toast.makeText(requireContext(), getString(R.string.camera_permission_needed), Toast.LENGTH_LONG).show();
            requireActivity().finish();
        }
        // When granted, onResume runs again after the dialog and opens the camera.
    }

    @SuppressLint("MissingPermission")
    private void openCamera(int width, int height) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        CameraManager manager = (CameraManager) requireActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            if (!setUpCameraOutputs(manager, width, height)) {
                showErrorAndClose();
                return;
            }
            configureTransform(width, height);
            // Released by stateCallback once the open succeeds or fails; released here when
            // openCamera throws, because no callback would come then.
            cameraOpenCloseLock.acquireUninterruptibly();
            try {
                manager.openCamera(cameraId, stateCallback, backgroundHandler);
            } catch (CameraAccessException | SecurityException e) {
                cameraOpenCloseLock.release();
                throw e;
            }
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "Camera could not be opened", e);
            showErrorAndClose();
        }
    }

    /**
     * Picks the back camera, the picture size and a preview size of the same aspect ratio that
     * fits the view; returns false when the device has no usable back camera.
     */
    private boolean setUpCameraOutputs(CameraManager manager, int width, int height) throws CameraAccessException {
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // A camera with no reported facing is skipped.
            if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK) {
                continue;
            }
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                continue;
            }

            Size pictureSize = choosePictureSize(map.getOutputSizes(ImageFormat.JPEG));
            // Two buffers leave room for a new shot while the previous image is still being saved.
            imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);

            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // 90 is assumed when the sensor reports no orientation.
            sensorOrientation = orientation == null ? 90 : orientation;
            int displayRotation = requireActivity().getWindowManager().getDefaultDisplay().getRotation();
            boolean swapped = isSwapped(displayRotation);

            // Sizes are compared in sensor orientation. A portrait 1080 x 1920 view with a
            // 90-degree sensor is compared as 1920 x 1080.
            int viewWidth = swapped ? height : width;
            int viewHeight = swapped ? width : height;
            previewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class), viewWidth, viewHeight,
                    Math.min(viewWidth, MAX_PREVIEW_WIDTH), Math.min(viewHeight, MAX_PREVIEW_HEIGHT), pictureSize);

            // The aspect ratio is set in screen orientation, so the swapped case turns the preview
            // size back.
            if (swapped) {
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            } else {
                textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            }
            // Set only here, so the first usable back camera wins, and cameraId stays unset when
            // none qualifies.
            cameraId = id;
            return true;
        }
        return false;
    }

    /**
     * True when sensor and screen are a quarter turn apart, so width and height trade places.
     */
    private boolean isSwapped(int displayRotation) {
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // For example, a phone held upright (ROTATION_0) with a 90-degree sensor gives
                // true.
                return sensorOrientation == 90 || sensorOrientation == 270;
            default:
                return sensorOrientation == 0 || sensorOrientation == 180;
        }
    }

    /**
     * The largest JPEG size whose long side is at most MAX_PICTURE_SIDE, else the smallest one.
     */
    private static Size choosePictureSize(Size[] sizes) {
        // Arrays.asList writes through to the array, so sorting on a copy leaves the caller's
        // array in its order. The array must not be empty, or get(0) throws.
        List<Size> sorted = new ArrayList<>(Arrays.asList(sizes));
        Collections.sort(sorted, BY_AREA);
        // The list is ascending by area, so the last size that fits the limit is the largest. When
        // none fits, the smallest size remains.
        Size chosen = sorted.get(0);
        for (Size size : sorted) {
            if (Math.max(size.getWidth(), size.getHeight()) <= MAX_PICTURE_SIDE) {
                chosen = size;
            }
        }
        return chosen;
    }

    /**
     * The smallest size of the picture's aspect ratio that covers the view, else the largest one of
     * that ratio within the limits, else the first offered.
     */
    private static Size choosePreviewSize(Size[] choices, int viewWidth, int viewHeight, int maxWidth, int maxHeight, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            // Math.max(.., 1) keeps a zero-sized view from ruling out every option. The
            // cross-multiplication checks the exact ratio without division: 1440 x 1080 matches
            // 4032 x 3024 because 1080 x 4032 = 1440 x 3024.
            if (option.getWidth() <= Math.max(maxWidth, 1) && option.getHeight() <= Math.max(maxHeight, 1)
                    && option.getHeight() * w == option.getWidth() * h) {
                if (option.getWidth() >= viewWidth && option.getHeight() >= viewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        if (!bigEnough.isEmpty()) {
            return Collections.min(bigEnough, BY_AREA);
        } else if (!notBigEnough.isEmpty()) {
            return Collections.max(notBigEnough, BY_AREA);
        }
        // This fallback may have a different aspect ratio from the picture.
        return choices[0];
    }

    /**
     * The long products avoid int overflow on large sizes, and signum folds the difference to -1,
     * 0 or 1.
     */
    private static final Comparator<Size> BY_AREA = (a, b) ->
            Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());

    /**
     * Rotates and scales the preview so it stays upright and fills the view in landscape.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (textureView == null || previewSize == null || activity == null) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height trade places because in the landscape rotations the buffer is turned a
        // quarter.
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger factor fills the view completely and crops the other side.
            float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (1) gives -90 degrees and ROTATION_270 (3) gives 90.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            createPreviewSession();
            // Released only after the session is requested, so closeCamera cannot run during
            // setup.
            cameraOpenCloseLock.release();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            cameraDevice = null;
            cameraOpenCloseLock.release();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            cameraOpenCloseLock.release();
            Log.e(TAG, "Camera error " + error);
            showErrorAndClose();
        }
    };

    private void createPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture == null || cameraDevice == null) {
                return;
            }
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);

            // The reader's surface must belong to this session, or takePicture could not target it
            // later.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // The session may finish configuring after closeCamera has run.
                            if (cameraDevice == null) {
                                return;
                            }
                            captureSession = session;
                            try {
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                                session.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Log.e(TAG, "Preview could not start", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            showErrorAndClose();
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Preview session could not be created", e);
            showErrorAndClose();
        }
    }

    /**
     * One still capture; the JPEG carries the rotation that makes it upright for the current screen
     * orientation.
     */
    private void takePicture() {
        // Blocks a second shot until the first is saved. The flag is cleared on the main thread
        // after saving, when the capture fails, or by closeCamera.
        if (capturing || cameraDevice == null || captureSession == null || getActivity() == null) {
            return;
        }
        capturing = true;
        try {
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            captureBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) 85);
            int rotation = requireActivity().getWindowManager().getDefaultDisplay().getRotation();
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation(rotation));
            captureSession.capture(captureBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            capturing = false;
            Log.e(TAG, "Picture could not be taken", e);
            showErrorAndClose();
        }
    }

    private int jpegOrientation(int displayRotation) {
        int degrees;
        switch (displayRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        // With a 90-degree sensor, ROTATION_0 gives 90, ROTATION_90 gives 0 and ROTATION_270 gives
        // (90 - 270 + 360) % 360 = 180.
        return (sensorOrientation - degrees + 360) % 360;
    }

    /**
     * Runs on the camera thread: writes the JPEG bytes to a cache file, then hands the file over on
     * the main thread.
     */
    private final ImageReader.OnImageAvailableListener imageAvailableListener = reader -> {
        Context context = getContext();
        if (context == null) {
            return;
        }
        File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        // Closing the Image frees its slot in the two-image reader; otherwise later captures would
        // stall.
        try (Image image = reader.acquireNextImage(); FileOutputStream output = new FileOutputStream(file)) {
            // A JPEG image has a single plane that holds the encoded bytes.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            output.write(bytes);
            saved = true;
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "Picture could not be saved", e);
        }
        final boolean photoSaved = saved;
        // If the fragment has already been detached, the file stays in the cache and is not handed
        // over.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Cleared on the main thread, the same thread that checks the flag on click.
            capturing = false;
            if (photoSaved) {
                AppState.getInstance().setCacheFile(file);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity, getString(R.string.camera_save_failed), Toast.LENGTH_SHORT).show();
            }
        });
    };

    /**
     * The session is closed before its device, and the reader after both.
     */
    private void closeCamera() {
        cameraOpenCloseLock.acquireUninterruptibly();
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            // Cleared so a capture cut short by a pause does not block the shutter after resume.
            capturing = false;
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    private void showErrorAndClose() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Also called from camera-thread callbacks, so the toast and finish are posted to the main
        // thread.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, getString(R.string.camera_open_failed), Toast.LENGTH_LONG).show();
            activity.finish();
        });
    }
}
