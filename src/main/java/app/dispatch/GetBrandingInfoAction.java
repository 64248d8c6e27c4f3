/*
 * Keeps a token and, when accept gets the service API, calls UserApi.getBrandingInfo with it.
 */
package app.dispatch;

import api.auth.UserApi;
import app.auth2.Token;
import app.network.Dispatcher;

public class GetBrandingInfoAction implements Dispatcher {
    public final Token target;

    public GetBrandingInfoAction(Token target) {
        this.target = target;
    }

    /**
     * Throws ClassCastException unless api is a UserApi.
     */
    @Override
    public <ServiceApi> void accept(ServiceApi api) {
        ((UserApi) api).getBrandingInfo(this.target);
    }
}
