// Stand-in backend (see StubServer): public content routes (ads, version, seminars and their chat, topics, courses,
// comments, companies, lecturers, jobs, school, news, search, dictionaries, data collection).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubs.server.Store.*;

final class Api {

    /**
     * Field lists for view and views: each space-separated group starts with a type letter that
     * matches the kind of value the handlers store (B for boolean flags, D for the yearly salary
     * doubles), followed by comma-separated keys; the longer lists are built by appending to
     * shorter ones.
     */
    static final String AD = "S:bigImg,action,params,url I:adType";
    static final String SEMINAR_BASE = "I:lecturerId,seminarStatus,seminarType,seminarJoinAmt,seminarId,lecturerLevel "
            + "S:lecturerAvatar,lecturerName,lecturerTitle,seminarPreImgAddr,seminarStartTime,companyName,seminarTitle,seminarPreImgThumbAddr";
    /**
     * Adds the caller-specific viewing fields and the pay fields that semFull copies or computes.
     */
    static final String SEMINAR_ROW = SEMINAR_BASE + " I:liveStatus,currentViewingTime,mediaTime,isCompleted,num,type,payType,price,costPrice";
    static final String RELATED = "S:lecturerName,seminarTitle,seminarStartTime "
            + "I:seminarType,type,isCompleted,seminarId,seminarStatus,num,currentViewingTime,mediaTime";
    static final String MEMBER = "S:avatar,chatGroupUserId,hxUsername,title,titleDetail,titleLast "
            + "I:chatUserId,groupRoleType,isDumb,isMark,relationId,roleType";
    static final String CHAT_SELF = "I:chatGroupUserId,chatUserId,relationId,roleType,groupRoleType,isDumb,isMark "
            + "S:hxUsername,avatar,title,titleDetail,titleLast,mobile";
    static final String JOB_BASE = "S:commission,recommendedAward,degreeRequirement,jobCityName,jobTitle,refreshTime,salary,workingYear "
            + "I:companyId,companyType,jobId,salaryLimit,salaryStart D:salaryStartYear,salaryEndYear";
    /**
     * Each job list extends the one before, so SIMPLE_JOB carries every field of JOB_MARKED,
     * JOB_WITH_COMPANY and JOB_BASE plus the seminar and corner fields of the seminar jobs route.
     */
    static final String JOB_WITH_COMPANY = JOB_BASE + " S:companyFullName,jobTime,companyShortName,special,industryName,industryScale,description,"
            + "industryChainName,functionName,place,logo";
    static final String JOB_MARKED = JOB_WITH_COMPANY + " B:collection,deliver";
    static final String SIMPLE_JOB = JOB_MARKED + " I:index,isConnerDisplay,isMergency S:connerlogoImg,seminarId,seminarTitle,seminarPreImgAddr B:hasRead";
    static final String MSG = "I:chatFrom,chatTo,chatGroupId,msgId,roleType,groupRoleType,isMark,isClear,msgType,replyCount,likeAmt,"
            + "disLikeAmt,msgLevelType,likeStatus L:time S:hxMsgId,avatar,bigTitle,title1,title2,text,mid,replyBigTitle,replyTitle1,replyTitle2";
    static final String NEWS = "S:releaseTime,headImg,author,title L:id";
    static final String COMMENT_USER = "S:companyName,jobTitle,schoolName,fieldOfStudy I:workingYear";
    /**
     * The same card as COMMENT_USER, read from a user record: an entry such as
     * companyName=currentCompany puts the user's currentCompany under the name companyName, and
     * likewise for jobTitle and fieldOfStudy.
     */
    static final String USER_CARD = "S:companyName=currentCompany,jobTitle=currentJobTitle,schoolName,fieldOfStudy=profession I:workingYear";

    private Api() {
    }

    /**
     * st.list is the live stored array (routes add new records to it), so the returned objects are
     * the stored records themselves; an element that is not an object makes getAsJsonObject throw.
     */
    static List<JsonObject> all(Store st, String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(coll)) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * Scans every record in stored order into a fresh list, so callers can sort or reverse the
     * result without reordering the store, though changing an element changes the stored record.
     */
    static List<JsonObject> where(Store st, String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(st, coll)) {
            if (p.test(o)) out.add(o);
        }
        return out;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(ms));
    }

    // ---- records joined with their relations and the caller's state ----

    static JsonObject semFull(Req r, JsonObject s) {
        JsonObject lec = r.store.find("lecturers", "lecturerId", l(s, "lecturerId"));
        JsonObject co = r.store.find("companies", "companyId", l(s, "companyId"));
        // The caller's progress sits under views, keyed by the user id as a string; the
        // viewingtime route writes that same entry.
        JsonObject v = ro(ro(s, "views"), String.valueOf(r.uid()));
        JsonObject o = merge(s);
        // preImgThumb has to be filled before shareImgUrl and seminarPreImgThumbAddr, which read
        // it from o rather than from s.
        def(o, "preImgThumb", s(s, "preImg"));
        // A chatGroupId of 7 gives hxg7 when the record has no hxChatGroupId of its own.
        def(o, "hxChatGroupId", "hxg" + l(s, "chatGroupId"));
        def(o, "shareTitle", s(s, "title"));
        def(o, "shareDescription", s(s, "briefIntroduction"));
        def(o, "shareImgUrl", s(o, "preImgThumb"));
        def(o, "shareUrl", r.base + "h5/seminar/" + l(s, "id"));
        // All three quality players fall back to the single mediaAddr.
        for (String q : new String[]{"mediaPlayer720p", "mediaPlayer480p", "mediaPlayer240p"}) def(o, q, s(s, "mediaAddr"));
        // A stored liveStatus is kept; otherwise seminarStatus 1 maps to liveStatus 1 and any
        // other status to 2.
        if (!s.has("liveStatus")) o.addProperty("liveStatus", i(s, "seminarStatus") == 1 ? 1 : 2);
        o.addProperty("seminarId", l(s, "id"));
        o.addProperty("seminarTitle", s(s, "title"));
        o.addProperty("seminarName", s(s, "title"));
        o.addProperty("seminarPreImgAddr", s(s, "preImg"));
        o.addProperty("seminarPreImgThumbAddr", s(o, "preImgThumb"));
        o.addProperty("seminarStartTime", s(s, "startTime"));
        o.addProperty("seminarEndTime", s(s, "endTime"));
        // The stored base joinAmt plus the users recorded in joins: joinAmt 100 with three joined
        // users gives 103.
        o.addProperty("seminarJoinAmt", i(s, "joinAmt") + ra(s, "joins").size());
        o.addProperty("lecturerName", s(lec, "lecturerName"));
        // lectureName repeats lecturerName because the seminar detail route's field list reads
        // that spelling.
        o.addProperty("lectureName", s(lec, "lecturerName"));
        o.addProperty("lecturerAvatar", s(lec, "lecturerAvatar"));
        o.addProperty("lecturerTitle", s(lec, "lecturerTitle"));
        o.addProperty("lecturerLevel", i(lec, "lecturerLevel"));
        o.addProperty("companyName", s(co, "companyShortname"));
        o.addProperty("currentViewingTime", i(v, "time"));
        o.addProperty("time", i(v, "time"));
        o.addProperty("isCompleted", i(v, "isCompleted"));
        // hasBought needs a signed-in caller whose bought list holds this seminar's id.
        o.addProperty("hasBought", r.user != null && has(ra(r.user, "bought"), l(s, "id")));
        return o;
    }

    /** A topic shown as a list row (type 1, seminarId = topicId, seminarType above 100 as the lists read a topic). */
    static JsonObject topicRow(JsonObject t) {
        JsonObject o = merge(t);
        o.addProperty("seminarId", l(t, "topicId"));
        o.addProperty("type", 1);
        // A topic reads as a seminar type above 100: topicType 0 becomes 101 and topicType 2
        // becomes 103.
        o.addProperty("seminarType", 101 + i(t, "topicType"));
        o.addProperty("lecturerName", s(t, "title"));
        // A topic's joins is an object keyed by user (the jointime route sets it), so its key
        // count is the join figure, while num counts the listed seminar ids.
        o.addProperty("seminarJoinAmt", ro(t, "joins").size());
        o.addProperty("num", ra(t, "seminarIds").size());
        o.addProperty("seminarTitle", s(t, "title"));
        o.addProperty("seminarPreImgAddr", s(t, "preImg"));
        o.addProperty("seminarPreImgThumbAddr", s(t, "preImgThum"));
        return o;
    }

    /** Sets a default for a key the record leaves out or empty. */
    static void def(JsonObject o, String k, String v) {
        if (s(o, k).isEmpty()) o.addProperty(k, v);
    }

    static List<JsonObject> semRows(Req r, List<JsonObject> seminars) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : seminars) out.add(semFull(r, s));
        return out;
    }

    /**
     * Job reply joined with its company: repeats the job's own fields under the names other
     * screens read (id, title, cityName), takes the company fields from the company record,
     * derives salary text and yearly figures when missing, and adds the caller's favourite and
     * delivery flags.
     */
    static JsonObject jobFull(Req r, JsonObject j) {
        JsonObject c = r.store.find("companies", "companyId", l(j, "companyId"));
        JsonObject o = merge(j);
        o.addProperty("id", l(j, "jobId"));
        o.addProperty("title", s(j, "jobTitle"));
        o.addProperty("cityName", s(j, "jobCityName"));
        o.addProperty("companyType", i(c, "companyType"));
        o.addProperty("companyShortName", s(c, "companyShortname"));
        o.addProperty("companyShortname", s(c, "companyShortname"));
        o.addProperty("companyName", s(c, "companyShortname"));
        o.addProperty("companyFullName", s(c, "companyFullname"));
        o.addProperty("logo", s(c, "companyLogo"));
        o.addProperty("companyLogo", s(c, "companyLogo"));
        o.addProperty("companyAvatar", s(c, "companyLogo"));
        o.addProperty("industryName", s(c, "industryName"));
        o.addProperty("industryScale", s(c, "industryScaleName"));
        // salaryStart 15 and salaryLimit 25 give the text 15k-25k.
        if (!j.has("salary")) o.addProperty("salary", i(j, "salaryStart") + "k-" + i(j, "salaryLimit") + "k");
        // The product of two ints is already whole, so rounding leaves it unchanged and the result
        // is salaryStart times 1.2: 17 gives 204 / 10.0 = 20.4.
        if (!j.has("salaryStartYear")) o.addProperty("salaryStartYear", Math.round(i(j, "salaryStart") * 12) / 10.0);
        if (!j.has("salaryEndYear")) o.addProperty("salaryEndYear", Math.round(i(j, "salaryLimit") * 12) / 10.0);
        def(o, "publishTime", s(j, "refreshTime"));
        def(o, "functionName", s(j, "jobTitle"));
        def(o, "industryChainName", s(c, "industryName"));
        // collection is true only for a signed-in caller whose favJobs list holds this job id.
        o.addProperty("collection", r.user != null && has(ra(r.user, "favJobs"), l(j, "jobId")));
        o.addProperty("deliver", r.user != null && delivered(r, l(j, "jobId")));
        return o;
    }

    /** Whether the caller has a delivery of the job recorded. */
    static boolean delivered(Req r, long jobId) {
        // Scans every delivery record on each call, and jobFull makes this call once per job row.
        return !where(r.store, "deliveries", d -> l(d, "userId") == r.uid() && l(d, "jobId") == jobId).isEmpty();
    }

    static List<JsonObject> jobRows(Req r, List<JsonObject> jobs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : jobs) out.add(jobFull(r, j));
        return out;
    }

    /**
     * A user as a chat member / chatUserSelf of a seminar; groupRoleType 2 for its special members, 1 for its lecturer
     * (a user whose lecturerId is the seminar's), else 0.
     */
    static JsonObject member(JsonObject u, JsonObject s) {
        JsonObject o = merge(u);
        long id = l(u, "id");
        // Packs group and user into one id: chat group 7 and user 42 give 7042.
        o.addProperty("chatGroupUserId", l(s, "chatGroupId") * 1000 + id);
        o.addProperty("relationId", id);
        o.addProperty("title", s(u, "fullname"));
        o.addProperty("titleDetail", s(u, "currentCompany"));
        o.addProperty("titleLast", s(u, "currentJobTitle"));
        o.addProperty("mobile", s(u, "mobile"));
        // A user record without roleType is shown with roleType 1.
        if (!u.has("roleType")) o.addProperty("roleType", 1);
        // The special list is checked first, so a special member who is also the seminar's
        // lecturer gets 2; the has check keeps a user with no lecturerId out of the lecturer case.
        o.addProperty("groupRoleType", has(ra(s, "special"), id) ? 2 : u.has("lecturerId") && l(u, "lecturerId") == l(s, "lecturerId") ? 1 : 0);
        o.addProperty("isDumb", has(ra(s, "dumb"), id) ? 1 : 0);
        return o;
    }

    /** A chat message row; sender card fields the record leaves out come from the sending user. */
    static JsonObject msgView(Req r, JsonObject m) {
        JsonObject o = merge(m);
        // Only a message without bigTitle takes the sender's card; the sender is found by
        // chatUserId, not by the user's id.
        if (!m.has("bigTitle")) {
            JsonObject u = r.store.find("users", "chatUserId", l(m, "chatFrom"));
            o = merge(view(u, "S:avatar,bigTitle=fullname,title1=currentCompany,title2=currentJobTitle I:roleType"), m);
        }
        // msgId 5 gives mid-5 when the message has no mid.
        def(o, "mid", "mid-" + l(m, "msgId"));
        // The caller's entry in likes, as like() records it: 1 liked, 2 disliked, 0 withdrawn.
        o.addProperty("likeStatus", i(ro(m, "likes"), String.valueOf(r.uid())));
        // atChat and replyList are added after the MSG cut, so the list does not filter them;
        // replyList is empty in every row built here.
        JsonObject v = view(o, MSG);
        JsonArray at = new JsonArray();
        for (JsonElement e : ra(m, "atChat")) at.add(view(e.getAsJsonObject(), "I:to S:name"));
        v.add("atChat", at);
        v.add("replyList", new JsonArray());
        return v;
    }

    /** isLike true likes, false dislikes; repeating the same choice withdraws it. Returns LikeInfo. */
    static JsonObject like(JsonObject rec, long uid, boolean isLike) {
        JsonObject likes = obj(rec, "likes");
        String k = String.valueOf(uid);
        int old = i(likes, k);
        // The same choice again gives 0, otherwise 1 for like and 2 for dislike: old 1 with isLike
        // true gives 0, and old 2 with isLike true gives 1.
        int now = old == (isLike ? 1 : 2) ? 0 : isLike ? 1 : 2;
        // The old choice leaves its counter before the new one is counted, so switching from
        // dislike to like moves one count from disLikeAmt to likeAmt and a user is counted at most
        // once.
        if (old == 1) rec.addProperty("likeAmt", i(rec, "likeAmt") - 1);
        if (old == 2) rec.addProperty("disLikeAmt", i(rec, "disLikeAmt") - 1);
        if (now == 1) rec.addProperty("likeAmt", i(rec, "likeAmt") + 1);
        if (now == 2) rec.addProperty("disLikeAmt", i(rec, "disLikeAmt") + 1);
        // A withdrawn choice is stored as 0, so the user keeps an entry in likes.
        likes.addProperty(k, now);
        JsonObject o = view(rec, "I:likeAmt,disLikeAmt");
        o.addProperty("likeStatus", now);
        return o;
    }

    /**
     * Chat history of one group, newest first: count rows older than the message hxMsgIdMaxLimit (all when empty);
     * direction asc gives oldest first. Rows the caller deleted are left out.
     */
    static JsonObject chatPage(Req r, long groupId, Predicate<JsonObject> extra) {
        // extra narrows the group's messages further; both chat history routes pass m -> true.
        List<JsonObject> msgs = where(r.store, "chatMessages", m -> l(m, "chatGroupId") == groupId && extra.test(m));
        // Newest first by the stored time, which lastTime below turns into seconds by dividing by
        // 1000.
        msgs.sort((a, b) -> Long.compare(l(b, "time"), l(a, "time")));
        String limit = r.str("hxMsgIdMaxLimit");
        // When hxMsgIdMaxLimit names a message, only the rows after it in this newest-first order,
        // the older ones, are kept; a value that matches no message leaves the list whole.
        if (!limit.isEmpty()) {
            for (int k = 0; k < msgs.size(); k++) {
                if (s(msgs.get(k), "hxMsgId").equals(limit)) {
                    msgs = new ArrayList<>(msgs.subList(k + 1, msgs.size()));
                    break;
                }
            }
        }
        // count defaults to 20 and a negative count gives an empty page; with 30 messages and
        // count 20 the 20 newest remain.
        msgs = msgs.subList(0, Math.min(msgs.size(), Math.max(0, r.num("count", 20))));
        // The reversal runs on a copy of the cut page, so asc still returns the newest count rows,
        // only with the oldest of them first.
        if ("asc".equals(r.str("direction"))) java.util.Collections.reverse(msgs = new ArrayList<>(msgs));
        JsonArray rows = new JsonArray();
        // last ends as the largest time in the page whichever direction was asked, and stays 0 for
        // an empty page.
        long last = 0;
        for (JsonObject m : msgs) {
            rows.add(msgView(r, m));
            last = Math.max(last, l(m, "time"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", rows.size());
        out.addProperty("lastTime", last / 1000);
        out.add("rows", rows);
        return out;
    }

    /**
     * A comment with its author's card and the caller's like state, then each stored reply joined
     * with its author and with the user it answers.
     */
    static JsonObject comment(Req r, JsonObject c) {
        JsonObject u = r.store.find("users", "id", l(c, "userId"));
        // Puts the author's company, job, school and years on the comment under the COMMENT_USER
        // names, so the view below can pick them up.
        JsonObject o = merge(c, view(u, USER_CARD));
        o.addProperty("nickName", s(u, "fullname"));
        o.addProperty("headUrl", s(u, "avatar"));
        o.addProperty("likeStatus", i(ro(c, "likes"), String.valueOf(r.uid())));
        JsonObject v = view(o, "L:id S:nickName,commentTime,content,headUrl I:replyCount,likeAmt,disLikeAmt,likeStatus " + COMMENT_USER);
        JsonArray replies = new JsonArray();
        for (JsonElement e : ra(c, "replies")) {
            JsonObject rp = e.getAsJsonObject();
            JsonObject ru = r.store.find("users", "id", l(rp, "userId"));
            JsonObject to = r.store.find("users", "id", l(rp, "replyUserId"));
            JsonObject rv = merge(rp, view(ru, USER_CARD));
            rv.addProperty("nickName", s(ru, "fullname"));
            rv.addProperty("headUrl", s(ru, "avatar"));
            rv.addProperty("replyNickName", s(to, "fullname"));
            // replyRootId points at the top comment even for a reply to a reply.
            rv.addProperty("replyRootId", l(c, "id"));
            rv.addProperty("likeStatus", i(ro(rp, "likes"), String.valueOf(r.uid())));
            replies.add(view(rv, "L:id,replyRootId S:nickName,content,replyNickName,replyTime,headUrl I:type,likeAmt,disLikeAmt,likeStatus " + COMMENT_USER));
        }
        // replyCount is replaced by the number of stored replies, whatever count the record holds.
        v.addProperty("replyCount", replies.size());
        v.add("replyList", replies);
        return v;
    }

    /**
     * Wraps one element under a key, the shape the list routes return, such as {rows: [...]}.
     */
    static JsonObject rows(String key, JsonElement a) {
        JsonObject o = new JsonObject();
        o.add(key, a);
        return o;
    }

    static void register(StubServer sv) {
        // ---- ads, version, dictionaries, search ----
        sv.on("GET", "v1.0/ads/startup", false, r -> {
            // Only the first startup ad in stored order is served; with none the route fails with
            // a 404.
            List<JsonObject> ads = where(r.store, "ads", a -> "startup".equals(s(a, "slot")));
            if (ads.isEmpty()) throw StubServer.fail("404", "暂无广告");
            return view(ads.get(0), AD);
        });
        sv.on("GET", "v1.0/ads/banner/{id}", false, r ->
                rows("ads", views(where(r.store, "ads", a -> s(a, "slot").equals(r.var("id"))), AD)));
        sv.on("GET", "v1.0/news/banner", false, r ->
                rows("ads", views(where(r.store, "ads", a -> "news".equals(s(a, "slot"))), AD + " S:description")));
        sv.on("GET", "v1.0/version/best", false, r -> view(r.store.obj("version"), "S:appUrl I:version,enforce"));
        sv.on("GET", "v1.0/search/recommend", false, r -> r.store.obj("search"));
        // Splits the function dictionary into three arrays by level 1, 2 and 3; a function with
        // any other level appears in none of them.
        sv.on("GET", "v1.0/function/all", false, r -> {
            JsonObject o = new JsonObject();
            String[] keys = {"levelOne", "levelTwo", "levelThree"};
            for (int k = 0; k < 3; k++) {
                int level = k + 1;
                o.add(keys[k], views(where(r.store, "functions", f -> i(f, "level") == level), "I:id,pid,sortVal S:name"));
            }
            return o;
        });
        sv.on("GET", "v1.0/industryChain/all", false, r -> rows("all", views(all(r.store, "industryChains"), "I:id S:name")));

        // ---- seminars ----
        sv.on("GET", "v1.0/seminars/type", false, r -> {
            JsonObject o = rows("rows", views(all(r.store, "seminarTypes"), "I:id,displayType S:name"));
            o.add("defaultPages", views(all(r.store, "defaultPages"), "I:groupType,defaultSeminarTypeId"));
            return o;
        });
        sv.on("GET", "v1.0/seminarss", false, r -> {
            String text = r.str("text");
            List<JsonObject> rows = new ArrayList<>();
            // type filters by seminarType only when sent, and recommend true keeps recommended
            // seminars. The text test runs on joined rows, so it matches the title, lecturer name
            // or company name; the three are joined into one string, so a match can span two of
            // them, and an empty text matches every row.
            for (JsonObject s : semRows(r, where(r.store, "seminars", s -> (!r.has("type") || i(s, "seminarType") == r.num("type", 0))
                    && (!r.bool("recommend") || b(s, "recommend"))))) {
                if ((s(s, "title") + s(s, "lecturerName") + s(s, "companyName")).contains(text)) rows.add(s);
            }
            // Recommended topics are appended after filtering, so the type and text filters do not
            // drop them; topicRow makes them read as type 1 rows.
            if (r.bool("recommend")) {
                for (JsonObject t : where(r.store, "topics", t -> b(t, "recommend"))) rows.add(topicRow(t));
            }
            return r.startCount(rows, SEMINAR_ROW);
        });
        sv.on("GET", "v1.0/seminars/vip/show", false, r -> {
            // The first vip seminar in stored order is shown, if there is one.
            List<JsonObject> vip = where(r.store, "seminars", s -> b(s, "vip"));
            JsonObject o = new JsonObject();
            o.addProperty("has", !vip.isEmpty());
            if (!vip.isEmpty()) o.add("entity", view(semFull(r, vip.get(0)), SEMINAR_ROW));
            return o;
        });
        sv.on("GET", "v1.0/seminars/trailer/{id}", false, r -> {
            // Among seminars with seminarStatus 2 whose seminarType equals the path id, the
            // earliest startTime wins; the strings compare as text, which follows time order as
            // long as they share the fixed-width digit form that the more route parses.
            List<JsonObject> t = where(r.store, "seminars", s -> i(s, "seminarStatus") == 2 && l(s, "seminarType") == r.id());
            if (t.isEmpty()) throw StubServer.fail("404", "暂无预告");
            t.sort((a, b) -> s(a, "startTime").compareTo(s(b, "startTime")));
            JsonObject o = view(t.get(0), "S:startTime,title L:id");
            o.addProperty("curTime", now());
            return o;
        });
        sv.on("GET", "v1.0/seminars/{id}", false, r -> {
            JsonObject s = r.store.need("seminars", "id", r.id());
            JsonObject o = semFull(r, s);
            // likeAmt goes out as a string here, the stored base plus the users in likes, while
            // the like routes return it as a number.
            o.addProperty("likeAmt", String.valueOf(i(s, "likeAmt") + ra(s, "likes").size()));
            o.addProperty("isLiked", r.user != null && has(ra(s, "likes"), r.uid()));
            o.addProperty("currentTime", now());
            o.addProperty("jobCount", where(r.store, "jobs", j -> has(ra(j, "seminarIds"), r.id())).size());
            // msgCount counts every stored message in the seminar's chat group.
            o.addProperty("msgCount", where(r.store, "chatMessages", m -> l(m, "chatGroupId") == l(s, "chatGroupId")).size());
            JsonObject head = view(o, "S:endTime,likeAmt,mediaAddr,startTime,title,hxChatGroupId,preImg,preImgThumb,currentTime,"
                    + "briefIntroduction,companyName,shareTitle,shareDescription,shareImgUrl,shareUrl,lectureName,mediaPlayer720p,"
                    + "mediaPlayer480p,mediaPlayer240p,signature I:fakeLikeAmt,id,chatGroupId,seminarStatus,mediaType,type,seminarType,"
                    + "payType,price,costPrice,mediaTime,time,isCompleted,liveStatus,jobCount,msgCount B:isLiked,hasBought");
            // An anonymous caller gets an empty object, cut to CHAT_SELF, as chatUserSelf.
            JsonObject self = r.user == null ? new JsonObject() : member(r.user, s);
            head.add("chatUserSelf", view(self, CHAT_SELF));
            // One array is sent under both anchors and anchorsList.
            JsonArray anchors = views(objs(ra(s, "anchors")), "S:imgAddr I:timeDot");
            head.add("anchors", anchors);
            head.add("anchorsList", anchors);
            head.add("ids", ra(s, "ids"));
            JsonObject lec = r.store.find("lecturers", "lecturerId", l(s, "lecturerId"));
            head.add("simpleLecturer", lec == null ? JsonNull.INSTANCE : view(lec, "I:lecturerId,lecturerLevel S:lecturerName,lecturerAvatar,lecturerTitle"));
            head.addProperty("hasPrize", s.has("prize"));
            if (s.has("prize")) head.add("prize", ro(s, "prize"));
            return head;
        });
        sv.on("GET", "v1.0/seminars/{id}/join", true, r -> {
            JsonObject s = r.store.need("seminars", "id", r.id());
            long uid = r.uid();
            // A seminar that is paid and also vip, and that the caller has not bought, fails with
            // code 402 and carries the purchase page's h5Url in its details; other seminars are
            // joined without a purchase check.
            if (i(s, "payType") != 0 && b(s, "vip") && !has(ra(r.user, "bought"), r.id())) {
                JsonObject d = new JsonObject();
                d.addProperty("h5Url", r.base + "h5/seminar/" + r.id());
                throw new StubServer.ApiError("402", "402", "付费活动，请先购买", "", d);
            }
            // This route adds the user id only once, so joining again changes nothing and
            // seminarJoinAmt goes up by one per user.
            if (!has(ra(s, "joins"), uid)) arr(s, "joins").add(uid);
            JsonObject act = ro(s, "activity");
            JsonObject o = view(act, "B:bombbox S:activityImg,activityUrl,shareIcon");
            // existActivity is true when the seminar's activity object has any keys.
            o.addProperty("existActivity", act.size() > 0);
            o.addProperty("isDumb", has(ra(s, "dumb"), uid));
            o.addProperty("isAllDumb", b(s, "allDumb"));
            o.addProperty("isSignUp", has(ra(s, "signups"), uid));
            o.addProperty("isWinningPrize", has(ra(ro(s, "prize"), "winners"), uid));
            return o;
        });
        sv.on("GET", "h5/seminar/{id}", false, r -> {
            JsonObject s = r.store.need("seminars", "id", r.id());
            // Setting the content type and returning bytes makes this route answer with HTML
            // rather than JSON.
            r.contentType = "text/html;charset=UTF-8";
            // price is divided by 100 for display: 1990 shows as ¥19.9.
            return ("<html><body><h3>" + s(s, "title") + "</h3><p>¥" + i(s, "price") / 100.0 + "</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        // WeChat pay QR code (config wxurl); its caller reads {code, module{qrcode}}. Orders stay unpaid.
        sv.on("POST", "v1.0/pay/wxqrcode", false, r -> {
            // The whole form becomes the order record, with a new orderId and status unpaid; no
            // route here changes that status.
            JsonObject order = merge(r.params);
            // nextId gives the orderId that the qrcode link and the h5/pay page use to find the
            // order.
            order.addProperty("orderId", r.store.nextId("payOrders", "orderId"));
            order.addProperty("userId", r.uid());
            order.addProperty("status", "unpaid");
            order.addProperty("time", now());
            r.store.list("payOrders").add(order);
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("module", new JsonObject());
            out.getAsJsonObject("module").addProperty("qrcode", r.base + "h5/pay/" + l(order, "orderId"));
            r.contentType = "application/json;charset=UTF-8";
            return out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        sv.on("GET", "h5/pay/{id}", false, r -> {
            JsonObject order = r.store.need("payOrders", "orderId", r.id());
            r.contentType = "text/html;charset=UTF-8";
            return ("<html><body><p>订单" + l(order, "orderId") + "：待支付</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        sv.on("GET", "v1.0/seminars/{id}/signup", true, r -> {
            JsonObject s = r.store.need("seminars", "id", r.id());
            // The user is added to signups only once, and the reply reports success either way.
            if (!has(ra(s, "signups"), r.uid())) arr(s, "signups").add(r.uid());
            JsonObject o = new JsonObject();
            o.addProperty("eventKey", "signUp");
            JsonObject v = new JsonObject();
            v.addProperty("success", true);
            o.add("eventValueMap", v);
            return o;
        });
        sv.on("POST", "v1.0/seminars/viewingtime", true, r -> {
            JsonObject s = r.store.need("seminars", "id", Long.parseLong(r.need("seminarId")));
            JsonObject v = obj(obj(s, "views"), String.valueOf(r.uid()));
            // Only a larger time is kept, so an earlier report does not lower the progress: stored
            // 300 and reported 120 keep 300.
            v.addProperty("time", Math.max(i(v, "time"), r.num("time", 0)));
            // Either spelling, isCompeleted or isCompleted, marks completion, and no code here
            // clears it once set.
            if (r.num("isCompeleted", 0) == 1 || r.num("isCompleted", 0) == 1) v.addProperty("isCompleted", 1);
            v.addProperty("updateTime", now());
            return null;
        });
        sv.on("GET", "v1.0/seminars/{id}/more", false, r -> {
            JsonObject s = semFull(r, r.store.need("seminars", "id", r.id()));
            JsonObject lec = r.store.find("lecturers", "lecturerId", l(s, "lecturerId"));
            JsonObject co = r.store.find("companies", "companyId", l(s, "companyId"));
            // The leading twelve digits become year-month-day hour:minute text with - and :
            // between the parts; a startTime that does not start with twelve digits has no match
            // and is left as it is.
            s.addProperty("timeStr", s(s, "startTime").replaceAll("^(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2}).*", "$1-$2-$3 $4:$5"));
            JsonObject o = new JsonObject();
            o.add("simpleSeminar", view(s, "S:briefIntroduction,endTime,lecturerName,startTime,timeStr I:seminarId"));
            // The lecturer's fields go out under the shorter names avatar, title and
            // personalProfile; its company name comes from the lecturer's own companyId, while
            // simpleCompany uses the seminar's company.
            JsonObject l = merge(lec);
            l.addProperty("avatar", s(lec, "lecturerAvatar"));
            l.addProperty("title", s(lec, "lecturerTitle"));
            l.addProperty("personalProfile", s(lec, "lecturerProfile"));
            l.addProperty("companyShortname", s(r.store.find("companies", "companyId", l(lec, "companyId")), "companyShortname"));
            o.add("simpleLecturer", view(l, "S:avatar,companyShortname,lecturerName,personalProfile,title I:lecturerId,lecturerLevel"));
            o.add("simpleCompany", view(co, "I:companyId,companyType S:companyShortname,shortDescription"));
            return o;
        });
        sv.on("GET", "v1.0/seminars/{id}/same", false, r -> {
            JsonObject s = r.store.need("seminars", "id", r.id());
            // Other seminars of the same seminarType, the current one left out.
            return r.page(semRows(r, where(r.store, "seminars",
                    x -> l(x, "id") != r.id() && i(x, "seminarType") == i(s, "seminarType"))), RELATED);
        });
        sv.on("GET", "v1.0/seminars/{id}/joins", false, r -> {
            JsonObject s = r.store.need("seminars", "id", r.id());
            List<JsonObject> m = new ArrayList<>();
            // Users listed in special are left out here and served by specialJoins instead; ids
            // with no user record are skipped.
            for (JsonElement e : ra(s, "joins")) {
                JsonObject u = r.store.find("users", "id", e.getAsLong());
                if (u != null && !has(ra(s, "special"), e.getAsLong())) m.add(member(u, s));
            }
            return r.page(m, MEMBER);
        });
        sv.on("GET", "v1.0/seminars/{id}/specialJoins", false, r -> {
            JsonObject s = r.store.need("seminars", "id", r.id());
            List<JsonObject> m = new ArrayList<>();
            for (JsonElement e : ra(s, "special")) {
                JsonObject u = r.store.find("users", "id", e.getAsLong());
                if (u != null) m.add(member(u, s));
            }
            return rows("rows", views(m, MEMBER));
        });
        sv.on("GET", "v1.0/seminars/{id}/jobs", false, r -> {
            JsonObject s = r.store.need("seminars", "id", r.id());
            List<JsonObject> jobs = jobRows(r, where(r.store, "jobs", j -> has(ra(j, "seminarIds"), r.id())));
            for (JsonObject j : jobs) {
                // seminarId is set as text, matching its place among the S fields of SIMPLE_JOB.
                j.addProperty("seminarId", String.valueOf(r.id()));
                j.addProperty("seminarTitle", s(s, "title"));
                j.addProperty("seminarPreImgAddr", s(s, "preImg"));
            }
            return r.page(jobs, SIMPLE_JOB);
        });
        // Both paths share one handler body; path is captured per iteration, so each handler tells
        // like from cancellike through path.equals("like").
        for (String path : new String[]{"like", "cancellike"}) {
            sv.on("POST", "v1.0/seminars/{id}/" + path, true, r -> {
                JsonObject s = r.store.need("seminars", "id", r.id());
                toggle(arr(s, "likes"), r.uid(), path.equals("like"));
                JsonObject o = new JsonObject();
                // The reply counts the stored base plus the users now in likes.
                o.addProperty("likeAmt", i(s, "likeAmt") + ra(s, "likes").size());
                return o;
            });
        }
        sv.on("POST", "v1.0/seminars/datacollection", false, r -> {
            JsonObject rec = merge(r.params);
            // A trackId sent by the client is reused, so several records can share it; otherwise
            // nextId makes a new one, and a trackId that is not a number makes parseLong throw.
            long track = r.has("trackId") ? Long.parseLong(r.str("trackId")) : r.store.nextId("dataCollections", "trackId");
            rec.addProperty("trackId", track);
            rec.addProperty("userId", r.uid());
            rec.addProperty("time", now());
            r.store.list("dataCollections").add(rec);
            return view(rec, "L:trackId");
        });
        // Stored in the same collection as datacollection, but with no trackId added and no reply
        // body.
        sv.on("POST", "v1.0/seminars/commondatacollection", false, r -> {
            JsonObject rec = merge(r.params);
            rec.addProperty("userId", r.uid());
            rec.addProperty("time", now());
            r.store.list("dataCollections").add(rec);
            return null;
        });

        // ---- seminar chat ----
        for (String path : new String[]{"groupChatMessages", "chatMessages"}) {
            sv.on("GET", "v1.0/seminars/{id}/" + path, false, r ->
                    chatPage(r, l(r.store.need("seminars", "id", r.id()), "chatGroupId"), m -> true));
        }
        sv.on("GET", "v1.0/seminars/{id}/groupChatMessages/questions", false, r -> {
            long g = l(r.store.need("seminars", "id", r.id()), "chatGroupId");
            // Questions are messages of type 6 in the group, newest first, at most count of them
            // (default 20); each answer is the first stored message whose answerTo is the
            // question's msgId, or JSON null.
            List<JsonObject> qs = where(r.store, "chatMessages", m -> l(m, "chatGroupId") == g && i(m, "msgType") == 6);
            qs.sort((a, b) -> Long.compare(l(b, "time"), l(a, "time")));
            JsonArray rows = new JsonArray();
            for (JsonObject q : qs.subList(0, Math.min(qs.size(), r.num("count", 20)))) {
                JsonObject row = new JsonObject();
                row.add("question", msgView(r, q));
                List<JsonObject> ans = where(r.store, "chatMessages", m -> l(m, "answerTo") == l(q, "msgId"));
                row.add("answer", ans.isEmpty() ? JsonNull.INSTANCE : msgView(r, ans.get(0)));
                rows.add(row);
            }
            JsonObject o = rows("rows", rows);
            o.addProperty("count", rows.size());
            return o;
        });
        sv.on("POST", "v1.0/seminars/{id}/groupChatMessages/like", true, r -> {
            JsonObject m = r.store.need("chatMessages", "msgId", r.id());
            // The path id here is a message id, not a seminar id; a request without isLike counts
            // as a like.
            return like(m, r.uid(), !r.has("isLike") || r.bool("isLike"));
        });

        // ---- topics, courses, comments ----
        sv.on("GET", "v1.0/topic/{id}/info", false, r -> {
            JsonObject t = merge(r.store.need("topics", "topicId", r.id()));
            // hasBought reads the caller's boughtTopics, not the bought list used for seminars.
            t.addProperty("hasBought", r.user != null && has(ra(r.user, "boughtTopics"), r.id()));
            return rows("topic", view(t, "I:topicId,belongType,topicType,payType,price,costPrice B:hasBought "
                    + "S:title,preImg,preImgThum,description,shareTitle,shareImg,shareDescription,shareUrl"));
        });
        sv.on("GET", "v1.0/topic/{id}/seminars", false, r -> {
            JsonObject t = r.store.need("topics", "topicId", r.id());
            List<JsonObject> list = new ArrayList<>();
            // Seminars follow the order of the topic's seminarIds; ids with no seminar record are
            // skipped.
            for (JsonElement e : ra(t, "seminarIds")) {
                JsonObject s = r.store.find("seminars", "id", e.getAsLong());
                if (s != null) list.add(semFull(r, s));
            }
            return rows("seminars", views(list, SEMINAR_ROW));
        });
        sv.on("POST", "v1.0/topic/{id}/jointime", true, r -> {
            // joins maps user id strings to the join time, so joining again only updates the time
            // and each user is one key.
            obj(r.store.need("topics", "topicId", r.id()), "joins").addProperty(String.valueOf(r.uid()), now());
            return null;
        });
        sv.on("GET", "v1.0/semicfm/{courseId}/seminar/{seminarId}", false, r -> {
            JsonObject t = r.store.need("topics", "topicId", r.lvar("courseId"));
            JsonObject s = semFull(r, r.store.need("seminars", "id", r.lvar("seminarId")));
            long sid = l(s, "id");
            // All comments whose contentId is this seminar, whatever their contentType.
            List<JsonObject> cs = where(r.store, "comments", c -> l(c, "contentId") == sid);
            JsonObject o = view(s, "L:id,time S:title,lecturerName,description=briefIntroduction,playUrl=mediaAddr,audioPlayUrl=mediaAddr,"
                    + "downUrl=mediaAddr,updateTime=startTime I:mediaTime,isCompleted,fmSeminarType=mediaType");
            o.addProperty("topicId", l(t, "topicId"));
            // amtOfPlay counts users with a viewing entry, not individual plays.
            o.addProperty("amtOfPlay", ro(s, "views").size());
            o.addProperty("amtOfComment", cs.size());
            // serialNO is the 1-based place of the seminar in the course's seminarIds; a seminar
            // missing from the list gives 0, from indexOf's -1.
            o.addProperty("serialNO", indexOf(ra(t, "seminarIds"), sid) + 1);
            o.add("normalShare", view(t, "S:shareTitle,shareUrl,shareImg,shareDesc=shareDescription"));
            JsonObject topic = view(t, "L:topicId S:title,preImg I:payType");
            // viewNum and subscribeNum are both the number of users in the topic's joins.
            topic.addProperty("viewNum", ro(t, "joins").size());
            topic.addProperty("subscribeNum", ro(t, "joins").size());
            topic.addProperty("subscripte", r.user != null && ro(t, "joins").has(String.valueOf(r.uid())));
            topic.addProperty("hasBought", r.user != null && has(ra(r.user, "boughtTopics"), l(t, "topicId")));
            topic.add("childIds", ra(t, "seminarIds"));
            JsonArray chapters = new JsonArray();
            for (JsonElement e : ra(t, "seminarIds")) {
                JsonObject x = r.store.find("seminars", "id", e.getAsLong());
                if (x != null) chapters.add(view(x, "L:id S:title"));
            }
            topic.add("chapterList", chapters);
            o.add("topic", topic);
            JsonArray list = new JsonArray();
            // Only the last three comments in stored order, or all of them when there are fewer.
            for (JsonObject c : cs.subList(Math.max(0, cs.size() - 3), cs.size())) list.add(comment(r, c));
            o.add("commentList", list);
            return o;
        });
        sv.on("GET", "v1.0/content/comment/{contentId}/list", false, r -> {
            long cid = r.lvar("contentId");
            int type = r.num("content_type", 2);
            // contentType is filtered only when content_type is sent.
            List<JsonObject> cs = where(r.store, "comments", c -> l(c, "contentId") == cid
                    && (!r.has("content_type") || i(c, "contentType") == type));
            // Reverses the stored order; new comments are appended at the end, so they come first.
            java.util.Collections.reverse(cs);
            // Pages are 1-based and clamped to at least 1: page 2 with per_page 10 covers indexes
            // 10 to 19, a page past the end gives empty rows, and total is the count before
            // paging.
            int per = Math.max(1, r.num("per_page", 10));
            int from = (Math.max(1, r.num("page", 1)) - 1) * per;
            JsonArray rows = new JsonArray();
            for (JsonObject c : cs.subList(Math.min(from, cs.size()), Math.min(from + per, cs.size()))) rows.add(comment(r, c));
            JsonObject o = rows("rows", rows);
            o.addProperty("total", cs.size());
            return o;
        });
        sv.on("POST", "v1.0/user/content/comment", true, r -> {
            String text = r.need("content");
            // A non-zero replyRootId adds a reply inside that top comment instead of a new
            // comment.
            long root = r.num("replyRootId", 0);
            if (root != 0) {
                JsonObject c = r.store.need("comments", "id", root);
                long replyTo = r.num("replyId", 0);
                // replyId equal to the root answers the top comment itself; the loop then looks
                // for a reply with that id, and a matching reply replaces the root as the target.
                JsonObject to = replyTo == root ? c : null;
                for (JsonElement e : ra(c, "replies")) {
                    if (l(e.getAsJsonObject(), "id") == replyTo) to = e.getAsJsonObject();
                }
                JsonObject rp = new JsonObject();
                rp.addProperty("id", r.store.seq("replyId", 100000));
                rp.addProperty("userId", r.uid());
                rp.addProperty("replyUserId", l(to, "userId"));
                rp.addProperty("content", text);
                rp.addProperty("replyTime", now());
                // type 2 marks a reply to the top comment and 3 a reply to another reply.
                rp.addProperty("type", to == c ? 2 : 3);
                arr(c, "replies").add(rp);
                // The reply is the whole top comment, with its new reply, as a one-row list.
                return rows("rows", singleton(comment(r, c)));
            }
            JsonObject c = new JsonObject();
            // A new top comment takes the next comment id, with contentType 2 and type 1 when
            // those are not sent.
            c.addProperty("id", r.store.nextId("comments", "id"));
            c.addProperty("contentId", r.num("contentId", 0));
            c.addProperty("topicId", r.num("topicId", 0));
            c.addProperty("contentType", r.num("contentType", 2));
            c.addProperty("type", r.num("type", 1));
            c.addProperty("userId", r.uid());
            c.addProperty("content", text);
            c.addProperty("commentTime", now());
            r.store.list("comments").add(c);
            return rows("rows", singleton(comment(r, c)));
        });
        sv.on("POST", "v1.0/user/content/comment/{id}/like", true, r -> {
            long id = r.id();
            // The id may name a top comment or a reply; a reply with that id takes the place of
            // the comment because the reply scan runs after the comment lookup, and a match in
            // neither fails with a 404.
            JsonObject target = r.store.find("comments", "id", id);
            for (JsonObject c : all(r.store, "comments")) {
                for (JsonElement e : ra(c, "replies")) {
                    if (l(e.getAsJsonObject(), "id") == id) target = e.getAsJsonObject();
                }
            }
            if (target == null) throw StubServer.fail("404", "评论不存在");
            return like(target, r.uid(), !r.has("isLike") || r.bool("isLike"));
        });

        // ---- companies, lecturers, jobs ----
        sv.on("GET", "v1.0/companys/list", false, r ->
                r.page(where(r.store, "companies", c -> !r.has("type") || i(c, "seminarType") == r.num("type", 0)),
                        "I:companyId S:companyFullName=companyFullname,shortDescription,lastUpdateTime,lastUpdateTitle,companyLogo"));
        sv.on("GET", "v1.0/companys/{id}/{type}", false, r -> {
            JsonObject c = r.store.need("companies", "companyId", r.id());
            JsonObject o = view(c, "I:companyId,companyType S:companyLogo,companyShortname,companyFullname,description,"
                    + "shortDescription,industryName,industryScaleName,cityNames");
            JsonArray hist = new JsonArray();
            // Each history entry is cut to its fields and given the path's company id.
            for (JsonObject h : objs(ra(c, "history"))) {
                JsonObject v = view(h, "I:id,type S:bigNewsDate,title,link,description,createTime");
                v.addProperty("companyId", r.id());
                hist.add(v);
            }
            o.add("companyHistorys", hist);
            JsonArray lecs = new JsonArray();
            // Each lecturer of the company is shown with its latest seminar by startTime, compared
            // as text in descending order, or empty strings when it has none.
            for (JsonObject lec : where(r.store, "lecturers", x -> l(x, "companyId") == r.id())) {
                List<JsonObject> sems = where(r.store, "seminars", s -> l(s, "lecturerId") == l(lec, "lecturerId"));
                sems.sort((a, b) -> s(b, "startTime").compareTo(s(a, "startTime")));
                JsonObject v = view(lec, "I:lectureId=lecturerId,lecturerLevel S:lectureAvatar=lecturerAvatar,lectureName=lecturerName,"
                        + "lecutreTitle=lecturerTitle");
                v.addProperty("nearSeminarName", sems.isEmpty() ? "" : s(sems.get(0), "title"));
                v.addProperty("nearSemianrStartTime", sems.isEmpty() ? "" : s(sems.get(0), "startTime"));
                lecs.add(v);
            }
            o.add("lectures", lecs);
            return o;
        });
        sv.on("GET", "v1.0/companys/{id}/{type}/jobs", false, r ->
                r.page(jobRows(r, where(r.store, "jobs", j -> l(j, "companyId") == r.id())), JOB_BASE));
        sv.on("GET", "v1.0/companys/{id}/seminarss", false, r ->
                r.startCount(semRows(r, where(r.store, "seminars", s -> l(s, "companyId") == r.id())), SEMINAR_ROW));
        sv.on("GET", "v1.0/companys/job/{id}/{type}", false, r ->
                view(jobFull(r, r.store.need("jobs", "jobId", r.id())), "S:cityName,cityZipcode,companyShortname,degreeRequirement,"
                        + "description,jobTime,logo,publishTime,special,title,workingYear,recommendedAward,commission,place,industryChainName,"
                        + "industryName,industryScale I:companyType,id,salaryLimit,salaryStart B:deliver,collection D:salaryStartYear,salaryEndYear"));
        sv.on("GET", "v1.0/companys/lectures/{id}/{type}", false, r -> {
            JsonObject lec = merge(r.store.need("lecturers", "lecturerId", r.id()));
            JsonObject c = r.store.find("companies", "companyId", l(lec, "companyId"));
            lec.addProperty("companyName", s(c, "companyShortname"));
            lec.addProperty("companyType", i(c, "companyType"));
            JsonObject o = view(lec, "I:lecturerId,lecturerLevel,companyType S:lecturerName,lecturerAvatar,lecturerTitle,companyName,lecturerProfile");
            o.add("appSeminars", views(semRows(r, where(r.store, "seminars", s -> l(s, "lecturerId") == r.id())),
                    "I:seminarId,seminarType,seminarJoinAmt,seminarStatus S:seminarName,seminarStartTime,briefIntroduction,seminarEndTime"));
            return o;
        });

        // ---- school ----
        sv.on("GET", "v1.0/school/hotcitys", false, r -> {
            JsonArray hot = new JsonArray();
            JsonArray allCities = new JsonArray();
            for (JsonObject c : all(r.store, "cities")) {
                // Jobs are matched by the job's cityZipcode against the city's cityZipCode;
                // companyCount counts distinct companies among them, so jobs at companies 1, 1 and
                // 2 give 2.
                List<JsonObject> jobs = where(r.store, "jobs", j -> s(j, "cityZipcode").equals(s(c, "cityZipCode")));
                JsonObject v = view(c, "S:cityName,cityLogo,cityZipCode,cityColor");
                v.addProperty("jobCount", jobs.size());
                v.addProperty("companyCount", jobs.stream().mapToLong(j -> l(j, "companyId")).distinct().count());
                allCities.add(v);
                // A hot city puts the same row object into both lists.
                if (b(c, "hot")) hot.add(v);
            }
            JsonObject o = rows("hotlist", hot);
            o.add("citylist", allCities);
            return o;
        });
        sv.on("GET", "v1.0/school/hotjobs", false, r -> r.page(jobRows(r, where(r.store, "jobs", j -> b(j, "hot"))), JOB_WITH_COMPANY));
        // The path id is compared as text with each job's cityZipcode.
        sv.on("GET", "v1.0/school/{id}/hotjobs", false, r ->
                r.page(jobRows(r, where(r.store, "jobs", j -> s(j, "cityZipcode").equals(r.var("id")))), JOB_WITH_COMPANY));

        // ---- news ----
        sv.on("GET", "v1.0/news/list", false, r -> r.page(newest(all(r.store, "news")), NEWS));
        sv.on("GET", "v1.0/news/search/list", false, r -> {
            String text = r.str("text");
            // title and content are joined into one string, so a match can span the end of the
            // title and the start of the content; an empty text matches every item.
            return r.page(newest(where(r.store, "news", n -> (s(n, "title") + s(n, "content")).contains(text))), NEWS);
        });
        sv.on("GET", "v1.0/news/{id}", false, r -> {
            JsonObject n = merge(r.store.need("news", "id", r.id()));
            // collection needs a signed-in caller whose favNews list holds the news id.
            n.addProperty("collection", r.user != null && has(ra(r.user, "favNews"), r.id()));
            return view(n, NEWS + " S:source,tag,content B:collection");
        });
    }

    /** News, the latest release first. */
    static List<JsonObject> newest(List<JsonObject> ns) {
        // Sorts the given list in place by releaseTime text, descending, and returns it; callers
        // pass lists from all or where, which are fresh lists, so the stored order is kept.
        ns.sort((a, b) -> s(b, "releaseTime").compareTo(s(a, "releaseTime")));
        return ns;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray singleton(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /**
     * Position of the first element equal to v, or -1; every element it reaches must be a number,
     * since getAsLong is called on each.
     */
    static int indexOf(JsonArray a, long v) {
        for (int k = 0; k < a.size(); k++) {
            if (a.get(k).getAsLong() == v) return k;
        }
        return -1;
    }
}
