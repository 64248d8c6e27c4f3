package view;

import app.annotations.MethodBinder;
import app.annotations.MethodTitle;
import app.annotations.ParameterLabel;
import app.annotations.ParameterMarker;
import app.annotations.ParameterTitle;
import app.model.BillPaymentRequest;
import app.model.PaymentIdRequest;
import providers.EighthProvider;
import providers.FifthProvider;
import providers.FirstProvider;
import providers.FourthProvider;
import providers.SecondProvider;
import providers.SeventhProvider;
import providers.SixthProvider;
import providers.ThirdProvider;

/**
 * The bill-pay service API.
 */
public interface BillView {
    String billPayPath = "/v1/billpay/";

    @MethodTitle(billPayPath + "GetBillersWithBills")
    @MethodBinder(FourthProvider.class)
    void showNoBills();

    @MethodTitle(billPayPath + "GetBills")
    @MethodBinder(FifthProvider.class)
    void showStatusIcon();

    @MethodTitle(billPayPath + "GetHolidays")
    @MethodBinder(SixthProvider.class)
    void refresh();

    @MethodTitle(billPayPath + "GetBillPayments")
    @MethodBinder(SeventhProvider.class)
    void showEmpty();

    @MethodTitle(billPayPath + "GetBillPayments")
    @MethodBinder(SeventhProvider.class)
    void showTitle(@ParameterLabel("token") String token);

    @MethodTitle(billPayPath + "GetBillPayment")
    @MethodBinder(SecondProvider.class)
    void showHistory(@ParameterMarker PaymentIdRequest request);

    @MethodTitle(billPayPath + "DeleteBillPayment/{id}")
    @MethodBinder(FirstProvider.class)
    void showError(@ParameterTitle("id") String paymentId);

    @MethodTitle(billPayPath + "SubmitBillPayment")
    @MethodBinder(EighthProvider.class)
    void showFilter(@ParameterMarker BillPaymentRequest request);

    @MethodTitle(billPayPath + "UpdateBillPayment/{id}")
    @MethodBinder(ThirdProvider.class)
    void showFilteredBills(@ParameterMarker BillPaymentRequest request, @ParameterTitle("id") String paymentId);
}
