/*
 * Wraps an HTTP entity so that its body is read through a GZIPInputStream and decompressed as the
 * caller reads it.
 */
package me.braletia.vkmv;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntity extends HttpEntityWrapper {
    public GzipEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() {
        try {
			// Each call opens a new GZIPInputStream, which reads the gzip header from the wrapped
			// stream straight away, so a malformed header fails here.
			return new GZIPInputStream(wrappedEntity.getContent());
		} catch (IOException e) {
			// The IOException passes through rethrow undeclared; the throw keyword only satisfies
			// the compiler, since rethrow never returns.
			throw rethrow(e);
		}
    }

    @Override
    public long getContentLength() {
        // -1 marks the length as unknown, because the decompressed size differs from the wrapped
        // entity's length.
        return -1;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
