package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.UUID;

/**
 * Part of the backend replacement ({@link Backend}): the user/* endpoints (user/info, user/sign,
 * user/reward, user/adPosition, user/takePhoto, user/shareGold, user/login). State:
 * {@link Backend#user()}; the day signed is kept as "signDate", the number registered by the
 * first login as "phone", reports under "reports".
 */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register() {
        Backend.on("user/info", p -> {
            JsonObject user = Backend.user();
            user.addProperty("isSign", signedToday(user) ? 1 : 0);
            return user;
        });
        // the one-key token stands for the device's number (the real server asks the carrier);
        // a number's first login registers it with the register gold
        Backend.on("user/login", p -> {
            String loginToken = p.getOrDefault("loginToken", "");
            if (!loginToken.startsWith("onekey-")) {
                throw Backend.fail("一键登录失败");
            }
            String number = loginToken.substring("onekey-".length());
            JsonObject user = Backend.user();
            boolean register = !user.has("phone") || !number.equals(user.get("phone").getAsString());
            if (register) {
                user.addProperty("phone", number);
                addGold(user, user.get("registerGold").getAsInt());
            }
            JsonObject answer = user.deepCopy();
            answer.addProperty("isSign", signedToday(user) ? 1 : 0);
            answer.addProperty("isRegister", register ? 1 : 0);
            answer.addProperty("token", UUID.randomUUID().toString());
            return answer;
        });
        Backend.on("user/sign", p -> {
            signToday(Backend.user(), "signGold");
            return new JsonObject();
        });
        // the reward videos: "8" signs the day in with more gold, "7" follows registering
        Backend.on("user/reward", p -> {
            JsonObject user = Backend.user();
            String issuedId = p.getOrDefault("issuedId", "");
            if ("8".equals(issuedId)) {
                return signToday(user, "signGoldVideo");
            }
            return addGold(user, user.get("7".equals(issuedId) ? "registerGoldVideo" : "rewardGold").getAsInt());
        });
        Backend.on("user/adPosition", p -> count("adPosition_" + p.getOrDefault("position", "")));
        Backend.on("user/takePhoto", p -> count("takePhoto"));
        Backend.on("user/shareGold", p -> addGold(Backend.user(), Backend.user().get("shareGold").getAsInt()));
    }

    private static boolean signedToday(JsonObject user) {
        return user.has("signDate") && LocalDate.now().toString().equals(user.get("signDate").getAsString());
    }

    private static JsonObject signToday(JsonObject user, String goldKey) {
        if (signedToday(user)) {
            throw Backend.fail("今天已经签到过了");
        }
        user.addProperty("signDate", LocalDate.now().toString());
        return addGold(user, user.get(goldKey).getAsInt());
    }

    /** Adds gold to the user: the answer is a UserGoldBean (userGold, addGold). */
    static JsonObject addGold(JsonObject user, int gold) {
        user.addProperty("gold", user.get("gold").getAsInt() + gold);
        JsonObject answer = new JsonObject();
        answer.addProperty("userGold", user.get("gold").getAsInt());
        answer.addProperty("addGold", gold);
        return answer;
    }

    private static String count(String report) {
        JsonObject state = Backend.state();
        if (!state.has("reports")) {
            state.add("reports", new JsonObject());
        }
        JsonObject reports = state.getAsJsonObject("reports");
        int n = reports.has(report) ? reports.get(report).getAsInt() + 1 : 1;
        reports.addProperty(report, n);
        return String.valueOf(n);
    }
}
