package alerts2;

import java.util.List;

import model.ErrorResult;

import z1.OTml;

public class AlertCategoriesResponse extends ErrorResult {

    @OTml("Items")
    private List<AlertCategory> alertCategories;

    @OTml("_embedded")
    private EndpointsResponse embeddedEndpoints;

    public List<AlertCategory> getAlertCategories() {
        return alertCategories;
    }

    public EndpointsResponse getEndpoints() {
        return embeddedEndpoints;
    }
}
