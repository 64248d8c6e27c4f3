/*
 * Drives the new-deposit screen, where the user picks an account, enters an amount and captures
 * front and back check images before depositing. onCreateView inflates the layout, wires the rows
 * and footer, resets the form and passes the session id and account page size to presenter3, which
 * must already exist from showData. The presenter then fills rows, toggles thumbnails and opens
 * dialogs through the DepositScreenView methods here. Row taps are forwarded by view id to the
 * presenter, and handleNewDepositItemClick here either navigates to another screen or starts
 * camera capture. Confirming runs submitDeposit (validating) and later navigateBack (submitting),
 * each behind a loading dialog, while the static pendingFocusId carries the tapped row across
 * navigation so restoreFocus can refocus it.
 */
package amount;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import app.request.TokenRequestFactory;
import api.accounts.Account;
import api.accounts.AccountListResponse;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.deposit.capture.BaseActivityTask;
import app.deposit.capture.CaptureStrings;
import app.deposit.capture.CheckCaptureHandler;
import app.deposit.capture.DepositScreenView;
import app.deposit.capture.DepositSubmitView;
import navigation.ConfigHolder;
import app.di.ServiceLocator;
import dialog.DialogBuilder;
import dialog.ResultWrapper;
import com.squareup.otto.Subscribe;
import app.errorinfo.DepositErrorInfo;
import app.errorinfo.RetryErrorInfo;
import footer.FooterStyle;
import z3.FragmentClickHandler;
import app.ui.LoadingDialog;
import app.logging.Logger;
import app.deposit.DepositRecord;
import app.banking2.PopupPresenter;
import app.deposit2.DepositPresenterImpl;
import app.accounts.DepositAccountScreen;
import app.auth2.SessionProvider;
import app.text.TextDecoder;
import app.strings.StringDecoder;
import app.http3.ClickTracker;
import app.ui2.AccessibilityHelper;
import app.ui2.ButtonStyles;
import app.crypto.ConnectionMode;
import app.crypto.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

import org.json.JSONObject;

public class DepositNewFragment extends FullPageFragment implements DepositScreenView {

    /**
     * Id of the row last tapped in handleNewDepositItemClick. It is static, so it survives this
     * fragment instance while another screen is shown. Here 0 means nothing is pending:
     * restoreFocus consumes it and onCreateView clears it.
     */
    public static int pendingFocusId;

    public LayoutInflater inflater;
    public List<Account> accounts;
    /**
     * Boxed flags stay null until set. hasMore is set only by showDepositSummary, and hasAccounts
     * is also defaulted to false in initDepositForm. The account branch of
     * handleNewDepositItemClick unboxes both of them.
     */
    public Boolean hasMore;
    public Boolean hasAccounts;

    /**
     * Created in showData. Every method that dereferences it, including onCreateView through
     * initDepositForm, expects showData to have run first.
     */
    public DepositSubmitView presenter3;
    public PopUpView popUpView;
    public ImageView accountChevron;
    public ImageView frontCheckImage;
    public ImageView backCheckImage;
    public TextView accountNamePlaceholder;
    public TextView amountPlaceholder;
    public TextView frontImagePlaceholder;
    public TextView backImagePlaceholder;
    public TextView amountValue;
    public TextView accountNameLabel;
    public TextView accountNumberLabel;

    public LinearLayout accountLayout;
    public LinearLayout amountLayout;
    public LinearLayout frontImageLayout;
    public LinearLayout backImageLayout;
    public FooterView footer;

    /**
     * Fetched from ServiceLocator in showData and set inactive there. requestCameraPermission
     * marks it active when it has to ask the system for the camera permission.
     */
    public CheckCaptureHandler captureState;

    // Static accessors used by the listeners.
    public static DepositSubmitView getPresenter(DepositNewFragment fragment) {
        return fragment.presenter3;
    }

    public static PopUpView getPopUpView(DepositNewFragment fragment) {
        return fragment.popUpView;
    }

    public static void callShowCaptureTimedMessage(DepositNewFragment fragment) {
        fragment.showCaptureTimedMessage();
    }

    public static void callRefreshScreen(DepositNewFragment fragment) {
        fragment.refreshScreen();
    }

    public static void callShowPopUp(DepositNewFragment fragment, PopUpView popup) {
        fragment.showPopUp(popup);
    }

    public static void callShowConfirmDialog(DepositNewFragment fragment) {
        fragment.showConfirmDialog();
    }

    @Override
    public void showDepositSummary(AccountListResponse summary) {
        // The ArrayList constructor copies the response list, so this screen keeps its own list.
        // Receiving any summary marks hasAccounts true, whatever the list size.
        this.accounts = new ArrayList(summary.getAccounts());
        this.hasMore = summary.getHasMore();
        this.hasAccounts = true;
    }

    @Override
    public void resetForm() {
        // Drops the loading dialog before the result popup replaces it.
        ServiceLocator.getService(LoadingDialog.class).hide(getActivity(), null);
        showDepositResult();
    }

    public final void showDepositResult() {
        FooterView f = new FooterView(getActivity());
        // The primary button retries through RetryClickListener. The secondary button closes the
        // popup and, once it has closed, refreshes the screen through showPopUp and
        // showCaptureTimedMessage.
        f.setupImageButtons(getString(R.string.deposit_resultButtonPrimary), getString(R.string.shared_buttonMyBanking), new RetryClickListener(this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // trackNavigation runs on both a normal return and an exception, and the throwable
                // is rethrown, so tracking never swallows a failure.
                try {
                    DepositNewFragment.callShowPopUp(DepositNewFragment.this, DepositNewFragment.getPopUpView(DepositNewFragment.this));
                    ClickTracker.trackNavigation();
                } catch (Throwable th) {
                    ClickTracker.trackNavigation();
                    throw th;
                }
            }
        }, true, ButtonStyles.PRIMARY, ButtonStyles.SECONDARY);
        // The result layout is inflated with the inflater kept in onCreateView, and the status
        // text is always the pending status.
        ScrollView v = (ScrollView) this.inflater.inflate(R.layout.deposit_result_layout, null);
        TextView statusView = (TextView) v.findViewById(R.id.deposit_result_status_textview);
        statusView.setText(R.string.deposit_resultLabelStatusPending);
        ((TextView) v.findViewById(R.id.deposit_result_disclaimer_textview)).setText(R.string.deposit_resultLabelDisclaimer);
        // The presenter positions the scroll view before the popup shows it with the footer.
        // Accessibility focus then moves to the status text after 100 ms.
        presenter3.scrollToBottom(v);
        this.popUpView.showWithFooter(v, f);
        AccessibilityHelper.focusViewById(R.id.deposit_result_status_textview, getActivity(), 100);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Swaps the back-of-check thumbnail for its placeholder. For setVisibility, 8 is View.GONE
        // and 0 is View.VISIBLE.
        if (enabled) {
            this.backImagePlaceholder.setVisibility(8);
            this.backCheckImage.setVisibility(0);
            return;
        }
        this.backImagePlaceholder.setVisibility(0);
        this.backCheckImage.setVisibility(8);
    }

    /**
     * Returns both image rows to their placeholder state and disables the primary footer button.
     * clearDepositItems is the method here that turns that button back on.
     */
    public void resetCaptureState() {
        Logger.log(TextDecoder.decode("", 199), TextDecoder.decode("", 7));
        this.presenter3.showCancelConfirmation();
        this.frontCheckImage.setVisibility(8);
        this.backCheckImage.setVisibility(8);
        this.frontImagePlaceholder.setVisibility(0);
        this.backImagePlaceholder.setVisibility(0);
        this.footer.setPrimaryButtonEnabled(Boolean.valueOf(false));
    }

    public void initDepositForm() {
        Logger.log(TextDecoder.decode("", 216), TextDecoder.decode("", 1849));
        // A null flag means no summary has arrived yet. It is treated as no accounts so the
        // unboxing below cannot throw.
        if (this.hasAccounts == null) {
            this.hasAccounts = false;
        }
        this.presenter3.setSubmitEnabled(this.hasAccounts.booleanValue());
        resetCaptureState();
        boolean haveAccountsAvailable = this.hasAccounts.booleanValue();
        // The account row goes back to its hint only when accounts exist. Otherwise the name and
        // number labels are left as they are.
        if (haveAccountsAvailable) {
            this.accountNameLabel.setVisibility(8);
            this.accountNumberLabel.setVisibility(8);
            this.accountNamePlaceholder.setVisibility(0);
        }
        this.amountValue.setVisibility(8);
        this.amountPlaceholder.setVisibility(0);
    }

    @Override
    public void showData(Map<String, Object> data) {
        // Builds a fresh presenter on every call, replacing any earlier one, then marks capture
        // inactive and clears the form. Focus is restored only when data is non-null.
        this.presenter3 = new DepositPresenterImpl(this);
        this.presenter3.showDepositDetails(data);
        this.captureState = ServiceLocator.getService(CheckCaptureHandler.class);
        this.captureState.setCaptureActive(false);
        this.presenter3.clearForm();
        if (data != null) {
            restoreFocus();
        }
    }

    @Override
    public void clearDepositItems() {
        Logger.log(TextDecoder.decode("", 33), TextDecoder.decode("", 1155));
        this.footer.setPrimaryButtonEnabled(Boolean.valueOf(true));
    }

    public final void restoreFocus() {
        // Refocuses the row tapped before navigating away. It waits 1500 ms for the image rows and
        // 1000 ms for the others, then clears the id so this fires once. The member view is also
        // set to importantForAccessibility 1 (IMPORTANT_FOR_ACCESSIBILITY_YES).
        if (pendingFocusId != 0) {
            AccessibilityHelper.sendFocusEventDelayed(getActivity().findViewById(pendingFocusId), isImageLayoutId(pendingFocusId) ? 1500 : 1000);
            pendingFocusId = 0;
            getActivity().findViewById(R.id.txtMember).setImportantForAccessibility(1);
        }
    }

    public final boolean isImageLayoutId(int viewId) {
        return viewId == R.id.new_deposit_front_image_layout || viewId == R.id.new_deposit_back_image_layout;
    }

    @Override
    public void showDepositItem(DepositRecord record) {
        // Runs BaseActivityTask with the record under AccountSelectorModelParamName, then
        // refreshes navigation. The host activity must be a MobilitiActivity, or the cast throws
        // ClassCastException.
        BaseActivityTask task = ServiceLocator.getService(BaseActivityTask.class);
        FragmentActivity activity = getActivity();
        HashMap<String, Object> map = new HashMap<>();
        map.put("AccountSelectorModelParamName", record);
        task.execute(activity, map);
        ((MobilitiActivity) getActivity()).refreshNavigation();
    }

    public final void showConfirmDialog() {
        FooterView f = new FooterView(getActivity());
        // The confirm modal's primary button calls submitDeposit, and its secondary button goes to
        // ShutterClickListener.
        f.configureModal(FooterStyle.STANDARD, getString(R.string.deposit_confirmButtonPrimary), getString(R.string.shared_buttonCancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                try {
                    DepositNewFragment.this.submitDeposit();
                    ClickTracker.trackNavigation();
                } catch (Throwable th) {
                    ClickTracker.trackNavigation();
                    throw th;
                }
            }
        }, new ShutterClickListener(this), Boolean.valueOf(true));
        ScrollView view = (ScrollView) this.inflater.inflate(R.layout.deposit_confirm_layout, null);
        ((TextView) view.findViewById(R.id.deposit_confirm_title)).setText(R.string.deposit_confirmTitle);
        TextView noticeBoxTextView = (TextView) view.findViewById(R.id.notebox_text);
        // The notice box view may be absent from the layout, so it is filled only when found.
        if (noticeBoxTextView != null) {
            noticeBoxTextView.setText(getString(R.string.deposit_confirmLabelDisclaimer));
        }
        // The presenter scrolls the confirm layout to the top before it is shown. Focus then moves
        // to the title after 100 ms.
        presenter3.scrollToTop(view);
        this.popUpView.showWithFooter(view, f);
        AccessibilityHelper.focusViewById(R.id.deposit_confirm_title, getActivity(), 100);
    }

    @Override
    public void showConfirmDialog(ScrollView view, String formattedAmount, String accountName, String formattedAccountNumber) {
        ((TextView) view.findViewById(R.id.amount)).setText(formattedAmount);
        ((TextView) view.findViewById(R.id.account_name)).setText(accountName);
        TextView accountNumberTextView = (TextView) view.findViewById(R.id.account_number);
        accountNumberTextView.setText(formattedAccountNumber);
        // The spoken label is a format string applied to a prefix and the result of
        // AccessibilityHelper.spaceOutLetters on the account number.
        accountNumberTextView.setContentDescription(String.format(TextDecoder.decode("", 767), new Object[]{TextDecoder.decode("", 117), AccessibilityHelper.spaceOutLetters(formattedAccountNumber)}));
    }

    @Override
    public void showDepositResult(ConfigEntry config) {
        ServiceLocator.getService(LoadingDialog.class).hide(getActivity(), null);
        // Turns config into a JSON alert and hands it, wrapped in a ResultWrapper, to a
        // FragmentClickHandler bound to this fragment.
        JSONObject result = new AlertRequestBuilder().build(getActivity(), config);
        FragmentClickHandler clickHandler = new FragmentClickHandler();
        clickHandler.setFragment(this);
        clickHandler.showFromResult(getActivity(), new ResultWrapper(result));
    }

    @Override
    public void showAlert(String accountName, String formattedAccountNumber) {
        this.accountNamePlaceholder.setVisibility(8);
        this.accountNameLabel.setText(accountName);
        this.accountNameLabel.setVisibility(0);
        this.accountNumberLabel.setText(formattedAccountNumber);
        // A null account number hides its label.
        this.accountNumberLabel.setVisibility(formattedAccountNumber == null ? 8 : 0);
        this.accountNumberLabel.setContentDescription(String.format(TextDecoder.decode("", -24), new Object[]{TextDecoder.decode("", -69), AccessibilityHelper.spaceOutLetters(formattedAccountNumber)}));
        // The row is tappable, shows the chevron and uses the clickable background only for more
        // than one account. With 1 account or a null list, multipleAccounts is false; with 2
        // accounts it is true.
        boolean multipleAccounts = this.accounts != null && this.accounts.size() > 1;
        this.accountLayout.setClickable(multipleAccounts);
        this.accountChevron.setVisibility(multipleAccounts ? 0 : 8);
        this.accountLayout.setBackgroundResource(multipleAccounts ? R.drawable.listitem_clickable_background : R.drawable.listitem_readonly_background);
    }

    @Override
    public void showError2(String amount) {
        // Replaces the amount placeholder with the formatted amount text.
        this.amountPlaceholder.setVisibility(8);
        this.amountValue.setText(amount);
        this.amountValue.setVisibility(0);
    }

    @Override
    public void handleNewDepositItemClick(DepositRecord record, int layoutId) {
        Map<String, Object> stateMap = new HashMap();
        // Recorded before the switch for every id, including the unmatched default, so
        // restoreFocus can later return focus to this row.
        pendingFocusId = layoutId;
        MobilitiActivity activity;
        Class aClass;
        // The account and amount rows fill stateMap and reach navigateTo after the switch. The
        // image rows and unknown ids return early without navigating.
        switch (layoutId) {
            case R.id.new_deposit_account_layout:
                stateMap.put("AccountSelectorModelParamName", record);
                stateMap.put("AccountSelectorRequestTagParamName", TextDecoder.decode("", 495));
                stateMap.put("AccountSelectorAccountsParamName", this.accounts);
                // These unboxings expect showDepositSummary and initDepositForm to have set both
                // flags.
                stateMap.put("AccountSelectorHasMoreParamName", this.hasMore.booleanValue());
                stateMap.put("AccountSelectorReloadParamName", this.hasAccounts.booleanValue());
                Logger.log(TextDecoder.decode("", 39), TextDecoder.decode("", -47));
                activity = (MobilitiActivity) getActivity();
                aClass = DepositAccountScreen.class;
                break;
            case R.id.new_deposit_amount_layout:
                stateMap.put("AccountSelectorModelParamName", record);
                Logger.log(TextDecoder.decode("", 53), TextDecoder.decode("", 41));
                activity = (MobilitiActivity) getActivity();
                aClass = AmountFragment.class;
                break;
            case R.id.new_deposit_back_image_layout:
                // The image rows lock the tappable rows and the secondary button while the camera
                // is checked, and checkCameraAndCapture unlocks them. The static captureEnabled
                // flag is set to false for the back image and to true for the front image before
                // the permission check.
                setButtonsEnabled(false);
                Logger.log(TextDecoder.decode("", -15), TextDecoder.decode("", 4));
                CaptureStrings.captureEnabled = false;
                requestCameraPermission();
                return;
            case R.id.new_deposit_front_image_layout:
                setButtonsEnabled(false);
                Logger.log(TextDecoder.decode("", 22), TextDecoder.decode("", -31));
                CaptureStrings.captureEnabled = true;
                requestCameraPermission();
                return;
            default:
                Logger.log(TextDecoder.decode("", 4), TextDecoder.decode("", 533));
                return;
        }
        activity.navigateTo(aClass, stateMap);
    }

    @Override
    public void showMessageDialog(ScrollView scrollView, String formattedAmount, String accountName, String formattedAccountNumber) {
        ((TextView) scrollView.findViewById(R.id.deposit_confirm_amount_lbl)).setText(getString(R.string.shared_labelAmount));
        ((TextView) scrollView.findViewById(R.id.deposit_confirm_amount)).setText(formattedAmount);
        ((TextView) scrollView.findViewById(R.id.deposit_confirm_account_lbl)).setText(getString(R.string.shared_labelAccount));
        ((TextView) scrollView.findViewById(R.id.deposit_confirm_account_name)).setText(accountName);
        TextView accountNumberTextView = (TextView) scrollView.findViewById(R.id.deposit_confirm_account_number);
        accountNumberTextView.setText(formattedAccountNumber);
        accountNumberTextView.setContentDescription(String.format(StringDecoder.decode(6, ""), new Object[]{StringDecoder.decode(429, ""), AccessibilityHelper.spaceOutLetters(formattedAccountNumber)}));
    }

    /**
     * The primary footer button is left untouched. Only the secondary button and the four rows
     * change.
     */
    public final void setButtonsEnabled(boolean enabled) {
        this.footer.setSecondaryButtonEnabled(enabled);
        this.accountLayout.setClickable(enabled);
        this.amountLayout.setClickable(enabled);
        this.frontImageLayout.setClickable(enabled);
        this.backImageLayout.setClickable(enabled);
    }

    public final void requestCameraPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, and with it capture starts at once.
        // Otherwise captureState is marked active and the system permission dialog is requested
        // with request code 0.
        if (getActivity().checkSelfPermission("android.permission.CAMERA") == 0) {
            checkCameraAndCapture();
        } else {
            this.captureState.setCaptureActive(true);
            getActivity().requestPermissions(new String[]{"android.permission.CAMERA"}, 0);
        }
    }

    public final void checkCameraAndCapture() {
        // Starts capture through presenter3.resetState when DeviceUtils reports the feature, and
        // otherwise shows the missing-camera error. Either way, the rows locked by
        // handleNewDepositItemClick are re-enabled.
        if (DeviceUtils.hasSystemFeature(getActivity())) {
            this.presenter3.resetState();
        } else {
            showCaptureError();
        }
        setButtonsEnabled(true);
    }

    public final void showCaptureError() {
        // Shows an error-type alert dialog with the missing-camera message. Its positive and
        // negative labels and actions come from StringDecoder values.
        ServiceLocator.getService(PopupPresenter.class).showByType(getActivity(), getResources().getString(R.string.shared_titleDialogNoticeError), getResources().getString(R.string.deposit_captureCannotFindCameraError), new DialogBuilder.DialogBuilderOptions().setStyle(FooterStyle.ALERT).setType(DialogBuilder.DialogBuilderType.ERROR).setPositiveText(StringDecoder.decode(825, "")).setPositive(StringDecoder.decode(77, "")).setNegativeText(StringDecoder.decode(5, "")).setNegative(StringDecoder.decode(3, "")).build());
    }

    public final void showCaptureTimedMessage() {
        // Defers the refresh by posting a runnable to ConfigHolder. The runnable reloads data,
        // then focuses ConfigHolder's first view after 1500 ms.
        ConfigHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DepositNewFragment.callRefreshScreen(DepositNewFragment.this);
                AccessibilityHelper.focusViewDelayed(ConfigHolder.getInstance().getView(0), DepositNewFragment.this.getActivity(), 1500);
            }
        });
    }

    public void submitDeposit() {
        // Closes the confirm popup first. Only in the close callback does it show the validating
        // loading dialog and call showReviewScreen.
        this.popUpView.close(new Runnable() {
            @Override
            public void run() {
                AccessibilityHelper.focusLoadingView(DepositNewFragment.this.getActivity());
                ServiceLocator.getService(LoadingDialog.class).show(DepositNewFragment.this.getActivity(), DepositNewFragment.this.getContext().getString(R.string.deposit_submitLoadingMessageValidating));
                DepositNewFragment.getPresenter(DepositNewFragment.this).showReviewScreen();
            }
        });
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        int visibility;
        // Applies 0 (VISIBLE) or 8 (GONE) to all four rows, and onCreateView starts them hidden.
        // Enabling them also sends focus to ConfigHolder's first view after 100 ms.
        if (enabled) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        this.accountLayout.setVisibility(visibility);
        this.amountLayout.setVisibility(visibility);
        this.frontImageLayout.setVisibility(visibility);
        this.backImageLayout.setVisibility(visibility);
        if (enabled) {
            AccessibilityHelper.sendFocusEventDelayed(ConfigHolder.getInstance().getView(0), 100);
        }
    }

    @Override
    public void setSubmitVisible(boolean captured) {
        // Swaps the front-of-check placeholder for its captured thumbnail, or back again.
        if (captured) {
            this.frontImagePlaceholder.setVisibility(8);
            this.frontCheckImage.setVisibility(0);
            return;
        }
        this.frontImagePlaceholder.setVisibility(0);
        this.frontCheckImage.setVisibility(8);
    }

    @Override
    public void handleLoadingSpinner(boolean z) {
        // true focuses the loading view and shows the generic loading dialog. false hides it and
        // sets container accessibility to 1.
        if (z) {
            AccessibilityHelper.focusLoadingView(getActivity());
            ServiceLocator.getService(LoadingDialog.class).show(getActivity(), getContext().getString(R.string.default_loading_message));
        } else {
            ServiceLocator.getService(LoadingDialog.class).hide(getActivity(), null);
            AccessibilityHelper.setContainersAccessibility(1, getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only an OK result for request code 1 that carries an intent is
        // inspected, and a case-insensitive match on one string extra shows the camera error.
        if (resultCode == -1 && requestCode == 1 && data != null) {
            String scanResult = data.getStringExtra(TextDecoder.decode("", 3));
            if (scanResult != null && scanResult.equalsIgnoreCase(TextDecoder.decode("", -35))) {
                showCaptureError();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the result and confirm popup layouts, which are inflated later.
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.deposit_new, container, false);
        // The popup view is looked up in the activity rather than in this fragment's layout.
        this.popUpView = (PopUpView) getActivity().findViewById(R.id.popupview);
        ScrollView scrollView = (ScrollView) v.findViewById(R.id.new_deposit_scrollview);
        LinearLayout linearLayout = (LinearLayout) scrollView.findViewById(R.id.new_deposit_main_linear_layout);
        // One listener serves all four rows, and the presenter tells them apart by view id.
        View.OnClickListener clickListener = new DepositItemClickListener();
        this.accountLayout = (LinearLayout) linearLayout.findViewById(R.id.new_deposit_account_layout);
        this.accountLayout.setOnClickListener(clickListener);
        this.accountChevron = (ImageView) linearLayout.findViewById(R.id.new_deposit_account_chevron);
        this.amountLayout = (LinearLayout) linearLayout.findViewById(R.id.new_deposit_amount_layout);
        this.amountLayout.setOnClickListener(clickListener);
        this.frontImageLayout = (LinearLayout) linearLayout.findViewById(R.id.new_deposit_front_image_layout);
        this.frontImageLayout.setOnClickListener(clickListener);
        this.backImageLayout = (LinearLayout) linearLayout.findViewById(R.id.new_deposit_back_image_layout);
        this.backImageLayout.setOnClickListener(clickListener);
        ((TextView) v.findViewById(R.id.new_deposit_page_title)).setText(getString(R.string.deposit_newTitle));
        ((TextView) v.findViewById(R.id.new_deposit_account_label)).setText(getString(R.string.shared_labelAccount));
        ((TextView) v.findViewById(R.id.new_deposit_amount_label)).setText(getString(R.string.shared_labelAmount));
        ((TextView) v.findViewById(R.id.new_deposit_front_image_label)).setText(getString(R.string.deposit_newLabelFrontImage));
        ((TextView) v.findViewById(R.id.new_deposit_back_image_label)).setText(getString(R.string.deposit_newLabelBackImage));
        String disclaimerText = getString(R.string.deposit_newDepositDisclaimer);
        // An empty disclaimer string leaves the disclaimer view in its layout-defined state. Only
        // non-empty text is set and made visible.
        if (!disclaimerText.isEmpty()) {
            TextView disclaimerTextView = (TextView) v.findViewById(R.id.deposit_disclaimer_textview);
            disclaimerTextView.setText(disclaimerText);
            disclaimerTextView.setVisibility(0);
        }
        this.accountNamePlaceholder = (TextView) v.findViewById(R.id.new_deposit_account_name_plh);
        this.accountNamePlaceholder.setText(getString(R.string.deposit_newHintAccount));
        this.amountPlaceholder = (TextView) v.findViewById(R.id.new_deposit_amount_plh);
        this.amountPlaceholder.setText(getString(R.string.deposit_newHintAmount));
        this.frontImagePlaceholder = (TextView) v.findViewById(R.id.new_deposit_front_image_plh);
        this.frontImagePlaceholder.setText(getString(R.string.deposit_newHintFrontImage));
        this.backImagePlaceholder = (TextView) v.findViewById(R.id.new_deposit_back_image_plh);
        this.backImagePlaceholder.setText(getString(R.string.deposit_newHintBackImage));
        this.frontCheckImage = (ImageView) v.findViewById(R.id.front_check_image);
        this.frontCheckImage.setContentDescription(getString(R.string.deposit_newContentDescriptionCapturedImage));
        this.backCheckImage = (ImageView) v.findViewById(R.id.back_check_image);
        this.backCheckImage.setContentDescription(getString(R.string.deposit_newContentDescriptionCapturedImage));
        this.amountValue = (TextView) v.findViewById(R.id.new_deposit_amount_value);
        this.accountNameLabel = (TextView) v.findViewById(R.id.new_deposit_account_name_label);
        this.accountNumberLabel = (TextView) v.findViewById(R.id.new_deposit_account_number_label);
        this.footer = (FooterView) v.findViewById(R.id.new_deposit_footer);
        // The primary button opens the confirm dialog. The secondary button delegates to
        // ConnectionMode.handleBackPress and focuses ConfigHolder's first view after 2000 ms.
        this.footer.configure(FooterStyle.STANDARD, getString(R.string.deposit_newButtonDeposit), getString(R.string.shared_buttonCancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    DepositNewFragment.callShowConfirmDialog(DepositNewFragment.this);
                    ClickTracker.trackNavigation();
                } catch (Throwable th) {
                    ClickTracker.trackNavigation();
                    throw th;
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    ServiceLocator.getService(ConnectionMode.class).handleBackPress();
                    AccessibilityHelper.sendFocusEventDelayed(ConfigHolder.getInstance().getView(0), 2000);
                    ClickTracker.trackNavigation();
                } catch (Throwable th) {
                    ClickTracker.trackNavigation();
                    throw th;
                }
            }
        });
        LinearLayout accountRow = (LinearLayout) v.findViewById(R.id.new_deposit_account_layout);
        // Depositing starts disabled until clearDepositItems enables it.
        this.footer.setPrimaryButtonEnabled(Boolean.valueOf(false));
        // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 in both directions, so
        // getMeasuredHeight returns the row's natural height.
        accountRow.measure(0, 0);
        // All rows take the measured height of the account row.
        v.findViewById(R.id.new_deposit_amount_layout).getLayoutParams().height = accountRow.getMeasuredHeight();
        v.findViewById(R.id.new_deposit_front_image_layout).getLayoutParams().height = accountRow.getMeasuredHeight();
        v.findViewById(R.id.new_deposit_back_image_layout).getLayoutParams().height = accountRow.getMeasuredHeight();
        // Requests a new layout pass so the changed heights take effect.
        v.requestLayout();
        // Order matters here. initDepositForm and setCaptureEnabled need the views found above,
        // and they and the next call need presenter3 from showData.
        initDepositForm();
        setCaptureEnabled(false);
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
        int pageSize = getResources().getInteger(R.integer.accountsPageSize);
        this.presenter3.showDepositError(TextDecoder.decode("", 6), null, sessionProvider.getSessionId(), pageSize);
        // Clears any pending focus, so a newly built view starts with nothing to restore.
        pendingFocusId = 0;
        return v;
    }

    public final void refreshScreen() {
        // reloadData is inherited from FullPageFragment.
        reloadData();
    }

    public final void showPopUp(PopUpView popup) {
        // A null popup does nothing. Otherwise the timed refresh starts only after the popup has
        // finished closing.
        if (popup != null) {
            popup.close(new Runnable() {
                @Override
                public void run() {
                    DepositNewFragment.callShowCaptureTimedMessage(DepositNewFragment.this);
                }
            });
        }
    }

    @Subscribe
    public void onGetNewDepositAccountsEvent(TokenRequestFactory event) {
        // These Otto @Subscribe handlers pass each event straight to presenter3.
        this.presenter3.showSelectedAccount(event, TextDecoder.decode("", 4));
    }

    @Subscribe
    public void onSubmitDepositEvent(DepositErrorInfo event) {
        this.presenter3.handleOnSubmitDepositEvent(event);
    }

    @Subscribe
    public void onValidateDepositEvent(RetryErrorInfo event) {
        this.presenter3.handleOnValidateDepositEvent(event);
    }

    @Override
    public void onResume() {
        // Each resume re-enables the rows and the secondary button and asks presenter3 to clear
        // the form.
        super.onResume();
        Logger.log(StringDecoder.decode(33, ""), StringDecoder.decode(5, ""));
        setButtonsEnabled(true);
        this.presenter3.clearForm();
    }

    @Override
    public void navigateBack() {
        // Hides any current loading dialog and shows one with the submitting message, then asks
        // presenter3 to submit.
        AccessibilityHelper.focusLoadingView(getActivity());
        ServiceLocator.getService(LoadingDialog.class).hide(getActivity(), null);
        ServiceLocator.getService(LoadingDialog.class).show(getActivity(), getContext().getString(R.string.deposit_submitLoadingMessageSubmitting));
        this.presenter3.submitDeposit();
    }

    /**
     * The constructor is private, so instances are created only inside this class, in
     * onCreateView. Each tap forwards the tapped view's id to the presenter, with the same
     * tracking wrapper as the footer listeners.
     */
    public class DepositItemClickListener implements View.OnClickListener {
        private DepositItemClickListener() {
        }

        @Override
        public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try {
                DepositNewFragment.getPresenter(DepositNewFragment.this).handleNewDepositItemClick(view.getId());
                ClickTracker.trackNavigation();
            } catch (Throwable th) {
                ClickTracker.trackNavigation();
                throw th;
            }
        }
    }
}
