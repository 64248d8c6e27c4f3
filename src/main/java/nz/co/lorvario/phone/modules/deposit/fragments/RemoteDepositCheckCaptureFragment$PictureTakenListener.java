/*
 * Handles the image bytes the camera delivers after a capture and switches the owning
 * RemoteDepositCheckCaptureFragment to showing the captured picture. onPictureTaken first logs the
 * byte count. It then enables and shows the fragment's capture view and its back, retake and
 * confirm buttons. Next it converts the bytes with the fragment's static toBitmap, stores the
 * result in capturedBitmap and shows it in previewImage at zoom 1.0. Finally it clears
 * captureEnabled, calls setCaptureActive(fragment, false) and then fragment.runOnUi(). Every view
 * and field it changes belongs to the fragment passed to the constructor.
 */
package nz.co.lorvario.phone.modules.deposit.fragments;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.Button;

import app.text.TextCodec;

import app.logging.Logger;

import nz.co.lorvario.toolkit.ui.TouchImageView;

import app.lifecycle.TextHelper;

import app.lifecycle.ViewUtils;

public class RemoteDepositCheckCaptureFragment$PictureTakenListener implements Camera.PictureCallback {

    /**
     * The fragment whose views and fields this callback updates. It must be non-null, since nearly
     * every step below dereferences it.
     */
    public final RemoteDepositCheckCaptureFragment fragment;

    public RemoteDepositCheckCaptureFragment$PictureTakenListener (RemoteDepositCheckCaptureFragment fragment) {
        this.fragment = fragment;
    }

    // Logs the picture size, re-enables and shows the capture controls, then displays the picture.
    @Override
    public void onPictureTaken (byte[] data, Camera camera) {
        // The log tag is picked by a test on a TextCodec random value and then passed through
        // TextCodec.transform in the else branch below. It is used only in the Logger.log call.
        int seed = TextCodec.randomValue();
        String tag;
        if (seed * 4 % seed != 0) {
            tag = TextHelper.transformText(52, "");
        } else {
            tag = "";
        }
        String tag1 = "0";
        int parsed = Integer.parseInt("0");
        String tag2 = "0";
        String code;
        int step;
        // Integer.parseInt("0") is 0, so the else branch runs. The same holds for every parseInt
        // test on "0" below, including the ones on state, which is only ever set to "0".
        if (parsed != 0) {
            code = "0";
            step = 12;
        } else {
            tag = TextCodec.transform(tag, 6);
            step = 9;
            code = "0";
        }
        StringBuilder sb;
        // step is 9 here, so the StringBuilder is created. Each later step counter is also nonzero
        // when tested (for example step1 starts at 15, and later 0 plus 7 gives 7), so every
        // branch that makes a call runs, in the order written.
        if (step != 0) {
            sb = new StringBuilder();
            code = "0";
        } else {
            sb = null;
        }
        int value;
        int divisor;
        int factor;
        if (Integer.parseInt(code) != 0) {
            value = 1;
            divisor = 1;
            factor = 1;
        } else {
            value = TextCodec.randomValue();
            divisor = value;
            factor = 3;
        }
        String prefix;
        if (value * factor % divisor != 0) {
            prefix = TextHelper.transformText(24, "");
        } else {
            prefix = "";
        }
        // The log message is the transformed prefix followed by the byte count. For example, a
        // 250000-byte picture appends 250000.
        StringBuilder message = sb.append(Integer.parseInt("0") == 0 ? TextCodec.transform(prefix, 4) : prefix);
        // data must be non-null. A null array throws here, before any control or field is changed.
        int length = data.length;
        String state;
        int step1;
        if (Integer.parseInt("0") != 0) {
            step1 = 5;
            state = "0";
        } else {
            Logger.log(tag, message.append(length).toString());
            state = "0";
            step1 = 15;
        }
        View captureView;
        if (step1 != 0) {
            captureView = fragment.captureView;
            state = "0";
            step1 = 0;
        } else {
            step1 += 7;
            captureView = null;
        }
        RemoteDepositCheckCaptureFragment$PictureTakenListener self;
        if (Integer.parseInt(state) != 0) {
            step1 += 14;
            self = null;
        } else {
            captureView.setEnabled(true);
            step1 += 7;
            self = this;
            state = "0";
        }
        View backView;
        int step2;
        boolean enabled;
        if (step1 != 0) {
            backView = self.fragment.backButton;
            state = "0";
            step2 = 0;
            enabled = true;
        } else {
            step2 = step1 + 12;
            enabled = false;
            backView = null;
        }
        RemoteDepositCheckCaptureFragment owner;
        if (Integer.parseInt(state) != 0) {
            step2 += 9;
            owner = null;
        } else {
            backView.setEnabled(enabled);
            owner = fragment;
            step2 += 14;
            state = "0";
        }
        if (step2 != 0) {
            owner.retakeButton.setEnabled(true);
            state = "0";
            step2 = 0;
        } else {
            step2 += 11;
        }
        View confirmView;
        if (Integer.parseInt(state) != 0) {
            step2 += 7;
            confirmView = null;
        } else {
            confirmView = fragment.confirmButton;
            step2 += 3;
            state = "0";
        }
        RemoteDepositCheckCaptureFragment$PictureTakenListener self1;
        if (step2 != 0) {
            confirmView.setEnabled(true);
            self1 = this;
            state = "0";
            step2 = 0;
        } else {
            step2 += 10;
            self1 = null;
        }
        if (Integer.parseInt(state) != 0) {
            step2 += 14;
        } else {
            // Visibility changes come after all four enables, so each control is already enabled
            // when it is made visible.
            ViewUtils.makeVisible(self1.fragment.captureView);
            step2 += 12;
            state = "0";
        }
        Button backButton;
        if (step2 != 0) {
            backButton = fragment.backButton;
            state = "0";
            step2 = 0;
        } else {
            step2 += 10;
            backButton = null;
        }
        int step3;
        RemoteDepositCheckCaptureFragment owner1;
        if (Integer.parseInt(state) != 0) {
            step3 = step2 + 15;
            owner1 = null;
        } else {
            ViewUtils.makeVisible(backButton);
            owner1 = fragment;
            step3 = step2 + 6;
            state = "0";
        }
        RemoteDepositCheckCaptureFragment$PictureTakenListener self2;
        if (step3 != 0) {
            ViewUtils.makeVisible(owner1.retakeButton);
            self2 = this;
            state = "0";
            step3 = 0;
        } else {
            step3 += 11;
            self2 = null;
        }
        if (Integer.parseInt(state) != 0) {
            step3 += 10;
        } else {
            ViewUtils.makeVisible(self2.fragment.confirmButton);
            step3 += 9;
            state = "0";
        }
        RemoteDepositCheckCaptureFragment owner2;
        RemoteDepositCheckCaptureFragment$PictureTakenListener self3;
        if (step3 != 0) {
            owner2 = fragment;
            self3 = this;
            state = "0";
            step3 = 0;
        } else {
            step3 += 14;
            owner2 = null;
            self3 = null;
        }
        Bitmap bitmap;
        if (Integer.parseInt(state) != 0) {
            step3 += 7;
            bitmap = null;
        } else {
            // toBitmap is static and takes the fragment explicitly. Its result is stored in
            // capturedBitmap before setImageBitmap reads that field back, so these steps must keep
            // this order.
            bitmap = RemoteDepositCheckCaptureFragment.toBitmap(self3.fragment, data);
            step3 += 14;
            state = "0";
        }
        int step4;
        if (step3 != 0) {
            owner2.capturedBitmap = bitmap;
            owner2 = fragment;
            state = "0";
            step4 = 0;
        } else {
            step4 = step3 + 15;
        }
        TouchImageView previewImage;
        RemoteDepositCheckCaptureFragment owner3;
        if (Integer.parseInt(state) != 0) {
            step4 += 14;
            previewImage = null;
            owner3 = null;
        } else {
            previewImage = owner2.previewImage;
            owner3 = fragment;
            step4 += 14;
            state = "0";
        }
        RemoteDepositCheckCaptureFragment$PictureTakenListener self4;
        if (step4 != 0) {
            previewImage.setImageBitmap(owner3.capturedBitmap);
            self4 = this;
            state = "0";
            step4 = 0;
        } else {
            step4 += 14;
            self4 = null;
        }
        int step5;
        TouchImageView zoomImage;
        if (Integer.parseInt(state) != 0) {
            step5 = step4 + 9;
            tag2 = state;
            zoomImage = null;
        } else {
            zoomImage = self4.fragment.previewImage;
            step5 = step4 + 12;
        }
        RemoteDepositCheckCaptureFragment owner4;
        int step6;
        if (step5 != 0) {
            // The zoom is set to 1.0 only after the new bitmap has been placed in the preview.
            zoomImage.setZoom(1.0F);
            owner4 = fragment;
            step6 = 0;
        } else {
            step6 = step5 + 9;
            tag1 = tag2;
            owner4 = null;
        }
        int step7;
        RemoteDepositCheckCaptureFragment$PictureTakenListener self5;
        if (Integer.parseInt(tag1) != 0) {
            step7 = step6 + 4;
            self5 = null;
        } else {
            // Capture is switched off in two steps: first the captureEnabled field, then
            // setCaptureActive(fragment, false). step7 is 6 at that test, so the second call runs.
            owner4.captureEnabled = false;
            step7 = step6 + 6;
            self5 = this;
        }
        if (step7 != 0) {
            RemoteDepositCheckCaptureFragment.setCaptureActive(self5.fragment, false);
        }
        // runOnUi is called last, after every field and view above has been updated.
        fragment.runOnUi();
    }
}
