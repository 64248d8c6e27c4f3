package alerts2;

import java.util.List;

import model.ErrorResult;

import z1.Alias;

public class SubscriptionListResponse extends ErrorResult {

    @Alias("Items")
    private List<Subscription> subscriptions;

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
