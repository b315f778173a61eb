package com.valnevex.zaka.api;

import java.util.Map;

/**
 * Request that sends a caller-supplied body and headers and hands the raw network response to the
 * listener.
 */
class ApiRequest extends com.a.a.r {
        private final com.a.a.y<com.a.a.n> listener;
        private final com.a.a.x errorListener;
        private final String bodyContentType;
        private final byte[] body;
        private final Map<String, String> headers;

        public ApiRequest(String url, Map<String,String> headers,
                          String bodyContentType, byte[] body,
                          com.a.a.y<com.a.a.n> listener, com.a.a.x errorListener) {

            // POST request, 30s timeout, no retries
            super(1, url, errorListener);
            a(new com.a.a.f(30000, 0, 1.0F));

            this.listener = listener;
            this.errorListener = errorListener;
            this.headers = headers;
            this.bodyContentType=bodyContentType;
            this.body=body;
        }
        @Override
        protected com.a.a.w<com.a.a.n> a(com.a.a.n response) {
            com.a.a.w<com.a.a.n> result;
            try {
                result = com.a.a.w.a(response, com.a.a.a.j.a(response));
            } catch (Exception e) {
                result = com.a.a.w.a(new com.a.a.p(e));
            }
            return result;
        }
        @Override
        protected void a(Object o) {
            onResponse((com.a.a.n) o);
        }

        @Override
        public void b(com.a.a.ad error) {
            errorListener.a(error);
        }

        /**
         * Passes the network response to the listener.
         * @param response Response from the network
         */
        protected void onResponse(com.a.a.n response) {
            listener.a(response);
        }

        @Override
        public Map<String, String> i() {
            return (headers !=null) ? headers : super.i();
        }
        @Override
        public String p() {
            return bodyContentType;
        }
        @Override
        public byte[] q() {
            return body;
        }
    }
