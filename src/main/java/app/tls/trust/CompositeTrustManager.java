/*
 * Combines a trust manager over the platform's default trust store with an optional one over a
 * caller-supplied KeyStore. The constructor builds both and concatenates their accepted issuers,
 * system ones first, without removing duplicates. Client and server checks both go through
 * checkTrusted, which tries the system manager and turns to the store manager only on a
 * CertificateException.
 */
package app.tls.trust;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {

    /**
     * Stays null when no KeyStore is given; checkTrusted uses that null to decide whether to
     * rethrow the system failure.
     */
    public X509TrustManager storeTrustManager = null;
    public X509TrustManager systemTrustManager = null;

    public X509Certificate[] acceptedIssuers;
    /**
     * When true, checkTrusted returns at once and neither manager is consulted.
     */
    public boolean skipChecks = false;

    public CompositeTrustManager(KeyStore storeManager, boolean skipChecks) throws KeyStoreException, NoSuchAlgorithmException {
        this.skipChecks = skipChecks;

        final List<X509Certificate> certList = new ArrayList<X509Certificate>();
        // A null KeyStore makes the underlying TrustManagerFactory use the platform's default
        // trust material.
        systemTrustManager = new KeyStoreTrustManager(null);
        if (systemTrustManager == null) {
            throw new NoSuchAlgorithmException("No global trust manager found");
        }

        X509Certificate[] systemAcceptedIssuers = systemTrustManager.getAcceptedIssuers();
        for (final X509Certificate certificate : systemAcceptedIssuers) {
            certList.add(certificate);
        }

        if (storeManager != null) {
            storeTrustManager = new KeyStoreTrustManager(storeManager);
            if (storeTrustManager == null) {
                throw new NoSuchAlgorithmException("No local trust manager found");
            }
            X509Certificate[] storeAcceptedIssuers = storeTrustManager.getAcceptedIssuers();
            for (final X509Certificate certificate : storeAcceptedIssuers) {
                certList.add(certificate);
            }
        }

        // Built once here; getAcceptedIssuers returns this same array on every call.
        acceptedIssuers = certList.toArray(new X509Certificate[certList.size()]);
    }

    // Checks with the system trust manager first and falls back to the key store's one.
    public final void checkTrusted(X509Certificate[] chain, String authType, boolean isServer) throws CertificateException {
        if (this.skipChecks) {
            return;
        }

        if (isServer) {
            try {
                // Only a CertificateException triggers the fallback; other exceptions propagate
                // directly.
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException systemCertException) {
                if (storeTrustManager == null) {
                    throw systemCertException;
                }
                // If this check also fails, its exception is thrown and the system manager's
                // exception is discarded.
                storeTrustManager.checkServerTrusted(chain, authType);
            }
        } else {
            try {
                systemTrustManager.checkClientTrusted(chain, authType);
            } catch (CertificateException systemCertException) {
                if (storeTrustManager == null) {
                    throw systemCertException;
                }
                storeTrustManager.checkClientTrusted(chain, authType);
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkTrusted(chain, authType, false);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkTrusted(chain, authType, true);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

}
