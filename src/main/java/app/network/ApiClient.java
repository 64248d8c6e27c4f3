/*
 * Static entry points that start a service call. launch builds a new ApiClient2 for the given
 * service interface and callback and runs it at once, and the other four methods forward to launch
 * unchanged.
 */
package app.network;

public class ApiClient {

    public static <ServiceApi> void launch(Class<ServiceApi> svc, Dispatcher callback) {
        // Each call gets a fresh client, so no request builder or cancel flag is shared between
        // calls.
        new ApiClient2<>(svc, callback).execute();
    }

    // The same call under the names its callers use
    public static <ServiceApi> void execute(Class<ServiceApi> svc, Dispatcher callback) {
        launch(svc, callback);
    }

    public static <ServiceApi> void send(Class<ServiceApi> svc, Dispatcher callback) {
        launch(svc, callback);
    }

    public static <ServiceApi> void call(Class<ServiceApi> svc, Dispatcher callback) {
        launch(svc, callback);
    }

    public static <ServiceApi> void dispatch(Class<ServiceApi> svc, Dispatcher callback) {
        launch(svc, callback);
    }
}
