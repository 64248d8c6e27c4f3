/*
 * Declares the deposit endpoints: each method takes one request object marked with
 * @ParameterMarker, returns an ActiveSession and carries its path in @MethodTitle and an
 * error-info type in @MethodBinder. The path constants build the same paths by concatenation.
 */
package lanritec;

import app.errorinfo.DepositErrorInfo;
import app.errorinfo.RetryErrorInfo;
import app.errorinfo.DatedDepositListErrorInfo;
import app.errorinfo.ImageIdErrorInfo;
import app.errorinfo.ImagesErrorInfo;

import app.deposit.DateRangeRequest;
import app.deposit.DepositAuth;
import app.deposit.DepositRequest;
import app.deposit.DepositSubmission;
import app.deposit.ImageUploadRequest;

import app.http2.ActiveSession;

import app.annotations.MethodBinder;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;

public interface DepositService {

    /**
     * Interface fields are implicitly public static final; each path extends the one above, so
     * depositsPath is /v1/deposits and searchDepositsPath is /v1/deposits/SearchDeposits.
     */
    String apiBasePath = "/v1";
    String depositsPath = apiBasePath + "/deposits";
    String searchDepositsPath = depositsPath + "/SearchDeposits";
    String submitDepositPath = depositsPath + "/SubmitDeposit";

    String sendImagePath = depositsPath + "/SendImage";

    String retrieveImagePath = depositsPath + "/RetrieveImage";
    String validateDepositPath = depositsPath + "/ValidateDeposit";

    /**
     * The annotation repeats the path as a literal rather than using the constant, so editing a
     * constant leaves the annotation unchanged.
     */
    @MethodTitle("/v1/deposits/SearchDeposits")
    @MethodBinder(DatedDepositListErrorInfo.class)
    ActiveSession searchDeposits(
            @ParameterMarker DateRangeRequest dateRange);

    @MethodTitle("/v1/deposits/SubmitDeposit")
    @MethodBinder(DepositErrorInfo.class)
    ActiveSession submitDeposit(
            @ParameterMarker DepositSubmission depositSubmission);

    @MethodTitle("/v1/deposits/ValidateDeposit")
    @MethodBinder(RetryErrorInfo.class)
    ActiveSession validateDeposit(
            @ParameterMarker DepositRequest depositRequest);

    @MethodTitle("/v1/deposits/SendImage")
    @MethodBinder(ImageIdErrorInfo.class)
    ActiveSession sendImage(
            @ParameterMarker ImageUploadRequest uploadDepositItem);

    /**
     * Retrieval takes a DepositAuth rather than an image id and binds ImagesErrorInfo.
     */
    @MethodTitle("/v1/deposits/RetrieveImage")
    @MethodBinder(ImagesErrorInfo.class)
    ActiveSession retrieveImage(
            @ParameterMarker DepositAuth authorizationCode);
}
