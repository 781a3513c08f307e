// Stand-in for CometD's OkHttp WebSocket transport (org.cometd.websocket.client.okhttp, module
// cometd-java-websocket-okhttp-client), which Maven Central does not serve for the CometD 4.0.2 on the class path.
// It carries the Bayeux messages over the served Jetty WebSocket client instead of OkHttp's; only the constructor
// the chat SDK calls (CometdChatClient, transport mode 2).
package org.cometd.websocket.client.okhttp;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.cometd.websocket.client.JettyWebSocketTransport;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.client.WebSocketClient;

public class OkHttpWebSocketTransport extends JettyWebSocketTransport {
    public OkHttpWebSocketTransport(Map<String, Object> options, OkHttpClient okHttpClient) {
        super(options, null, startedClient());
    }

    private static WebSocketClient startedClient() {
        WebSocketClient client = new WebSocketClient(new SslContextFactory(false));
        try {
            client.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return client;
    }
}
