package server;

import com.google.gson.JsonObject;

/**
 * Part of the backend replacement ({@link Backend}): the user/* endpoints (user/info, user/sign,
 * user/reward, user/adPosition, user/takePhoto: camera issue; user/shareGold: gallery issue).
 * State: {@link Backend#user()}.
 */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register() {
        // a share adds the user's share gold to the balance
        Backend.on("user/shareGold", p -> {
            JsonObject user = Backend.user();
            int add = user.get("shareGold").getAsInt();
            user.addProperty("gold", user.get("gold").getAsInt() + add);
            JsonObject answer = new JsonObject();
            answer.addProperty("userGold", user.get("gold").getAsInt());
            answer.addProperty("addGold", add);
            return answer;
        });
    }
}
