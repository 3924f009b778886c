/*
 * Stand-in replacement of the app's backend, written from the app's own calls (api/SportCointApi.kt,
 * the models under model/ and the presenters that read the responses). This file holds the in-memory
 * state and every endpoint. All answers are built from that state; only seed() puts in catalogue data.
 *
 * Units follow the app's display code: coins in thousandths (1500 = 1.5 coins), calories in millionths
 * of a kcal, steps in thousandths of a step (the app sends steps * 1000 when stopping a workout).
 * Workout rule: kcal = steps * weightKg * 0.0005 (weight 70 when unknown); coins = kcal * 0.0041
 * (the rate the app's target dialog states). Dates are "yyyy-MM-dd'T'HH:mm:ss'Z'" in UTC.
 * Per-day buckets (statistics, goals, end of a workout's day) use the gmtOffset the user last sent
 * with POST /v1/workout.
 */
package com.tormeno.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeno.stubs.server.BackendServer.ApiError;
import com.tormeno.stubs.server.BackendServer.Part;
import com.tormeno.stubs.server.BackendServer.Reply;
import com.tormeno.stubs.server.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

final class Backend {
    static final long DEFAULT_GOAL_KCAL = 500;        // daily goal; the API has no call that sets one
    static final long REFERRAL_BONUS = 1000;          // coins (thousandths) for the referrer of a new user
    static final long MASK_PROCESSING_MS = 1000;      // a mask job answers 202 for this long after upload
    static final long DAY = 86_400_000L;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    // ---------------------------------------------------------------- state

    static final class User {
        String id = uuid(), phone, email, password, name, gender, locale, fcmToken, walletNumber, referralCode, avatarFile;
        int weight, height, gmtOffset;
        long balance, createdAt = now();
        final List<Map<String, Object>> history = new ArrayList<>();
        final Set<String> friends = new LinkedHashSet<>(), courses = new LinkedHashSet<>();
        final List<Long> photoDates = new ArrayList<>();
    }

    enum WState { ACTIVE, UNFINISHED, DONE }

    static final class Workout {
        String id = uuid(), userId;
        long start, endOfDay, steps, calories, coins;
        Long end;
        WState state = WState.ACTIVE;
        List<double[]> route = new ArrayList<>();
    }

    static final class Category { String id = uuid(), name; int order; }

    static final class Course {
        String id = uuid(), categoryId, coachId, coachName, name, desc, coverFile, coverPath;
        long price, createdAt = now();
        int sold;
        final List<Video> videos = new ArrayList<>();
    }

    static final class Video { String id = uuid(), name, desc, fileId; int duration, order; }

    static final class Contest {
        String id = uuid(), ownerId, name, pictureFile;
        boolean isPublic, cancelled, settled;
        long calories, cost, start, end, createdAt = now();
        Long steps;
        int winners;
        final Set<String> invited = new LinkedHashSet<>(), joined = new LinkedHashSet<>(), winnerIds = new LinkedHashSet<>();
    }

    static final class Good {
        String id = uuid(), categoryId, name, description, sku, photo;
        long price;
        boolean available = true;
        List<String> colors = Collections.emptyList();
    }

    static final class Goal { String id = uuid(); long dayStart, dayEnd, target; }

    static final class Mask { String id = uuid(), userId, gender, fileId; long created = now(); boolean image; }

    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();                 // bearer token -> user id
    private final Map<String, String[]> smsTokens = new HashMap<>();            // tempToken -> {phone, code}
    private final Map<String, String> signupTokens = new HashMap<>();           // signupToken -> phone
    private final Map<String, String[]> recoveryTokens = new HashMap<>();       // token -> {userId, code}
    private final Map<String, String> passwordTokens = new HashMap<>();         // token -> user id
    private final Map<String, Workout> workouts = new LinkedHashMap<>();
    private final Map<String, Long> friendRequests = new LinkedHashMap<>();     // "from>to" -> sent at
    private final Map<String, Long> friendsSince = new HashMap<>();             // "a<b" -> since
    private final Map<String, Set<String>> invites = new HashMap<>();           // phone -> inviting user ids
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Course> courses = new LinkedHashMap<>();
    private final Map<String, Contest> contests = new LinkedHashMap<>();
    private final Map<String, Category> goodsCategories = new LinkedHashMap<>();
    private final Map<String, Good> goods = new LinkedHashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, List<Goal>> goals = new HashMap<>();              // user id -> goals by day
    private final Map<String, Mask> masks = new HashMap<>();
    private String[][] trophies;
    private final Map<String, Part> files = new HashMap<>();                   // uploaded files by id

    Backend() { seed(); }

    /** Catalogue data a fresh backend would hold: course and goods categories, goods, two courses, trophies. */
    private void seed() {
        for (String n : new String[]{"Running", "Strength", "Yoga", "Stretching"}) {
            Category c = new Category(); c.name = n; c.order = categories.size() + 1; categories.put(c.id, c);
        }
        List<Category> cats = new ArrayList<>(categories.values());
        seedCourse(cats.get(0), "Couch to 5K", "Nine weeks from the sofa to a steady 5 km run.", 1000, "Dana Reyes");
        seedCourse(cats.get(2), "Morning Yoga", "Fifteen-minute sessions to start the day.", 2500, "Ivo Marsh");

        String[][] goodsSeed = {
            {"Apparel", "Training T-shirt", "Breathable shirt for workouts.", "6000", "TS-01", "Black,White"},
            {"Apparel", "Running cap", "Light cap with a sweatband.", "3500", "CAP-01", "Blue"},
            {"Accessories", "Water bottle", "0.7 l steel bottle.", "2500", "BTL-01", ""},
            {"Accessories", "Fitness band", "Elastic band for strength training.", "1500", "BND-01", "Red,Green"},
            {"Nutrition", "Protein bar box", "Twelve bars, chocolate.", "4000", "BAR-12", ""},
        };
        for (String[] g : goodsSeed) {
            Category cat = goodsCategories.values().stream().filter(c -> c.name.equals(g[0])).findFirst().orElseGet(() -> {
                Category c = new Category(); c.name = g[0]; c.order = goodsCategories.size() + 1; goodsCategories.put(c.id, c); return c;
            });
            Good good = new Good();
            good.categoryId = cat.id; good.name = g[1]; good.description = g[2]; good.price = Long.parseLong(g[3]);
            good.sku = g[4]; good.photo = "goods/" + g[4].toLowerCase() + ".jpg";
            good.colors = g[5].isEmpty() ? Collections.<String>emptyList() : Arrays.asList(g[5].split(","));
            goods.put(good.id, good);
        }

        trophies = new String[][]{    // id (also the badge file name), name, description, measure, threshold
            {"first_workout", "First steps", "Finish your first workout.", "workouts", "1"},
            {"steps_10k", "10,000 steps", "Walk 10,000 steps in total.", "steps", "10000000"},
            {"kcal_1000", "1,000 kcal", "Burn 1,000 kcal in total.", "calories", "1000000000"},
            {"first_friend", "Good company", "Have a friend in the app.", "friends", "1"},
            {"first_course", "Student", "Own a course.", "courses", "1"},
            {"first_contest", "Challenger", "Join a competition.", "contests", "1"},
        };
    }

    private void seedCourse(Category cat, String name, String desc, long price, String coach) {
        Course c = new Course();
        c.categoryId = cat.id; c.name = name; c.desc = desc; c.price = price; c.coachName = coach;
        c.coverPath = "courses/" + name.toLowerCase().replaceAll("[^a-z0-9]+", "_") + ".jpg";
        courses.put(c.id, c);
    }

    // ---------------------------------------------------------------- routes

    void routes(BackendServer s) {
        s.add("POST", "/v1/auth/login", this::login);
        s.add("POST", "/v1/auth", this::sendSms);
        s.add("POST", "/v1/auth/verify", this::verifySms);
        s.add("POST", "/v1/auth/signup", this::signup);
        s.add("POST", "/v1/auth/forgot/start", this::forgotStart);
        s.add("POST", "/v1/auth/forgot/verify/([^/]+)/([^/]+)", this::forgotVerify);
        s.add("POST", "/v1/auth/forgot/finish/([^/]+)", this::forgotFinish);

        s.add("GET", "/v1/profile", r -> Reply.json(profile(auth(r))));
        s.add("PATCH", "/v1/profile", this::updateProfile);
        s.add("DELETE", "/v1/profile", this::logout);
        s.add("PATCH", "/v1/profile/photo", this::profilePhoto);
        s.add("PATCH", "/v1/profile/firebaseToken", this::firebaseToken);
        s.add("PATCH", "/v1/profile/locale", this::locale);

        s.add("POST", "/v1/workout", this::startWorkout);
        s.add("GET", "/v1/workout", this::activeWorkout);
        s.add("GET", "/v1/workout/unfinished", r -> Reply.json(myWorkouts(auth(r), WState.UNFINISHED)));
        s.add("GET", "/v1/workout/list", r -> Reply.json(myWorkouts(auth(r), WState.DONE)));
        s.add("PATCH", "/v1/workout/stop", this::stopWorkout);
        s.add("PATCH", "/v1/workout/coordinates", this::coordinates);
        s.add("PATCH", "/v1/workout/([^/]+)/finalize", this::finalizeWorkout);

        s.add("GET", "/v1/statistics/leaderboard", r -> Reply.json(leaderboard(auth(r))));
        s.add("GET", "/v1/statistics/leaderboard/place", this::place);
        s.add("GET", "/v1/statistics/(day|week|month|year)", this::statistics);
        s.add("GET", "/v1/statistics/(\\d+)", this::statisticsSince);
        s.add("GET", "/v1/goal", this::goal);

        s.add("GET", "/v1/course", r -> Reply.json(courseCatalogue(auth(r))));
        s.add("POST", "/v1/course", this::createCourse);
        s.add("GET", "/v1/course/my", this::myCourses);
        s.add("GET", "/v1/course/my/coach", this::coachCourses);
        s.add("GET", "/v1/course/categories", r -> { auth(r); return Reply.json(categoryList(categories)); });
        s.add("GET", "/v1/course/([^/]+)/videos", this::courseVideos);
        s.add("POST", "/v1/course/([^/]+)/buy", this::buyCourse);
        s.add("PATCH", "/v1/course/([^/]+)", this::editCourse);
        s.add("DELETE", "/v1/course/([^/]+)", this::deleteCourse);
        s.add("POST", "/v1/course/([^/]+)/video", this::addVideo);
        s.add("DELETE", "/v1/course/([^/]+)/video/([^/]+)", this::deleteVideo);

        s.add("POST", "/v1/photos", this::uploadPhoto);
        s.add("POST", "/v1/photo/mask", this::uploadMask);
        s.add("GET", "/v1/photo/mask/([^/]+)", this::getMask);

        s.add("POST", "/v1/friends/invite", this::invite);
        s.add("POST", "/v1/friends", this::requestFriend);
        s.add("GET", "/v1/friends", this::friendList);
        s.add("GET", "/v1/friends/requests", r -> Reply.json(requestList(auth(r), true)));
        s.add("GET", "/v1/friends/requests/my", r -> Reply.json(requestList(auth(r), false)));
        s.add("POST", "/v1/friends/requests/([^/]+)/(accept|decline|cancel)", this::answerRequest);
        s.add("GET", "/v1/friends/workouts/([^/]+)/coordinates", this::friendWorkoutRoute);
        s.add("GET", "/v1/friends/([^/]+)/workouts", this::friendWorkouts);

        s.add("GET", "/v1/news", r -> Reply.json(news(auth(r))));

        s.add("GET", "/v1/contest", r -> Reply.json(contestList(auth(r), false)));
        s.add("POST", "/v1/contest", this::createContest);
        s.add("GET", "/v1/contest/finished", r -> Reply.json(contestList(auth(r), true)));
        s.add("GET", "/v1/contest/([^/]+)/participants", this::participants);
        s.add("PATCH", "/v1/contest/([^/]+)/(join|leave|cancel)", this::contestAction);
        s.add("POST", "/v1/contest/search/user", this::searchUser);

        s.add("GET", "/v1/trophy", r -> Reply.json(trophyList(auth(r))));
        s.add("GET", "/badges/([^/]+)_(waiting|reached)\\.(png|sfb)", r -> {   // the files trophyList names
            if (Arrays.stream(trophies).noneMatch(t -> t[0].equals(r.param(0)))) throw new ApiError(404, "no such badge");
            return new Reply(200, "application/octet-stream", ("badge " + r.param(0) + " " + r.param(1) + "." + r.param(2)).getBytes(StandardCharsets.UTF_8));
        });

        s.add("GET", "/v1/balance", r -> { User u = auth(r); return Reply.json(obj("current", u.balance, "walletNumber", u.walletNumber)); });
        s.add("GET", "/v1/balance/history", r -> Reply.json(auth(r).history));
        s.add("POST", "/v1/balance/transfer", this::transfer);

        s.add("GET", "/v1/good/category", r -> { auth(r); return Reply.json(categoryList(goodsCategories)); });
        s.add("GET", "/v1/good/([^/]+)", this::goodsOfCategory);
        s.add("POST", "/v1/order", this::order);

        s.add("POST", "/v1/pro/buy/android", r -> {
            auth(r);
            throw new ApiError(403, "a purchase can't be verified here: this server has no connection to any store");
        });

        s.add("GET", "/files/([^/]+)", r -> {   // uploaded files, for image and video paths in the answers
            Part f = files.get(r.param(0));
            if (f == null) throw new ApiError(404, "no such file");
            return new Reply(200, f.contentType == null ? "application/octet-stream" : f.contentType, f.data);
        });
    }

    // ---------------------------------------------------------------- auth

    private Reply sendSms(Req r) {
        String phone = normPhone(required(r, "phone"));
        if (phone.isEmpty()) throw new ApiError(400, "phone is required");
        String temp = uuid(), code = digits(4);
        smsTokens.put(temp, new String[]{phone, code});
        BackendServer.log("SMS code for " + phone + ": " + code);
        return Reply.json(obj("tempToken", temp));
    }

    private Reply verifySms(Req r) {
        String[] sms = smsTokens.get(required(r, "tempToken"));
        if (sms == null) throw new ApiError(404, "unknown or used temporary token");
        if (!sms[1].equals(r.field("code"))) throw new ApiError(417, "wrong code");
        smsTokens.remove(r.field("tempToken"));
        User u = userByPhone(sms[0]);
        if (u != null) return Reply.json(obj("result", "login", "token", newToken(u)));
        String signup = uuid();
        signupTokens.put(signup, sms[0]);
        return Reply.json(obj("result", "signup", "signupToken", signup));
    }

    private Reply signup(Req r) {
        String signupToken = blankToNull(r.field("signupToken"));
        String phone = signupToken == null ? null : signupTokens.get(signupToken);
        if (signupToken != null && phone == null) throw new ApiError(404, "unknown or used signup token");
        String email = lower(blankToNull(r.field("email"))), password = blankToNull(r.field("password"));
        if (phone == null && (email == null || password == null)) throw new ApiError(400, "e-mail and password are required");
        if (email != null && userByEmail(email) != null) throw new ApiError(409, "this e-mail is already registered");
        if (phone != null && userByPhone(phone) != null) throw new ApiError(409, "this phone is already registered");
        String name = blankToNull(r.field("name"));
        if (name == null) throw new ApiError(400, "name is required");
        if (signupToken != null) signupTokens.remove(signupToken);

        User u = new User();
        u.name = name.trim(); u.email = email; u.password = password; u.phone = phone;
        u.weight = (int) toLong(r.field("weight"), 0); u.height = (int) toLong(r.field("height"), 0);
        u.gender = blankToNull(r.field("gender")); u.locale = blankToNull(r.field("locale"));
        do u.walletNumber = (1 + rnd.nextInt(9)) + digits(8); while (userByWallet(u.walletNumber) != null);
        do u.referralCode = digits(6); while (users.values().stream().anyMatch(x -> x.referralCode.equals(u.referralCode)));
        users.put(u.id, u);

        String ref = blankToNull(r.field("referrerCode"));
        User referrer = ref == null ? null : users.values().stream().filter(x -> x != u && x.referralCode.equals(ref)).findFirst().orElse(null);
        if (referrer != null) credit(referrer, REFERRAL_BONUS, "earnedByReferralRegistraion", obj("userName", u.name));
        if (phone != null) for (String inviter : invites.getOrDefault(phone, Collections.<String>emptySet())) {
            if (users.containsKey(inviter)) friendRequests.put(inviter + ">" + u.id, now());
        }
        invites.remove(phone);
        BackendServer.log("new user " + u.name + " (" + (phone != null ? phone : email) + "), wallet " + u.walletNumber);
        return Reply.json(obj("token", newToken(u)));
    }

    private Reply login(Req r) {
        User u = userByEmail(lower(required(r, "email")));
        if (u == null || u.password == null || !u.password.equals(r.field("password"))) throw new ApiError(400, "wrong e-mail or password");
        if (blankToNull(r.field("locale")) != null) u.locale = r.field("locale");
        return Reply.json(obj("token", newToken(u)));
    }

    private Reply forgotStart(Req r) {
        User u = userByEmail(lower(required(r, "email")));
        if (u == null) throw new ApiError(404, "no user with this e-mail");
        String token = uuid(), code = digits(4);
        recoveryTokens.put(token, new String[]{u.id, code});
        BackendServer.log("Recovery code for " + u.email + ": " + code);
        return Reply.json(obj("token", token));
    }

    private Reply forgotVerify(Req r) {
        String[] rec = recoveryTokens.get(r.param(0));
        if (rec == null) throw new ApiError(404, "unknown or used recovery token");
        if (!rec[1].equals(r.param(1))) throw new ApiError(417, "wrong code");
        recoveryTokens.remove(r.param(0));
        String token = uuid();
        passwordTokens.put(token, rec[0]);
        return Reply.json(obj("token", token));
    }

    private Reply forgotFinish(Req r) {
        String userId = passwordTokens.get(r.param(0));
        if (userId == null) throw new ApiError(404, "unknown or used recovery token");
        String password = required(r, "newPassword");
        passwordTokens.remove(r.param(0));
        users.get(userId).password = password;
        tokens.values().removeIf(userId::equals);          // a new password signs out every session
        return Reply.json(obj("result", "password changed"));
    }

    private User auth(Req r) {
        String h = r.header("Authorization");
        String id = h != null && h.startsWith("Bearer ") ? tokens.get(h.substring(7).trim()) : null;
        if (id == null || !users.containsKey(id)) throw new ApiError(401, "missing or invalid token");
        return users.get(id);
    }

    private String newToken(User u) {
        String t = uuid().replace("-", "") + digits(6);
        tokens.put(t, u.id);
        return t;
    }

    // ---------------------------------------------------------------- profile

    Map<String, Object> profile(User u) {
        return obj("id", u.id, "createdAt", iso(u.createdAt), "role", "user", "isCoach", true,
            "referralCode", u.referralCode, "name", u.name, "walletNumber", u.walletNumber, "gender", u.gender,
            "weight", u.weight, "height", u.height, "avatar", picture(u.avatarFile), "email", u.email, "phone", u.phone,
            "calories", totals(u)[1], "coins", u.balance);
    }

    private Reply updateProfile(Req r) {
        User u = auth(r);
        if (blankToNull(r.field("name")) != null) u.name = r.field("name").trim();
        if (r.field("weight") != null) u.weight = (int) toLong(r.field("weight"), u.weight);
        if (r.field("height") != null) u.height = (int) toLong(r.field("height"), u.height);
        if (blankToNull(r.field("gender")) != null) u.gender = r.field("gender");
        return Reply.json(profile(u));
    }

    private Reply profilePhoto(Req r) {
        User u = auth(r);
        u.avatarFile = storeFile(requiredFile(r));
        return Reply.json(profile(u));
    }

    private Reply firebaseToken(Req r) {
        User u = auth(r);
        u.fcmToken = required(r, "token");
        return Reply.json(obj("result", "saved"));
    }

    /** LocaleRequest sends {"locale": ...}; a bare string, or else an object's first string value, is taken too. */
    private Reply locale(Req r) {
        User u = auth(r);
        JsonElement body = r.json();
        String value = null;
        if (body.isJsonPrimitive()) value = body.getAsString();
        else if (body.isJsonObject()) {
            JsonObject o = body.getAsJsonObject();
            if (o.has("locale") && o.get("locale").isJsonPrimitive()) value = o.get("locale").getAsString();
            else for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) { value = e.getValue().getAsString(); break; }
        }
        if (blankToNull(value) == null) throw new ApiError(400, "no locale in the body");
        u.locale = value;
        return Reply.json(obj("locale", value));
    }

    private Reply logout(Req r) {
        auth(r);
        tokens.remove(r.header("Authorization").substring(7).trim());
        return Reply.json(obj("result", "logged out"));
    }

    // ---------------------------------------------------------------- workouts

    private Reply startWorkout(Req r) {
        User u = auth(r);
        if (r.field("gmtOffset") != null) u.gmtOffset = (int) Math.max(ZoneOffset.MIN.getTotalSeconds(), Math.min(ZoneOffset.MAX.getTotalSeconds(), toLong(r.field("gmtOffset"), u.gmtOffset)));
        Workout w = active(u);
        if (w == null) {
            w = new Workout();
            w.userId = u.id; w.start = now();
            w.endOfDay = dayStart(u, w.start) + DAY - 1;          // the last moment of the workout's own day
            workouts.put(w.id, w);
        }
        return Reply.json(workoutJson(w));
    }

    private Reply activeWorkout(Req r) {
        Workout w = active(auth(r));
        if (w == null) throw new ApiError(404, "no active workout");
        return Reply.json(workoutJson(w));
    }

    private Reply coordinates(Req r) {
        Workout w = active(auth(r));
        if (w == null) throw new ApiError(404, "no active workout");
        JsonElement body = r.json();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("coordinates") || !body.getAsJsonObject().get("coordinates").isJsonArray())
            throw new ApiError(400, "body must be {\"coordinates\":[{\"lat\":..,\"lon\":..}]}");
        List<double[]> route = new ArrayList<>();
        for (JsonElement p : body.getAsJsonObject().getAsJsonArray("coordinates")) {
            if (!p.isJsonObject()) continue;
            JsonObject o = p.getAsJsonObject();
            if (o.has("lat") && o.has("lon") && !o.get("lat").isJsonNull() && !o.get("lon").isJsonNull())
                route.add(new double[]{o.get("lat").getAsDouble(), o.get("lon").getAsDouble()});
        }
        w.route = route;                                    // the app always sends the whole route
        return Reply.json(workoutJson(w));
    }

    private Reply stopWorkout(Req r) {
        User u = auth(r);
        Workout w = active(u);
        if (w == null) throw new ApiError(404, "no active workout");
        w.end = now();
        finish(u, w, steps(r));
        return Reply.json(workoutJson(w));
    }

    private Reply finalizeWorkout(Req r) {
        User u = auth(r);
        active(u);                                          // closes a workout whose day has ended
        Workout w = workouts.get(r.param(0));
        if (w == null || !w.userId.equals(u.id)) throw new ApiError(404, "no such workout");
        if (w.state != WState.UNFINISHED) throw new ApiError(409, "this workout is not waiting for its steps");
        finish(u, w, steps(r) * 1000);                      // the app finalises with whole steps, stops with thousandths
        return Reply.json(workoutJson(w));
    }

    private long steps(Req r) {
        long steps = toLong(required(r, "steps"), -1);
        if (steps < 0) throw new ApiError(400, "steps must be a whole number >= 0");
        return steps;
    }

    /** The user's running workout, after closing one whose day is over (it then waits for finalize). */
    private Workout active(User u) {
        Workout found = null;
        for (Workout w : workouts.values()) {
            if (!w.userId.equals(u.id) || w.state != WState.ACTIVE) continue;
            if (w.endOfDay < now()) { w.state = WState.UNFINISHED; w.end = w.endOfDay; } else found = w;
        }
        return found;
    }

    private void finish(User u, Workout w, long steps) {
        w.steps = steps;
        w.calories = steps * (u.weight > 0 ? u.weight : 70) / 2;          // = steps * kg * 0.0005 kcal, in millionths
        w.coins = Math.round(w.calories * 4.1 / 1_000_000);               // = kcal * 0.0041 coins, in thousandths
        w.state = WState.DONE;
        if (w.coins > 0) credit(u, w.coins, "earnedByCalories", obj("calories", w.calories, "steps", w.steps, "workoutId", w.id));
        goalOf(u, dayStart(u, w.end));
    }

    private List<Map<String, Object>> myWorkouts(User u, WState state) {
        active(u);
        return workouts.values().stream().filter(w -> w.userId.equals(u.id) && w.state == state)
            .sorted(Comparator.comparingLong((Workout w) -> w.start).reversed()).map(this::workoutJson).collect(Collectors.toList());
    }

    private Map<String, Object> workoutJson(Workout w) {
        boolean done = w.state == WState.DONE;
        return obj("id", w.id, "startedAt", iso(w.start), "endedAt", w.end == null ? null : iso(w.end), "endOfDayAt", iso(w.endOfDay),
            "steps", done ? w.steps : 0, "calories", done ? w.calories : 0, "coins", done ? w.coins : 0, "coordinates", routeText(w));
    }

    private static String routeText(Workout w) {
        return w.route.stream().map(p -> p[0] + ":" + p[1]).collect(Collectors.joining("/"));
    }

    /** {coins, calories, steps} of the user's finished workouts that ended in [from, to). */
    private long[] sum(User u, long from, long to) {
        long[] s = new long[3];
        for (Workout w : workouts.values()) {
            if (!w.userId.equals(u.id) || w.state != WState.DONE || w.end < from || w.end >= to) continue;
            s[0] += w.coins; s[1] += w.calories; s[2] += w.steps;
        }
        return s;
    }

    private long[] totals(User u) { return sum(u, Long.MIN_VALUE, Long.MAX_VALUE); }

    // ---------------------------------------------------------------- statistics, leaderboard, goal

    private Reply statistics(Req r) {
        User u = auth(r);
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(u.gmtOffset);
        LocalDate today = LocalDate.now(zone);
        Map<String, Object> out = new LinkedHashMap<>();
        long from, to;
        String kind = r.param(0);
        if (kind.equals("day")) {
            from = startOf(today, zone); to = from + DAY;
            String[] slots = {"midnight", "fourAM", "eightAM", "midday", "fourPM", "eightPM"};
            for (int i = 0; i < 6; i++) out.put(slots[i], stat(sum(u, from + i * 4 * 3_600_000L, from + (i + 1) * 4 * 3_600_000L)));
        } else if (kind.equals("week")) {
            LocalDate monday = today.with(DayOfWeek.MONDAY);
            from = startOf(monday, zone); to = startOf(monday.plusDays(7), zone);
            String[] days = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
            for (int i = 0; i < 7; i++) out.put(days[i], stat(sum(u, startOf(monday.plusDays(i), zone), startOf(monday.plusDays(i + 1), zone))));
        } else if (kind.equals("month")) {          // thirds of the month: days 1-10, 11-20, 21-end
            LocalDate first = today.withDayOfMonth(1);
            from = startOf(first, zone); to = startOf(first.plusMonths(1), zone);
            out.put("one", stat(sum(u, from, startOf(first.plusDays(10), zone))));
            out.put("two", stat(sum(u, startOf(first.plusDays(10), zone), startOf(first.plusDays(20), zone))));
            out.put("three", stat(sum(u, startOf(first.plusDays(20), zone), to)));
        } else {
            LocalDate jan = today.withDayOfYear(1);
            from = startOf(jan, zone); to = startOf(jan.plusYears(1), zone);
            String[] months = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
            for (int i = 0; i < 12; i++) out.put(months[i], stat(sum(u, startOf(jan.plusMonths(i), zone), startOf(jan.plusMonths(i + 1), zone))));
        }
        out.put("summary", stat(sum(u, from, to)));
        return Reply.json(out);
    }

    /** One entry per local day from the day holding {time} (epoch ms) up to today, at most 366. */
    private Reply statisticsSince(Req r) {
        User u = auth(r);
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(u.gmtOffset);
        LocalDate day = Instant.ofEpochMilli(toLong(r.param(0), 0)).atOffset(zone).toLocalDate(), today = LocalDate.now(zone);
        if (day.isBefore(today.minusDays(365))) day = today.minusDays(365);
        List<Map<String, Object>> out = new ArrayList<>();
        for (; !day.isAfter(today); day = day.plusDays(1)) {
            long[] s = sum(u, startOf(day, zone), startOf(day.plusDays(1), zone));
            out.add(obj("date", iso(startOf(day, zone)), "coins", s[0], "calories", s[1], "steps", s[2]));
        }
        return Reply.json(out);
    }

    private static Map<String, Object> stat(long[] s) { return obj("coins", s[0], "calories", s[1], "steps", s[2]); }

    /** Every user, ranked by calories burnt in total (then by earlier sign-up). */
    private List<Map<String, Object>> leaderboard(User viewer) {
        List<User> ranked = users.values().stream()
            .sorted(Comparator.comparingLong((User x) -> -totals(x)[1]).thenComparingLong(x -> x.createdAt)).collect(Collectors.toList());
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            User x = ranked.get(i);
            out.add(obj("id", x.id, "name", x.name, "avatar", picture(x.avatarFile), "calories", totals(x)[1], "place", i + 1, "balance", x.balance));
        }
        return out;
    }

    private Reply place(Req r) {
        User u = auth(r);
        return Reply.json(leaderboard(u).stream().filter(e -> e.get("id").equals(u.id)).findFirst().get().get("place"));
    }

    private Reply goal(Req r) {
        User u = auth(r);
        long today = dayStart(u, now());
        Goal g = goalOf(u, today);
        Goal last = goals.get(u.id).stream().filter(x -> x.dayStart < today && !goalReached(u, x))
            .max(Comparator.comparingLong(x -> x.dayStart)).orElse(null);
        return Reply.json(obj("today", goalJson(u, g), "lastUnfinished", last == null ? null : goalJson(u, last)));
    }

    private Goal goalOf(User u, long dayStart) {
        List<Goal> list = goals.computeIfAbsent(u.id, k -> new ArrayList<>());
        for (Goal g : list) if (g.dayStart == dayStart) return g;
        Goal g = new Goal();
        g.dayStart = dayStart; g.dayEnd = dayStart + DAY; g.target = DEFAULT_GOAL_KCAL * 1_000_000;
        list.add(g);
        return g;
    }

    private boolean goalReached(User u, Goal g) { return sum(u, g.dayStart, g.dayEnd)[1] >= g.target; }

    private Map<String, Object> goalJson(User u, Goal g) {
        long[] s = sum(u, g.dayStart, g.dayEnd);
        return obj("id", g.id, "userId", u.id, "createdAt", iso(g.dayStart), "endsAt", iso(g.dayEnd), "updatedAt", iso(now()),
            "calories", g.target, "achievedCalories", s[1], "achievedSteps", s[2], "weight", u.weight, "height", u.height,
            "finished", s[1] >= g.target, "readyToBeFinalized", g.dayEnd <= now());
    }

    // ---------------------------------------------------------------- courses

    private List<Map<String, Object>> courseCatalogue(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Category c : sortedCategories(categories)) {
            List<Map<String, Object>> list = courses.values().stream().filter(x -> x.categoryId.equals(c.id)).map(x -> courseJson(x, u)).collect(Collectors.toList());
            out.add(obj("id", c.id, "name", c.name, "order", c.order, "courses", list));
        }
        return out;
    }

    /** Bought courses and the user's own ones: those whose videos the user may watch. */
    private Reply myCourses(Req r) {
        User u = auth(r);
        return Reply.json(courses.values().stream().filter(c -> owns(u, c)).map(c -> courseJson(c, u)).collect(Collectors.toList()));
    }

    private Reply coachCourses(Req r) {
        User u = auth(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Course c : courses.values()) {
            if (!u.id.equals(c.coachId)) continue;
            Category cat = categories.get(c.categoryId);
            out.add(obj("id", c.id, "name", c.name, "desc", c.desc, "price", c.price, "cover", cover(c), "avatar", picture(u.avatarFile),
                "soldQuantity", c.sold, "videosQuantity", c.videos.size(), "category", obj("id", cat.id, "name", cat.name, "order", cat.order)));
        }
        return Reply.json(out);
    }

    private Map<String, Object> courseJson(Course c, User viewer) {
        User coach = c.coachId == null ? null : users.get(c.coachId);
        return obj("id", c.id, "name", c.name, "desc", c.desc, "price", c.price, "cover", cover(c),
            "coach", obj("name", coach != null ? coach.name : c.coachName, "avatar", coach != null ? picture(coach.avatarFile) : null),
            "createdAt", iso(c.createdAt), "categoryName", categories.get(c.categoryId).name, "videosQuantity", c.videos.size(),
            "videosDuration", c.videos.stream().mapToInt(v -> v.duration).sum(), "bought", viewer.courses.contains(c.id));
    }

    private Reply createCourse(Req r) {
        User u = auth(r);
        Course c = new Course();
        c.coachId = u.id;
        c.name = requiredText(r, "name"); c.desc = requiredText(r, "desc");
        c.price = price(r);
        c.categoryId = category(r.field("categoryId"));
        c.coverFile = storeFile(requiredFile(r));
        courses.put(c.id, c);
        return Reply.json(courseJson(c, u));
    }

    private Reply editCourse(Req r) {
        User u = auth(r);
        Course c = ownCourse(u, r.param(0));
        if (blankToNull(r.field("name")) != null) c.name = r.field("name");
        if (blankToNull(r.field("desc")) != null) c.desc = r.field("desc");
        if (r.field("price") != null) c.price = price(r);
        if (blankToNull(r.field("categoryId")) != null) c.categoryId = category(r.field("categoryId"));
        if (r.file() != null) c.coverFile = storeFile(r.file());
        return Reply.json(courseJson(c, u));
    }

    private Reply deleteCourse(Req r) {
        User u = auth(r);
        Course c = ownCourse(u, r.param(0));
        courses.remove(c.id);
        return Reply.json(obj("id", c.id, "result", "deleted"));
    }

    /** Every video is listed; the video file itself only for the first one unless the user owns the course. */
    private Reply courseVideos(Req r) {
        User u = auth(r);
        Course c = course(r.param(0));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Video v : c.videos) {
            boolean open = owns(u, c) || v == c.videos.get(0);
            out.add(obj("id", v.id, "name", v.name, "desc", v.desc, "duration", v.duration, "order", v.order,
                "video", open ? picture(v.fileId) : null));
        }
        return Reply.json(out);
    }

    /** The video is the body's file part (or the raw body); header "payload" is Base64 of {"name","desc","duration"}. */
    private Reply addVideo(Req r) {
        User u = auth(r);
        Course c = ownCourse(u, r.param(0));
        JsonObject meta;
        try {
            meta = BackendServer.GSON.fromJson(new String(Base64.getDecoder().decode(Objects.requireNonNull(r.header("payload")).trim()),
                StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            meta = null;
        }
        if (meta == null) throw new ApiError(400, "header payload must be Base64 of {\"name\",\"desc\",\"duration\"}");
        Part file = r.file() != null ? r.file() : new Part("video", "video", r.header("Content-Type"), r.body);
        if (file.data.length == 0) throw new ApiError(400, "the video file is missing");
        Video v = new Video();
        v.name = meta.has("name") ? meta.get("name").getAsString() : "";
        v.desc = meta.has("desc") ? meta.get("desc").getAsString() : "";
        v.duration = meta.has("duration") ? meta.get("duration").getAsInt() : 0;
        v.order = c.videos.size() + 1;
        v.fileId = storeFile(file);
        c.videos.add(v);
        return Reply.json(obj("id", v.id, "name", v.name, "order", v.order));
    }

    private Reply deleteVideo(Req r) {
        Course c = ownCourse(auth(r), r.param(0));
        if (!c.videos.removeIf(v -> v.id.equals(r.param(1)))) throw new ApiError(404, "no such video in this course");
        for (int i = 0; i < c.videos.size(); i++) c.videos.get(i).order = i + 1;
        return Reply.json(obj("id", r.param(1), "result", "deleted"));
    }

    private Reply buyCourse(Req r) {
        User u = auth(r);
        Course c = course(r.param(0));
        if (owns(u, c)) throw new ApiError(409, "you already own this course");
        debit(u, c.price, "courseBuy", obj("name", c.name, "courseId", c.id));
        u.courses.add(c.id);
        c.sold++;
        return Reply.json(courseJson(c, u));
    }

    private boolean owns(User u, Course c) { return u.courses.contains(c.id) || u.id.equals(c.coachId); }

    private Course course(String id) {
        Course c = courses.get(id);
        if (c == null) throw new ApiError(404, "no such course");
        return c;
    }

    private Course ownCourse(User u, String id) {
        Course c = course(id);
        if (!u.id.equals(c.coachId)) throw new ApiError(403, "only the course's coach may change it");
        return c;
    }

    private String category(String id) {
        if (id == null || !categories.containsKey(id)) throw new ApiError(404, "no such course category");
        return id;
    }

    private long price(Req r) {
        long p = toLong(required(r, "price"), -1);
        if (p < 0) throw new ApiError(400, "price must be a whole number >= 0");
        return p;
    }

    private Map<String, Object> cover(Course c) {
        return c.coverFile != null ? picture(c.coverFile) : obj("normal", c.coverPath, "thumb", c.coverPath, "tiny", c.coverPath);
    }

    // ---------------------------------------------------------------- photos and masks

    private Reply uploadPhoto(Req r) {
        User u = auth(r);
        long seconds = toLong(required(r, "date"), -1);
        if (seconds < 0) throw new ApiError(400, "date must be a time in epoch seconds");
        storeFile(requiredFile(r));
        u.photoDates.add(seconds * 1000);
        return Reply.json(obj("lastPhotoDate", iso(u.photoDates.stream().max(Long::compare).get())));
    }

    private Reply uploadMask(Req r) {
        User u = auth(r);
        Part file = requiredFile(r);
        Mask m = new Mask();
        m.userId = u.id; m.gender = r.field("gender"); m.fileId = storeFile(file);
        byte[] d = file.data;
        m.image = d.length > 3 && ((d[0] == (byte) 0xFF && d[1] == (byte) 0xD8) || (d[0] == (byte) 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G'));
        masks.put(m.id, m);
        return Reply.json(obj("id", m.id));
    }

    /** 202 while processing, 424 when the upload is not a JPEG/PNG image, else 200. No mask renderer is
     *  here, so the finished result is the stored photo itself. */
    private Reply getMask(Req r) {
        User u = auth(r);
        Mask m = masks.get(r.param(0));
        if (m == null || !m.userId.equals(u.id)) throw new ApiError(404, "no such mask");
        if (now() - m.created < MASK_PROCESSING_MS) return Reply.json(202, obj("id", m.id, "status", "processing"));
        if (!m.image) throw new ApiError(424, "the uploaded file is not a JPEG or PNG image");
        Map<String, Object> out = picture(m.fileId);
        out.put("gender", m.gender);
        return Reply.json(out);
    }

    // ---------------------------------------------------------------- friends

    /** A friend request is named by the other user's id in every list and action. */
    private Reply requestFriend(Req r) {
        User u = auth(r);
        User other = user(required(r, "userId"));
        return Reply.json(sendRequest(u, other));
    }

    private Map<String, Object> sendRequest(User u, User other) {
        if (other == u) throw new ApiError(400, "you can't befriend yourself");
        if (u.friends.contains(other.id)) throw new ApiError(409, "already friends");
        if (friendRequests.remove(other.id + ">" + u.id) != null) {      // the other side asked first: accept
            befriend(u, other);
            return obj("result", "friends", "userId", other.id);
        }
        if (friendRequests.containsKey(u.id + ">" + other.id)) throw new ApiError(409, "request already sent");
        friendRequests.put(u.id + ">" + other.id, now());
        return obj("result", "request sent", "userId", other.id);
    }

    private Reply invite(Req r) {
        User u = auth(r);
        JsonElement body = r.json();
        String phone = body.isJsonObject() && body.getAsJsonObject().has("phone") ? normPhone(body.getAsJsonObject().get("phone").getAsString()) : "";
        if (phone.isEmpty()) throw new ApiError(400, "phone is required");
        User other = userByPhone(phone);
        if (other != null) return Reply.json(sendRequest(u, other));
        invites.computeIfAbsent(phone, k -> new LinkedHashSet<>()).add(u.id);
        BackendServer.log("Invitation for " + phone + " from " + u.name + " (can't be sent from here); it becomes a friend request when that phone signs up");
        return Reply.json(obj("result", "invited", "phone", phone));
    }

    private Reply answerRequest(Req r) {
        User u = auth(r);
        User other = user(r.param(0));
        String action = r.param(1);
        String key = action.equals("cancel") ? u.id + ">" + other.id : other.id + ">" + u.id;
        if (friendRequests.remove(key) == null) throw new ApiError(404, "no such friend request");
        if (action.equals("accept")) befriend(u, other);
        return Reply.json(obj("result", action, "userId", other.id));
    }

    private void befriend(User a, User b) {
        a.friends.add(b.id); b.friends.add(a.id);
        friendsSince.put(pair(a, b), now());
    }

    private Reply friendList(Req r) {
        User u = auth(r);
        return Reply.json(u.friends.stream().map(id -> person(users.get(id), friendsSince.get(pair(u, users.get(id))))).collect(Collectors.toList()));
    }

    private List<Map<String, Object>> requestList(User u, boolean incoming) {
        List<Map<String, Object>> out = new ArrayList<>();
        friendRequests.forEach((key, at) -> {
            String[] p = key.split(">");
            if (incoming ? p[1].equals(u.id) : p[0].equals(u.id)) out.add(person(users.get(incoming ? p[0] : p[1]), at));
        });
        return out;
    }

    private Map<String, Object> person(User x, Long since) {
        long[] t = totals(x);
        Workout last = workouts.values().stream().filter(w -> w.userId.equals(x.id) && w.state == WState.DONE)
            .max(Comparator.comparingLong(w -> w.end)).orElse(null);
        return obj("id", x.id, "name", x.name, "avatar", picture(x.avatarFile), "coins", t[0], "calories", t[1], "steps", t[2],
            "createdAt", since == null ? null : iso(since), "endedAt", last == null ? null : iso(last.end),
            "endOfDayAt", last == null ? null : iso(last.endOfDay));
    }

    private Reply friendWorkouts(Req r) {
        User u = auth(r);
        User f = user(r.param(0));
        if (f != u && !u.friends.contains(f.id)) throw new ApiError(403, "not your friend");
        return Reply.json(workouts.values().stream().filter(w -> w.userId.equals(f.id) && w.state == WState.DONE)
            .sorted(Comparator.comparingLong((Workout w) -> w.end).reversed()).map(w -> friendWorkoutJson(w, f)).collect(Collectors.toList()));
    }

    private Map<String, Object> friendWorkoutJson(Workout w, User f) {
        Map<String, Object> m = workoutJson(w);
        m.put("name", f.name);
        if (f.avatarFile != null) m.put("avatar", picture(f.avatarFile));
        m.put("createdAt", iso(w.start));
        return m;
    }

    /** The route as text "lat:lon/lat:lon/...". */
    private Reply friendWorkoutRoute(Req r) {
        User u = auth(r);
        Workout w = workouts.get(r.param(0));
        if (w == null) throw new ApiError(404, "no such workout");
        if (!w.userId.equals(u.id) && !u.friends.contains(w.userId)) throw new ApiError(403, "not your friend's workout");
        return Reply.text(routeText(w));
    }

    // ---------------------------------------------------------------- news

    /** Friends' finished workouts (key "uw") and new contests and courses (key "n"), newest first. */
    private List<Map<String, Object>> news(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Workout w : workouts.values()) {
            if (w.state != WState.DONE || !u.friends.contains(w.userId)) continue;
            Map<String, Object> uw = friendWorkoutJson(w, users.get(w.userId));
            out.add(obj("uw", uw, "createdAt", uw.get("endedAt")));
        }
        for (Contest c : contests.values()) {
            if (!visible(u, c) || c.cancelled) continue;
            String text = "New competition: burn " + c.calories / 1_000_000 + " kcal" + (c.steps != null ? " and walk " + c.steps / 1000 + " steps" : "")
                + " between " + iso(c.start) + " and " + iso(c.end) + ". Entry: " + fmtCoins(c.cost) + " coins.";
            out.add(obj("n", obj("id", c.id, "title", c.name, "text", text, "picture", picture(c.pictureFile), "createdAt", iso(c.createdAt)),
                "createdAt", iso(c.createdAt)));
        }
        for (Course c : courses.values()) {
            Map<String, Object> n = obj("id", c.id, "title", "New course: " + c.name, "text", c.desc, "picture", cover(c), "createdAt", iso(c.createdAt));
            if (!c.videos.isEmpty()) { n.put("video", picture(c.videos.get(0).fileId)); n.put("videoCover", cover(c)); }   // its first video as a trailer
            out.add(obj("n", n, "createdAt", iso(c.createdAt)));
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("createdAt")).reversed());
        return out;
    }

    // ---------------------------------------------------------------- contests

    private Reply createContest(Req r) {
        User u = auth(r);
        Contest c = new Contest();
        c.ownerId = u.id;
        c.name = requiredText(r, "name");
        c.isPublic = "public".equalsIgnoreCase(Objects.toString(r.field("type"), "").trim());
        c.calories = toLong(required(r, "calories"), -1);
        c.steps = r.field("steps") == null ? null : Long.valueOf(toLong(r.field("steps"), -1));
        c.cost = toLong(required(r, "cost"), -1);
        c.winners = (int) toLong(required(r, "winnersQuantity"), 0);
        if (c.calories < 0 || c.cost < 0 || (c.steps != null && c.steps < 0)) throw new ApiError(400, "calories, steps and cost must be whole numbers >= 0");
        if (c.winners < 1) throw new ApiError(400, "winnersQuantity must be at least 1");
        c.start = parseTime(required(r, "startAt"));
        c.end = parseTime(required(r, "endAt"));
        if (c.end <= c.start) throw new ApiError(400, "endAt must be after startAt");
        if (c.end <= now()) throw new ApiError(400, "endAt is in the past");
        for (String id : r.fields("participants[]")) if (!id.trim().isEmpty() && !id.equals(u.id)) c.invited.add(user(id).id);
        Part picture = requiredFile(r);
        debit(u, c.cost, "contestCost", obj("name", c.name, "contestId", c.id));
        c.pictureFile = storeFile(picture);
        c.joined.add(u.id);
        contests.put(c.id, c);
        return Reply.json(contestJson(c, u));
    }

    /** Visible contests: public ones, and private ones the user owns, joined or was invited to. */
    private List<Map<String, Object>> contestList(User u, boolean finished) {
        settleAll();
        return contests.values().stream().filter(c -> visible(u, c) && !c.cancelled && finished == status(c).equals("finished"))
            .sorted(Comparator.comparingLong((Contest c) -> c.start)).map(c -> contestJson(c, u)).collect(Collectors.toList());
    }

    private boolean visible(User u, Contest c) {
        return c.isPublic || c.ownerId.equals(u.id) || c.joined.contains(u.id) || c.invited.contains(u.id);
    }

    private String status(Contest c) {
        if (c.cancelled) return "cancelled";
        return now() < c.start ? "pending" : now() < c.end ? "active" : "finished";
    }

    private Map<String, Object> contestJson(Contest c, User u) {
        return obj("id", c.id, "name", c.name, "type", c.isPublic ? "public" : "private", "owner", c.ownerId.equals(u.id),
            "joined", c.joined.contains(u.id), "invited", c.invited.contains(u.id), "cost", c.cost, "feePercentage", 0,
            "calories", c.calories, "steps", c.steps, "winnersQuantity", c.winners, "startAt", iso(c.start), "endAt", iso(c.end),
            "picture", picture(c.pictureFile), "participants", c.joined.size(), "status", status(c));
    }

    private Reply participants(Req r) {
        User u = auth(r);
        Contest c = contest(u, r.param(0));
        settleAll();
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : c.joined) {
            User p = users.get(id);
            long[] s = sum(p, c.start, c.end);
            out.add(obj("id", p.id, "name", p.name, "avatar", picture(p.avatarFile), "calories", s[1], "steps", s[2],
                "winner", c.settled ? c.winnerIds.contains(id) : null));
        }
        return Reply.json(out);
    }

    private Reply contestAction(Req r) {
        User u = auth(r);
        Contest c = contest(u, r.param(0));
        String status = status(c);
        String action = r.param(1);
        if (action.equals("join")) {
            if (c.joined.contains(u.id)) throw new ApiError(409, "already joined");
            if (!status.equals("pending") && !status.equals("active")) throw new ApiError(409, "this competition is " + status);
            debit(u, c.cost, "contestCost", obj("name", c.name, "contestId", c.id));
            c.joined.add(u.id);
        } else if (action.equals("leave")) {
            if (!c.joined.contains(u.id)) throw new ApiError(409, "you have not joined");
            if (c.ownerId.equals(u.id)) throw new ApiError(409, "the owner cancels the competition instead of leaving");
            if (!status.equals("pending")) throw new ApiError(409, "only a competition that has not started can be left");
            c.joined.remove(u.id);
            credit(u, c.cost, "contestRefund", obj("name", c.name, "contestId", c.id));
        } else {
            if (!c.ownerId.equals(u.id)) throw new ApiError(403, "only the owner may cancel");
            if (!status.equals("pending")) throw new ApiError(409, "only a competition that has not started can be cancelled");
            c.cancelled = true;
            for (String id : c.joined) credit(users.get(id), c.cost, "contestRefund", obj("name", c.name, "contestId", c.id));
        }
        return Reply.json(contestJson(c, u));
    }

    /**
     * A finished contest is settled once: participants who reached the goal (calories, and steps when
     * set) in the contest's time are ranked by calories; the first winnersQuantity share the pool
     * (cost * participants). With no one reaching the goal every participant gets the cost back.
     */
    private void settleAll() {
        for (Contest c : contests.values()) {
            if (c.settled || !status(c).equals("finished")) continue;
            c.settled = true;
            List<String> ranked = c.joined.stream().filter(id -> {
                long[] s = sum(users.get(id), c.start, c.end);
                return s[1] >= c.calories && (c.steps == null || s[2] >= c.steps);
            }).sorted(Comparator.comparingLong(id -> -sum(users.get(id), c.start, c.end)[1])).limit(c.winners).collect(Collectors.toList());
            if (ranked.isEmpty()) {
                for (String id : c.joined) credit(users.get(id), c.cost, "contestRefund", obj("name", c.name, "contestId", c.id));
                continue;
            }
            long pool = c.cost * c.joined.size(), share = pool / ranked.size();
            for (int i = 0; i < ranked.size(); i++) {
                c.winnerIds.add(ranked.get(i));
                long prize = share + (i == 0 ? pool - share * ranked.size() : 0);
                if (prize > 0) credit(users.get(ranked.get(i)), prize, "contestPrize", obj("name", c.name, "contestId", c.id));
            }
        }
    }

    private Contest contest(User u, String id) {
        Contest c = contests.get(id);
        if (c == null || !visible(u, c)) throw new ApiError(404, "no such competition");
        return c;
    }

    private Reply searchUser(Req r) {
        User u = auth(r);
        String q = Objects.toString(r.field("value"), "").trim().toLowerCase();
        if (q.isEmpty()) return Reply.json(new ArrayList<>());
        return Reply.json(users.values().stream().filter(x -> x != u && Objects.toString(x.name, "").toLowerCase().contains(q)
                || x != u && (q.equals(x.email) || q.equals(x.walletNumber) || (x.phone != null && x.phone.equals(normPhone(q)))))
            .limit(50).map(x -> obj("id", x.id, "name", x.name, "avatar", picture(x.avatarFile))).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- trophies

    private List<Map<String, Object>> trophyList(User u) {
        long[] t = totals(u);
        Map<String, Object> metric = obj(
            "workouts", workouts.values().stream().filter(w -> w.userId.equals(u.id) && w.state == WState.DONE).count(),
            "steps", t[2], "calories", t[1], "friends", (long) u.friends.size(), "courses", (long) u.courses.size(),
            "contests", contests.values().stream().filter(c -> c.joined.contains(u.id)).count());
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] tr : trophies) {
            String b = "/badges/" + tr[0];          // the app joins these to its hosts expecting a leading "/"
            out.add(obj("id", tr[0], "name", tr[1], "description", tr[2], "status", (Long) metric.get(tr[3]) >= Long.parseLong(tr[4]) ? "reached" : "waiting",
                "badge", obj("waitingThumb", b + "_waiting.png", "reachedThumb", b + "_reached.png", "waitingSFB", b + "_waiting.sfb", "reachedSFB", b + "_reached.sfb")));
        }
        return out;
    }

    // ---------------------------------------------------------------- wallet, goods, orders

    private Reply transfer(Req r) {
        User u = auth(r);
        User to = userByWallet(Objects.toString(r.field("walletNumber"), "").trim());
        if (to == null) throw new ApiError(404, "no wallet with this number");
        if (to == u) throw new ApiError(400, "can't transfer to your own wallet");
        long amount = toLong(required(r, "amount"), 0);
        if (amount <= 0) throw new ApiError(400, "amount must be a whole number > 0 (thousandths of a coin)");
        debit(u, amount, "transferToAnotherUser", obj("walletNumber", to.walletNumber, "userName", to.name));
        credit(to, amount, "transferFromAnotherUser", obj("walletNumber", u.walletNumber, "userName", u.name));
        return Reply.json(obj("current", u.balance, "amount", amount, "walletNumber", to.walletNumber));
    }

    private Reply goodsOfCategory(Req r) {
        auth(r);
        if (!goodsCategories.containsKey(r.param(0))) throw new ApiError(404, "no such goods category");
        return Reply.json(goods.values().stream().filter(g -> g.categoryId.equals(r.param(0))).map(this::goodJson).collect(Collectors.toList()));
    }

    private Map<String, Object> goodJson(Good g) {
        List<Map<String, Object>> colors = new ArrayList<>();
        for (String c : g.colors) colors.add(obj("id", g.sku + "-" + c.toLowerCase(), "name", c));
        return obj("id", g.id, "name", g.name, "description", g.description, "price", g.price, "isAvailable", g.available, "sku", g.sku,
            "photos", new ArrayList<>(Collections.singletonList(obj("id", g.sku, "normal", g.photo, "thumb", g.photo, "tiny", g.photo, "type", "image"))), "colors", colors,
            "storeName", "Shop", "storeEmail", "shop@localhost", "storePhone", "", "storeURL", "", "storeAddress", "");
    }

    /** The sum is computed here from the catalogue prices; the client's "sum" is only stored with the order. */
    private Reply order(Req r) {
        User u = auth(r);
        JsonElement body = r.json();
        if (!body.isJsonObject()) throw new ApiError(400, "body must be a JSON object");
        JsonObject o = body.getAsJsonObject();
        for (String f : new String[]{"firstName", "lastName", "phone", "zip", "address", "city"})
            if (!o.has(f) || o.get(f).isJsonNull() || o.get(f).getAsString().trim().isEmpty()) throw new ApiError(400, f + " is required");
        if (!o.has("goods") || !o.get("goods").isJsonArray() || o.getAsJsonArray("goods").size() == 0) throw new ApiError(400, "goods are required");
        long sum = 0;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            Good g = line.has("id") && !line.get("id").isJsonNull() ? goods.get(line.get("id").getAsString()) : null;
            if (g == null || !g.available) throw new ApiError(404, "unknown or unavailable good: " + line.get("id"));
            int qty = line.has("quantity") ? line.get("quantity").getAsInt() : 0;
            if (qty < 1) throw new ApiError(400, "quantity must be at least 1");
            sum += g.price * qty;
            lines.add(obj("id", g.id, "name", g.name, "quantity", qty, "price", g.price));
        }
        String id = uuid();
        debit(u, sum, "goodsPurchase", obj("orderId", id, "goods", lines));
        Map<String, Object> order = obj("id", id, "userId", u.id, "createdAt", iso(now()), "sum", sum, "goods", lines);
        for (String f : new String[]{"firstName", "lastName", "phone", "zip", "address", "city", "state", "country"})
            if (o.has(f) && !o.get(f).isJsonNull()) order.put(f, o.get(f).getAsString());
        orders.add(order);
        return Reply.json(order);
    }

    private void credit(User u, long coins, String kind, Map<String, Object> data) { book(u, coins, "plus", kind, data); }

    private void debit(User u, long coins, String kind, Map<String, Object> data) {
        if (u.balance < coins) throw new ApiError(416, "not enough coins: balance " + u.balance + ", needed " + coins + " (thousandths)");
        if (coins > 0) book(u, -coins, "minus", kind, data);
    }

    private void book(User u, long delta, String sign, String kind, Map<String, Object> data) {
        u.balance += delta;
        Map<String, Object> d = new LinkedHashMap<>(data);
        d.put("type", kind);
        d.put("coins", Math.abs(delta));
        u.history.add(0, obj("id", uuid(), "type", sign, "date", iso(now()), "data", d));
    }

    // ---------------------------------------------------------------- helpers

    private User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw new ApiError(404, "no such user");
        return u;
    }

    private User userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private User userByEmail(String email) {
        return users.values().stream().filter(u -> email.equals(u.email)).findFirst().orElse(null);
    }

    private User userByWallet(String w) {
        return users.values().stream().filter(u -> w.equals(u.walletNumber)).findFirst().orElse(null);
    }

    private List<Map<String, Object>> categoryList(Map<String, Category> cats) {
        return sortedCategories(cats).stream().map(c -> obj("id", c.id, "name", c.name, "order", c.order)).collect(Collectors.toList());
    }

    private static List<Category> sortedCategories(Map<String, Category> cats) {
        return cats.values().stream().sorted(Comparator.comparingInt(c -> c.order)).collect(Collectors.toList());
    }

    private String storeFile(Part p) {
        String id = uuid();
        files.put(id, p);
        return id;
    }

    /** Image/video object as the app reads it; the paths are served by GET /files/{id}. */
    private static Map<String, Object> picture(String fileId) {
        if (fileId == null) return null;
        String path = "files/" + fileId;
        return obj("id", fileId, "normal", path, "thumb", path, "tiny", path, "type", "file");
    }

    private static String required(Req r, String name) {
        String v = r.field(name);
        if (v == null) throw new ApiError(400, name + " is required");
        return v;
    }

    private static String requiredText(Req r, String name) {
        String v = blankToNull(r.field(name));
        if (v == null) throw new ApiError(400, name + " is required");
        return v.trim();
    }

    private static Part requiredFile(Req r) {
        Part p = r.file();
        if (p == null || p.data.length == 0) throw new ApiError(400, "a file part is required");
        return p;
    }

    private long dayStart(User u, long ms) {
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(u.gmtOffset);
        return startOf(Instant.ofEpochMilli(ms).atOffset(zone).toLocalDate(), zone);
    }

    private static long startOf(LocalDate d, ZoneOffset zone) { return d.atStartOfDay().toInstant(zone).toEpochMilli(); }

    private static long parseTime(String s) {
        try {
            return ISO.parse(s.trim(), Instant::from).toEpochMilli();
        } catch (RuntimeException e) {
            try { return Instant.parse(s.trim()).toEpochMilli(); } catch (RuntimeException e2) { throw new ApiError(400, "bad time: " + s); }
        }
    }

    private static long toLong(String s, long fallback) {
        if (s == null) return fallback;
        try { return Math.round(Double.parseDouble(s.trim().replace("\"", ""))); } catch (NumberFormatException e) { return fallback; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    private static String pair(User a, User b) { return a.id.compareTo(b.id) < 0 ? a.id + "<" + b.id : b.id + "<" + a.id; }
    private static String normPhone(String p) { String d = p.replaceAll("[^0-9]", ""); return d.isEmpty() ? "" : "+" + d; }
    private static String blankToNull(String s) { return s == null || s.trim().isEmpty() || s.equals("null") ? null : s; }
    private static String lower(String s) { return s == null ? null : s.trim().toLowerCase(); }
    private static String fmtCoins(long c) { return String.format(java.util.Locale.US, "%.3f", c / 1000.0); }
    private static String iso(long ms) { return ISO.format(Instant.ofEpochMilli(ms)); }
    private static String uuid() { return UUID.randomUUID().toString(); }
    private static long now() { return System.currentTimeMillis(); }
}
