/*
 * Reads a single subscription entry from JSON, with error fields from ErrorResult, and turns it
 * into a Subscription.
 */
package alerts2;

import java.util.List;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

public class AlertSubscriptionEntry extends ErrorResult {

    @SerializedName("Conditions")
    private SubscriptionConditions conditions;

    @SerializedName("Endpoints")
    private List<Integer> endpoints;

    @SerializedName("Id")
    private int id;

    /**
     * The new Subscription holds the same conditions object and endpoints list as this entry, so
     * later changes to either show in both.
     */
    public Subscription getSubscription() {
        Subscription subscription = new Subscription();
        subscription.setId(id);
        subscription.setConditions(conditions);
        subscription.setEndpoints(endpoints);
        return subscription;
    }
}
