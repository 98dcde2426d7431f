/*
 * Keeps one lazily built, shared Apache HTTP client and runs GET and POST requests through it,
 * returning null instead of throwing when there is no network or the request fails. Both execute
 * methods call ensureClient first. ensureClient checks connectivity through the static context,
 * creates the client on first use, and on every call sets the default proxy for the current
 * network type. The static context must be set before any request; while it is null every check
 * reports no network and every request returns null.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpHelper {
    private static final String charset = AppConfig.charset;

    /**
     * Created once by ensureClient and reused; its thread-safe connection manager lets concurrent
     * tasks share it.
     */
    private static DefaultHttpClient httpClient = null;

    private static final ProtocolVersion protocolVersion = HttpVersion.HTTP_1_1;
    public static Context context;

    public static HttpResponse execute(HttpGet request) {
        if (ensureClient()) {
            try {
                return httpClient.execute(request);
            } catch (Exception exp) {
                // Exceptions are logged and swallowed, so callers see only a null response.
                Logger.logError("NetWork", exp.toString());
            }
        }
        return null;
    }

    public static HttpResponse executePost(HttpPost request) {
        if (ensureClient()) {
            try {
                return httpClient.execute(request);
            } catch (Exception exp) {
                Logger.logError("NetWork", exp.toString());
            }
        }
        return null;
    }

    private static boolean ensureClient() {
        if (isNetworkAvailable()) {
            if (httpClient == null) {
                BasicHttpParams param = new BasicHttpParams();
                // Waits at most 2 s for a pooled connection, with up to 10 connections per route
                // and 20 in total.
                ConnManagerParams.setTimeout(param, 2000);
                ConnManagerParams.setMaxConnectionsPerRoute(param, new ConnPerRouteBean(10));
                ConnManagerParams.setMaxTotalConnections(param, 20);
                HttpProtocolParams.setVersion(param, protocolVersion);
                HttpProtocolParams.setContentCharset(param, charset);
                HttpConnectionParams.setStaleCheckingEnabled(param, false);
                // Socket reads time out after 10 s and connection attempts after 50 s.
                HttpConnectionParams.setSoTimeout(param, 10000);
                HttpConnectionParams.setConnectionTimeout(param, 50000);
                HttpConnectionParams.setSocketBufferSize(param, 8192);
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                SSLSocketFactory sslSocketFactory;
                try {
                    // An empty keystore of the default type is loaded and handed to
                    // PlatformTrustSocketFactory; if any step throws, the library's default SSL
                    // factory is used instead, so https is registered on port 443 either way.
                    KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                    ks.load(null, null);
                    sslSocketFactory = new PlatformTrustSocketFactory(ks);
                    sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                } catch (Exception e) {
                    sslSocketFactory = SSLSocketFactory.getSocketFactory();
                }
                registry.register(new Scheme("https", sslSocketFactory, 443));
                httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(param, registry), param);
            }
            // When the active network is mobile, route through the carrier proxy if one is configured
            if (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType() == NetworkType.MOBILE.getTypeValue()) {
                // Uses the system's default proxy host and port; an empty host leaves any earlier
                // proxy parameter in place.
                String hostName = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                if (!TextUtils.isEmpty(hostName)) {
                    httpClient.getParams().setParameter("http.route.default-proxy", new HttpHost(hostName, port));
                }
            } else if (httpClient.getParams().getParameter("http.route.default-proxy") != null) {
                httpClient.getParams().removeParameter("http.route.default-proxy");
            }
            return true;
        }
        return false;
    }

    /**
     * True only when a context is set and there is an active network that reports itself
     * available.
     */
    public static boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * Checks one network type by its ConnectivityManager number; the argument must be a
     * NetworkType, as it is cast without a check.
     */
    public static boolean isNetworkTypeAvailable(Enum type) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(((NetworkType) type).getTypeValue());
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }
}
