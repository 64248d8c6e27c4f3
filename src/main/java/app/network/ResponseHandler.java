package app.network;

import app.auth2.SessionProvider;
import app.challenge.MfaRestResult;
import app.di.ServiceLocator;
import app.eventbus.EventBus;
import app.http2.AbstractResponse;
import app.http2.ResponseListener;
import app.httpclient.HttpResponse;
import app.task2.ServiceHolder;
import app.lifecycle.TextHelper;

public class ResponseHandler implements ResponseListener {

    public ApiRequest callback;

    public void setCallback(ApiRequest call) {
        callback = call;
    }

    @Override
    public void handleResponse(AbstractResponse response) {
        EventBus bus;
        if (ServiceLocator.getContainer() != null) {
            HttpResponse returned = response.getRequest();
            if (returned != null) {
                SessionProvider sessionService = ServiceLocator.getService(SessionProvider.class);
                int key = TextHelper.seed();
                sessionService.setChallengeToken(returned.getHeader(TextHelper.transform(key * 4 % key == 0
                        ? ""
                        : app.lifecycle.TextHelper.transformText(121, ""), 103)));
            }
            // A 401 carrying the expected header value is handed over to the challenge flow
            if (returned != null && returned.getStatusCode() == 401) {
                int key = TextHelper.seed();
                String challenge = returned.getHeader(TextHelper.transform(key * 5 % key == 0 ? ""
                        : app.lifecycle.TextHelper.transformText(31, ""), 1617));
                if (challenge != null) {
                    int key2 = TextHelper.seed();
                    if (challenge.equals(TextHelper.transform(key2 * 4 % key2 == 0 ? "" : TextHelper.transform("", 41),
                            17))) {
                        if (callback != null) {
                            bus = ServiceLocator.getService(EventBus.class);
                            bus.post(new ServiceHolder(new MfaRestResult(callback, response)));
                        }
                        return;
                    }
                }
            }
            if (returned != null && returned.isRetryable() && callback != null && callback.isCancelled()) {
                bus = ServiceLocator.getService(EventBus.class);
                bus.post(new ServiceHolder(new MfaRestResult(callback, response)));
            }
            callback = null;
            bus = ServiceLocator.getService(EventBus.class);
            bus.post(response);
        }
    }
}
