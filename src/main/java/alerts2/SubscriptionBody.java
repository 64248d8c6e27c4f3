package alerts2;

import java.util.List;

import model.JsonEntity;

import z1.Alias;

public class SubscriptionBody extends JsonEntity {

    @Alias("Id")
    private int id;

    @Alias("Endpoints")
    private List<Integer> endpoints;

    @Alias("Conditions")
    private SubscriptionConditions conditions;

    public SubscriptionBody(Subscription subscription) {
        id = subscription.getId();
        endpoints = subscription.getEndpoints();
        conditions = subscription.getConditions();
    }
}
