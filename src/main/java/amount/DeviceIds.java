package amount;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.fnbpa.biz.R;
import com.squareup.otto.Subscribe;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.errorinfo.ImageIdErrorInfo;
import app.logging.Logger;
import nz.co.lorvario.phone.modules.deposit.common.AutoFitTextureView;

/**
 * Cheque capture screen for devices with a camera2 camera: a preview on a texture view, and a
 * still picture taken once auto focus and auto exposure have settled.
 */
public class DeviceIds extends CheckCaptureFragment {

    public enum PreviewState {
        IDLE,
        FOCUS,
        PRECAPTURE,
        LOCKED,
        CAPTURED
    }

    // the size of the still picture when the camera does not list its sizes
    public static final int PICTURE_WIDTH = 1600;
    public static final int PICTURE_HEIGHT = 1200;

    public View shutterButton;
    public View captureButton;
    public AutoFitTextureView textureView;
    public SurfaceTexture previewTexture;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public CaptureRequest previewRequest;
    public ImageReader imageReader;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public boolean running;
    public PreviewState state = PreviewState.IDLE;
    public final Semaphore cameraLock = new Semaphore(1);
    public final Object lock = new Object();
    public final PreviewCaptureCallback captureCallback = new PreviewCaptureCallback(this);
    public final DeviceStateCallback stateCallback = new DeviceStateCallback(this);
    public final PermissionChecker permissionChecker = new PermissionChecker();

    /** Asks for the camera permission again when it was taken away. */
    public static class PermissionChecker {
        public boolean checkPermission(Activity activity) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            return false;
        }
    }

    public static Semaphore getImageReader(DeviceIds d) {
        return d.cameraLock;
    }

    public static void setCameraDevice(DeviceIds d, CameraDevice device) {
        d.cameraDevice = device;
    }

    public static CameraDevice getCameraDevice(DeviceIds d) {
        return d.cameraDevice;
    }

    public static void startPreview(DeviceIds d) {
        d.createPreviewSession();
    }

    public static void setCaptureSession(DeviceIds d, CameraCaptureSession session) {
        d.captureSession = session;
    }

    public static CameraCaptureSession getCaptureSession(DeviceIds d) {
        return d.captureSession;
    }

    public static CaptureRequest.Builder getRequestBuilder(DeviceIds d) {
        return d.requestBuilder;
    }

    public static void setPreviewRequest(DeviceIds d, CaptureRequest request) {
        d.previewRequest = request;
    }

    public static CaptureRequest getPreviewRequest(DeviceIds d) {
        return d.previewRequest;
    }

    public static CameraCaptureSession.CaptureCallback getCaptureCallback(DeviceIds d) {
        return d.captureCallback;
    }

    public static Handler getHandler(DeviceIds d) {
        return d.backgroundHandler;
    }

    public static void setRunning(DeviceIds d, boolean running) {
        d.running = running;
    }

    public static PreviewState getState(DeviceIds d) {
        return d.state;
    }

    public static void setState(DeviceIds d, PreviewState state) {
        d.state = state;
    }

    public static Object getLock(DeviceIds d) {
        return d.lock;
    }

    public static PermissionChecker getPermissionChecker(DeviceIds d) {
        return d.permissionChecker;
    }

    public static View getCaptureButton(DeviceIds d) {
        return d.captureButton;
    }

    /** Starts the auto exposure precapture sequence. */
    public static void runPrecapture(DeviceIds d) {
        d.trigger(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START, PreviewState.PRECAPTURE);
    }

    /** The exposure has not started its precapture sequence yet: ask for it again. */
    public static void retryExposure(DeviceIds d) {
        runPrecapture(d);
    }

    /** Takes the still picture into the image reader. */
    public static void captureStill(DeviceIds d) {
        d.state = PreviewState.CAPTURED;
        try {
            CaptureRequest.Builder still = d.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            still.addTarget(d.imageReader.getSurface());
            still.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            d.captureSession.capture(still.build(), null, d.backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.logException(d.getTrackingName(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        surfaceView.setVisibility(View.GONE);
        textureView = (AutoFitTextureView) result.findViewById(R.id.texture);
        textureView.setVisibility(View.VISIBLE);
        shutterButton = captureLayout;
        captureButton = result.findViewById(R.id.camera_capture_image);
        return result;
    }

    @Override
    public void onReady() {
        backgroundThread = new HandlerThread(getTrackingName());
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        new CaptureViewUpdater(this).run();
        new ControlsUpdater(this).run();
        if (textureView.isAvailable()) {
            previewTexture = textureView.getSurfaceTexture();
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    previewTexture = surface;
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    /** Opens the back camera; the state callback starts the preview. */
    public final void openCamera() {
        CameraManager manager = getActivity().getSystemService(CameraManager.class);
        try {
            String cameraId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) {
                    cameraId = id;
                }
            }
            textureView.setAspectRatio(PICTURE_HEIGHT, PICTURE_WIDTH);
            imageReader = ImageReader.newInstance(PICTURE_WIDTH, PICTURE_HEIGHT, ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireNextImage();
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    image.close();
                    showPicture(data);
                }
            }, backgroundHandler);
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return;
            }
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException | SecurityException | InterruptedException | NullPointerException e) {
            Logger.logException(getTrackingName(), e);
            cameraLock.release();
            finishWithResult();
        }
    }

    public final void createPreviewSession() {
        try {
            previewTexture.setDefaultBufferSize(PICTURE_WIDTH, PICTURE_HEIGHT);
            Surface surface = new Surface(previewTexture);
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(surface);
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new SessionStateCallback(this), backgroundHandler);
        } catch (CameraAccessException e) {
            Logger.logException(getTrackingName(), e);
        }
    }

    /** Shows the taken picture (JPEG bytes) for review. */
    public void showPicture(byte[] data) {
        synchronized (lock) {
            capturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        captureEnabled = false;
        Activity activity = getActivity();
        activity.runOnUiThread(new PreviewResetter(this));
        activity.runOnUiThread(new CaptureViewUpdater(this));
        activity.runOnUiThread(new ControlsUpdater(this));
    }

    public final void trigger(CaptureRequest.Key<Integer> key, int value, PreviewState next) {
        if (captureSession == null) {
            return;
        }
        try {
            requestBuilder.set(key, value);
            state = next;
            captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
            requestBuilder.set(key, null);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.logException(getTrackingName(), e);
        }
    }

    @Override
    public void onViewingAreaClicked() {
        trigger(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START, PreviewState.FOCUS);
    }

    @Override
    public void onRetake() {
        trigger(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL, PreviewState.IDLE);
        new CaptureViewUpdater(this).run();
        new ControlsUpdater(this).run();
    }

    @Override
    public void onCaptureRequested() {
        try {
            cameraLock.acquire();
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
            running = false;
        } catch (InterruptedException e) {
            Logger.logException(getTrackingName(), e);
        } finally {
            cameraLock.release();
        }
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
        }
    }

    @Override
    public void onDestroyView() {
        onCaptureRequested();
        super.onDestroyView();
    }

    @Override
    public void onStatusChanged(int status) {
        textureView.setVisibility(status);
    }

    @Override
    public String getTrackingName() {
        return DeviceIds.class.getSimpleName();
    }

    @Subscribe
    public void onSendImageEvent(ImageIdErrorInfo errorInfo) {
        sendImageEvent(errorInfo);
    }
}
