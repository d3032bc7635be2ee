/*
 * Serves VIP plans and purchases from the shared in-memory state. vip/order looks up the plan by
 * goods_id: plan "0" is bought at once with gold, and any other plan gets an unpaid order and
 * WeChat-style pay fields signed with an uppercase MD5 of those fields. vip/payResult makes the
 * user VIP only after that order is marked paid; vip/rewardGold adds the user's rewardGold.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend replacement ({@link Backend}): the vip/* endpoints (vip/info, vip/order,
 * vip/payResult, vip/rewardGold). State: Backend.state() "vip" (plans, rights) and
 * "orders" (orderSn → order; unpaid until a test calls {@link Backend#markPaid(String)}).
 * The gold plan (goods_id "0") is paid at once from the user's gold; a paid order makes the user VIP.
 */
final class VipEndpoints {
    private VipEndpoints() {
    }

    static void register() {
        Backend.on("vip/info", p -> {
            JsonObject vip = Backend.state().getAsJsonObject("vip").deepCopy();
            vip.add("userGold", Backend.user().get("gold"));
            vip.add("isVip", Backend.user().get("vip"));
            return vip;
        });
        Backend.on("vip/order", VipEndpoints::order);
        Backend.on("vip/payResult", p -> {
            JsonObject order = Backend.state().getAsJsonObject("orders").getAsJsonObject(String.valueOf(p.get("orderSn")));
            if (order == null) {
                throw Backend.fail("订单不存在");
            }
            if (!order.get("paid").getAsBoolean()) {
                throw Backend.fail("订单未支付");
            }
            Backend.user().addProperty("vip", 1);
            JsonObject result = new JsonObject();
            result.addProperty("order_sn", p.get("orderSn"));
            return result;
        });
        Backend.on("vip/rewardGold", p -> {
            JsonObject user = Backend.user();
            int add = user.get("rewardGold").getAsInt();
            user.addProperty("gold", user.get("gold").getAsInt() + add);
            JsonObject result = new JsonObject();
            result.addProperty("userGold", user.get("gold").getAsInt());
            result.addProperty("addGold", add);
            return result;
        });
    }

    /** A new unpaid WeChat order for the plan, or for the gold plan "0" the purchase itself. */
    private static Object order(Map<String, String> p) {
        String goodsId = p.get("goodsId");
        JsonObject plan = null;
        for (JsonElement e : Backend.state().getAsJsonObject("vip").getAsJsonArray("vipList")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                plan = e.getAsJsonObject();
            }
        }
        if (plan == null) {
            throw Backend.fail("套餐不存在");
        }
        JsonObject user = Backend.user();
        JsonObject result = new JsonObject();
        if ("0".equals(goodsId)) {
            int gold = user.get("gold").getAsInt();
            int price = plan.get("gold").getAsInt();
            if (gold < price) {
                throw Backend.fail("金币不足");
            }
            user.addProperty("gold", gold - price);
            user.addProperty("vip", 1);
            result.addProperty("userGold", gold - price);
            return result;
        }
        JsonObject orders = Backend.state().getAsJsonObject("orders");
        String orderSn = "VIP" + System.currentTimeMillis() + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("goodsId", goodsId);
        order.addProperty("payType", p.get("payType"));
        order.addProperty("paid", false);
        orders.add(orderSn, order);
        result.addProperty("appid", "wx_local_backend");
        result.addProperty("partnerid", "local");
        result.addProperty("prepayid", "prepay_" + orderSn);
        result.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        result.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.addProperty("package1", "Sign=WXPay");
        result.addProperty("order_sn", orderSn);
        result.addProperty("sign", md5(result.toString()));
        return result;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
