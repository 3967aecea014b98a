// Stand-in for the SDK's server and the game's pay server (token verify, functions 853 and 1107, pay delivery),
// on com.sun.net.httpserver at 127.0.0.1: new SdkServer(port), 0 for a free port.
package server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkServer {

    public final List<String> trackIds = new ArrayList<>();//reported by function 853
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user/token_verify", handler(p -> {
            String unionId = p.get("unionid");
            if (empty(unionId)) {
                return result(false, "unionid为空", null);
            }
            if (!("token-" + unionId).equals(p.get("access_token"))) {//the HMS stand-in's access token for this HUAWEI ID
                return result(false, "access_token无效", null);
            }
            return result(true, "ok", new JSONObject(map("userid", "u" + Math.abs(unionId.hashCode()), "token", UUID.randomUUID().toString())));
        }));
        server.createContext("/function", handler(p -> {
            String code = p.get("code"), info = p.get("infojson");
            if ("853".equals(code)) {
                synchronized (trackIds) {
                    trackIds.add(info);
                }
                return result(true, "ok", null);
            }
            if ("1107".equals(code)) {
                boolean token = !empty(info) && !empty(new JSONObject(info).optString("access_token"));
                return token ? result(true, "ok", null) : result(false, "access_token为空", null);
            }
            return result(false, "unknown function " + code, null);
        }));
        server.createContext("/pay/notify", handler(p -> {
            for (String key : new String[]{"orderid", "sign", "channel_orderid", "purchaseToken"}) {
                if (empty(p.get(key))) {
                    return "fail";
                }
            }
            return "success";
        }));
        server.start();
    }

    /** http://127.0.0.1:port, for XwSDK.getSDKConfig().setServerUrl; the pay delivery url is this + /pay/notify */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    interface Reply {
        String answer(Map<String, String> params) throws Exception;
    }

    private static HttpHandler handler(final Reply reply) {
        return ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            Map<String, String> params = new HashMap<>();
            for (String pair : body.toString("UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String answer;
            try {
                answer = reply.answer(params);
            } catch (Exception e) {
                answer = result(false, String.valueOf(e.getMessage()), null);
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        };
    }

    private static String result(boolean success, String msg, JSONObject data) {
        return new JSONObject(map("success", success, "msg", msg, "data", data == null ? "" : data)).toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
