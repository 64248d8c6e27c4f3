/*
 * Request body built from a Subscription, copying its id, endpoints and conditions for
 * serialization.
 */
package alerts2;

import java.util.List;

import model.JsonEntity;

import com.google.gson.annotations.SerializedName;

public class SubscriptionBody extends JsonEntity {

    @SerializedName("Id")
    private int id;

    @SerializedName("Endpoints")
    private List<Integer> endpoints;

    @SerializedName("Conditions")
    private SubscriptionConditions conditions;

    /**
     * Shares the subscription's endpoints list and conditions object, so changes made before
     * serialization show in the body.
     */
    public SubscriptionBody(Subscription subscription) {
        id = subscription.getId();
        endpoints = subscription.getEndpoints();
        conditions = subscription.getConditions();
    }
}
