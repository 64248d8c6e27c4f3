/*
 * Declares the payment endpoints for wires, ACH and internal transfers. Each method pairs a path,
 * given in one of four method annotations, with a provider class named in @MethodBinder. Arguments
 * are tagged either to fill a named value or as the request object. The constants at the end
 * repeat the path strings.
 */
package app.api2;

import app.http2.ActiveSession;

import app.annotations.MethodBinder;
import app.annotations.MethodLabel;
import app.annotations.MethodName;
import app.annotations.MethodTag;
import app.annotations.MethodTitle;
import app.annotations.ParameterLabel;
import app.annotations.ParameterMarker;
import app.annotations.ParameterTitle;

import providers.AchDatesProvider;
import providers.AchPaymentProvider;
import providers.AchTemplatesProvider;
import providers.InternalTemplateProvider;
import providers.InternalTemplatesProvider;
import providers.InternalTransferProvider;
import provider.ObjectProvider;
import providers.PaymentProvider;
import providers.WireDatesProvider;
import providers.WireTemplateDetailsProvider;
import providers.WireTemplatesProvider;

import app.transfer.AmountDateRequest;
import app.transfer.InternalTransferRequest;
import app.transfer.PagedAuthRequest;
import app.transfer.RecurringTransferRequest;
import app.transfer.TemplateTransferRequest;
import app.transfer.TransferResult;
import app.transfer.TransferTemplateRequest;

public interface PaymentApi {
    @MethodTag("/v2/wires/templates")
    @MethodBinder(WireTemplatesProvider.class)
    void listWireTemplates();

    @MethodTitle("/v2/wires/templates/details")
    @MethodBinder(WireTemplateDetailsProvider.class)
    void getWireTemplateDetails(@ParameterMarker RecurringTransferRequest request);

    /**
     * The only method here that returns a value (an ActiveSession); all the others are void.
     */
    @MethodTitle("/v1/transfers/InternalTransferTemplateListQuery")
    @MethodBinder(InternalTemplatesProvider.class)
    ActiveSession queryInternalTemplates(@ParameterMarker PagedAuthRequest request);

    @MethodTag("/v2/wires/dates")
    @MethodBinder(WireDatesProvider.class)
    void getWireDates();

    @MethodLabel("/v2/ach/{id}")
    @MethodBinder(ObjectProvider.class)
    void deleteAchPayment(@ParameterTitle("id") String id);

    @MethodTag("/v2/ach/dates")
    @MethodBinder(AchDatesProvider.class)
    void getAchDates();

    @MethodName("/v2/ach/{id}")
    @MethodBinder(PaymentProvider.class)
    void updateAchPayment(@ParameterTitle("id") String id, @ParameterMarker TransferResult request);

    @MethodTitle("/v2/ach")
    @MethodBinder(AchPaymentProvider.class)
    void createAchPayment(@ParameterMarker TemplateTransferRequest request);

    @MethodTitle("/v1/transfers/GetInternalTransferTemplate")
    @MethodBinder(InternalTemplateProvider.class)
    void getInternalTemplate(@ParameterMarker TransferTemplateRequest request);

    @MethodTitle("/v1/transfers/SubmitInternalTransfer")
    @MethodBinder(InternalTransferProvider.class)
    void submitInternalTransfer(@ParameterMarker InternalTransferRequest request);

    @MethodTitle("/v2/wires")
    @MethodBinder(PaymentProvider.class)
    void createWirePayment(@ParameterLabel("templateId") String templateId, @ParameterMarker AmountDateRequest request);

    @MethodTag("/v2/ach/templates")
    @MethodBinder(AchTemplatesProvider.class)
    void listAchTemplates();

    /**
     * The annotations above use string literals, not these constants, so editing a constant does
     * not change any endpoint's path.
     */
    String ACH_PATH = "/v2/ach";
    String ACH_DATES_PATH = "/v2/ach/dates";
    String ACH_ITEM_PATH = "/v2/ach/{id}";
    /**
     * Identical to ACH_ITEM_PATH, just as WIRES_ROOT_PATH repeats WIRES_PATH.
     */
    String ACH_PAYMENT_PATH = "/v2/ach/{id}";
    String ACH_TEMPLATES_PATH = "/v2/ach/templates";
    String GET_INTERNAL_TEMPLATE_PATH = "/v1/transfers/GetInternalTransferTemplate";
    String SUBMIT_INTERNAL_TRANSFER_PATH = "/v1/transfers/SubmitInternalTransfer";
    String INTERNAL_TRANSFER_TEMPLATE_LIST_QUERY_PATH = "/v1/transfers/InternalTransferTemplateListQuery";
    /**
     * TRANSFERS_PATH, V1_PATH and V2_PATH are prefixes that no annotation in this interface refers
     * to.
     */
    String TRANSFERS_PATH = "/v1/transfers";
    String V1_PATH = "/v1";
    String V2_PATH = "/v2";
    String WIRES_PATH = "/v2/wires";
    String WIRES_ROOT_PATH = "/v2/wires";
    String WIRES_DATES_PATH = "/v2/wires/dates";
    String WIRES_TEMPLATES_PATH = "/v2/wires/templates";
    String WIRES_TEMPLATE_DETAILS_PATH = "/v2/wires/templates/details";
}
