/*
 * Response listing the JSON "Endpoints" array as AlertSubscription items, with error fields from
 * ErrorResult.
 */
package alerts2;

import java.util.List;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

public class EndpointsResponse extends ErrorResult {
    @SerializedName("Endpoints")
    private List<AlertSubscription> endpoints;

    public List<AlertSubscription> getEndpoints() {
        return endpoints;
    }
}
