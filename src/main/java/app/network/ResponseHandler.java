/*
 * Listener that checks every completed response before posting it to the EventBus. It stores the
 * challenge token header in the session. A 401 with the matching WWW-Authenticate value goes to
 * the challenge flow instead of being posted. A successful response whose callback is flagged
 * cancelled also gets a challenge event. The callback is cleared after the first response it does
 * not divert.
 */
package app.network;

import app.auth2.SessionProvider;
import app.challenge.MfaRestResult;
import app.di.ServiceLocator;
import app.eventbus.EventBus;
import app.http2.AbstractResponse;
import app.http2.ResponseListener;
import okhttp3.Response;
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
        // With no service container, nothing is recorded or posted.
        if (ServiceLocator.getContainer() != null) {
            Response returned = response.getRequest();
            if (returned != null) {
                SessionProvider sessionService = ServiceLocator.getService(SessionProvider.class);
                int key = TextHelper.seed();
                // When the header is absent, OkHttp returns null, so the stored token is
                // overwritten with null.
                sessionService.setChallengeToken(returned.header(key * 4 % key == 0
                        ? "X-MFA-ChallengeToken"
                        : app.lifecycle.TextHelper.transformText(121, "")));
            }
            // A 401 carrying the expected header value is handed over to the challenge flow
            if (returned != null && returned.code() == 401) {
                int key = TextHelper.seed();
                String challenge = returned.header(key * 5 % key == 0 ? "WWW-Authenticate"
                        : app.lifecycle.TextHelper.transformText(31, ""));
                if (challenge != null) {
                    int key2 = TextHelper.seed();
                    if (challenge.equals(key2 * 4 % key2 == 0 ? "MFA" : TextHelper.transform("", 41))) {
                        if (callback != null) {
                            bus = ServiceLocator.getService(EventBus.class);
                            bus.post(new ServiceHolder(new MfaRestResult(callback, response)));
                        }
                        // Returning here skips clearing the callback and posting the raw response,
                        // so the challenge event alone carries this response.
                        return;
                    }
                }
            }
            if (returned != null && returned.isSuccessful() && callback != null && callback.isCancelled()) {
                bus = ServiceLocator.getService(EventBus.class);
                bus.post(new ServiceHolder(new MfaRestResult(callback, response)));
            }
            // Cleared before posting, so a later response through this handler skips the challenge
            // and cancel branches.
            callback = null;
            bus = ServiceLocator.getService(EventBus.class);
            bus.post(response);
        }
    }
}
