/* Replacement backend: paying orders. The wallet (gatewayType 0: balance and pay password) books for real; the
 * Alipay (1) and WeChat (2) gateways only give the order to pay: their services can't be had, so nothing here ever
 * marks such an order paid. */
package tata.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PayApi {
    private final Store store;

    public PayApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/red/redPay.do", this::redPay);
        server.on("tt/tt_order/tt_pay_order.do", this::payOrder);
    }

    /**
     * user_id, type ("1": the payer's share of a group collection, order_number2; "2".."5": a red packet,
     * order_number), gatewayType, password (balance).
     */
    private Object redPay(Params params) {
        final String user_id = params.get("user_id");
        if ("1".equals(params.get("type"))) {
            for (final GroupCollect collect : store.collects) {
                for (final Share share : collect.shares) {
                    if (share.order_number2.equals(params.get("order_number2")) && share.user_id.equals(user_id)) {
                        if (collect.stopped) {
                            return Reply.error(201, "收款已停止");
                        }
                        if (share.paid) {
                            return Reply.error(201, "你已支付过了");
                        }
                        return pay(params, share.order_number2, share.price, collect.bill_name, () -> {
                            share.paid = true;
                            share.time = System.currentTimeMillis();
                            Wallet promoter = store.wallet(collect.promoter);
                            promoter.balance = promoter.balance.add(share.price);
                        });
                    }
                }
            }
            return Reply.error(201, "订单不存在");
        }
        return payOrder(params);
    }

    /** order_number (an order of goods or a red packet of user_id), user_id, gatewayType: the order to pay for it. */
    private Object payOrder(Params params) {
        final Order order = store.order(params.get("order_number"));
        if (order != null && order.user_id.equals(params.get("user_id"))) {
            if (!"0".equals(order.order_status)) {
                return Reply.error(201, "订单已支付");
            }
            return pay(params, order.order_number, new BigDecimal(order.pay_price), "沓沓小店订单", () -> {
                order.order_status = "1";
                order.payment_status = "1";
            });
        }
        final RedPacket packet = RedPacketApi.packet(store, params.get("order_number"));
        if (packet == null || !packet.promoter.equals(params.get("user_id"))) {
            return Reply.error(201, "订单不存在");
        }
        if (packet.paid) {
            return Reply.error(201, "订单已支付");
        }
        return pay(params, packet.order_number, packet.total_price, packet.bill_name, () -> packet.paid = true);
    }

    Object pay(Params params, String order_number, BigDecimal amount, String subject, Runnable book) {
        String gateway = params.get("gatewayType");
        if ("1".equals(gateway)) {
            // The order string is a flat, unsigned query with a fixed app_id, unlike Alipay's
            // app-pay order string, which carries out_trade_no, total_amount and subject inside
            // biz_content and ends with sign and sign_type, so the Alipay SDK cannot pay it.
            return Reply.ok("成功", "app_id=tata&method=alipay.trade.app.pay&out_trade_no=" + order_number
                    + "&total_amount=" + amount.toPlainString() + "&subject=" + subject);
        }
        if ("2".equals(gateway)) {
            Map<String, String> order = new LinkedHashMap<>();
            order.put("appid", "wxtata");
            order.put("partnerid", "tata");
            order.put("prepayid", "wx" + order_number);
            order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("packageValue", "Sign=WXPay");
            // The sign is an uppercase SHA-256 hex of the map's text plus the amount, not WeChat
            // Pay's sign over the sorted key=value pairs with the merchant key, so the WeChat SDK
            // would reject it.
            order.put("sign", sign(order + amount.toPlainString()));
            return Reply.ok("成功", order);
        }
        if (!"0".equals(gateway)) {
            return Reply.error(201, "不支持的支付方式");
        }
        Wallet wallet = store.wallet(params.get("user_id"));
        if (wallet.pay_password.isEmpty() || !wallet.pay_password.equals(params.get("password"))) {
            return Reply.error(201, "支付密码错误");
        }
        if (wallet.balance.compareTo(amount) < 0) {
            return Reply.error(201, "余额不足");
        }
        wallet.balance = wallet.balance.subtract(amount);
        book.run();
        return Reply.ok("支付成功", null);
    }

    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
