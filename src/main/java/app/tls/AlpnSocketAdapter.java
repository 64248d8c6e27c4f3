/*
 * Adapter over Android's SSLSockets API. It turns on session tickets, sets the ALPN protocol list
 * on a TLS socket and reads back the negotiated protocol. The static Factory reports it available
 * only when FingerprintUtils is enabled and the API level is 29 or higher. create returns null
 * otherwise, so callers must check for null.
 */
package app.tls;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;
import android.os.Build;

import app.httpclient.Body;
import app.platform.FingerprintUtils;
import app.runtime.DefaultConstructorMarker;
import app.runtime.Preconditions;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

@SuppressLint({"NewApi"})
public final class AlpnSocketAdapter implements DefaultSettings {
    public static final Factory platform = new Factory(null);

    @Override
    public boolean isSupported() {
        return platform.isAvailable();
    }

    @Override
    @SuppressLint({"NewApi"})
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Preconditions.requireParameter(sslSocket, "sslSocket");
        String it = sslSocket.getApplicationProtocol();
        // A null or empty protocol means nothing was negotiated, and both are reported as null.
        return (it == null || Preconditions.areEqual(it, "")) ? null : it;
    }

    @Override
    public boolean isSupportedSocket(SSLSocket sslSocket) {
        Preconditions.requireParameter(sslSocket, "sslSocket");
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void configureProtocols(SSLSocket sslSocket, String hostname, List<? extends Body> list) {
        try {
            Preconditions.requireParameter(sslSocket, "sslSocket");
            Preconditions.requireParameter(list, "protocols");
            try {
                SSLSockets.setUseSessionTickets(sslSocket, true);
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                // The protocol objects are converted to their names before being set as the
                // application protocols.
                List<String> names = FingerprintUtils.instance.protocolNames(list);
                sslParameters.setApplicationProtocols(names.toArray(new String[0]));
                sslSocket.setSSLParameters(sslParameters);
            } catch (IllegalArgumentException e) {
                // The platform's IllegalArgumentException, for example from an unsupported socket,
                // is reported to callers as an IOException.
                throw new IOException("Android internal error", e);
            }
        } catch (Throwable thrown) {
            // Rethrown unchanged, so the IOException reaches the caller even though the method
            // declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased, so the original throwable propagates. The RuntimeException return
        // type only lets callers write throw.
        throw (E) thrown;
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * Takes a marker argument that is ignored. The static instance passes null.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isAvailable() {
            return FingerprintUtils.instance.isEnabled() && Build.VERSION.SDK_INT >= 29;
        }

        public final DefaultSettings create() {
            return isAvailable() ? new AlpnSocketAdapter() : null;
        }
    }
}
