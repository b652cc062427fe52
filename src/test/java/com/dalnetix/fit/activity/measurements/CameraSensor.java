package com.dalnetix.fit.activity.measurements;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * The phone's back camera with its torch, as a stand-in of the device on the Robolectric host.
 * Robolectric's camera shadows give the camera, its session and its image reader, but no pixels:
 * here the sensor sends each frame to the surfaces of the session's repeating request (the
 * analysis reader and the preview), and the frame's YUV planes hold a picture of one colour, whose
 * brightness the test sets frame by frame. The display gives the preview's SurfaceView a surface of
 * the size it asks for. Use with {@code @Config(shadows = {CameraSensor.Session.class,
 * CameraSensor.Frame.class, CameraSensor.Display.class})}.
 */
public final class CameraSensor {

    /** Surfaces of the repeating request: where the sensor's frames go. */
    static final Set<Surface> targets = ConcurrentHashMap.newKeySet();
    /** The session whose repeating request the targets are; an older one closing leaves them. */
    static volatile Session streamingSession;
    /** The frame being read: luma and the two chroma values of every pixel. */
    static volatile int luma, u = 128, v = 128;

    private CameraSensor() {
    }

    /** A back camera with a torch, and the app's permission to use it. */
    public static void install(Application app, boolean permitted) {
        // The fields are static and outlive a test, so surfaces left by the previous test are
        // dropped here.
        targets.clear();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 640, 480));
        // Capability 0 is BACKWARD_COMPATIBLE, which a camera needs before apps will stream from
        // it.
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        // YUV sizes serve the analysis reader and PRIVATE sizes serve the preview. A size the app
        // asks for that is not listed here would fail session setup.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(176, 144))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480))
                .addOutputSize(ImageFormat.PRIVATE, new Size(640, 480))
                .addOutputSize(ImageFormat.PRIVATE, new Size(320, 240))
                .build());
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", characteristics);
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
    }

    /** Whether the camera streams, that is, has a repeating request with surfaces. */
    public static boolean streaming() {
        return !targets.isEmpty();
    }

    /** Exposes one frame of the given luma and chroma to every surface of the repeating request. */
    public static void expose(int y, int cb, int cr) {
        // Set before posting, because Frame reads these statics when each image's planes are
        // built.
        luma = y;
        u = cb;
        v = cr;
        for (Surface surface : targets) {
            // Locking and posting an empty canvas is what hands the surface a frame. The pixels
            // the reader sees come from Frame, not from this canvas.
            Canvas canvas = surface.lockCanvas(null);
            surface.unlockCanvasAndPost(canvas);
        }
    }

    /** The camera session: its repeating request tells the sensor where to send frames. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class Session extends ShadowCameraCaptureSessionImpl {

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            stream(request);
            // The return value is a sequence id; a single fixed id is enough for the app.
            return 1;
        }

        @Implementation
        protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
            stream(request);
            return 1;
        }

        @Implementation
        protected void stopRepeating() {
            stop();
        }

        /**
         * Left empty because no single captures are ever in flight.
         */
        @Implementation
        protected void abortCaptures() {
        }

        @Override
        @Implementation
        protected void close() {
            stop();
            super.close();
        }

        private void stop() {
            // A session closed after a newer one has started streaming must not stop the newer
            // stream.
            if (streamingSession == this) {
                targets.clear();
            }
        }

        @SuppressWarnings("unchecked")
        private void stream(CaptureRequest request) {
            streamingSession = this;
            // A new repeating request replaces the old targets rather than adding to them.
            targets.clear();
            // getTargets is hidden API, so it is reached by reflection.
            targets.addAll((Collection<Surface>) org.robolectric.util.ReflectionHelpers.callInstanceMethod(request, "getTargets"));
        }
    }

    /** A frame read from the analysis reader: three planes of the sensor's current colour. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {

        @RealObject
        Image image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long readerUsage) throws Exception {
            int width = image.getWidth();
            int height = image.getHeight();
            Class<?> planeType = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Constructor<?> plane = planeType.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            plane.setAccessible(true);
            Object planes = Array.newInstance(planeType, numPlanes);
            // Plane order is Y, U, V.
            int[] values = {luma, u, v};
            for (int i = 0; i < numPlanes; i++) {
                // The chroma planes are subsampled by two in each direction. For 640x480, Y has
                // 307200 bytes and U and V have 320x240 = 76800 each.
                int w = i == 0 ? width : width / 2;
                int h = i == 0 ? height : height / 2;
                byte[] bytes = new byte[w * h];
                // Values above 127 become negative bytes, but an unsigned read (& 0xFF) gives the
                // value back, e.g. 128.
                java.util.Arrays.fill(bytes, (byte) values[i]);
                // Row stride w and pixel stride 1 make each plane tightly packed.
                Array.set(planes, i, plane.newInstance(image, w, 1, ByteBuffer.wrap(bytes)));
            }
            return planes;
        }
    }

    /** The display: a SurfaceView gets a surface of the size its holder asks for. */
    @Implements(SurfaceView.class)
    public static class Display extends ShadowSurfaceView {

        private final Holder holder = new Holder();

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
            /**
             * One surface per holder, so the preview always gets the same surface back.
             */
            private final Surface surface = new Surface(new SurfaceTexture(false));

            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public void setFixedSize(int width, int height) {
                // The preview gets a surface only once it asks for a size: creation first, then a
                // change to that size.
                for (SurfaceHolder.Callback callback : getCallbacks()) {
                    callback.surfaceCreated(this);
                }
                emitSurfaceChanged(ImageFormat.PRIVATE, width, height);
            }
        }
    }
}
