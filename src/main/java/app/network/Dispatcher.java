/*
 * Callback that receives the built service proxy. Each default method forwards to the next:
 * onResult to dispatch to accept to execute, which does nothing. Implementers override any one of
 * them.
 */
package app.network;

public interface Dispatcher {

    // Implemented under four names; the client calls onResult
    default <ServiceApi> void onResult(ServiceApi service) {
        dispatch(service);
    }

    default <ServiceApi> void dispatch(ServiceApi service) {
        accept(service);
    }

    default <ServiceApi> void accept(ServiceApi service) {
        execute(service);
    }

    default <ServiceApi> void execute(ServiceApi service) {
    }

}
