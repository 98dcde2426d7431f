/*
 * Server-certificate checker for PlatformTrustSocketFactory that defers to the platform's default
 * X.509 trust manager.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {
    final PlatformTrustSocketFactory owner;

    PlatformTrustManager(PlatformTrustSocketFactory socketFactory) {
        owner = socketFactory;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Validate against the platform's default trust store
        TrustManager[] managers;
        try {
            // Initialising with a null keystore selects the system's default trusted certificates;
            // setup errors are rethrown as CertificateException, so the handshake fails.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            managers = factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Only the first X509TrustManager found is used: its exception rejects the chain, and a
        // normal return accepts it. If none is found, the chain is rejected.
        for (TrustManager manager : managers) {
            if (manager instanceof X509TrustManager) {
                ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                return;
            }
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
