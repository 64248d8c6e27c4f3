/*
 * An abstract base for a full-page transfer screen, whose subclasses supply the title, subtitle,
 * transfer, content and primary actions. onCreateView inflates the main layout and sets the title.
 * It then calls setupTransferFooter, the subclass's setupContent and setupFooters, in that order.
 * showResult fills a result layout from a TransferConfirmation and the current transfer, then
 * shows it in the activity's PopUpView with resultFooter. Every click handler shown wraps its work
 * in try/finally, so a ClickTracker press or item change is always followed by a navigation or
 * resume call, even when the work throws.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.HashMap;
import java.util.Map;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

import app.transfer.list.ListItem;
import app.transfer.list.TransferItemAdapter;
import app.http3.ClickTracker;
import app.transfer.TransferBase;
import app.transfer.TransferConfirmation;
import app.transfer.TransferRecord;
import app.ui.LoadingDialog;
import app.di.ServiceLocator;
import app.util.DateUtils;
import app.ui2.ButtonStyles;
import footer.FooterStyle;
import app.service.ServiceCaller;
import com.google.inject.Inject;
import navigation.ConfigHolder;
import app.strings.StringDecoder;

public abstract class TransferBaseFragment extends FullPageFragment implements AdapterView.OnItemClickListener {

    @Inject
    protected ServiceCaller transferPresenter;

    public TransferItemAdapter dataProvider;
    public TextView titleView;
    public FooterView transferFooter;
    /**
     * Looked up from the hosting activity in setupFooters, not from this fragment's layout, so it
     * stays null until then; hidePopup and the reset listener check for that.
     */
    public PopUpView popUpView;
    /**
     * The three modal footers are built in code in setupFooters rather than inflated; showResult
     * pairs the result layout with resultFooter.
     */
    public FooterView resultFooter;
    public FooterView processFooter;
    public FooterView confirmFooter;

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract TransferBase getTransfer();

    /**
     * The primary button runs onTransferAction. The secondary button schedules submitTransfer
     * through ConfigHolder.execute. Must run before resetPrimaryButton is called, because that
     * method dereferences transferFooter.
     */
    public final void setupTransferFooter(View view) {
        transferFooter = (FooterView) view.findViewById(R.id.footer_view_transfer_fragment);
        transferFooter.configure(FooterStyle.DEFAULT, getString(R.string.transfers_buttonTransfer), getString(R.string.shared_buttonCancel), new View.OnClickListener() {
            @Override
            public void onClick

            (View view) {
                ClickTracker.trackViewPress(view);

                // The finally makes trackNavigation run even when onTransferAction throws.
                try {
                    onTransferAction();
                }
                finally {
                    ClickTracker.trackNavigation();
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);

                try {
                    // submitTransfer is run through ConfigHolder's execute instead of inline; it
                    // only calls stopLoading on this fragment.
                    ConfigHolder.
                    getInstance().
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            submitTransfer(TransferBaseFragment.this);
                        }
                    });
                }
                finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        // The transfer button starts disabled; resetPrimaryButton returns it to this state.
        transferFooter.setPrimaryButtonEnabled(false);
    }

    public abstract void onTransferAction();

    public abstract void setupContent(View view);

    /**
     * Shows the shared LoadingDialog from ServiceLocator over the hosting activity, with the
     * default loading message.
     */
    public void showLoading() {
        LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
        loadingDialog.show(getActivity(), getString(R.string.shared_loadingMessageDefault));
    }

    @Override
    public void showData(Map<String, Object> data) {
        // The parent runs first. The title is flashed only when onCreateView has already set
        // titleView; before that it is null and the flash is skipped.
        super.showData(data);
        if (titleView != null) {
            flashView(titleView);
        }
    }

    /**
     * Does nothing when getTransfer returns null. The icon and status text are always the approved
     * and submitted ones. The template and confirmation-number rows are filled only when the
     * confirmation carries them. transferConfirmationRecord is dereferenced without a check, so it
     * must be non-null.
     */
    public void showResult(TransferConfirmation transferConfirmationRecord) {
        TransferBase transfer = getTransfer();

        if (transfer != null) {
            View inflatedView;
            TextView statusPage;
            TextView txtAmount;
            TextView txtDate;
            TextView lblNote;

            androidx.fragment.app.FragmentActivity activity;

            activity = getActivity();

            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // popUpView serves only as the parent for layout params (attach is false);
            // showWithFooter adds the view later.
            inflatedView = layoutInflater.inflate(R.layout.transfer_ach_wire_result, popUpView, false);

            ImageView imageView = (ImageView) inflatedView.findViewById(R.id.imgResult);

            imageView.setImageResource(R.drawable.icon_approved);
            statusPage = (TextView) inflatedView.findViewById(R.id.lblResult);

            statusPage.setText(getString(R.string.transfers_resultLabelStatusSubmitted));

            txtAmount = (TextView) inflatedView.findViewById(R.id.lblAmount);
            txtAmount.setText(getTransfer().getAmountDisplay());

            if (transferConfirmationRecord.getTemplateName() != null) {
                TextView lblTemplate;

                lblTemplate = (TextView) inflatedView.findViewById(R.id.lblTemplate);
                lblTemplate.setText(transferConfirmationRecord.getTemplateName());
            }
            txtDate = (TextView) inflatedView.findViewById(R.id.lblDate);
            txtDate.setText(transfer.getFormattedDateString());
            // The accessibility text comes from a format string and a label, both returned by
            // StringDecoder, plus the transfer date formatted with DateUtils.shortFormat.
            txtDate.setContentDescription(String.format(StringDecoder.decode(-72, ""), StringDecoder.decode(-114, ""), DateUtils.formatDate(DateUtils.shortFormat, transfer.getDate())));

            if (transferConfirmationRecord.getConfirmationNumber() != null) {
                View lblConfirmationNumber;
                TextView lblConfirmationNumberTitle;

                lblConfirmationNumber = inflatedView.findViewById(R.id.lblConfirmationNumber);
                // The row is made visible only here, so when the number is null it keeps the
                // visibility set in the layout.
                lblConfirmationNumber.setVisibility(View.VISIBLE);

                lblConfirmationNumberTitle = (TextView) inflatedView.findViewById(R.id.lblConfirmationNumberTitle);
                lblConfirmationNumberTitle.setText(getString(R.string.transfers_resultLabelConfirmationNumber));

                // The same local is reused for the value view; the title and the value are
                // separate TextViews.
                lblConfirmationNumberTitle = (TextView) inflatedView.findViewById(R.id.lblConfirmationNumberValue);
                lblConfirmationNumberTitle.setText(transferConfirmationRecord.getConfirmationNumber());

            }

            lblNote = (TextView) inflatedView.findViewById(R.id.lblNote);

            String noteText;
            boolean isNullOrEmpty;

            // A null or empty note becomes "", so setText never receives null.
            isNullOrEmpty = TextUtils.isEmpty(transfer.getNote());
            noteText = !isNullOrEmpty ? transfer.getNote() : "";

            lblNote.setText(noteText);

            String contentDescription;

            // The description is built only for a non-empty note; otherwise it is set to "".
            if (!TextUtils.isEmpty(noteText)) {
                contentDescription = String.format(StringDecoder.decode(1365, ""), StringDecoder.decode(72, ""), noteText);
            } else {
                contentDescription = "";
            }
            lblNote.setContentDescription(contentDescription);
            popUpView.showWithFooter(inflatedView, resultFooter);
            // Flashes the result label after showWithFooter, so it targets the view now in the
            // popup.
            flashView(inflatedView.findViewById(R.id.lblResult));
        }
    }

    /**
     * Used as the cancel action of both the confirm and the process footer. It hides the popup and
     * then flashes titleView through onClickTarget.
     */
    public View.OnClickListener createDismissListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);

                try {
                    TransferBaseFragment fragment = TransferBaseFragment.this;

                    fragment.hidePopup();
                    TextView textView = titleView;

                    onClickTarget(fragment, textView);
                }
                finally {
                    ClickTracker.trackNavigation();
                }
            }
        };
    }

    /**
     * Attached to the another-transfer button of resultFooter. When a popup exists, it disables
     * the transfer button again but does not close the popup itself.
     */
    public View.OnClickListener createResetListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);

                try {
                    if (popUpView != null) {
                        resetPrimaryButton();
                    }
                }
                finally {
                    ClickTracker.trackNavigation();
                }

            }
        };
    }

    public void resetPrimaryButton() {
        transferFooter.setPrimaryButtonEnabled(false);
    }

    /**
     * Attached to the My Banking button of resultFooter. It dereferences popUpView directly, so it
     * relies on setupFooters having found it.
     */
    public View.OnClickListener createPopupCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);

                try {
                    PopUpView popUpViewNav = popUpView;

                    // Nested runnables: close receives resetNav, which in turn posts the
                    // retryTransfer runnable through ConfigHolder.
                    Runnable resetNav = new Runnable() {
                        @Override
                        public void run() {
                            ConfigHolder.
                            getInstance().
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    retryTransfer(TransferBaseFragment.this);
                                }
                            });
                        }
                    };
                    popUpViewNav.close
                        (
                            resetNav
                        );
                }
                finally {
                    ClickTracker.trackNavigation();
                }

            }
        };
    }

    /**
     * Defers opening clazz with map as its arguments until run is called. The map is captured by
     * reference, so changes made to it before then are seen.
     */
    public final Runnable createNavigationRunnable(final Map<String, Object> map, final Class<? extends FullPageFragment> clazz) {
        return new Runnable() {
            @Override
            public void run() {

                MobilitiActivity.getInstance().openFragment(clazz
                    , map);
            }
        };
    }

    /**
     * The transfer is read when this method is called, not when the runnable runs, and is stored
     * under key in a new map.
     */
    public Runnable createNavigationWithExtra(String key, Class<? extends FullPageFragment> clazz) {
        HashMap<String, Object> hashMap;

        hashMap = new HashMap<>();
        hashMap.put(key, getTransfer());

        return createNavigationRunnable(hashMap, clazz);
    }

    /**
     * setupFooters passes false for the confirm footer and true for the process footer.
     */
    public abstract View.OnClickListener createPrimaryListener(Boolean enabled);

    /**
     * Copies the response id onto the current transfer. Nothing changes when there is no transfer
     * or the id is null, so an earlier id is kept. transferIdResponse itself must not be null.
     */
    public void applyTransferId(TransferRecord transferIdResponse) {
        TransferBase transfer = getTransfer();
        if (transfer != null && transferIdResponse.getId() != null) {
            transfer.setTransferId(transferIdResponse.getId());
        }
    }

    /**
     * Needs an attached fragment, because popUpView and each footer's context come from
     * getActivity(). Each modal footer gets its own dismiss-listener instance.
     */
    public final void setupFooters(View view) {
        popUpView = (PopUpView) getActivity().findViewById(R.id.popupview);
        confirmFooter = new FooterView(getActivity());
        confirmFooter.configureModal(FooterStyle.DEFAULT, getString(R.string.shared_buttonConfirm),
            getString(R.string.shared_buttonCancel), createPrimaryListener(false), createDismissListener(), true);
        processFooter = new FooterView(getActivity());
        processFooter.configureModal(FooterStyle.DEFAULT, getString(R.string.shared_buttonProcess),
            getString(R.string.shared_buttonCancel), createPrimaryListener(true), createDismissListener(), true);
        resultFooter = new FooterView(getActivity());
        // The primary (another transfer) button gets the reset listener, and the secondary (My
        // Banking) button gets the popup-close listener.
        resultFooter.setupImageButtons(getString(R.string.transfers_resultButtonAnotherTransfer), getString(R.string.shared_buttonMyBanking), createResetListener(), createPopupCloseListener(), true, ButtonStyles.PRIMARY, ButtonStyles.SECONDARY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate
            (
                R.layout.fragment_transfer_main
                , container
                , false
            );

        titleView = (TextView) view.findViewById(R.id.txtTransferTitle);

        titleView.setText(getTitle());
        // The subtitle is read aloud when it is non-empty, otherwise the title; for example, title
        // "Transfer" with an empty subtitle gives "Transfer".
        titleView.setContentDescription(TextUtils.isEmpty(getSubtitle()) ? getTitle() : getSubtitle());

        // transferFooter exists before setupContent runs, but popUpView and the modal footers are
        // set only afterwards, so setupContent must not rely on them.
        setupTransferFooter(view);
        setupContent(view);
        setupFooters(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);

        try {
            ListItem listItem = (ListItem) parent.getItemAtPosition(position);
            if (listItem.isShowDetail() && listItem.getAction() != null) {
                listItem.getAction().run();
            }
        }
        finally {
            ClickTracker.trackResume();
        }
    }

    /**
     * Does nothing until setupFooters has set popUpView.
     */
    public void hidePopup() {
        if (popUpView != null) {
            popUpView.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, flashes the view at index 0 held by ConfigHolder.
        flashView(ConfigHolder.getInstance().getView(0));
    }

    // Helpers invoked from the anonymous listeners above
    public static void onClickTarget(TransferBaseFragment transferBaseFragment, View view) {
        transferBaseFragment.flashView(view);
    }

    /**
     * retryTransfer and submitTransfer behave the same: each only stops loading on the given
     * fragment.
     */
    public static void retryTransfer(TransferBaseFragment transferBaseFragment) {
        transferBaseFragment.stopLoading();
    }

    public static void submitTransfer(TransferBaseFragment transferBaseFragment) {
        transferBaseFragment.stopLoading();
    }
}
