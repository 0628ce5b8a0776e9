// Part of the stand-in for the jhuman app's backend (see StubServer): every endpoint the app calls and the HTML pages it opens.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

/** The endpoints the app calls, by path, each computed from the request and the state. */
final class Routes {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Profile fields the job seeker's form sends under their own names. */
    private static final List<String> PROFILE = List.of("udName", "udSex", "udIdCard", "udAger", "udJiangkuagnstate",
            "udWenhua", "udTel", "udAddreess", "udJishudengji", "udJobName", "udQiuzhiTypeId", "udDaozhiTime", "udDaiyu",
            "udGongzuonianxian", "udGognzuoContent", "udGerenContent", "udNation");
    private final Store db;

    Routes(Store db) {
        this.db = db;
    }

    /** Path → handler; a key ending in "*" serves every file in that folder. */
    Map<String, Function<Req, Reply>> all() {
        Map<String, Function<Req, Reply>> m = new HashMap<>();
        m.put("/user/sendMsmToUserInfo.html", this::sendCode);
        m.put("/user/regUserInfo.html", this::register);
        m.put("/user/loginUserInfo.html", this::login);

        m.put("/article/getArticleListToClicentShow.html",
                r -> page(r, newest("articles", "articleColumn", r.s("columnId"))));
        m.put("/article/a/*", r -> html(db.find("articles", "articleId", r.last()), "articleTitle", "articleComment",
                "来源", "articleSource", "时间", "articleRelated", "", "articleContent"));

        m.put("/jobtype/getjobtypeList.html", r -> list(db.rows("jobTypes"), "查询成功"));
        m.put("/jobreq/getJobReqList.html", r -> page(r, newest("jobReqs", "jiJobTypeId", r.s("typeId"))));
        m.put("/jobreq/getJobReq.html", r -> html(db.find("jobReqs", "jiId", r.s("id")), "jiName", null,
                "招聘单位", "jiEnterpriseName", "岗位类别", "jiJobTypeName", "月薪", "jiMonthMoney",
                "招聘人数", "jiTotalCount", "福利", "jiFuli", "联系电话", "jiTel", "工作地点", "jiAddress", "岗位要求", "jiGangweiYaoqiu",
                "职位描述", "jiZhiweiContent", "发布时间", "jiDate"));

        m.put("/userdetail/getuserdetailedByJobType.html",
                r -> page(r, newest("userDetails", "udQiuzhiTypeId", r.s("jobTypeId"))));
        m.put("/userdetail/updateUserDetailedInfo.html", this::saveProfile);
        m.put("/userdetail/getUserDetailedInfo.html", this::profile);
        m.put("/userdetail/getuserdetailedInfo.html", r -> html(db.find("userDetails", "udId", r.s("udId")),
                "udName", "udLog", "性别", "udSex", "年龄", "udAger", "民族", "udNation",
                "健康状况", "udJiangkuagnstate", "文化程度", "udWenhua",
                "联系电话", "udTel", "现住址", "udAddreess", "技术等级", "udJishudengji", "求职意向", "udQiuzhiyixiang",
                "到职时间", "udDaozhiTime", "期望待遇", "udDaiyu", "工作年限", "udGongzuonianxian",
                "工作经历", "udGognzuoContent", "个人简介", "udGerenContent", "更新时间", "udDtaeTime"));

        m.put("/excpertlib/gettypelist.html", r -> list(db.rows("expertTypes"), "查询成功"));
        m.put("/excpertlib/getExpertByEtype.html", r -> page(r, newest("experts", "exType", r.s("columnName"))));
        m.put("/excpertlib/showexpertlib.html", r -> html(db.find("experts", "exId", r.s("id")), "exName", "exLogo",
                "主要成就", "exAchieve", "", "exContent"));

        m.put("/lawyer/getlawyerList.html", r -> page(r, db.rows("lawyers")));
        m.put("/lawyer/getlawyerInfo.html", r -> html(db.find("lawyers", "laId", r.s("lid")), "laName", "laLogo",
                "律师事务所", "laOffice", "联系电话", "laPhone", "", "laContent"));

        m.put("/subject/getSubTypelist.html", r -> list(db.rows("subjectTypes"), "查询成功"));
        m.put("/subject/getlistByColumnName.html", r -> page(r, newest("subjects", "subType", r.s("columnId"))));
        m.put("/subject/getSUbIdShow.html", r -> html(db.find("subjects", "subId", r.s("subid")), "subTitle", "subAddress",
                "项目单位", "subEnterpriseName", "发布时间", "subDate", "", "subContent"));

        m.put("/traproInfo/getTraProInfoList.html", r -> page(r, newest("trainings", null, null)));
        m.put("/traproInfo/getTraProInfoListByUid.html", r -> page(r, newest("trainings", "tpUserId", r.s("uid"))));
        m.put("/traproInfo/getTraProListByUid.html", this::bookedTrainings);
        m.put("/traproInfo/getTraProInfoById.html", this::training);
        m.put("/traproInfo/addTraProInfo.html", this::publish);
        m.put("/traproInfo/deleteTrainingProduct.html", this::deleteTrainings);
        m.put("/traproInfo/getTraProInfoByIdToShow.html", this::trainingPage);
        m.put("/getTraProInfoByIdToShow.html", this::trainingPage);
        m.put("/trauser/addTraUserInfo.html", this::book);
        m.put("/trauser/getUserInfoListByTpId.html", this::registrants);

        m.put("/product/getListProduct.html", r -> page(r, newest("products", null, null)));
        m.put("/product/getListProductByUserId.html", r -> page(r, newest("products", "proUserId", r.s("uid"))));
        m.put("/product/addProduct.html", this::addProduct);
        m.put("/product/selectProById.html", r -> html(db.find("products", "proId", r.s("pid")), "proName", "proImg",
                "", "proContent", "发布时间", "proDate"));

        m.put("/mescon/getMessageConsult.html", this::messages);
        m.put("/mescon/addMessageCont.html", this::ask);
        m.put("/mescon/addAdminReply.html", this::answer);
        m.put("/mescon/setIsSeeMessag.html", this::markSeen);
        m.put("/mescon/getTotalCountToWapIndex.html", this::unreadByColumn);
        m.put("/mescon/getTotalCount.html", this::unreadTotal);
        m.put("/mescon/getListByShowMulu.html", this::conversations);

        m.put("/upload/*", r -> picture(db.file(r.path().substring(r.path().lastIndexOf('/') + 1))));
        return m;
    }

    // ---- users ----

    private Reply sendCode(Req r) {
        String phone = r.s("phone").trim();
        if (phone.isEmpty()) {
            return fail("手机号不能为空");
        }
        if (account(phone) != null) {
            return fail("该手机号已注册");
        }
        // The same phone gets the same code on every run; the "SMS" is printed for the person running the app.
        String code = String.format("%06d", new Random(phone.hashCode()).nextInt(1_000_000));
        db.smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送", code);
    }

    private Reply register(Req r) {
        String phone = r.s("phone").trim(), name = r.s("name").trim(), type = r.s("type");
        if (phone.isEmpty() || r.s("pwd").isEmpty()) {
            return fail("手机号和密码不能为空");
        }
        if (!type.equals("1") && !type.equals("2")) {
            return fail("用户类型不正确");
        }
        if (account(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!name.isEmpty() && account(name) != null) {
            return fail("该用户名已被使用");
        }
        Map<String, String> user = row("userId", db.newId("users", "userId", "u"), "userName", name.isEmpty() ? phone : name,
                "phone", phone, "userPassword", r.s("pwd"), "userAuthority", type, "cid", r.s("cid"),
                "compenyName", r.s("compenyName"), "compenyCode", r.s("compenyCode"), "createdAt", db.now());
        db.rows("users").add(user);
        return ok("注册成功", credentials(user));
    }

    private Reply login(Req r) {
        Map<String, String> user = account(r.s("userName").trim());
        if (user == null || !user.get("userPassword").equals(r.s("pwd"))) {
            return fail("用户名或密码错误");
        }
        return ok("登录成功", credentials(user));
    }

    /** The user whose phone or name this is. */
    private Map<String, String> account(String phoneOrName) {
        Map<String, String> user = db.find("users", "phone", phoneOrName);
        return user != null ? user : db.find("users", "userName", phoneOrName);
    }

    /** The user named by the uid parameter. */
    private Map<String, String> user(Req r) {
        return db.find("users", "userId", r.s("uid"));
    }

    /** What login and register answer (the app keeps these four). */
    private static Map<String, String> credentials(Map<String, String> user) {
        return row("userId", user.get("userId"), "userName", user.get("userName"),
                "userPassword", user.get("userPassword"), "userAuthority", user.get("userAuthority"));
    }

    // ---- job seeker's profile ----

    private Reply saveProfile(Req r) {
        if (user(r) == null) {
            return fail("请先登录");
        }
        Map<String, String> profile = db.find("userDetails", "uId", r.s("uid"));
        if (profile == null) {
            profile = row("udId", db.newId("userDetails", "udId", "ud"), "uId", r.s("uid"), "udLog", "");
        }
        db.rows("userDetails").remove(profile);
        for (String field : PROFILE) {
            profile.put(field, r.params().containsKey(field) ? r.s(field) : profile.getOrDefault(field, ""));
        }
        Map<String, String> type = db.find("jobTypes", "jcId", profile.get("udQiuzhiTypeId"));
        profile.put("udQiuzhiyixiang", type == null ? "" : type.get("jcTypeName"));
        Upload picture = r.files().get("filelog");
        if (picture != null) {
            profile.put("udLog", db.store(picture));
        } else if (!r.s("udLog").isEmpty()) {
            profile.put("udLog", r.s("udLog"));
        }
        profile.put("udDtaeTime", db.now());
        db.rows("userDetails").add(profile);
        return ok("保存成功", Store.view(profile));
    }

    private Reply profile(Req r) {
        Map<String, String> profile = !r.s("udId").isEmpty() ? db.find("userDetails", "udId", r.s("udId"))
                : user(r) != null ? db.find("userDetails", "uId", r.s("uid")) : null;
        return profile == null ? fail("暂无个人信息") : ok("查询成功", Store.view(profile));
    }

    // ---- trainings and bookings ----

    private Reply bookedTrainings(Req r) {
        List<Map<String, String>> bookings = new ArrayList<>(db.where("bookings", "userId", r.s("uid")));
        Collections.reverse(bookings);
        return page(r, bookings.stream().map(b -> b.get("tpId")).distinct()
                .map(id -> db.find("trainings", "tpId", id)).filter(Objects::nonNull).toList());
    }

    private Reply training(Req r) {
        Map<String, String> training = db.find("trainings", "tpId", r.s("tid"));
        return training == null ? fail("培训项目不存在") : ok("查询成功", Store.view(training));
    }

    private Reply publish(Req r) {
        if (user(r) == null) {
            return fail("请先登录");
        }
        if (r.s("tpname").isBlank()) {
            return fail("培训名称不能为空");
        }
        Map<String, String> training = row("tpId", db.newId("trainings", "tpId", "tp"), "tpName", r.s("tpname"),
                "tpCreateDate", db.now(), "tpAddress", r.s("tpaddress"), "tpPhone", r.s("tpphone"),
                "tpUserName", r.s("tpusername"), "tpEndDate", r.s("tpendDate"), "tpStartDate", r.s("topStartDate"),
                "tpUserId", r.s("uid"), "tpContent", r.s("tpcontent"), "tpTotalCount", r.s("tpTotalCount"),
                "tpOrderCount", r.s("tpOrderCount"), "tpstate", "0", "tpOnline", "0");
        db.rows("trainings").add(training);
        return ok("发布成功", Store.view(training));
    }

    private Reply deleteTrainings(Req r) {
        for (String id : r.s("ids").split(",")) {
            db.rows("trainings").removeIf(t -> t.get("tpId").equals(id.trim()));
            db.rows("bookings").removeIf(b -> b.get("tpId").equals(id.trim()));
        }
        return ok("删除成功", null);
    }

    private Reply trainingPage(Req r) {
        Map<String, String> training = db.find("trainings", "tpId", r.s("tid"));
        Map<String, String> shown = training == null ? null : new LinkedHashMap<>(training);
        if (shown != null) {
            shown.put("_state", "1".equals(training.get("tpstate")) ? "已开始" : "报名中");
            shown.put("_booked", String.valueOf(db.where("bookings", "tpId", training.get("tpId")).size()));
        }
        return html(shown, "tpName", null, "培训时间", "tpStartDate", "结束时间", "tpEndDate", "培训地点", "tpAddress",
                "培训名额", "tpTotalCount", "可预约名额", "tpOrderCount", "已预约", "_booked", "状态", "_state",
                "联系人", "tpUserName", "联系电话", "tpPhone", "发布时间", "tpCreateDate", "", "tpContent");
    }

    private Reply book(Req r) {
        Map<String, String> training = db.find("trainings", "tpId", r.s("tid"));
        if (training == null) {
            return fail("培训项目不存在");
        }
        if (user(r) == null) {
            return fail("请先登录");
        }
        if ("1".equals(training.get("tpstate"))) {
            return fail("培训已开始，不能预约");
        }
        List<Map<String, String>> booked = db.where("bookings", "tpId", training.get("tpId"));
        if (booked.stream().anyMatch(b -> b.get("userId").equals(r.s("uid")))) {
            return fail("您已预约过该培训");
        }
        String places = training.get("tpTotalCount");
        if (places.matches("\\d{1,9}") && booked.size() >= Integer.parseInt(places)) {
            return fail("培训名额已满");
        }
        Map<String, String> booking = row("tuId", db.newId("bookings", "tuId", "tu"), "tpId", training.get("tpId"),
                "tuUserName", r.s("tname"), "tuType", r.s("type"), "tuUserSex", r.s("sex"), "tuUserage", r.s("age"),
                "tuJiankangstate", r.s("healthyType"), "tuWenhua", r.s("went"), "tuUserPhone", r.s("phone"),
                "tuIsXiangguan", r.s("isRelatedWork"), "tuAddress", r.s("address"), "userId", r.s("uid"),
                "tuDate", db.now());
        db.rows("bookings").add(booking);
        return ok("预约成功", Store.view(booking));
    }

    /** The sign-up list: the training's name as the message, the count as the type. */
    private Reply registrants(Req r) {
        Map<String, String> training = db.find("trainings", "tpId", r.s("tpid"));
        return training == null ? fail("培训项目不存在")
                : list(db.where("bookings", "tpId", training.get("tpId")), training.get("tpName"));
    }

    // ---- products ----

    private Reply addProduct(Req r) {
        if (user(r) == null) {
            return fail("请先登录");
        }
        Upload picture = r.files().get("head");
        if (picture == null) {
            return fail("请选择产品图片");
        }
        String name = !r.s("proName").isBlank() ? r.s("proName")
                : "产品" + (db.where("products", "proUserId", r.s("uid")).size() + 1);
        Map<String, String> product = row("proId", db.newId("products", "proId", "pro"), "proName", name,
                "proImg", db.store(picture), "proContent", r.s("proContent"), "proUserId", r.s("uid"), "proDate", db.now());
        db.rows("products").add(product);
        return ok("上传成功", Store.view(product));
    }

    // ---- consultation: a conversation is one user's messages in one column ----

    private List<Map<String, String>> conversation(String uid, String column) {
        return db.rows("messages").stream()
                .filter(m -> m.get("mcUserId").equals(uid) && m.get("mcTitle").equals(column)).toList();
    }

    /** Page 1 holds the newest messages; every page is in time order. */
    private Reply messages(Req r) {
        List<Map<String, String>> newestFirst = new ArrayList<>(conversation(r.s("uid"), r.s("columnName")));
        Collections.reverse(newestFirst);
        return page(r, newestFirst, true);
    }

    private Reply ask(Req r) {
        Map<String, String> user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        return post(r, user, "0", "", "");
    }

    private Reply answer(Req r) {
        Map<String, String> user = user(r);
        if (user == null) {
            return fail("咨询用户不存在");
        }
        return post(r, user, "1", r.s("aid"), r.s("aname"));
    }

    /** A user's question (type "0") or the bureau's reply (type "1"), which marks the user's messages seen. */
    private Reply post(Req r, Map<String, String> user, String type, String adminId, String adminName) {
        String column = r.s("columnName"), uid = user.get("userId"), now = db.now();
        if (column.isBlank() || r.s("content").isBlank()) {
            return fail(column.isBlank() ? "咨询栏目不能为空" : "内容不能为空");
        }
        if (type.equals("1")) {
            conversation(uid, column).forEach(m -> m.put("_seenByAdmin", "1"));
        }
        Map<String, String> message = row("mcId", db.newId("messages", "mcId", "mc"), "mcTitle", column,
                "mcMessage", r.s("content"), "mcMesType", type, "mcDatetime", now, "mcAdminId", adminId,
                "mcAdminName", adminName, "mcUserName", r.s("uname").isBlank() ? user.get("userName") : r.s("uname"),
                "mcUserId", uid, "mcGroupId", uid + "-" + column, "mcOrderDate", now, "mcUserLog", "", "mcAdminlog", "",
                "_seenByUser", type.equals("0") ? "1" : "0", "_seenByAdmin", type.equals("1") ? "1" : "0");
        db.rows("messages").add(message);
        return ok("发送成功", Store.view(message));
    }

    /** The user has seen the conversation up to message mid. */
    private Reply markSeen(Req r) {
        Map<String, String> last = db.find("messages", "mcId", r.s("mid"));
        if (last != null) {
            for (Map<String, String> m : conversation(last.get("mcUserId"), last.get("mcTitle"))) {
                m.put("_seenByUser", "1");
                if (m == last) {
                    break;
                }
            }
        }
        return ok("", null);
    }

    /** Replies the user has not seen, in one column. */
    private long unread(String uid, String column) {
        return conversation(uid, column).stream().filter(m -> m.get("_seenByUser").equals("0")).count();
    }

    /** User messages the bureau has not seen, in one conversation (or, with uid null, in all). */
    private long unseenByBureau(String uid, String column) {
        return db.rows("messages").stream().filter(m -> m.get("_seenByAdmin").equals("0")
                && (uid == null || m.get("mcUserId").equals(uid) && m.get("mcTitle").equals(column))).count();
    }

    /** One row per column: mcTitle, and mcId = the unread count. */
    private Reply unreadByColumn(Req r) {
        return list(db.rows("consultColumns").stream().map(c -> row("mcTitle", c.get("mcTitle"),
                "mcId", String.valueOf(unread(r.s("uid"), c.get("mcTitle"))))).toList(), "查询成功");
    }

    /** The user's unread replies in all columns; for the bureau, the user messages it has not seen. */
    private Reply unreadTotal(Req r) {
        Map<String, String> user = user(r);
        long count = user == null ? 0 : "0".equals(user.get("userAuthority")) ? unseenByBureau(null, null)
                : db.rows("consultColumns").stream().mapToLong(c -> unread(r.s("uid"), c.get("mcTitle"))).sum();
        return ok("查询成功", String.valueOf(count));
    }

    /** The bureau's list: each conversation's latest message, newest first; mcGroupId = its unseen count. */
    private Reply conversations(Req r) {
        Map<String, Map<String, String>> latest = new LinkedHashMap<>();
        for (Map<String, String> m : db.rows("messages")) {
            if (r.s("columnName").isEmpty() || m.get("mcTitle").equals(r.s("columnName"))) {
                String key = m.get("mcUserId") + "\n" + m.get("mcTitle");
                latest.remove(key);
                latest.put(key, m);
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : latest.values()) {
            Map<String, String> row = new LinkedHashMap<>(m);
            row.put("mcGroupId", String.valueOf(unseenByBureau(m.get("mcUserId"), m.get("mcTitle"))));
            rows.add(0, row);
        }
        return page(r, rows);
    }

    // ---- replies ----

    private List<Map<String, String>> newest(String table, String field, String value) {
        List<Map<String, String>> rows = new ArrayList<>(field == null ? db.rows(table) : db.where(table, field, value));
        Collections.reverse(rows);
        return rows;
    }

    private static Map<String, String> row(String... fieldsAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return row;
    }

    private static Map<String, Object> envelope(int state, String message, Object t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("message", message);
        m.put("code", state == 0 ? "SUC" : "ERR");
        m.put("msg", state == 0 ? "true" : message);
        m.put("result", t == null ? Map.of() : Map.of("t", t));
        return m;
    }

    static Reply ok(String message, Object t) {
        return json(200, envelope(0, message, t));
    }

    static Reply fail(String message) {
        return json(200, envelope(1, message, null));
    }

    static Reply missing() {
        return json(404, envelope(1, "not found", null));
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(UTF_8));
    }

    /** An unpaged list; type = its size. */
    private static Reply list(List<Map<String, String>> rows, String message) {
        Map<String, Object> m = envelope(0, message, rows.stream().map(Store::view).toList());
        m.put("type", String.valueOf(rows.size()));
        return json(200, m);
    }

    private static Reply page(Req r, List<Map<String, String>> rows) {
        return page(r, rows, false);
    }

    /** Page p (or P, from 1) of c rows (default 10); type = the total. Reversed when timeOrder. */
    private static Reply page(Req r, List<Map<String, String>> rows, boolean timeOrder) {
        int p = Math.max(1, r.num("p", r.num("P", 1))), c = r.num("c", 10) > 0 ? r.num("c", 10) : 10;
        int from = (int) Math.min(rows.size(), (long) (p - 1) * c), to = (int) Math.min(rows.size(), (long) from + c);
        List<Map<String, String>> t = new ArrayList<>(rows.subList(from, to).stream().map(Store::view).toList());
        if (timeOrder) {
            Collections.reverse(t);
        }
        Map<String, Object> m = envelope(0, "查询成功", t);
        m.put("pageNo", String.valueOf(p));
        m.put("pageSize", String.valueOf(c));
        m.put("type", String.valueOf(rows.size()));
        return json(200, m);
    }

    private static Reply picture(byte[] data) {
        if (data == null) {
            return missing();
        }
        String type = data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P' ? "image/png"
                : data.length > 3 && data[0] == 'G' && data[1] == 'I' ? "image/gif" : "image/jpeg";
        return new Reply(200, type, data);
    }

    /** A detail page: the row's title and picture, then label: value lines (label "" = a paragraph). */
    private static Reply html(Map<String, String> row, String title, String picture, String... labelsAndFields) {
        if (row == null) {
            return document(404, "未找到", "<p>您要查看的内容不存在或已被删除。</p>");
        }
        StringBuilder body = new StringBuilder();
        if (picture != null && !row.getOrDefault(picture, "").isEmpty()) {
            body.append("<img src=\"").append(escape(row.get(picture))).append("\">");
        }
        for (int i = 0; i < labelsAndFields.length; i += 2) {
            String label = labelsAndFields[i].isEmpty() ? "" : "<b>" + labelsAndFields[i] + "：</b>";
            body.append("<p>").append(label).append(escape(row.get(labelsAndFields[i + 1]))).append("</p>");
        }
        return document(200, row.get(title), body.toString());
    }

    private static Reply document(int status, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px;line-height:1.6}img{max-width:100%}</style></head>"
                + "<body><h2>" + escape(title) + "</h2>" + body + "</body></html>";
        return new Reply(status, "text/html; charset=UTF-8", html.getBytes(UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
