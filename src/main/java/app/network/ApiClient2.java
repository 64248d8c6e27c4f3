/*
 * Builds a proxy for a service interface and hands it to a Dispatcher when the session allows. The
 * constructor puts a CookieHeaderInjector and a ResponseHandler that points back at this client
 * into a new request builder. setHeaders replaces that builder with one whose injector also adds
 * the given headers, so it must run before execute for the proxy to carry them. execute holds the
 * SessionProvider's lock while it builds the proxy and decides whether to deliver it.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import app.auth2.SessionProvider;
import app.di.ServiceLocator;
import app.http2.DefaultConfigurer;
import app.http2.ProxyFactory;
import app.http2.ServiceInvocationHandler;
import okhttp3.Request;
import app.lifecycle.TextHelper;

import java.util.Date;
import java.util.HashMap;

import nz.co.lorvario.service.ui.BASPApplication;

public class ApiClient2<ServiceApi> implements ApiRequest {

    public Class<ServiceApi> serviceClass;
    public ResponseHandler responseHandler;
    public DefaultConfigurer transport;
    public Dispatcher listener;
    public boolean cancelled;

    public static final ProxyFactory nullCallback = new ProxyFactory();

    public ServiceInvocationHandler.Builder request;

    public ApiClient2(Class<ServiceApi> svc, Dispatcher callback) {
        serviceClass = svc;
        transport = new CookieHeaderInjector();
        responseHandler = new ResponseHandler();
        // The handler keeps this client so that, when a response arrives, it can pass the client
        // to the challenge flow or read its cancel flag.
        responseHandler.setCallback(this);
        listener = callback;
        // The dispatcher and response handler are set after the factory's defaults, so this
        // builder is given this client's own injector and handler last.
        request = ServiceRequestFactory.newRequestBuilder()
                .dispatcher(transport)
                .responseHandler(responseHandler);
    }

    @Override
    public void execute() {
        SessionProvider sessionMgr = ServiceLocator.getService(SessionProvider.class);
        // Locking on the shared session provider makes execute run one client at a time. The
        // staleness check and the listener callback both happen inside the lock.
        synchronized (sessionMgr) {
            Date now = new Date();
            int mode = Integer.parseInt("0");
            Context context = null;
            int step;
            long timestamp;
            String digits;
            ProxyFactory factory;
            // mode is parsed from "0", so the else branch runs: timestamp is the current time,
            // factory is the shared ProxyFactory and step is 6.
            if (mode != 0) {
                step = 5;
                timestamp = 0L;
                digits = "0";
                factory = null;
            } else {
                timestamp = now.getTime();
                factory = nullCallback;
                step = 6;
                digits = "0";
            }
            Class<ServiceApi> svc;
            int next;
            ApiClient2<ServiceApi> client;
            // step is 6, so svc and client come from this instance and next starts at 0.
            if (step != 0) {
                svc = serviceClass;
                digits = "0";
                next = 0;
                client = this;
            } else {
                next = step + 8;
                svc = null;
                client = null;
            }
            Object service;
            if (Integer.parseInt(digits) != 0) {
                next += 10;
                service = null;
            } else {
                // The proxy uses the client's current request builder, so it picks up headers set
                // earlier through setHeaders. next becomes 4.
                service = factory.newProxy(svc, client.request);
                next += 4;
                digits = "0";
            }
            // next is 4, so context is the application context, which the connectivity lookup
            // below needs.
            if (next != 0) {
                context = BASPApplication.getAppContext();
                digits = "0";
            }
            int mode2 = Integer.parseInt(digits);
            boolean proceedOffline = true;
            int key;
            int divisor;
            int factor;
            if (mode2 != 0) {
                key = 1;
                divisor = 1;
                factor = 1;
            } else {
                key = TextHelper.seed();
                factor = 2;
                divisor = key;
            }
            String serviceName;
            if (key * factor % divisor != 0) {
                serviceName = app.lifecycle.TextHelper.transformText(23, "");
            } else {
                serviceName = "";
            }
            // The parsed value is 0, so the standard connectivity service name is used.
            ConnectivityManager connman = (ConnectivityManager) context
                    .getSystemService(Integer.parseInt("0") == 0 ? Context.CONNECTIVITY_SERVICE : serviceName);
            // Without an active network the call still goes ahead; otherwise the session decides
            if (connman.getActiveNetworkInfo() != null ? sessionMgr.isStale(timestamp) : proceedOffline) {
                // isStale is given the time taken when execute began. onResult goes through
                // Dispatcher's default chain unless the listener overrides a step, and it runs
                // while the session lock is still held.
                listener.onResult(service);
            }
        }
    }

    @Override
    public void setHeaders(final HashMap<String, String> headers) {
        // The new injector first applies the base cookie configuration and then adds every entry
        // of the map. The map is read each time configure runs, so later changes to it are seen.
        request = ServiceRequestFactory.newRequestBuilder()
                .dispatcher(Integer.parseInt("0") != 0 ? null : new CookieHeaderInjector() {
                    @Override
                    public void configure(Request.Builder req) {
                        super.configure(req);
                        for (String header : headers.keySet()) {
                            req.addHeader(header, headers.get(header));
                        }
                    }
                })
                .responseHandler(responseHandler);
    }

    @Override
    public void setCancelled(boolean canceled) {
        // Only stores the flag. ResponseHandler reads it after a successful response and then
        // posts an extra challenge event that wraps this client.
        cancelled = canceled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
