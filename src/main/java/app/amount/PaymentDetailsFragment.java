/*
 * Abstract full-page fragment that lists payment detail rows (HolidayPresenter items) in a
 * ListView, sends each tap to a subclass hook or an input fragment, and gathers the rows' values
 * into a BillPaymentRequest. Subclasses fill items and implement initViews, setupViews,
 * onPaymentUpdated and the amount, account and date click hooks. onCreateView calls initViews
 * before the list, adapter and footer are wired, and setupViews after. When a server response
 * carries a next payment date, a reschedule popup is stored in the shared dialog field. The footer
 * buttons built here and refreshList call setOnDismiss on that field, so it must be set before
 * they run.
 */
package app.amount;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fnbpa.biz.R;

import app.ui.builder.PopUpHelper;
import footer.FooterStyle;
import app.util.DateUtils;
import app.network.BaseProvider;
import app.logging.Logger;
import app.strings.StringDecoder;
import app.crypto.PreferenceReader;
import app.payment.ui.ReschedulePopup;
import api.accounts.Account;
import app.billing.BillPresenter;
import app.banking.CheckNumberFragment;
import app.cheque.HolidayPresenter;
import app.cheque.HolidayPresenter.PaymentItemType;
import app.cheque.PaymentDetails;
import app.cheque.PaymentDetailsAdapter;
import app.di.ServiceLocator;
import app.model.BillPaymentRequest;
import app.model.BillSummary;
import app.http3.ClickTracker;
import app.ui2.ButtonStyles;
import navigation.ConfigHolder;
import app.codec.JsonCodec;
import app.codec.JsonDeserializer;
import app.lifecycle.TextHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FooterView;

public abstract class PaymentDetailsFragment extends FullPageFragment
        implements AdapterView.OnItemClickListener, BillSummary.EarliestDateListener {
    public static final String TAG = "";
    /**
     * Resolved once per class from ServiceLocator; it supplies the integer limits (note and memo
     * max length, check number min and max) that onItemClick passes to the input fragments.
     */
    public static final PreferenceReader formatService = ServiceLocator.getService(PreferenceReader.class);

    public final BillPresenter paymentService = ServiceLocator.getService(BillPresenter.class);
    /**
     * Backing rows for the list: passed to the adapter in onCreateView and scanned by findDateItem
     * and buildPaymentRequest; after changing rows, refreshList tells the adapter to redraw.
     */
    public final ArrayList<HolidayPresenter> items = new ArrayList<>();
    public ListView listView;
    public PaymentDetailsAdapter adapter;
    public FooterView footerView;
    /**
     * Popup currently shown; created in handlePaymentDateResponse and dereferenced by every footer
     * button handler and by refreshList, so a null here makes those calls throw
     * NullPointerException.
     */
    public PopUpHelper dialog;
    public PaymentDetails paymentDetails;
    /**
     * Receives the next payment date in handlePaymentDateResponse; nothing in this class assigns
     * it, so a subclass must set it before a response is handled.
     */
    public BillSummary reschedulePaymentView;

    /**
     * BillSummary callback for a new earliest date; it delegates to applyAdjustment, which
     * rewrites the PAY_DATE row.
     */
    @Override
    public void onEarliestPaymentDateChanged(String date) {
        applyAdjustment(date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        // Inflated without attaching to the container; initViews runs before listView, adapter and
        // footerView are assigned, so it cannot use those fields, while setupViews runs after all
        // three are ready.
        View inflate = inflater.inflate(R.layout.payment_details, container, false);
        if (Integer.parseInt("0") != 0) {
            inflate = null;
        } else {
            initViews(inflate);
        }
        this.listView = (ListView) inflate.findViewById(R.id.defaultListView);
        // This fragment is the click listener, so every row tap goes through onItemClick.
        this.listView.setOnItemClickListener(this);
        this.adapter = new PaymentDetailsAdapter(getActivity(), this.items);
        this.listView.setAdapter(this.adapter);
        // The layout's own footer; the create*Footer methods below each build a separate
        // FooterView for popups.
        this.footerView = (FooterView) inflate.findViewById(R.id.footview);
        setupViews(inflate);
        return inflate;
    }

    public abstract void initViews(View view);

    public abstract void onAmountClicked(HolidayPresenter item);

    public abstract void onAccountClicked(HolidayPresenter item);

    public abstract void onDateClicked(HolidayPresenter item);

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ClickTracker.trackViewChange(view, i);
        try {
            Object itemAtPosition = adapterView.getItemAtPosition(i);
            HolidayPresenter holidayPresenter;
            PaymentItemType type;
            if (Integer.parseInt("0") != 0) {
                holidayPresenter = null;
                type = null;
            } else {
                // Assumes every adapter entry is a HolidayPresenter; any other type throws
                // ClassCastException.
                holidayPresenter = (HolidayPresenter) itemAtPosition;
                type = holidayPresenter.getType();
            }
            // Argument map shared by all cases but filled only by the case that opens a fragment.
            HashMap<String, Object> hashMap = new HashMap<>();
            // Rows that are not clickable do nothing, whatever their type.
            if (holidayPresenter.isClickable()) {
                switch (type) {
                    case FROM_ACCOUNT:
                        onAccountClicked(holidayPresenter);
                        break;
                    // Note input: title, hint and description strings, a maxLength taken from the
                    // paymentNoteMaxLength preference, and the row itself as the callback for the
                    // text fragment.
                    case NOTE: {
                        int nextOffset = TextHelper.randomOffset();
                        hashMap.put("title", getString(R.string.payments_sharedLabelTitleNote));
                        nextOffset = TextHelper.randomOffset();
                        hashMap.put("hint", getString(R.string.payments_sharedLabelHintNote));
                        nextOffset = TextHelper.randomOffset();
                        hashMap.put("description", getString(R.string.payments_sharedLabelDescriptionNote));
                        nextOffset = TextHelper.randomOffset();
                        String transformText = "maxLength";
                        nextOffset = TextHelper.randomOffset();
                        hashMap.put(transformText, formatService.getInt("paymentNoteMaxLength"));
                        nextOffset = TextHelper.randomOffset();
                        hashMap.put("callback", holidayPresenter);
                        (Integer.parseInt("0") == 0 ? (MobilitiActivity) getActivity() : null).showFragment(TextInputFragment.class, hashMap);
                        break;
                    }
                    case AMOUNT:
                        onAmountClicked(holidayPresenter);
                        break;
                    // Memo input is built like the note case but with memo strings and the
                    // paymentMemoMaxLength limit.
                    case MEMO: {
                        int nextOffset4 = TextHelper.randomOffset();
                        hashMap.put("title", getString(R.string.payments_sharedLabelTitleMemo));
                        nextOffset4 = TextHelper.randomOffset();
                        hashMap.put("hint", getString(R.string.payments_sharedLabelHintMemo));
                        nextOffset4 = TextHelper.randomOffset();
                        hashMap.put("description", getString(R.string.payments_sharedLabelDescriptionMemo));
                        nextOffset4 = TextHelper.randomOffset();
                        String transformText3 = "maxLength";
                        nextOffset4 = TextHelper.randomOffset();
                        hashMap.put(transformText3, formatService.getInt("paymentMemoMaxLength"));
                        nextOffset4 = TextHelper.randomOffset();
                        hashMap.put("callback", holidayPresenter);
                        (Integer.parseInt("0") == 0 ? (MobilitiActivity) getActivity() : null).showFragment(TextInputFragment.class, hashMap);
                        break;
                    }
                    case PAY_DATE:
                        onDateClicked(holidayPresenter);
                        break;
                    // Check number input uses CheckNumberFragment with min and max bounds from
                    // preferences, an invalid-number error text, and the row under the key
                    // "extras" rather than "callback".
                    case CHECK_NUMBER: {
                        int mask = TextHelper.randomOffset();
                        String checkKey = "max";
                        mask = TextHelper.randomOffset();
                        hashMap.put(checkKey, formatService.getInt("checkNumberMaxValue"));
                        mask = TextHelper.randomOffset();
                        String lengthKey = "min";
                        mask = TextHelper.randomOffset();
                        hashMap.put(lengthKey, formatService.getInt("checkNumberMinValue"));
                        mask = TextHelper.randomOffset();
                        hashMap.put("errorText", getString(R.string.payments_sharedInvalidCheckNumberError));
                        mask = TextHelper.randomOffset();
                        hashMap.put("extras", holidayPresenter);
                        (Integer.parseInt("0") == 0 ? (MobilitiActivity) getActivity() : null).showFragment(CheckNumberFragment.class, hashMap);
                        break;
                    }
                    // Any other row type is ignored even when clickable.
                    default:
                        break;
                }
            }
            ClickTracker.trackResume();
        } catch (Throwable th) {
            ClickTracker.trackResume();
            throw th;
        }
    }

    /**
     * Modal footer with a primary button labelled str and a Cancel button. Primary registers
     * onPaymentUpdated to run when the dialog is dismissed; Cancel clears any dismiss action so
     * closing runs nothing further. Both handlers require dialog to be set.
     */
    public FooterView createConfirmFooter(String str) {
        FooterView footerView = new FooterView(getActivity());
        footerView.configureModal(FooterStyle.PRIMARY, str, getString(R.string.shared_buttonCancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    (Integer.parseInt("0") == 0 ? PaymentDetailsFragment.this.dialog : null).setOnDismiss(new Runnable() {
                        @Override
                        public void run() {
                            PaymentDetailsFragment.this.onPaymentUpdated();
                        }
                    });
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
                    if (Integer.parseInt("0") == 0) {
                        PaymentDetailsFragment.this.dialog.setOnDismiss(null);
                    }
                    ClickTracker.trackNavigation();
                } catch (Throwable th) {
                    ClickTracker.trackNavigation();
                    throw th;
                }
            }
        }, Boolean.TRUE);
        return footerView;
    }

    /**
     * Footer whose first button is labelled str and whose second is the My Banking button. Each
     * press sets a dismiss action on dialog: the first routes through ConfigHolder.onSuccess to
     * reloadDetails, the second through onFailure to reloadDetailsAfterError; both paths end in
     * stopLoading.
     */
    public FooterView createBankingFooter(String str, ButtonStyles buttonStyles) {
        FooterView footerView = new FooterView(getActivity());
        footerView.setupImageButtons(str, getString(R.string.shared_buttonMyBanking), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    (Integer.parseInt("0") == 0 ? PaymentDetailsFragment.this.dialog : null).setOnDismiss(new Runnable() {
                        @Override
                        public void run() {
                            ConfigHolder.getInstance().onSuccess(new Runnable() {
                                @Override
                                public void run() {
                                    PaymentDetailsFragment.reloadDetails(PaymentDetailsFragment.this);
                                }
                            });
                        }
                    });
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
                    (Integer.parseInt("0") == 0 ? PaymentDetailsFragment.this.dialog : null).setOnDismiss(new Runnable() {
                        @Override
                        public void run() {
                            ConfigHolder.getInstance().onFailure(new Runnable() {
                                @Override
                                public void run() {
                                    PaymentDetailsFragment.reloadDetailsAfterError(PaymentDetailsFragment.this);
                                }
                            });
                        }
                    });
                    ClickTracker.trackNavigation();
                } catch (Throwable th) {
                    ClickTracker.trackNavigation();
                    throw th;
                }
            }
        }, true, buttonStyles, ButtonStyles.SECONDARY);
        return footerView;
    }

    /**
     * Footer for the reschedule popup built in handlePaymentDateResponse. Both buttons call
     * refreshDetails, which clears the dismiss action and redraws the list; only the primary
     * button then calls onPaymentUpdated, so cancelling leaves the payment as shown.
     */
    public final FooterView createRescheduleFooter() {
        FooterView footerView = new FooterView(getActivity());
        footerView.configureModal(FooterStyle.PRIMARY, getString(R.string.payments_rescheduleButtonPrimary), getString(R.string.shared_buttonCancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    if (Integer.parseInt("0") == 0) {
                        PaymentDetailsFragment.refreshDetails(PaymentDetailsFragment.this);
                    }
                    PaymentDetailsFragment.this.onPaymentUpdated();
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
                    if (Integer.parseInt("0") == 0) {
                        PaymentDetailsFragment.refreshDetails(PaymentDetailsFragment.this);
                    }
                    ClickTracker.trackNavigation();
                } catch (Throwable th) {
                    ClickTracker.trackNavigation();
                    throw th;
                }
            }
        }, Boolean.valueOf(true));
        return footerView;
    }

    /**
     * Clearing the dismiss action first keeps an action set by an earlier footer press from firing
     * when this dialog closes; requires dialog to be non-null.
     */
    public final void refreshList() {
        this.dialog.setOnDismiss(null);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first PAY_DATE row, or null if there is none; applyAdjustment and
     * handlePaymentDateResponse dereference the result, so the list must hold a PAY_DATE row
     * before either runs.
     */
    public HolidayPresenter findDateItem() {
        for (HolidayPresenter holidayPresenter : this.items) {
            if (holidayPresenter.getType() == PaymentItemType.PAY_DATE) {
                return holidayPresenter;
            }
        }
        return null;
    }

    /**
     * Static bridges called from the anonymous listeners in createBankingFooter.
     */
    public static void reloadDetails(PaymentDetailsFragment paymentDetailsFragment) {
        paymentDetailsFragment.stopLoading();
    }

    public static void reloadDetailsAfterError(PaymentDetailsFragment paymentDetailsFragment) {
        paymentDetailsFragment.stopLoading();
    }

    /**
     * Static bridge used by both reschedule footer buttons.
     */
    public static void refreshDetails(PaymentDetailsFragment paymentDetailsFragment) {
        paymentDetailsFragment.refreshList();
    }

    public abstract void onPaymentUpdated();

    public abstract void setupViews(View view);

    /**
     * Parses the response body as PaymentDateResponse and returns false, without showing anything,
     * when parsing throws JsonCodec (logged), when the result is null, or when NextPaymentDate is
     * absent; a body such as {} gives a null field and so false. Otherwise it stores the date on
     * reschedulePaymentView, shows a popup comparing the current and new dates, and returns true.
     */
    public boolean handlePaymentDateResponse(BaseProvider baseProvider) {
        String nextPaymentDate;
        try {
            JsonDeserializer deserializer = new JsonDeserializer();
            String body;
            Class<PaymentDateResponse> responseClass;
            if (Integer.parseInt("0") != 0) {
                body = null;
                responseClass = null;
            } else {
                body = baseProvider.getBodyText();
                responseClass = PaymentDateResponse.class;
            }
            PaymentDateResponse response = deserializer.deserialize(body, responseClass);
            if (response != null) {
                nextPaymentDate = response.nextPaymentDate;
            } else {
                nextPaymentDate = null;
            }
        } catch (JsonCodec e) {
            Logger.log(TAG, e.toString());
            nextPaymentDate = null;
        }
        if (nextPaymentDate == null) {
            return false;
        }
        HolidayPresenter dateItem = findDateItem();
        // The PAY_DATE row's value must be a Date; another type throws ClassCastException.
        Date date = Integer.parseInt("0") != 0 ? null : (Date) dateItem.getValue();
        this.reschedulePaymentView.setEarliestPaymentDate(nextPaymentDate);
        // The pair holds the row's current date first and the server date, parsed with
        // dateTimeFormat, second.
        ReschedulePopup popup = new ReschedulePopup(getActivity(), getString(R.string.payments_reschedulePayDateTitle),
                new Pair<>(date, DateUtils.parseDate(DateUtils.dateTimeFormat, nextPaymentDate)));
        // Replaces dialog, so later footer presses and refreshList act on this popup.
        this.dialog = new PopUpHelper(getActivity(), popup, createRescheduleFooter());
        this.dialog.showPopUp();
        return true;
    }

    /**
     * Called with the new earliest date string: the PAY_DATE row shows the parsed date, gets the
     * reschedule-adjustment label and is marked changed. It throws NullPointerException if no
     * PAY_DATE row exists, and it does not redraw the list itself.
     */
    public void applyAdjustment(String str) {
        HolidayPresenter findDateItem = findDateItem();
        if (Integer.parseInt("0") != 0) {
            findDateItem = null;
        } else {
            findDateItem.setDisplayText(DateUtils.parseDate(DateUtils.dateTimeFormat, str));
        }
        findDateItem.setLabel(getString(R.string.payments_detailsLabelRescheduleAdjustment));
        findDateItem.setChanged(true);
    }

    /**
     * One pass over items takes each request field from the row of its type; if a type occurs
     * twice the later row wins, and a missing type leaves null, or 0.0 for the amount. For
     * example, rows FROM_ACCOUNT (account id "A1"), AMOUNT 25.0 and PAY_DATE give
     * BillPaymentRequest(str, str2, "A1", 25.0, dateText, null, null, null).
     */
    public BillPaymentRequest buildPaymentRequest(String str, String str2) {
        double d = Integer.parseInt("0") != 0 ? 1.0d : 0.0d;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        for (Object obj : this.items) {
            HolidayPresenter holidayPresenter;
            if (Integer.parseInt("0") != 0) {
                holidayPresenter = null;
            } else {
                holidayPresenter = (HolidayPresenter) obj;
            }
            switch (holidayPresenter.getType()) {
                case FROM_ACCOUNT:
                    // FROM_ACCOUNT rows must hold an Account; only its id goes into the request.
                    str3 = ((Account) holidayPresenter.getValue()).getId();
                    break;
                case AMOUNT:
                    // Unboxing requires a non-null Double; a null value throws
                    // NullPointerException.
                    d = (Double) holidayPresenter.getValue();
                    break;
                case PAY_DATE:
                    // Pay date, check number, note and memo are taken from each row's display
                    // text, not its value.
                    str4 = holidayPresenter.getText();
                    break;
                case CHECK_NUMBER:
                    str5 = holidayPresenter.getText();
                    break;
                case NOTE:
                    str6 = holidayPresenter.getText();
                    break;
                case MEMO:
                    str7 = holidayPresenter.getText();
                    break;
                default:
                    break;
            }
        }
        return new BillPaymentRequest(str, str2, str3, d, str4, str5, str6, str7);
    }

    /**
     * JSON shape of the next-payment-date response: the key NextPaymentDate maps to
     * nextPaymentDate, which stays null when the key is missing, and the private constructor
     * leaves deserialization as the only way an instance is created.
     */
    public static class PaymentDateResponse {
        @SerializedName("NextPaymentDate")
        public String nextPaymentDate;

        private PaymentDateResponse() {}
    }
}
