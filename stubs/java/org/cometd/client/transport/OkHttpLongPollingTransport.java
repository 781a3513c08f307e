// Stand-in for the OkHttp long-polling transport of the chat vendor's CometD build, which no served CometD has
// (CometD 4.0.2 on the class path has only the Jetty LongPollingTransport). It long-polls over the served Jetty
// HttpClient; only the constructor the chat SDK calls (CometdChatClient, transport mode 8).
package org.cometd.client.transport;

import java.util.Map;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.util.ssl.SslContextFactory;

public class OkHttpLongPollingTransport extends LongPollingTransport {
    public OkHttpLongPollingTransport(Map<String, Object> options) {
        super(options, startedClient());
    }

    private static HttpClient startedClient() {
        HttpClient client = new HttpClient(new SslContextFactory(false));
        try {
            client.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return client;
    }
}
