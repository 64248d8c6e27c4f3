package alerts2;

import java.util.List;

import model.JsonEntity;

import z1.OTml;

public class SubscriptionBody extends JsonEntity {

    @OTml("Id")
    private int id;

    @OTml("Endpoints")
    private List<Integer> endpoints;

    @OTml("Conditions")
    private SubscriptionConditions conditions;

    public SubscriptionBody(Subscription subscription) {
        id = subscription.getId();
        endpoints = subscription.getEndpoints();
        conditions = subscription.getConditions();
    }
}
