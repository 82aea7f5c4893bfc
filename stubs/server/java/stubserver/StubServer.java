/*
 * Stand-in for the app's real API server, which can't be had: a small working replacement on the
 * JDK's com.sun.net.httpserver, listening on 127.0.0.1 only. It keeps real state (users, courses,
 * lessons, study files, areas, honours, addresses, wallet, reviews, messages, uploaded files), starts
 * from stubs/server/resources/stubserver/seed.json and computes every answer from that state and the
 * request. POST /api/Public/<any>/ dispatches on service=Group.Name and answers
 * {"ret":200,"data":{"code":1,"msg":"…","info":…},"msg":""} (code 0 = refusal with msg).
 * GET serves stored files under /data/upload/… and the pages /page/3.html (agreement), /page/4.html (rules).
 * Signed calls: uid decrypted with the SAME JiaMiUtils/DESUtil the app uses (user found by appkey).
 * SMS codes are printed as "SMS <mobile> <code>" and kept for lastSmsCode().
 *
 * Seed accounts (password abc123 for all):
 *   13800000001  uid 1001, approved teacher (jy_status "2"): school set, courses, lessons in status 0..4,
 *                students 2001..2003, wallet records, reviews, messages, honours, addresses, areas
 *   13800000002  uid 1002, teacher under review (jy_status "1")
 *   13800000003  uid 1003, refused teacher (jy_status "3", failreason)
 *   13900000001..3  students 2001..2003 (not teachers: User.Login type 2 refuses them)
 *
 * Run alone: java -cp <test classes + gson + main classes> stubserver.StubServer [port]   (default 8088)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StubServer implements HttpHandler {

    private static final int PAGE_SIZE = 10;
    private static final List<String> OPEN = Arrays.asList("User.Login", "User.Reg", "User.FindPwd",
            "System.GetVerifyCode", "System.VersionUpgrade", "System.GetAppMessage", "Index.Type", "Course.CourseInfo");

    private HttpServer server;
    private Path dir;
    private JsonObject state;
    private final Map<String, String> sms = new HashMap<>();      // mobile/type -> code
    private final Map<String, String> lastSms = new HashMap<>();  // mobile -> last code
    private final Random random = new Random();
    private String decodedUid;
    /** While set, every call fails as an unreachable network would (HTTP 503); reset() clears it. */
    public volatile boolean offline;

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.dir = Files.createTempDirectory("stubserver");
            s.reset();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("StubServer listening on " + s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        deleteTree(dir.toFile(), true);
    }

    /** Reloads the seed: state, stored files and issued SMS codes. */
    public void reset() {
        synchronized (StubServer.class) {
            try {
                InputStream in = StubServer.class.getResourceAsStream("seed.json");
                if (in == null) in = Files.newInputStream(Paths.get("stubs/server/resources/stubserver/seed.json"));
                state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                in.close();
                deleteTree(dir.toFile(), false);
                JsonObject up = state.remove("uploads").getAsJsonObject();
                for (String path : up.keySet()) write(path, Base64.getDecoder().decode(s(up, path)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sms.clear();
            lastSms.clear();
            offline = false;
        }
    }

    public String lastSmsCode(String mobile) {
        synchronized (StubServer.class) {
            return lastSms.get(mobile);
        }
    }

    /** The live state (users, courses, orders, studyfiles, links, honours, addresses, wallet, comments, messages). */
    public JsonObject state() {
        return state;
    }

    public JsonObject user(String mobile) {
        return find("users", "mobile", mobile);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        synchronized (StubServer.class) {
            String path = ex.getRequestURI().getPath();
            try {
                if (offline) {
                    send(ex, 503, "text/plain", "offline".getBytes(StandardCharsets.UTF_8));
                } else if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/api/Public/")) {
                    Map<String, String> p = new HashMap<>();
                    parse(ex.getRequestURI().getRawQuery(), p);
                    parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                    JsonObject all = new JsonObject();
                    all.addProperty("ret", 200);
                    all.add("data", call(p));
                    all.addProperty("msg", "");
                    send(ex, 200, "application/json; charset=utf-8", all.toString().getBytes(StandardCharsets.UTF_8));
                } else if (path.matches("/page/\\d+\\.html") && state.getAsJsonObject("pages").has(path.replaceAll("\\D", ""))) {
                    String html = "<html><head><meta charset=\"utf-8\"></head><body>"
                            + s(state.getAsJsonObject("pages"), path.replaceAll("\\D", "")) + "</body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/data/upload/") && !path.contains("..") && file(path).isFile()) {
                    String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                            : path.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
                    send(ex, 200, type, Files.readAllBytes(file(path).toPath()));
                } else {
                    send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "application/json", ("{\"ret\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject call(Map<String, String> p) throws IOException {
        String svc = p.containsKey("service") ? p.get("service") : "";
        JsonObject me = null;
        if (!OPEN.contains(svc)) {
            me = signed(p, "User.FileList".equals(svc));
            if (me == null) return fail("签名错误，请重新登录");
        }
        String uid = me == null ? "" : s(me, "uid");
        switch (svc) {
            case "System.GetVerifyCode": {
                String m = p(p, "mobile"), t = p(p, "type");
                if (!m.matches("1\\d{10}")) return fail("手机号码格式不正确");
                if ("2".equals(t) && user(m) != null) return fail("该手机号已注册");
                if ("5".equals(t) && user(m) == null) return fail("该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(m + "/" + t, code);
                lastSms.put(m, code);
                System.out.println("SMS " + m + " " + code);
                return ok("验证码已发送", null);
            }
            case "User.Reg": {
                String m = p(p, "mobile");
                if (user(m) != null) return fail("该手机号已注册");
                if (p(p, "v_code").isEmpty() || !p(p, "v_code").equals(sms.get(m + "/2"))) return fail("验证码错误");
                if (p(p, "password").isEmpty()) return fail("请输入密码");
                sms.remove(m + "/2");
                JsonObject u = new JsonObject();
                u.addProperty("uid", nextId());
                u.addProperty("role", "teacher");
                u.addProperty("mobile", m);
                u.addProperty("password", p(p, "password"));
                u.addProperty("appkey", "ak" + s(u, "uid") + Long.toHexString(random.nextLong()));
                u.addProperty("appsecret", "as" + Long.toHexString(random.nextLong()));
                u.addProperty("recommend", p(p, "code"));
                for (String k : new String[]{"nickname", "img", "failreason", "school", "edu", "major"}) u.addProperty(k, "");
                u.addProperty("level", "0");
                u.addProperty("wallet", "0");
                u.addProperty("jy_status", "0");
                u.addProperty("sex", "男");
                u.add("time", new JsonArray());
                u.add("areas", new JsonArray());
                state.getAsJsonArray("users").add(u);
                return ok("注册成功", pick(u, "uid", "appkey", "appsecret"));
            }
            case "User.Login": {
                JsonObject u = user(p(p, "mobile"));
                if (u == null || !"teacher".equals(s(u, "role"))) return fail("该账号不存在");
                if (!s(u, "password").equals(p(p, "password"))) return fail("密码错误");
                JsonObject info = pick(u, "uid", "nickname", "img", "appkey", "appsecret");
                info.addProperty("tel", s(u, "mobile"));
                info.addProperty("level", s(u, "level"));
                info.addProperty("total_money", s(u, "wallet"));
                return ok("登录成功", info);
            }
            case "User.FindPwd": {
                String m = p(p, "mobile");
                JsonObject u = user(m);
                if (u == null) return fail("该手机号未注册");
                if (p(p, "code").isEmpty() || !p(p, "code").equals(sms.get(m + "/5"))) return fail("验证码错误");
                if (p(p, "password").isEmpty()) return fail("请输入新密码");
                sms.remove(m + "/5");
                u.addProperty("password", p(p, "password"));
                return ok("密码重置成功", null);
            }
            case "User.ChangePwd":
                if (!s(me, "password").equals(p(p, "oldpwd"))) return fail("原密码错误");
                if (p(p, "newpwd").isEmpty()) return fail("请输入新密码");
                me.addProperty("password", p(p, "newpwd"));
                return ok("密码修改成功，请重新登录", null);
            case "User.GetBaseUserInfo": {
                JsonObject info = pick(me, "uid", "nickname", "img", "level", "jy_status", "failreason", "school", "wallet", "edu", "sex", "major");
                info.addProperty("tel", s(me, "mobile"));
                info.add("time", me.get("time").deepCopy());
                info.addProperty("beian", rows("orders", "tid", uid, "status", "3").isEmpty() ? "0" : "1");
                return ok("", info);
            }
            case "User.ApplyTeacher": {
                if ("2".equals(s(me, "jy_status"))) return fail("您已通过审核，无需重复申请");
                if (p(p, "name").isEmpty() || p(p, "idcard").isEmpty()) return fail("请填写姓名和身份证号");
                JsonArray ids = storeAll(p(p, "idcard_img"), "apply"), certs = storeAll(p(p, "teacher_certification"), "apply");
                if (ids == null || ids.size() < 3) return fail("请上传身份证照片");
                if (certs == null || certs.size() < 2) return fail("请上传证书照片");
                me.addProperty("name", p(p, "name"));
                if (s(me, "nickname").isEmpty()) me.addProperty("nickname", p(p, "name"));
                me.addProperty("idcard", p(p, "idcard"));
                me.addProperty("sex", p(p, "sex"));
                me.add("idcard_img", ids);
                me.add("teacher_certification", certs);
                me.addProperty("jy_status", "1");
                me.addProperty("failreason", "");
                return ok("提交成功，请等待审核", null);
            }
            case "User.ChangeUserInfo":
                if (p(p, "nickname").isEmpty()) return fail("请填写姓名");
                for (String k : new String[]{"nickname", "sex", "edu", "school", "major"}) {
                    if (!p(p, k).isEmpty()) me.addProperty(k, p(p, k));
                }
                return ok("修改成功", null);
            case "User.ChangeLogo": {
                String path = store(p(p, "logo"), "avatar", "jpg", false);
                if (path == null) return fail("头像上传失败");
                me.addProperty("img", path);
                JsonObject info = new JsonObject();
                info.addProperty("img", path);
                return ok("头像修改成功", info);
            }
            case "User.ChangeSchoolTime": {
                JsonArray days = new JsonArray();
                for (String d : p(p, "time").split(",")) if (d.trim().matches("[0-6]") && !days.contains(new JsonPrimitive(d.trim()))) days.add(d.trim());
                if (days.size() == 0) return fail("上课时间不能为空");
                me.add("time", days);
                return ok("上课时间修改成功", null);
            }
            case "User.Honer":
                return ok("", list(rows("honours", "uid", uid), 0, "id", "picture"));
            case "User.AddHoner": {
                String path = store(p(p, "picture"), "honor", "jpg", false);
                if (path == null) return fail("图片上传失败");
                JsonObject h = new JsonObject();
                h.addProperty("id", nextId());
                h.addProperty("uid", uid);
                h.addProperty("picture", path);
                state.getAsJsonArray("honours").add(h);
                return ok("添加成功", null);
            }
            case "User.DelHoner": {
                JsonObject h = own("honours", p(p, "id"), uid);
                if (h == null) return fail("荣誉不存在");
                state.getAsJsonArray("honours").remove(h);
                return ok("删除成功", null);
            }
            case "User.GetServiceArea": {
                JsonArray out = new JsonArray();
                for (JsonObject a : rows("areas", "type", p(p, "type").isEmpty() ? "0" : p(p, "type"))) {
                    JsonObject r = pick(a, "id", "name", "address", "type");
                    r.addProperty("checked", me.getAsJsonArray("areas").contains(a.get("id")) ? "1" : "0");
                    out.add(r);
                }
                return ok("", out);
            }
            case "User.ChangeServiceArea": {
                JsonArray ids = new JsonArray();
                for (String id : p(p, "aids").split(",")) {
                    if (find("areas", "id", id.trim()) != null && !ids.contains(find("areas", "id", id.trim()).get("id"))) ids.add(id.trim());
                }
                if (ids.size() == 0) return fail("请选择您的上课区域");
                me.add("areas", ids);
                return ok("服务区域修改成功", null);
            }
            case "User.AddressList":
                return ok("", list(rows("addresses", "uid", uid), 0, "id", "address", "is_default"));
            case "User.InsertAddress": {
                if (p(p, "address").isEmpty()) return fail("地址不能为空");
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId());
                a.addProperty("uid", uid);
                a.addProperty("address", p(p, "address"));
                a.addProperty("is_default", rows("addresses", "uid", uid).isEmpty() ? "1" : "0");
                state.getAsJsonArray("addresses").add(a);
                return ok("地址添加成功", null);
            }
            case "User.EditAddress":
            case "User.DelAddress":
            case "User.SetDefaultAddress": {
                JsonObject a = own("addresses", p(p, "id"), uid);
                if (a == null) return fail("地址不存在");
                if (svc.equals("User.EditAddress")) {
                    if (p(p, "address").isEmpty()) return fail("地址不能为空");
                    a.addProperty("address", p(p, "address"));
                    return ok("地址修改成功", null);
                }
                if (svc.equals("User.DelAddress")) {
                    state.getAsJsonArray("addresses").remove(a);
                    List<JsonObject> rest = rows("addresses", "uid", uid);
                    if ("1".equals(s(a, "is_default")) && !rest.isEmpty()) rest.get(0).addProperty("is_default", "1");
                    return ok("地址删除成功", null);
                }
                for (JsonObject o : rows("addresses", "uid", uid)) o.addProperty("is_default", o == a ? "1" : "0");
                return ok("默认地址设置成功", null);
            }
            case "Index.Type": {
                String pid = p(p, "parentid").isEmpty() ? "0" : p(p, "parentid");
                if (pid.equals("0")) return ok("", list(rows("subjects"), 0, "id", "name"));
                if (find("subjects", "id", pid) == null) return fail("科目不存在");
                return ok("", state.getAsJsonArray("gradeGroups").deepCopy());
            }
            case "User.AddCourse":
            case "User.editCourse": {
                boolean add = svc.equals("User.AddCourse");
                JsonObject c = add ? new JsonObject() : own("courses", p(p, "cid"), uid);
                if (c == null || "1".equals(s(c, "del"))) return fail("课程不存在");
                if (add) {
                    JsonObject sub = find("subjects", "id", p(p, "subject"));
                    if (sub == null) return fail("请选择科目");
                    String name = s(sub, "name");
                    if (name.equals("其他")) name = p(p, "s_name");
                    if (name.isEmpty()) return fail("请填写您的科目名称");
                    c.addProperty("sid", s(sub, "id"));
                    c.addProperty("subject", name);
                }
                if (p(p, "content").isEmpty()) return fail("请填写课程简介");
                JsonArray grades = grades(p(p, "info"));
                if (grades == null) return fail("请完善您的上课年级和价格!");
                String audio = p(p, "audio");
                if (add || !(audio.equals("0") || audio.isEmpty())) {
                    audio = audio.isEmpty() || audio.equals("-1") ? "" : store(audio, "audio", "amr", true);
                    if (audio == null) return fail("语音上传失败");
                    c.addProperty("audio", audio);
                }
                c.addProperty("intro", p(p, "content"));
                c.add("list", grades);
                if (add) {
                    c.addProperty("id", nextId());
                    c.addProperty("uid", uid);
                    c.addProperty("del", "0");
                    state.getAsJsonArray("courses").add(c);
                }
                return ok(add ? "课程发布成功" : "课程修改成功", null);
            }
            case "User.DelTeacherPublish": {
                JsonObject c = own("courses", p(p, "courseid"), uid);
                if (c == null || "1".equals(s(c, "del"))) return fail("课程不存在");
                c.addProperty("del", "1");
                return ok("删除成功", null);
            }
            case "User.TeacherCourseList": {
                JsonArray out = new JsonArray();
                for (JsonObject c : page(rows("courses", "uid", uid, "del", "0"), p)) {
                    JsonObject r = pick(c, "id", "subject");
                    StringBuilder names = new StringBuilder();
                    BigDecimal min = null, max = null;
                    for (JsonElement g : c.getAsJsonArray("list")) {
                        BigDecimal v = new BigDecimal(s(g.getAsJsonObject(), "real_price"));
                        names.append(names.length() > 0 ? " " : "").append(s(g.getAsJsonObject(), "class_name"));
                        min = min == null || v.compareTo(min) < 0 ? v : min;
                        max = max == null || v.compareTo(max) > 0 ? v : max;
                    }
                    r.addProperty("grade", names.toString());
                    r.addProperty("min_price", min == null ? "0" : money(min));
                    r.addProperty("max_price", max == null ? "0" : money(max));
                    out.add(r);
                }
                return ok("", out);
            }
            case "Course.CourseInfo": {
                JsonObject c = find("courses", "id", p(p, "cid"));
                if (c == null || "1".equals(s(c, "del"))) return fail("课程不存在");
                JsonObject info = pick(c, "id", "sid", "subject", "intro", "audio");
                info.add("list", c.get("list").deepCopy());
                return ok("", info);
            }
            case "Order.TeacherCourse": {
                String tab = p(p, "status"), want = tab.equals("1") ? "0" : tab.equals("2") ? "1" : tab.equals("3") ? "3" : null;
                List<JsonObject> all = want == null ? rows("orders", "tid", uid, "del", "0") : rows("orders", "tid", uid, "del", "0", "status", want);
                JsonArray out = new JsonArray();
                for (JsonObject o : page(all, p)) {
                    JsonObject st = find("users", "uid", s(o, "uid"));
                    JsonObject r = pick(o, "id", "uid", "status", "grade", "subject", "date", "week", "time_slot", "address", "duration", "unit_price");
                    if (o.has("hours")) r.addProperty("duration", s(o, "hours"));   // an ended lesson: the hours taught
                    r.addProperty("img", s(st, "img"));
                    r.addProperty("nickname", s(st, "nickname"));
                    r.addProperty("sex", s(st, "sex"));
                    r.addProperty("school", s(st, "school"));
                    r.addProperty("tel", s(st, "mobile"));
                    out.add(r);
                }
                return ok("", out);
            }
            case "Order.BeginTraining":
            case "Order.TEndTraining":
            case "Order.AddFile":
            case "User.DelCourse": {
                JsonObject o = find("orders", "id", p(p, "cid"));
                if (o == null || !uid.equals(s(o, "tid")) || "1".equals(s(o, "del"))) return fail("课程不存在");
                String status = s(o, "status");
                if (svc.equals("Order.BeginTraining")) {
                    if (!status.equals("0")) return fail("该课程当前不能开始上课");
                    o.addProperty("status", "1");
                    return ok("已开始上课", null);
                }
                if (svc.equals("Order.TEndTraining")) {
                    if (!status.equals("1")) return fail("该课程尚未开始上课");
                    BigDecimal hours;
                    try {
                        hours = new BigDecimal(p(p, "time"));
                    } catch (NumberFormatException e) {
                        return fail("请选择上课时长");
                    }
                    if (hours.signum() <= 0 || hours.compareTo(new BigDecimal(s(o, "duration"))) > 0) return fail("请选择上课时长");
                    boolean trial = "1".equals(p(p, "is_listen")) && hours.compareTo(new BigDecimal("0.5")) == 0;
                    o.addProperty("hours", money(hours));
                    o.addProperty("is_listen", "1".equals(p(p, "is_listen")) ? "1" : "0");
                    o.addProperty("amount", trial ? "0" : money(hours.multiply(new BigDecimal(s(o, "unit_price")))));
                    o.addProperty("status", "2");
                    return ok("已结束上课，等待学生支付", null);
                }
                if (svc.equals("Order.AddFile")) {
                    if (p(p, "content").isEmpty()) return fail("请填写您的学生档案");
                    JsonObject f = pick(o, "uid", "subject", "grade");
                    f.addProperty("id", nextId());
                    f.addProperty("tid", uid);
                    f.addProperty("cid", s(o, "id"));
                    f.addProperty("content", p(p, "content"));
                    f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    state.getAsJsonArray("studyfiles").add(f);
                    if (status.equals("3")) o.addProperty("status", "4");
                    return ok("档案提交成功", null);
                }
                if (!status.equals("4")) return fail("只能删除已完成的课程");
                o.addProperty("del", "1");
                return ok("删除成功", null);
            }
            case "User.FileList": {
                JsonObject st = find("users", "uid", decodedUid);
                JsonObject info = pick(st, "img", "nickname", "sex", "school", "grade");
                JsonArray out = new JsonArray();
                for (JsonObject f : page(rows("studyfiles", "uid", decodedUid), p)) {
                    JsonObject t = find("users", "uid", s(f, "tid"));
                    JsonObject r = pick(f, "id", "content", "create_time", "grade", "subject");
                    r.addProperty("nickname", s(t, "nickname"));
                    r.addProperty("img", s(t, "img"));
                    out.add(r);
                }
                info.add("list", out);
                return ok("", info);
            }
            case "User.StudentsManage": {
                for (JsonObject o : rows("orders", "tid", uid)) {
                    if (rows("links", "teacher", uid, "uid", s(o, "uid")).isEmpty()) {
                        JsonObject l = new JsonObject();
                        l.addProperty("id", nextId());
                        l.addProperty("teacher", uid);
                        l.addProperty("uid", s(o, "uid"));
                        l.addProperty("hidden", "0");
                        state.getAsJsonArray("links").add(l);
                    }
                }
                JsonArray out = new JsonArray();
                for (JsonObject l : page(rows("links", "teacher", uid, "hidden", "0"), p)) {
                    JsonObject st = find("users", "uid", s(l, "uid"));
                    JsonObject r = pick(st, "uid", "nickname", "img");
                    r.addProperty("tid", s(l, "id"));
                    r.addProperty("tel", s(st, "mobile"));
                    StringBuilder subjects = new StringBuilder();
                    for (JsonObject o : rows("orders", "tid", uid, "uid", s(l, "uid"))) {
                        if (subjects.indexOf(s(o, "subject")) < 0) subjects.append(subjects.length() > 0 ? " " : "").append(s(o, "subject"));
                    }
                    r.addProperty("subject", subjects.toString());
                    out.add(r);
                }
                return ok("", out);
            }
            case "User.DelStudent": {
                JsonObject l = find("links", "id", p(p, "tid"));
                if (l == null || !uid.equals(s(l, "teacher")) || "1".equals(s(l, "hidden"))) return fail("学生不存在");
                l.addProperty("hidden", "1");
                return ok("删除成功", null);
            }
            case "User.AmountTransaction":
                return ok("", list(p(p, "type").isEmpty() ? rows("wallet", "uid", uid) : rows("wallet", "uid", uid, "type", p(p, "type")),
                        pageNo(p), "id", "create_time", "name", "price"));
            case "User.CommentList": {
                JsonArray out = new JsonArray();
                for (JsonObject c : page(rows("comments", "tid", uid), p)) {
                    JsonObject st = find("users", "uid", s(c, "uid"));
                    JsonObject r = pick(c, "id", "grade", "create_time", "content", "level");
                    r.addProperty("img", s(st, "img"));
                    r.addProperty("nickname", s(st, "nickname"));
                    out.add(r);
                }
                return ok("", out);
            }
            case "Index.Message":
                return ok("", list(rows("messages", "uid", uid), pageNo(p), "id", "title", "content", "create_time", "type"));
            case "System.GetAppMessage":
                return ok("", state.getAsJsonObject("app").deepCopy());
            case "System.VersionUpgrade": {
                JsonObject v = state.getAsJsonObject("version");
                String mine = p(p, "version_code");
                String up = mine.isEmpty() || compare(mine, s(v, "version_code")) >= 0 ? "0"
                        : compare(mine, s(v, "min_code")) < 0 ? "2" : "1";
                JsonObject info = pick(v, "version_code", "upgrade_point");
                info.addProperty("apk_url", s(v, "apk_url").startsWith("/") ? baseUrl() + s(v, "apk_url") : s(v, "apk_url"));
                info.addProperty("is_upload", up);
                return ok("", info);
            }
            default:
                return fail("接口不存在: " + svc);
        }
    }

    /** The user owning appkey, when appsecret matches and uid decrypts to that user (FileList: to any student). */
    private JsonObject signed(Map<String, String> p, boolean studentUid) {
        JsonObject u = find("users", "appkey", p(p, "appkey"));
        if (u == null || !s(u, "appsecret").equals(p(p, "appsecret"))) return null;
        String ts = p(p, "timestamp"), old = JiaMiUtils.DESIV;
        try {
            JiaMiUtils.DESIV = JiaMiUtils.getiv(ts, s(u, "appsecret"));
            decodedUid = DESUtil.decode(JiaMiUtils.getkey(ts, s(u, "appkey")), p(p, "uid"));
        } catch (RuntimeException e) {
            return null;
        } finally {
            JiaMiUtils.DESIV = old;
        }
        if (studentUid) return "student".equals(s(find("users", "uid", decodedUid), "role")) ? u : null;
        return decodedUid.equals(s(u, "uid")) ? u : null;
    }

    /** Grades of an AddClassUp2SBean JSON ({"data":[{"grade":id,"price":p}]}), null when empty or unpriced. */
    private JsonArray grades(String json) {
        JsonArray out = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data")) {
                String gid = s(e.getAsJsonObject(), "grade");
                BigDecimal price = new BigDecimal(s(e.getAsJsonObject(), "price"));
                String name = null;
                for (JsonElement g : state.getAsJsonArray("gradeGroups")) {
                    for (JsonElement i : g.getAsJsonObject().getAsJsonArray("list")) {
                        if (gid.equals(s(i.getAsJsonObject(), "id"))) name = s(i.getAsJsonObject(), "name");
                    }
                }
                if (name == null || price.signum() <= 0) return null;
                JsonObject r = new JsonObject();
                r.addProperty("gid", gid);
                r.addProperty("class_name", name);
                r.addProperty("real_price", money(price));
                out.add(r);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return out.size() == 0 ? null : out;
    }

    private JsonArray storeAll(String joined, String folder) throws IOException {
        JsonArray out = new JsonArray();
        for (String b64 : joined.split("_")) {
            if (b64.trim().isEmpty()) continue;
            String path = store(b64, folder, "jpg", false);
            if (path == null) return null;
            out.add(path);
        }
        return out;
    }

    /** Decodes a Base64 upload (optionally "data:…;base64," prefixed), stores it, returns its /data/upload path. */
    private String store(String b64, String folder, String ext, boolean allowEmpty) throws IOException {
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf("base64,") < 0 ? 0 : b64.indexOf("base64,") + 7).trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (b.length == 0 && !allowEmpty) return null;
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') ext = "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) ext = "jpg";
        String path = "/data/upload/" + folder + "/" + nextId() + "." + ext;
        write(path, b);
        return path;
    }

    private void write(String path, byte[] b) throws IOException {
        File f = file(path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), b);
    }

    private File file(String path) {
        return new File(dir.toFile(), path.substring("/data/upload/".length()));
    }

    private static void deleteTree(File f, boolean self) {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteTree(k, true);
        if (self) f.delete();
    }

    private String nextId() {
        int n = state.get("seq").getAsInt() + 1;
        state.addProperty("seq", n);
        return String.valueOf(n);
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> r = rows(table, key, value);
        return r.isEmpty() ? null : r.get(0);
    }

    private JsonObject own(String table, String id, String uid) {
        JsonObject o = find(table, "id", id);
        return o != null && uid.equals(s(o, "uid")) ? o : null;
    }

    /** Rows of a table matching key/value pairs, newest (highest id) first. */
    private List<JsonObject> rows(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(table)) {
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) match &= kv[i + 1] != null && kv[i + 1].equals(s(e.getAsJsonObject(), kv[i]));
            if (match) out.add(e.getAsJsonObject());
        }
        if (table.equals("subjects") || table.equals("areas")) return out;
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(s(b, "id").replaceAll("\\D", "0")), Long.parseLong(s(a, "id").replaceAll("\\D", "0")));
            }
        });
        return out;
    }

    private static int pageNo(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p(p, "page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        int from = (pageNo(p) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** The rows (page n, or all when n is 0) reduced to the given keys. */
    private static JsonArray list(List<JsonObject> all, int n, String... keys) {
        JsonArray out = new JsonArray();
        Map<String, String> p = new HashMap<>();
        p.put("page", String.valueOf(n));
        for (JsonObject o : n == 0 ? all : page(all, p)) out.add(pick(o, keys));
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String p(Map<String, String> p, String k) {
        return p.containsKey(k) ? p.get(k).trim() : "";
    }

    private static String money(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(num(i < x.length ? x[i] : "0"), num(i < y.length ? y[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long num(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    private static JsonObject ok(String msg, JsonElement info) {
        JsonObject d = new JsonObject();
        d.addProperty("code", 1);
        d.addProperty("msg", msg);
        d.add("info", info == null ? new JsonObject() : info);
        return d;
    }

    private static JsonObject fail(String msg) {
        JsonObject d = new JsonObject();
        d.addProperty("code", 0);
        d.addProperty("msg", msg);
        return d;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) into.put(URLDecoder.decode(pair, "UTF-8"), "");
            else into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
