package app.network;

public interface Dispatcher {

    <ServiceApi> void onResult(ServiceApi service);

}
