/*
 * Sends a PUT or POST built from the url, headers, body and method parameters on a BackgroundTask,
 * so execute returns before the request finishes. A PUT uploads either a file, when the body
 * starts with '@', or the body's bytes; a POST sends the body as UTF-8. Any other method, a status
 * outside 200 to 399, or a transport failure reaches onError, which only logs it.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.prirero.android.api.UrlLoader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import o.BackgroundTask;
import o.CouchRequest;
import o.ServiceLocator;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import o.AppLog;

class HttpReqFunction extends PrireRoFunction {
	protected static final String TAG = HttpReqFunction.class.getSimpleName();

	@Override
	public void execute(Fragment nav) {
		final Map params = getParameters();

		params.get("on");

		final String requestBody = (String)params.get("body");

		Map<String, String> headers = (Map<String, String>)params.get("headers");

		final UrlLoader urlLoader = new UrlLoader((String)params.get("url"), headers);

		final String method = (String)params.get("method");

		new BackgroundTask() {
			@Override
			public void doInBackground() throws Exception {
				int statusCode;
				if ("PUT".equalsIgnoreCase(method)) {
					if (requestBody != null && !requestBody.isEmpty() && requestBody.charAt(0) == '@') {
						// A leading '@' marks a path to a file whose content is uploaded
						String path = requestBody.substring(1);
						// For the body "@/data/doc.json" the uploaded file is /data/doc.json,
						// streamed with the fixed media type "database/couchdb" rather than
						// couchRequest.mediaType.
						File src = new File(path);
						CouchRequest couchRequest = new CouchRequest(urlLoader.url, urlLoader.headers);
						RequestBody body = RequestBody.create(MediaType.parse("database/couchdb"), src);
						Request request = new Request.Builder().url(couchRequest.url).put(body)
								.headers(couchRequest.headers).build();
						// try-with-resources closes the response, releasing its connection once
						// the code has been read.
						try (Response response = ServiceLocator.httpClient().newCall(request).execute()) {
							statusCode = response.code();
						}
					} else {
						// A null body becomes an empty PUT. getBytes() with no argument uses the
						// platform default charset.
						byte[] data = requestBody != null ? requestBody.getBytes() : new byte[0];
						CouchRequest couchRequest = new CouchRequest(urlLoader.url, urlLoader.headers);
						RequestBody body = RequestBody.create(couchRequest.mediaType, data);
						Request request = new Request.Builder().url(couchRequest.url).put(body)
								.headers(couchRequest.headers).build();
						try (Response response = ServiceLocator.httpClient().newCall(request).execute()) {
							statusCode = response.code();
						}
					}
				} else if ("POST".equalsIgnoreCase(method)) {
					if (requestBody != null) {
						byte[] data = requestBody.getBytes("UTF-8");
						statusCode = new CouchRequest(urlLoader.url, urlLoader.headers).post(data).code();
					} else {
						statusCode = new CouchRequest(urlLoader.url, urlLoader.headers).post(new byte[0]).code();
					}
				} else {
					// The message quotes the raw method value, which reads "null" when the
					// parameter is missing.
					String message = "Unimplemented httpreq op: " + params.get("method");
					AppLog.error(HttpReqFunction.TAG, message);
					throw new IllegalArgumentException(message);
				}

				// Codes 300 to 399 count as success; a 409, for example, throws IOException and
				// ends in onError.
				if (statusCode < 200 || statusCode >= 400) {
					throw new IOException("Request failed with code " + statusCode);
				}
			}

			@Override
			public void onError(Throwable e) {
				AppLog.error(HttpReqFunction.TAG, "Failed with error", e);
			}
		}.execute();
	}
}
