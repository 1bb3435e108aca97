// Stand-in for the SDK's game server, which is not part of this project: it answers every GET
// with a small JSON init config, on each port that src/main/assets/channel_config.xml names.
// Run from the project's root: java stubs/HYGameStubServer.java
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HYGameStubServer {
    public static void main(String[] args) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/channel_config.xml")));
        Matcher url = Pattern.compile("<Channel_HY_URL\\d>[^<]*:(\\d+)/").matcher(config);
        while (url.find()) {
            int port = Integer.parseInt(url.group(1));
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"port\":" + port + "}}").getBytes();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            System.out.println("SDK server stand-in on http://127.0.0.1:" + port + "/");
        }
    }
}
