/*
 * Stand-in for the betting server (a test/demo double; not the real server).
 * Computes the change between two list-form trees, as pushed to a subscription.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class Delta {

    private Delta() {
    }

    /** The changed fields and children of after against before, or null when nothing changed. */
    static ObjectNode diff(ObjectNode before, ObjectNode after) {
        ObjectNode delta = after.objectNode();
        Iterator<Map.Entry<String, JsonNode>> it = after.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            JsonNode old = before.get(e.getKey());
            if (isChildList(e.getKey(), e.getValue())) {
                ArrayNode changes = diffList(old, (ArrayNode) e.getValue());
                if (changes.size() > 0) {
                    delta.set(e.getKey(), changes);
                }
            } else if (old == null || !old.equals(e.getValue())) {
                delta.set(e.getKey(), e.getValue());
            }
        }
        it = before.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            if (after.has(e.getKey())) {
                continue;
            }
            if (isChildList(e.getKey(), e.getValue())) {
                ArrayNode changes = diffList(e.getValue(), after.arrayNode());
                if (changes.size() > 0) {
                    delta.set(e.getKey(), changes);
                }
            } else {
                delta.putNull(e.getKey());
            }
        }
        return delta.size() == 0 ? null : delta;
    }

    private static boolean isChildList(String key, JsonNode value) {
        return value.isArray() && Query.isLevel(key);
    }

    private static ArrayNode diffList(JsonNode before, ArrayNode after) {
        Map<String, JsonNode> old = new LinkedHashMap<String, JsonNode>();
        if (before != null && before.isArray()) {
            for (JsonNode item : before) {
                old.put(item.path("id").asText(), item);
            }
        }
        ArrayNode changes = after.arrayNode();
        for (JsonNode item : after) {
            JsonNode was = old.remove(item.path("id").asText());
            if (was == null) {
                changes.add(item);
                continue;
            }
            ObjectNode delta = diff((ObjectNode) was, (ObjectNode) item);
            if (delta != null) {
                ObjectNode change = changes.addObject();
                change.set("id", item.get("id"));
                change.setAll(delta);
            }
        }
        for (JsonNode gone : old.values()) {
            ObjectNode change = changes.addObject();
            change.set("id", gone.get("id"));
            change.put("deleted", true);
        }
        return changes;
    }
}
