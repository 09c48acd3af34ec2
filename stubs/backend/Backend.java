/*
 * Stand-in for the agency's backend, which can't be had here: a small in-memory HTTP server that
 * serves the API the app calls (see ../shared/PROJECT.md, "The backend contract"), storing what it
 * is sent and answering from it. JDK only; start it with
 *     java stubs/backend/Backend.java 8080
 * and point the app at it with the system property belvelor.baseUrl=http://localhost:8080.
 * It issues each new lead a password and prints it here, standing in for the agency's e-mail.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {

    static final String[] LEAD_FIELDS = {"first_name", "last_name", "email", "age", "phone", "post_code",
            "about_me", "chest", "eye_color_id", "hair_color_id", "hair_length_id", "height", "hips_size", "waist_size"};
    static final String[] STATUS = {"", "Application received", "Under review", "Accepted", "Closed"};

    static final List<Map<String, Object>> leads = new ArrayList<>();
    static final Map<String, Map<String, Object>> byToken = new LinkedHashMap<>();
    static final Map<String, String> passwords = new LinkedHashMap<>();
    static final Map<String, List<Map<String, Object>>> histories = new LinkedHashMap<>();
    static final Map<String, byte[]> files = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        for (int i = 1; i < STATUS.length; i++) {
            files.put("/images/status/" + i + ".png", square(new Color(60 * i, 200 - 40 * i, 120)));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        System.out.println("Backend stand-in listening on http://localhost:" + port);
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
        Map<String, Object> lead = token == null ? null : byToken.get(token);
        byte[] body = ex.getRequestBody().readAllBytes();
        System.out.println(ex.getRequestMethod() + " " + path);
        switch (path) {
            case "/api/login": {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                String email = form.getOrDefault("email", "");
                if (!passwords.containsKey(email) || !passwords.get(email).equals(form.get("password"))) {
                    sendJson(ex, 200, (Map.of("errors", "These credentials do not match our records.")));
                    return;
                }
                sendJson(ex, 200, (Map.of("token", newToken(findLead(email)))));
                return;
            }
            case "/api/registration": {
                Map<String, Object> parts = multipart(ex, body);
                String email = String.valueOf(parts.getOrDefault("email", ""));
                if (passwords.containsKey(email)) {
                    sendJson(ex, 200, (Map.of("errors", Map.of("email", List.of("The email has already been taken.")))));
                    return;
                }
                Map<String, Object> created = new LinkedHashMap<>();
                created.put("id", String.valueOf(leads.size() + 1));
                for (String field : LEAD_FIELDS) {
                    created.put(field, "");
                }
                created.put("created_at", LocalDate.now().toString());
                created.put("photos", new ArrayList<Map<String, Object>>());
                leads.add(created);
                histories.put((String) created.get("id"), new ArrayList<>());
                setStatus(created, 1);
                update(created, parts, "Registered", "Your application was received.");
                String password = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
                passwords.put(email, password);
                System.out.println("Password for " + email + ": " + password);
                sendJson(ex, 200, (Map.of("token", newToken(created))));
                return;
            }
            case "/api/configs/getRegistrationText":
                sendJson(ex, 200, (Map.of("title", "Join the agency",
                        "text", "Register with your details and up to three photos. We will e-mail you a password to log in and follow your application.")));
                return;
            case "/api/colors/eyes":
                sendJson(ex, 200, (list("Blue", "Green", "Brown", "Grey")));
                return;
            case "/api/colors/hair":
                sendJson(ex, 200, (list("Blonde", "Brown", "Black", "Red")));
                return;
            case "/api/length/hair":
                sendJson(ex, 200, (list("Short", "Medium", "Long")));
                return;
        }
        if (path.startsWith("/api/")) {
            if (lead == null) {
                sendJson(ex, 401, (Map.of("errors", "Unauthorized")));
            } else if (path.equals("/api/lead")) {
                sendJson(ex, 200, (lead));
            } else if (path.equals("/api/lead/update")) {
                String email = (String) lead.get("email");
                update(lead, multipart(ex, body), "Profile updated", "Your details were changed.");
                // the password follows the lead to its new e-mail address
                passwords.put((String) lead.get("email"), passwords.remove(email));
                sendJson(ex, 200, (lead));
            } else if (path.equals("/api/history")) {
                sendJson(ex, 200, (histories.get((String) lead.get("id"))));
            } else {
                sendJson(ex, 404, (Map.of("errors", "Not found")));
            }
            return;
        }
        byte[] file = files.get(path);
        if (file == null) {
            send(ex, 404, new byte[0], "text/plain");
        } else {
            send(ex, 200, file, path.endsWith(".png") ? "image/png" : "image/jpeg");
        }
    }

    static String newToken(Map<String, Object> lead) {
        String token = UUID.randomUUID().toString();
        byToken.put(token, lead);
        return token;
    }

    static Map<String, Object> findLead(String email) {
        for (Map<String, Object> lead : leads) {
            if (email.equals(lead.get("email"))) {
                return lead;
            }
        }
        return null;
    }

    static void setStatus(Map<String, Object> lead, int status) {
        lead.put("lead_status_id", String.valueOf(status));
        lead.put("lead_status_text", STATUS[status]);
        lead.put("lead_status_image", "/images/status/" + status + ".png");
    }

    /**
     * Takes the sent fields and adds the sent photos (parts images[i]), then records the change.
     */
    @SuppressWarnings("unchecked")
    static void update(Map<String, Object> lead, Map<String, Object> parts, String title, String description) {
        for (String field : LEAD_FIELDS) {
            if (parts.get(field) instanceof String) {
                lead.put(field, parts.get(field));
            }
        }
        List<Map<String, Object>> photos = (List<Map<String, Object>>) lead.get("photos");
        for (Map.Entry<String, Object> part : parts.entrySet()) {
            if (part.getKey().startsWith("images[") && part.getValue() instanceof byte[]) {
                String url = "/photos/" + lead.get("id") + "/" + (photos.size() + 1) + ".jpg";
                files.put(url, (byte[]) part.getValue());
                photos.add(new LinkedHashMap<>(Map.of("image", url)));
            }
        }
        List<Map<String, Object>> history = histories.get((String) lead.get("id"));
        history.add(Map.of("title", title, "description", description + " (" + LocalDate.now() + ")",
                "image", lead.get("lead_status_image")));
    }

    static Map<String, Object> list(String... labels) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < labels.length; i++) {
            map.put(String.valueOf(i + 1), labels[i]);
        }
        return map;
    }

    static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * The parts of a multipart/form-data body: a String for a field, the bytes for a file.
     */
    static Map<String, Object> multipart(HttpExchange ex, byte[] body) {
        Map<String, Object> parts = new LinkedHashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            int name = headers.indexOf("name=\"") + 6;
            String key = headers.substring(name, headers.indexOf('"', name));
            parts.put(key, headers.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
            start = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, toJson(value).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(toJson(item));
            }
            return out.append(']').toString();
        }
        out.append('"');
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] square(Color color) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
