/*
 * Callbacks for an authentication and transfer-template flow. They carry response data with a
 * service name and default flag, template and challenge results from providers, a token with
 * remaining time, request codes, errors, and active or finished state.
 */
package app.task;

import java.util.Map;

import app.transfer.TransferTemplateConfig;
import app.task2.DetailsRequest;
import providers.InternalTemplateProvider;
import providers.InternalTransferProvider;

public interface AuthListener {
    void onResponse(Map<String, Object> data, String serviceName, boolean isDefault);
    void setActive(boolean active);
    void onTemplateResult(InternalTemplateProvider providerResult, boolean isCurrentCaptcha);
    void onPair(String token, String timeRemaining);
    void onCancel();
    void onCode(int requestId);
    void onError(DetailsRequest detailsRequest);
    /**
     * Hands over a template configuration and whether it is selected.
     */
    void applyTemplate(TransferTemplateConfig transferTemplateConfig, boolean selected);
    void onChallengeResult(InternalTransferProvider providerUpdate);
    void setFinished(boolean flag);
}
