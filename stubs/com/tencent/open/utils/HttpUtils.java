// Stand-in for the QQ Open SDK's HttpUtils: only the two exception types IRequestListener names.
package com.tencent.open.utils;

public class HttpUtils {

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }
}
