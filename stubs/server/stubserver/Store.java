// Part of the stand-in for the jhuman app's backend (see StubServer): its in-memory state, loaded from seed.json, and its pictures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The stand-in's in-memory state: tables of rows (field name → text, as the app's beans read them;
 * fields starting with "_" are the server's own and never sent), the stored pictures, the SMS codes.
 */
final class Store {
    /** Where pictures are served: one of the app's made-up hosts. */
    static final String FILES = "http://app.example/upload/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> placeholders = new HashSet<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private int sequence;

    /** A fresh state from /stubserver/seed.json. */
    static Store load() {
        try (InputStream in = Objects.requireNonNull(Store.class.getResourceAsStream("/stubserver/seed.json"),
                "stubserver/seed.json is not on the class path")) {
            Store store = new Store();
            store.seed(JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject());
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Each top-level list is a table; or {"defaults": {...}, "items": [...]}, the defaults going into every
     * item. An item {"count": N, "start": "yyyy-MM-dd HH:mm:ss", "item": {...}} stands for N rows: in row n
     * an array value gives its ((n-1) mod length)th element, and {n}, {n2} (two digits), {date}, {time},
     * {stamp} (epoch ms) are replaced, the time being start + (n-1) days. Rows go oldest first.
     */
    private void seed(JsonObject seed) {
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            JsonElement v = table.getValue();
            JsonObject defaults = v.isJsonObject() ? v.getAsJsonObject().getAsJsonObject("defaults") : new JsonObject();
            JsonArray items = v.isJsonObject() ? v.getAsJsonObject().getAsJsonArray("items") : v.getAsJsonArray();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("count")) {
                    rows(table.getKey()).add(row(defaults, item, 0, null));
                    continue;
                }
                LocalDateTime start = item.has("start") ? LocalDateTime.parse(item.get("start").getAsString(), TIME) : null;
                for (int n = 1; n <= item.get("count").getAsInt(); n++) {
                    LocalDateTime time = start == null ? null : start.plusDays(n - 1);
                    rows(table.getKey()).add(row(defaults, item.getAsJsonObject("item"), n, time));
                }
            }
        }
    }

    private Map<String, String> row(JsonObject defaults, JsonObject item, int n, LocalDateTime time) {
        Map<String, String> row = new LinkedHashMap<>();
        for (JsonObject fields : List.of(defaults, item)) {
            for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonArray()) {
                    v = v.getAsJsonArray().get(Math.max(n - 1, 0) % v.getAsJsonArray().size());
                }
                String text = v.getAsString();
                if (n > 0) {
                    text = text.replace("{n}", String.valueOf(n)).replace("{n2}", String.format("%02d", n));
                }
                if (time != null) {
                    text = text.replace("{date}", time.toLocalDate().toString()).replace("{time}", time.format(TIME))
                            .replace("{stamp}", String.valueOf(time.atZone(ZONE).toInstant().toEpochMilli()));
                }
                row.put(f.getKey(), text);
                if (text.startsWith(FILES)) {
                    placeholders.add(text.substring(FILES.length()));
                }
            }
        }
        return row;
    }

    /** The table, oldest row first (created empty when unknown). */
    List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows whose field equals the value, oldest first. */
    List<Map<String, String>> where(String table, String field, String value) {
        return rows(table).stream().filter(r -> value.equals(r.get(field))).toList();
    }

    Map<String, String> find(String table, String field, String value) {
        return rows(table).stream().filter(r -> value.equals(r.get(field))).findFirst().orElse(null);
    }

    /** A new id that no row of the table has yet. */
    String newId(String table, String field, String prefix) {
        String id;
        do {
            id = prefix + (++sequence);
        } while (find(table, field, id) != null);
        return id;
    }

    String now() {
        return LocalDateTime.now(ZONE).format(TIME);
    }

    /** The row as sent: without the server's own "_" fields. */
    static Map<String, String> view(Map<String, String> row) {
        Map<String, String> out = new LinkedHashMap<>(row);
        out.keySet().removeIf(k -> k.startsWith("_"));
        return out;
    }

    /** Keeps a picture the app sent and returns the URL it is served at. */
    String store(StubServer.Upload upload) {
        String ext = upload.filename().matches(".*\\.[A-Za-z]{3,4}") ? upload.filename().replaceAll(".*\\.", ".") : ".jpg";
        String name = "up" + (++sequence) + ext.toLowerCase();
        files.put(name, upload.data());
        return FILES + name;
    }

    /** A stored picture, or the seed's placeholder picture of that name (drawn on first use), or null. */
    byte[] file(String name) {
        if (!files.containsKey(name) && placeholders.contains(name)) {
            files.put(name, placeholder(name));
        }
        return files.get(name);
    }

    /** A small PNG: one solid coloured shape on a light ground, colour and shape chosen by the name. */
    private static byte[] placeholder(String name) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        int hash = name.hashCode();
        float hue = Math.floorMod(hash, 360) / 360f;
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.12f, 0.98f));
        g.fillRect(0, 0, 240, 160);
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.85f));
        switch (Math.floorMod(hash >> 9, 3)) {
            case 0 -> g.fillOval(60, 20, 120, 120);
            case 1 -> g.fillRect(50, 30, 140, 100);
            default -> g.fillPolygon(new int[] {120, 50, 190}, new int[] {20, 140, 140}, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
