package alerts2;

import java.util.List;

import model.ErrorResult;

import z1.OTml;

public class AlertSubscriptionEntry extends ErrorResult {

    @OTml("Conditions")
    private SubscriptionConditions conditions;

    @OTml("Endpoints")
    private List<Integer> endpoints;

    @OTml("Id")
    private int id;

    public Subscription getSubscription() {
        Subscription subscription = new Subscription();
        subscription.setId(id);
        subscription.setConditions(conditions);
        subscription.setEndpoints(endpoints);
        return subscription;
    }
}
