/*
 * Wraps the default TLS context's socket factory. Every create call delegates and then passes the
 * new socket through enableTls, so only the allowed protocol versions stay switched on. Cipher
 * suite queries go straight to the delegate unchanged.
 */
package app.upi.tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Delegating socket factory that enables TLSv1.2 and, where supported, TLSv1.3 on every SSL socket it creates.
 */
public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Factory from a default-initialised TLS context; all socket creation and cipher queries go to
     * it.
     */
    public SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments select the default key managers, trust managers and random source.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * Null and non-SSL sockets pass through unchanged. Otherwise the supported list is filtered to
     * TLSv1.2 and TLSv1.3: for example, [TLSv1, TLSv1.1, TLSv1.2] becomes [TLSv1.2].
     */
    public static Socket enableTls(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if ("TLSv1.2".equals(protocol) || "TLSv1.3".equals(protocol)) {
                    protocols.add(protocol);
                }
            }
            // If neither version is supported, it still asks for TLSv1.2, which
            // setEnabledProtocols rejects with IllegalArgumentException.
            if (protocols.isEmpty()) {
                protocols.add("TLSv1.2");
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    /**
     * The socket is unconnected, so its protocols are set before any connect or handshake.
     */
    @Override
    public Socket createSocket() throws IOException {
        return enableTls(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
