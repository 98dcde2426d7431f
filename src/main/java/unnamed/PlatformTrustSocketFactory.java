/*
 * Apache HttpClient socket factory whose TLS sockets come from its own SSLContext instead of the
 * parent's. Certificate checks therefore go to the PlatformTrustManager created in the
 * constructor, while hostnames are checked by the verifier inherited from the parent.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * https连接使用的SSLSocketFactory，证书由PlatformTrustManager检查
 */
public final class PlatformTrustSocketFactory extends SSLSocketFactory {

	private final SSLContext sslContext = SSLContext.getInstance("TLS");

	public PlatformTrustSocketFactory(KeyStore truststore) throws Exception {
		super(truststore);
		// Null key managers and a null random source take the provider defaults; the trust manager
		// receives a reference to this factory.
		sslContext.init(null, new TrustManager[] { new PlatformTrustManager(this) }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// A socket layered over a proxy tunnel gets the same host check as a direct one
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Unlayered sockets also come from the private context, so they use the same trust
		// manager.
		return sslContext.getSocketFactory().createSocket();
	}
}
