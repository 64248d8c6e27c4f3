package amount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.Map;

import app.cheque.AppSettings;
import app.deposit.DepositSummary;
import app.deposit.FilterType;
import app.deposit.capture.CaptureStrings;
import app.di.ServiceLocator;
import app.ui2.AccessibilityHelper;
import app.util.DateUtils;
import nz.co.lorvario.phone.ui.views.FullPageFragment;

/**
 * Details of one deposit of the history, with buttons that show its front and back images.
 */
public class DepositDetailFragment extends FullPageFragment {

    public enum Action {
        CONFIRM,
        RETAKE
    }

    public DepositSummary depositSummary;
    public FilterType filterType;
    public Action action;
    public View frontButton;
    public View backButton;

    public static void setAction(DepositDetailFragment fragment, Action action) {
        fragment.action = action;
    }

    public static DepositSummary getDepositSummary(DepositDetailFragment fragment) {
        return fragment.depositSummary;
    }

    @Override
    public void showData(Map<String, Object> data) {
        if (data != null && data.get("selectedDeposit") != null) {
            depositSummary = (DepositSummary) data.get("selectedDeposit");
            filterType = (FilterType) data.get("selectedFilter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.deposit_detail, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(getString(R.string.deposit_detailTitle));
        if (depositSummary.getAccount() != null) {
            ((TextView) view.findViewById(R.id.txtAccountName)).setText(depositSummary.getAccount().getDisplayAccountName());
            ((TextView) view.findViewById(R.id.txtAccountNumber)).setText(depositSummary.getAccount().getDisplayMaskedAccountNumber());
        }
        ((TextView) view.findViewById(R.id.txtAmount)).setText(CaptureStrings.formatAmount(depositSummary.getAmount()));
        ((TextView) view.findViewById(R.id.txtStatus)).setText(depositSummary.getStatus().getDescription());
        ((TextView) view.findViewById(R.id.txtSubmittedDate)).setText(formatDate(depositSummary.getSubmittedDate()));
        ((TextView) view.findViewById(R.id.txtModifiedDate)).setText(formatDate(depositSummary.getModifiedDate()));
        AppSettings launcher = ServiceLocator.getService(AppSettings.class);
        frontButton = view.findViewById(R.id.btnFrontImage);
        frontButton.setOnClickListener(new ConfirmClickListener(this, launcher));
        backButton = view.findViewById(R.id.btnBackImage);
        backButton.setOnClickListener(new RetakeClickListener(this, launcher));
        return view;
    }

    public final String formatDate(String timestamp) {
        return timestamp == null ? "" : DateUtils.formatDate(DateUtils.dateFormat, DateUtils.parseTimestamp(timestamp));
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from an image: return the focus to the button that opened it
        if (action != null) {
            AccessibilityHelper.sendFocusEventDelayed(action == Action.CONFIRM ? frontButton : backButton, 100);
        }
    }
}
