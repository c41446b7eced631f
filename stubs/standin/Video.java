/*
 * Stand-in for the betting server's game video (a test/demo double; not the real server).
 * get_enabled_video_providers answers the providers of the data file's "video_providers";
 * video_url answers, for a game of the data file with that video_id (and provider, when sent) from
 * an enabled provider, the address of its stream on the stand-in's HTTP port: /video/<video_id>,
 * a one-second silent WAV sound made here.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class Video {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String PATH = "/video/";
    /** 8 kHz, 8-bit mono: one second of samples. */
    private static final int RATE = 8000;

    private Video() {
    }

    /** Registers the two commands and the stream's route with the server. */
    static void register(final BettingServer server) {
        server.command("get_enabled_video_providers", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) {
                ObjectNode answer = MAPPER.createObjectNode().put("result", 0);
                answer.set("details", server.data().path("video_providers"));
                return answer;
            }
        });
        server.command("video_url", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                String videoId = params.path("video_id").asText();
                JsonNode game = game(server.data(), videoId, params.path("provider").asText(null));
                if (game == null || !enabled(server.data(), game.path("tv_type").asText())) {
                    throw new BettingServer.Refusal(12, "No video");
                }
                // the HTTP side listens on the websocket port + 1
                int port = conn.getLocalSocketAddress().getPort() + 1;
                return MAPPER.createObjectNode().put("result", 0).put("url", "http://127.0.0.1:" + port + PATH + videoId);
            }
        });
        server.route(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String videoId = exchange.getRequestURI().getPath().substring(PATH.length());
                if (game(server.data(), videoId, null) == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = silence();
                exchange.getResponseHeaders().set("Content-Type", "audio/wav");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    /** The game with the video id, of the provider when one is given, or null. */
    private static JsonNode game(ObjectNode data, String videoId, String provider) {
        for (JsonNode sport : data.path("sport")) {
            for (JsonNode region : sport.path("region")) {
                for (JsonNode competition : region.path("competition")) {
                    for (JsonNode game : competition.path("game")) {
                        if (videoId.equals(game.path("video_id").asText(null))
                                && (provider == null || provider.equals(game.path("tv_type").asText()))) {
                            return game;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean enabled(ObjectNode data, String provider) {
        for (JsonNode enabled : data.path("video_providers")) {
            if (enabled.asText().equals(provider)) {
                return true;
            }
        }
        return false;
    }

    /** A RIFF/WAVE file of one second of silence. */
    private static byte[] silence() {
        ByteBuffer wav = ByteBuffer.allocate(44 + RATE).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + RATE).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes()).putInt(RATE);
        while (wav.hasRemaining()) {
            // 8-bit samples are unsigned: 128 is silence
            wav.put((byte) 128);
        }
        return wav.array();
    }
}
