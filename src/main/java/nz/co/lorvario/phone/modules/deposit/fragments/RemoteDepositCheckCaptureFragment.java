package nz.co.lorvario.phone.modules.deposit.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.fnbpa.biz.R;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import amount.CaptureViewUpdater;
import amount.CheckCaptureFragment;
import amount.PreviewSizeComparator;
import amount.SensorFocusController;
import app.errorinfo.ImageIdErrorInfo;
import app.logging.Logger;

/**
 * Cheque capture screen for devices with a legacy camera: the preview on a surface view,
 * refocused when the device moves, and a picture taken when the capture area is tapped.
 */
public class RemoteDepositCheckCaptureFragment extends CheckCaptureFragment implements SurfaceHolder.Callback {

    public View captureView;
    public Camera camera;
    public SensorFocusController focusController;
    public boolean captureActive;

    public static Bitmap toBitmap(RemoteDepositCheckCaptureFragment fragment, byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static void setCaptureActive(RemoteDepositCheckCaptureFragment fragment, boolean active) {
        fragment.captureActive = active;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        captureView = previewImage;
        surfaceView.getHolder().addCallback(this);
        return result;
    }

    @Override
    public void onReady() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Logger.logException(getTrackingName(), e);
            finishWithResult();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Collections.sort(sizes, new PreviewSizeComparator());
            parameters.setPreviewSize(sizes.get(0).width, sizes.get(0).height);
        }
        sizes = parameters.getSupportedPictureSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Collections.sort(sizes, new PreviewSizeComparator());
            parameters.setPictureSize(sizes.get(0).width, sizes.get(0).height);
        }
        camera.setParameters(parameters);
        focusController = SensorFocusController.create(camera, (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE));
        new CaptureViewUpdater(this).run();
        startPreview();
    }

    public final void startPreview() {
        if (camera == null || captureActive) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            captureActive = true;
        } catch (IOException e) {
            Logger.logException(getTrackingName(), e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        captureActive = false;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onViewingAreaClicked() {
        if (camera != null && captureActive) {
            camera.takePicture(null, null, new RemoteDepositCheckCaptureFragment$PictureTakenListener(this));
        }
    }

    @Override
    public void onRetake() {
        new CaptureViewUpdater(this).run();
        startPreview();
    }

    @Override
    public void onCaptureRequested() {
        if (focusController != null) {
            focusController.release();
            focusController = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        captureActive = false;
    }

    @Override
    public void onDestroyView() {
        onCaptureRequested();
        super.onDestroyView();
    }

    @Override
    public void onStatusChanged(int status) {
        surfaceView.setVisibility(status);
    }

    @Override
    public String getTrackingName() {
        return RemoteDepositCheckCaptureFragment.class.getSimpleName();
    }

    @Subscribe
    public void onSendImageEvent(ImageIdErrorInfo errorInfo) {
        sendImageEvent(errorInfo);
    }
}
