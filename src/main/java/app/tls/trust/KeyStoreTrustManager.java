/*
 * Wraps the first X509TrustManager produced by a TrustManagerFactory of the default algorithm,
 * initialized with the given KeyStore. Client checks delegate directly. Server checks first accept
 * a single-certificate chain that is within its validity dates and equals one of the accepted
 * issuers, and delegate everything else.
 */
package app.tls.trust;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class KeyStoreTrustManager implements X509TrustManager {

    public X509TrustManager trustManager = null;
    public X509Certificate[] acceptedIssuers = null;

    public KeyStoreTrustManager(KeyStore keyStoreManager) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStoreManager);
        // findX509TrustManager returns null when the factory offers no X509TrustManager, and the
        // next check turns that into a NoSuchAlgorithmException.
        trustManager = findX509TrustManager(trustManagerFactory);
        if (trustManager == null) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Captured once at construction; getAcceptedIssuers returns this array.
        acceptedIssuers = trustManager.getAcceptedIssuers();
    }

    public final X509TrustManager findX509TrustManager(TrustManagerFactory tmf) {
        TrustManager tms[] = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++) {
            if (tms[i] instanceof X509TrustManager) {
                return (X509TrustManager) tms[i];
            }
        }

        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        boolean isSigned = false;
        if (chain == null || chain.length != 1 || chain[0] == null) {
            // only a chain of a single certificate is looked up directly
        } else {
            // Throws a CertificateException subtype if the certificate is expired or not yet
            // valid, before any issuer comparison.
            chain[0].checkValidity();
            X509Certificate[] acceptedIssuers = getAcceptedIssuers();
            if (acceptedIssuers == null) {
                // no accepted issuers to compare with
            } else {
                for (int i=0; i < acceptedIssuers.length; i++) {
                    // Compares by certificate equality, which for certificates means equal encoded
                    // forms; the loop keeps going after a match.
                    if (chain[0].equals(acceptedIssuers[i])) {
                        isSigned = true;
                    }
                }
            }
        }

        // A chain of any other length, or one with no match, goes through the delegate's full
        // validation.
        if (!isSigned) {
            trustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

}
