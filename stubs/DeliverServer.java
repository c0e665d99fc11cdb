// Stand-in for the delivery platform's server: one rider, state in memory.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class DeliverServer {
    static final int[][] ORDERS = {{25, 1}, {31, 1}, {48, 0}, {22, 1}}; // this month's: minutes, 1 if on time
    static final String BASE = "http://localhost:8089/";
    static final List<byte[]> UPLOADS = new ArrayList<>();
    static String workStatus = "0", headimgurl = "";
    static LocalDate signDay;

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] out = path.startsWith("/uploads/") ? UPLOADS.get(Integer.parseInt(path.substring(9)))
                    : answer(path, new String(exchange.getRequestBody().readAllBytes()).split("[&=]")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    // form: the posted names and values by turns.
    static synchronized String answer(String path, String[] form) throws IOException {
        boolean signed = LocalDate.now().equals(signDay);
        switch (path) {
            case "/home":
                int minutes = 0, onTime = 0;
                for (int[] order : ORDERS) {
                    minutes += order[0];
                    onTime += order[1];
                }
                return reply(1, "ok", String.format("{\"order_month\":{\"total_number\":%d},\"average_minute\":%d,\"rate\":%d,\"is_show\":1,\"is_check_in_time\":%b,"
                        + "\"time_bucket\":\"09:00-18:00\",\"check_in_time\":\"08:30-09:00\"}", ORDERS.length, minutes / ORDERS.length, onTime * 100 / ORDERS.length, signed));
            case "/info":
                return reply(1, "ok", "{\"user_id\":42,\"realname\":\"\",\"nickname\":\"Xiao Li\",\"headimgurl\":\"" + headimgurl
                        + "\",\"rider_money\":\"128.50\",\"work_status\":" + workStatus + ",\"rider_type\":0}");
            case "/notice":
                return reply(1, "ok", "[{\"title\":\"Holiday bonus\",\"jump_url\":\"" + BASE + "mobile/Notice/index?id=0\"},"
                        + "{\"title\":\"Safety rules\",\"jump_url\":\"" + BASE + "mobile/Notice/index?id=1\"}]");
            case "/invite":
                return reply(1, "ok", "{\"status\":true}");
            case "/duty_set":
                return reply(1, "ok", "true");
            case "/sign":
                if (signed) {
                    return reply(0, "already signed in today", null);
                }
                signDay = LocalDate.now();
                return reply(1, "ok", null);
            case "/work":
                workStatus = form[1];
                return reply(1, "ok", null);
            case "/headimg":
                headimgurl = URLDecoder.decode(form[1], "UTF-8");
                return reply(1, "ok", null);
            case "/upload":
                List<String> urls = new ArrayList<>();
                for (int i = 1; i < form.length; i += 2) {
                    UPLOADS.add(Base64.getDecoder().decode(URLDecoder.decode(form[i], "UTF-8")));
                    urls.add("\"" + BASE + "uploads/" + (UPLOADS.size() - 1) + "\"");
                }
                return reply(1, "ok", urls.toString());
            default:
                return reply(0, "unknown path", null);
        }
    }
}
