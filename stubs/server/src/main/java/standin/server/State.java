package standin.server;

import java.time.LocalDate;
import java.time.format.TextStyle;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * What the stand-in server holds: accounts, events with their document stores, and the tokens,
 * sessions and registrations made while it runs. Loaded from the seed folder; every answer is
 * worked out from this state. Methods are synchronized: the HTTP server serves on several threads.
 * Failures are thrown as {@link Fail} with the HTTP status and the body
 * {"error": text, "error_code": code} that the app's ServiceErrorInfo reads.
 */
public class State {

    /** A refused request: HTTP status, error text and back-end error code. */
    public static class Fail extends RuntimeException {
        public final int status;
        public final int code;

        public Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final int PIN_EXPIRED = 1159;
    static final int PIN_INVALID = 1161;
    static final int PIN_LIMIT = 1162;
    static final int MAX_PIN_ATTEMPTS = 3;
    static final long PIN_LIFETIME_MS = 15 * 60 * 1000L;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final TypeReference<List<Map<String, Object>>> LIST = new TypeReference<>() {};
    private static final TypeReference<Map<String, Object>> MAP = new TypeReference<>() {};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> accountsByEmail = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> events = new LinkedHashMap<>();
    private final List<Map<String, Object>> categories;
    private final Map<String, Object> legal;
    /** the activation pages' description (activation.json) */
    private final Map<String, Object> activation;
    /** brand code -> that brand's own activation pages' description (activation.json's "brands") */
    private final Map<String, Object> activationOfBrand;
    /** invitation token -> account id */
    private final Map<String, String> invitationTokens = new HashMap<>();
    /** temporary PIN token -> {email, pin, issued, attempts} */
    private final Map<String, Map<String, Object>> pinTokens = new HashMap<>();
    /** password reset token -> email */
    private final Map<String, String> resetTokens = new HashMap<>();
    /** brand -> the app lock's reset requests received, each as sent (its token sealed for the platform's key) */
    private final Map<String, List<String>> appLockResets = new HashMap<>();
    /** session token -> {eid, pid} */
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    /** eid -> doc id -> doc */
    private final Map<String, Map<String, Map<String, Object>>> docs = new HashMap<>();
    /** eid -> change feed (seq order, one entry per document) */
    private final Map<String, List<Map<String, Object>>> changes = new HashMap<>();
    /** eid -> last sequence number */
    private final Map<String, Long> lastSeq = new HashMap<>();
    /** push token id -> registration */
    private final Map<String, Map<String, Object>> pushRegistrations = new LinkedHashMap<>();
    /** eid + device_id -> last device status */
    private final Map<String, Map<String, Object>> deviceStatus = new LinkedHashMap<>();
    /** The check-in state of each session ("eid/session id") since its first check-in call. */
    private final Map<String, Map<String, Object>> checkIns = new HashMap<>();
    /** Each event's live streams by id, with their questions and their poll's run (its votes by pid). */
    private final Map<String, Map<String, Map<String, Object>>> liveStreams = new HashMap<>();
    /** mail that the real server would send: recipient -> last message */
    private final Map<String, String> outbox = new LinkedHashMap<>();

    public State(File dataDir) throws IOException {
        for (Map<String, Object> account : JSON.readValue(new File(dataDir, "accounts.json"), LIST)) {
            accountsByEmail.put(key(str(account.get("email"))), account);
        }
        Map<String, Object> eventFile = JSON.readValue(new File(dataDir, "events.json"), MAP);
        categories = list(eventFile.get("categories"));
        for (Map<String, Object> event : list(eventFile.get("events"))) {
            String eid = str(event.get("eid"));
            events.put(eid, event);
            docs.put(eid, new LinkedHashMap<>());
            changes.put(eid, new ArrayList<>());
            Map<String, Map<String, Object>> streams = new LinkedHashMap<>();
            for (Map<String, Object> stream : list(event.remove("live_streams"))) streams.put(str(stream.get("id")), stream);
            liveStreams.put(eid, streams);
            for (Map<String, Object> doc : list(event.remove("docs"))) {
                doc.remove("_rev");
                putDoc(eid, str(doc.get("_id")), doc);
            }
        }
        legal = JSON.readValue(new File(dataDir, "legal.json"), MAP);
        activation = JSON.readValue(new File(dataDir, "activation.json"), MAP);
        activationOfBrand = map(activation.remove("brands"));
    }

    /**
     * The activation pages of [branding]: a known brand (see {@link #brand}) with pages of its own
     * has those, any other branding (the app's own) the seed's.
     */
    public synchronized Map<String, Object> activationInfo(String branding) {
        if (branding == null || branding.isEmpty()) return activation;
        String brand;
        try {
            brand = str(brand(branding).get("brand"));
        } catch (Fail unknown) {
            return activation;
        }
        Object own = activationOfBrand.get(brand);
        return own instanceof Map ? map(own) : activation;
    }

    // ---------------------------------------------------------------- accounts

    public synchronized Map<String, Object> exists(Map<String, Object> p) {
        String email = required(p, "email");
        return Map.of("exists", accountsByEmail.containsKey(key(email)));
    }

    /** Right password: a new invitation token for the account; anything else is refused. */
    public synchronized Map<String, Object> signIn(Map<String, Object> p) {
        String email = required(p, "email");
        String password = required(p, "password");
        Map<String, Object> account = accountsByEmail.get(key(email));
        if (account == null || !password.equals(account.get("password"))) {
            throw new Fail(401, 401, "Wrong e-mail or password");
        }
        return tokenFor(account);
    }

    public synchronized Map<String, Object> signUp(Map<String, Object> p) {
        String email = required(p, "email");
        String password = required(p, "password");
        if (accountsByEmail.containsKey(key(email))) {
            throw new Fail(409, 409, "An account with this e-mail exists");
        }
        if (score(password) < 2) {
            throw new Fail(400, 400, "Password too weak");
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("account_id", "acc-" + UUID.randomUUID());
        account.put("email", email);
        account.put("password", password);
        account.put("branding", p.get("branding"));
        account.put("scheme", p.get("scheme"));
        account.put("invitations", new ArrayList<>());
        accountsByEmail.put(key(email), account);
        return Map.of("ok", true);
    }

    /** 0 (weak) to 4 (strong): length and kinds of characters. */
    public synchronized Map<String, Object> checkPassword(Map<String, Object> p) {
        return Map.of("score", score(required(p, "password")));
    }

    static int score(String password) {
        int kinds = 0;
        if (password.chars().anyMatch(Character::isLowerCase)) kinds++;
        if (password.chars().anyMatch(Character::isUpperCase)) kinds++;
        if (password.chars().anyMatch(Character::isDigit)) kinds++;
        if (password.chars().anyMatch(c -> !Character.isLetterOrDigit(c))) kinds++;
        int score = password.length() < 8 ? 0 : password.length() >= 12 ? kinds : kinds - 1;
        return Math.max(0, Math.min(4, score));
    }

    /** Mails a reset token to a known account; an unknown e-mail is answered ok false. */
    public synchronized Map<String, Object> resetPassword(Map<String, Object> p) {
        String email = required(p, "email");
        if (!accountsByEmail.containsKey(key(email))) {
            return Map.of("ok", false);
        }
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, key(email));
        mail(email, "Password reset token: " + token);
        return Map.of("ok", true);
    }

    /**
     * The app lock's forgotten-code request: the app seals the reset code and the address in its token
     * with the platform's public key, which this stand-in can't open, so it keeps the request and
     * mails nothing.
     */
    public synchronized Map<String, Object> appLockReset(String brand, Map<String, Object> p) {
        String token = required(p, "token");
        if (!brand.equals(p.get("branding"))) {
            throw new Fail(400, 400, "Branding differs from the path's");
        }
        appLockResets.computeIfAbsent(brand, b -> new ArrayList<>()).add(token);
        return Map.of("ok", true);
    }

    /** The app lock's reset requests that the brand sent (for tests). */
    public synchronized List<String> appLockResets(String brand) {
        return appLockResets.getOrDefault(brand, List.of());
    }

    public synchronized Map<String, Object> changePassword(Map<String, Object> p) {
        String token = required(p, "token");
        Object newPassword = p.containsKey("newPassword") ? p.get("newPassword") : p.get("new_password");
        if (newPassword == null || str(newPassword).isEmpty()) {
            throw new Fail(400, 400, "Missing parameter newPassword");
        }
        if (score(str(newPassword)) < 2) {
            throw new Fail(400, 400, "Password too weak");
        }
        String email = resetTokens.remove(token);
        if (email == null) {
            throw new Fail(400, 400, "Unknown or used reset token");
        }
        accountsByEmail.get(email).put("password", str(newPassword));
        return Map.of("ok", true);
    }

    // ---------------------------------------------------------------- third-party sign-in provider

    /**
     * Stand-in of the outside sign-in provider (not rebuilt) that a brand's third-party login page
     * posts its form to ({node_url}/tpl/login): the seed account whose "third_party_login" values the
     * form holds answers its e-mail as account_name with its invitations; other values get 401.
     */
    public synchronized Map<String, Object> thirdPartyLogin(Map<String, Object> p, String host) {
        for (Map<String, Object> account : accountsByEmail.values()) {
            Map<String, Object> login = map(account.get("third_party_login"));
            if (!login.isEmpty() && login.entrySet().stream().allMatch(e -> str(e.getValue()).equals(str(p.get(e.getKey()))))) {
                Map<String, Object> out = invitationsOf(account, host);
                out.put("account_name", account.get("email"));
                return out;
            }
        }
        throw new Fail(401, 401, "No member with these values");
    }

    // ---------------------------------------------------------------- e-mail + PIN, invitation tokens

    /** Mails a PIN to a known account and answers the temporary token that the PIN is checked with. */
    public synchronized Map<String, Object> requestPin(Map<String, Object> p) {
        String email = required(p, "email");
        Map<String, Object> account = accountsByEmail.get(key(email));
        if (account == null) {
            throw new Fail(404, 404, "No account for this e-mail");
        }
        String pin = account.get("pin") != null ? str(account.get("pin"))
                : String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        String token = UUID.randomUUID().toString();
        Map<String, Object> entry = new HashMap<>();
        entry.put("email", key(email));
        entry.put("pin", pin);
        entry.put("issued", System.currentTimeMillis());
        entry.put("attempts", 0);
        pinTokens.put(token, entry);
        mail(email, "Your PIN: " + pin);
        Map<String, Object> missing = missingFormFields(account, Map.of());
        if (!missing.isEmpty()) {
            // the account's form asks for values it doesn't hold yet: they come with the PIN
            return Map.of("token", token, "form", missing, "create_account", false);
        }
        return Map.of("token", token);
    }

    /** The fields of the account's form whose values neither the account nor [values] hold (optional ones left out). */
    private Map<String, Object> missingFormFields(Map<String, Object> account, Map<?, ?> values) {
        Map<String, Object> missing = new LinkedHashMap<>();
        Object form = account.get("form");
        if (!(form instanceof Map)) {
            return missing;
        }
        Object held = account.get("form_values");
        for (Map.Entry<?, ?> field : ((Map<?, ?>) form).entrySet()) {
            String name = str(field.getKey());
            boolean optional = Boolean.TRUE.equals(((Map<?, ?>) field.getValue()).get("optional"));
            boolean given = (held instanceof Map && !str(((Map<?, ?>) held).get(name)).isBlank())
                    || !str(values.get(name)).isBlank();
            if (!optional && !given) {
                missing.put(name, field.getValue());
            }
        }
        return missing;
    }

    /**
     * Checks a PIN against the temporary token: unknown token or wrong PIN 1161, expired 1159, too
     * many tries 1162. A right PIN answers an invitation token for the account.
     */
    public synchronized Map<String, Object> validatePin(Map<String, Object> p) {
        String pin = required(p, "pin");
        String token = str(p.get("token"));
        Map<String, Object> entry = pinTokens.get(token);
        if (entry == null) {
            throw new Fail(400, PIN_INVALID, "Invalid PIN code");
        }
        if (System.currentTimeMillis() - (Long) entry.get("issued") > PIN_LIFETIME_MS) {
            pinTokens.remove(token);
            throw new Fail(400, PIN_EXPIRED, "Expired PIN code");
        }
        if (!pin.equals(entry.get("pin"))) {
            int attempts = (Integer) entry.get("attempts") + 1;
            entry.put("attempts", attempts);
            if (attempts >= MAX_PIN_ATTEMPTS) {
                pinTokens.remove(token);
                throw new Fail(400, PIN_LIMIT, "Too many attempts");
            }
            throw new Fail(400, PIN_INVALID, "Invalid PIN code");
        }
        Map<String, Object> account = accountsByEmail.get(str(entry.get("email")));
        Map<?, ?> values = p.get("form") instanceof Map ? (Map<?, ?>) p.get("form") : Map.of();
        if (!missingFormFields(account, values).isEmpty()) {
            throw new Fail(400, 400, "Missing form values");
        }
        if (!values.isEmpty()) {
            Map<String, Object> kept = new LinkedHashMap<>();
            if (account.get("form_values") instanceof Map) {
                ((Map<?, ?>) account.get("form_values")).forEach((k, v) -> kept.put(str(k), v));
            }
            values.forEach((k, v) -> kept.put(str(k), v));
            account.put("form_values", kept);
        }
        pinTokens.remove(token);
        return tokenFor(account);
    }

    public synchronized Map<String, Object> revokeToken(Map<String, Object> p) {
        String token = required(p, "token");
        if (invitationTokens.remove(token) == null) {
            throw new Fail(404, 404, "Unknown token");
        }
        return Map.of("ok", true, "url", "");
    }

    /** The account's invitations, the way the event list reads them (InvitationResponse). */
    public synchronized Map<String, Object> invitations(String token, String host) {
        String accountId = invitationTokens.get(token);
        if (accountId == null) {
            throw new Fail(401, 401, "Unknown invitation token");
        }
        return invitationsOf(accountById(accountId), host);
    }

    public synchronized Map<String, Object> invitationsOfAccount(String accountId, String host) {
        Map<String, Object> account = accountById(accountId);
        if (account == null) {
            throw new Fail(404, 404, "Unknown account");
        }
        return invitationsOf(account, host);
    }

    private Map<String, Object> invitationsOf(Map<String, Object> account, String host) {
        List<Map<String, Object>> invitations = new ArrayList<>();
        List<Map<String, Object>> usedCategories = new ArrayList<>();
        for (Map<String, Object> inv : list(account.get("invitations"))) {
            Map<String, Object> event = events.get(str(inv.get("eid")));
            if (event == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : List.of("eid", "title", "subtitle", "start_date", "end_date", "timezone",
                    "stage", "category_id", "venue")) {
                row.put(field, event.get(field));
            }
            row.put("pid", inv.get("pid"));
            row.put("actcode", inv.get("actcode"));
            row.put("node_url", host);
            row.put("no_invite", false);
            invitations.add(row);
            for (Map<String, Object> category : categories) {
                if (category.get("id").equals(event.get("category_id")) && !usedCategories.contains(category)) {
                    usedCategories.add(category);
                }
            }
        }
        invitations.sort(Comparator.comparing(i -> ((Number) i.get("start_date")).longValue()));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("account", account.get("account_id"));
        out.put("invitations", invitations);
        out.put("categories", usedCategories);
        out.put("url", "");
        return out;
    }

    private Map<String, Object> tokenFor(Map<String, Object> account) {
        String token = UUID.randomUUID().toString();
        invitationTokens.put(token, str(account.get("account_id")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", token);
        out.put("account", account.get("account_id"));
        return out;
    }

    // ---------------------------------------------------------------- activation

    /** Which node holds the event of an activation code or short code. */
    public synchronized Map<String, Object> nodeInfo(String identifier, String host) {
        String[] found = findCode(identifier);
        if (found == null) {
            throw new Fail(404, 404, "Unknown activation code");
        }
        return Map.of("node_url", host, "event_id", found[0]);
    }

    /**
     * Activates a person on an event, from a personal activation code ("code") or from an
     * invitation token ("token") whose account is invited. Answers the event (PrireRoEvent).
     */
    public synchronized Map<String, Object> activate(String eid, Map<String, Object> p, String host) {
        Map<String, Object> event = events.get(eid);
        if (event == null) {
            throw new Fail(404, 404, "Unknown event");
        }
        String pid = null;
        String actcode = null;
        if (p.get("code") != null) {
            String[] found = findCode(str(p.get("code")));
            if (found != null && found[0].equals(eid) && found[1] == null && p.get("pax_field_value") != null) {
                // An event's own code with an attendee field: the attendee must be invited to the event
                found = findAttendee(eid, str(p.get("pax_field_value")));
                if (found == null) {
                    throw new Fail(403, 403, "Not an attendee of this event");
                }
            }
            if (found == null || !found[0].equals(eid) || found[1] == null) {
                throw new Fail(404, 404, "Unknown activation code");
            }
            pid = found[1];
            actcode = found[2];
        } else if (p.get("token") != null) {
            Map<String, Object> account = accountById(invitationTokens.get(str(p.get("token"))));
            if (account == null) {
                throw new Fail(401, 401, "Unknown invitation token");
            }
            for (Map<String, Object> inv : list(account.get("invitations"))) {
                if (eid.equals(inv.get("eid"))) {
                    pid = str(inv.get("pid"));
                    actcode = str(inv.get("actcode"));
                }
            }
            if (pid == null) {
                throw new Fail(403, 403, "Account not invited to this event");
            }
        } else {
            throw new Fail(400, 400, "Missing parameter code");
        }
        Object acceptedIds = p.get("event_legal_requirements_ids");
        List<?> accepted = acceptedIds instanceof List ? (List<?>) acceptedIds : List.of();
        for (Map<String, Object> requirement : list(event.get("legal_requirements"))) {
            if (Boolean.TRUE.equals(requirement.get("blocker")) && !accepted.contains(requirement.get("id"))) {
                throw new Fail(403, 403, "Legal requirement not accepted: " + requirement.get("id"));
            }
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, Map.of("eid", eid, "pid", pid));
        Map<String, Object> out = new LinkedHashMap<>(event);
        out.remove("legal_requirements");
        out.put("pid", pid);
        out.put("actcode", actcode);
        out.put("act_code", actcode);
        out.put("node_url", host);
        out.put("session_token", session);
        out.put("server_auth_headers", Map.of("X-Session-Token", session));
        out.put("auth_key", UUID.randomUUID().toString());
        out.put("private_key", UUID.randomUUID().toString());
        out.put("event_name", event.get("title"));
        Map<String, Object> description = new LinkedHashMap<>();
        description.put("title", event.get("title"));
        description.put("subtitle", event.get("subtitle"));
        out.put("event_description", description);
        out.put("time_zone", event.get("timezone"));
        out.put("anonymized_pid", Integer.toHexString((eid + "/" + pid).hashCode()));
        return out;
    }

    /** {eid, pid or null, actcode} for a personal activation code or an event short code. */
    /** The invitation to the event [eid] of the account whose e-mail is [email], or null. */
    private String[] findAttendee(String eid, String email) {
        Map<String, Object> account = accountsByEmail.get(key(email));
        if (account != null) {
            for (Map<String, Object> inv : list(account.get("invitations"))) {
                if (eid.equals(inv.get("eid"))) {
                    return new String[]{eid, str(inv.get("pid")), str(inv.get("actcode"))};
                }
            }
        }
        return null;
    }

    private String[] findCode(String code) {
        for (Map<String, Object> account : accountsByEmail.values()) {
            for (Map<String, Object> inv : list(account.get("invitations"))) {
                if (code.equalsIgnoreCase(str(inv.get("actcode")))) {
                    return new String[]{str(inv.get("eid")), str(inv.get("pid")), str(inv.get("actcode"))};
                }
            }
        }
        for (Map<String, Object> event : events.values()) {
            if (code.equalsIgnoreCase(str(event.get("short_code")))) {
                return new String[]{str(event.get("eid")), null, null};
            }
        }
        return null;
    }

    /** A session token, when one is sent, must belong to the event. */
    public synchronized void checkSession(String eid, String session) {
        if (!events.containsKey(eid)) {
            throw new Fail(404, 404, "Unknown event");
        }
        if (session != null && (sessions.get(session) == null || !eid.equals(sessions.get(session).get("eid")))) {
            throw new Fail(401, 401, "Invalid session");
        }
    }

    /** Renewal needs the event's own session. */
    public synchronized Map<String, Object> renewSession(String eid, String session) {
        if (session == null) {
            throw new Fail(401, 401, "No session");
        }
        return Map.of("ok", true, "pid", pidOf(session));
    }

    public synchronized String pidOf(String session) {
        return session == null || sessions.get(session) == null ? null : str(sessions.get(session).get("pid"));
    }

    // ---------------------------------------------------------------- document store

    public synchronized Map<String, Object> doc(String eid, String id) {
        Map<String, Object> doc = docs.get(eid).get(id);
        if (doc == null) {
            throw new Fail(404, 404, "No document " + id);
        }
        return doc;
    }

    /** Documents by fp_type (all when type is null), in id order. */
    public synchronized List<Map<String, Object>> docs(String eid, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> doc : docs.get(eid).values()) {
            if (type == null || type.equals(doc.get("fp_type"))) out.add(doc);
        }
        return out;
    }

    public synchronized List<Map<String, Object>> bulkGet(String eid, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : list(p.get("ids"))) {
            Map<String, Object> doc = docs.get(eid).get(str(id));
            out.add(doc != null ? doc : Map.of("_id", str(id), "error", "not_found"));
        }
        return out;
    }

    /** Writes a document; an existing one must be named by its current _rev. */
    public synchronized Map<String, Object> saveDoc(String eid, String id, Map<String, Object> body) {
        Map<String, Object> current = docs.get(eid).get(id);
        if (current != null && !current.get("_rev").equals(body.get("_rev"))) {
            throw new Fail(409, 409, "Document update conflict");
        }
        Map<String, Object> doc = putDoc(eid, id, new LinkedHashMap<>(body));
        return Map.of("ok", true, "id", id, "rev", doc.get("_rev"));
    }

    /** The event's people as session check-in lists them: each person document with its external id and status. */
    public synchronized List<Map<String, Object>> attendanceParticipants(String eid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> person : docs(eid, "person")) {
            Map<String, Object> participant = new LinkedHashMap<>(person);
            participant.putIfAbsent("fp_ext_id", "ext-" + person.get("_id"));
            participant.putIfAbsent("fp_status", "active");
            out.add(participant);
        }
        return out;
    }

    /** The labels and kinds of the people's fields (attendance_metadata of the seed). */
    public synchronized Map<String, Object> attendanceMetadata(String eid) {
        return map(events.get(eid).get("attendance_metadata"));
    }

    /** A session's check-in document: its registered, checked-in and walked-in people and its rules. */
    public synchronized Map<String, Object> sessionCheckIn(String eid, String sessionId) {
        return checkInState(eid, sessionId);
    }

    /**
     * Checks the person "pid" into the session. Refused (with the back end's codes) when the person
     * is unknown (404), already checked in (2113), the session is full (2114), the session admits
     * only its registered people and this one is neither registered nor a walk-in that the
     * session allows (2115), or the session targets others (2116).
     */
    public synchronized Map<String, Object> checkIn(String eid, String sessionId, Map<String, Object> p) {
        Map<String, Object> session = checkInState(eid, sessionId);
        String pid = required(p, "pid");
        Map<String, Object> person = docs.get(eid).get(pid);
        if (person == null || !"person".equals(person.get("fp_type"))) {
            throw new Fail(404, 404, "Unknown participant " + pid);
        }
        List<Object> registered = values(session.get("registered"));
        List<Object> checkedIn = values(session.get("checked_in"));
        List<Object> walkedIn = values(session.get("walked_in"));
        Map<String, Object> regConf = map(session.get("reg_conf"));
        boolean walkIn = Boolean.TRUE.equals(p.get("walk_in"));
        if (checkedIn.contains(pid)) {
            throw new Fail(409, 2113, "Already checked in");
        }
        if (regConf.get("max_capacity") instanceof Number && checkedIn.size() >= ((Number) regConf.get("max_capacity")).intValue()) {
            throw new Fail(409, 2114, "The session is full");
        }
        boolean accessControl = Boolean.TRUE.equals(regConf.get("access_control"));
        boolean walkInsOpen = values(map(map(events.get(eid).get("event_settings")).get("session_check_in")).get("walk_ins_sessions"))
                .contains(session.get("fp_ext_id"));
        if (accessControl && !registered.contains(pid) && !(walkIn && walkInsOpen)) {
            throw new Fail(403, 2115, "Not registered to the session");
        }
        if (!accessControl && session.get("targeted") instanceof List && !values(session.get("targeted")).contains(pid)) {
            throw new Fail(403, 2116, "The session is not meant for this participant");
        }
        if (walkIn && !registered.contains(pid)) {
            registered.add(pid);
            walkedIn.add(pid);
        }
        checkedIn.add(pid);
        return session;
    }

    private Map<String, Object> checkInState(String eid, String sessionId) {
        Map<String, Object> doc = docs.get(eid).get(sessionId);
        if (doc == null || !"session".equals(doc.get("fp_type")) || !(doc.get("check_in") instanceof Map)) {
            throw new Fail(404, 404, "No check-in for session " + sessionId);
        }
        return checkIns.computeIfAbsent(eid + "/" + sessionId, k -> {
            Map<String, Object> rules = map(doc.get("check_in"));
            Map<String, Object> regConf = new LinkedHashMap<>();
            regConf.put("max_capacity", rules.get("max_capacity"));
            regConf.put("access_control", Boolean.TRUE.equals(rules.get("access_control")));
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("_id", sessionId);
            session.put("name", doc.get("title"));
            session.put("fp_ext_id", rules.get("fp_ext_id"));
            session.put("reg_conf", regConf);
            session.put("registered", new ArrayList<>(values(rules.get("registered"))));
            session.put("checked_in", new ArrayList<>(values(rules.get("checked_in"))));
            session.put("walked_in", new ArrayList<>());
            if (rules.get("targeted") instanceof List) session.put("targeted", new ArrayList<>(values(rules.get("targeted"))));
            return session;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> values(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** The change feed after a sequence number, for replication. */
    public synchronized Map<String, Object> changes(String eid, long since) {
        List<Map<String, Object>> feed = changes.get(eid);
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> change : feed) {
            if (((Number) change.get("seq")).longValue() > since) results.add(change);
        }
        return Map.of("results", results, "last_seq", lastSeq.getOrDefault(eid, 0L));
    }

    /**
     * The versions of the content that the app reloads when it changes: the menu (the event's
     * enum navs) and the sessions, each the sequence number of the last change to one of its
     * documents ("" while it has none).
     */
    public synchronized Map<String, Object> contentChanges(String eid) {
        long menu = 0;
        long sessions = 0;
        for (Map<String, Object> doc : docs.get(eid).values()) {
            long seq = Long.parseLong(str(doc.get("_rev")).split("-")[1], 16);
            if ("nav".equals(doc.get("fp_type")) && "enum_nav".equals(doc.get("type"))) menu = Math.max(menu, seq);
            if ("session".equals(doc.get("fp_type"))) sessions = Math.max(sessions, seq);
        }
        return Map.of("nav_spotman", menu == 0 ? "" : Long.toString(menu), "sessions", sessions == 0 ? "" : Long.toString(sessions));
    }

    private Map<String, Object> putDoc(String eid, String id, Map<String, Object> doc) {
        List<Map<String, Object>> feed = changes.get(eid);
        Map<String, Object> old = docs.get(eid).get(id);
        int generation = old == null ? 1 : Integer.parseInt(str(old.get("_rev")).split("-")[0]) + 1;
        long seq = lastSeq.merge(eid, 1L, Long::sum);
        doc.put("_id", id);
        doc.put("_rev", generation + "-" + Long.toHexString(seq));
        docs.get(eid).put(id, doc);
        feed.removeIf(change -> id.equals(change.get("id")));
        feed.add(Map.of("seq", seq, "id", id, "rev", doc.get("_rev")));
        return doc;
    }

    // ---------------------------------------------------------------- live streams

    private Map<String, Object> liveStreamOf(String eid, String id) {
        Map<String, Object> stream = liveStreams.getOrDefault(eid, Map.of()).get(id);
        if (stream == null) throw new Fail(404, 404, "No live stream " + id);
        return stream;
    }

    /** The stream as the app reads it: its own fields, without its questions and poll. */
    public synchronized Map<String, Object> liveStream(String eid, String id) {
        Map<String, Object> stream = new LinkedHashMap<>(liveStreamOf(eid, id));
        stream.remove("questions");
        stream.remove("poll");
        return stream;
    }

    public synchronized List<Map<String, Object>> liveStreamQuestions(String eid, String id) {
        return list(liveStreamOf(eid, id).computeIfAbsent("questions", k -> new ArrayList<>()));
    }

    /**
     * What a viewer gets on joining: the questions, and the open poll's run with the caller's own
     * answers and, once its results are shown, each answer's votes.
     */
    public synchronized Map<String, Object> liveStreamInitialState(String eid, String id, String pid) {
        Map<String, Object> initial = new LinkedHashMap<>();
        initial.put("questions", liveStreamQuestions(eid, id));
        Object run = liveStreamOf(eid, id).get("poll");
        if (run instanceof Map) {
            Map<String, Object> execution = new LinkedHashMap<>(map(run));
            Map<String, Object> votes = map(execution.remove("votes"));
            Map<String, Object> results = new LinkedHashMap<>();
            for (Map<String, Object> answer : list(execution.get("answers"))) results.put(str(answer.get("id")), 0);
            for (Object given : votes.values()) {
                for (Object answer : values(given)) results.merge(str(answer), 1, (a, b) -> (Integer) a + (Integer) b);
            }
            Map<String, Object> poll = new LinkedHashMap<>();
            poll.put("pollExecution", execution);
            poll.put("userAnswers", pid == null ? List.of() : values(votes.get(pid)));
            poll.put("blockedUserAnswers", List.of());
            poll.put("results", Boolean.TRUE.equals(execution.get("showResults")) ? results : null);
            initial.put("poll", poll);
        }
        initial.put("viewers", 0);
        return initial;
    }

    /** A question of the caller; an anonymous one goes without the caller's name. */
    public synchronized Map<String, Object> askLiveStreamQuestion(String eid, String id, Map<String, Object> p, String pid) {
        if (pid == null) throw new Fail(401, 401, "No session");
        String text = required(p, "question").trim();
        if (text.isEmpty()) throw new Fail(400, 400, "Missing parameter question");
        List<Map<String, Object>> questions = liveStreamQuestions(eid, id);
        boolean anonymous = Boolean.TRUE.equals(p.get("anonymous"));
        Map<String, Object> person = docs.get(eid).get(pid);
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("id", id + "-q" + (questions.size() + 1));
        question.put("pid", anonymous ? null : pid);
        question.put("participant", anonymous || person == null ? null : person.get("fn") + " " + person.get("ln"));
        question.put("question", text);
        question.put("sent", System.currentTimeMillis() / 1000);
        questions.add(question);
        return question;
    }

    /**
     * The caller's answers to the stream's open poll run: offered answers of a multiple-choice
     * poll (any words for a word cloud), no more in all than the run allows.
     */
    public synchronized Map<String, Object> votePoll(String eid, String id, String runId, Map<String, Object> p, String pid) {
        if (pid == null) throw new Fail(401, 401, "No session");
        Object run = liveStreamOf(eid, id).get("poll");
        if (!(run instanceof Map) || !runId.equals(map(run).get("id"))) throw new Fail(404, 404, "No open poll " + runId);
        Map<String, Object> execution = map(run);
        List<Object> answers = values(requiredValue(p, "answers"));
        if (answers.isEmpty()) throw new Fail(400, 400, "Missing parameter answers");
        if ("multiple_choice".equals(execution.get("type"))) {
            List<Object> offered = new ArrayList<>();
            for (Map<String, Object> answer : list(execution.get("answers"))) offered.add(answer.get("id"));
            for (Object answer : answers) {
                if (!offered.contains(answer)) throw new Fail(400, 400, "Unknown answer " + answer);
            }
        }
        Map<String, Object> votes = map(execution.computeIfAbsent("votes", k -> new LinkedHashMap<>()));
        List<Object> given = new ArrayList<>(values(votes.get(pid)));
        if (given.size() + answers.size() > ((Number) execution.getOrDefault("maxAnswers", 1)).intValue()) {
            throw new Fail(400, 400, "ANSWER_LIMIT_EXCEEDED");
        }
        given.addAll(answers);
        votes.put(pid, given);
        Map<String, Object> answer = new LinkedHashMap<>(execution);
        answer.remove("votes");
        return answer;
    }

    // ---------------------------------------------------------------- app scripts

    public static final List<String> SCRIPTS = List.of(
            "chats/participants_search", "agenda/calendar", "actions/check-location-availability", "home/feed",
            "meetings/create", "chats/send_message", "chats/messages");

    /** Each event's conversations by id: their participants (pid to name) and messages, oldest first. */
    private final Map<String, Map<String, Map<String, Object>>> conversations = new HashMap<>();

    public synchronized Object runScript(String eid, String script, Map<String, Object> p, String pid) {
        switch (script) {
            case "chats/participants_search": {
                String term = str(p.getOrDefault("searchTerm", "")).toLowerCase(Locale.ROOT);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> person : docs(eid, "person")) {
                    String name = (str(person.get("fn")) + " " + str(person.get("ln"))).toLowerCase(Locale.ROOT);
                    if (!person.get("_id").equals(pid) && name.contains(term)) out.add(person);
                }
                return out;
            }
            case "agenda/calendar": {
                // with "page" (a day's paginationInfo, handed back by the app): that page of the day's
                // sessions as agenda rows under "response", the last row naming the next page;
                // else the calendar: one day object a date, each with the first page of its sessions
                @SuppressWarnings("unchecked") Map<String, Object> page = p.get("page") instanceof Map ? (Map<String, Object>) p.get("page") : null;
                String day = page != null ? str(page.get("day")) : p.get("day") == null ? null : str(p.get("day"));
                List<Map<String, Object>> sessionsOfDay = new ArrayList<>();
                List<String> days = new ArrayList<>();
                for (Map<String, Object> s : docs(eid, "session")) {
                    String d = str(s.get("day"));
                    if (!days.contains(d)) days.add(d);
                    if (day == null || day.equals(d)) sessionsOfDay.add(s);
                }
                sessionsOfDay.sort(Comparator.comparing(s -> ((Number) s.get("start")).longValue()));
                days.sort(null);
                if (page != null) {
                    int start = ((Number) page.getOrDefault("start", 0)).intValue();
                    int limit = ((Number) page.getOrDefault("limit", 50)).intValue();
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (int i = start; i < Math.min(start + limit, sessionsOfDay.size()); i++) {
                        Map<String, Object> s = sessionsOfDay.get(i);
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("type", "regular");
                        row.put("id", s.get("_id"));
                        row.put("title", s.get("title"));
                        row.put("start", clock(((Number) s.get("start")).longValue()));
                        row.put("end", clock(((Number) s.get("end")).longValue()));
                        rows.add(row);
                    }
                    if (!rows.isEmpty() && start + limit < sessionsOfDay.size()) {
                        rows.get(rows.size() - 1).put("nextPage", Map.of("day", day, "start", start + limit, "limit", limit));
                    }
                    return Map.of("response", rows);
                }
                List<Map<String, Object>> dayInfos = new ArrayList<>();
                for (String d : days) {
                    LocalDate date = LocalDate.parse(d);
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("date", d);
                    info.put("dayOfWeek", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
                    info.put("accessibilityText", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + d);
                    info.put("isEnabled", true);
                    info.put("paginationInfo", Map.of("day", d, "start", 0, "limit", 50));
                    dayInfos.add(info);
                }
                return Map.of("days", dayInfos, "sessions", sessionsOfDay);
            }
            case "actions/check-location-availability":
                return availability(eid, p);
            case "home/feed": {
                List<Map<String, Object>> blocks = docs(eid, "block");
                blocks.sort(Comparator.comparing(b -> ((Number) b.getOrDefault("order", 0)).intValue()));
                return Map.of("title", events.get(eid).get("title"), "blocks", blocks);
            }
            case "meetings/create":
                return createMeeting(eid, p, pid);
            case "chats/send_message":
                return sendMessage(eid, p, pid);
            case "chats/messages": {
                Map<String, Object> conversation = conversations.computeIfAbsent(eid, k -> new HashMap<>()).get(required(p, "conversation_id"));
                if (conversation == null) throw new Fail(404, 404, "Unknown conversation");
                if (!map(conversation.get("participants")).containsKey(pid)) throw new Fail(403, 403, "Not a participant of the conversation");
                return conversation.get("messages");
            }
            default:
                throw new Fail(404, 404, "Unknown script " + script);
        }
    }

    /**
     * A meeting of the caller with known participants, at a start within the event (up to a week
     * after it) and a duration, in a free room that holds them all or at a place of their own; it
     * is stored as a "meeting" document (so the room is taken then), and the app is told to close
     * the form.
     */
    private Map<String, Object> createMeeting(String eid, Map<String, Object> p, String pid) {
        if (pid == null) throw new Fail(401, 401, "No session");
        String title = required(p, "title").trim();
        if (title.isEmpty()) throw new Fail(400, 400, "Missing parameter title");
        List<Object> participants = new ArrayList<>((List<?>) requiredValue(p, "participants"));
        List<?> externals = p.get("externals") instanceof List ? (List<?>) p.get("externals") : List.of();
        if (participants.isEmpty() && externals.isEmpty()) throw new Fail(400, 400, "A meeting needs participants");
        for (Object participant : participants) {
            Map<String, Object> person = docs.get(eid).get(str(participant));
            if (person == null || !"person".equals(person.get("fp_type"))) throw new Fail(404, 404, "Unknown participant " + participant);
        }
        long start = ((Number) requiredValue(p, "start_ts")).longValue();
        long duration = ((Number) requiredValue(p, "duration")).longValue();
        Map<String, Object> event = events.get(eid);
        long eventStart = ((Number) event.get("start_date")).longValue();
        long eventEnd = ((Number) event.get("end_date")).longValue();
        if (duration <= 0) throw new Fail(400, 400, "A meeting needs a duration");
        if (start < eventStart || start > eventEnd + 7 * 24 * 3600) throw new Fail(400, 400, "The meeting starts outside the event");
        String room = str(p.get("meeting_location"));
        String place = str(p.get("location")).trim();
        if (!room.isEmpty()) {
            boolean free = freeRooms(eid, start, start + duration * 60, participants.size() + externals.size() + 1, null)
                    .stream().anyMatch(r -> room.equals(r.get("_id")));
            if (!free) throw new Fail(409, 409, "The room is not free then");
        } else if (place.isEmpty()) {
            throw new Fail(400, 400, "A meeting needs a room or a place");
        }
        participants.add(0, pid);
        Map<String, Object> meeting = new LinkedHashMap<>();
        meeting.put("fp_type", "meeting");
        meeting.put("title", title);
        meeting.put("organizer", pid);
        meeting.put("participants", participants);
        meeting.put("externals", externals);
        meeting.put("start", start);
        meeting.put("end", start + duration * 60);
        if (!room.isEmpty()) meeting.put("location", room);
        else meeting.put("custom_location", place);
        meeting.put("notes", str(p.get("notes")));
        String id = "meeting-" + (docs(eid, "meeting").size() + 1);
        putDoc(eid, id, meeting);
        return Map.of("id", id, "events", List.of(Map.of("method", "closeLastNav", "params", Map.of())));
    }

    /**
     * A message of the caller to the conversation of exactly the given participants (pid to name,
     * the caller among them, all known people of the event), started by its first message.
     */
    private Map<String, Object> sendMessage(String eid, Map<String, Object> p, String pid) {
        if (pid == null) throw new Fail(401, 401, "No session");
        String text = required(p, "message").trim();
        if (text.isEmpty()) throw new Fail(400, 400, "Missing parameter message");
        Map<String, Object> participants = map(requiredValue(p, "participants"));
        if (!participants.containsKey(pid)) throw new Fail(403, 403, "The sender is not among the participants");
        if (participants.size() < 2) throw new Fail(400, 400, "A message needs a recipient");
        for (String id : participants.keySet()) {
            Map<String, Object> person = docs.get(eid).get(id);
            if (person == null || !"person".equals(person.get("fp_type"))) throw new Fail(404, 404, "Unknown participant " + id);
        }
        List<String> ids = new ArrayList<>(participants.keySet());
        ids.sort(null);
        String conversationId = "c-" + String.join("-", ids);
        Map<String, Object> conversation = conversations.computeIfAbsent(eid, k -> new HashMap<>())
                .computeIfAbsent(conversationId, k -> new LinkedHashMap<>(Map.of("participants", participants, "messages", new ArrayList<>())));
        List<Map<String, Object>> messages = list(conversation.get("messages"));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("_id", conversationId + "-" + (messages.size() + 1));
        message.put("text", text);
        message.put("pid", pid);
        message.put("ts", System.currentTimeMillis() / 1000);
        messages.add(message);
        return Map.of("conversation_id", conversationId, "message_id", message.get("_id"));
    }

    /**
     * Rooms with room for "capacity" that no session or meeting takes during
     * [timestamp, timestamp + duration minutes), and the next free slots of that length.
     */
    private Map<String, Object> availability(String eid, Map<String, Object> p) {
        long start = ((Number) requiredValue(p, "timestamp")).longValue();
        long length = ((Number) requiredValue(p, "duration")).longValue() * 60;
        int capacity = ((Number) p.getOrDefault("capacity", 0)).intValue();
        Object meetingId = p.get("meetingId");
        List<Map<String, Object>> rooms = freeRooms(eid, start, start + length, capacity, meetingId);
        List<Map<String, Object>> slots = new ArrayList<>();
        // other slots of that length are offered only when no room is free at the time asked
        for (long from = start; rooms.isEmpty() && slots.size() < 4 && from < start + 24 * 3600; from += 1800) {
            if (!freeRooms(eid, from, from + length, capacity, meetingId).isEmpty()) {
                slots.add(Map.of("start_ts", (int) from, "end_ts", (int) (from + length)));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("noLocations", docs(eid, "location").isEmpty());
        List<Map<String, Object>> offered = new ArrayList<>();
        for (Map<String, Object> room : rooms) {
            // the app reads a room's id under its hidden key, which stands as "" in this build
            Map<String, Object> row = new LinkedHashMap<>(room);
            row.put("", room.get("_id"));
            offered.add(row);
        }
        out.put("availableRooms", offered);
        out.put("availableTimeSlots", slots);
        return out;
    }

    private List<Map<String, Object>> freeRooms(String eid, long from, long to, int capacity, Object meetingId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : docs(eid, "location")) {
            if (((Number) room.getOrDefault("capacity", 0)).intValue() < capacity) continue;
            boolean taken = false;
            for (Map<String, Object> doc : docs.get(eid).values()) {
                if (!room.get("_id").equals(doc.get("location")) || doc.get("_id").equals(meetingId)) continue;
                long s = ((Number) doc.get("start")).longValue();
                long e = ((Number) doc.get("end")).longValue();
                if (s < to && from < e) taken = true;
            }
            if (!taken) out.add(room);
        }
        return out;
    }

    /**
     * A brand the server knows: the brand part (before the first "-") of an activation code that it
     * holds. 404 for any other code.
     */
    public synchronized Map<String, Object> brand(String code) {
        for (Map<String, Object> account : accountsByEmail.values()) {
            for (Map<String, Object> inv : list(account.get("invitations"))) {
                String actcode = str(inv.get("actcode"));
                if (actcode != null && code.equalsIgnoreCase(actcode.split("-", 2)[0])) {
                    return Map.of("brand", actcode.split("-", 2)[0]);
                }
            }
        }
        throw new Fail(404, 404, "Unknown brand");
    }

    // ---------------------------------------------------------------- legal, device status, push

    /** 404 (the app's "missing") when the brand has no requirements, or no brand is named. */
    public synchronized Map<String, Object> legalRequirements(String brand, String shortCode) {
        if (brand.isEmpty()) {
            throw new Fail(404, 404, "No brand");
        }
        List<Map<String, Object>> requirements = new ArrayList<>(list(map(legal.get("requirements")).get(brand)));
        if (shortCode != null) {
            Map<String, Object> event = null;
            for (Map<String, Object> e : events.values()) {
                if (shortCode.equalsIgnoreCase(str(e.get("short_code")))) event = e;
            }
            if (event == null) {
                throw new Fail(404, 404, "Unknown event");
            }
            requirements.addAll(list(event.get("legal_requirements")));
        }
        if (requirements.isEmpty()) {
            throw new Fail(404, 404, "No legal requirements");
        }
        return Map.of("legal_requirements", requirements);
    }

    public synchronized Map<String, Object> legalDocuments(String brand) {
        Map<String, Object> documents = map(map(legal.get("documents")).get(brand));
        if (documents.isEmpty()) {
            throw new Fail(404, 404, "No legal documents");
        }
        return documents;
    }

    public synchronized Map<String, Object> eventListDocument(String brand) {
        Map<String, Object> documents = map(map(legal.get("documents")).get(brand));
        Map<String, Object> out = new HashMap<>();
        out.put("url", documents.get("event_list_url"));
        return out;
    }

    static final List<String> STATUS_KEYS =
            List.of("platform", "device", "device_id", "app_version", "os_version", "system_locale");

    public synchronized Map<String, Object> deviceStatus(String eid, Map<String, Object> p) {
        for (String k : STATUS_KEYS) required(p, k);
        Map<String, Object> status = new LinkedHashMap<>(p);
        status.put("updated", System.currentTimeMillis() / 1000);
        deviceStatus.put(eid + "/" + p.get("device_id"), status);
        return Map.of("ok", true);
    }

    /** Registers a device's push token for the event, one registration per device. */
    public synchronized Map<String, Object> registerPush(String eid, Map<String, Object> p) {
        String token = required(p, "token");
        String deviceId = required(p, "device_id");
        required(p, "platform");
        pushRegistrations.values().removeIf(r -> eid.equals(r.get("eid")) && deviceId.equals(r.get("device_id")));
        String id = UUID.randomUUID().toString();
        Map<String, Object> registration = new LinkedHashMap<>(p);
        registration.put("eid", eid);
        registration.put("push_token_id", id);
        pushRegistrations.put(id, registration);
        return Map.of("push_token_id", id, "token", token);
    }

    public synchronized Map<String, Object> unregisterPush(String eid, String tokenOrId) {
        boolean removed = pushRegistrations.values().removeIf(r -> eid.equals(r.get("eid"))
                && (tokenOrId.equals(r.get("push_token_id")) || tokenOrId.equals(r.get("token"))));
        if (!removed) {
            throw new Fail(404, 404, "Unknown push token");
        }
        return Map.of("ok", true);
    }

    public synchronized Map<String, Object> nodeStatus() {
        return Map.of("ok", true, "time", System.currentTimeMillis() / 1000, "events", events.size());
    }

    // ---------------------------------------------------------------- for tests and the log

    /** The form values that the account of [email] holds (for tests). */
    public synchronized Object accountForm(String email) {
        return accountsByEmail.get(key(email)).get("form_values");
    }

    public synchronized String lastMail(String email) {
        return outbox.get(key(email));
    }

    public synchronized Map<String, Object> deviceStatusOf(String eid, String deviceId) {
        return deviceStatus.get(eid + "/" + deviceId);
    }

    private void mail(String email, String text) {
        outbox.put(key(email), text);
        System.out.println("[mail to " + email + "] " + text);
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> accountById(String accountId) {
        if (accountId == null) return null;
        for (Map<String, Object> account : accountsByEmail.values()) {
            if (accountId.equals(account.get("account_id"))) return account;
        }
        return null;
    }

    static String required(Map<String, Object> p, String name) {
        // the text as sent: a PIN such as 012345 keeps its leading zeros
        String value = str(p.get(name));
        if (value.isEmpty()) {
            throw new Fail(400, 400, "Missing parameter " + name);
        }
        return value;
    }

    static Object requiredValue(Map<String, Object> p, String name) {
        Object value = p.get(name);
        if (value == null) {
            throw new Fail(400, 400, "Missing parameter " + name);
        }
        if (value instanceof String && ((String) value).matches("-?\\d+")) {
            return Long.parseLong((String) value);
        }
        return value;
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /** A session time (epoch seconds) as the agenda shows it, "HH:mm" in UTC. */
    static String clock(long epochSeconds) {
        return java.time.format.DateTimeFormatter.ofPattern("HH:mm").withZone(java.time.ZoneOffset.UTC)
                .format(java.time.Instant.ofEpochSecond(epochSeconds));
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
    }
}
