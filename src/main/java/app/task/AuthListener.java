package app.task;

import java.util.Map;

import app.transfer.TransferTemplateConfig;
import app.task2.DetailsRequest;
import provider.ProviderResult;
import provider.ProviderUpdate;

public interface AuthListener {
    void onResponse(Map<String, Object> data, String serviceName, boolean isDefault);
    void setActive(boolean active);
    void onProviderResult(ProviderResult providerResult, boolean isCurrentCaptcha);
    void onPair(String token, String timeRemaining);
    void onCancel();
    void onCode(int requestId);
    void onDetails(DetailsRequest detailsRequest);
    void onTemplate(TransferTemplateConfig transferTemplateConfig, boolean selected);
    void onProviderUpdate(ProviderUpdate providerUpdate);
    void setFinished(boolean flag);
}
