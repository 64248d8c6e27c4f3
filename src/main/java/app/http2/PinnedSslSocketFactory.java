/*
 * An SSLSocketFactory that builds a TLS context from a TrustConfig and passes all socket creation
 * to that context's factory, then limits each new SSLSocket to the protocols it supports whose
 * names do not begin with "SSL". When the config is empty, the context is initialized with null
 * trust managers, so the platform's default trust is used; otherwise a PinningTrustManager built
 * from the config is installed. Every createSocket and cipher-suite call goes through getDelegate,
 * so the constructor must finish before any of them. Any throwable raised during setup leaves the
 * constructor unchanged through sneakyThrow.
 */
package app.http2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import app.lifecycle.TextHelper;
import strings.StringHelper;

public class PinnedSslSocketFactory  extends SSLSocketFactory {

    /**
     * Set by the constructor through setDelegate. It is public and mutable, so replacing it
     * changes where every later socket and cipher-suite list comes from.
     */
    public SSLSocketFactory delegate;

    /**
     * Null when the config is empty, otherwise a one-element array holding the pinning trust
     * manager; it is passed as is to SSLContext.init.
     */
    public final TrustManager[] trustManagers;

    public PinnedSslSocketFactory(TrustConfig pins)
            throws java.security.KeyManagementException, java.security.NoSuchAlgorithmException, javax.security.cert.CertificateException {
        try {
            int offset = StringHelper.randomOffset();
            SSLContext context = SSLContext.getInstance("TLS");
            // An empty config skips pinning entirely, and the null array makes SSLContext.init
            // fall back to the default trust managers.
            if (pins.isEmpty()) {
                trustManagers = null;
            } else {
                // An invalid config, or a CertificateException while building the pinning manager,
                // ends construction with an IllegalStateException.
                if (pins.isValid()) {
                    try {
                        trustManagers = new TrustManager[]{new PinningTrustManager(pins)};
                    } catch (CertificateException e) {
                        offset = StringHelper.randomOffset();
                        throw new IllegalStateException(StringHelper.transform(offset * 5 % offset != 0 ? TextHelper.transformText(5, "") : "", 4));
                    }
                } else {
                    offset = StringHelper.randomOffset();
                    throw new IllegalStateException(
                            StringHelper.transform(offset * 3 % offset == 0 ? "" : TextHelper.transformText(15, ""), 164));
                }
            }

            // Null key managers means no client certificate is offered, and a null SecureRandom
            // makes the context use its default source.
            context.init(null, trustManagers, null);
            setDelegate(context.getSocketFactory());
        } catch (Throwable thrown) {
            // Checked exceptions thrown above pass out through sneakyThrow without being wrapped.
            throw sneakyThrow(thrown);
        }

    }


    public void setDelegate(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    public SSLSocketFactory getDelegate() {
        return delegate;
    }

    /**
     * Keeps only the supported protocols whose upper-cased name does not start with "SSL". For
     * example, supported {SSLv3, TLSv1.2, TLSv1.3} becomes enabled {TLSv1.2, TLSv1.3}. If nothing
     * remains, the enabled set is left untouched rather than set to an empty array. Null and
     * non-SSL sockets are returned as they are.
     */
    public final Socket enableAllProtocols(Socket socket) {
        if (socket != null) {
            if (socket instanceof SSLSocket) {
                SSLSocket
                        sslSocket = (SSLSocket) socket;
                List<String> protocols = new ArrayList<>();
                for (String protocol : sslSocket.getSupportedProtocols()) {
                    if (!protocol.toUpperCase(java.util.Locale.ROOT).startsWith("SSL")) {
                        protocols.add(protocol);
                    }
                }
                if (!protocols.isEmpty()) {
                    sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
                }
            }
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Each createSocket overload lets the delegate build the socket and then applies the same
        // protocol filtering.
        return enableAllProtocols(getDelegate().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException {
        return enableAllProtocols(getDelegate().createSocket(host, port, clientHost, clientPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableAllProtocols(getDelegate().createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableAllProtocols(getDelegate().createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return enableAllProtocols(getDelegate().createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites come straight from the delegate, with no filtering like the one applied to
        // protocols.
        return getDelegate().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return getDelegate().getSupportedCipherSuites();
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)"; the
        // method never returns.
        throw (T) thrown;
    }
}
