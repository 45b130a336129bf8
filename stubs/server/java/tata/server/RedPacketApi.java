/* Replacement backend: group red packets, group collections (群收款) and group refunds (群退款), with the group
 * members they are made for. Money moves through the wallets (PayApi pays the orders made here). */
package tata.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RedPacketApi {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final BigDecimal CENT = new BigDecimal("0.01");

    private final Store store;
    private final Random random = new Random();

    public RedPacketApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/red/selectGroupMemberList.do", this::selectGroupMemberList);
        server.on("tt/red/redPacket.do", this::redPacket);
        server.on("tt/red/redPacketDetail.do", this::redPacketDetail);
        server.on("tt/red/recieveDetail.do", this::recieveDetail);
        server.on("tt/red/collectMoney.do", this::collectMoney);
        server.on("tt/red/collectMoneyDetail.do", this::collectMoneyDetail);
        server.on("tt/red/stopCollectMoney.do", this::stopCollectMoney);
        server.on("tt/red/refund.do", this::refund);
        server.on("tt/red/refundDetail.do", this::refundDetail);
    }

    static RedPacket packet(Store store, String order_number) {
        for (RedPacket packet : store.redPackets) {
            if (packet.order_number.equals(order_number)) {
                return packet;
            }
        }
        return null;
    }

    private ChatGroup group(String group_id) {
        for (ChatGroup group : store.groups) {
            if (group.group_id.equals(group_id)) {
                return group;
            }
        }
        return null;
    }

    private static BigDecimal money(String text) {
        try {
            BigDecimal money = new BigDecimal(text).setScale(2, RoundingMode.DOWN);
            return money.signum() > 0 ? money : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal sum(List<Share> shares, boolean paidOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Share share : shares) {
            if (share.paid || !paidOnly) {
                sum = sum.add(share.price);
            }
        }
        return sum;
    }

    /** A user as the lists show them: id, name, picture, and the amount when there is one. */
    private Map<String, Object> person(String user_id, BigDecimal price) {
        User user = store.user(user_id);
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("user_id", user_id);
        person.put("nick_name", user == null ? "" : user.nick_name);
        person.put("head_img", user == null ? "" : user.head_img);
        if (price != null) {
            person.put("person_price", price.toPlainString());
        }
        return person;
    }

    /** group_id, user_id → the other members of the group. */
    private Object selectGroupMemberList(Params params) {
        ChatGroup group = group(params.get("group_id"));
        if (group == null || !group.members.contains(params.get("user_id"))) {
            return Reply.error(201, "你不在该群中");
        }
        List<Object> members = new ArrayList<>();
        for (String member : group.members) {
            if (!member.equals(params.get("user_id"))) {
                members.add(person(member, null));
            }
        }
        return Reply.ok("成功", members);
    }

    /**
     * promoter, group_id, total_price (the total for 拼手气, each one's amount for 普通 and 专属), user_num, type,
     * user_id (the 专属 receiver), bill_name → the order number to pay.
     */
    private Object redPacket(Params params) {
        ChatGroup group = group(params.get("group_id"));
        if (group == null || !group.members.contains(params.get("promoter"))) {
            return Reply.error(201, "你不在该群中");
        }
        String type = params.get("type");
        BigDecimal amount = money(params.get("total_price"));
        int count;
        try {
            count = Integer.parseInt(params.get("user_num"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (!Arrays.asList("1", "2", "3").contains(type)) {
            return Reply.error(201, "红包类型不正确");
        }
        if (amount == null) {
            return Reply.error(201, "请输入正确的红包金额");
        }
        if (count < 1) {
            return Reply.error(201, "请输入正确的红包个数");
        }
        if ("3".equals(type) && (!group.members.contains(params.get("user_id"))
                || params.get("user_id").equals(params.get("promoter")))) {
            return Reply.error(201, "请选择专属领取人员");
        }
        BigDecimal total = "2".equals(type) ? amount.multiply(new BigDecimal(count)) : amount;
        if (total.compareTo(CENT.multiply(new BigDecimal(count))) < 0) {
            return Reply.error(201, "单个红包金额不能低于0.01元");
        }
        RedPacket packet = new RedPacket();
        packet.order_number = store.newOrderNumber("HB");
        packet.promoter = params.get("promoter");
        packet.group_id = group.group_id;
        packet.type = type;
        packet.user_id = "3".equals(type) ? params.get("user_id") : "";
        packet.bill_name = params.get("bill_name");
        packet.total_price = total;
        packet.user_num = "3".equals(type) ? 1 : count;
        packet.time = System.currentTimeMillis();
        store.redPackets.add(packet);
        return Reply.ok("红包已生成，请支付", packet.order_number);
    }

    private Share shareOf(List<Share> shares, String user_id) {
        for (Share share : shares) {
            if (share.user_id.equals(user_id)) {
                return share;
            }
        }
        return null;
    }

    /**
     * user_id, order_number → the sender and what the user may do: the packet's type (1/2/3) while they can open
     * it, 4 expired, 5 all gone (10 for 专属), 11 all gone (the sender's own), 6 nothing for them (got theirs
     * already, or it is someone else's 专属).
     */
    private Object redPacketDetail(Params params) {
        RedPacket packet = packet(store, params.get("order_number"));
        if (packet == null || !packet.paid) {
            return Reply.error(201, "红包不存在或未支付");
        }
        String user_id = params.get("user_id");
        String state = packet.type;
        if (shareOf(packet.shares, user_id) != null) {
            state = "6";
        } else if (packet.shares.size() == packet.user_num) {
            state = packet.promoter.equals(user_id) ? "11" : "3".equals(packet.type) ? "10" : "5";
        } else if (System.currentTimeMillis() - packet.time > DAY) {
            state = "4";
        } else if ("3".equals(packet.type) && !packet.user_id.equals(user_id)) {
            state = "6";
        }
        User sender = store.user(packet.promoter);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("bill_name", packet.bill_name);
        content.put("type", state);
        content.put("level", sender.level);
        content.put("sex", sender.sex);
        content.put("head_img", sender.head_img);
        content.put("nick_name", sender.nick_name);
        return Reply.ok("成功", content);
    }

    /** user_id, order_number → opens the packet (the user's share, into their wallet) if they may, then who got what. */
    private Object recieveDetail(Params params) {
        RedPacket packet = packet(store, params.get("order_number"));
        if (packet == null || !packet.paid) {
            return Reply.error(201, "红包不存在或未支付");
        }
        String user_id = params.get("user_id");
        int left = packet.user_num - packet.shares.size();
        if (left > 0 && shareOf(packet.shares, user_id) == null && group(packet.group_id).members.contains(user_id)
                && System.currentTimeMillis() - packet.time <= DAY
                && (!"3".equals(packet.type) || packet.user_id.equals(user_id))) {
            BigDecimal rest = packet.total_price.subtract(sum(packet.shares, false));
            Share share = new Share();
            share.user_id = user_id;
            share.time = System.currentTimeMillis();
            if (left == 1) {
                share.price = rest;
            } else if ("1".equals(packet.type)) {
                // At random up to twice the average of what is left, leaving a cent for each one still to come.
                long cents = rest.movePointRight(2).longValue();
                long most = Math.min(cents - (left - 1), 2 * cents / left);
                share.price = new BigDecimal(1 + (long) (random.nextDouble() * most)).movePointLeft(2);
            } else {
                share.price = packet.total_price.divide(new BigDecimal(packet.user_num), 2, RoundingMode.DOWN);
            }
            packet.shares.add(share);
            Wallet wallet = store.wallet(user_id);
            wallet.balance = wallet.balance.add(share.price);
        }
        Share best = null;
        if ("1".equals(packet.type) && packet.shares.size() == packet.user_num) {
            for (Share share : packet.shares) {
                if (best == null || share.price.compareTo(best.price) > 0) {
                    best = share;
                }
            }
        }
        List<Object> got = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Share share : packet.shares) {
            Map<String, Object> person = person(share.user_id, share.price);
            person.put("sys_time", format.format(new Date(share.time)));
            person.put("max_money", share == best ? "Y" : "N");
            got.add(person);
        }
        Map<String, Object> content = person(packet.promoter, null);
        content.put("bill_name", packet.bill_name);
        content.put("user_num", String.valueOf(packet.user_num));
        content.put("total_price", packet.total_price.toPlainString());
        content.put("got_list", got);
        return Reply.ok("成功", content);
    }

    /**
     * The shares of a collection or refund: type 11 content "id1,id2" each paying avg_money; otherwise content
     * [{"user_id","person_price"}]. Null when a member or an amount is wrong.
     */
    private List<Share> shares(ChatGroup group, String promoter, String type, String content, String avg_money) {
        List<Share> shares = new ArrayList<>();
        try {
            if ("11".equals(type)) {
                for (String id : content.split(",")) {
                    Share share = new Share();
                    share.user_id = id;
                    share.price = money(avg_money);
                    shares.add(share);
                }
            } else {
                List<Map<String, String>> list = new Gson().fromJson(content,
                        new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                for (Map<String, String> item : list) {
                    Share share = new Share();
                    share.user_id = item.get("user_id");
                    share.price = money(item.get("person_price"));
                    shares.add(share);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        for (Share share : shares) {
            if (share.price == null || share.user_id.equals(promoter) || !group.members.contains(share.user_id)) {
                return null;
            }
        }
        return shares.isEmpty() ? null : shares;
    }

    /** user_id, group_id, bill_name, type (10/11), content, avg_money → the collection's order number. */
    private Object collectMoney(Params params) {
        ChatGroup group = group(params.get("group_id"));
        if (group == null || !group.members.contains(params.get("user_id"))) {
            return Reply.error(201, "你不在该群中");
        }
        List<Share> shares = shares(group, params.get("user_id"), params.get("type"), params.get("content"),
                params.get("avg_money"));
        if (params.get("bill_name").isEmpty() || shares == null) {
            return Reply.error(201, "请填写收款名称、成员和金额");
        }
        GroupCollect collect = new GroupCollect();
        collect.order_number = store.newOrderNumber("SK");
        collect.promoter = params.get("user_id");
        collect.group_id = group.group_id;
        collect.bill_name = params.get("bill_name");
        collect.type = params.get("type");
        for (Share share : shares) {
            share.order_number2 = store.newOrderNumber("SKP");
        }
        collect.shares = shares;
        store.collects.add(collect);
        return Reply.ok("发起成功", collect.order_number);
    }

    private GroupCollect collect(String order_number) {
        for (GroupCollect collect : store.collects) {
            if (collect.order_number.equals(order_number)) {
                return collect;
            }
        }
        return null;
    }

    /**
     * order_number, user_id → the collection as the user sees it. order_status: 3 stopped; for a payer 0 to pay,
     * 2 paid; for others 0 nobody paid yet, 1 some, 2 all.
     */
    private Object collectMoneyDetail(Params params) {
        GroupCollect collect = collect(params.get("order_number"));
        if (collect == null) {
            return Reply.error(201, "收款不存在");
        }
        Share mine = shareOf(collect.shares, params.get("user_id"));
        List<Object> paid = new ArrayList<>();
        List<Object> unpaid = new ArrayList<>();
        for (Share share : collect.shares) {
            (share.paid ? paid : unpaid).add(person(share.user_id, share.price));
        }
        String status = paid.isEmpty() ? "0" : unpaid.isEmpty() ? "2" : "1";
        if (mine != null) {
            status = mine.paid ? "2" : "0";
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("headImg", store.user(collect.promoter).head_img);
        content.put("bill_name", collect.bill_name);
        content.put("order_number2", mine == null ? "" : mine.order_number2);
        content.put("order_status", collect.stopped ? "3" : status);
        content.put("is_promoter", collect.promoter.equals(params.get("user_id")) ? "Y" : "N");
        content.put("if_pay", mine == null ? "N" : "Y");
        content.put("person_price", mine == null ? "" : mine.price.toPlainString());
        content.put("total_price", sum(collect.shares, false).toPlainString());
        content.put("recieveMoney", sum(collect.shares, true).toPlainString());
        content.put("payNum_N", String.valueOf(unpaid.size()));
        content.put("payNum_Y", String.valueOf(paid.size()));
        content.put("payList_N", unpaid);
        content.put("payList_Y", paid);
        return Reply.ok("成功", content);
    }

    /** user_id (the promoter), order_number → nobody can pay it any more. */
    private Object stopCollectMoney(Params params) {
        GroupCollect collect = collect(params.get("order_number"));
        if (collect == null || !collect.promoter.equals(params.get("user_id"))) {
            return Reply.error(201, "只有发起人可以停止收款");
        }
        collect.stopped = true;
        return Reply.ok("已停止收款", null);
    }

    /**
     * user_id, group_id, bill_name, content [{"user_id","person_price"}], password → pays each member back from the
     * user's balance; the refund's order number.
     */
    private Object refund(Params params) {
        ChatGroup group = group(params.get("group_id"));
        if (group == null || !group.members.contains(params.get("user_id"))) {
            return Reply.error(201, "你不在该群中");
        }
        List<Share> shares = shares(group, params.get("user_id"), "12", params.get("content"), "");
        if (params.get("bill_name").isEmpty() || shares == null) {
            return Reply.error(201, "请填写退款名称、成员和金额");
        }
        Wallet wallet = store.wallet(params.get("user_id"));
        if (wallet.pay_password.isEmpty() || !wallet.pay_password.equals(params.get("password"))) {
            return Reply.error(201, "支付密码错误");
        }
        BigDecimal total = sum(shares, false);
        if (wallet.balance.compareTo(total) < 0) {
            return Reply.error(201, "余额不足");
        }
        wallet.balance = wallet.balance.subtract(total);
        GroupRefund refund = new GroupRefund();
        refund.order_number = store.newOrderNumber("TK");
        refund.promoter = params.get("user_id");
        refund.group_id = group.group_id;
        refund.bill_name = params.get("bill_name");
        for (Share share : shares) {
            share.paid = true;
            share.time = System.currentTimeMillis();
            Wallet member = store.wallet(share.user_id);
            member.balance = member.balance.add(share.price);
        }
        refund.shares = shares;
        store.refunds.add(refund);
        return Reply.ok("退款成功", refund.order_number);
    }

    /** order_number → the refund: who paid back, the total, and who got how much. */
    private Object refundDetail(Params params) {
        for (GroupRefund refund : store.refunds) {
            if (refund.order_number.equals(params.get("order_number"))) {
                List<Object> list = new ArrayList<>();
                for (Share share : refund.shares) {
                    list.add(person(share.user_id, share.price));
                }
                Map<String, Object> content = person(refund.promoter, null);
                content.put("bill_name", refund.bill_name);
                content.put("total_price", sum(refund.shares, false).toPlainString());
                content.put("refundList", list);
                return Reply.ok("成功", content);
            }
        }
        return Reply.error(201, "退款不存在");
    }
}
