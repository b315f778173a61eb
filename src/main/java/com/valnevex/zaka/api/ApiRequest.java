/*
 * Volley POST request that sends a body and headers chosen by the caller, and hands the raw
 * NetworkResponse, not a parsed body, to the listener. The constructor fixes the method and the
 * retry policy. Volley then calls getHeaders, getBodyContentType and getBody to build the request,
 * and parseNetworkResponse on its worker thread. Finally it calls deliverResponse or deliverError
 * to reach the two listeners.
 */
package com.valnevex.zaka.api;

import java.util.Map;

class ApiRequest extends com.android.volley.Request {
        private final com.android.volley.Response.Listener<com.android.volley.NetworkResponse> listener;
        private final com.android.volley.Response.ErrorListener errorListener;
        private final String bodyContentType;
        private final byte[] body;
        private final Map<String, String> headers;

        public ApiRequest(String url, Map<String,String> headers,
                          String bodyContentType, byte[] body,
                          com.android.volley.Response.Listener<com.android.volley.NetworkResponse> listener, com.android.volley.Response.ErrorListener errorListener) {

            // POST request, 30s timeout, no retries
            super(1, url, errorListener);
            // DefaultRetryPolicy takes the initial timeout in ms, the max retries and the backoff
            // multiplier, so this is one 30-second attempt that is never retried.
            setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1.0F));

            this.listener = listener;
            this.errorListener = errorListener;
            this.headers = headers;
            this.bodyContentType=bodyContentType;
            this.body=body;
        }
        @Override
        protected com.android.volley.Response<com.android.volley.NetworkResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            com.android.volley.Response<com.android.volley.NetworkResponse> result;
            try {
                // Success keeps the whole NetworkResponse and attaches a cache entry built from
                // its headers. An exception while parsing those headers becomes a ParseError,
                // which Volley sends to deliverError instead.
                result = com.android.volley.Response.success(response, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                result = com.android.volley.Response.error(new com.android.volley.ParseError(e));
            }
            return result;
        }
        @Override
        protected void deliverResponse(Object o) {
            // The class extends the raw Request type, so the delivered value arrives as Object and
            // is cast back to the NetworkResponse made by parseNetworkResponse.
            onResponse((com.android.volley.NetworkResponse) o);
        }

        @Override
        public void deliverError(com.android.volley.VolleyError error) {
            errorListener.onErrorResponse(error);
        }

        /**
         * Passes the network response to the listener.
         * @param response Response from the network
         */
        protected void onResponse(com.android.volley.NetworkResponse response) {
            listener.onResponse(response);
        }

        @Override
        public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
            // A null headers map falls back to Volley's default headers.
            return (headers !=null) ? headers : super.getHeaders();
        }
        @Override
        public String getBodyContentType() {
            return bodyContentType;
        }
        @Override
        public byte[] getBody() {
            return body;
        }
    }
