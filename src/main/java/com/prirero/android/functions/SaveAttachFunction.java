/*
 * Updates a document at a templated URL and then uploads a file as its attachment, all on a
 * BackgroundTask. The background step GETs the document and stores its status, message, headers
 * and body in a shared RenderValues. It merges the rendered "body" entries into the parsed
 * document, PUTs it back to the same URL, and then PUTs the "attach" file against the revision in
 * that reply. Completion runs the targets of the "on" entries whose event is "success" or, after
 * any exception, "failure", rendered with the same RenderValues.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import o.BackgroundTask;
import o.MainApplication;
import o.ServiceLocator;
import o.PrireRoUri;
import o.TemplateRenderer;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import o.AppLog;

public class SaveAttachFunction extends PrireRoFunction {
	protected static final String TAG = SaveAttachFunction.class.getSimpleName();
	protected static final MainApplication mApp = MainApplication.instance;

	@Override
	public void execute(final Fragment nav) {

		AppLog.debug(TAG, "[Couch removal] - execute");

		// Shared by the URL rendering, the background step and the event targets, so targets can
		// use status_code, body, headers or error from the requests.
		final RenderValues rv = new RenderValues();

		Map<String, Object> params = getParameters();

		final String url = TemplateRenderer.render((String) params.get("url"), rv);
		final Map<String, String> headers = (Map<String, String>) params.get("headers");
		final Map<String, String> body = (Map<String, String>) params.get("body");
		final Map<String, String> attach = (Map<String, String>) params.get("attach");
		// Each "on" item is a map with "event" and "target" keys.
		final List<Map<String, String>> events = (List<Map<String, String>>) params.get("on");

		new BackgroundTask() {
			@Override
			public void doInBackground() throws Exception {
				ObjectMapper objectMapper = ObjectMapperFactory.getMapper();
				OkHttpClient httpClient = ServiceLocator.httpClient();

				Map<String, String> finalizedHeaders = new HashMap<>();
				Headers.Builder headersBuilder = new Headers.Builder();
				if (headers != null) {
					for (Map.Entry<String, String> entry : headers.entrySet()) {
						// Header names and values are rendered before any response data has been
						// put into rv.
						String key = TemplateRenderer.render(entry.getKey(), rv);
						String value = TemplateRenderer.render(entry.getValue(), rv);
						finalizedHeaders.put(key, value);
						headersBuilder.add(key, value);
					}
				}

				URL remoteUrl = new URL(url);
				// Content-Type is added to the same builder, so the GET, the document PUT and the
				// attachment PUT all carry it.
				headersBuilder.add("Content-Type", "application/json");
				Request request = new Request.Builder().url(remoteUrl).headers(headersBuilder.build()).get().build();
				Response response = httpClient.newCall(request).execute();
				// Download document
				String responseBody = response.body().string();
				int status = response.code();
				Map<String, String> responseHeaders = new HashMap<>();
				for (String name : response.headers().names()) {
					responseHeaders.put(name, response.header(name));
				}

				rv.put("status_code", status);
				rv.put("localized_status_code", response.message());
				rv.put("headers", responseHeaders);
				rv.put("body", responseBody);

				Map<String, Object> remote;
				// A status from 200 to 399 requires the body to parse as a JSON object. On any
				// other status the body is stored as the error and the document starts empty, so
				// the PUT below writes only the merged fields.
				if (status >= 200 && status < 400) {
					remote = objectMapper.readValue(responseBody, Map.class);
				} else {
					rv.put("error", responseBody);
					remote = new HashMap<>();
				}

				// Apply modifications
				if (body != null) {
					Iterator<Map.Entry<String, String>> it = body.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, String> entry = it.next();
						String key = entry.getKey();
						String value = entry.getValue();

						// Rendering after the GET lets templates refer to the fetched response,
						// such as its status_code.
						key = TemplateRenderer.render(key, rv);
						value = TemplateRenderer.render(value, rv);

						// Merged values are strings and overwrite fields of the same name; for
						// example, a body of {"state":"done"} replaces any existing state field.
						remote.put(key, value);
					}
				}


				String newDoc = objectMapper.writeValueAsString(remote);

				// The merged document is PUT back to the same URL it was read from.
				Request localRequest = new Request.Builder().url(url).headers(headersBuilder.build())
						.put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), newDoc)).build();
				Response localResponse = httpClient.newCall(localRequest).execute();
				int responseCode = localResponse.code();
				// As with the GET, codes 200 to 399 pass. The response is closed before throwing
				// so its connection is released.
				if (responseCode < 200 || responseCode >= 400) {
					localResponse.close();
					throw new Exception("Failed to PUT doc: " + responseCode + ", remote url: " + remoteUrl);
				}

				// Upload the attachment against the new revision of the document
				Map<String, Object> putResponse = objectMapper.readValue(localResponse.body().byteStream(), Map.class);
				localResponse.close();
				// Unboxing throws NullPointerException when the reply has no "ok" key, and that
				// exception reaches onError like any other failure.
				boolean ok = (Boolean) putResponse.get("ok");
				if (ok) {
					String newRev = (String) putResponse.get("rev");
					Object attachmentName = attach.get("name");
					// For the url .../docs/abc, the name photo.jpg and the rev 2-x, the upload
					// goes to .../docs/abc/photo.jpg?rev=2-x; the file is sent as image/jpeg.
					String attachmentUrl = url + "/" + attachmentName + "?rev=" + newRev;
					String attachmentImagePath = attach.get("filepath");
					File attachmentFile = new File(attachmentImagePath);
					Request attachmentRequest = new Request.Builder().url(attachmentUrl).headers(headersBuilder.build())
							.put(RequestBody.create(MediaType.parse("image/jpeg"), attachmentFile)).build();
					Response attachmentResponse = httpClient.newCall(attachmentRequest).execute();
					int attachmentStatus = attachmentResponse.code();
					attachmentResponse.close();
					if (attachmentStatus < 200 || attachmentStatus >= 400) {
						throw new Exception("Failed to PUT attachment: " + attachmentStatus + ", remote url: " + attachmentUrl);
					}
				} else {
					throw new Exception("Server replied non-ok status");
				}
			}

			@Override
			public void onError(Throwable throwable) {
				AppLog.error(SaveAttachFunction.TAG, "Unable to save attachment", throwable);
				// Storing the exception message under "error" lets failure targets render it, and
				// it replaces any error body stored earlier.
				rv.put("error", throwable.getMessage());
				executeEvents("failure");
			}

			@Override
			public void onSuccess() {
				executeEvents("success");
			}

			protected void executeEvents(String name) {

				// Event names match case-insensitively. Each matching target is parsed into a
				// function and run against the same fragment, so one outcome can trigger several
				// functions in list order.
				for (Map<String, String> item : events) {
					String event = item.get("event");
					if (event != null && event.equalsIgnoreCase(name)) {
						PrireRoUri.parse(TemplateRenderer.render(item.get("target"), rv))
								.toFunction()
								.execute(nav);
					}
				}
			}
		}.execute();
	}
}
