/*
 * Volley HTTP stack that keeps HurlStack's request handling but opens each connection through
 * OkHttp's OkUrlFactory. Before wrapping the supplied client, the constructor sets its TLS socket
 * factory and its connect and read timeouts. The caller's client instance is therefore changed.
 */
package com.valnevex.zaka.api;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public class OkHttpStack extends com.android.volley.toolbox.HurlStack {
    final VolleyManager holder;
    private final OkUrlFactory urlFactory;

    public OkHttpStack(VolleyManager holder, OkHttpClient client) {
        this.holder = holder;

        if (client == null) {
            throw new NullPointerException("Client must not be null.");
        }
        try {  // use a default TLS socket factory; failures are ignored
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key manager and trust manager arrays make the context use the platform's
            // default managers. If setup throws, the client keeps whatever socket factory it had.
            sslContext.init(null, null, new SecureRandom());
            client.setSslSocketFactory(sslContext.getSocketFactory());
        }catch (Exception ex){}

        // Connecting waits up to 30 s, and each read waits up to 60 s.
        client.setConnectTimeout(30000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000, TimeUnit.MILLISECONDS);

        this.urlFactory = new OkUrlFactory(client);
    }

    @Override protected HttpURLConnection createConnection(URL url) {
        return this.urlFactory.open(url);
    }
}
