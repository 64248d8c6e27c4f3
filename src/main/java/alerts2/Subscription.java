/*
 * A subscription to an alert, holding its conditions, id and endpoint ids. Other classes build or
 * edit it through the setters, and clone gives a copy whose conditions and endpoints list can
 * change on their own.
 */
package alerts2;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Subscription implements Cloneable {

    @SerializedName("Conditions")
    private SubscriptionConditions conditions;

    @SerializedName("Id")
    private int id;

    /**
     * Starts as an empty list so a Subscription built in code has a list to add to; reading JSON
     * with an "Endpoints" key replaces it.
     */
    @SerializedName("Endpoints")
    private List<Integer> endpoints = new ArrayList<>();

    @Override
    public Object clone() {
        // The conditions are cloned and the endpoints are copied into a new list, while the
        // Integer items are shared because they are immutable. Throws NullPointerException if
        // conditions is null.
        try {
            Subscription s = (Subscription) super.clone();
            s.setConditions((SubscriptionConditions) getConditions().clone());
            s.setEndpoints(new ArrayList<Integer>());
            for (Integer endpoint : endpoints) {
                s.getEndpoints().add(endpoint);
            }
            return s;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public SubscriptionConditions getConditions() {
        return conditions;
    }

    public List<Integer> getEndpoints() {
        return endpoints;
    }

    public int getId() {
        return id;
    }

    public void setConditions(SubscriptionConditions conditions) {
        this.conditions = conditions;
    }

    public void setEndpoints(List<Integer> endpoints) {
        this.endpoints = endpoints;
    }

    public void setId(int id) {
        this.id = id;
    }
}
