package alerts2;

import java.util.List;

import model.ErrorResult;

import z1.OTml;

public class EndpointsResponse extends ErrorResult {
    @OTml("Endpoints")
    private List<AlertSubscription> endpoints;

    public List<AlertSubscription> getEndpoints() {
        return endpoints;
    }
}
