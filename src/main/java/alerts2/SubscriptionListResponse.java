package alerts2;

import java.util.List;

import model.ErrorResult;

import z1.OTml;

public class SubscriptionListResponse extends ErrorResult {

    @OTml("Items")
    private List<Subscription> subscriptions;

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
