package app.logging;

import app.checkimages.CheckImagesApi;
import app.network.ApiClient;
import app.network.Dispatcher;
import requests.CheckImagesRequest;

/**
 * Asks the server for the cheque images of a transaction or an approval item; the reply is
 * posted on the event bus.
 */
public class LogLevel {

    public void send(final String id, final String source, final String token) {
        ApiClient.launch(CheckImagesApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi service) {
                ((CheckImagesApi) service).getCheckImages(new CheckImagesRequest(id, source, token));
            }
        });
    }
}
