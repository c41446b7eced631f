/*
 * Stand-in for the horse-race XML feed (a test/demo double; not the real feed). On the betting
 * stand-in's HTTP port GET /horses/<file> answers the XML of a race meeting: a Meeting element
 * (its course, the competition's name) with a Race element for each game of the betting data whose
 * info.horse_xml ("<race id>,<uri>") names that file as the uri's last segment and that has a
 * "race" (title, type, going, distance, prize money and runners). Each runner's Price is its
 * event's price in the game's market, as a fraction. A file no such game names is a 404. asked()
 * tells which files were answered.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Horses implements HttpHandler {

    private static final List<String> ASKED = new CopyOnWriteArrayList<String>();
    private final BettingServer server;

    Horses(BettingServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder races = new StringBuilder();
        String course = null;
        synchronized (server) {
            for (JsonNode sport : server.data().path("sport")) {
                for (JsonNode region : sport.path("region")) {
                    for (JsonNode competition : region.path("competition")) {
                        for (JsonNode game : competition.path("game")) {
                            String[] xml = game.path("info").path("horse_xml").asText().split(",", 2);
                            if (xml.length == 2 && xml[1].endsWith("/" + file) && game.has("race")) {
                                course = competition.path("name").asText();
                                race(races, xml[0], game);
                            }
                        }
                    }
                }
            }
        }
        byte[] body = (course == null ? "No race XML " + file
                : "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Meeting course=\"" + escape(course) + "\">"
                + races + "</Meeting>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", course == null ? "text/plain" : "application/xml");
        exchange.sendResponseHeaders(course == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        ASKED.add(file);
    }

    private static void race(StringBuilder xml, String id, JsonNode game) {
        JsonNode race = game.get("race");
        String type = race.path("race_type").asText();
        String currency = race.path("currency").asText();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(game.path("start_ts").asLong() * 1000);
        xml.append(String.format("<Race id=\"%s\" raceType=\"%s\" trackType=\"%s\" date=\"%tF\" time=\"%tR\" maxRunners=\"%d\">",
                id, escape(type), escape(race.path("track_type").asText()), start, start, race.path("runners").size()));
        xml.append("<Title>").append(escape(race.path("title").asText())).append("</Title>");
        JsonNode prizes = race.path("prizes");
        xml.append(String.format("<AddedMoney currency=\"%s\" amount=\"%s\"/><PenaltyValue currency=\"%s\" amount=\"%s\"/><Prizes currency=\"%s\">",
                currency, race.path("added_money").asText(), currency, prizes.path(0).asText(), currency));
        for (int i = 0; i < prizes.size(); i++) {
            xml.append(String.format("<Prize position=\"%d\" amount=\"%s\"/>", i + 1, prizes.get(i).asText()));
        }
        xml.append(String.format("</Prizes><Distance units=\"Yards\" value=\"%s\" text=\"%s\"/>",
                race.path("yards").asText(), escape(race.path("distance").asText())));
        for (JsonNode runner : race.path("runners")) {
            String name = escape(runner.path("name").asText());
            xml.append(String.format("<Horse name=\"%s\" bred=\"%s\" id=\"%s\">", name, runner.path("bred").asText(), runner.path("id").asText()))
                    .append(String.format("<Cloth number=\"%s\"/><Drawn stall=\"%s\"/><Age years=\"%s\"/>",
                            runner.path("cloth").asText(), runner.path("drawn").asText(), runner.path("age").asText()))
                    .append(String.format("<FormFigures figures=\"%s\" type=\"%s\"/><LastRunDays type=\"%s\" days=\"%s\"/>",
                            escape(runner.path("form").asText()), escape(type), escape(type), runner.path("last_run_days").asText()));
            for (JsonNode stat : runner.path("stats")) {
                xml.append(String.format("<RaceHistoryStat type=\"%s\" value=\"1\"/>", stat.asText()));
            }
            String[] weight = runner.path("weight").asText().split(" ");
            xml.append(String.format("<Weight units=\"StonesPounds\" value=\"%d\" text=\"%s\"/>",
                    Integer.parseInt(weight[0]) * 14 + Integer.parseInt(weight[1]), runner.path("weight").asText()))
                    .append(String.format("<Trainer nationality=\"%s\" id=\"%s\" name=\"%s\"/>", runner.path("bred").asText(),
                            runner.path("id").asText(), escape(runner.path("trainer").asText())))
                    .append(String.format("<Owner name=\"%s\"/><Jockey id=\"%s\" name=\"%s\">", escape(runner.path("owner").asText()),
                            runner.path("id").asText(), escape(runner.path("jockey").asText())));
            if (runner.has("allowance")) {
                xml.append(String.format("<Allowance units=\"Pounds\" value=\"%s\"/>", runner.path("allowance").asText()));
            }
            xml.append(String.format("</Jockey><JockeyColours filename=\"%s\"/>", escape(runner.path("colours").asText())))
                    .append(String.format("<Colour type=\"%s\"/><Sex type=\"%s\"/><FoalDate date=\"%d-01-01\"/>",
                            runner.path("colour").asText(), runner.path("sex").asText(),
                            Calendar.getInstance().get(Calendar.YEAR) - runner.path("age").asInt()));
            double price = price(game, runner.path("name").asText());
            if (price > 1) {
                BigInteger numerator = BigInteger.valueOf(Math.round((price - 1) * 100));
                BigInteger gcd = numerator.gcd(BigInteger.valueOf(100));
                xml.append(String.format("<Price numerator=\"%s\" denominator=\"%s\"/>",
                        numerator.divide(gcd), BigInteger.valueOf(100).divide(gcd)));
            }
            xml.append("</Horse>");
        }
        xml.append("</Race>");
    }

    /** The files answered since the stand-in was loaded. */
    public static List<String> asked() {
        return ASKED;
    }

    /** The price of the runner's event in the game's markets, or 0. */
    private static double price(JsonNode game, String name) {
        for (JsonNode market : game.path("market")) {
            for (JsonNode event : market.path("event")) {
                if (name.equals(event.path("type").asText())) {
                    return event.path("price").asDouble();
                }
            }
        }
        return 0;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
