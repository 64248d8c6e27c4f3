package alerts2;

import java.util.List;

import model.JsonEntity;

import z1.OTml;

public class SubscriptionListBody extends JsonEntity {

    @OTml("Items")
    private List<Subscription> subscriptions;


    public SubscriptionListBody(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
