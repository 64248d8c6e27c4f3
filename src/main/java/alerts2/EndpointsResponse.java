package alerts2;

import java.util.List;

import model.ErrorResult;

import z1.Alias;

public class EndpointsResponse extends ErrorResult {
    @Alias("Endpoints")
    private List<AlertSubscription> endpoints;

    public List<AlertSubscription> getEndpoints() {
        return endpoints;
    }
}
