package app.bridge;

import app.deposit.DateRangeRequest;
import app.deposit.DepositAuth;
import app.deposit.DepositRecord;
import app.deposit.DepositRequest;
import app.deposit.DepositSubmission;
import app.deposit.ImageUploadRequest;
import app.network.ApiClient;
import app.network.Dispatcher;

import lanritec.DepositService;

/**
 * Sends the remote deposit requests through the {@link DepositService}; each reply is posted
 * on the event bus as the service method's response class.
 */
public class ServiceBridge {

    /** Searches the deposits of the session's user. */
    public void sendSimpleMessage(final String token) {
        ApiClient.launch(DepositService.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi service) {
                ((DepositService) service).searchDeposits(new DateRangeRequest(token));
            }
        });
    }

    /** Validates the deposit before it is submitted. */
    public void sendCallback(final DepositRecord record, final String token) {
        ApiClient.launch(DepositService.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi service) {
                ((DepositService) service).validateDeposit(new DepositRequest(record, token));
            }
        });
    }

    /** Submits the deposit with its uploaded images. */
    public void sendRequest(final DepositRecord record, final String token) {
        ApiClient.launch(DepositService.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi service) {
                ((DepositService) service).submitDeposit(new DepositSubmission(record, token));
            }
        });
    }

    /** Uploads one cheque image, the front one when <code>front</code> is set. */
    public void sendFlaggedMessage(final String imageData, final boolean front, final String token) {
        ApiClient.launch(DepositService.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi service) {
                ((DepositService) service).sendImage(new ImageUploadRequest(imageData, front, token));
            }
        });
    }

    /** Retrieves the cheque images of a deposit. */
    public void sendPair(final String depositId, final String token) {
        ApiClient.launch(DepositService.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi service) {
                ((DepositService) service).retrieveImage(new DepositAuth(depositId, token));
            }
        });
    }
}
