// Stands in for the app's REST server (which can't be had): same paths and JSON envelope, state in memory.
package apiserver;

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;

public class ApiServer {
    // id pid name [agent phone]; three levels: province, city, district
    private static final String AREAS = "440000 0 广东省;440100 440000 广州市;440106 440100 天河区 13900000001;"
            + "440104 440100 越秀区 13900000002;440300 440000 深圳市;440304 440300 福田区 13900000003;440305 440300 南山区 13900000004;"
            + "330000 0 浙江省;330100 330000 杭州市;330106 330100 西湖区 13900000005;330102 330100 上城区 13900000006;"
            + "330200 330000 宁波市;330203 330200 海曙区 13900000007;330205 330200 江北区 13900000008;"
            + "510000 0 四川省;510100 510000 成都市;510104 510100 锦江区 13900000009;510107 510100 武侯区 13900000010;"
            + "510700 510000 绵阳市;510703 510700 涪城区 13900000011;510704 510700 游仙区 13900000012";

    static class Area { int AreaId; transient int pid; String AreaName; transient String agent; }
    static class User { int Id; String phone, password, AreaId, CreatTime; boolean IsMonth; int count; }
    static class Msg { int Id, UserId; String MesTitle, MesDetail; int MesSex; String MesProv, MesCity, MesAge, CreatTime; int SendCount, MesType; String ImgUri; int ScanCount; }
    static class Log { int Id; transient int owner; String MessTitil, CreatTime; int MemberCount, MessageCount; }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<Integer, Area> areas = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<Integer, Msg> msgs = new LinkedHashMap<>();
    private final List<Log> logs = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int userSeq, msgSeq, logSeq, imgSeq;
    private final Random random = new Random();
    private HttpServer server;
    private ExecutorService pool;

    public static ApiServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ApiServer s = new ApiServer();
        for (String line : AREAS.split(";")) {
            String[] f = line.split(" ");
            Area a = new Area();
            a.AreaId = Integer.parseInt(f[0]);
            a.pid = Integer.parseInt(f[1]);
            a.AreaName = f[2];
            a.agent = f.length > 3 ? f[3] : null;
            s.areas.put(a.AreaId, a);
        }
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool();
        s.server.setExecutor(s.pool);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 5555);
        System.out.println("ApiServer listening on 127.0.0.1:" + start(port).port());
    }

    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); pool.shutdownNow(); }

    public synchronized String codeFor(String phone) { return sms.get(phone); }

    public synchronized void setPackage(String phone, boolean isMonth, int count) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        u.IsMonth = isMonth;
        u.count = count;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            JsonElement e = in.length == 0 ? null : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            JsonObject b = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = ex.getRequestURI().getAuthority();
            Object r;
            synchronized (this) { r = route(path, q, b, host); }
            if (r == null) { ex.sendResponseHeaders(404, -1); return; }
            String type = "application/json; charset=utf-8";
            byte[] out;
            if (r instanceof byte[]) { out = (byte[]) r; type = path.endsWith(".png") ? "image/png" : "image/jpeg"; }
            else if (path.equals("/")) { out = ((String) r).getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
            else out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> q, JsonObject b, String host) {
        switch (path) {
            case "/":
                return "<!DOCTYPE html><meta charset=\"utf-8\"><title>公司简介</title><h1>公司简介</h1><p>活动信息编辑、二维码推广与扫码统计服务。</p>";
            case "/api/UserInfo/SendMSM": {
                String phone = q.get("phone");
                if (phone == null || phone.isEmpty()) return fail("手机号不能为空");
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok(null);
            }
            case "/api/UserInfo/AddUser": {
                String phone = str(b, "phone");
                if (!codeOk(phone, str(b, "code"))) return fail("验证码错误");
                if (users.containsKey(phone)) return fail("该手机号已注册");
                sms.remove(phone);
                User u = new User();
                u.Id = ++userSeq;
                u.phone = phone;
                u.password = str(b, "password");
                u.AreaId = str(b, "areaId");
                u.CreatTime = now();
                users.put(phone, u);
                return ok(null);
            }
            case "/api/UserInfo/UpdatePasswrod": {
                String phone = str(b, "phone");
                User u = users.get(phone);
                if (u == null) return fail("该手机号未注册");
                if (!codeOk(phone, str(b, "code"))) return fail("验证码错误");
                sms.remove(phone);
                u.password = str(b, "password");
                return ok(null);
            }
            case "/api/UserInfo/Login": {
                User u = users.get(str(b, "account"));
                if (u == null) return fail("账号不存在");
                if (!Objects.equals(u.password, str(b, "password"))) return fail("密码错误");
                return ok(map("Id", u.Id, "AreaId", u.AreaId));
            }
            case "/api/Area/GetAreaListByPid": {
                int pid = num(q.get("pid"));
                List<Area> list = new ArrayList<>();
                for (Area a : areas.values()) if (a.pid == pid) list.add(a);
                return ok(list);
            }
            case "/api/Area/GetAreaInfoById": {
                Area a = areas.get(num(q.get("id")));
                return a == null ? fail("地区不存在") : ok(a);
            }
            case "/api/UserInfo/GetUserInfoByPhone": {
                User u = users.get(q.get("phone"));
                if (u == null) return fail("用户不存在");
                return ok(map("UserName", u.phone, "IsMonth", u.IsMonth, "InfoCount", u.count, "Wallet", 0, "CreatTime", u.CreatTime));
            }
            case "/api/UserInfo/GetInfoCountByUser": {
                User u = userById(num(q.get("id")));
                return u == null ? fail("用户不存在") : ok(map("IsMonth", u.IsMonth, "Count", u.count));
            }
            case "/api/UserInfo/GetAgentInfoByArea": {
                String name = q.get("areaId");
                for (Area a : areas.values()) if (a.agent != null && a.AreaName.equals(name)) return ok(a.agent);
                return fail("该地区暂无代理");
            }
            case "/api/Message/AddMessInfo": {
                User u = userById(num(str(b, "userId")));
                if (u == null) return fail("用户不存在");
                Msg m = new Msg();
                m.Id = ++msgSeq;
                m.UserId = u.Id;
                m.CreatTime = now();
                fill(m, b);
                msgs.put(m.Id, m);
                return ok(null);
            }
            case "/api/Message/UpdateMessInfo": {
                Msg m = msgs.get(num(str(b, "id")));
                if (m == null) return fail("信息不存在");
                fill(m, b);
                return ok(null);
            }
            case "/api/Message/DeleteMess":
                return msgs.remove(num(q.get("id"))) == null ? fail("信息不存在") : ok(null);
            case "/api/Message/GetMessageList": {
                int id = num(q.get("id"));
                List<Msg> list = new ArrayList<>();
                for (Msg m : msgs.values()) if (m.UserId == id) list.add(m);
                return ok(list);
            }
            case "/api/Message/UploadImg": {
                byte[] img = {};
                try { img = Base64.getMimeDecoder().decode(String.valueOf(str(b, "imgBase"))); } catch (IllegalArgumentException x) { }
                if (img.length == 0) return fail("图片上传失败");
                String p = "/upload/" + (++imgSeq) + ".jpg";
                files.put(p, img);
                return ok(p);
            }
            case "/api/WxApi/GetRqCode": {
                Msg m = msgs.get(num(q.get("id")));
                if (m == null) return fail("信息不存在");
                String p = "/qr/" + m.Id + ".png";
                files.put(p, qr("http://" + host + "/scan/" + m.Id));
                return ok("http://" + host + p);
            }
            case "/api/MessLog/GetMessLogList": {
                int id = num(q.get("userid"));
                List<Log> list = new ArrayList<>();
                for (Log l : logs) if (l.owner == id) list.add(l);
                return ok(list);
            }
            case "/api/MessLog/GetScanAndSendCount": {
                int id = num(q.get("userid")), scan = 0, send = 0;
                for (Msg m : msgs.values()) if (m.UserId == id) { scan += m.ScanCount; send += m.SendCount; }
                return ok(map("ScanCount", scan, "SendCount", send));
            }
            default:
                if (path.startsWith("/scan/")) {
                    Msg m = msgs.get(num(path.substring(6)));
                    if (m == null) return fail("信息不存在");
                    Log l = new Log();
                    l.Id = ++logSeq;
                    l.owner = m.UserId;
                    l.MessTitil = m.MesTitle;
                    l.CreatTime = now();
                    l.MemberCount = Math.max(0, num(q.get("members")));
                    l.MessageCount = Math.max(0, num(q.get("messages")));
                    logs.add(l);
                    m.ScanCount++;
                    m.SendCount += l.MessageCount;
                    return ok(null);
                }
                return files.get(path);
        }
    }

    private boolean codeOk(String phone, String code) {
        return phone != null && code != null && code.equals(sms.get(phone));
    }

    private User userById(int id) {
        for (User u : users.values()) if (u.Id == id) return u;
        return null;
    }

    private static void fill(Msg m, JsonObject b) {
        m.MesTitle = str(b, "mesTitle");
        m.MesDetail = str(b, "mesDetail");
        m.MesProv = str(b, "mesProv");
        m.MesCity = str(b, "mesCity");
        m.MesAge = str(b, "mesAge");
        m.MesSex = num(str(b, "sex"));
        m.MesType = num(str(b, "mesType"));
        m.ImgUri = str(b, "img");
    }

    private static byte[] qr(String text) {
        try {
            BitMatrix bm = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage im = new BufferedImage(bm.getWidth(), bm.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bm.getWidth(); x++)
                for (int y = 0; y < bm.getHeight(); y++) im.setRGB(x, y, bm.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ImageIO.write(im, "png", os);
            return os.toByteArray();
        } catch (Exception x) { throw new IllegalStateException(x); }
    }

    private static Map<String, Object> ok(Object data) { return map("IsError", false, "Message", "", "Ticket", "", "ErrorCode", 0, "Data", data); }

    private static Map<String, Object> fail(String message) { return map("IsError", true, "Message", message, "Ticket", "", "ErrorCode", 1, "Data", null); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException x) { return -1; }
    }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
}
