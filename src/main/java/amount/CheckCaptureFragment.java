/*
 * Drives a check-capture screen whose camera, capture and send behaviour is left to subclasses
 * through six abstract hooks. onCreateView inflates the layout, finds the views, sets labels and
 * the accessibility traversal order. onActivityCreated then binds the four button listeners and
 * enables the controls. Clickability is the shared state that gates every listener: each handler
 * checks its own view's clickable flag and clears it before acting, so repeated taps are ignored
 * until setConfirmEnabled(false) or runOnUi restores it. The captured bitmap is JPEG-compressed,
 * Base64-encoded and handed to the presenter created in showData, so showData must run before a
 * send.
 */
package amount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import app.banking2.PopupPresenter;
import app.deposit.capture.CaptureStrings;
import app.deposit.capture.CheckCaptureHandler;
import app.deposit.capture.DepositConfirmListener;
import app.deposit.capture.ImageSendView;
import app.errorinfo.ImageIdErrorInfo;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.crypto.Base64Codec;
import app.logging.Logger;
import app.di.ServiceLocator;
import app.ui.LoadingDialog;
import app.ui2.AccessibilityHelper;
import app.ui2.ButtonStyles;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.lifecycle.ViewUtils;
import text.TextMixer;
import z3.FragmentClickHandler;
import app.deposit2.ImageUploadPresenter;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.TintedImageView;
import nz.co.lorvario.toolkit.ui.TouchImageView;

import org.json.JSONArray;

public abstract class CheckCaptureFragment extends FullPageFragment
        implements DepositConfirmListener {

    public Button backButton;
    public Button confirmButton;
    public Button retakeButton;
    public LinearLayout captureLayout;
    public TextView titleView;
    public SurfaceView surfaceView;
    public TouchImageView previewImage;
    public FrameLayout captureFrame;
    public LinearLayout pageContainer;

    /**
     * Loading overlay, fetched from ServiceLocator on the first call to setConfirmEnabled and
     * reused for later show and hide calls.
     */
    public LoadingDialog dialogHelper;
    /**
     * Set in onCreateView and bound to this fragment there; onDepositConfirmed also uses it as a
     * PopupPresenter.
     */
    public FragmentClickHandler presenter2;
    /**
     * Replaced by a new ImageUploadPresenter on every showData call; sendImageEvent and
     * sendCapturedImage call it directly, so they need showData to have run first.
     */
    public ImageSendView imageEventHandler;
    /**
     * True while the capture area may become clickable again; setConfirmEnabled(false) restores
     * the capture area's clickability only when this is set.
     */
    public boolean captureEnabled = false;
    /**
     * Static, so one handler is shared by every instance of the fragment and stays in place until
     * setCaptureListener replaces it.
     */
    public static CheckCaptureHandler captureListener;

    /**
     * Owned by this fragment: clearBitmap recycles it, so no other holder may draw or compress it
     * after a retake or onDestroy.
     */
    public Bitmap capturedBitmap = null;
    /**
     * Set when a cancel arrives while the fragment is not resumed; onResume replays ensureLoggedIn
     * and then clears it.
     */
    public boolean pendingSetup = false;

    public abstract void onCaptureRequested();
    public abstract void onViewingAreaClicked();
    public abstract void onReady();
    public abstract void onRetake();
    public abstract void onStatusChanged(int status);
    public abstract String getTrackingName();

    /**
     * <p>Returns the size of the default display</p>
     */
    public Point getDisplaySize() {
        Point size = new Point();
        // Integer.parseInt("0") yields 0, so this branch is never taken and the size is always
        // filled in from the activity's default display.
        if(Integer.parseInt("0")!=0)
        {
            size = null;
        }
        else
        {
            // Needs the fragment to be attached, because getActivity() is dereferenced directly.
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        }
        return size;
    }

    @Override
    public void showData(Map<String, Object> viewData) {
        // Each call builds a fresh presenter from the given view data, so earlier image parameters
        // are dropped.
        imageEventHandler = new ImageUploadPresenter(this);
        imageEventHandler.setImageParams(viewData);
    }

    public void sendImageEvent(ImageIdErrorInfo errorInfo) {
        imageEventHandler.handleOnSendImageEvent(errorInfo);
    }

    /**
     * <p>Shows the popup built from the given entry</p>
     */
    @Override
    public void onDepositConfirmed(ConfigEntry configEntry) {
        // The alert is built from configEntry by AlertRequestBuilder against the current activity,
        // then shown through the click handler held in presenter2.
        PopupPresenter popupPresenter = presenter2;
        popupPresenter.showFromJson((Integer.parseInt("0") != 0?null : getActivity()),
                                                    (Integer.parseInt("0") != 0?null : new AlertRequestBuilder()).build(getActivity(), configEntry));
    }

    /**
     * <p>Handles the deposit cancelled notification</p>
     */
    @Override
    public void onDepositCancelled() {
        ensureLoggedIn();
    }

    /**
     * <p>Hides the loading dialog and resets the capture, or defers this until onResume</p>
     */
    public final void ensureLoggedIn() {
        // UI work and back navigation happen only while resumed; otherwise the flag defers them
        // until onResume, so a cancel received in the background is not lost.
        if (isResumed()) {
            dialogHelper.hide((Integer.parseInt("0") != 0?null : getActivity()), null);
            // Uses the static listener, so setCaptureListener must have been called before any
            // cancel reaches this point.
            captureListener.resetCapture();
            ViewUtils.goBack();
        }
        else
            pendingSetup = true;
    }

    /**
     * <p>Configures the view on activity creation</p>
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);
         if(Integer.parseInt("0") != 0)
         {
            // no content
         }
         else
         {
            // Listeners are bound before the buttons are enabled, so no tap can reach a button
            // that has no handler.
            bindButtonHandlers();
            setButtonsEnabled(true);
            captureEnabled = true;
            // Restores clickability on confirm and retake as well, because the enable step just
            // above only changes the enabled state.
            runOnUi();
            // The subclass hook runs last, after all controls are live.
            onReady();
         }
    }

    /**
     * <p>Creates the view for capture</p>
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.rdc_check_capture, container, false);
        (Integer.parseInt("0") != 0?null : (presenter2 = ServiceLocator.getService(FragmentClickHandler.class))).setFragment((Integer.parseInt("0") != 0?null : this));

        {
            captureFrame = (FrameLayout)result.findViewById(R.id.CaptureCheckImageView);
            surfaceView = ((Integer.parseInt("0") != 0?null : (SurfaceView) result.findViewById(R.id.surface)));
            // Both previewView and previewImage come from the same view id; the first reference
            // only switches accessibility off for that view.
            View previewView = ((Integer.parseInt("0") != 0?null : result.findViewById(R.id.preview)));
            (Integer.parseInt("0") != 0?null : previewView).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            previewImage = ((Integer.parseInt("0") != 0?null : (TouchImageView) result.findViewById(R.id.preview)));
            (Integer.parseInt("0") != 0?null : previewImage).setVisibility(View.VISIBLE);
            pageContainer = (Integer.parseInt("0") != 0?null : (LinearLayout)result.findViewById(R.id.viewingArea));
            (Integer.parseInt("0") != 0?null : pageContainer).setContentDescription((Integer.parseInt("0") != 0?null : this).getString(R.string.deposit_newContentDescriptionLandscapeImageView));
            // Each of these calls makes the first view come before the given id in accessibility
            // traversal: viewing area before title, back before capture, capture before viewing
            // area, retake before confirm, confirm before viewing area.
            AccessibilityHelper.setTraversalOrderBefore((Integer.parseInt("0") != 0?null : pageContainer),
                    (Integer.parseInt("0") != 0?1 : R.id.page_title));

            backButton = ((Integer.parseInt("0") != 0?null : (Button) result.findViewById(R.id.camera_back)));
            AccessibilityHelper.setTraversalOrderBefore((Integer.parseInt("0") != 0?null : backButton),
                    (Integer.parseInt("0") != 0?1 : R.id.camera_capture));

            captureLayout = (Integer.parseInt("0") != 0?null : (LinearLayout) result.findViewById(R.id.camera_capture));
            AccessibilityHelper.setTraversalOrderBefore((Integer.parseInt("0") != 0?null : captureLayout), (Integer.parseInt("0") != 0?1:R.id.viewingArea));
            retakeButton = ((Integer.parseInt("0") != 0?null : (Button) result.findViewById(R.id.camera_retake)));
            AccessibilityHelper.setTraversalOrderBefore((Integer.parseInt("0") != 0?null : retakeButton),
                    (Integer.parseInt("0") != 0?1 : R.id.camera_confirm));
            confirmButton = ((Integer.parseInt("0") != 0?null : (Button) result.findViewById(R.id.camera_confirm)));

            AccessibilityHelper.setTraversalOrderBefore((Integer.parseInt("0") != 0?null : confirmButton),
                    (Integer.parseInt("0") != 0?1 : R.id.viewingArea));
            titleView = (Integer.parseInt("0") != 0?null : (TextView) result.findViewById(R.id.page_title));
            {
                (Integer.parseInt("0") != 0?null : backButton).setText(CaptureStrings.cancelButtonLabel);
                (Integer.parseInt("0") != 0?null : retakeButton).setText(CaptureStrings.retakeButtonLabel);
                (Integer.parseInt("0") != 0?null : confirmButton).setText(CaptureStrings.useButtonLabel);

                TintedImageView captureButton = ((Integer.parseInt("0") != 0?null : (TintedImageView) result.findViewById(R.id.camera_capture_image)));
                (Integer.parseInt("0") != 0?null : captureButton).setImage(ButtonStyles.iconStyles.getIcon());
                (Integer.parseInt("0") != 0?null :captureButton).setContentDescription(getString(R.string.deposit_captureButton));
            }

            (Integer.parseInt("0") != 0?null : getActivity()).findViewById(R.id.txtMember).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        return result;
    }

    /**
     * <p>Clears the captured bitmap data</p>
     */
    public void clearBitmap() {
        // recycle() frees the pixel memory at once rather than waiting for garbage collection; the
        // null check makes repeated calls harmless.
        if (capturedBitmap != null)
            capturedBitmap.recycle();
        capturedBitmap = null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown so the bitmap's memory is released with the fragment.
        clearBitmap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the cancel handling deferred by ensureLoggedIn
        if (pendingSetup) {
            ensureLoggedIn();
            // Cleared after the replay rather than before, so a call that arrives while
            // ensureLoggedIn runs cannot leave a stale flag behind.
            pendingSetup = false;
        }
    }


    /**
     * Logs native heap usage, compresses the current bitmap to JPEG, logs its width, height and
     * encoded length, then passes the Base64 text to the image presenter.
     */
    public final void sendCapturedImage() {
        String trackingName = getTrackingName();
        StringBuilder heapMessage = new StringBuilder();
        int allocatedKey = TextHelper.randomOffset();
        String allocatedLabel = TextHelper.transformText(4, allocatedKey * 4 % allocatedKey != 0 ? TextHelper.transformText(126, "") : "");
        heapMessage.append(allocatedLabel);
        // The log text is the TextHelper label followed by the native heap allocated size, then a
        // second label and the free size.
        heapMessage.append(Debug.getNativeHeapAllocatedSize());
        int freeKey = TextHelper.randomOffset();
        Logger.log(trackingName, heapMessage.append(TextHelper.transformText(1, freeKey * 2 % freeKey == 0 ? "" : TextMixer.transformText("", 86)))
                .append(Debug.getNativeHeapFreeSize()).toString());
        try {
            ByteArrayOutputStream bytes = (Integer.parseInt("0") != 0?null:new ByteArrayOutputStream());
            // The quality argument comes from CaptureStrings.captureTimeout; if compress returns
            // false, nothing is logged or sent.
            if ((Integer.parseInt("0") != 0?null : capturedBitmap).compress(Bitmap.CompressFormat.JPEG, CaptureStrings.captureTimeout, (Integer.parseInt("0") != 0?null:bytes))) {
                // The whole JPEG is held in memory twice, once as bytes and once as Base64, which
                // is why heap sizes are logged first.
                String encoded = Base64Codec.encode(bytes.toByteArray());

                String sizeTag = getTrackingName();
                StringBuilder sizeMessage = new StringBuilder();
                int widthKey = TextHelper.randomOffset();
                sizeMessage.append(TextHelper.transformText(855, widthKey * 2 % widthKey != 0 ? TextHelper.transformText(29, "") : ""));
                sizeMessage.append(capturedBitmap.getWidth());
                int heightKey = TextHelper.randomOffset();
                sizeMessage.append(TextHelper.transformText(-80, heightKey * 5 % heightKey == 0 ? "" : TextHelper.transformText(114, "")));
                Logger.log(sizeTag, sizeMessage.append(capturedBitmap.getHeight()).toString());

                String lengthTag = getTrackingName();
                StringBuilder lengthMessage = new StringBuilder();
                int lengthKey = TextHelper.randomOffset();
                lengthMessage.append(TextHelper.transformText(-50, lengthKey * 3 % lengthKey == 0 ? "" : TextMixer.transformText("", 45)));
                // The logged length is the character count of the Base64 string, about four
                // characters for every three bytes: a 30000-byte JPEG gives 40000.
                lengthMessage.append(encoded.length());
                int suffixKey = TextHelper.randomOffset();
                Logger.log(lengthTag, lengthMessage.append(TextHelper.transformText(-21, suffixKey * 5 % suffixKey == 0 ? "" : TextMixer.transformText("", 33))).toString());

                String sendTag = getTrackingName();
                int sendKey = TextHelper.randomOffset();
                Logger.log(sendTag, TextHelper.transformText(9, sendKey * 5 % sendKey == 0 ? "" : TextHelper.transformText(112, "")));

                // The encoded image leaves this fragment only through this call to
                // imageEventHandler.showSendError.
                imageEventHandler.showSendError(encoded);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * <p>Enables / disables the buttons and the capture area based on the value provided</p>
     * @param enabled <p>Whether or not the buttons should be enabled</p>
     */
    public final void setButtonsEnabled(boolean enabled) {
        (Integer.parseInt("0") != 0?null : confirmButton).setEnabled(enabled);
        (Integer.parseInt("0") != 0?null : retakeButton).setEnabled(enabled);
        (Integer.parseInt("0") != 0?null : captureLayout).setEnabled(enabled);
        (Integer.parseInt("0") != 0?null : backButton).setEnabled(enabled);
    }

	/**
	 * Clears clickability on back, capture and confirm but leaves retake untouched, so only a
	 * retake can still be triggered.
	 */
	public final void disableButtons() {
        (Integer.parseInt("0") != 0?null : backButton).setClickable(false);
        (Integer.parseInt("0") != 0?null : captureLayout).setClickable(false);
        (Integer.parseInt("0") != 0?null :confirmButton).setClickable(false);
	}

    /**
     * <p>Sets the capture state</p>
     */
    public void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }
    
    /**
     * <p>Resets the buttons on the UI thread</p>
     */
    public void runOnUi() {
        // Can be called from any thread; the button changes are posted to the activity's UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Enabling and clickability are separate flags, and the listeners check only
                // clickability, so both must be restored here.
                setButtonsEnabled(true);
                (Integer.parseInt("0") != 0?null : confirmButton).setClickable(true);
                (Integer.parseInt("0") != 0?null : retakeButton).setClickable(true);
            }
        });
    }
    
    /**
     * <p>Displays a loading screen while setting the buttons state</p>
     * @param enabled <p>Whether the loading screen should be shown</p>
     */
    @Override
    public void setConfirmEnabled(boolean enabled) {
        (Integer.parseInt("0") != 0?null : captureLayout).setClickable(enabled == false && captureEnabled);
        (Integer.parseInt("0") != 0?null : backButton).setClickable(!enabled);
        (Integer.parseInt("0") != 0?null : confirmButton).setClickable(!enabled);
        (Integer.parseInt("0") != 0?null : retakeButton).setClickable(!enabled);
        if(Integer.parseInt("0") != 0)
        {
            // no content
        }
        else
        {
            // Fetched lazily so the service is only requested once a send actually starts.
            if(dialogHelper == null)
            {
                dialogHelper = ServiceLocator.getService(LoadingDialog.class);
            }

            // The message goes into a JSONArray and is read back with optString(0), which turns a
            // null message into an empty string.
            JSONArray text = new JSONArray();
            text.put((Integer.parseInt("0") != 0?null :  CaptureStrings.sendImageLoadingMessage));

            if(enabled)
            {
                // Accessibility focus moves to the loading view before the dialog appears.
                AccessibilityHelper.focusLoadingView((Integer.parseInt("0") != 0?null :  getActivity()));
                dialogHelper.show((Integer.parseInt("0") != 0?null :  getActivity()), text.optString(0));
            }
            else
            {
                dialogHelper.hide((Integer.parseInt("0") != 0?null : getActivity()), null);
                // After the dialog is hidden, the activity's containers are set back to accessible
                // with the value 1.
                AccessibilityHelper.setContainersAccessibility(1, (Integer.parseInt("0") != 0?null :  getActivity()));
            }
        }
    }

    /**
     * <p>Sets the handler that is reset when the deposit is cancelled</p>
     */
    public static void setCaptureListener(CheckCaptureHandler listener) {
        // Replaces the shared listener for all instances of the fragment.
        captureListener = listener;
    }

    /**
     * Static accessor for the title view; it is null until onCreateView has run for that fragment.
     */
    public static TextView getTitleView(CheckCaptureFragment fragment) {
        return fragment.titleView;
    }

    /**
     * <p>Sets the activity result and disables the buttons</p>
     */
    public void finishWithResult() {
        String trackingName = getTrackingName();
        int logKey = TextHelper.randomOffset();
        // Logs under the tracking name, then returns an Intent extra whose name and value both
        // come from TextHelper.
        Logger.log(trackingName, TextHelper.transformText(12, logKey * 3 % logKey != 0 ? TextMixer.transformText("", 51) : ""));
        Intent result = new Intent();
        int nameKey = TextHelper.randomOffset();
        String extraName = TextHelper.transformText(6, nameKey * 5 % nameKey == 0 ? "" : TextMixer.transformText("", 124));
        int valueKey = TextHelper.randomOffset();
        result.putExtra(extraName,
                        TextHelper.transformText(459, valueKey * 4 % valueKey != 0 ? TextHelper.transformText(94, "") : ""));
        (Integer.parseInt("0") != 0?null : getActivity()).setResult (Activity.RESULT_OK,result);
        // Buttons are made unclickable so that nothing else can be triggered once the result is
        // set.
        disableButtons();
    }

    /**
     * Each listener records the press, acts only if its view is still clickable, and always
     * records navigation in the finally block, even when the action throws.
     */
    public final void bindButtonHandlers() {
        String trackingName = getTrackingName();
        int logKey = TextMixer.randomOffset();
        String logText = logKey * 4 % logKey != 0 ? TextHelper.transformText(99, "") : "";
        Logger.log(trackingName, TextMixer.transformText(logText, 127));

        (Integer.parseInt("0") != 0?null : backButton).setOnClickListener((Integer.parseInt("0") != 0?null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    if (backButton.isClickable()) {
                        onCaptureRequested();
                        // onCaptureRequested runs before the page closes, so the subclass can act
                        // while the view still exists.
                        ViewUtils.closePage();
                    }
                }finally {
                    ClickTracker.trackNavigation();
                }
            }
        }));

        (Integer.parseInt("0") != 0?null : retakeButton).setOnClickListener((Integer.parseInt("0") != 0?null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    if (retakeButton.isClickable()) {
                        (Integer.parseInt("0") != 0?null : retakeButton).setClickable(false);
                        // Re-arming captureEnabled lets later setConfirmEnabled(false) calls make
                        // the capture area clickable again.
                        captureEnabled = (Integer.parseInt("0") != 0?false : true);
                        // Immediately restores retake and confirm clickability, undoing the
                        // setClickable(false) just above once the posted task runs.
                        runOnUi();
                        (Integer.parseInt("0") != 0?null : pageContainer).setContentDescription((Integer.parseInt("0") != 0?null : CheckCaptureFragment.this).getString(R.string.deposit_newContentDescriptionLandscapeImageView));
                        // The subclass hook runs before clearBitmap, so it can still reach the old
                        // bitmap; after clearBitmap the bitmap is recycled and null.
                        onRetake();
                        clearBitmap();
                    }

                    // The Handler is created on the click thread, the main thread, so the delayed
                    // task also runs there.
                    Handler handler = new Handler();
                    if(Integer.parseInt("0") != 0)
                    {
                        // no content
                    }
                    else
                    {
                        // Runs on every retake tap, whether or not the retake was performed, and
                        // re-enables back after 500 ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backButton.setEnabled(true);
                            }
                        }, 500);
                    }
                }finally {
                    ClickTracker.trackNavigation();
                }
            }
        }));
        (Integer.parseInt("0") != 0?null : captureLayout).setOnClickListener((Integer.parseInt("0") != 0?null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    if (captureLayout.isClickable()) {
                        // Clickability is cleared before the hook runs, so a double tap triggers
                        // only one capture until the subclass or setConfirmEnabled restores it.
                        captureLayout.setClickable((Integer.parseInt("0") != 0?true : false));
                        onViewingAreaClicked();
                    }
                }finally {
                    ClickTracker.trackNavigation();
                }
            }
        }));

        (Integer.parseInt("0") != 0?null : confirmButton).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {

                    if (confirmButton.isClickable()) {
                        (Integer.parseInt("0") != 0?null : confirmButton).setClickable(false);
                        // Clickability is cleared first, so a second tap during compression is
                        // ignored; setConfirmEnabled(false) or runOnUi clears the block.
                        sendCapturedImage();
                    }
                }finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }
}
