/*
 * Response reading subscriptions from the JSON "Items" array, with error fields inherited from
 * ErrorResult.
 */
package alerts2;

import java.util.List;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

public class SubscriptionListResponse extends ErrorResult {

    @SerializedName("Items")
    private List<Subscription> subscriptions;

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
