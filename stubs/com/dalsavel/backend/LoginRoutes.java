/*
 * The backend stand-in's account endpoints (part of LocalBackend): codes sent to a phone, login by
 * phone and code, and rebinding a user's phone. A code is kept here and "sent" as a log line on
 * standard output (where an SMS would land): "[SMS] 138****0000: 验证码 123456". Phones come as the
 * app encodes them (Base64) or plain. The first login with a number makes a new user; each login
 * gives the user a new token, which the app sends back as its Authorization header. Codes come from
 * a random sequence seeded by the seed's login.code_seed, so a run repeated with the same steps gets
 * the same codes (a code read from one run's log can be typed in the next).
 */
package com.dalsavel.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class LoginRoutes {
    private final LocalBackend backend;
    private final Random random;
    /** The last code sent to each phone, until it is used. */
    private final Map<String, String> codes = new HashMap<>();
    /** The users by phone and by token. */
    private final Map<String, JsonObject> usersByPhone = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    /** The code each user's bound phone was checked with (validation-phone), for binding a new phone. */
    private final Map<String, String> checkedCodes = new HashMap<>();
    private int lastUserId = 10000;

    LoginRoutes(LocalBackend backend, JsonObject seed) {
        this.backend = backend;
        this.random = new Random(seed.get("code_seed").getAsLong());
    }

    void register() {
        backend.routes.put("POST /api/v1/account/init/is-open-sm-code", this::isOpenCaptcha);
        backend.routes.put("POST /api/v1/account/login/send-code", this::sendCode);
        backend.routes.put("POST /api/v1/account/login/index", this::login);
        backend.routes.put("POST /api/v1/account/bind/validation-phone", this::validatePhone);
        backend.routes.put("POST /api/v1/check-user-phone", this::bindPhone);
    }

    /** The user whose token the request carries, or null. */
    synchronized JsonObject requestUser() {
        return usersByToken.get(backend.requestToken());
    }

    /** The phone as sent: eleven digits, or their Base64; null when it is neither. */
    private static String phoneOf(JsonObject body, String key) {
        String value = body.has(key) ? body.get(key).getAsString() : "";
        if (!value.matches("1\\d{10}")) {
            try {
                value = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return value.matches("1\\d{10}") ? value : null;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString() : "";
    }

    /** The man-machine captcha is never asked for here. */
    private JsonObject isOpenCaptcha(Map<String, String> query, JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("is_open", "0");
        return LocalBackend.data(answer);
    }

    private synchronized JsonObject sendCode(Map<String, String> query, JsonObject body) {
        String phone = phoneOf(body, "phone");
        if (phone == null) {
            return LocalBackend.error(40001, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[SMS] " + phone.substring(0, 3) + "****" + phone.substring(7) + ": 验证码 " + code);
        JsonObject answer = new JsonObject();
        answer.addProperty("title", "验证码已发送");
        return LocalBackend.data(answer);
    }

    /** Uses up the phone's code when it is the one sent; null when it is, else the refusal. */
    private JsonObject useCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null) {
            return LocalBackend.error(40002, "请先获取验证码");
        }
        if (!sent.equals(code)) {
            return LocalBackend.error(40003, "验证码错误，请重新输入");
        }
        codes.remove(phone);
        return null;
    }

    /** Login by phone and code; the carrier's one-click tokens cannot be checked here. */
    private synchronized JsonObject login(Map<String, String> query, JsonObject body) {
        String phone = phoneOf(body, "phone");
        if (phone == null) {
            return LocalBackend.error(40004, "一键登录不可用，请使用手机号登录");
        }
        JsonObject refused = useCode(phone, text(body, "code"));
        if (refused != null) {
            return refused;
        }
        JsonObject user = usersByPhone.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(++lastUserId));
            user.addProperty("nickname", "书友" + phone.substring(7));
            user.addProperty("phone", phone);
            user.addProperty("gender", text(body, "gender"));
            user.addProperty("account_status", "1");
            user.addProperty("nickname_review_status", "0");
            user.addProperty("avatar_review_status", "0");
            usersByPhone.put(phone, user);
        } else {
            usersByToken.remove(user.get("token").getAsString());
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        usersByToken.put(token, user);
        return LocalBackend.data(user.deepCopy());
    }

    /** Checks the code sent to the user's bound phone; the code then lets a new phone be bound. */
    private synchronized JsonObject validatePhone(Map<String, String> query, JsonObject body) {
        JsonObject user = requestUser();
        if (user == null) {
            return LocalBackend.error(40101, "请先登录");
        }
        String phone = user.get("phone").getAsString();
        String code = text(body, "code");
        JsonObject refused = useCode(phone, code);
        if (refused != null) {
            return refused;
        }
        checkedCodes.put(user.get("id").getAsString(), code);
        return bindAnswer("1", "");
    }

    /** Binds the new phone to the user whose bound phone was checked with confirm_code. */
    private synchronized JsonObject bindPhone(Map<String, String> query, JsonObject body) {
        JsonObject user = requestUser();
        if (user == null) {
            return LocalBackend.error(40101, "请先登录");
        }
        String phone = phoneOf(body, "phone");
        String id = user.get("id").getAsString();
        if (phone == null) {
            return bindAnswer("0", "手机号格式不正确");
        }
        if (!text(body, "confirm_code").equals(checkedCodes.get(id))) {
            return bindAnswer("0", "请先验证原手机号");
        }
        if (usersByPhone.containsKey(phone)) {
            return bindAnswer("0", "该手机号已绑定其他账号");
        }
        checkedCodes.remove(id);
        usersByPhone.remove(user.get("phone").getAsString());
        user.addProperty("phone", phone);
        usersByPhone.put(phone, user);
        return bindAnswer("1", "");
    }

    private static JsonObject bindAnswer(String status, String content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("content", content);
        return LocalBackend.data(answer);
    }
}
