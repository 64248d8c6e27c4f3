/*
 * Shows a scanned cheque full-screen with its account name, amount and details, and lets the user
 * switch between the front and back images. A PageCallbacks presenter, created on the first
 * showData, drives the flow: onFinishTransition shows a loading dialog and resets the presenter,
 * then setItems receives base64 image parts, loadImages decodes them into frontBitmap and
 * backBitmap, and the dialog is hidden. setReadOnly picks a side through showSide, which passes
 * the bitmap to displayImage; bitmaps wider than tall are wrapped so they appear turned a quarter
 * turn. The fragment recycles both bitmaps when they are replaced and on detach.
 */
package nz.co.lorvario.phone.modules.shared.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.ui2.AccessibilityHelper;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.auth3.AuthEvent;
import app.cheque.PageCallbacks;
import app.cheque.PaymentView;
import app.crypto.Base64Codec;
import app.deposit.ImagesResponse;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import app.errorinfo.ImagesErrorInfo;
import app.ui.LoadingDialog;
import app.logging.Logger;
import app.lifecycle.ViewUtils;
import app.banking2.PopupPresenter;
import app.text.TextDecoder;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.toolkit.ui.TouchImageView;

import org.json.JSONArray;

/**
 * The bitmap fields start null and stay null for any side that is absent from the image parts or
 * that fails to decode.
 */
public class ChequeViewFragment extends FullPageFragment implements PaymentView {

    public TouchImageView chequeImage;
    public Bitmap frontBitmap;
    public Bitmap backBitmap;
    public ImageView exitImage;
    public View closeButton;
    public TextView accountNameText;
    public TextView amountText;
    public TextView detailsText;
    public View labelsContainer;

    public PageCallbacks presenter;

    /**
     * These static accessors return the given fragment's fields as they are, so they give null
     * before onCreateView or showData has set them.
     */
    public static PageCallbacks getPresenter(ChequeViewFragment fragment) {
        return fragment.presenter;
    }

    public static ImageView getExitImage(ChequeViewFragment fragment) {
        return fragment.exitImage;
    }

    public static TouchImageView getChequeImage(ChequeViewFragment fragment) {
        return fragment.chequeImage;
    }

    /**
     * This accepts null so callers can pass a side that was never loaded; once recycled, a bitmap
     * is skipped by RotatedBitmapDrawable.draw.
     */
    public final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * A null bitmap leaves the current image in place; otherwise the dimensions are logged and the
     * zoom is reset so the new side does not keep the previous side's zoom.
     */
    public final void displayImage(Bitmap bitmap) {
        if (bitmap != null) {
            int seed = TextDecoder.seed();
            String tag = TextDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode("", 88), 5);

            StringBuilder logText = new StringBuilder();

            int heightSeed = TextDecoder.seed();
            logText.append(TextDecoder.decode(heightSeed * 5 % heightSeed == 0 ? "" : TextDecoder.decode("", 102), 1369));
            logText.append(bitmap.getHeight());

            int widthSeed = TextDecoder.seed();
            logText.append(TextDecoder.decode(widthSeed * 5 % widthSeed == 0 ? "" : TextHelper.transformText(97, ""), -18));
            logText.append(bitmap.getWidth());

            Logger.log(tag, logText.toString());

            chequeImage.setImageDrawable(createDrawable(bitmap));
            chequeImage.setZoom(1f);
        }
    }

    /**
     * For example, a 1600x700 bitmap is wider than tall, so it gets a rotated drawable that
     * reports 700 wide by 1600 tall; square or portrait bitmaps are not wrapped.
     */
    public final Drawable createDrawable(Bitmap bitmap) {
        return bitmap.getWidth() > bitmap.getHeight() ? new RotatedBitmapDrawable(bitmap) : new TouchImageView.ImageDrawable(bitmap);
    }

    public final void setImageVisible(boolean b) {
        exitImage.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing the front calls setBusy(false) and showing the back calls setBusy(true); the content
     * description is changed to match the side so screen readers announce the right one.
     */
    public final void showSide(boolean front) {
        presenter.setBusy(!front);
        chequeImage.setContentDescription(getResources().getString(front ? R.string.accounts_labelFrontImageCheck : R.string.accounts_labelBackImageCheck));
        displayImage(front ? frontBitmap : backBitmap);
    }

    /**
     * This listener is attached to exitImage in onCreateView.
     */
    public View.OnClickListener clickListener = new ChequeViewFragment$ChequeClickListener(this);

    /**
     * This returns null for null input, when the base64 decode throws IOException, or when
     * BitmapFactory cannot decode the bytes.
     */
    public final Bitmap decodeImage(String imgData) {
        if (imgData == null) {
            int seed = TextDecoder.seed();
            String tag = TextDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode("", 113), 28);
            int messageSeed = TextDecoder.seed();
            Logger.log(tag, TextDecoder.decode(messageSeed * 3 % messageSeed != 0 ? TextHelper.transformText(53, "") : "", -117));
            return null;
        }

        Bitmap bitmap = null;
        try {
            // Check JPEG Header
            byte[] data = Base64Codec.decode(imgData);
            int dataLength = data.length;
            byte[] header = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
            // For example, 5000 bytes that start FF D8 FF and end in FF are copied into 5001 bytes
            // with D9 appended, which completes the FF D9 marker; any other data passes through
            // unchanged. Empty data fails startsWith, so data[dataLength - 1] is never read at
            // index -1.
            if (startsWith(data, header) && data[dataLength - 1] == header[0]) {
                // The end-of-image marker is cut off after its first byte; complete it
                byte[] newData = new byte[dataLength + 1];
                System.arraycopy(data, 0, newData, 0, dataLength);
                newData[dataLength] = (byte) 0xd9;
                data = newData;
                dataLength++;
            }

            bitmap = BitmapFactory.decodeByteArray(data, 0, dataLength);
        } catch (IOException e) {
        }

        return bitmap;
    }

    /**
     * When data is shorter than the header it returns false before indexing, so arrays of fewer
     * than three bytes cannot go out of bounds.
     */
    public static boolean startsWith(byte[] data, byte[] header) {
        if (data.length < header.length)
            return false;

        for (int i = 0; i < header.length; i++) {
            if (data[i] != header[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void showDialog(String accountName, String amount, String details) {
        String description = getString(R.string.accounts_checkLabelDescription);
        int text = TextDecoder.seed();
        String placeholder = "%s";
        bindDetails(accountName, amount, description.replace(placeholder, details));
    }

    @Override
    public void showError(String accountName, String amount, String details) {
        String acctName = getString(R.string.deposit_checkViewLabelDescription);
        int count = TextDecoder.seed();
        String placeholder = "%s";
        bindDetails(accountName, amount, acctName.replace(placeholder, details));
    }

    @Override
    public void showConfirm(String accountName, String amount, String details) {
        String description = getString(R.string.approvals_checkLabelDescription);
        int seed = TextDecoder.seed();
        String placeholder = "%s";
        bindDetails(accountName, amount, description.replace(placeholder, details));
    }

    @Override
    public void setItems(ArrayList<ImagesResponse.ImagePart> imageParts) {
        loadImages(imageParts);
        setImageVisible(frontBitmap != null && backBitmap != null);
        closeButton.setEnabled(true);
        presenter.refresh();
        hideProgress();
        AccessibilityHelper.sendFocusEventDelayed(labelsContainer, 100);
    }

    @Subscribe
    public void OnRetrieveImageEvent(ImagesErrorInfo event) {
        presenter.handleOnRetrieveImageEvent(event);
    }

    @Override
    public void onFinishTransition() {
        showLoadingDialog();
        AccessibilityHelper.focusLoadingView(getActivity());
        presenter.reset();
        presenter.clear();
    }

    /**
     * The whole labels container gets one combined content description, so a screen reader reads
     * the account, details and amount together; the format takes those three values in that order.
     */
    public final void bindDetails(String accountName, String amount, String amountDetails) {
        accountNameText.setText(accountName);

        amountText.setText(amount);

        int seed = TextHelper.randomOffset();
        String label = TextHelper.transformText(39, seed * 5 % seed != 0 ? TextDecoder.decode("", 111) : "");

        String replacedContentDescription = String.format(label, accountName, amountDetails, AccessibilityHelper.replacePrefix(amount));

        labelsContainer.setContentDescription(replacedContentDescription);

        detailsText.setText(amountDetails);
    }

    @Override
    public boolean isActive() {
        ViewUtils.goBack();
        return false;
    }

    @Override
    public void setPaymentInfo(ConfigEntry data) {
        hideProgress();
        new PopupPresenter().showFromJson(getActivity(), new AlertRequestBuilder().build(getActivity(), data));
    }

    @Override
    public void showData(Map<String, Object> params) {
        // The presenter is created only once, so repeated calls reuse it. This must run before
        // showSide, setItems or onFinishTransition, which use presenter without a null check.
        if (presenter == null) {
            presenter = new AuthEvent(this);
        }
        presenter.setParams(params);
    }

    public final void hideProgress() {
        // If no LoadingDialog service is registered, nothing is hidden and accessibility is left
        // unchanged.
        LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);

        if (loadingDialog != null) {
            loadingDialog.hide(getActivity(), null);
            AccessibilityHelper.setContainersAccessibility(1, getActivity());
        }
    }

    public final void showLoadingDialog() {
        // This expects the LoadingDialog service to be registered, because show is called on it
        // directly; the single message is read back with optString(0).
        JSONArray messages = new JSONArray();

        messages.put(getString(R.string.approvals_checkLoadingMessage));

        LoadingDialog loadingDialog = null;

        if (Integer.parseInt("0") == 0) {
            loadingDialog = ServiceLocator.getService(LoadingDialog.class);
        }

        loadingDialog.show(getActivity(), messages.optString(0));
    }

    public final void showMissingImageAlert() {
        int firstSeed;
        int secondSeed;
        // The alert goes through setPaymentInfo, so any loading dialog is hidden before the popup
        // shows.
        setPaymentInfo(new ConfigEntry(TextHelper.transformText(371,
                (firstSeed = TextHelper.randomOffset()) * 5 % firstSeed == 0 ? "" : TextDecoder.decode("", 80)), null,
                TextHelper.transformText(513,
                (secondSeed = TextHelper.randomOffset()) * 3 % secondSeed == 0 ? "" : TextDecoder.decode("", 96))));
    }

    @Override
    public void setReadOnly(boolean enabled) {
        // The argument chooses the side, but a missing front always brings up the alert, even when
        // the back is requested and present.
        if (frontBitmap != null) {
            showSide(enabled);
        } else {
            showMissingImageAlert();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_view, group, false);

        chequeImage = (TouchImageView) view.findViewById(R.id.imageView);

        exitImage = (ImageView) view.findViewById(R.id.deposit_check_view_exit);
        exitImage.setOnClickListener(clickListener);
        exitImage.setContentDescription(getString(R.string.accounts_checkViewRotateAccessibility));
        closeButton = view.findViewById(R.id.ibExit);
        // The close button stays disabled until setItems enables it once images have loaded.
        closeButton.setEnabled(false);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press is tracked before going back, and the finally block records navigation
                // even if isActive throws.
                ClickTracker.trackViewPress(v);
                try {
                    if (Integer.parseInt("0") == 0) {
                        isActive();
                    }
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        closeButton.setContentDescription(getString(R.string.accounts_checkViewCloseAccessibility));
        accountNameText = (TextView) view.findViewById(R.id.txtAccountName);

        amountText = (TextView) view.findViewById(R.id.txtAmount);
        detailsText = (TextView) view.findViewById(R.id.txtDetails);
        labelsContainer = view.findViewById(R.id.titleLabelsContainer);

        // The member view in the hosting activity is hidden from accessibility while this page is
        // built.
        getActivity().findViewById(R.id.txtMember).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The image is made non-clickable when an accessibility service is on, and clickable
        // otherwise.
        if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
            chequeImage.setClickable(false);
        } else {
            chequeImage.setClickable(true);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FullPageFragment fullPageFragment = ChequeViewFragment.this;
        // The underlying content is hidden only when this fragment sits in fullpageContainer or
        // fullAppContainer; in any other container it returns early.
        if (Integer.parseInt("0") == 0 && fullPageFragment.getId() != R.id.fullpageContainer) {
            ChequeViewFragment fullPageFragment2 = ChequeViewFragment.this;
            if (fullPageFragment2.getId() != R.id.fullAppContainer) {
                return;
            }
        }

        Activity hostingActivity = ChequeViewFragment.this.getActivity();
        View appContent = hostingActivity.findViewById(R.id.app_content);
        // A value of 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS and a visibility of 4 is
        // INVISIBLE, so the app content and header are neither seen nor read while the cheque is
        // shown.
        appContent.setImportantForAccessibility(4);
        View accessibleAppContent = ChequeViewFragment.this.getActivity().findViewById(R.id.app_content);
        accessibleAppContent.setVisibility(4);
        Activity actHostingActivity = ChequeViewFragment.this.getActivity();
        actHostingActivity.findViewById(R.id.headerButtonContainer).setVisibility(4);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both sides are recycled here, but the fields keep their references.
        recycleBitmap(frontBitmap);
        recycleBitmap(backBitmap);
    }

    @Override
    public void onPause() {
        super.onPause();
        FullPageFragment fullPageFragment = ChequeViewFragment.this;

        // This mirrors onResume for the same two containers: 1 restores
        // IMPORTANT_FOR_ACCESSIBILITY_YES and 0 restores VISIBLE.
        if (fullPageFragment.getId() == R.id.fullpageContainer || getId() == R.id.fullAppContainer) {

            Activity hostingActivity = getActivity();
            View appContent = hostingActivity.findViewById(R.id.app_content);
            appContent.setImportantForAccessibility(1);
            View accessibleAppContent = ChequeViewFragment.this.getActivity().findViewById(R.id.app_content);
            accessibleAppContent.setVisibility(0);
            getActivity().findViewById(R.id.headerButtonContainer).setVisibility(0);
        }
    }

    public final void loadImages(ArrayList<ImagesResponse.ImagePart> imageParts) {
        // Side "1" is the front and "2" is the back, and other sides are ignored. A duplicate side
        // replaces the earlier one after recycling it, and an empty list leaves both bitmaps
        // unchanged.
        for (ImagesResponse.ImagePart imagePart : imageParts) {

            if (imagePart.getSide().equals("1")) {
                recycleBitmap(frontBitmap);
                frontBitmap = decodeImage(imagePart.getData());
                continue;
            }

            if (imagePart.getSide().equals("2")) {
                recycleBitmap(backBitmap);
                backBitmap = decodeImage(imagePart.getData());
                // A list holding only a back image clears the presenter's busy flag.
                if (imageParts.size() == 1) {
                    presenter.setBusy(false);
                }
            }

        }
    }

    /**
     * This draws the bitmap turned a quarter turn clockwise and swaps its reported width and
     * height, so layout and zoom see the rotated shape.
     */
    public final class RotatedBitmapDrawable extends TouchImageView.ImageDrawable {

        private RotatedBitmapDrawable(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public int getIntrinsicWidth() {
            return bitmapHeight;
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmapWidth;
        }

        @Override
        public int getMinimumWidth() {
            return bitmapHeight;
        }

        @Override
        public int getMinimumHeight() {
            return bitmapWidth;
        }

        @Override
        public void draw(Canvas canvas) {
            // Recycled bitmaps are skipped because Canvas throws when drawing one.
            Bitmap bitmap = this.bitmap;

            if (bitmap != null &&
                    !bitmap.isRecycled()) {
                Matrix matrix = new Matrix();
                // Rotating 90 degrees about the origin maps (x, y) to (-y, x), so a 1600x700 image
                // spans x from -700 to 0. Translating by bitmapHeight (700) moves it to 0..700 by
                // 0..1600, which matches the reported size.
                matrix.postRotate(90);
                matrix.postTranslate(bitmapHeight, 0);
                canvas.drawBitmap(this.bitmap, matrix, paint);
            }

        }

    }
}
