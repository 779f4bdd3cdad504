/*
 * Builds one X509TrustManager out of the platform's default trust managers plus one set of
 * managers for each keystore passed in. The constructor collects every X509TrustManager from each
 * factory into trustManagers, with the system ones first. checkServerTrusted then tries them in
 * that order and stops at the first one that accepts the chain.
 */
package me.braletia.vkmv;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Accepts a server chain if the system trust managers or any extra keystore's managers accept it.
 */
public class AdditionalKeyStoresTrustManager implements X509TrustManager {
	/**
	 * Filled only by the constructor: system managers first, then each keystore's managers in
	 * argument order. The check methods read it and never change it.
	 */
	protected ArrayList<X509TrustManager> trustManagers = new ArrayList<X509TrustManager>();

	/**
	 * Any failure to get or initialise a factory, such as an unknown algorithm or an unreadable
	 * keystore, is rethrown unchecked, so no half-built manager is returned.
	 */
	protected AdditionalKeyStoresTrustManager(final KeyStore... additionalTrustStores) {
		List<TrustManagerFactory> factories = new ArrayList<TrustManagerFactory>();

		try {
			final TrustManagerFactory original = TrustManagerFactory.getInstance(TrustManagerFactory
					.getDefaultAlgorithm());
			// A null keystore gives the platform's default CAs. It is added first, so index 0 is
			// always the system manager.
			original.init((KeyStore) null);
			factories.add(original);

			// With no keystores passed, the loop does nothing and only the system managers are
			// used. A null element gets the default CAs again, just as the system factory does.
			for (KeyStore keyStore : additionalTrustStores) {
				final TrustManagerFactory additionalCerts = TrustManagerFactory.getInstance(TrustManagerFactory
						.getDefaultAlgorithm());
				additionalCerts.init(keyStore);
				factories.add(additionalCerts);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		/*
		 * Iterate over the returned trustmanagers, and hold on to any that are X509TrustManagers
		 */
		for (TrustManagerFactory tmf : factories)
			for (TrustManager tm : tmf.getTrustManagers())
				if (tm instanceof X509TrustManager)
					trustManagers.add((X509TrustManager) tm);

		if (trustManagers.size() == 0)
			// nothing found? then scream loud!
			throw new RuntimeException("Couldn't find any X509TrustManagers");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Client chains are checked only against the first manager, the system one.
		trustManagers.get(0).checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// accept the chain if any of the default or additional trust managers accepts it
		for (X509TrustManager tm : trustManagers) {
			// The first manager that accepts the chain ends the check. Rejections are discarded,
			// so the final exception carries no cause.
			try {
				tm.checkServerTrusted(chain, authType);
				return;
			} catch (CertificateException e) {
			}
		}
		// Reached only when every manager threw.
		throw new CertificateException();
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		ArrayList<X509Certificate> certs = new ArrayList<X509Certificate>();
		for (X509TrustManager tm : trustManagers) {
			// Union of all managers' issuers. An issuer trusted by more than one store appears
			// more than once.
			certs.addAll(Arrays.asList(tm.getAcceptedIssuers()));
		}

		return certs.toArray(new X509Certificate[certs.size()]);
	}
}
