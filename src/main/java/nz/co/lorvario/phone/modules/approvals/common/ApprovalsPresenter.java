/*
 * Turns approval events into calls on the list view, and sends user actions through the
 * EventBridge service taken from the ServiceLocator. A details response is checked with
 * ApprovalErrorParser; on success it is flattened into display rows and return-reason entries,
 * which go to the view in one call. A submission response reaches the view either as a result or
 * as a parsed error. Submitting a decision and selecting a reason both show a loading message on
 * the view first, then forward their arguments to the service.
 */
package nz.co.lorvario.phone.modules.approvals.common;

import android.text.TextUtils;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.List;

import app.approval.ApprovalDetails;
import app.approval.ApprovalDetailsWrapper;
import app.approval.ApprovalEvent;
import app.approval.ApprovalExceptionInfo;
import app.approval.FingerprintUtils;
import app.approval.ApprovalReturnReason;
import app.approval.ApprovalReturnReasonInfo;
import app.approval.ConfigEntry;
import bridge.EventBridge;
import app.di.ServiceLocator;
import parsers.ApprovalErrorParser;
import app.tasks.ImageTask;
import app.tasks.MessageTask;
import app.lifecycle.TextHelper;
import app.util.DateUtils;

public class ApprovalsPresenter implements ApprovalActions {

    /**
     * Receives every UI update this presenter makes; it is set once by the constructor.
     */
    public ApprovalListCallback view;
    public EventBridge service;

    public ApprovalsPresenter(ApprovalListCallback view) {
        this.view = view;
        // Resolved once at construction, so the service must be registered with the ServiceLocator
        // before this presenter is created.
        service = ServiceLocator.getService(EventBridge.class);
    }

    /** Handles the response carrying the details of a specific approval.
     * @param event The response with the approval details
    */
    @Override
    public void onEvent(ImageTask event) {
        // Called before the error check, so the view refreshes on success and on failure alike.
        view.onRefresh();
        ApprovalDetailsWrapper details = (ApprovalDetailsWrapper) event.getResult();
        // A null parse result means the response carries no error; only then are the details
        // turned into rows.
        if (ApprovalErrorParser.parseError(event) == null) {
            view.onListsLoaded(buildDetailItems(details.getApprovalDetailsResponse()),
                               buildReturnReasons(details.getApprovalDetailsResponse()));
        } else {
            view.onApprovalSelected(event.buildRequest());
        }
    }
    /** Handles the response to approving or declining an approval.
    * @param event The response to the submission
    */
    @Override
    public void onApprovalEvent(MessageTask event) {
        view.onRefresh();
        ApprovalEvent response = (ApprovalEvent) event.getResult();
        // Fully qualified because the imported ConfigEntry is the detail-row type, which is a
        // different class from this error type.
        app.strings.ConfigEntry error = ApprovalErrorParser.parseError(event);
        if (error == null) {
            view.onResult(response);
        } else {
            view.onError(error);
        }
    }

    /** Called to submit an approval to either be approved or rejected
    * @param approved An indicator bool on whether the action was approve or decline
    */
    @Override
    public void submitApproval(Boolean approved,
                               String object,
                               String id,
                               String hash,
                               String key,
                               String reason) {

        // The flag is unboxed here, so approved must not be null; true picks the submitting
        // message and false the declining one.
        view.onPositionChanged(approved.booleanValue()
                ? R.string.approvals_submittingLoadingMessage
                : R.string.approvals_decliningLoadingMessage);
        service.sendReport(approved, object, id, hash, key, reason);
    }

    /** Builds the detail rows shown for an approval, depending on its type and properties. */
    public final List<ConfigEntry> buildDetailItems(ApprovalDetails details) {
        // Fixed rows come first, chosen by the type code, and are flagged true; a code that
        // matches none of the four branches adds no fixed rows.
        List<ConfigEntry> items = new ArrayList<>();
        if (details.getApprovalType().getCode().equals("TRANSFER")) {
            items.add(new ConfigEntry(Crypto.status.toString(), details.getStatus(), LogLevel.HEADER.toString(), true));
            items.add(new ConfigEntry(Crypto.type.toString(), details.getApprovalType().getName(), LogLevel.HEADER.toString(), true));
            items.add(new ConfigEntry(Crypto.description.toString(), details.getDescription(), LogLevel.HEADER.toString(), true));
            // Formats as two-digit month, two-digit day and four-digit year, separated by slashes.
            String format = "%1$tm/%1$td/%1$tY";
            items.add(new ConfigEntry(Crypto.date.toString(), String.format(format, DateUtils.parseTimestamp(details.getDate()).getTime()), LogLevel.DATE.toString(), true));
            // With a locale that groups by commas, an amount of 1234.5 becomes "$1,234.50".
            items.add(new ConfigEntry(Crypto.totalAmount.toString(), String.format("$%,.2f", details.getAmount()), LogLevel.VALUE.toString(), true));
            items.add(new ConfigEntry(Crypto.employeeName.toString(), details.getEmployeeName(), LogLevel.HEADER.toString(), true));
        } else if (details.getApprovalType().getCode().equals("ACH")) {
            items.add(new ConfigEntry(Crypto.description.toString(), details.getDescription(), LogLevel.HEADER.toString(), true));
            items.add(new ConfigEntry(Crypto.transferType.toString(), details.getTransferType(), LogLevel.HEADER.toString(), true));
            items.add(new ConfigEntry(Crypto.credit.toString(), String.format("$%,.2f", details.getCredit()), LogLevel.VALUE.toString(), true));
            items.add(new ConfigEntry(Crypto.debit.toString(), String.format("$%,.2f", details.getDebit()), LogLevel.VALUE.toString(), true));
        } else if (details.getApprovalType().getCode().equals("WIRE")) {
            items.add(new ConfigEntry(Crypto.wireType.toString(), details.getWireType(), LogLevel.HEADER.toString(), true));
            items.add(new ConfigEntry(Crypto.description.toString(), details.getDescription(), LogLevel.HEADER.toString(), true));
            items.add(new ConfigEntry(Crypto.amount.toString(), String.format("$%,.2f", details.getAmount()), LogLevel.VALUE.toString(), true));
        } else if (details.getApprovalType().getCode().equals("PPAY")) {
            String format = "%1$tm/%1$td/%1$tY";
            items.add(new ConfigEntry(Crypto.checkDate.toString(), String.format(format, DateUtils.parseTimestamp(details.getDate()).getTime()), LogLevel.DATE.toString(), true));
            items.add(new ConfigEntry(Crypto.amount.toString(), String.format("$%,.2f", details.getAmount()), LogLevel.VALUE.toString(), true));
            items.add(new ConfigEntry(Crypto.account.toString(), details.getAccount(), LogLevel.HEADER.toString(), true));
            items.add(new ConfigEntry(Crypto.checkNumber.toString(), details.getCheckNumber(), LogLevel.HEADER.toString(), true));
        }
        // Each property is cast to FingerprintUtils. Any property whose value is null or empty is
        // skipped, so it adds no row.
        for (Object item : details.getApprovalProperties()) {
            FingerprintUtils property = (FingerprintUtils) item;
            String name = property.getName();
            String typeName = property.getValue();
            String dataType = property.getDataType();
            if (!TextUtils.isEmpty(property.getValue())) {
                // The value is reformatted as a date. Whether the row's data type is replaced
                // depends on both the approval type code and the property name.
                if (property.getDataType().equals(DefaultSettings.DATE_TYPE.toString())) {
                    String format = "%1$tm/%1$td/%1$tY";
                    typeName = String.format(format, DateUtils.parseTimestamp(typeName).getTime());
                    if (details.getApprovalType().getCode().equals(TextHelper.transformText("", 103))) {
                        if (!property.getName().equals(TextHelper.transformText("", -11))) {
                            dataType = TextHelper.transformText("", 6);
                        }
                    } else {
                        dataType = TextHelper.transformText("", 6);
                    }
                } else if (property.getDataType().equals(DefaultSettings.BOOLEAN_TYPE.toString())) {
                    // The raw value is compared against one fixed text and mapped to one of two
                    // display texts.
                    if (typeName.equals(TextHelper.transformText("", 6))) {
                        typeName = TextHelper.transformText("", 84);
                    } else {
                        typeName = TextHelper.transformText("", 61);
                    }
                } else if (property.getDataType().equals(DefaultSettings.NUMBER_TYPE.toString())) {
                    // Throws NumberFormatException if the value is not numeric, which aborts
                    // building every row.
                    double value = Double.parseDouble(typeName);
                    String formatter = TextHelper.transformText("", 3);
                    typeName = String.format(formatter, value);
                }
                // Property rows are flagged false, unlike the fixed rows. They keep the order in
                // which the properties are listed.
                items.add(new ConfigEntry(name, typeName, dataType, false));
            }
        }
        // An empty-state row is appended only for one particular type code.
        if (details.getApprovalType().getCode().equals(TextHelper.transformText("", 36))) {
            items.add(new ConfigEntry(Crypto.emptyState.toString(), "", LogLevel.EMPTY.toString(), true));
        }
        // For every other code, one exceptions row is added, even when there are no exceptions.
        // Each description ends in a newline, so descriptions A and B give "A\nB\n", and none
        // gives an empty text.
        if (!details.getApprovalType().getCode().equals(TextHelper.transformText("", 8))) {
            StringBuilder exceptions = new StringBuilder();
            for (Object item : details.getApprovalExceptions()) {
                exceptions.append(((ApprovalExceptionInfo) item).getDescription());
                exceptions.append("\n");
            }
            items.add(new ConfigEntry(Crypto.exceptions.toString(), exceptions.toString(), LogLevel.DETAIL.toString(), true));
        }
        return items;
    }

    /**
     * Copies each return reason's code and description into a new entry, in the same order; with
     * no reasons the list is empty.
     */
    public final List<ApprovalReturnReasonInfo> buildReturnReasons(ApprovalDetails details) {
        List<ApprovalReturnReasonInfo> items = new ArrayList<>();
        for (ApprovalReturnReason info : details.getApprovalReturnReasons()) {
            items.add(new ApprovalReturnReasonInfo(info.getReturnCode(), info.getReturnReasonDescription()));
        }
        return items;
    }

    @Override
    public void onReasonSelected(String object, String hash, String key) {
        // The details loading message is shown before the request is forwarded to the service with
        // the same three arguments.
        view.onPositionChanged(R.string.approvals_detailsLoadingMessage);
        service.sendRequest(object, hash, key);
    }
}
