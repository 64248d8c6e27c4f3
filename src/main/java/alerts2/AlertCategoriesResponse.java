/*
 * Response holding the alert categories read from the JSON "Items" array and an endpoints block
 * read from "_embedded", with error fields inherited from ErrorResult.
 */
package alerts2;

import java.util.List;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

public class AlertCategoriesResponse extends ErrorResult {

    @SerializedName("Items")
    private List<AlertCategory> alertCategories;

    @SerializedName("_embedded")
    private EndpointsResponse embeddedEndpoints;

    public List<AlertCategory> getAlertCategories() {
        return alertCategories;
    }

    public EndpointsResponse getEndpoints() {
        return embeddedEndpoints;
    }
}
