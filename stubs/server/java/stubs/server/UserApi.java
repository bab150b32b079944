// Stand-in backend (see StubServer): routes of the signed-in user (login and account, profile, resume, deliveries,
// invitations, favourites, job recommendations, my seminars, messages).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static stubs.server.Api.*;
import static stubs.server.Store.*;

final class UserApi {

    static final String LOGIN = "S:jwt,hxUsername,hxPassword,hxNickname,mobile,email,name,source,finishSchoolYear,researchDirection "
            + "B:completeBasicInfo,mobileValid,emailValid L:userId I:groupType";
    static final String BASIC = "S:avatar,contactEmail,currentCityName,currentCompany,currentJobTitle,currentZipCode,fullname,hxNickname,"
            + "hxPassword,hxUsername,introduction,mobilePhone,profession,schoolName,finishSchoolYear,researchDirection "
            + "B:completeBasicInfo,deliverable,emailValid,mobileValid,hasBought,deliverCompleteBasicInfo "
            + "I:sex,workingYear,education,inviteCount,groupType,birthdayYear,englishReadLevel,englishListenLevel";
    static final String INFO = BASIC + " S:customModuleContent,customModuleTitle";
    static final String MODIFY_KEYS = "fullname,sex,birthdayYear,workingYear,currentCompany,currentJobTitle,currentCityName,currentZipCode,"
            + "education,mobilePhone,contactEmail,researchDirection,groupType,finishSchoolYear,schoolName,profession,introduction,"
            + "customModuleTitle,customModuleContent,englishListenLevel,englishReadLevel";
    static final String INTENSION = "S:expectCityName,expectZipcode,engineIndustryChainName,engineFunctionName "
            + "I:engineIndustryChainId,engineFunctionId,jobRank D:expectSalaryYear";
    static final String SCHOOL_INTENSION = "S:expectCityName,expectZipcode,oneFunctionName I:oneFunctionId";
    static final String EXPECT = "S:expectCityName,expectJobDescription,expectJobSalaryName,expectJobStatusName,expectJobTitle,expectZipcode "
            + "I:expectJobSalary,expectJobStatus";
    /** Resume parts: path name, key in the resume info, fields. */
    static final String[][] PARTS = {
            {"usereducation", "userEducations", "L:id I:degree S:degreeName,fieldOfStudy,finishYear,schoolName"},
            {"honor", "userHonors", "L:id S:title,occupation,issuer,description,link,publishTime"},
            {"userproject", "userProjects", "L:id S:description,finishTime,jobTitle,startTime,title"},
            {"userpublication", "userPublications", "L:id I:publishStatus S:title,patentOfficeLocation,patentNo,authors,link,publishTime,description"},
            {"userpublish", "userPublishes", "L:id S:title,publications,jointlyPeople,link,description,publishTime"},
            {"usercompany", "userCompanys", "L:id S:jobContent,jobTitle,joinTime,leaveTime,name"}};
    static final String DELIVER_ROW = "S:jobTitle,cityName,companyName,salary,deliverId,deliverTime "
            + "I:companyType,deliverStatus,salaryStart,salaryLimit D:salaryStartYear,salaryEndYear";
    static final String INVITE_ROW = "I:inviteId,salaryStart,salaryLimit,inviteStatus,companyType "
            + "S:companyAvatar,jobTitle,companyName,cityName,salary,recommendedAward,commission D:salaryStartYear,salaryEndYear";
    static final String CONV = "I:type,groupId,unReadCount S:avatar,time,bigTitle,title1,title2,text";
    static final String OPERATE = "I:messageId,groupId,msgType S:avatar,time,textTitle,text,url,action,params";

    private static final Random RANDOM = new Random();

    private UserApi() {
    }

    // ---- users ----

    static JsonObject userFull(Req r, JsonObject u) {
        JsonObject o = merge(u);
        boolean basic = !s(u, "fullname").isEmpty() && i(u, "groupType") > 0 && i(u, "sex") > 0 && i(u, "education") > 0;
        boolean deliverBasic = basic && ro(u, "resume").has("usereducation") && ra(ro(u, "resume"), "usereducation").size() > 0;
        o.addProperty("completeBasicInfo", basic);
        o.addProperty("deliverCompleteBasicInfo", deliverBasic);
        o.addProperty("deliverable", deliverBasic && !s(u, "contactEmail").isEmpty());
        o.addProperty("mobileValid", !s(u, "mobile").isEmpty());
        o.addProperty("emailValid", b(u, "emailValid"));
        o.addProperty("hxNickname", s(u, "fullname"));
        o.addProperty("name", s(u, "fullname"));
        o.addProperty("userId", l(u, "id"));
        if (s(u, "mobilePhone").isEmpty()) o.addProperty("mobilePhone", s(u, "mobile"));
        o.addProperty("hasBought", ra(u, "bought").size() > 0 || ra(u, "boughtTopics").size() > 0);
        o.addProperty("inviteCount", where(r.store, "invitations", x -> l(x, "userId") == l(u, "id") && i(x, "inviteStatus") == 1).size());
        return o;
    }

    static JsonObject login(Req r, JsonObject u, String token) {
        JsonObject o = userFull(r, u);
        o.addProperty("jwt", token);
        return view(o, LOGIN);
    }

    static JsonObject byKey(Req r, String key, String value) {
        for (JsonObject u : all(r.store, "users")) {
            if (!value.isEmpty() && s(u, key).equalsIgnoreCase(value)) return u;
        }
        return null;
    }

    static JsonObject newUser(Req r) {
        JsonObject u = new JsonObject();
        long id = r.store.nextId("users", "id");
        u.addProperty("id", id);
        u.addProperty("chatUserId", 1000 + id);
        u.addProperty("hxUsername", "u" + id);
        u.addProperty("hxPassword", Long.toHexString(RANDOM.nextLong()));
        u.addProperty("roleType", 1);
        u.addProperty("source", "android");
        u.addProperty("createTime", now());
        r.store.list("users").add(u);
        return u;
    }

    /** Checks the last code sent to mobile; a used-up code is removed. */
    static void checkCode(Req r, String mobile, String code, boolean useUp) {
        JsonObject codes = r.store.obj("smsCodes");
        if (code.isEmpty() || !code.equals(s(codes, mobile))) throw StubServer.fail("400", "code.invalid", "验证码错误");
        if (useUp) codes.remove(mobile);
    }

    static void copy(Req r, JsonObject into, String keys) {
        for (String k : keys.split(",")) {
            if (r.params.has(k)) into.add(k, r.params.get(k));
        }
    }

    static String keys(String spec) {
        StringBuilder sb = new StringBuilder();
        for (String g : spec.split("\\s+")) sb.append(',').append(g.substring(2));
        return sb.substring(1);
    }

    // ---- resume ----

    static JsonObject part(JsonObject item, String[] p, Req r) {
        JsonObject o = merge(item);
        if (p[0].equals("usereducation")) o.addProperty("degreeName", s(ro(r.store.obj("dicts"), "degree"), s(item, "degree")));
        return view(o, p[2]);
    }

    static JsonObject findPart(JsonArray a, long id) {
        for (JsonElement e : a) {
            if (l(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        throw StubServer.fail("404", "记录不存在");
    }

    static JsonObject intension(Req r, JsonObject u) {
        JsonObject soc = ro(u, "intension");
        JsonObject sch = ro(u, "schoolIntension");
        JsonObject m = i(u, "groupType") == 1 ? merge(soc, sch) : merge(sch, soc);
        return merge(view(m, INTENSION), view(m, SCHOOL_INTENSION));
    }

    static JsonObject expectJob(Req r, JsonObject u) {
        JsonObject e = merge(ro(u, "expectjob"));
        JsonObject dicts = r.store.obj("dicts");
        e.addProperty("expectJobSalaryName", s(ro(dicts, "expectJobSalary"), s(e, "expectJobSalary")));
        e.addProperty("expectJobStatusName", s(ro(dicts, "expectJobStatus"), s(e, "expectJobStatus")));
        return view(e, EXPECT);
    }

    /** Throws the errors the deliver screens look for when the resume cannot be sent. */
    static void checkDeliver(Req r) {
        JsonObject u = userFull(r, r.user());
        if (!b(u, "deliverCompleteBasicInfo")) throw StubServer.fail("400", "resume.notcomplete", "请先完善简历");
        if (s(u, "contactEmail").isEmpty()) throw StubServer.fail("400", "contactEmail.notcomplete", "请先填写联系邮箱");
    }

    /** Records the user's delivery of the job (sent, status 5); false when one is recorded already. */
    static boolean deliver(Req r, long jobId) {
        if (delivered(r, jobId)) return false;
        JsonObject d = new JsonObject();
        d.addProperty("deliverId", r.store.nextId("deliveries", "deliverId"));
        d.addProperty("userId", r.uid());
        d.addProperty("jobId", jobId);
        d.addProperty("deliverTime", now());
        d.addProperty("deliverStatus", 5);
        d.addProperty("showDeliverStatus", 7);
        JsonObject h = new JsonObject();
        h.addProperty("th", "投递成功");
        h.addProperty("content", "");
        h.addProperty("timestamp", now());
        h.addProperty("historyStatus", 7);
        arr(d, "histories").add(h);
        r.store.list("deliveries").add(d);
        return true;
    }

    static JsonObject delivery(Req r, JsonObject d) {
        JsonObject j = jobFull(r, r.store.need("jobs", "jobId", l(d, "jobId")));
        return merge(j, d);
    }

    static JsonObject invitation(Req r, JsonObject x) {
        return merge(jobFull(r, r.store.need("jobs", "jobId", l(x, "jobId"))), x);
    }

    // ---- messages ----

    static JsonObject state(Req r) {
        return obj(r.user(), "msgState");
    }

    static boolean deleted(Req r, String key) {
        return "deleted".equals(s(state(r), key));
    }

    static boolean read(Req r, String key) {
        return !s(state(r), key).isEmpty();
    }

    static void mark(Req r, String key, String how) {
        if (!deleted(r, key)) state(r).addProperty(key, how);
    }

    static JsonObject seminarOfGroup(Req r, long groupId) {
        return r.store.find("seminars", "chatGroupId", groupId);
    }

    /** Chat messages that @ the user, newest first, without those the user deleted. */
    static List<JsonObject> atMsgs(Req r) {
        long me = l(r.user(), "chatUserId");
        List<JsonObject> out = where(r.store, "chatMessages", m -> {
            if (deleted(r, "at:" + l(m, "msgId")) || seminarOfGroup(r, l(m, "chatGroupId")) == null) return false;
            for (JsonElement e : ra(m, "atChat")) {
                if (l(e.getAsJsonObject(), "to") == me) return true;
            }
            return false;
        });
        out.sort((a, b) -> Long.compare(l(b, "time"), l(a, "time")));
        return out;
    }

    static List<JsonObject> opMsgs(Req r, long groupId) {
        List<JsonObject> out = where(r.store, "operateMsgs", m -> l(m, "groupId") == groupId
                && (l(m, "userId") == 0 || l(m, "userId") == r.uid()) && !deleted(r, "op:" + l(m, "messageId")));
        out.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        return out;
    }

    static long csGroup(Req r) {
        JsonObject u = r.user();
        if (l(u, "csGroupId") == 0) u.addProperty("csGroupId", r.store.seq("csGroupId", 9000));
        return l(u, "csGroupId");
    }

    static List<JsonObject> csMsgs(Req r) {
        long g = csGroup(r);
        List<JsonObject> out = where(r.store, "chatMessages", m -> l(m, "chatGroupId") == g && !deleted(r, "cs:" + l(m, "msgId")));
        out.sort((a, b) -> Long.compare(l(b, "time"), l(a, "time")));
        return out;
    }

    static long needCs(Req r) {
        if (r.id() != csGroup(r)) throw StubServer.fail("404", "会话不存在");
        return r.id();
    }

    static JsonObject csInfo(Req r) {
        JsonObject svc = r.store.obj("service");
        JsonObject o = view(svc, "S:avatar,bigTitle,title1,hxChatServiceId I:chatServiceId");
        o.addProperty("chatGroupId", csGroup(r));
        JsonObject self = member(r.user(), new JsonObject());
        self.addProperty("chatGroupUserId", csGroup(r) * 1000 + r.uid());
        self.addProperty("groupRoleType", 1);
        JsonObject sv = view(self, Api.CHAT_SELF);
        sv.addProperty("bigTitle", s(self, "title"));
        o.add("chatUserSelf", sv);
        return o;
    }

    static JsonObject conv(JsonObject head, int type, long groupId, String time, String text, int unread) {
        JsonObject o = merge(head);
        o.addProperty("type", type);
        o.addProperty("groupId", groupId);
        o.addProperty("time", time);
        o.addProperty("text", text);
        o.addProperty("unReadCount", unread);
        return view(o, CONV);
    }

    static void register(StubServer sv) {
        // ---- account ----
        sv.on("GET", "v1.0/user/login/mobile/sendcode", false, r -> {
            String mobile = r.need("mobile");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            r.store.obj("smsCodes").addProperty(mobile, code);
            // No text message goes out in this stub: the code is only printed and kept in smsCodes
            // for checkCode to compare, while the app's backend delivers it to the phone.
            System.out.println("stub server sms to " + mobile + ": " + code);
            return null;
        });
        sv.on("POST", "v1.0/user/login", false, r -> {
            JsonObject u;
            if (r.has("email")) {
                u = byKey(r, "email", r.str("email"));
                if (u == null || !s(u, "password").equals(r.str("password"))) throw StubServer.fail("400", "user.loginfail", "账号或密码错误");
            } else {
                u = byKey(r, "mobile", r.need("mobile"));
                if (r.has("password")) {
                    if (u == null || !s(u, "password").equals(r.str("password"))) throw StubServer.fail("400", "user.loginfail", "账号或密码错误");
                } else {
                    // An unknown number that a mail account gave as its phone: that account (mobileValid false) comes back and
                    // the code stays valid, for the app's choice between binding the mail account and registering. Any other
                    // unknown number is registered.
                    JsonObject mail = u != null ? null : byKey(r, "mobilePhone", r.str("mobile"));
                    if (mail != null && !s(mail, "mobile").isEmpty()) mail = null;
                    checkCode(r, r.str("mobile"), r.str("code"), mail == null);
                    if (mail != null) {
                        String token = r.store.newToken(mail);
                        r.store.obj("pendingMobiles").addProperty(token, r.str("mobile"));
                        return login(r, mail, token);
                    }
                    if (u == null) {
                        u = newUser(r);
                        u.addProperty("mobile", r.str("mobile"));
                    }
                }
            }
            return login(r, u, r.store.newToken(u));
        });
        sv.on("POST", "v1.0/user/register/mobile", false, r -> {
            String mobile = r.need("mobile");
            checkCode(r, mobile, r.str("code"), true);
            if (byKey(r, "mobile", mobile) != null) throw StubServer.fail("400", "user.exist", "该手机号已注册");
            JsonObject u = newUser(r);
            u.addProperty("mobile", mobile);
            return login(r, u, r.store.newToken(u));
        });
        sv.on("POST", "v1.0/user/info/binding/email", true, r -> {
            JsonObject u = r.user();
            if (!s(u, "password").equals(r.need("password"))) throw StubServer.fail("400", "user.loginfail", "账号或密码错误");
            JsonElement mobile = r.store.obj("pendingMobiles").remove(r.token);
            if (mobile != null) u.addProperty("mobile", mobile.getAsString());
            return login(r, u, r.token);
        });
        sv.on("POST", "v1.0/user/info/binding/mobile", true, r -> {
            String mobile = r.need("mobile");
            JsonObject other = byKey(r, "mobile", mobile);
            // When the number belongs to another account the app offers to sign in with it using the same code.
            checkCode(r, mobile, r.str("code"), other == null || other == r.user);
            JsonObject o = new JsonObject();
            o.addProperty("needConfirm", other != null && other != r.user);
            if (other == null) r.user.addProperty("mobile", mobile);
            return o;
        });
        sv.on("POST", "v1.0/user/wechat/binding", false, r -> {
            String union = r.need("unionId");
            JsonObject u = byKey(r, "unionId", union);
            if (u == null) {
                u = r.user != null ? r.user : newUser(r);
                u.addProperty("unionId", union);
                u.addProperty("openId", r.str("openId"));
                if (s(u, "fullname").isEmpty()) u.addProperty("fullname", r.str("nickname"));
                if (s(u, "avatar").isEmpty()) u.addProperty("avatar", r.str("headimgurl"));
            }
            return login(r, u, r.store.newToken(u));
        });
        sv.on("POST", "v1.0/user/forget", false, r -> {
            JsonObject u = byKey(r, "email", r.need("email"));
            if (u == null) throw StubServer.fail("400", "email.notexist", "该邮箱未注册");
            JsonObject mail = new JsonObject();
            mail.addProperty("email", s(u, "email"));
            mail.addProperty("type", "resetPassword");
            mail.addProperty("time", now());
            // No mail is sent here: the reset request is only appended to the store's mails list,
            // while the app's backend sends the password-reset mail to the account's address.
            r.store.list("mails").add(mail);
            return null;
        });
        for (String path : new String[]{"v1.0/user/feedback", "v1.0/user/feedback/commit"}) {
            sv.on("POST", path, false, r -> {
                JsonObject f = merge(r.params);
                f.addProperty("userId", r.uid());
                f.addProperty("time", now());
                r.store.list("feedbacks").add(f);
                return null;
            });
        }
        sv.on("POST", "v1.0/user/devicetoken", true, r -> {
            JsonArray all = r.store.list("deviceTokens");
            for (int k = all.size() - 1; k >= 0; k--) {
                if (s(all.get(k).getAsJsonObject(), "deviceId").equals(r.str("deviceId"))) all.remove(k);
            }
            JsonObject d = merge(r.params);
            d.addProperty("userId", r.uid());
            all.add(d);
            return null;
        });
        sv.on("GET", "v1.0/user/privateChatInfo", true, UserApi::csInfo);
        sv.on("GET", "v1.0/user/info/v1.1", true, r -> view(userFull(r, r.user()), INFO));
        sv.on("POST", "v1.0/user/info/modify", true, r -> {
            copy(r, r.user(), MODIFY_KEYS);
            return null;
        });
        sv.on("POST", "v1.0/user/info/upload/avatar", true, r -> {
            byte[] img = r.files.get("imgFile");
            if (img == null) throw new StubServer.ApiError("400", "400", "请选择图片", "imgFile", null);
            String name = "avatar_" + r.uid() + "_" + System.currentTimeMillis() + ".jpg";
            r.store.files.put(name, img);
            r.user.addProperty("avatar", r.base + "files/" + name);
            return view(r.user, "S:avatar");
        });
        sv.on("GET", "files/{name}", false, r -> {
            byte[] f = r.store.files.get(r.var("name"));
            if (f == null) throw StubServer.fail("404", "文件不存在");
            r.contentType = "image/jpeg";
            return f;
        });
        sv.on("POST", "v1.0/user/scan/completeresume", true, r -> {
            r.user().addProperty("scanTime", now());
            return null;
        });

        // ---- resume ----
        sv.on("GET", "v1.0/resume/v1.1/info", true, r -> {
            JsonObject u = r.user();
            JsonObject full = userFull(r, u);
            JsonObject o = new JsonObject();
            boolean hasExpect = ro(u, "expectjob").size() > 0;
            o.addProperty("hasExpectJob", hasExpect);
            o.addProperty("uploadResume", b(u, "uploadResume"));
            o.addProperty("introduction", s(u, "introduction"));
            int score = b(full, "completeBasicInfo") ? 40 : 0;
            o.add("basicUser", view(full, BASIC));
            o.add("intension", intension(r, u));
            o.add("userCustom", view(u, "S:customModuleTitle,customModuleContent"));
            for (String[] p : PARTS) {
                JsonArray a = new JsonArray();
                for (JsonElement e : ra(ro(u, "resume"), p[0])) a.add(part(e.getAsJsonObject(), p, r));
                o.add(p[1], a);
                if (a.size() > 0) score += 8;
            }
            if (hasExpect || ro(u, "intension").size() > 0 || ro(u, "schoolIntension").size() > 0) score += 12;
            o.addProperty("userScore", Math.min(100, score));
            return o;
        });
        sv.on("GET", "v1.0/resume/intension", true, r -> view(ro(r.user(), "intension"), INTENSION));
        sv.on("POST", "v1.0/resume/intension/modify", true, r -> {
            copy(r, obj(r.user(), "intension"), keys(INTENSION));
            return null;
        });
        sv.on("GET", "v1.0/resume/schoolIntension", true, r -> {
            JsonObject o = view(ro(r.user(), "schoolIntension"), SCHOOL_INTENSION);
            o.addProperty("contactEmail", s(r.user, "contactEmail"));
            return o;
        });
        sv.on("POST", "v1.0/resume/schoolIntension/modify", true, r -> {
            copy(r, obj(r.user(), "schoolIntension"), keys(SCHOOL_INTENSION));
            copy(r, r.user, "contactEmail");
            return null;
        });
        sv.on("GET", "v1.0/resume/expectjob", true, r -> expectJob(r, r.user()));
        sv.on("POST", "v1.0/resume/expectjob/modify", true, r -> {
            copy(r, obj(r.user(), "expectjob"), "expectCityName,expectJobDescription,expectJobSalary,expectJobStatus,expectJobTitle,expectZipcode");
            return null;
        });
        for (String[] p : PARTS) {
            String base = "v1.0/resume/" + p[0];
            String fields = keys(p[2]).replace("id,", "").replace("degreeName,", "");
            sv.on("GET", base + "/{id}", true, r -> part(findPart(ra(ro(r.user(), "resume"), p[0]), r.id()), p, r));
            sv.on("POST", base + "/add", true, r -> {
                JsonObject item = new JsonObject();
                item.addProperty("id", r.store.seq("resumeItem", 1000));
                copy(r, item, fields);
                arr(obj(r.user(), "resume"), p[0]).add(item);
                return null;
            });
            sv.on("POST", base + "/modify", true, r -> {
                copy(r, findPart(ra(ro(r.user(), "resume"), p[0]), Long.parseLong(r.need("id"))), fields);
                return null;
            });
            sv.on("POST", base + "/delete/{id}", true, r -> {
                JsonArray a = ra(ro(r.user(), "resume"), p[0]);
                a.remove(findPart(a, r.id()));
                return null;
            });
        }

        // ---- deliveries ----
        sv.on("GET", "v1.0/resume/delivercheck/v1.1", true, r -> {
            checkDeliver(r);
            return null;
        });
        sv.on("POST", "v1.0/resume/deliver/v1.1", true, r -> {
            checkDeliver(r);
            long jobId = Long.parseLong(r.need("jobId"));
            r.store.need("jobs", "jobId", jobId);
            if (!deliver(r, jobId)) throw StubServer.fail("400", "deliver.repeat", "您已投递过该职位");
            return null;
        });
        sv.on("GET", "v1.0/user/deliver/records", true, r -> {
            String st = r.str("status");
            List<JsonObject> ds = new ArrayList<>();
            for (JsonObject d : where(r.store, "deliveries", d -> l(d, "userId") == r.uid()
                    && (st.isEmpty() || st.equals("1") && (i(d, "deliverStatus") == 2 || i(d, "deliverStatus") == 3)
                    || st.equals("2") && i(d, "deliverStatus") == 4))) {
                ds.add(delivery(r, d));
            }
            Collections.reverse(ds);
            return r.page(ds, DELIVER_ROW);
        });
        sv.on("GET", "v1.0/user/deliver/records/{id}/{type}", true, r -> {
            JsonObject d = r.store.need("deliveries", "deliverId", r.id());
            if (l(d, "userId") != r.uid()) throw StubServer.fail("404", "记录不存在");
            JsonObject o = view(delivery(r, d), "S:companyLogo,companyName,salary,jobTitle,deliverTime,deliverId,salaryStart,salaryLimit "
                    + "I:companyType,showDeliverStatus,jobId D:salaryStartYear,salaryEndYear");
            o.add("deliverHistories", views(objs(ra(d, "histories")),
                    "S:th,interviewTime,interviewPlace,contactName,contactCall,interviewWay,content,timestamp I:historyStatus"));
            return o;
        });

        // ---- invitations ----
        sv.on("GET", "v1.0/invitetalent/records", true, r -> {
            int st = r.num("inviteStatus", 1);
            List<JsonObject> xs = new ArrayList<>();
            // tabs: "1" pending (rows to accept or reject), "2" interested (accepted: 2, then 3/4/7), "3" expired (6)
            for (JsonObject x : where(r.store, "invitations", x -> l(x, "userId") == r.uid() && (st == 1 && i(x, "inviteStatus") == 1
                    || st == 2 && "2347".contains("" + i(x, "inviteStatus")) || st == 3 && i(x, "inviteStatus") == 6))) {
                xs.add(invitation(r, x));
            }
            Collections.reverse(xs);
            return r.page(xs, INVITE_ROW);
        });
        sv.on("GET", "v1.0/invitetalent/{id}/{type}", true, r -> {
            JsonObject x = r.store.need("invitations", "inviteId", r.id());
            if (l(x, "userId") != r.uid()) throw StubServer.fail("404", "记录不存在");
            JsonObject o = invitation(r, x);
            o.addProperty("id", l(x, "inviteId"));
            return view(o, "I:id,salaryStart,salaryLimit,inviteStatus S:companyType,cityName,cityZipcode,logo,title,companyShortname,"
                    + "workingYear,degreeRequirement,jobTime,special,publishTime,description,recommendedAward,commission,place "
                    + "B:deliver D:salaryStartYear,salaryEndYear");
        });
        for (String act : new String[]{"accept", "reject"}) {
            sv.on("POST", "v1.0/invitetalent/{id}/{type}/" + act, true, r -> {
                JsonObject x = r.store.need("invitations", "inviteId", r.id());
                if (l(x, "userId") != r.uid()) throw StubServer.fail("404", "记录不存在");
                if (i(x, "inviteStatus") != 1) throw StubServer.fail("400", "invite.handled", "该邀请已处理");
                if (act.equals("accept")) {
                    checkDeliver(r);
                    deliver(r, l(x, "jobId"));
                }
                x.addProperty("inviteStatus", act.equals("accept") ? 2 : 5);
                copy(r, x, "rejectReason,rejectOtherReason");
                x.addProperty("handleTime", now());
                return null;
            });
        }

        // ---- favourites ----
        sv.on("POST", "v1.0/user/favorite/job", true, r -> {
            long id = Long.parseLong(r.need("jobId"));
            r.store.need("jobs", "jobId", id);
            toggle(arr(r.user(), "favJobs"), id, r.bool("isCollection"));
            return null;
        });
        sv.on("GET", "v1.0/user/favorite/jobs", true, r -> {
            List<JsonObject> js = new ArrayList<>();
            for (JsonElement e : ra(r.user(), "favJobs")) {
                JsonObject j = r.store.find("jobs", "jobId", e.getAsLong());
                if (j != null) js.add(0, jobFull(r, j));
            }
            return r.page(js, JOB_MARKED);
        });
        sv.on("POST", "v1.0/user/favorite/news", true, r -> {
            long id = Long.parseLong(r.need("newsId"));
            r.store.need("news", "id", id);
            toggle(arr(r.user(), "favNews"), id, r.bool("isCollection"));
            return null;
        });
        sv.on("GET", "v1.0/user/favorite/news/list", true, r -> {
            List<JsonObject> ns = new ArrayList<>();
            for (JsonElement e : ra(r.user(), "favNews")) {
                JsonObject n = r.store.find("news", "id", e.getAsLong());
                if (n != null) ns.add(0, n);
            }
            return r.page(ns, NEWS);
        });

        // ---- hot job recommendations ----
        sv.on("GET", "v1.0/recommend/hotJob/jobs", true, r -> {
            List<JsonObject> js = jobRows(r, where(r.store, "jobs", j -> b(j, "hot") && !has(ra(r.user(), "uninterested"), l(j, "jobId"))));
            int index = i(r.user, "hotJobIndex");
            for (int k = 0; k < js.size(); k++) {
                js.get(k).addProperty("index", k);
                js.get(k).addProperty("hasRead", k < index);
            }
            JsonObject o = rows("rows", views(js, JOB_MARKED + " I:index B:hasRead"));
            o.addProperty("index", index);
            return o;
        });
        sv.on("GET", "v1.0/recommend/hotJob/count", true, r -> {
            int n = where(r.store, "jobs", j -> b(j, "hot") && !has(ra(r.user(), "uninterested"), l(j, "jobId"))).size();
            JsonObject o = new JsonObject();
            o.addProperty("all", n);
            o.addProperty("wait", Math.max(0, n - i(r.user, "hotJobIndex")));
            return o;
        });
        sv.on("POST", "v1.0/recommend/hotJob/uninterested", true, r -> {
            toggle(arr(r.user(), "uninterested"), Long.parseLong(r.need("jobId")), true);
            return null;
        });
        sv.on("POST", "v1.0/recommend/hotJob/index/update", true, r -> {
            r.user().addProperty("hotJobIndex", r.num("index", 0));
            return null;
        });

        // ---- my seminars ----
        sv.on("GET", "v1.0/seminars/my", true, r -> {
            String type = r.str("type");
            String list = type.equals("1") ? "joins" : "signups";
            List<JsonObject> ss = where(r.store, "seminars", s -> type.equals("2")
                    ? has(ra(r.user(), "bought"), l(s, "id")) : has(ra(s, list), r.uid()));
            return r.page(semRows(r, ss), RELATED);
        });

        // ---- messages (http.protocol.msg; these paths are invented placeholders, the real ones are unknown) ----
        sv.on("GET", "v1.0/messages/list", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonObject groups = r.store.obj("msgGroups");
            List<JsonObject> ats = atMsgs(r);
            if (!ats.isEmpty()) {
                int unread = (int) ats.stream().filter(m -> !read(r, "at:" + l(m, "msgId"))).count();
                rows.add(conv(ro(groups, "at"), 1, 1, time(l(ats.get(0), "time")), s(ats.get(0), "text"), unread));
            }
            for (JsonObject g : all(r.store, "operateGroups")) {
                List<JsonObject> ms = opMsgs(r, l(g, "groupId"));
                if (ms.isEmpty()) continue;
                int unread = (int) ms.stream().filter(m -> !read(r, "op:" + l(m, "messageId"))).count();
                rows.add(conv(g, 2, l(g, "groupId"), s(ms.get(0), "time"), s(ms.get(0), "textTitle"), unread));
            }
            List<JsonObject> cs = csMsgs(r);
            if (!cs.isEmpty()) {
                long me = l(r.user, "chatUserId");
                int unread = (int) cs.stream().filter(m -> l(m, "chatFrom") != me && !read(r, "cs:" + l(m, "msgId"))).count();
                rows.add(conv(r.store.obj("service"), 3, csGroup(r), time(l(cs.get(0), "time")), s(cs.get(0), "text"), unread));
            }
            rows.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            JsonObject o = rows("rows", views(rows, CONV));
            o.addProperty("unReadCount", rows.stream().mapToInt(x -> i(x, "unReadCount")).sum());
            return o;
        });
        sv.on("GET", "v1.0/messages/at/list", true, r -> {
            List<JsonObject> bySeminar = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            for (JsonObject m : atMsgs(r)) {
                JsonObject s = seminarOfGroup(r, l(m, "chatGroupId"));
                if (seen.contains(l(s, "id"))) continue;
                seen.add(l(s, "id"));
                JsonObject row = new JsonObject();
                row.addProperty("seminarId", l(s, "id"));
                row.addProperty("avatar", s(s, "preImg"));
                row.addProperty("time", time(l(m, "time")));
                row.addProperty("seminarName", s(s, "title"));
                row.addProperty("msgText", s(m, "text"));
                bySeminar.add(row);
            }
            return r.page(bySeminar, "I:seminarId S:avatar,time,seminarName,msgText");
        });
        sv.on("POST", "v1.0/messages/at/{id}/readed", true, r -> {
            for (JsonObject m : atMsgs(r)) mark(r, "at:" + l(m, "msgId"), "read");
            return null;
        });
        sv.on("POST", "v1.0/messages/at/{id}/delete", true, r -> {
            for (JsonObject m : atMsgs(r)) mark(r, "at:" + l(m, "msgId"), "deleted");
            return null;
        });
        sv.on("POST", "v1.0/messages/at/deletebatch", true, r -> {
            List<Long> ids = r.ids("seminarIds");
            for (JsonObject m : atMsgs(r)) {
                if (ids.contains(l(seminarOfGroup(r, l(m, "chatGroupId")), "id"))) mark(r, "at:" + l(m, "msgId"), "deleted");
            }
            return null;
        });
        sv.on("GET", "v1.0/messages/operate/{id}/list", true, r -> r.page(opMsgs(r, r.id()), OPERATE));
        sv.on("POST", "v1.0/messages/operate/{id}/readed", true, r -> {
            for (JsonObject m : opMsgs(r, r.id())) mark(r, "op:" + l(m, "messageId"), "read");
            return null;
        });
        sv.on("POST", "v1.0/messages/operate/{id}/delete", true, r -> {
            for (JsonObject m : opMsgs(r, r.id())) mark(r, "op:" + l(m, "messageId"), "deleted");
            return null;
        });
        sv.on("POST", "v1.0/messages/operate/{id}/deletebatch", true, r -> {
            List<Long> ids = r.ids("msgIds");
            for (JsonObject m : opMsgs(r, r.id())) {
                if (ids.contains(l(m, "messageId"))) mark(r, "op:" + l(m, "messageId"), "deleted");
            }
            return null;
        });
        sv.on("GET", "v1.0/messages/cs/{id}", true, r -> {
            needCs(r);
            return csInfo(r);
        });
        sv.on("GET", "v1.0/messages/cs/{id}/messages", true, r ->
                chatPage(r, needCs(r), m -> !deleted(r, "cs:" + l(m, "msgId"))));
        sv.on("POST", "v1.0/messages/cs/{id}/readed", true, r -> {
            needCs(r);
            for (JsonObject m : csMsgs(r)) mark(r, "cs:" + l(m, "msgId"), "read");
            return null;
        });
        sv.on("POST", "v1.0/messages/cs/{id}/delete", true, r -> {
            needCs(r);
            for (JsonObject m : csMsgs(r)) mark(r, "cs:" + l(m, "msgId"), "deleted");
            return view(r.store.obj("service"), "S:hxChatServiceId");
        });
        sv.on("POST", "v1.0/messages/cs/{id}/readedbefore", true, r -> {
            needCs(r);
            List<JsonObject> ms = csMsgs(r);
            long until = 0;
            for (JsonObject m : ms) {
                if (s(m, "mid").equals(r.str("mid"))) until = l(m, "time");
            }
            for (JsonObject m : ms) {
                if (l(m, "time") <= until) mark(r, "cs:" + l(m, "msgId"), "read");
            }
            return null;
        });
        sv.on("POST", "v1.0/messages/add", true, r -> {
            JsonElement e = r.params.get("ext");
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            JsonObject ext = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            long group = l(ext, "chatGroupId");
            if (r.num("chatType", 0) == 1 && group == 0) group = csGroup(r);
            if (group == 0 && r.has("seminarId")) group = l(r.store.need("seminars", "id", r.num("seminarId", 0)), "chatGroupId");
            if (group == 0) throw new StubServer.ApiError("400", "400", "chatGroupId不能为空", "chatGroupId", null);
            JsonObject m = view(ext, "I:chatTo=chatToId,roleType,groupRoleType S:avatar,bigTitle,title1,title2,mid");
            m.addProperty("msgId", r.store.nextId("chatMessages", "msgId"));
            m.addProperty("chatGroupId", group);
            m.addProperty("chatFrom", ext.has("chatFromId") ? l(ext, "chatFromId") : l(r.user, "chatUserId"));
            m.addProperty("hxMsgId", r.has("hxMsgId") ? r.str("hxMsgId") : "m" + System.currentTimeMillis());
            m.addProperty("time", System.currentTimeMillis());
            m.addProperty("text", r.str("text"));
            m.addProperty("msgType", r.num("msgType", 1));
            m.addProperty("isMark", r.num("isMark", 0));
            m.addProperty("isClear", 0);
            m.addProperty("chatType", r.num("chatType", 0));
            m.addProperty("userId", r.uid());
            JsonElement at = ext.get("atChat");
            if (at != null && at.isJsonPrimitive()) at = JsonParser.parseString(at.getAsString());
            m.add("atChat", at != null && at.isJsonArray() ? at : new JsonArray());
            r.store.list("chatMessages").add(m);
            JsonObject o = new JsonObject();
            o.add("msgInfo", msgView(r, m));
            o.addProperty("msgId", l(m, "msgId"));
            return o;
        });
    }
}
