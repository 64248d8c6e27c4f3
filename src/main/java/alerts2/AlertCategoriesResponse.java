package alerts2;

import java.util.List;

import model.ErrorResult;

import z1.Alias;

public class AlertCategoriesResponse extends ErrorResult {

    @Alias("Items")
    private List<AlertCategory> alertCategories;

    @Alias("_embedded")
    private EndpointsResponse embeddedEndpoints;

    public List<AlertCategory> getAlertCategories() {
        return alertCategories;
    }

    public EndpointsResponse getEndpoints() {
        return embeddedEndpoints;
    }
}
