/*
 * Stand-in for the betting server (a test/demo double; not the real server).
 * Evaluates the "what" and "where" of a get request on the betting data tree.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Query {

    static final String[] LEVELS = {"sport", "region", "competition", "game", "market", "event"};

    private final JsonNode what;
    private final JsonNode where;
    private final long now;
    private final int deepest;
    private final int[] taken = new int[LEVELS.length];
    private final Set<JsonNode> matched = Collections.newSetFromMap(new IdentityHashMap<JsonNode, Boolean>());

    private Query(JsonNode params, long now) {
        this.what = params.path("what");
        this.where = params.path("where");
        this.now = now;
        int d = -1;
        for (int i = 0; i < LEVELS.length; i++) {
            if (what.has(LEVELS[i]) || where.has(LEVELS[i])) {
                d = i;
            }
        }
        this.deepest = d;
    }

    /** Returns the list-form tree that a get with these params gives on the data at time now (epoch seconds). */
    static ObjectNode run(ObjectNode data, JsonNode params, long now) {
        Query query = new Query(params, now);
        ObjectNode top = data.objectNode();
        if (query.deepest < 0) {
            return top;
        }
        List<JsonNode> sports = new ArrayList<JsonNode>();
        for (JsonNode sport : data.path(LEVELS[0])) {
            if (query.match(sport, 0)) {
                sports.add(sport);
            }
        }
        for (int i = 0; i <= query.deepest; i++) {
            if (query.isRequested(i)) {
                top.putArray(LEVELS[i]);
                break;
            }
        }
        for (JsonNode sport : sports) {
            query.emit(sport, 0, top);
        }
        return top;
    }

    static boolean isLevel(String name) {
        for (String level : LEVELS) {
            if (level.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private boolean isRequested(int level) {
        JsonNode spec = what.get(LEVELS[level]);
        return spec != null && !isCount(spec);
    }

    private static boolean isCount(JsonNode spec) {
        return spec.isTextual() && "@count".equals(spec.asText());
    }

    private boolean match(JsonNode obj, int level) {
        JsonNode filter = where.get(LEVELS[level]);
        if (filter != null && !matchesFilter(obj, filter)) {
            return false;
        }
        if (filter != null && filter.has("@limit") && taken[level] >= filter.get("@limit").asInt()) {
            return false;
        }
        if (level < deepest) {
            boolean any = false;
            for (JsonNode child : obj.path(LEVELS[level + 1])) {
                if (match(child, level + 1)) {
                    any = true;
                }
            }
            if (!any) {
                return false;
            }
        }
        taken[level]++;
        matched.add(obj);
        return true;
    }

    private void emit(JsonNode obj, int level, ObjectNode out) {
        String name = LEVELS[level];
        JsonNode spec = what.get(name);
        ObjectNode target = out;
        if (spec != null && isCount(spec)) {
            out.put(name, out.path(name).asInt() + 1);
        } else if (spec != null) {
            target = project(obj, level, spec);
            JsonNode list = out.get(name);
            (list instanceof ArrayNode ? (ArrayNode) list : out.putArray(name)).add(target);
        }
        if (level < deepest) {
            for (JsonNode child : obj.path(LEVELS[level + 1])) {
                if (matched.contains(child)) {
                    emit(child, level + 1, target);
                }
            }
        }
    }

    private static ObjectNode project(JsonNode obj, int level, JsonNode spec) {
        ObjectNode node = ((ObjectNode) obj).objectNode();
        JsonNode fields = spec.isArray() && spec.size() > 0 && spec.get(0).isArray() ? spec.get(0) : spec;
        if (!fields.isArray() || fields.size() == 0) {
            Iterator<Map.Entry<String, JsonNode>> it = obj.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                if (!(isLevel(e.getKey()) && e.getValue().isArray())) {
                    // a copy: changeGame changes the data's objects in place, and the answer kept
                    // for a subscription must not change with them
                    node.set(e.getKey(), e.getValue().deepCopy());
                }
            }
            return node;
        }
        node.set("id", obj.get("id"));
        for (JsonNode field : fields) {
            String key = field.asText();
            if (obj.has(key) && !isLevel(key)) {
                node.set(key, obj.get(key).deepCopy());
            }
        }
        if (obj.has("order")) {
            node.set("order", obj.get("order"));
        }
        return node;
    }

    private boolean matchesFilter(JsonNode obj, JsonNode filter) {
        Iterator<Map.Entry<String, JsonNode>> it = filter.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            if ("@limit".equals(e.getKey())) {
                continue;
            }
            if ("@or".equals(e.getKey())) {
                boolean any = false;
                for (JsonNode clause : e.getValue()) {
                    if (matchesFilter(obj, clause)) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    return false;
                }
            } else if (!matchesField(obj.get(e.getKey()), e.getValue())) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesField(JsonNode value, JsonNode condition) {
        if (value == null || value.isNull()) {
            return false;
        }
        if (!condition.isObject()) {
            return same(value, condition);
        }
        Iterator<Map.Entry<String, JsonNode>> it = condition.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            String op = e.getKey();
            JsonNode arg = e.getValue();
            boolean ok = false;
            if ("@in".equals(op)) {
                for (JsonNode item : arg) {
                    if (same(value, item)) {
                        ok = true;
                        break;
                    }
                }
            } else if ("@like".equals(op)) {
                JsonNode text = arg.isObject() && arg.size() > 0 ? arg.elements().next() : arg;
                ok = value.asText().toLowerCase(Locale.ROOT).contains(text.asText().toLowerCase(Locale.ROOT));
            } else if ("@now".equals(op)) {
                BigDecimal ts = number(value);
                ok = ts != null && inRange(ts.subtract(BigDecimal.valueOf(now)), arg);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static boolean inRange(BigDecimal offset, JsonNode range) {
        Iterator<Map.Entry<String, JsonNode>> it = range.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            BigDecimal bound = number(e.getValue());
            if (bound == null) {
                return false;
            }
            int c = offset.compareTo(bound);
            if ("@gte".equals(e.getKey()) ? c < 0 : "@lt".equals(e.getKey()) ? c >= 0 : true) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(JsonNode value, JsonNode wanted) {
        if (wanted == null || wanted.isNull()) {
            return false;
        }
        BigDecimal a = number(value);
        BigDecimal b = number(wanted);
        if (a != null && b != null) {
            return a.compareTo(b) == 0;
        }
        if (value.isValueNode() && wanted.isValueNode()) {
            return value.asText().equals(wanted.asText());
        }
        return value.equals(wanted);
    }

    private static BigDecimal number(JsonNode node) {
        if (node.isNumber()) {
            return node.decimalValue();
        }
        if (node.isTextual()) {
            try {
                return new BigDecimal(node.asText());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
