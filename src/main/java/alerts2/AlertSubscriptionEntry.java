package alerts2;

import java.util.List;

import model.ErrorResult;

import z1.Alias;

public class AlertSubscriptionEntry extends ErrorResult {

    @Alias("Conditions")
    private SubscriptionConditions conditions;

    @Alias("Endpoints")
    private List<Integer> endpoints;

    @Alias("Id")
    private int id;

    public Subscription getSubscription() {
        Subscription subscription = new Subscription();
        subscription.setId(id);
        subscription.setConditions(conditions);
        subscription.setEndpoints(endpoints);
        return subscription;
    }
}
