/*
 * Stand-in for the app's backend (not available): the API under https://api.carapp.example/appapi/v3_1/.
 * One routing table (path -> handler); every answer is the envelope {"code","msg","data"} with code 0 for
 * success and 409 for a token this stand-in did not issue. State starts from the seed files in
 * stubs/backend/data/*.json; writes change it and later reads show it. Rows are kept as JSON objects whose
 * field names are the JSON names of the app's entity classes.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Api {
    interface Handler {
        Object handle(StandIn.Req r) throws Refusal;
    }

    /** An answer with a non-zero code and the reason. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final StandIn server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final JsonObject seed = new JsonObject();
    private final Map<String, List<JsonObject>> t = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> pictureCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> likes = new HashSet<>();
    private final Random random = new Random(42);
    private int seq = 5000;
    private int dayShift;
    private String latestVersion = "3.5.4";
    private boolean startAd = true;

    Api(StandIn server, Path dataDir) throws Exception {
        this.server = server;
        try (java.util.stream.Stream<Path> files = Files.list(dataDir)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                JsonObject o = new JsonParser().parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
                o.entrySet().forEach(e -> {
                    if (seed.has(e.getKey()) && e.getValue().isJsonArray()) {
                        seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        seed.add(e.getKey(), e.getValue());
                    }
                });
            }
        }
        for (String name : new String[]{"brands", "series", "models", "photos", "reviews", "articles", "videos", "comments",
                "users", "threads", "topics", "posts", "questions", "answers", "items", "messages"}) {
            List<JsonObject> rows = new ArrayList<>();
            seed.getAsJsonArray(name).forEach(e -> rows.add(e.getAsJsonObject()));
            t.put(name, rows);
        }
        for (String name : new String[]{"favs", "addresses", "orders", "ledger", "feedback", "audios", "pictures"}) {
            t.put(name, new ArrayList<>());
        }
        routes();
        oldRoutes();
    }

    // ---------------------------------------------------------------- routing table

    private void routes() {
        // token, account, profile
        routes.put("token/get", this::tokenGet);
        routes.put("user/smscode", this::smsCode);
        routes.put("user/regist", this::register);
        routes.put("user/login", this::login);
        routes.put("user/loginother", this::loginOther);
        routes.put("user/baseinfo", r -> userInfo(me(r), r.param("token")));
        routes.put("user/updateinfo", this::updateInfo);
        routes.put("user/setpassword", this::resetPassword);
        routes.put("user/modifypassword", this::changePassword);
        routes.put("user/setpasswd", this::setPassword);
        routes.put("user/bindphone", this::bindPhone);
        routes.put("user/uploadheadpic", this::uploadHead);
        // home feed
        routes.put("g/startad", r -> startAd ? seed.get("startad") : null);
        routes.put("ad/homepage", r -> filter(list("homeads"), o -> s(o, "position").equals(p(r, "position", "1"))));
        routes.put("g/indexfocus", r -> seed.get("indexfocus"));
        routes.put("g/androidmenu", r -> seed.get("menus"));
        routes.put("g/experts", r -> filter(t.get("users"), o -> o.has("expert")).stream().map(this::expert).collect(Collectors.toList()));
        routes.put("g/column", r -> seed.get("columns"));
        routes.put("g/button", r -> seed.get("buttons"));
        routes.put("g/hotsearch", r -> seed.get("hotsearch"));
        routes.put("g/articlelist", this::articleList);
        routes.put("g/videolist", r -> videoList(r, o -> match(o, "menu_id", r) && match(o, "tag_id", r)));
        routes.put("g/articledetail", this::articleDetail);
        routes.put("g/videodetail", this::videoDetail);
        routes.put("expert/info", r -> expert(find("users", "userid", need(r, "expert_id"))));
        routes.put("user/ExpertTags", r -> find("users", "userid", need(r, "userid")).get("tags"));
        routes.put("expert/videolist", r -> videoList(r, o -> s(o, "expert_id").equals(p(r, "expert_id", ""))
                && (p(r, "tag_id", "").isEmpty() || s(o, "expert_tag").equals(r.param("tag_id")))));
        routes.put("answer/expertlist", this::expertAnswers);
        // comments, likes, favourites
        routes.put("comment/list", this::commentList);
        routes.put("comment/create", this::commentCreate);
        routes.put("comment/commentme", this::commentsToMe);
        routes.put("comment/mycomment", this::myComments);
        routes.put("praise/praise", this::praise);
        routes.put("fav/exists", r -> isFav(r));
        routes.put("fav/create", this::favToggle);
        routes.put("fav/list", this::favList);
        routes.put("feedback/create", this::feedback);
        routes.put("message/systemme", r -> pageOf(list("messages"), r, 1));
        routes.put("message/SystemFeedback", r -> pageOf(list("messages"), r, 1));
        // cars
        routes.put("car/manuall", this::brands);
        routes.put("car/manuseries", this::brandSeries);
        routes.put("car/hotseries", r -> sorted(t.get("series"), "hot", true).stream().limit(n(r, "limit", 6)).map(this::seriesRow).collect(Collectors.toList()));
        routes.put("car/getseries", r -> seriesDetail(need(r, "series_id")));
        routes.put("car/seriesdetail", r -> seriesDetail(need(r, "series_id")));
        routes.put("car/menu", this::carMenu);
        routes.put("car/seriesvideo", this::seriesVideos);
        routes.put("car/getcar", this::seriesModels);
        routes.put("car/photo", this::photos);
        routes.put("car/compareparams", this::compareParams);
        routes.put("car/reviews", this::carReviews);
        routes.put("reviews/mylist", this::myReviews);
        routes.put("car/filter", this::carFilter);
        routes.put("car/filterresult", this::filterResult);
        routes.put("car/newcar", r -> countList(filter(sorted(t.get("series"), "pub_time", true), o -> o.get("is_new").getAsBoolean()), r, 1, this::seriesRow));
        routes.put("car/hotparams", this::hotParams);
        routes.put("car/rank", this::rank);
        routes.put("search/result", this::searchAll);
        routes.put("search/car", r -> obj("data", pageOf(searchSeries(r), r, 0)));
        routes.put("search/video", r -> obj("data", pageOf(searchVideos(r), r, 0)));
        // community
        routes.put("forum/focus", r -> seed.get("forumfocus"));
        routes.put("forum/forumnav", r -> seed.get("forums"));
        routes.put("forum/ChooseModule", r -> seed.get("forums"));
        routes.put("forum/topic", r -> topic(sorted(t.get("topics"), "dateline", true).get(0)));
        routes.put("forum/topthread", r -> thread(filter(t.get("threads"), o -> o.get("top").getAsBoolean()).get(0)));
        routes.put("forum/threadlist", this::threadList);
        routes.put("forum/threadindexlist", this::threadList);
        routes.put("forum/topiclist", r -> obj("list", pageOf(sorted(t.get("topics"), "dateline", true), r, 1).stream().map(this::topic).collect(Collectors.toList())));
        routes.put("forum/detail", this::threadDetail);
        routes.put("forum/replylist", this::replyList);
        routes.put("forum/reply", this::reply);
        routes.put("forum/post", this::post);
        routes.put("forum/mypost", r -> obj("list", pageOf(ofMe(sorted(t.get("threads"), "dateline", true), "userid", r), r, 1)
                .stream().map(this::thread).collect(Collectors.toList())));
        // questions and answers
        routes.put("ask/thumbs", r -> seed.get("askthumbs"));
        routes.put("ask/list", r -> pageOf(sorted(t.get("questions"), "dateline", true), r, 1).stream().map(this::question).collect(Collectors.toList()));
        routes.put("ask/answer", r -> pageOf(filter(sorted(t.get("questions"), "dateline", true), o -> !answered(o, r)), r, 1).stream().map(this::question).collect(Collectors.toList()));
        routes.put("ask/detail", this::askDetail);
        routes.put("ask/create", this::askCreate);
        routes.put("ask/mylist", r -> pageOf(ofMe(sorted(t.get("questions"), "dateline", true), "userid", r), r, 1).stream().map(this::question).collect(Collectors.toList()));
        routes.put("ask/uploadaskpic", this::uploadPicture);
        routes.put("answer/create", this::answerCreate);
        routes.put("answer/mylist", this::myAnswers);
        routes.put("answer/inviteme", r -> pageOf(ofMe(sorted(t.get("questions"), "dateline", true), "invite_userid", r), r, 1)
                .stream().map(o -> obj("ask_id", s(o, "id"), "ask_title", s(o, "title"))).collect(Collectors.toList()));
        routes.put("audio/create", this::audioCreate);
        // coins, tasks, shop, addresses
        routes.put("score/myscore", this::myScore);
        routes.put("score/sign", this::sign);
        routes.put("score/share", this::share);
        routes.put("score/exchange", this::share);
        routes.put("user/scoretips", r -> obj("title", "金币规则", "content", "每日签到、评论、分享都可得金币", "sign", seed.getAsJsonObject("rules").get("sign")));
        routes.put("user/scorelog", r -> pageOf(ofMe(rev(t.get("ledger")), "userid", r), r, 1));
        routes.put("user/tasklist", this::taskList);
        routes.put("user/buylist", this::shopList);
        routes.put("user/buyinfo", r -> shopItem(find("items", "id", need(r, "id")), me(r)));
        routes.put("user/buy", this::buy);
        routes.put("user/buyhistorylist", r -> pageOf(ofMe(rev(t.get("orders")), "userid", r), r, 1));
        routes.put("user/buyhistoryinfo", r -> mine("orders", need(r, "id"), me(r)));
        routes.put("address/express", r -> "https://m.carapp.example/express/" + s(mine("orders", need(r, "id"), me(r)), "id"));
        routes.put("address/MyAddress", r -> ofMe(t.get("addresses"), "userid", r));
        routes.put("address/create", this::addressSave);
        routes.put("address/Update", this::addressSave);
        routes.put("address/Remove", this::addressRemove);
        routes.put("address/SetDefault", this::addressDefault);
    }

    /** One call to the API: token check, then the handler, answered in the envelope. */
    public synchronized JsonObject call(String route, StandIn.Req r) {
        route = route.endsWith("/") ? route.substring(0, route.length() - 1) : route;
        Handler h = routes.get(route);
        if (h == null) {
            return envelope(404, "没有这个接口: " + route, null);
        }
        String token = r.param("token");
        if (!route.equals("token/get") && (token == null || !tokens.containsKey(token))) {
            return envelope(409, "token已失效", null);
        }
        try {
            Object data = h.handle(r);
            return envelope(0, "成功", data);
        } catch (Refusal e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : StandIn.GSON.toJsonTree(data));
        return o;
    }

    // ---------------------------------------------------------------- API for tests and the start command

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String lastPictureCode(String token) {
        return pictureCodes.get(token);
    }

    /** Makes every issued token stale: the next call with one gets 409. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** Moves the stand-in's calendar (daily sign-in, daily task limits) by this many days. */
    public synchronized void shiftDays(int days) {
        dayShift += days;
    }

    /** Switches the start ad on or off; with none, g/startad answers with no data. */
    public synchronized void setStartAd(boolean on) {
        startAd = on;
    }

    public synchronized void setLatestVersion(String version) {
        latestVersion = version;
    }

    /** A copy of the user row for this phone (userid, username, phone, score, sex, head_pic_url...), or null. */
    public synchronized JsonObject userByPhone(String phone) {
        JsonObject u = findOrNull("users", "phone", phone);
        return u == null ? null : u.deepCopy();
    }

    /** A copy of one state table (favs, addresses, orders, ledger, feedback, comments, posts, threads, questions...). */
    public synchronized List<JsonObject> table(String name) {
        return t.get(name).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- account

    private Object tokenGet(StandIn.Req r) {
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, "");
        return obj("token", token);
    }

    byte[] captcha(StandIn.Req r) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (this) {
            pictureCodes.put(p(r, "token", ""), code);
        }
        return StandIn.png(StandIn.drawText(code, new Color(0xF5DEB3), 120, 48));
    }

    private Object smsCode(StandIn.Req r) throws Refusal {
        String phone = need(r, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(1, "手机号格式不正确");
        }
        String pic = pictureCodes.get(r.param("token"));
        if (pic == null || !pic.equals(r.param("piccode"))) {
            throw new Refusal(1, "图片验证码错误");
        }
        JsonObject holder = findOrNull("users", "phone", phone);
        String page = p(r, "page", "1");
        if (page.equals("2") && holder == null) {
            throw new Refusal(1, "该手机号未注册");
        }
        if (!page.equals("2") && holder != null) {
            throw new Refusal(1, "该手机号已被使用");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return new JsonArray();
    }

    private void checkSms(String phone, StandIn.Req r) throws Refusal {
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(r.param("code"))) {
            throw new Refusal(1, "短信验证码错误");
        }
        smsCodes.remove(phone);
    }

    private Object register(StandIn.Req r) throws Refusal {
        String phone = need(r, "phone");
        String passwd = need(r, "passwd");
        if (findOrNull("users", "phone", phone) != null) {
            throw new Refusal(1, "该手机号已被注册");
        }
        checkSms(phone, r);
        JsonObject u = obj("userid", "" + (++seq), "username", "用户" + phone.substring(7), "phone", phone, "passwd", passwd,
                "head_pic_url", "http://img.example/avatar/default.png", "sex", "0", "level", "1", "score", 0, "phone_bind", "1");
        u.add("signs", new JsonArray());
        t.get("users").add(u);
        earn(u, seed.getAsJsonObject("rules").get("register").getAsInt(), "注册奖励");
        return signIn(u);
    }

    private Object login(StandIn.Req r) throws Refusal {
        JsonObject u = findOrNull("users", "phone", need(r, "phone"));
        if (u == null) {
            throw new Refusal(1, "该手机号未注册");
        }
        if (!need(r, "passwd").equals(s(u, "passwd"))) {
            throw new Refusal(1, "密码错误");
        }
        return signIn(u);
    }

    private Object loginOther(StandIn.Req r) throws Refusal {
        String key = need(r, "type") + ":" + need(r, "openid");
        JsonObject u = findOrNull("users", "openid", key);
        if (u == null) {
            u = obj("userid", "" + (++seq), "username", p(r, "username", "用户" + seq), "openid", key, "phone", "", "passwd", "",
                    "head_pic_url", p(r, "head_pic_url", "http://img.example/avatar/default.png"), "sex", "0", "level", "1", "score", 0, "phone_bind", "0");
            u.add("signs", new JsonArray());
            t.get("users").add(u);
        }
        return signIn(u);
    }

    /** A new token bound to the user. */
    private Object signIn(JsonObject u) {
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, s(u, "userid"));
        return userInfo(u, token);
    }

    private JsonObject userInfo(JsonObject u, String token) {
        return obj("userid", s(u, "userid"), "username", s(u, "username"), "phone", s(u, "phone"), "head_pic_url", s(u, "head_pic_url"),
                "pic_url", s(u, "head_pic_url"), "sex", s(u, "sex"), "level", s(u, "level"), "phone_bind", s(u, "phone").isEmpty() ? "0" : "1",
                "has_passwd", s(u, "passwd").isEmpty() ? "0" : "1", "token", token);
    }

    private Object updateInfo(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        if (r.param("username") == null && r.param("sex") == null) {
            throw new Refusal(1, "缺少参数 username 或 sex");
        }
        if (r.param("username") != null) {
            if (r.param("username").trim().isEmpty()) {
                throw new Refusal(1, "昵称不能为空");
            }
            u.addProperty("username", r.param("username").trim());
        }
        if (r.param("sex") != null) {
            u.addProperty("sex", r.param("sex"));
        }
        return new JsonArray();
    }

    private Object resetPassword(StandIn.Req r) throws Refusal {
        String phone = need(r, "phone");
        JsonObject u = findOrNull("users", "phone", phone);
        if (u == null) {
            throw new Refusal(1, "该手机号未注册");
        }
        String passwd = need(r, "passwd");
        checkSms(phone, r);
        u.addProperty("passwd", passwd);
        return new JsonArray();
    }

    private Object changePassword(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        if (!need(r, "oldpasswd").equals(s(u, "passwd"))) {
            throw new Refusal(1, "原密码错误");
        }
        u.addProperty("passwd", need(r, "newpasswd"));
        return obj("token", r.param("token"));
    }

    private Object setPassword(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        u.addProperty("passwd", need(r, "newPasswd"));
        return obj("token", r.param("token"));
    }

    private Object bindPhone(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        String phone = need(r, "phone");
        JsonObject holder = findOrNull("users", "phone", phone);
        if (holder != null && holder != u) {
            throw new Refusal(1, "该手机号已被使用");
        }
        checkSms(phone, r);
        u.addProperty("phone", phone);
        return new JsonArray();
    }

    private Object uploadHead(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        JsonObject pic = (JsonObject) uploadPicture(r);
        u.addProperty("head_pic_url", s(pic, "pic_url"));
        pic.addProperty("head_pic_url", s(pic, "pic_url"));
        return pic;
    }

    private Object uploadPicture(StandIn.Req r) throws Refusal {
        byte[] f = r.files.get("file");
        if (f == null || f.length == 0) {
            throw new Refusal(1, "缺少文件 file");
        }
        String url = server.keep(r.fileNames.get("file"), f);
        JsonObject pic = obj("pic_id", "" + (++seq), "pic_url", url, "userid", uid(tokenUser(r)));
        t.get("pictures").add(pic);
        return pic.deepCopy();
    }

    private Object audioCreate(StandIn.Req r) throws Refusal {
        me(r);
        byte[] f = r.files.get("file");
        if (f == null) {
            throw new Refusal(1, "缺少文件 file");
        }
        String url = server.keep(p(r, "title", "audio") + ".mp3", f);
        JsonObject a = obj("audio_id", "" + (++seq), "url", url, "file_long", p(r, "file_long", "0"), "title", p(r, "title", ""));
        t.get("audios").add(a);
        return obj("audio_id", s(a, "audio_id"));
    }

    // ---------------------------------------------------------------- home feed, articles, videos

    private Object articleList(StandIn.Req r) {
        List<JsonObject> rows = filter(sorted(t.get("articles"), "pub_time", true), o -> match(o, "menu_id", r));
        return countList(rows, r, 1, this::article);
    }

    private JsonObject article(JsonObject a) {
        JsonObject o = withUser(a.deepCopy());
        o.addProperty("comment", count("comments", c -> s(c, "doc_id").equals(s(a, "article_id")) && s(c, "type").equals("4")));
        JsonArray pics = new JsonArray();
        a.getAsJsonArray("pics").forEach(p -> pics.add(obj("pic_url", p.getAsString(), "url", p.getAsString())));
        o.add("pics", pics);
        o.addProperty("type", "2");
        o.addProperty("id", s(a, "article_id"));
        o.addProperty("content", "<p>" + s(a, "description") + "</p>");
        return o;
    }

    private Object articleDetail(StandIn.Req r) throws Refusal {
        JsonObject a = find("articles", "article_id", need(r, "id"));
        a.addProperty("pv", a.get("pv").getAsInt() + 1);
        JsonObject o = article(a);
        o.addProperty("page_url", "https://m.carapp.example/news/" + s(a, "article_id"));
        o.addProperty("applet_path", "pages/news?id=" + s(a, "article_id"));
        o.addProperty("applet_pic_url", a.getAsJsonArray("pics").get(0).getAsString());
        return o;
    }

    private Object videoList(StandIn.Req r, Predicate<JsonObject> keep) {
        List<JsonObject> rows = filter(sorted(t.get("videos"), "1".equals(r.param("order")) ? "pv" : "pub_time", true), keep);
        return countList(rows, r, 1, this::video);
    }

    private JsonObject video(JsonObject v) {
        JsonObject o = withUser(v.deepCopy());
        o.addProperty("comment", count("comments", c -> s(c, "doc_id").equals(s(v, "video_id")) && s(c, "type").equals("2")));
        o.addProperty("type", "1");
        o.addProperty("id", s(v, "video_id"));
        o.addProperty("desc", s(v, "title"));
        o.addProperty("thumbnail", "http://img.example/video/" + s(v, "video_id") + ".jpg");
        o.addProperty("video_url", "http://video.carapp.example/v/" + s(v, "video_id") + ".mp4");
        o.addProperty("doc_id", s(v, "video_id"));
        return o;
    }

    private Object videoDetail(StandIn.Req r) throws Refusal {
        JsonObject v = find("videos", "video_id", need(r, "id"));
        v.addProperty("pv", v.get("pv").getAsInt() + 1);
        JsonObject o = video(v);
        JsonObject u = findOrNull("users", "userid", s(v, "userid"));
        o.addProperty("pv_orc", s(v, "pv"));
        o.addProperty("share_title", s(v, "title"));
        o.addProperty("user_description", u == null ? "" : s(u, "description"));
        o.addProperty("page_url", "https://m.carapp.example/video/" + s(v, "video_id"));
        o.addProperty("applet_path", "pages/video?id=" + s(v, "video_id"));
        o.addProperty("applet_pic_url", s(o, "thumbnail"));
        return obj("video_detail", o);
    }

    private JsonObject expert(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.addProperty("id", s(u, "userid"));
        return o;
    }

    private Object expertAnswers(StandIn.Req r) throws Refusal {
        String id = need(r, "expert_id");
        List<JsonObject> rows = filter(rev(t.get("answers")), a -> s(a, "userid").equals(id) && s(a, "pid").equals("0"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : pageOf(rows, r, 1)) {
            JsonObject q = findOrNull("questions", "id", s(a, "ask_id"));
            JsonObject o = withUser(a.deepCopy());
            o.addProperty("ask_title", q == null ? "" : s(q, "title"));
            o.addProperty("answer_content", s(a, "content"));
            out.add(o);
        }
        return obj("data", out);
    }

    // ---------------------------------------------------------------- comments, likes, favourites

    /** Comments of an article (type 4) or video (type 2); replies (pid) hang under their comment as child. */
    private Object commentList(StandIn.Req r) throws Refusal {
        String doc = need(r, "doc_id");
        String type = p(r, "type", "4");
        List<JsonObject> top = filter(rev(t.get("comments")), c -> s(c, "doc_id").equals(doc) && s(c, "type").equals(type) && s(c, "pid").equals("0"));
        List<JsonObject> rows = pageOf(top, r, 1).stream().map(c -> comment(c, "comments", r)).collect(Collectors.toList());
        return obj("count", top.size(), "show_count", top.size(), "list", rows);
    }

    private JsonObject comment(JsonObject c, String table, StandIn.Req r) {
        JsonObject o = withUser(c.deepCopy());
        String who = tokenUser(r) == null ? r.param("token") : uid(tokenUser(r));
        o.addProperty("isZan", likes.contains(who + "|" + (table.equals("comments") ? "c" : table) + "|" + s(c, "id")) ? "1" : "0");
        o.addProperty("is_zan", s(o, "isZan"));
        o.add("child", replies(table, s(c, "id")));
        return o;
    }

    /** Replies under one comment or reply, each with its own replies; at_username is the replier's name. */
    private JsonArray replies(String table, String pid) {
        JsonArray child = new JsonArray();
        for (JsonObject k : filter(t.get(table), x -> s(x, "pid").equals(pid))) {
            JsonObject ko = withUser(k.deepCopy());
            ko.addProperty("at_username", s(ko, "username"));
            ko.addProperty("at_content", s(k, "content"));
            ko.add("child", replies(table, s(k, "id")));
            child.add(ko);
        }
        return child;
    }

    private Object commentCreate(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        String content = need(r, "content").trim();
        if (content.isEmpty()) {
            throw new Refusal(1, "评论内容不能为空");
        }
        String doc = need(r, "doc_id");
        String type = p(r, "type", "4");
        JsonObject c = obj("id", "" + (++seq), "doc_id", doc, "type", type, "pid", p(r, "pid", "0").isEmpty() ? "0" : p(r, "pid", "0"),
                "userid", s(u, "userid"), "content", content, "zan", 0, "pub_time", now());
        t.get("comments").add(c);
        return obj("taskScore", "" + task(u, "comment"));
    }

    private Object commentsToMe(StandIn.Req r) throws Refusal {
        String me = uid(me(r));
        Set<String> mine = t.get("comments").stream().filter(c -> s(c, "userid").equals(me)).map(c -> s(c, "id")).collect(Collectors.toSet());
        List<JsonObject> rows = filter(rev(t.get("comments")), c -> mine.contains(s(c, "pid")) && !s(c, "userid").equals(me));
        Set<String> threads = t.get("threads").stream().filter(th -> s(th, "userid").equals(me)).map(th -> s(th, "thread_id")).collect(Collectors.toSet());
        rows.addAll(filter(rev(t.get("posts")), p -> threads.contains(s(p, "thread_id")) && !s(p, "userid").equals(me)));
        return obj("list", pageOf(rows, r, 1).stream().map(this::commentRow).collect(Collectors.toList()));
    }

    private Object myComments(StandIn.Req r) throws Refusal {
        String me = uid(me(r));
        return obj("list", pageOf(filter(rev(t.get("comments")), c -> s(c, "userid").equals(me)), r, 1).stream().map(this::commentRow).collect(Collectors.toList()));
    }

    /** A comment with the title of what it is on (doc_type 4 article, 2 video, 1 a reply in a thread). */
    private JsonObject commentRow(JsonObject c) {
        JsonObject o = withUser(c.deepCopy());
        if (c.has("thread_id")) {
            o.addProperty("doc_id", s(c, "thread_id"));
            o.addProperty("doc_title", s(findOrNull("threads", "thread_id", s(c, "thread_id")), "title"));
            o.addProperty("doc_type", "1");
            return o;
        }
        boolean video = s(c, "type").equals("2");
        JsonObject doc = findOrNull(video ? "videos" : "articles", video ? "video_id" : "article_id", s(c, "doc_id"));
        o.addProperty("doc_title", doc == null ? "" : s(doc, "title"));
        o.addProperty("doc_type", s(c, "type"));
        return o;
    }

    /** A like, once per user (or token) and thing: 2 video, 3 article, 4 answer, 6/7 comment, 8 post reply. */
    private Object praise(StandIn.Req r) throws Refusal {
        String type = need(r, "type");
        String doc = need(r, "doc_id");
        String table;
        String key;
        switch (type) {
            case "2": table = "videos"; key = "video_id"; break;
            case "3": table = "articles"; key = "article_id"; break;
            case "4": table = "answers"; key = "id"; break;
            case "8": table = "posts"; key = "id"; break;
            default: table = "comments"; key = "id"; break;
        }
        JsonObject row = findOrNull(table, key, doc);
        if (row == null && type.equals("7")) {
            row = findOrNull("posts", "id", doc);
            table = "posts";
        }
        if (row == null) {
            throw new Refusal(1, "没有这条内容");
        }
        String who = tokenUser(r) == null ? r.param("token") : uid(tokenUser(r));
        String like = who + "|" + (table.equals("comments") ? "c" : table) + "|" + doc;
        if (!likes.add(like)) {
            throw new Refusal(1, "您已经点过赞了");
        }
        row.addProperty("zan", row.get("zan").getAsInt() + 1);
        return obj("token", r.param("token"));
    }

    private JsonObject isFav(StandIn.Req r) throws Refusal {
        JsonObject u = tokenUser(r);
        String doc = need(r, "doc_id");
        String type = need(r, "type");
        boolean fav = u != null && t.get("favs").stream().anyMatch(f -> s(f, "userid").equals(s(u, "userid")) && s(f, "doc_id").equals(doc) && s(f, "type").equals(type));
        return obj("isFav", fav ? 1 : 0);
    }

    /** Adds the favourite, or removes it when it is there (the app's favourite button and swipe-delete). */
    private Object favToggle(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        String doc = need(r, "doc_id");
        String type = need(r, "type");
        if (t.get("favs").removeIf(f -> s(f, "userid").equals(s(u, "userid")) && s(f, "doc_id").equals(doc) && s(f, "type").equals(type))) {
            return obj("isFav", 0, "token", r.param("token"));
        }
        t.get("favs").add(obj("userid", s(u, "userid"), "doc_id", doc, "type", type, "title", p(r, "title", ""), "time", now()));
        return obj("isFav", 1, "token", r.param("token"));
    }

    /** Favourites of one type: 2 videos, 3 questions, 5 articles, 6 threads. */
    private Object favList(StandIn.Req r) throws Refusal {
        String me = uid(me(r));
        String type = need(r, "type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : pageOf(filter(rev(t.get("favs")), f -> s(f, "userid").equals(me) && s(f, "type").equals(type)), r, 1)) {
            String doc = s(f, "doc_id");
            JsonObject src = type.equals("2") ? video(find("videos", "video_id", doc)) : type.equals("3") ? question(find("questions", "id", doc))
                    : type.equals("5") ? article(find("articles", "article_id", doc)) : thread(anyThread(doc));
            src.addProperty("doc_id", doc);
            src.addProperty("type", type);
            if (type.equals("6")) {
                src.addProperty("comment", s(src, "post"));
            }
            src.addProperty("tagname", src.has("tag") ? s(src, "tag") : "");
            out.add(src);
        }
        return out;
    }

    private Object feedback(StandIn.Req r) throws Refusal {
        String content = need(r, "content").trim();
        if (content.isEmpty()) {
            throw new Refusal(1, "反馈内容不能为空");
        }
        t.get("feedback").add(obj("userid", uid(tokenUser(r)), "content", content, "equipment", p(r, "equipment", ""),
                "version", p(r, "version", ""), "system_version", p(r, "system_version", ""), "time", now()));
        return "感谢您的反馈";
    }

    // ---------------------------------------------------------------- cars

    private Object brands(StandIn.Req r) {
        JsonObject o = new JsonObject();
        for (JsonObject b : t.get("brands")) {
            if (!o.has(s(b, "letter"))) {
                o.add(s(b, "letter"), new JsonArray());
            }
            o.getAsJsonArray(s(b, "letter")).add(b);
        }
        return o;
    }

    /** A brand's series grouped by maker: {maker: {factory_name, data: [series rows]}}. */
    private Object brandSeries(StandIn.Req r) throws Refusal {
        String manu = need(r, "manu_id");
        JsonObject o = new JsonObject();
        for (JsonObject s : filter(t.get("series"), x -> s(x, "manu_id").equals(manu))) {
            String f = s(s, "factory_name");
            if (!o.has(f)) {
                o.add(f, obj("factory_name", f, "data", new JsonArray()));
            }
            JsonObject row = seriesRow(s);
            row.addProperty("type", 1);
            o.getAsJsonObject(f).getAsJsonArray("data").add(row);
        }
        return o;
    }

    private JsonObject seriesRow(JsonObject s) {
        String thumb = "http://img.example/series/" + s(s, "id") + ".png";
        JsonObject o = obj("id", s(s, "id"), "series_id", s(s, "id"), "name", s(s, "name"), "thumb", thumb, "pic_url", thumb,
                "low_price", s(s, "low_price"), "high_price", s(s, "high_price"), "level", s(s, "level"));
        o.addProperty("dealer_price", s(s, "low_price") + "-" + s(s, "high_price") + "万");
        o.addProperty("price", o.get("dealer_price").getAsString());
        return o;
    }

    private Object seriesDetail(String id) throws Refusal {
        JsonObject s = find("series", "id", id);
        JsonObject o = seriesRow(s);
        JsonArray color = new JsonArray();
        color.add(s(s, "color"));
        o.add("color", color);
        JsonArray years = new JsonArray();
        models(id).stream().map(m -> s(m, "year")).distinct().forEach(years::add);
        o.add("years", years);
        return o;
    }

    private List<JsonObject> models(String series) {
        return filter(t.get("models"), m -> s(m, "series_id").equals(series));
    }

    private Object carMenu(StandIn.Req r) throws Refusal {
        String id = find("series", "id", need(r, "series_id")).get("id").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("carMenu")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (!m.has("url")) {
                m.addProperty("url", "");
            } else {
                m.addProperty("url", s(m, "url") + id);
            }
            out.add(m);
        }
        return out;
    }

    private Object seriesVideos(StandIn.Req r) throws Refusal {
        String id = need(r, "series_id");
        return countList(filter(sorted(t.get("videos"), "pub_time", true), v -> s(v, "series_id").equals(id)), r, 1, this::video);
    }

    /** Models of a series for one year (or all), grouped by engine: {group: [{id, name, price}]}. */
    private Object seriesModels(StandIn.Req r) throws Refusal {
        String id = need(r, "series_id");
        JsonObject o = new JsonObject();
        for (JsonObject m : models(id)) {
            if (!p(r, "year", "").isEmpty() && !s(m, "year").equals(r.param("year"))) {
                continue;
            }
            if (!o.has(s(m, "group"))) {
                o.add(s(m, "group"), new JsonArray());
            }
            o.getAsJsonArray(s(m, "group")).add(obj("id", s(m, "id"), "name", s(m, "name"), "price", s(m, "price").replace("万", "")));
        }
        return o;
    }

    private Object photos(StandIn.Req r) throws Refusal {
        String series = need(r, "series_id");
        Set<String> cars = models(series).stream().map(m -> s(m, "id")).collect(Collectors.toSet());
        List<JsonObject> rows = filter(t.get("photos"), ph -> cars.contains(s(ph, "car_id")) && match(ph, "car_id", r)
                && (p(r, "cate", "0").equals("0") || match(ph, "cate", r)));
        return pageOf(rows, r, 1).stream().map(ph -> obj("url", s(ph, "url"), "big_url", s(ph, "url"), "car_id", s(ph, "car_id"), "cate", s(ph, "cate")))
                .collect(Collectors.toList());
    }

    /** Parameter table for the given models (carids "1,2" or "1, 2") or for every model of series_id. */
    private Object compareParams(StandIn.Req r) throws Refusal {
        List<JsonObject> cars = new ArrayList<>();
        if (!p(r, "carids", "").isEmpty()) {
            for (String id : r.param("carids").replaceAll("[\\[\\] ]", "").split(",")) {
                cars.add(find("models", "id", id));
            }
        } else {
            cars.addAll(models(need(r, "series_id")));
        }
        JsonArray carsOut = new JsonArray();
        cars.forEach(m -> carsOut.add(obj("id", s(m, "id"), "name", s(m, "name"))));
        JsonArray params = new JsonArray();
        int index = 0;
        for (JsonElement g : seed.getAsJsonArray("params")) {
            JsonArray items = new JsonArray();
            for (JsonElement item : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonArray values = new JsonArray();
                for (JsonObject m : cars) {
                    values.add(obj("value", m.getAsJsonArray("p").get(index).getAsString(), "icon", "", "specid", s(m, "id")));
                }
                items.add(obj("name", item.getAsString(), "valueitems", values));
                index++;
            }
            params.add(obj("name", s(g.getAsJsonObject(), "name"), "paramitems", items));
        }
        return obj("cars", carsOut, "params", params);
    }

    private Object carReviews(StandIn.Req r) throws Refusal {
        JsonObject s = find("series", "id", need(r, "series_id"));
        List<JsonObject> rows = filter(rev(t.get("reviews")), v -> s(v, "series_id").equals(s(s, "id")));
        double avg = rows.stream().mapToInt(v -> v.get("rating").getAsInt()).average().orElse(0);
        long good = rows.stream().filter(v -> v.get("rating").getAsInt() >= 4).count();
        JsonObject info = obj("total_score", String.format("%.1f", avg), "level_percent", rows.isEmpty() ? "0" : String.valueOf(100 * good / rows.size()),
                "merits", s(s, "merits"), "demerits", s(s, "demerits"));
        return obj("info", info, "reviews", countList(rows, r, 1, v -> {
            JsonObject o = review(v);
            o.addProperty("buy_price", Math.round(d(s(v, "buy_price")) * 100));
            return o;
        }));
    }

    private JsonObject review(JsonObject v) {
        JsonObject o = v.deepCopy();
        JsonObject u = findOrNull("users", "userid", s(v, "userid"));
        o.addProperty("nick_name", u == null ? "" : s(u, "username"));
        o.addProperty("username", o.get("nick_name").getAsString());
        o.addProperty("user_avatar", u == null ? "" : s(u, "head_pic_url"));
        o.add("pics", v.get("head_pic_url"));
        JsonObject m = findOrNull("series", "id", s(v, "series_id"));
        o.addProperty("car_name", m == null ? "" : s(m, "name"));
        return o;
    }

    private Object myReviews(StandIn.Req r) throws Refusal {
        String me = uid(me(r));
        return obj("list", pageOf(filter(rev(t.get("reviews")), v -> s(v, "userid").equals(me)), r, 1).stream().map(v -> {
            JsonObject o = review(v);
            o.add("head_pic_url", new JsonPrimitive(s(o, "user_avatar")));
            return o;
        }).collect(Collectors.toList()));
    }

    private Object carFilter(StandIn.Req r) {
        return obj("carFilter", seed.get("carFilter"), "carPrice", seed.get("carPrice"), "carLevel", seed.get("levels"), "carConfigs", seed.get("carConfigs"));
    }

    /**
     * Series matching the conditions: level (ids, comma-separated), filter (condition names such as 德系,SUV),
     * config (ids), low/high (万, 0 = open). order: 1 hottest, 2 price high to low, 3 price low to high; page from 0.
     */
    private Object filterResult(StandIn.Req r) {
        Set<String> levels = set(r.param("level"));
        Set<String> conds = set(r.param("filter"));
        Set<String> configs = set(r.param("config"));
        double low = d(r.param("low"));
        double high = d(r.param("high"));
        List<JsonObject> rows = filter(t.get("series"), s -> {
            if (!levels.isEmpty() && !levels.contains(s(s, "level"))) {
                return false;
            }
            for (String c : conds) {
                if (!List.of(s(s, "country"), s(s, "body"), s(s, "gearbox"), s(s, "displacement"), s(s, "drive"), s(s, "fuel"), s(s, "seats")).contains(c)) {
                    return false;
                }
            }
            for (String c : configs) {
                if (!s.getAsJsonArray("configs").contains(new JsonPrimitive(c))) {
                    return false;
                }
            }
            double lo = d(s(s, "low_price"));
            double hi = d(s(s, "high_price"));
            return (low <= 0 || hi >= low) && (high <= 0 || lo <= high);
        });
        String order = p(r, "order", "1");
        rows = order.equals("2") ? sorted(rows, "high_price", true) : order.equals("3") ? sorted(rows, "low_price", false) : sorted(rows, "hot", true);
        JsonObject o = countList(rows, r, 0, this::seriesRow);
        o.addProperty("seriesCount", rows.size());
        o.addProperty("carCount", rows.stream().mapToInt(s -> models(s(s, "id")).size()).sum());
        return o;
    }

    private Object hotParams(StandIn.Req r) {
        JsonArray levels = new JsonArray();
        seed.getAsJsonArray("levels").forEach(l -> levels.add(obj("id", s(l.getAsJsonObject(), "id"), "name", s(l.getAsJsonObject(), "name"), "title", s(l.getAsJsonObject(), "name"))));
        JsonArray months = new JsonArray();
        for (int i = seed.getAsJsonArray("months").size() - 1; i >= 0; i--) {
            months.add(seed.getAsJsonArray("months").get(i));
        }
        return obj("level", levels, "month", months);
    }

    /** Sales ranking of one level in one month (default the latest); page from 0. */
    private Object rank(StandIn.Req r) {
        JsonArray months = seed.getAsJsonArray("months");
        String month = p(r, "month", "").isEmpty() ? months.get(months.size() - 1).getAsString() : r.param("month");
        String level = p(r, "level", "");
        List<JsonObject> rows = filter(t.get("series"), s -> (level.isEmpty() || s(s, "level").equals(level)) && s.getAsJsonObject("sales").has(month));
        rows.sort(Comparator.comparingInt((JsonObject s) -> s.getAsJsonObject("sales").get(month).getAsInt()).reversed());
        List<JsonObject> out = new ArrayList<>();
        int rank = n(r, "page", 0) * n(r, "limit", 10);
        for (JsonObject s : pageOf(rows, r, 0)) {
            JsonObject o = seriesRow(s);
            o.addProperty("sales", s.getAsJsonObject("sales").get(month).getAsInt());
            o.addProperty("rank", ++rank);
            o.addProperty("month", month);
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> searchSeries(StandIn.Req r) {
        String k = p(r, "keyword", "").trim().toLowerCase();
        return filter(t.get("series"), s -> !k.isEmpty() && (s(s, "name").toLowerCase().contains(k) || s(s, "factory_name").toLowerCase().contains(k)))
                .stream().map(this::seriesRow).collect(Collectors.toList());
    }

    private List<JsonObject> searchVideos(StandIn.Req r) {
        String k = p(r, "keyword", "").trim().toLowerCase();
        return filter(sorted(t.get("videos"), "pub_time", true), v -> !k.isEmpty() && (s(v, "title").toLowerCase().contains(k) || s(v, "tag").contains(k)))
                .stream().map(v -> {
                    JsonObject o = video(v);
                    o.addProperty("id", s(v, "video_id"));
                    return o;
                }).collect(Collectors.toList());
    }

    private Object searchAll(StandIn.Req r) {
        return obj("series", obj("data", pageOf(searchSeries(r), r, 0)), "video", pageOf(searchVideos(r), r, 0));
    }

    // ---------------------------------------------------------------- community

    private JsonObject thread(JsonObject th) {
        JsonObject o = withUser(th.deepCopy());
        o.addProperty("post", count("posts", p -> s(p, "thread_id").equals(s(th, "thread_id"))));
        o.addProperty("id", s(th, "thread_id"));
        return o;
    }

    private JsonObject topic(JsonObject tp) {
        return thread(tp);
    }

    /** Threads of a board (forum_id, -1 = all), essence 2 = only marked ones, order 1 = most viewed else newest. */
    private Object threadList(StandIn.Req r) {
        String forum = p(r, "forum_id", "-1");
        boolean essence = "2".equals(r.param("essence"));
        List<JsonObject> rows = filter(sorted(t.get("threads"), "1".equals(r.param("order")) ? "pv" : "dateline", true),
                th -> (forum.equals("-1") || forum.isEmpty() || s(th, "forum_id").equals(forum)) && (!essence || s(th, "essence").equals("2")));
        return countList(rows, r, 1, this::thread);
    }

    private JsonObject anyThread(String id) throws Refusal {
        JsonObject th = findOrNull("threads", "thread_id", id);
        return th != null ? th : find("topics", "thread_id", id);
    }

    private Object threadDetail(StandIn.Req r) throws Refusal {
        JsonObject th = anyThread(need(r, "thread_id"));
        th.addProperty("pv", th.get("pv").getAsInt() + 1);
        JsonObject o = thread(th);
        o.addProperty("page_url", "https://m.carapp.example/bbs/" + s(th, "thread_id"));
        o.addProperty("share_pic", th.getAsJsonArray("pics").size() > 0 ? th.getAsJsonArray("pics").get(0).getAsString() : s(o, "user_pic_url"));
        o.addProperty("share_desc", s(th, "content"));
        // The body as the app shows it (HTML): the text, then each picture with its caption.
        StringBuilder html = new StringBuilder("<p>" + html(s(th, "content")) + "</p>");
        JsonArray pics = th.getAsJsonArray("pics");
        JsonArray captions = th.has("captions") ? th.getAsJsonArray("captions") : new JsonArray();
        for (int i = 0; i < pics.size(); i++) {
            html.append("<p><img src=\"").append(pics.get(i).getAsString()).append("\"/><br/>")
                    .append(i < captions.size() ? html(captions.get(i).getAsString()) : "").append("</p>");
        }
        o.addProperty("content", html.toString());
        return o;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    private Object replyList(StandIn.Req r) throws Refusal {
        String id = s(anyThread(need(r, "thread_id")), "thread_id");
        List<JsonObject> top = filter(rev(t.get("posts")), p -> s(p, "thread_id").equals(id) && s(p, "pid").equals("0"));
        return obj("count", top.size(), "show_count", top.size(), "list", pageOf(top, r, 1).stream().map(p -> comment(p, "posts", r)).collect(Collectors.toList()));
    }

    private Object reply(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        JsonObject th = anyThread(need(r, "thread_id"));
        String content = need(r, "content").trim();
        if (content.isEmpty()) {
            throw new Refusal(1, "回复内容不能为空");
        }
        t.get("posts").add(obj("id", "" + (++seq), "thread_id", s(th, "thread_id"), "pid", p(r, "pid", "0").isEmpty() ? "0" : p(r, "pid", "0"),
                "userid", s(u, "userid"), "content", content, "zan", 0, "pub_time", now()));
        return obj("token", r.param("token"), "taskScore", "" + task(u, "comment"));
    }

    /** A new thread: forum_id, title, content, pic_id "7,9" and pic_content_<id> for each picture's paragraph. */
    private Object post(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        String forum = need(r, "forum_id");
        if (list("forums").stream().noneMatch(f -> s(f, "forum_id").equals(forum))) {
            throw new Refusal(1, "没有这个版块");
        }
        String title = need(r, "title").trim();
        if (title.isEmpty()) {
            throw new Refusal(1, "标题不能为空");
        }
        JsonArray pics = new JsonArray();
        JsonArray captions = new JsonArray();
        for (String id : set(r.param("pic_id"))) {
            JsonObject pic = find("pictures", "pic_id", id);
            pics.add(s(pic, "pic_url"));
            captions.add(p(r, "pic_content_" + id, ""));
        }
        JsonObject th = obj("thread_id", "" + (++seq), "forum_id", forum, "title", title, "content", p(r, "content", "").trim(), "userid", s(u, "userid"),
                "pv", 0, "essence", "0", "pics", pics, "captions", captions, "dateline", now(), "top", false);
        t.get("threads").add(th);
        return obj("token", r.param("token"), "thread_id", s(th, "thread_id"));
    }

    // ---------------------------------------------------------------- questions and answers

    private JsonObject question(JsonObject q) {
        JsonObject o = withUser(q.deepCopy());
        List<JsonObject> answers = filter(rev(t.get("answers")), a -> s(a, "ask_id").equals(s(q, "id")) && s(a, "pid").equals("0"));
        o.addProperty("answer_count", answers.size());
        o.addProperty("answer_content", answers.isEmpty() ? "" : s(answers.get(0), "content"));
        o.addProperty("ask_pic_first", q.getAsJsonArray("ask_pic").size() > 0);
        o.addProperty("ask_id", s(q, "id"));
        o.addProperty("ask_title", s(q, "title"));
        o.addProperty("pv", s(q, "pv"));
        return o;
    }

    private boolean answered(JsonObject q, StandIn.Req r) {
        String me = uid(tokenUser(r));
        return t.get("answers").stream().anyMatch(a -> s(a, "ask_id").equals(s(q, "id")) && s(a, "userid").equals(me));
    }

    private Object askDetail(StandIn.Req r) throws Refusal {
        JsonObject q = find("questions", "id", need(r, "ask_id"));
        q.addProperty("pv", q.get("pv").getAsInt() + 1);
        JsonObject ask = question(q);
        ask.addProperty("page_url", "https://m.carapp.example/ask/" + s(q, "id"));
        ask.addProperty("share_desc", s(q, "content"));
        ask.addProperty("share_pic", s(ask, "head_pic_url"));
        ask.addProperty("applet_path", "pages/ask?id=" + s(q, "id"));
        ask.addProperty("applet_pic_url", s(ask, "head_pic_url"));
        List<JsonObject> top = filter(rev(t.get("answers")), a -> s(a, "ask_id").equals(s(q, "id")) && s(a, "pid").equals("0"));
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject a : pageOf(top, r, 1)) {
            JsonObject o = comment(a, "answers", r);
            if (!o.has("audio")) {
                o.addProperty("audio", "");
                o.addProperty("file_long", "0");
            }
            answers.add(o);
        }
        return obj("ask", ask, "answer", answers);
    }

    private Object askCreate(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        String title = need(r, "title").trim();
        if (title.isEmpty()) {
            throw new Refusal(1, "问题标题不能为空");
        }
        JsonArray pics = new JsonArray();
        for (String id : set(r.param("pic_id"))) {
            pics.add(s(find("pictures", "pic_id", id), "pic_url"));
        }
        String invite = p(r, "invite_userid", "");
        if (!invite.isEmpty()) {
            find("users", "userid", invite);
        }
        t.get("questions").add(obj("id", "" + (++seq), "title", title, "content", p(r, "content", ""), "userid", s(u, "userid"), "pv", 0,
                "ask_pic", pics, "invite_userid", invite, "dateline", now()));
        return obj("token", r.param("token"), "ask_id", "" + seq);
    }

    /** An answer to ask_id (text, or audio_id from audio/create), or with answer_id a reply to that answer. */
    private Object answerCreate(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        JsonObject q = find("questions", "id", need(r, "ask_id"));
        String audio = p(r, "audio_id", "");
        String content = p(r, "content", "").trim();
        if (content.isEmpty() && audio.isEmpty()) {
            throw new Refusal(1, "回答内容不能为空");
        }
        String pid = p(r, "answer_id", "0").isEmpty() ? "0" : p(r, "answer_id", "0");
        if (!pid.equals("0")) {
            find("answers", "id", pid);
        }
        JsonObject a = obj("id", "" + (++seq), "ask_id", s(q, "id"), "pid", pid, "userid", s(u, "userid"), "content", content, "zan", 0, "dateline", now());
        if (!audio.isEmpty()) {
            JsonObject au = find("audios", "audio_id", audio);
            a.addProperty("audio", s(au, "url"));
            a.addProperty("file_long", s(au, "file_long"));
        }
        t.get("answers").add(a);
        return obj("taskScore", "" + task(u, "answer"));
    }

    private Object myAnswers(StandIn.Req r) throws Refusal {
        String me = uid(me(r));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : pageOf(filter(rev(t.get("answers")), a -> s(a, "userid").equals(me)), r, 1)) {
            JsonObject q = find("questions", "id", s(a, "ask_id"));
            out.add(obj("id", s(a, "id"), "ask_id", s(q, "id"), "ask_title", s(q, "title"), "content", s(a, "content")));
        }
        return out;
    }

    // ---------------------------------------------------------------- coins, tasks, shop, addresses

    private LocalDate today() {
        return LocalDate.now().plusDays(dayShift);
    }

    private String now() {
        return LocalDateTime.now().plusDays(dayShift).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Days signed in a row up to today (or up to yesterday when not signed today). */
    private int streak(JsonObject u) {
        Set<String> days = new HashSet<>();
        u.getAsJsonArray("signs").forEach(e -> days.add(e.getAsString()));
        LocalDate d = days.contains(today().toString()) ? today() : today().minusDays(1);
        int n = 0;
        while (days.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private boolean signedToday(JsonObject u) {
        return u.getAsJsonArray("signs").contains(new JsonPrimitive(today().toString()));
    }

    /** As the app reads them: signStatus 1 not yet signed today, 2 signed; a task's status "1" to do, "2" done. */
    private Object myScore(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        int streak = streak(u);
        return obj("userid", n(s(u, "userid")), "score", u.get("score").getAsInt(), "signDay", "" + streak, "alwaysDay", "" + streak,
                "is_sign", signedToday(u) ? "1" : "0", "signStatus", signedToday(u) ? 2 : 1);
    }

    private Object sign(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        if (signedToday(u)) {
            throw new Refusal(1, "今天已经签到过了");
        }
        u.getAsJsonArray("signs").add(today().toString());
        int streak = streak(u);
        JsonArray rewards = seed.getAsJsonObject("rules").getAsJsonArray("sign");
        int add = rewards.get(Math.min(streak, rewards.size()) - 1).getAsInt();
        earn(u, add, "每日签到");
        return obj("days", u.getAsJsonArray("signs").size(), "always_days", streak, "add_score", "" + add);
    }

    private void earn(JsonObject u, int score, String title) {
        u.addProperty("score", u.get("score").getAsInt() + score);
        t.get("ledger").add(obj("id", "" + (++seq), "userid", s(u, "userid"), "title", title, "score", "" + Math.abs(score),
                "status", score >= 0 ? "1" : "2", "last_time", now(), "day", today().toString(), "kind", title));
    }

    /** A daily task's reward (comment, answer, share) until the day's limit; returns the coins given. */
    private int task(JsonObject u, String kind) {
        JsonObject rule = seed.getAsJsonObject("rules").getAsJsonObject(kind.equals("answer") ? "comment" : kind);
        String title = taskTitle(kind);
        if (done(u, title) >= rule.get("topNum").getAsInt()) {
            return 0;
        }
        earn(u, rule.get("score").getAsInt(), title);
        return rule.get("score").getAsInt();
    }

    private static String taskTitle(String kind) {
        return kind.equals("share") ? "分享视频" : kind.equals("answer") ? "回答问题" : "发表评论";
    }

    private int done(JsonObject u, String title) {
        return count("ledger", l -> s(l, "userid").equals(s(u, "userid")) && s(l, "kind").equals(title) && s(l, "day").equals(today().toString()));
    }

    private Object share(StandIn.Req r) throws Refusal {
        return obj("taskScore", "" + task(me(r), "share"));
    }

    private Object taskList(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        JsonObject rules = seed.getAsJsonObject("rules");
        boolean complete = !s(u, "username").startsWith("用户") && !s(u, "head_pic_url").endsWith("default.png");
        JsonArray other = new JsonArray();
        other.add(obj("score", rules.get("register").getAsInt(), "status", complete ? "2" : "1", "sucNum", complete ? 1 : 0, "topNum", 1));
        for (String kind : new String[]{"share", "comment", "answer"}) {
            JsonObject rule = rules.getAsJsonObject(kind.equals("answer") ? "comment" : kind);
            int done = done(u, taskTitle(kind));
            other.add(obj("score", rule.get("score").getAsInt(), "status", done >= rule.get("topNum").getAsInt() ? "2" : "1", "sucNum", done,
                    "topNum", rule.get("topNum").getAsInt()));
        }
        return obj("sign", obj("alwaysDay", "" + streak(u), "signStatus", signedToday(u) ? 2 : 1), "other", other);
    }

    /** A shop item as the user sees it: status 1 on sale, 2 sold out, 3 already bought (cards), with stock topNum. */
    private JsonObject shopItem(JsonObject item, JsonObject u) {
        JsonObject o = item.deepCopy();
        boolean bought = u != null && s(item, "is_entity").equals("0") && t.get("orders").stream()
                .anyMatch(x -> s(x, "userid").equals(s(u, "userid")) && s(x, "item_id").equals(s(item, "id")));
        o.addProperty("status", item.get("topNum").getAsInt() == 0 ? 2 : bought ? 3 : 1);
        return o;
    }

    private Object shopList(StandIn.Req r) throws Refusal {
        JsonObject u = tokenUser(r);
        return t.get("items").stream().map(i -> shopItem(i, u)).collect(Collectors.toList());
    }

    /** Buys item id with coins: a card gets its code; a physical item needs addressid of the user's address. */
    private Object buy(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        JsonObject item = find("items", "id", need(r, "id"));
        JsonObject view = shopItem(item, u);
        if (view.get("status").getAsInt() == 2) {
            throw new Refusal(1, "已兑换完");
        }
        if (view.get("status").getAsInt() == 3) {
            throw new Refusal(1, "您已兑换过");
        }
        int price = item.get("score").getAsInt();
        if (u.get("score").getAsInt() < price) {
            throw new Refusal(1, "金币不足，还差" + (price - u.get("score").getAsInt()) + "金币");
        }
        boolean entity = s(item, "is_entity").equals("1");
        JsonObject address = null;
        if (entity) {
            address = mine("addresses", need(r, "addressid"), u);
        }
        item.addProperty("topNum", item.get("topNum").getAsInt() - 1);
        earn(u, -price, "兑换" + s(item, "title"));
        String card = entity ? "" : String.format("CARD-%08d", random.nextInt(100000000));
        JsonObject order = obj("id", "" + (++seq), "userid", s(u, "userid"), "item_id", s(item, "id"), "title", s(item, "title"),
                "description", s(item, "description"), "pic", s(item, "pic"), "score", "" + price, "card", card,
                "is_entity", entity ? 1 : 0, "is_post", 0, "remarks", p(r, "remarks", ""), "last_time", now());
        if (address != null) {
            order.add("address", address.deepCopy());
        }
        t.get("orders").add(order);
        return obj("card", card, "id", s(order, "id"));
    }

    private Object addressSave(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        JsonObject a = r.param("id") == null ? null : mine("addresses", r.param("id"), u);
        String username = need(r, "username");
        String phone = need(r, "phone");
        String area = need(r, "area");
        String address = need(r, "address");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(1, "手机号格式不正确");
        }
        if (a == null) {
            boolean first = t.get("addresses").stream().noneMatch(x -> s(x, "userid").equals(s(u, "userid")));
            a = obj("id", "" + (++seq), "userid", s(u, "userid"), "is_default", first ? "1" : "0");
            t.get("addresses").add(a);
        }
        a.addProperty("username", username);
        a.addProperty("phone", phone);
        a.addProperty("area", area);
        a.addProperty("address", address);
        return a.deepCopy();
    }

    private Object addressRemove(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        JsonObject a = mine("addresses", need(r, "id"), u);
        t.get("addresses").remove(a);
        if (s(a, "is_default").equals("1")) {
            t.get("addresses").stream().filter(x -> s(x, "userid").equals(s(u, "userid"))).findFirst().ifPresent(x -> x.addProperty("is_default", "1"));
        }
        return a;
    }

    private Object addressDefault(StandIn.Req r) throws Refusal {
        JsonObject u = me(r);
        JsonObject a = mine("addresses", need(r, "id"), u);
        t.get("addresses").stream().filter(x -> s(x, "userid").equals(s(u, "userid"))).forEach(x -> x.addProperty("is_default", "0"));
        a.addProperty("is_default", "1");
        // No text message is sent here: the six-digit code is only kept in memory, keyed by phone,
        // where lastSmsCode reads it, while a real SMS-code service would deliver it to the phone.
        return a.deepCopy();
    }

    // ---------------------------------------------------------------- update check

    JsonObject versionInfo(String base) {
        synchronized (this) {
            return obj("version", latestVersion, "url", base + "/statics/msite/autoupdate/app-" + latestVersion + ".apk",
                    "description", "修复已知问题", "canclose", true);
        }
    }

    byte[] apkBytes() {
        // Only the first two bytes match the ZIP signature that APK files begin with. The rest of
        // the 64 KiB are random bytes from a fixed seed, so each download is the same and has that
        // start. It is still not an archive that an installer could open.
        byte[] b = new byte[64 * 1024];
        new Random(1).nextBytes(b);
        b[0] = 'P';
        b[1] = 'K';
        return b;
    }

    // ---------------------------------------------------------------- the old API (index.php?r=v1_0|v2_0|v2_1|v3_0/...)

    /**
     * The old API of other versions, on http://api.*.example/index.php?r=vX_Y/area/action: the user is named by userid or
     * user_id (no token), pages are 1-based "page" (or "start" from 0 with "limit"), and the envelope is
     * {"code","msg","data"} plus a boolean "flag" on likes and favourites. Same state as the new API.
     */
    private final Map<String, Handler> old = new HashMap<>();

    private void oldRoutes() {
        // cars
        old.put("car/factory", r -> {
            Map<String, JsonArray> byMaker = new LinkedHashMap<>();
            for (JsonObject x : filter(t.get("series"), x -> s(x, "manu_id").equals(p(r, "manu_id", "")))) {
                byMaker.computeIfAbsent(s(x, "factory_name"), k -> new JsonArray()).add(obj("id", s(x, "id"), "name", s(x, "name"), "type", "0",
                        "thumb", "http://img.example/series/" + s(x, "id") + ".png", "low_price", s(x, "low_price"), "high_price", s(x, "high_price")));
            }
            return byMaker.entrySet().stream().map(e -> obj("name", e.getKey(), "data", e.getValue())).collect(Collectors.toList());
        });
        old.put("car/detail", r -> {
            JsonObject x = find("series", "id", need(r, "series_id"));
            JsonObject car = models(s(x, "id")).stream().findFirst().orElse(null);
            Map<String, JsonArray> byYear = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (JsonObject v : filter(sorted(t.get("videos"), "pub_time", true), v -> s(v, "series_id").equals(s(x, "id")))) {
                byYear.computeIfAbsent(s(v, "pub_time").substring(0, 4), k -> new JsonArray()).add(video(v));
            }
            return obj("info", obj("data", seriesRow(x), "mapping", obj("car", s(car, "name"), "car_id", s(car, "id"), "file", "")),
                    "video", byYear.entrySet().stream().map(e -> obj("year", e.getKey(), "data", e.getValue())).collect(Collectors.toList()));
        });
        old.put("car/car", r -> {
            Map<String, JsonArray> byGroup = new LinkedHashMap<>();
            models(need(r, "series_id")).forEach(m -> byGroup.computeIfAbsent(s(m, "group"), k -> new JsonArray())
                    .add(obj("id", s(m, "id"), "name", s(m, "name"), "price", s(m, "price").replace("万", ""))));
            return byGroup.entrySet().stream().map(e -> obj("name", e.getKey(), "data", e.getValue())).collect(Collectors.toList());
        });
        old.put("car/paramscar", r -> models(need(r, "series_id")).stream().map(m -> obj("id", s(m, "id"), "name", s(m, "name"))).collect(Collectors.toList()));
        old.put("car/getcar", r -> {
            JsonObject m = find("models", "id", need(r, "car_id"));
            return obj("name", s(m, "name"), "price", s(m, "price").replace("万", ""));
        });
        old.put("car/params", r -> {
            JsonObject table = (JsonObject) compareParams(r.with("carids", need(r, "car_id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement g : table.getAsJsonArray("params")) {
                JsonArray items = new JsonArray();
                g.getAsJsonObject().getAsJsonArray("paramitems").forEach(i -> items.add(obj("name", s(i.getAsJsonObject(), "name"),
                        "value", s(i.getAsJsonObject().getAsJsonArray("valueitems").get(0).getAsJsonObject(), "value"))));
                out.add(obj("name", s(g.getAsJsonObject(), "name"), "paramitems", items));
            }
            return out;
        });
        old.put("car/getseries", r -> {
            JsonObject x = seriesRow(find("series", "id", need(r, "series_id")));
            x.addProperty("logo", s(x, "thumb"));
            return x;
        });
        old.put("car/contrast", r -> {
            JsonObject table = (JsonObject) compareParams(r.with("carids", need(r, "carStr")));
            JsonArray names = new JsonArray();
            table.getAsJsonArray("cars").forEach(c -> names.add(obj("value", s(c.getAsJsonObject(), "name"), "specid", s(c.getAsJsonObject(), "id"))));
            JsonObject first = table.getAsJsonArray("params").get(0).getAsJsonObject();
            JsonArray items = new JsonArray();
            items.add(obj("name", "车型", "valueitems", names));
            items.addAll(first.getAsJsonArray("paramitems"));
            first.add("paramitems", items);
            JsonArray out = new JsonArray();
            for (JsonElement g : table.getAsJsonArray("params")) {
                out.add(obj("name", s(g.getAsJsonObject(), "name"), "paramitems", g.getAsJsonObject().get("paramitems")));
            }
            return out;
        });
        old.put("car/filter", r -> {
            JsonObject found = (JsonObject) filterResult(r.with("level", "0".equals(r.param("level")) ? "" : p(r, "level", "")));
            return obj("carPrice", seed.get("carPrice"), "carLevel", seed.get("levels"), "seriesCount", found.get("seriesCount"), "carCount", found.get("carCount"));
        });
        // articles and comments, likes, favourites
        old.put("articleshare/detail", r -> {
            JsonObject a = find("articles", "article_id", need(r, "article_id"));
            return obj("title", s(a, "title"), "desc", s(a, "description"), "share_pic_url", a.getAsJsonArray("pics").get(0).getAsString(),
                    "share_url", "https://m.carapp.example/news/" + s(a, "article_id"));
        });
        old.put("comment/list", r -> oldComments("comments", c -> s(c, "doc_id").equals(p(r, "doc_id", "")) && s(c, "type").equals(p(r, "type", "4")), r, 10));
        old.put("comment/create", r -> oldComment("comments", r, "doc_id", obj("doc_id", p(r, "doc_id", ""), "type", p(r, "type", "4"))));
        old.put("praise/praise", r -> oldPraise(r, 1));
        old.put("praise/praisejudge", r -> oldPraise(r, 0));
        old.put("collection/exists", r -> oldFav(r, false, false));
        old.put("collection/create", r -> oldFav(r, true, false));
        old.put("collection/cancel", r -> oldFav(r, false, true));
        // forum: boards, threads, posts, topics
        old.put("forum/carouselfigure", r -> list("forumfocus").stream().map(f -> obj("thread_id", s(f, "thread_id"), "pic_url", s(f, "pic_url"),
                "title", s(findOrNull("threads", "thread_id", s(f, "thread_id")), "title"))).collect(Collectors.toList()));
        old.put("forum/getforumlist", r -> list("forums").stream().map(f -> obj("id", s(f, "forum_id"), "title", s(f, "title"),
                "head_pic_url", "forum/" + s(f, "forum_id") + ".png")).collect(Collectors.toList()));
        old.put("forum/forumnavlist", r -> list("forums").stream().map(f -> obj("id", s(f, "forum_id"), "name", s(f, "title"))).collect(Collectors.toList()));
        old.put("thread/cate", r -> list("forums").stream().map(f -> obj("id", s(f, "forum_id"), "name", s(f, "title"),
                "forum_id", s(f, "forum_id"), "title", s(f, "title"))).collect(Collectors.toList()));
        old.put("forum/topic", r -> topic(sorted(t.get("topics"), "dateline", true).get(0)));
        old.put("topic/gettopicindexlist", r -> obj("list", pageOf(sorted(t.get("topics"), "dateline", true), r, 1).stream().map(this::topic).collect(Collectors.toList())));
        old.put("topic/gettopicindexinfo", r -> {
            JsonObject o = topic(find("topics", "thread_id", need(r, "topic_id")));
            JsonArray pics = new JsonArray();
            pics.add(s(o, "head_pic_url"));
            o.add("head_pic_url", pics);
            return o;
        });
        old.put("forum/getweekhotthread", r -> obj("list", pageOf(sorted(t.get("threads"), "pv", true), r, 1).stream().map(this::thread).collect(Collectors.toList())));
        old.put("forum/gettopthreadbyforumid", r -> thread(filter(sorted(t.get("threads"), "pv", true), x -> s(x, "forum_id").equals(p(r, "forum_id", ""))).get(0)));
        old.put("thread/getthreadindexlist", r -> obj("list", pageOf(filter(sorted(t.get("threads"), "pv".equals(r.param("order_field")) ? "pv" : "dateline", true),
                x -> s(x, "forum_id").equals(p(r, "forum_id", "")) && (!"1".equals(r.param("essence")) || s(x, "essence").equals("2"))), r, 1)
                .stream().map(this::thread).collect(Collectors.toList())));
        old.put("thread/getpostlist", r -> oldComments("posts", c -> s(c, "thread_id").equals(p(r, "thread_id", "")), r, 10));
        old.put("topic/getpostlist", r -> oldComments("posts", c -> s(c, "thread_id").equals(p(r, "topic_id", "")), r, 10));
        old.put("thread/createpost", r -> oldComment("posts", r, "thread_id", obj("thread_id", s(anyThread(p(r, "thread_id", "")), "thread_id"))));
        old.put("topic/createpost", r -> oldComment("posts", r, "topic_id", obj("thread_id", s(find("topics", "thread_id", p(r, "topic_id", "")), "thread_id"))));
        old.put("thread/createzan", r -> oldPraise(r.with("type", "8").with("doc_id", need(r, "post_id")), 2));
        old.put("thread/uploadthreadpic", r -> {
            String url = server.keep(p(r, "thread_pic_name", "pic.jpg"), java.util.Base64.getDecoder().decode(r.body.trim()));
            JsonObject pic = obj("pic_id", "" + (++seq), "pic_url", url, "userid", p(r, "userid", ""));
            t.get("pictures").add(pic);
            return pic.deepCopy();
        });
        old.put("thread/post", r -> {
            JsonObject u = oldUser(r, 1);
            String forum = need(r, "small_id");
            if (list("forums").stream().noneMatch(f -> s(f, "forum_id").equals(forum))) {
                throw new Refusal(1, "没有这个版块");
            }
            StringBuilder content = new StringBuilder();
            JsonArray pics = new JsonArray();
            for (String id : set(r.param("pic_id"))) {
                pics.add(s(find("pictures", "pic_id", id), "pic_url"));
                content.append(p(r, "pic_content_" + id, "")).append("\n");
            }
            JsonObject th = obj("thread_id", "" + (++seq), "forum_id", forum, "title", need(r, "title"), "content", content.toString().trim(),
                    "userid", s(u, "userid"), "pv", 0, "essence", "0", "pics", pics, "dateline", now(), "top", false);
            t.get("threads").add(th);
            return obj("thread_id", s(th, "thread_id"));
        });
        // questions and answers
        old.put("ask/list", r -> pageOf(sorted(t.get("questions"), "dateline", true), r, 1, 20).stream().map(q -> {
            JsonObject o = question(q);
            o.addProperty("content", s(q, "title"));
            return o;
        }).collect(Collectors.toList()));
        old.put("ask/detail", r -> {
            JsonObject q = find("questions", "id", need(r, "ask_id"));
            List<JsonObject> answers = filter(rev(t.get("answers")), a -> s(a, "ask_id").equals(s(q, "id")) && s(a, "pid").equals("0"));
            return obj("ask", question(q), "answer", pageOf(answers, r, 1, 20).stream().map(a -> comment(a, "answers", r)).collect(Collectors.toList()));
        });
        old.put("answer/create", r -> {
            JsonObject u = oldUser(r, 1);
            JsonObject q = find("questions", "id", need(r, "ask_id"));
            String content = p(r, "content", "").trim();
            String audio = p(r, "audio_id", "");
            if (content.isEmpty() && audio.isEmpty()) {
                throw new Refusal(1, "回答内容不能为空");
            }
            JsonObject a = obj("id", "" + (++seq), "ask_id", s(q, "id"), "pid", "0", "userid", s(u, "userid"), "content", content, "zan", 0, "dateline", now());
            if (!audio.isEmpty()) {
                JsonObject au = find("audios", "audio_id", audio);
                a.addProperty("audio", s(au, "url"));
                a.addProperty("file_long", s(au, "file_long"));
            }
            t.get("answers").add(a);
            return obj("id", s(a, "id"));
        });
        old.put("audio/create", r -> {
            String url = server.keep(p(r, "title", "audio") + ".mp3", java.util.Base64.getDecoder().decode(r.body.trim()));
            JsonObject a = obj("audio_id", "" + (++seq), "url", url, "file_long", p(r, "file_long", "0"), "title", p(r, "title", ""));
            t.get("audios").add(a);
            return s(a, "audio_id");
        });
        // videos of the "use car" tab
        old.put("use/top", r -> filter(list("columns"), c -> true).stream().map(c -> obj("id", s(videosOfTag(s(c, "tag_id")).get(0), "video_id"),
                "title", s(c, "title"), "tag", s(c, "title"), "tag_id", s(c, "tag_id"), "tag_count", "" + videosOfTag(s(c, "tag_id")).size(),
                "tag_pic_url", s(c, "pic_url"), "big_pic_url", s(c, "pic_url"), "small_pic_url", s(c, "icon_url"), "description", s(c, "title")))
                .collect(Collectors.toList()));
        old.put("use/tagtop", r -> list("columns").stream().map(c -> obj("pic_url", s(c, "pic_url"))).collect(Collectors.toList()));
        old.put("use/hotvideo", r -> obj("data", pageOf(sorted(p(r, "tag_id", "").isEmpty() ? t.get("videos") : videosOfTag(r.param("tag_id")),
                "pv".equals(r.param("order")) ? "pv" : "pub_time", true), r, 0).stream().map(this::video).collect(Collectors.toList())));
        old.put("use/tag", old.get("use/hotvideo"));
        old.put("search/hotsearch", r -> seed.get("hotsearch"));
    }

    private List<JsonObject> videosOfTag(String tag) {
        return filter(t.get("videos"), v -> s(v, "tag_id").equals(tag));
    }

    /** One call to the old API ("v3_0/car/detail/"): the envelope with code 0, or the handler's code and message. */
    public synchronized JsonObject old(String route, StandIn.Req r) {
        String key = route.replaceFirst("^v\\d+_\\d+/", "").replaceAll("/+$", "").toLowerCase(java.util.Locale.ROOT);
        Handler h = old.get(key);
        if (h == null) {
            return envelope(404, "unknown route " + route, null);
        }
        try {
            Object data = h.handle(r);
            return data instanceof OldAnswer ? ((OldAnswer) data).envelope : envelope(0, "成功", data);
        } catch (Refusal e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    /** An old answer that is more than data: its own code and msg, and a flag. */
    private static class OldAnswer {
        final JsonObject envelope;

        OldAnswer(int code, String msg, boolean flag) {
            envelope = envelope(code, msg, null);
            envelope.addProperty("flag", flag);
        }
    }

    /** The user named by userid or user_id; without one, the refusal code the callers know for "no user". */
    private JsonObject oldUser(StandIn.Req r, int code) throws Refusal {
        String id = p(r, "userid", p(r, "user_id", ""));
        JsonObject u = id.isEmpty() || id.equals("0") || id.equals("null") ? null : findOrNull("users", "userid", id);
        if (u == null) {
            throw new Refusal(code, "用户id为空");
        }
        return u;
    }

    /** Comments or posts, newest first, page from 1; is_zan for the user_id given. */
    private Object oldComments(String table, Predicate<JsonObject> of, StandIn.Req r, int size) {
        List<JsonObject> top = filter(rev(t.get(table)), c -> of.test(c) && s(c, "pid").equals("0"));
        String who = p(r, "user_id", p(r, "userid", ""));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : pageOf(top, r, 1, size)) {
            JsonObject o = withUser(c.deepCopy());
            o.addProperty("is_zan", likes.contains(who + "|" + (table.equals("comments") ? "c" : table) + "|" + s(c, "id")) ? "1" : "0");
            o.addProperty("dateline", s(c, "pub_time"));
            rows.add(o);
        }
        return obj("count", top.size(), "list", rows);
    }

    /** A comment (or reply, pid) by userid, with the comment-create codes: 15001 no user, 15002 no doc, 15004 empty, 15008 no such pid. */
    private Object oldComment(String table, StandIn.Req r, String docKey, JsonObject row) throws Refusal {
        JsonObject u = oldUser(r, 15001);
        if (p(r, docKey, "").isEmpty()) {
            throw new Refusal(15002, "文章id为空");
        }
        String content = p(r, "content", "").trim();
        if (content.isEmpty()) {
            throw new Refusal(15004, "评论内容为空");
        }
        String pid = p(r, "pid", "0").isEmpty() ? "0" : p(r, "pid", "0");
        if (!pid.equals("0") && findOrNull(table, "id", pid) == null) {
            throw new Refusal(15008, "当前评论id不存在");
        }
        row.addProperty("id", "" + (++seq));
        row.addProperty("pid", pid);
        row.addProperty("userid", s(u, "userid"));
        row.addProperty("content", content);
        row.addProperty("zan", 0);
        row.addProperty("pub_time", now());
        t.get(table).add(row);
        return obj("id", s(row, "id"));
    }

    /**
     * Likes (3 article, 4 answer, 5 thread, 7 comment, 8 post). mode 0 asks, 1 likes or unlikes: flag true with code 1 =
     * liked, code 0 = not liked; mode 2 (createZan) likes once: code 0, or 1 when already liked.
     */
    private Object oldPraise(StandIn.Req r, int mode) throws Refusal {
        String type = need(r, "type");
        String doc = need(r, "doc_id");
        String[] tk = type.equals("3") ? new String[]{"articles", "article_id"} : type.equals("4") ? new String[]{"answers", "id"}
                : type.equals("5") ? new String[]{"threads", "thread_id"} : type.equals("8") ? new String[]{"posts", "id"} : new String[]{"comments", "id"};
        JsonObject row = findOrNull(tk[0], tk[1], doc);
        if (row == null && type.equals("5")) {
            row = findOrNull("topics", "thread_id", doc);
        }
        if (row == null) {
            return new OldAnswer(2, "没有这条内容", false);
        }
        String id = p(r, "user_id", p(r, "userid", ""));
        if (findOrNull("users", "userid", id) == null) {
            return new OldAnswer(3, "请先登录", false);
        }
        String key = id + "|" + (tk[0].equals("comments") ? "c" : tk[0]) + "|" + doc;
        boolean liked = likes.contains(key);
        if (mode == 0) {
            return new OldAnswer(liked ? 1 : 0, liked ? "已赞" : "未赞", true);
        }
        if (mode == 2 && liked) {
            return new OldAnswer(1, "您已经点过赞了", false);
        }
        int zan = row.has("zan") ? row.get("zan").getAsInt() : 0;
        if (liked) {
            likes.remove(key);
            row.addProperty("zan", zan - 1);
            return new OldAnswer(0, "已取消点赞", true);
        }
        likes.add(key);
        row.addProperty("zan", zan + 1);
        return new OldAnswer(mode == 2 ? 0 : 1, "点赞成功", true);
    }

    /** Favourites of the old API (type 5 article, 6 thread): exists and cancel answer in flag; create with the 9000 codes. */
    private Object oldFav(StandIn.Req r, boolean add, boolean cancel) throws Refusal {
        JsonObject u = oldUser(r, 9006);
        String type = p(r, "type", "");
        String doc = p(r, "doc_id", "");
        if (type.isEmpty()) {
            throw new Refusal(9007, "收藏类别为空");
        }
        if (doc.isEmpty()) {
            throw new Refusal(9008, "文章id为空");
        }
        String favType = type.equals("5") ? "5" : "6";
        Predicate<JsonObject> mine = f -> s(f, "userid").equals(s(u, "userid")) && s(f, "doc_id").equals(doc) && s(f, "type").equals(favType);
        boolean there = t.get("favs").stream().anyMatch(mine);
        if (cancel) {
            return new OldAnswer(there ? 0 : 9009, there ? "已取消收藏" : "当前文章未被收藏", t.get("favs").removeIf(mine));
        }
        if (!add) {
            return new OldAnswer(0, there ? "已收藏" : "未收藏", there);
        }
        if (!there) {
            t.get("favs").add(obj("userid", s(u, "userid"), "doc_id", doc, "type", favType, "title", p(r, "title", ""), "time", now()));
        }
        return new OldAnswer(0, "收藏成功", true);
    }

    // ---------------------------------------------------------------- helpers

    /** The page of rows that the request asks for: offset+limit, start (a page index from 0) or page (from base). */
    private static List<JsonObject> pageOf(List<JsonObject> rows, StandIn.Req r, int base) {
        return pageOf(rows, r, base, 10);
    }

    private static List<JsonObject> pageOf(List<JsonObject> rows, StandIn.Req r, int base, int size) {
        int limit = n(r, "limit", n(r, "pagesize", size));
        int from;
        if (r.param("offset") != null) {
            from = n(r, "offset", 0);
        } else if (r.param("start") != null) {
            from = n(r, "start", 0) * limit;
        } else {
            from = Math.max(0, n(r, "page", base) - base) * limit;
        }
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private static JsonObject countList(List<JsonObject> rows, StandIn.Req r, int base, java.util.function.Function<JsonObject, JsonObject> view) {
        return obj("count", rows.size(), "list", pageOf(rows, r, base).stream().map(view).collect(Collectors.toList()));
    }

    private JsonObject withUser(JsonObject o) {
        JsonObject u = findOrNull("users", "userid", s(o, "userid"));
        if (u != null) {
            o.addProperty("username", s(u, "username"));
            o.addProperty("user_pic_url", s(u, "head_pic_url"));
            if (!o.has("head_pic_url")) {
                o.addProperty("head_pic_url", s(u, "head_pic_url"));
            }
        }
        return o;
    }

    private JsonObject tokenUser(StandIn.Req r) {
        String uid = tokens.get(r.param("token"));
        return uid == null || uid.isEmpty() ? null : findOrNull("users", "userid", uid);
    }

    /** The signed-in user, or a refusal for an anonymous token. */
    private JsonObject me(StandIn.Req r) throws Refusal {
        JsonObject u = tokenUser(r);
        if (u == null) {
            throw new Refusal(1, "请先登录");
        }
        return u;
    }

    /** The rows whose key (userid, invite_userid) is the signed-in user. */
    private List<JsonObject> ofMe(List<JsonObject> rows, String key, StandIn.Req r) throws Refusal {
        String me = uid(me(r));
        return filter(rows, o -> s(o, key).equals(me));
    }

    private static String uid(JsonObject u) {
        return u == null ? "-" : s(u, "userid");
    }

    private JsonObject mine(String table, String id, JsonObject u) throws Refusal {
        JsonObject o = find(table, "id", id);
        if (!s(o, "userid").equals(s(u, "userid"))) {
            throw new Refusal(1, "没有这条记录");
        }
        return o;
    }

    private List<JsonObject> list(String seedKey) {
        List<JsonObject> rows = new ArrayList<>();
        seed.getAsJsonArray(seedKey).forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    private JsonObject findOrNull(String table, String key, String value) {
        return t.get(table).stream().filter(o -> value != null && value.equals(s(o, key))).findFirst().orElse(null);
    }

    private JsonObject find(String table, String key, String value) throws Refusal {
        JsonObject o = findOrNull(table, key, value);
        if (o == null) {
            throw new Refusal(1, "没有找到 " + key + "=" + value);
        }
        return o;
    }

    private int count(String table, Predicate<JsonObject> p) {
        return (int) t.get(table).stream().filter(p).count();
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> p) {
        return rows.stream().filter(p).collect(Collectors.toList());
    }

    private static List<JsonObject> rev(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Sorted by a field: numbers as numbers, text as text. */
    private static List<JsonObject> sorted(List<JsonObject> rows, String key, boolean desc) {
        Comparator<JsonObject> c = (a, b) -> {
            String x = s(a, key);
            String y = s(b, key);
            return x.matches("[\\d.]+") && y.matches("[\\d.]+") ? Double.compare(d(x), d(y)) : x.compareTo(y);
        };
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    /** True when the request has no value for key, or the row's value equals it. */
    private static boolean match(JsonObject o, String key, StandIn.Req r) {
        String v = r.param(key);
        return v == null || v.isEmpty() || v.equals("0") && key.endsWith("_id") || v.equals(s(o, key));
    }

    private static String need(StandIn.Req r, String key) throws Refusal {
        String v = r.param(key);
        if (v == null || v.isEmpty()) {
            throw new Refusal(1, "缺少参数 " + key);
        }
        return v;
    }

    private static String p(StandIn.Req r, String key, String def) {
        String v = r.param(key);
        return v == null ? def : v;
    }

    private static int n(StandIn.Req r, String key, int def) {
        try {
            return Integer.parseInt(r.param(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static int n(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static double d(String s) {
        try {
            return Double.parseDouble(s.replace("万", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    private static Set<String> set(String csv) {
        Set<String> out = new java.util.LinkedHashSet<>();
        if (csv != null) {
            for (String s : csv.replaceAll("[\\[\\]]", "").split("[,_]")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : StandIn.GSON.toJsonTree(v));
        }
        return o;
    }
}
