/*
 * Request body that serializes a list of subscriptions under the JSON key "Items", keeping the
 * list reference it is given.
 */
package alerts2;

import java.util.List;

import model.JsonEntity;

import com.google.gson.annotations.SerializedName;

public class SubscriptionListBody extends JsonEntity {

    @SerializedName("Items")
    private List<Subscription> subscriptions;


    public SubscriptionListBody(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
