/*
 * Stand-in for the CMS that serves the app's help pages (a test/demo double; not the real CMS).
 * On the betting stand-in's HTTP port it answers GET /cms/json?json=get_page&lang=..&slug=..
 * [&exclude=slug,..] from cms.json: {"status":"ok","page":{id,slug,title,content,parent,children}}
 * with the page of that slug in that language, found anywhere in the language's tree, and its
 * children at every depth less the excluded slugs; an unknown page or command is a 404.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Cms implements HttpHandler {

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode languages;

    Cms() throws IOException {
        InputStream in = Cms.class.getResourceAsStream("cms.json");
        if (in == null) {
            throw new IOException("cms.json is not on the classpath");
        }
        try {
            languages = mapper.readTree(in);
        } finally {
            in.close();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonNode page = null;
        if ("get_page".equals(query.get("json"))) {
            page = find(languages.path(String.valueOf(query.get("lang"))), String.valueOf(query.get("slug")));
        }
        ObjectNode answer = mapper.createObjectNode();
        if (page == null) {
            answer.put("status", "error");
            answer.put("error", "Not found.");
        } else {
            String exclude = query.containsKey("exclude") ? query.get("exclude") : "";
            answer.put("status", "ok");
            answer.set("page", copy(page, 0, Arrays.asList(exclude.split(","))));
        }
        byte[] body = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The page of the slug among the pages and their children at every depth, or null. */
    private static JsonNode find(JsonNode pages, String slug) {
        for (JsonNode page : pages) {
            if (slug.equals(page.path("slug").asText())) {
                return page;
            }
            JsonNode child = find(page.path("children"), slug);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The page with its parent's id and its children that are not excluded, each copied alike. */
    private ObjectNode copy(JsonNode page, long parent, List<String> excluded) {
        ObjectNode copy = mapper.createObjectNode();
        copy.put("id", page.path("id").asLong());
        copy.put("slug", page.path("slug").asText());
        copy.put("title", page.path("title").asText());
        copy.put("content", page.path("content").asText());
        copy.put("parent", parent);
        for (JsonNode child : page.path("children")) {
            if (!excluded.contains(child.path("slug").asText())) {
                copy.withArray("children").add(copy(child, page.path("id").asLong(), excluded));
            }
        }
        copy.withArray("children");
        return copy;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
