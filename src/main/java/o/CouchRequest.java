package o;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to the document server: the url, its headers and the JSON media type of the body.
 */
public class CouchRequest {
	public final String url;
	public final Headers headers;
	public final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

	public CouchRequest(String url, Map<String, String> headers) {
		this.url = url;
		this.headers = headers != null ? Headers.of(headers) : new Headers.Builder().build();
	}

	public Response post(byte[] data) throws IOException {
		Request request = new Request.Builder().url(url).post(RequestBody.create(mediaType, data))
				.headers(headers).build();
		return ServiceLocator.httpClient().newCall(request).execute();
	}
}
