/*
 * Stand-in for the three outside servers the program calls, for running it on one machine.
 * Not part of the program; start it beside the program with `java stubs/Stubs.java` from the
 * repository root. It listens on localhost:7019 (the port ApixMacro fixes):
 *   POST /es/apis                  the log API (es_apis_url): pages the records of stubs/es-records.jsonl
 *   POST /atm/push                 the ATM receiver (atm_push_url): prints the JSON, answers its byte count
 *   GET  /ex/apix/callback/phone   the APIX callback receiver: answers the state, orderid, ordertime and sign
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Stubs {

    public static void main(String[] args) throws IOException {
        Path records = Path.of(args.length > 0 ? args[0] : "stubs/es-records.jsonl");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 7019), 0);
        server.createContext("/es/apis", ex -> logApi(ex, records));
        server.createContext("/atm/push", Stubs::atmPush);
        server.createContext("/ex/apix/callback/phone", Stubs::apixCallback);
        server.start();
        System.out.println("stubs listening on http://localhost:7019");
    }

    /** Answers page P of limit L: records (P-1)*L+1 to P*L, and the total of the file. */
    static void logApi(HttpExchange ex, Path records) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<String> lines = Files.readAllLines(records).stream().filter(l -> !l.isBlank()).collect(Collectors.toList());
        int page = number(body, "page", 1);
        int limit = number(body, "limit", lines.size());
        int from = Math.min(Math.max(page - 1, 0) * limit, lines.size());
        int to = Math.min(from + limit, lines.size());
        reply(ex, 200, "{\"code\":\"0000\",\"data\":{\"total\":" + lines.size() + ",\"result\":["
                + String.join(",", lines.subList(from, to)) + "]}}");
    }

    static void atmPush(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        System.out.println("ATM push received: " + new String(body, StandardCharsets.UTF_8));
        reply(ex, 200, "received " + body.length + " bytes");
    }

    static void apixCallback(HttpExchange ex) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String answer = "state=" + query.get("state") + "&orderid=" + query.get("orderid")
                + "&ordertime=" + query.get("ordertime") + "&sign=" + query.get("sign");
        System.out.println("APIX callback received: " + answer);
        reply(ex, 200, answer);
    }

    static int number(String json, String name, int otherwise) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(json);
        return m.find() ? Integer.parseInt(m.group(1)) : otherwise;
    }

    static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
