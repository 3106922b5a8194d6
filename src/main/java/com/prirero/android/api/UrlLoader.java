/*
 * Holds a URL and its request headers, and defines an IOException subtype for HTTP errors.
 */
package com.prirero.android.api;

import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.util.Map;

public class UrlLoader {
    public Map<String, String> headers;
    public String url;

    public static class HttpException extends IOException {
        private static final long serialVersionUID = -8862813792689834325L;
    }

    public UrlLoader(String url, Map<String, String> headers) {
        // The mapper returned by the factory is discarded here.
        ObjectMapperFactory.getMapper();
        this.url = url;
        this.headers = headers;
    }
}
