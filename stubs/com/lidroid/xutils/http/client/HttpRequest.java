// Stand-in for xUtils 2's HttpRequest; the app only names its nested HttpMethod (GET, POST).
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
