/*
 * Supplies Apache HttpClient with SSL sockets made by a TLS context whose trust decisions come
 * from AdditionalKeyStoresTrustManager, built on a keystore bundled as a raw resource.
 * createSslFactory loads that BKS keystore through App's context, so App.onCreate must have run
 * first, and it wraps any failure in a RuntimeException.
 */
package me.braletia.vkmv;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslSocketFactory extends SSLSocketFactory {
	/**
	 * One TLS context per instance; the constructor initialises it with no key managers and, since
	 * the third argument is null, the default source of randomness.
	 */
	protected SSLContext sslContext = SSLContext.getInstance("TLS");

	public SslSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		// The parent is given nulls. Both createSocket overrides take sockets from sslContext
		// instead; the parent's hostname verifier still checks them.
		super(null, null, null, null, null, null);
		sslContext.init(null, new TrustManager[]{new AdditionalKeyStoresTrustManager(truststore)}, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Wraps an already connected plain socket; verify throws if the certificate does not match
		// host, so a socket that fails the check is never returned.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket from the same context, to be connected later by the
		// caller.
		return sslContext.getSocketFactory().createSocket();
	}

	protected static SSLSocketFactory createSslFactory() {
		Context ctx = App.getAppContext();
		try {
			// init keystore which is added to app resource raw folder
			KeyStore localTrustStore = KeyStore.getInstance("BKS");
			// Opened through the application context, so the stream comes from the app's own
			// resources.
			InputStream in = ctx.getResources().openRawResource(Strings.mystore);
			try {
				// provide keystore password to keystore
				localTrustStore.load(in, "cookie".toCharArray());
			} finally {
				// The stream is closed even when load fails, for example on a wrong password or
				// format.
				in.close();
			}
			return new SslSocketFactory(localTrustStore);
		} catch (Exception e) {
			// Checked exceptions from the keystore, the stream or the constructor are rethrown
			// unchecked, with the original exception as the cause.
			throw new RuntimeException(e);
		}
	}
}
