/*
 * ComplaintServer: a stand-in for the app's server script (api-script-page.php), which can't be had
 * here. JDK 17 only (com.sun.net.httpserver, no libraries). State lives in memory, seeded from
 * seed.txt (system property complaintserver.seed, default stubs/server/seed.txt); reset() reloads it.
 * SMS a real server would send (OTPs) are printed to stdout instead.
 *
 * Standalone: java stubs/server/complaintserver/ComplaintServer.java [port]  (default 8089, 127.0.0.1)
 * Tests:      ComplaintServer s = ComplaintServer.start(port); ... s.reset(); ... s.stop();
 *             s.fail(action, status) makes one action fail until the next reset().
 */
package complaintserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.*;

public final class ComplaintServer {

    private static final String RATING_HEADING = "Please rate our service";
    private static final Set<String> NUMERIC_SETTINGS = Set.of("AutoReadOTP", "AutoLogoutLimit", "AudioDuration", "CloseComplaint");
    private static final Map<String, String> STATUS_TEXT = Map.of(
            "1", "Booked", "5", "Closed by user", "6", "Closed by maintenance", "7", "Closed, accepted");
    /** Field names of each seed line kind, in order (they double as the JSON / stored names). */
    private static final Map<String, String> SCHEMA = Map.of(
            "setting", "key value",
            "location", "location_id location_name",
            "quarters", "quaters_id location_id quaters_name",
            "customer", "customer_id customer_name mobile mobile1 mobile2 location_no quarters_no",
            "group", "group_id group_name",
            "type", "complaint_id group_id complaint_name",
            "time", "time_id timeval",
            "question", "question_id question_type question",
            "meter", "mobile PrsReading PrvReading UsedUnits PeriodDate occupationDate Quarters",
            "complaint", "docket_number customer_id mobile group_id complaint_id location_id quarters_id pretime status"
                    + " feedback remarks");

    /** One uploaded file part: its file name and byte count. */
    record Upload(String filename, int size) {}

    /** One stored record (a seed line or a booked complaint): field name to value. */
    @SuppressWarnings("serial")
    static final class Row extends LinkedHashMap<String, String> {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random random = new SecureRandom();
    private final Map<String, List<Row>> rows = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, String> pendingComplaintOtp = new HashMap<>();
    private final Map<String, Integer> failing = new ConcurrentHashMap<>();
    private int nextDocket;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ComplaintServer s = start(port);
        System.out.println("[ComplaintServer] listening on http://127.0.0.1:" + s.port() + "/api-script-page.php");
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and serves on daemon threads. */
    public static ComplaintServer start(int port) {
        return new ComplaintServer(port);
    }

    private ComplaintServer(int port) {
        reset();
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "complaintserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state (complaints, OTPs, edits) and reloads the seed file. */
    public synchronized void reset() {
        Path seed = Path.of(System.getProperty("complaintserver.seed", "stubs/server/seed.txt"));
        List<String> lines;
        try {
            lines = Files.readAllLines(seed, UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seed.toAbsolutePath(), e);
        }
        rows.clear();
        lastOtp.clear();
        pendingComplaintOtp.clear();
        failing.clear();
        SCHEMA.keySet().forEach(k -> rows.put(k, new ArrayList<>()));
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            String[] names = SCHEMA.containsKey(f[0]) ? SCHEMA.get(f[0]).split(" ") : null;
            if (names == null || f.length != names.length + 1)
                throw new IllegalStateException(seed + ":" + (i + 1) + ": bad line: " + line);
            Row row = new Row();
            for (int j = 0; j < names.length; j++) row.put(names[j], f[j + 1].strip());
            rows.get(f[0]).add(row);
        }
        nextDocket = 1000;
        for (Row c : rows.get("complaint")) {
            Row cust = find("customer", "customer_id", c.get("customer_id"));
            c.put("customer_name", cust == null ? "" : cust.get("customer_name"));
            addComplaintDefaults(c);
            nextDocket = Math.max(nextDocket, Integer.parseInt(c.get("docket_number")));
        }
        nextDocket++;
    }

    /**
     * Makes one action fail until reset(), as a server in trouble does: it answers with this HTTP
     * error status, or for -1 drops the connection unanswered.
     */
    public void fail(String action, int status) {
        failing.put(action, status);
    }

    // ---- read access for tests

    /** Stored fields of one complaint (copy), or null. */
    public synchronized Map<String, String> complaint(String docket) {
        Row c = find("complaint", "docket_number", docket);
        return c == null ? null : new LinkedHashMap<>(c);
    }

    /** The last OTP issued for a mobile (login or complaint booking), or null. */
    public synchronized String lastOtp(String mobile) {
        return lastOtp.get(mobile);
    }

    /** Stored fields of the customer whose primary mobile this is (copy), or null. */
    public synchronized Map<String, String> customer(String mobile) {
        Row c = cust(mobile);
        return c == null ? null : new LinkedHashMap<>(c);
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String out;
        try {
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, Upload> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1).strip(), p, files);
            }
            // The action is the first upper-case query/form key (parameters are lower case).
            String path = ex.getRequestURI().getPath();
            String action = p.keySet().stream().filter(k -> k.matches("[A-Z]+")).findFirst().orElse("");
            System.out.println("[ComplaintServer] " + ex.getRequestMethod() + " " + path + " action=" + action);
            int fail = failing.getOrDefault(action, 0);
            if (fail < 0) {
                ex.close();
                return;
            }
            if (fail > 0) {
                code = fail;
                out = json(m("message", "Service unavailable"));
            } else {
                Object result = path.endsWith("api-script-page.php") ? dispatch(action, p, files) : null;
                if (result == null) code = 400;
                out = json(result != null ? result : m("message", "Unknown action '" + action + "' for " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = json(m("message", "Server error: " + e));
        }
        byte[] bytes = out.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Answers one action from the state; null for an unknown action. */
    private synchronized Object dispatch(String action, Map<String, String> p, Map<String, Upload> files) {
        String mobile = g(p, p.containsKey("mobileno") ? "mobileno" : "mobile");
        String docket = g(p, p.containsKey("booked_id") ? "booked_id" : "docket_number");
        Row cu = cust(mobile), c = find("complaint", "docket_number", docket);
        String unknownMobile = "Mobile number " + mobile + " is not registered", noDocket = "Docket " + docket + " not found";
        switch (action) {
            case "GENERALSETTING" -> {
                Map<String, Object> s = new LinkedHashMap<>();
                for (Row r : rows.get("setting")) {
                    String k = r.get("key");
                    s.put(k, NUMERIC_SETTINGS.contains(k) ? (Object) Long.valueOf(r.get("value")) : r.get("value"));
                }
                return List.of(s);
            }
            case "CHECKCUSTOMERMOBILEEXISTING" -> {
                if (cu == null) return m("status", "404", "message", unknownMobile, "error_flag", "1");
                Map<String, Object> r = m("status", "200", "message", "OTP sent to " + mask(mobile),
                        "otp", newOtp(mobile, 6, "login"));
                r.putAll(customerJson(cu));
                return r;
            }
            case "GETCUSTOMERDETAILSBYMOBILENO" -> {
                return cu == null ? m("error_flag", "1", "message", unknownMobile) : customerJson(cu);
            }
            case "UPDATEMOBILENUMBERS" -> {
                if (cu == null) return msg(false, unknownMobile);
                cu.put("mobile1", g(p, "mobile1"));
                cu.put("mobile2", g(p, "mobile2"));
                return msg(true, "Mobile numbers updated");
            }
            case "GETLOCATIONDETALS" -> { return project("location", null, null, "location_id", "location_name"); }
            case "GETQUARTERSBYLOCATION" -> {
                return project("quarters", "location_id", g(p, "locationid"), "quaters_id", "quaters_name");
            }
            case "GETCOMPLAINTGROUP" -> { return project("group", null, null, "group_id", "group_name"); }
            case "GETCOMPLAINTNAMEBYGROUP" -> {
                return project("type", "group_id", g(p, "groupid"), "complaint_id", "complaint_name");
            }
            case "GETPREFERABLETIME" -> { return project("time", null, null, "time_id", "timeval"); }
            case "SENDCOMPLAINTOTP", "RESENDCOMPLAINTOTP" -> {
                String otp = action.startsWith("RE") ? pendingComplaintOtp.get(mobile) : null;
                if (otp == null) otp = newOtp(mobile, 4, "complaint booking");
                else sms(mobile, "Your complaint booking OTP is " + otp + " (resent)");
                pendingComplaintOtp.put(mobile, otp);
                lastOtp.put(mobile, otp);
                return otp;
            }
            case "CHECKEXISTINGCOMPLAINTS" -> {
                String text = rows.get("complaint").stream()
                        .filter(x -> x.get("location_id").equals(g(p, "locationname")) && !closed(x)
                                && x.get("quarters_id").equals(g(p, "quatersno"))
                                && x.get("complaint_id").equals(g(p, "complaintname")))
                        .map(x -> "Complaint already booked: docket " + x.get("docket_number") + " (" + typeName(x) + ")")
                        .findFirst().orElse("");
                return m("", m("message", text));
            }
            case "NEWCOMPLAINTBOOKING" -> { return book(p, files); }
            case "GETCOMPLAINTSTATUS" -> {
                return matching(docket).stream().map(this::listModel).collect(Collectors.toList());
            }
            case "CLOSECOMPLAINBYUSER" -> {
                String user = g(p, "usermobile");
                return matching(docket).stream().filter(x -> (user.isEmpty() || belongs(x, user)) && !closed(x))
                        .map(this::listModel).collect(Collectors.toList());
            }
            case "COMPLAINTCLOSEDBYUSER" -> {
                String user = g(p, "usermobile");
                if (c == null) return msg(false, noDocket);
                if (!user.isEmpty() && !belongs(c, user)) return msg(false, "Docket " + docket + " does not belong to " + user);
                if (closed(c)) return msg(false, "Docket " + docket + " is already closed");
                c.put("status", "5");
                return msg(true, "Docket " + docket + " closed");
            }
            case "UPDATECOMPLAINTSTATUS" -> {
                if (c == null) return msg(false, noDocket);
                c.put("rating", g(p, "ratingvalue"));
                c.put("textreply", g(p, "textreply"));
                c.put("feedback", "1");
                return msg(true, "Thank you for your feedback");
            }
            case "REBOOKNEWCOMPLAINTBOOKING" -> {
                String flag = g(p, "flag");
                if (c == null) return msg(false, noDocket);
                if (flag.isEmpty() || flag.equals("1")) {
                    c.put("status", "1");
                    c.put("feedback", "0");
                    return msg(true, "Complaint " + docket + " reopened");
                }
                if (!flag.equals("2")) return msg(false, "Unknown flag " + flag);
                c.put("status", "7");
                return msg(true, "Closing of complaint " + docket + " accepted");
            }
            case "GETMETERREADINGS" -> {
                if (cu == null) return m("Status", 0, "Data", List.of());
                return m("Status", 1, "Data", project("meter", "mobile", mobile,
                        "PrsReading", "PrvReading", "UsedUnits", "PeriodDate", "occupationDate", "Quarters"));
            }
            default -> { return null; }
        }
    }

    private Object book(Map<String, String> p, Map<String, Upload> files) {
        List<String> missing = new ArrayList<>();
        for (String k : List.of("complaintid", "locationno")) if (g(p, k).isEmpty()) missing.add(k);
        if (!missing.isEmpty())
            return m("Message", "Complaint not booked: missing " + String.join(" and ", missing));
        String docket = String.valueOf(nextDocket++);
        Row c = new Row();
        c.put("docket_number", docket);
        String[] stored = {"customer_id", "mobile", "group_id", "complaint_id", "location_id", "quarters_id", "pretime",
                "remarks", "customer_name", "otp"};
        String[] sent = {"customer_id", "mobilebno", "complaintgroupid", "complaintid", "locationno", "quartersno",
                "pretime", "remarsk", "customer_name", "otp"};
        for (int i = 0; i < stored.length; i++) c.put(stored[i], g(p, sent[i]));
        c.put("status", "1");
        c.put("feedback", "0");
        for (String f : List.of("uploaded_file", "voice_upload")) {
            Upload u = files.get(f);
            c.put(f, u != null ? u.filename() : g(p, f));
            c.put(f + "_size", String.valueOf(u != null ? u.size() : 0));
        }
        addComplaintDefaults(c);
        rows.get("complaint").add(c);
        pendingComplaintOtp.remove(c.get("mobile"));
        return m("Message", "Complaint booked successfully. Docket Number: " + docket);
    }

    // ---- state helpers

    private static void addComplaintDefaults(Row c) {
        for (String k : "otp uploaded_file uploaded_file_size voice_upload voice_upload_size rating textreply".split(" "))
            c.putIfAbsent(k, k.endsWith("_size") ? "0" : "");
    }

    private Row find(String kind, String field, String value) {
        return rows.get(kind).stream().filter(r -> r.get(field).equals(value)).findFirst().orElse(null);
    }

    private Row cust(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : find("customer", "mobile", mobile);
    }

    private String name(String kind, String idField, String id, String nameField) {
        Row r = find(kind, idField, id);
        return r == null ? "" : r.get(nameField);
    }

    private String typeName(Row c) {
        return name("type", "complaint_id", c.get("complaint_id"), "complaint_name");
    }

    private static boolean closed(Row c) {
        return c.get("status").equals("5") || c.get("status").equals("7");
    }

    /** A complaint belongs to a mobile if it was booked from it or by the customer with that mobile. */
    private boolean belongs(Row c, String mobile) {
        Row cu = cust(mobile);
        return c.get("mobile").equals(mobile) || (cu != null && cu.get("customer_id").equals(c.get("customer_id")));
    }

    /** Complaints for a docket number, or else all of a mobile's complaints; newest first. */
    private List<Row> matching(String key) {
        Row byDocket = find("complaint", "docket_number", key);
        if (byDocket != null) return List.of(byDocket);
        if (key.isEmpty()) return List.of();
        return rows.get("complaint").stream().filter(c -> belongs(c, key))
                .sorted(Comparator.comparingInt((Row c) -> Integer.parseInt(c.get("docket_number"))).reversed())
                .collect(Collectors.toList());
    }

    private Map<String, Object> listModel(Row c) {
        String s = c.get("status");
        boolean six = s.equals("6");
        return m("docket_number", c.get("docket_number"),
                "message", typeName(c) + " - " + STATUS_TEXT.getOrDefault(s, "Status " + s),
                "status", s, "feedback", c.get("feedback"), "showRebook", six ? "1" : "0",
                "rating_heading", six ? RATING_HEADING : "",
                "questions", six ? project("question", null, null, "question_id", "question", "question_type") : List.of());
    }

    private Map<String, Object> customerJson(Row c) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String f : "customer_id customer_name mobile mobile1 mobile2 location_no".split(" ")) r.put(f, c.get(f));
        r.put("location_name", name("location", "location_id", c.get("location_no"), "location_name"));
        r.put("quarters_name", name("quarters", "quaters_id", c.get("quarters_no"), "quaters_name"));
        r.put("error_flag", "0");
        return r;
    }

    /** Rows (optionally only those whose where-field equals value) cut down to the given fields. */
    private List<Map<String, Object>> project(String kind, String where, String value, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Row r : rows.get(kind)) {
            if (where != null && !r.get(where).equals(value)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            for (String f : fields) o.put(f, r.get(f));
            out.add(o);
        }
        return out;
    }

    private String newOtp(String mobile, int digits, String purpose) {
        int low = (int) Math.pow(10, digits - 1);
        String otp = String.valueOf(low + random.nextInt(9 * low));
        lastOtp.put(mobile, otp);
        sms(mobile, "Your " + purpose + " OTP is " + otp);
        return otp;
    }

    private static void sms(String mobile, String text) {
        System.out.println("[ComplaintServer] SMS to " + mobile + ": " + text);
    }

    private static String mask(String mobile) {
        if (mobile.length() < 5) return mobile;
        return mobile.substring(0, 2) + "x".repeat(mobile.length() - 4) + mobile.substring(mobile.length() - 2);
    }

    private static Map<String, Object> msg(boolean ok, String text) {
        return m("status", ok ? "1" : "0", "message", text);
    }

    private static String g(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").strip();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    // ---- request parsing

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /** Splits a multipart/form-data body: text parts go to fields, parts with a filename to files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Upload> files) {
        String s = new String(body, ISO_8859_1); // one char per byte, so indexes match
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            int headEnd = s.indexOf("\r\n\r\n", start);
            if (headEnd < 0) break;
            int next = s.indexOf("\r\n" + delim, headEnd + 4);
            if (next < 0) break;
            String headers = new String(s.substring(start, headEnd).getBytes(ISO_8859_1), UTF_8);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    if (!filename.isEmpty() || next > headEnd + 4) files.put(name, new Upload(filename, next - headEnd - 4));
                } else {
                    fields.put(name, new String(body, headEnd + 4, next - headEnd - 4, UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- JSON output

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map<?, ?> || v instanceof Collection<?>) {
            boolean isMap = v instanceof Map<?, ?>;
            sb.append(isMap ? '{' : '[');
            String sep = "";
            for (Object o : isMap ? ((Map<?, ?>) v).entrySet() : (Collection<?>) v) {
                sb.append(sep);
                sep = ",";
                if (isMap) {
                    write(sb, String.valueOf(((Map.Entry<?, ?>) o).getKey()));
                    sb.append(':');
                    o = ((Map.Entry<?, ?>) o).getValue();
                }
                write(sb, o);
            }
            sb.append(isMap ? '}' : ']');
        } else {
            sb.append('"');
            for (char ch : v.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
                else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                else sb.append(ch);
            }
            sb.append('"');
        }
    }
}
