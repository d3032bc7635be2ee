package server;

/**
 * Part of the backend replacement ({@link Backend}): the vip/* endpoints (vip/info, vip/order,
 * vip/payResult, vip/rewardGold: VIP issue). State: Backend.state() "vip" (plans, rights) and
 * "orders" (orderSn → order; unpaid until a test calls {@link Backend#markPaid(String)}).
 */
final class VipEndpoints {
    private VipEndpoints() {
    }

    static void register() {
    }
}
