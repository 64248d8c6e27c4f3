/*
 * Steps of a template load: start with a token, completion, failure with a token, a single
 * template payload, and the provider result.
 */
package app.task;

import app.transfer.TransferTemplateConfig;
import providers.InternalTemplatesProvider;

public interface LoadCallback {
    void onLoaded(String token);
    void onComplete();
    void onFailed(String token);
    void onPayload(TransferTemplateConfig data);
    void handleResult(InternalTemplatesProvider providerResponse);
}
