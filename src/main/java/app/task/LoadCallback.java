package app.task;

import app.transfer.TransferTemplateConfig;
import provider.ProviderResponse;

public interface LoadCallback {
    void onLoaded(String token);
    void onComplete();
    void onFailed(String token);
    void onPayload(TransferTemplateConfig data);
    void handleResult(ProviderResponse providerResponse);
}
