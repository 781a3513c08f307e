/*
 * Stand-in for the customer-service chat server of the chat SDK (com.landaria.echatsdk), which can't be had here: a
 * CometD (Bayeux) server (cometd-java-server 4.0.2, WebSocket and long polling, on Jetty 9.4) at <base>/mychat/visitor
 * on a free localhost port, plus the plain HTTP the SDK calls around it (the H5 release.json, the media upload, the
 * files it holds). It works from its own state: a handshake makes (or finds, by encryptVId) a visitor and answers mt
 * "600" with the ids and the upload service; event 109 puts the visitor in a talk with an agent (649, then 604 with the
 * agent's name); the visitor's messages are stored in the talk and confirmed; 123 hands out an upload token (651), the
 * upload that names it is kept and announced (865 picture, 866 file); 107 ends the talk (605); the history (874) and
 * unread (928) lists come from the stored talks. A test speaks as the agent through agentSays / agentSendsFile.
 * The SDK reaches it through its own host settings (see README).
 */
package stub;

import org.cometd.bayeux.Channel;
import org.cometd.bayeux.server.BayeuxServer;
import org.cometd.bayeux.server.ServerChannel;
import org.cometd.bayeux.server.ServerMessage;
import org.cometd.bayeux.server.ServerSession;
import org.cometd.server.CometDServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.jsr356.server.deploy.WebSocketServerContainerInitializer;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChatServer {
    public static final long COMPANY_ID = 5001;
    /** The agent who takes every talk. */
    public static final int STAFF_ID = 71;
    public static final String STAFF_NAME = "客服小李";

    /** A visitor known to the server, with the talks it had. */
    public static final class Visitor {
        public final String visitorId;
        public final String encryptVid;
        public final String sessionId = UUID.randomUUID().toString();
        public final Map<String, Object> handshake;
        public final List<Talk> talks = new ArrayList<>();
        public ServerSession session;

        Visitor(String visitorId, Map<String, Object> handshake) {
            this.visitorId = visitorId;
            this.encryptVid = "e-" + visitorId;
            this.handshake = handshake;
        }

        public Talk talk() {
            return talks.isEmpty() ? null : talks.get(talks.size() - 1);
        }
    }

    /** One talk: the registration (109) that opened it, and every message of it in order. */
    public static final class Talk {
        public final String talkId;
        public final Map<String, Object> registration;
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public boolean ended;

        Talk(String talkId, Map<String, Object> registration) {
            this.talkId = talkId;
            this.registration = registration;
        }
    }

    private final Server jetty;
    private final BayeuxServer bayeux;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    public final Map<String, Visitor> visitors = new ConcurrentHashMap<>();
    /** Upload tokens handed out (651), by fileIdentity: the visitor and the clientFileId. */
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    /** Files held (uploads and the agent's files), by path under /files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> fileNames = new ConcurrentHashMap<>();

    private ChatServer() throws Exception {
        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        ServletHolder cometd = new ServletHolder(new CometDServlet());
        // CometD's WebSocket transport (the SDK's default) and long polling, at the same path.
        cometd.setInitParameter("transports", "org.cometd.websocket.server.WebSocketTransport,org.cometd.server.transport.JSONTransport");
        cometd.setInitParameter("ws.cometdURLMapping", "/mychat/visitor/*");
        cometd.setInitOrder(1);
        context.addServlet(cometd, "/mychat/visitor/*");
        ServletHolder http = new ServletHolder(new Http());
        http.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        context.addServlet(http, "/");
        jetty.setHandler(context);
        WebSocketServerContainerInitializer.configureContext(context);
        jetty.start();
        bayeux = (BayeuxServer) context.getServletContext().getAttribute(BayeuxServer.ATTRIBUTE);
        bayeux.addExtension(new Handshakes());
        bayeux.createChannelIfAbsent("/service/visitor/event", c -> c.setPersistent(true));
        bayeux.getChannel("/service/visitor/event").addListener(new Events());
    }

    public static ChatServer start() throws Exception {
        return new ChatServer();
    }

    public void stop() throws Exception {
        timer.shutdownNow();
        jetty.stop();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    /** The only visitor (tests open one chat). */
    public Visitor visitor() {
        return visitors.values().iterator().next();
    }

    /** The agent writes a text to the visitor's current talk (mt 641). */
    public synchronized void agentSays(Visitor visitor, String content) {
        Map<String, Object> data = agentMessage(visitor, "641");
        data.put("type", 1);
        data.put("content", content);
        deliver(visitor, data);
    }

    /** The agent sends a file it holds (mt 642, fileType 0) to the visitor's current talk. */
    public synchronized void agentSendsFile(Visitor visitor, String fileName, byte[] content) {
        String path = UUID.randomUUID().toString().replace("-", "");
        files.put(path, content);
        fileNames.put(path, fileName);
        Map<String, Object> data = agentMessage(visitor, "642");
        data.put("fileType", 0);
        data.put("fileName", fileName);
        data.put("fileSize", content.length);
        data.put("fileUrl", baseUrl() + "/files/" + path);
        data.put("fileIdentity", path);
        deliver(visitor, data);
    }

    private Map<String, Object> agentMessage(Visitor visitor, String mt) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mt", mt);
        data.put("mid", ids.incrementAndGet());
        data.put("tm", System.currentTimeMillis());
        data.put("talkId", visitor.talk().talkId);
        data.put("staffId", STAFF_ID);
        data.put("staffNickName", STAFF_NAME);
        return data;
    }

    /** Stores the message in the visitor's talk and sends it on the visitor's chat channel. */
    private void deliver(Visitor visitor, Map<String, Object> data) {
        Talk talk = visitor.talk();
        if (talk != null) talk.messages.add(data);
        if (visitor.session != null) {
            String channel = "/visitor/chat/" + COMPANY_ID + "/" + visitor.visitorId;
            visitor.session.deliver(null, channel, data);
        }
    }

    /** Answers the handshake: a new (or the returning) visitor, its ids and the upload service (mt 600). */
    private final class Handshakes implements BayeuxServer.Extension {
        @Override
        public boolean sendMeta(ServerSession to, ServerMessage.Mutable reply) {
            if (!Channel.META_HANDSHAKE.equals(reply.getChannel()) || !reply.isSuccessful() || to == null) return true;
            ServerMessage request = reply.getAssociated();
            Map<String, Object> hello = request == null ? null : request.getDataAsMap();
            if (hello == null) hello = new LinkedHashMap<>();
            Visitor visitor = null;
            for (Visitor v : visitors.values()) {
                if (v.encryptVid.equals(hello.get("encryptVId"))) visitor = v;
            }
            if (visitor == null) {
                visitor = new Visitor(String.valueOf(ids.incrementAndGet()), hello);
                visitors.put(visitor.visitorId, visitor);
            }
            visitor.session = to;
            final Visitor v = visitor;
            to.addListener((ServerSession.RemoveListener) (session, timeout) -> {
                if (v.session == session) v.session = null;
            });
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mt", "600");
            data.put("companyId", COMPANY_ID);
            data.put("visitorId", visitor.visitorId);
            data.put("encryptVID", visitor.encryptVid);
            data.put("sessionId", visitor.sessionId);
            data.put("visitorType", 0);
            data.put("uploadFileSize", 5 * 1024 * 1024);
            data.put("uploadFileType", "jpg,jpeg,png,gif,txt,pdf,doc,docx");
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("uploadServiceType", 1);
            upload.put("fileUploadUrl", baseUrl() + "/upload");
            upload.put("fileUploadParam", "token=${token},key=${fileIdentity}");
            data.put("fileUploadInfos", new Object[]{upload});
            reply.setData(data);
            return true;
        }
    }

    /** Everything the visitor publishes on /service/visitor/event. */
    private final class Events implements ServerChannel.MessageListener {
        @Override
        public boolean onMessage(ServerSession from, ServerChannel channel, ServerMessage.Mutable message) {
            Visitor visitor = null;
            for (Visitor v : visitors.values()) {
                if (v.session == from) visitor = v;
            }
            Map<String, Object> data = message.getDataAsMap();
            if (visitor == null || data == null) return false;
            String et = String.valueOf(data.get("et"));
            synchronized (ChatServer.this) {
                switch (et) {
                    case "109": register(visitor, data); break;
                    case "123":
                        // The token comes from the upload service a moment later (the SDK stores the file's row
                        // only after it asked).
                        final Visitor asking = visitor;
                        timer.schedule(() -> {
                            synchronized (ChatServer.this) {
                                uploadToken(asking, data);
                            }
                        }, 300, TimeUnit.MILLISECONDS);
                        break;
                    case "107": close(visitor); break;
                    case "874": history(visitor, String.valueOf(data.get("talkId"))); break;
                    case "928": unread(visitor); break;
                    default:
                        // A chat message of the visitor: kept in the talk with the type it was sent as (its mt, or
                        // else its et), which the history needs; the reply confirms it.
                        Talk talk = visitor.talk();
                        if (talk == null || talk.ended) return false;
                        Map<String, Object> stored = new LinkedHashMap<>(data);
                        stored.putIfAbsent("mt", et);
                        stored.put("mid", ids.incrementAndGet());
                        stored.put("tm", System.currentTimeMillis());
                        talk.messages.add(stored);
                }
            }
            return true;
        }
    }

    private void register(Visitor visitor, Map<String, Object> registration) {
        Talk talk = visitor.talk();
        if (talk == null || talk.ended) {
            talk = new Talk(String.valueOf(ids.incrementAndGet()), registration);
            visitor.talks.add(talk);
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("mt", "649");
        status.put("status", 1);
        status.put("canChatNow", 1);
        status.put("chatStatus", 1);
        status.put("unreadMsgNumber", unreadOf(visitor).size());
        visitor.session.deliver(null, "/visitor/chat/" + COMPANY_ID + "/" + visitor.visitorId, status);
        Map<String, Object> joined = agentMessage(visitor, "604");
        joined.remove("mid");
        Map<String, Object> staff = new LinkedHashMap<>();
        staff.put("staffHead", "");
        joined.put("staffDetailInfo", staff);
        visitor.session.deliver(null, "/visitor/chat/" + COMPANY_ID + "/" + visitor.visitorId, joined);
    }

    private void uploadToken(Visitor visitor, Map<String, Object> request) {
        String fileIdentity = UUID.randomUUID().toString().replace("-", "");
        String clientFileId = String.valueOf(request.get("clientFileId"));
        tokens.put(fileIdentity, new String[]{visitor.visitorId, clientFileId, String.valueOf(request.get("ft"))});
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("mt", "651");
        token.put("clientFileId", clientFileId);
        token.put("fileIdentity", fileIdentity);
        token.put("uploadServiceType", 1);
        token.put("token", "t-" + fileIdentity);
        visitor.session.deliver(null, "/visitor/chat/" + COMPANY_ID + "/" + visitor.visitorId, token);
    }

    /** A file uploaded with a token: kept, then announced to the visitor (865 picture, 866 other). */
    private synchronized boolean uploaded(String fileIdentity, String token, String fileName, byte[] content) {
        String[] pending = tokens.remove(fileIdentity == null ? "" : fileIdentity);
        if (pending == null || !("t-" + fileIdentity).equals(token)) return false;
        files.put(fileIdentity, content);
        fileNames.put(fileIdentity, fileName);
        Visitor visitor = visitors.get(pending[0]);
        String url = baseUrl() + "/files/" + fileIdentity;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clientFileId", pending[1]);
        data.put("fileName", fileName);
        data.put("fileIdentity", fileIdentity);
        data.put("mid", ids.incrementAndGet());
        data.put("tm", System.currentTimeMillis());
        if ("2".equals(pending[2])) {
            data.put("mt", "865");
            for (String size : new String[]{"big", "small", "source"}) {
                data.put(size + "Img", url);
                data.put(size + "Lenth", content.length);
            }
        } else {
            data.put("mt", "866");
            data.put("fileType", "3".equals(pending[2]) ? 1 : "4".equals(pending[2]) ? 2 : 0);
            data.put("fileSize", content.length);
            data.put("fileUrl", url);
        }
        deliver(visitor, data);
        return true;
    }

    private void close(Visitor visitor) {
        Talk talk = visitor.talk();
        if (talk != null) talk.ended = true;
        Map<String, Object> end = new LinkedHashMap<>();
        end.put("mt", "605");
        end.put("changeRoute", 0);
        visitor.session.deliver(null, "/visitor/chat/" + COMPANY_ID + "/" + visitor.visitorId, end);
    }

    /** The messages of the asked talk (or of the talk before the current one when none is named): mt 874. */
    private void history(Visitor visitor, String talkId) {
        Talk found = null;
        for (Talk t : visitor.talks) {
            if (t.talkId.equals(talkId)) found = t;
        }
        if (found == null && visitor.talks.size() > 1) found = visitor.talks.get(visitor.talks.size() - 2);
        sendList(visitor, "874", found == null ? "" : found.talkId, found == null ? new ArrayList<>() : found.messages);
    }

    /** The agent's messages of the current talk the visitor has not answered yet: mt 928. */
    private void unread(Visitor visitor) {
        Talk talk = visitor.talk();
        sendList(visitor, "928", talk == null ? "" : talk.talkId, unreadOf(visitor));
    }

    private static List<Map<String, Object>> unreadOf(Visitor visitor) {
        List<Map<String, Object>> missed = new ArrayList<>();
        Talk talk = visitor.talk();
        if (talk == null) return missed;
        for (int i = talk.messages.size() - 1; i >= 0 && talk.messages.get(i).get("staffId") != null; i--) {
            missed.add(0, talk.messages.get(i));
        }
        return missed;
    }

    private void sendList(Visitor visitor, String mt, String talkId, List<Map<String, Object>> messages) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("mt", mt);
        list.put("talkId", talkId);
        list.put("chatDetailList", messages.toArray());
        visitor.session.deliver(null, "/visitor/chat/" + COMPANY_ID + "/" + visitor.visitorId, list);
    }

    /** The plain HTTP: the H5 page's release check, the upload of a token's file, and the files held. */
    private final class Http extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            String path = req.getRequestURI();
            if (path.endsWith("/sdk/standard/release.json")) {
                // The page version the SDK ships: no newer page to download.
                write(resp, 200, "{\"currentVersion\":\"1.0.0.0\"}");
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                byte[] content = files.get(path.substring(7));
                resp.setContentType("application/octet-stream");
                resp.setContentLength(content.length);
                resp.getOutputStream().write(content);
            } else {
                write(resp, 404, "{}");
            }
        }

        @Override
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            if (!"/upload".equals(req.getRequestURI())) {
                write(resp, 404, "{}");
                return;
            }
            try {
                Part file = req.getPart("file");
                byte[] content;
                try (InputStream in = file.getInputStream()) {
                    content = in.readAllBytes();
                }
                boolean ok = uploaded(req.getParameter("key"), req.getParameter("token"), file.getSubmittedFileName(), content);
                write(resp, 200, "{\"errorCode\":" + (ok ? 1 : 0) + "}");
            } catch (Exception e) {
                write(resp, 400, "{\"errorCode\":0}");
            }
        }

        private void write(HttpServletResponse resp, int status, String body) throws IOException {
            resp.setStatus(status);
            resp.setContentType("application/json;charset=utf-8");
            resp.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
