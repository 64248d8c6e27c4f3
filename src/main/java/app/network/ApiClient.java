package app.network;

public class ApiClient {

    public static <ServiceApi> void launch(Class<ServiceApi> svc, Dispatcher callback) {
        new ApiClient2<>(svc, callback).execute();
    }
}
