/*
 * Runs a sequence of internal template queries through ApiClient and reports each stage to a
 * RequestListener. onLoaded starts a query only when none is in flight, resetting the inherited
 * count to 1 on a first attempt and incrementing it otherwise. The PaymentApi result is stored in
 * request. onComplete stops and clears an inactive request and marks the run finished, which lets
 * onFailed re-enter onLoaded. handleResult maps the response using count, then clears request so
 * the next load can start.
 */
package app.task;

import app.alerts.response.ResponseMapper;
import app.api2.PaymentApi;
import app.auth3.Countdown;
import app.http2.ActiveSession;
import app.network.ApiClient;
import app.network.Dispatcher;
import app.strings.ConfigEntry;
import app.transfer.PagedAuthRequest;
import app.transfer.TransferTemplateConfig;
import providers.InternalTemplatesProvider;

public class ClientSettings extends Countdown implements LoadCallback {
    public RequestListener listener;
    public ActiveSession request;
    public Boolean firstAttempt;
    /**
     * Set by onComplete and cleared by handleResult; onFailed retries only while this is true.
     */
    public boolean finished = false;
    public int requestId;

    public ClientSettings(RequestListener listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
        this.firstAttempt = true;
    }

    @Override
    public void initialize() {
        // count is inherited from Countdown; setting it to 1 restarts the numbering.
        count = 1;
    }

    @Override
    public void onLoaded(String str) {
        // Blocks a second query while one is in flight; onComplete and handleResult clear request.
        if (request == null) {
            if (firstAttempt) {
                initialize();
                listener.onRetry();
            } else {
                count++;
            }
            // The query is built only when the API instance is delivered, so count, requestId and
            // the token are read at that moment.
            Dispatcher dispatcher = Integer.parseInt("0") != 0 ? null : new Dispatcher() {
                @Override
                public <ServiceApi> void onResult(ServiceApi serviceApi) {
                    request = ((PaymentApi) serviceApi).queryInternalTemplates(new PagedAuthRequest(count, requestId, str));
                }
            };
            ApiClient.launch(PaymentApi.class, dispatcher);
            firstAttempt = false;
        }
    }

    @Override
    public void onComplete() {
        if (request != null && !request.isActive()) {
            int i;
            ClientSettings profileStateCallbacks;
            if (Integer.parseInt("0") != 0) {
                i = 15;
                profileStateCallbacks = null;
            } else {
                request.stop();
                i = 7;
                profileStateCallbacks = this;
            }
            boolean z;
            if (i != 0) {
                profileStateCallbacks.request = null;
                profileStateCallbacks = this;
                z = true;
            } else {
                z = false;
            }
            profileStateCallbacks.finished = z;
            // A run that ends with count at 1 makes the next onLoaded a first attempt again, which
            // calls onRetry and resets count.
            if (this.count == 1) {
                this.firstAttempt = true;
            }
            this.listener.onFinish();
        }
    }

    @Override
    public void onFailed(String str) {
        if (this.finished) {
            onLoaded(str);
        }
    }

    @Override
    public void onPayload(TransferTemplateConfig data) {
        this.listener.onResult(data);
    }

    @Override
    public void handleResult(InternalTemplatesProvider providerResponse) {
        RequestListener listener;
        String str = "7";
        ConfigEntry configEntry = null;
        if (Integer.parseInt("0") != 0) {
            str = "0";
            listener = null;
        } else {
            this.finished = false;
            listener = this.listener;
        }
        if (Integer.parseInt(str) != 0) {
            listener.onFinish();
            configEntry = ResponseMapper.resolveWithCode(providerResponse, this.count);
        }
        // For example, after a first load and handleResult, the next onLoaded raises count to 2,
        // so true is passed.
        boolean z = this.count > 1;
        if (configEntry == null) {
            this.listener.onFailure(providerResponse.getData());
        } else {
            // decrement comes from Countdown and runs only when the response maps to a config
            // entry.
            super.decrement();
            this.listener.onSuccess(configEntry, z);
        }
        // Clearing request lets the next onLoaded launch another query.
        this.request = null;
    }
}
