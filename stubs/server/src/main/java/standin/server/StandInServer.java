package standin.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, on the loopback interface only. Own code, written from the app's
 * callers; it holds its state in {@link State} and answers from it.
 *
 * Start: mvn -q -f stubs/server/pom.xml compile exec:java -Dstandin.port=8787
 * (standin.port 0 takes a free port; standin.data names the seed folder, stubs/server/data).
 * The app finds it through app.ApiConfig (setting app.api.baseUrl) and each event's node_url.
 *
 * Requests carry their parameters as a JSON object body, a form body or the query string.
 * Answers are JSON; a refusal is {"error": text, "error_code": code} with a 4xx status.
 * "{node_url}" in an answer (a seed document's link to a file) becomes this server's address.
 *
 * Account server (ApiConfig.baseUrl()):
 *   POST /account/exists, /account/signin, /account/signup, /account/password/reset,
 *        /account/password/change, /account/password/check
 *   POST /tokens/invitations/email (mails a PIN, answers the PIN token), /tokens/invitations/validate
 *        (PIN + PIN token -> invitation token), /tokens/invitations/revoke
 *   GET  /tokens/invitations/{invitation token}, /accounts/{account id}/invitations (the event list)
 *   GET  /nodes/{activation code or short code} (node_url, event_id)
 *   GET  /brands/{brand code} (a brand of the activation codes held; the rebranding dialog's check)
 *   GET  /legal/requirements/{brand}[/{short code}], /legal/documents/{brand}/cache-all (ETag),
 *        /legal/documents/{brand}/event-list
 *   POST /app-lock/{brand}/reset (the app lock's forgotten-code request, kept as sent)
 *   GET  /api/v1/info
 *   GET  /api/files/{name} (the events' files, data/files: a document nav doc's PDF)
 *   GET  /activation/info?branding={brand} (the activation pages, footer links and texts of the brand:
 *        data/activation.json, a known brand's own under its "brands")
 *   POST /tpl/login (stand-in of the third-party sign-in provider: the form's values -> the seed account
 *        holding them, its name and invitations; see State.thirdPartyLogin)
 * Event requests are recognised by the "/eid/{eid}/" part of their path, whatever comes before it
 * (the app builds these base URLs itself from the event's node_url), and are told apart by the rest:
 * activate, renew-session, log/app/status, push/register, push/{token}, changes, content-changes, docs,
 * docs/_bulk_get, docs/{id}, attendance/participants, attendance/metadata,
 * attendance/sessions/{id} and its check-in (POST), live-stream/{id} with its initial-state, its questions
 * (GET, and POST to ask one) and poll/{poll run id} (POST, a vote), or an app-script path (see State.SCRIPTS). The session token that
 * activation hands out (in server_auth_headers) is checked on these when it is sent.
 */
public class StandInServer {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern EVENT_PATH = Pattern.compile(".*/eid/([^/]+)/(.+?)/?$");
    static final String SESSION_HEADER = "X-Session-Token";

    private final HttpServer http;
    private final State state;
    private final File files;

    private StandInServer(HttpServer http, State state, File files) {
        this.http = http;
        this.state = state;
        this.files = files;
    }

    /** Starts on the loopback interface; port 0 takes a free one. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        State state = new State(dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, state, new File(dataDir, "files"));
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address that ApiConfig is pointed at (its setting app.api.baseUrl). */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + port();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("standin.port", "8787"));
        File data = new File(System.getProperty("standin.data", "stubs/server/data"));
        StandInServer server = start(port, data);
        System.out.println("Stand-in server on " + server.baseUrl()
                + " (point the app at it with -Dapp.api.baseUrl=" + server.baseUrl() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Object answer = route(exchange);
            if (answer instanceof File) {
                exchange.sendResponseHeaders(200, ((File) answer).length());
                try (OutputStream out = exchange.getResponseBody()) {
                    java.nio.file.Files.copy(((File) answer).toPath(), out);
                }
            } else if (answer != null) send(exchange, 200, answer);
        } catch (State.Fail fail) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("error", fail.getMessage());
            body.put("error_code", fail.code);
            send(exchange, fail.status, body);
        } catch (RuntimeException e) {
            send(exchange, 400, Map.of("error", String.valueOf(e), "error_code", 400));
        } finally {
            exchange.close();
        }
    }

    private Object route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, Object> p = params(ex);
        String host = host(ex);

        Matcher event = EVENT_PATH.matcher(path);
        if (event.matches()) {
            return routeEvent(ex, method, event.group(1), event.group(2), p, host);
        }
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        switch (method + " " + path.replaceAll("/+$", "")) {
            case "POST /account/exists": return state.exists(p);
            case "POST /account/signin": return state.signIn(p);
            case "POST /account/signup": return state.signUp(p);
            case "POST /account/password/reset": return state.resetPassword(p);
            case "POST /account/password/change": return state.changePassword(p);
            case "POST /account/password/check": return state.checkPassword(p);
            case "POST /tokens/invitations/email": return state.requestPin(p);
            case "POST /tokens/invitations/validate": return state.validatePin(p);
            case "POST /tokens/invitations/revoke": return state.revokeToken(p);
            case "POST /tpl/login": return state.thirdPartyLogin(p, host);
            case "GET /api/v1/info": return state.nodeStatus();
            case "GET /activation/info": return state.activationInfo(p.get("branding") == null ? null : State.str(p.get("branding")));
            default: break;
        }
        if (method.equals("GET") && seg.length == 3 && seg[0].equals("tokens") && seg[1].equals("invitations")) {
            return state.invitations(seg[2], host);
        }
        if (method.equals("GET") && seg.length == 3 && seg[0].equals("accounts") && seg[2].equals("invitations")) {
            return state.invitationsOfAccount(seg[1], host);
        }
        if (method.equals("GET") && seg.length == 3 && seg[0].equals("api") && seg[1].equals("files")
                && new File(files, seg[2]).isFile()) {
            return new File(files, seg[2]);
        }
        if (method.equals("GET") && seg.length == 2 && seg[0].equals("nodes")) {
            return state.nodeInfo(seg[1], host);
        }
        if (method.equals("POST") && seg.length == 3 && seg[0].equals("app-lock") && seg[2].equals("reset")) {
            return state.appLockReset(seg[1], p);
        }
        if (method.equals("GET") && seg.length == 2 && seg[0].equals("brands")) {
            return state.brand(seg[1]);
        }
        if (method.equals("GET") && seg.length >= 3 && seg[0].equals("legal") && seg[1].equals("requirements")) {
            return state.legalRequirements(seg[2], seg.length > 3 ? seg[3] : null);
        }
        if (method.equals("GET") && seg.length == 4 && seg[0].equals("legal") && seg[1].equals("documents")) {
            if (seg[3].equals("event-list")) return state.eventListDocument(seg[2]);
            if (seg[3].equals("cache-all")) return conditional(ex, state.legalDocuments(seg[2]));
        }
        throw new State.Fail(404, 404, "No route for " + method + " " + path);
    }

    private Object routeEvent(HttpExchange ex, String method, String eid, String rest, Map<String, Object> p,
                              String host) throws IOException {
        if (rest.equals("activate") && method.equals("POST")) {
            return state.activate(eid, p, host);
        }
        String session = ex.getRequestHeaders().getFirst(SESSION_HEADER);
        state.checkSession(eid, session);
        if (rest.equals("renew-session") && method.equals("POST")) return state.renewSession(eid, session);
        // the app's loader may send the status fields as a query or as a body
        if (rest.equals("log/app/status")) return state.deviceStatus(eid, p);
        if (rest.equals("push/register") && method.equals("POST")) return state.registerPush(eid, p);
        if (rest.startsWith("push/") && method.equals("DELETE")) return state.unregisterPush(eid, rest.substring(5));
        if (rest.equals("changes") && method.equals("GET")) {
            return state.changes(eid, p.get("since") == null ? 0 : Long.parseLong(State.str(p.get("since"))));
        }
        if (rest.equals("content-changes") && method.equals("GET")) return state.contentChanges(eid);
        if (rest.equals("docs") && method.equals("GET")) {
            return state.docs(eid, p.get("type") == null ? null : State.str(p.get("type")));
        }
        if (rest.equals("docs/_bulk_get") && method.equals("POST")) return state.bulkGet(eid, p);
        if (rest.equals("attendance/participants") && method.equals("GET")) return state.attendanceParticipants(eid);
        if (rest.equals("attendance/metadata") && method.equals("GET")) return state.attendanceMetadata(eid);
        if (rest.startsWith("attendance/sessions/")) {
            String[] part = rest.substring("attendance/sessions/".length()).split("/");
            String id = URLDecoder.decode(part[0], StandardCharsets.UTF_8);
            if (part.length == 1 && method.equals("GET")) return state.sessionCheckIn(eid, id);
            if (part.length == 2 && part[1].equals("check-in") && method.equals("POST")) return state.checkIn(eid, id, p);
        }
        if (rest.startsWith("live-stream/")) {
            String[] part = rest.substring("live-stream/".length()).split("/");
            String id = URLDecoder.decode(part[0], StandardCharsets.UTF_8);
            if (part.length == 1 && method.equals("GET")) return state.liveStream(eid, id);
            if (part.length == 2 && part[1].equals("initial-state") && method.equals("GET")) {
                return state.liveStreamInitialState(eid, id, state.pidOf(session));
            }
            if (part.length == 2 && part[1].equals("questions") && method.equals("GET")) return state.liveStreamQuestions(eid, id);
            if (part.length == 2 && part[1].equals("questions") && method.equals("POST")) {
                return state.askLiveStreamQuestion(eid, id, p, state.pidOf(session));
            }
            if (part.length == 3 && part[1].equals("poll") && method.equals("POST")) {
                return state.votePoll(eid, id, URLDecoder.decode(part[2], StandardCharsets.UTF_8), p, state.pidOf(session));
            }
        }
        if (rest.startsWith("docs/")) {
            String id = URLDecoder.decode(rest.substring(5), StandardCharsets.UTF_8);
            if (method.equals("GET")) return state.doc(eid, id);
            if (method.equals("PUT")) return state.saveDoc(eid, id, p);
        }
        if (method.equals("POST")) {
            for (String script : State.SCRIPTS) {
                if (rest.equals(script) || rest.endsWith("/" + script)) {
                    return state.runScript(eid, script, p, state.pidOf(session));
                }
            }
        }
        throw new State.Fail(404, 404, "No route for " + method + " " + rest + " of event " + eid);
    }

    /** Answers 304 when the client's If-None-Match is the body's ETag (of the body as sent, its "{node_url}" filled in). */
    private Object conditional(HttpExchange ex, Object body) throws IOException {
        byte[] bytes = JSON.writeValueAsString(body).replace("{node_url}", host(ex)).getBytes(StandardCharsets.UTF_8);
        String etag;
        try {
            etag = "\"" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes)) + "\"";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        ex.getResponseHeaders().set("ETag", etag);
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
            return null;
        }
        return body;
    }

    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            } else {
                p.putAll(JSON.readValue(body, new TypeReference<Map<String, Object>>() {}));
            }
        }
        return p;
    }

    private static void parseForm(String form, Map<String, Object> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private String host(HttpExchange ex) {
        return "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                ? ex.getRequestHeaders().getFirst("Host") : InetAddress.getLoopbackAddress().getHostName() + ":" + port());
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = JSON.writeValueAsString(body).replace("{node_url}", host(ex)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
