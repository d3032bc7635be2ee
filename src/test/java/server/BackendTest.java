package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BackendTest {

    private static JsonObject post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + Backend.PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("token=".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void servesSeededStateInTheEnvelopeOncePerJvm() throws Exception {
        Backend.start();
        Backend.start();
        JsonObject answer = post("app/start");
        assertEquals(200, answer.get("code").getAsInt());
        assertEquals(1, answer.getAsJsonObject("data").get("is_show_hot").getAsInt());
        assertEquals(3, post("ad/config").getAsJsonObject("data").getAsJsonArray("adList").size());
        assertEquals(404, post("no/such").get("code").getAsInt());
    }
}
