/*
 * Finds one DefaultSettings entry whose name equals serviceName. The candidate list comes from the
 * HttpClient message service, fetched at the default URI stored in preferences.
 */
package app.util;

import app.crypto.PreferenceReader;
import app.di.ServiceLocator;
import codec.StringCodec;

import java.net.URI;
import java.net.URISyntaxException;

import app.remote.CacheFileRef;
import app.remote.DefaultSettings;
import app.remote.HttpClient;
import app.remote.Message2;

public class ServiceFinder {

	public static String serviceName = StringCodec.decode("", -41);

	public static DefaultSettings findService() {
		URI uri;
		DefaultSettings spcService = null;
		try {
			uri = new URI(ServiceLocator.getService(PreferenceReader.class).getDefaultString());
			final Message2 messages = ServiceLocator.getService(HttpClient.class).getMessage();
			for (final DefaultSettings ds : messages.fetch(CacheFileRef.fromUri(uri))) {
				if (ds.getName().equals(ServiceFinder.serviceName)) {
					spcService = ds;
					break;
				}

			}
		} catch (final URISyntaxException e) {
		}
		// Null means either that no entry matched or that the URI was malformed, since the
		// URISyntaxException is swallowed.
		return spcService;
	}

}
