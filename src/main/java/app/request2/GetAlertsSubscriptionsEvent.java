package app.request2;

import app.alerts.SubscriptionResponse;
import app.network.BaseProvider;
import app.strings.ConfigEntry;

public class GetAlertsSubscriptionsEvent extends BaseProvider<SubscriptionResponse> {
    @Override
    public ConfigEntry buildRequest() {
        return new ConfigEntry("", "", "");
    }
}
