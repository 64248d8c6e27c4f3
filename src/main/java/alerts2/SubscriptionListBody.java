package alerts2;

import java.util.List;

import model.JsonEntity;

import z1.Alias;

public class SubscriptionListBody extends JsonEntity {

    @Alias("Items")
    private List<Subscription> subscriptions;


    public SubscriptionListBody(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
