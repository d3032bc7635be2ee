package server;

/**
 * Part of the backend replacement ({@link Backend}): the user/* endpoints (user/info, user/sign,
 * user/reward, user/adPosition, user/takePhoto: camera issue; user/shareGold: gallery issue).
 * State: {@link Backend#user()}.
 */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register() {
    }
}
