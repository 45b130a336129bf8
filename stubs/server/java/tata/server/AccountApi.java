/* Replacement backend: login and account endpoints (verify code, login, IM signature, profile, location). */
package tata.server;

import com.example.yjf.tata.utils.AES;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccountApi {
    private static final byte[] IM_KEY = "tata-im-sig".getBytes(StandardCharsets.UTF_8);

    private final Store store;

    public AccountApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/userInfo/getVerifyCode.do", this::getVerifyCode);
        server.on("tt/userInfo/land.do", this::land);
        server.on("tt/TencentCloud/getIMSig.do", this::getIMSig);
        server.on("tt/userInfo/getUserHome.do", this::getUserHome);
        server.on("tt/userInfo/updateUserLatLng.do", this::updateUserLatLng);
    }

    /** user_phone (AES) → a code kept for the phone (sent by SMS in the real service, never in the answer). */
    private Object getVerifyCode(Params params) {
        String phone = AES.decrypt(params.get("user_phone"));
        if (!phone.matches("1\\d{10}")) {
            return Reply.error(201, "手机号格式不正确");
        }
        store.newCode(phone);
        return Reply.ok("发送成功", "验证码已发送");
    }

    /** user_phone (AES), code_message, device_id, device_name → the user, made on first login. */
    private Object land(Params params) {
        String phone = AES.decrypt(params.get("user_phone"));
        if (!store.takeCode(phone, params.get("code_message"))) {
            return Reply.error(201, "验证码错误");
        }
        User user = store.userByPhone(phone);
        String need_edit = "0";
        if (user == null) {
            user = store.addUser(phone);
            need_edit = "1";
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("user_id", user.user_id);
        content.put("tt_number", user.tt_number);
        content.put("need_edit", need_edit);
        return Reply.ok("登录成功", content);
    }

    /** user_id → the IM signature of the user, with the name and picture the chat shows. */
    private Object getIMSig(Params params) throws Exception {
        User user = store.user(params.get("user_id"));
        if (user == null) {
            return Reply.error(201, "用户不存在");
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(IM_KEY, "HmacSHA256"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("userSig", Base64.getEncoder().encodeToString(mac.doFinal(user.user_id.getBytes(StandardCharsets.UTF_8))));
        content.put("head_img", user.head_img);
        content.put("nick_name", user.nick_name);
        return Reply.ok("成功", content);
    }

    /** user_id → the profile the Mine tab shows. */
    private Object getUserHome(Params params) {
        User user = store.user(params.get("user_id"));
        if (user == null) {
            return Reply.error(201, "用户不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("user_id", user.user_id);
        content.put("head_img", user.head_img);
        content.put("level", user.level);
        content.put("sex", user.sex);
        content.put("nick_name", user.nick_name);
        content.put("tt_number", user.tt_number);
        content.put("area_name", user.area_name);
        content.put("age", user.age);
        content.put("school", user.school);
        content.put("introduce", user.introduce);
        // Whom the user follows, their fans, friends (both follow) and greetings not answered yet.
        int attention_num = 0;
        int fans_num = 0;
        int friend_num = 0;
        for (Follow follow : store.follows) {
            attention_num += follow.fans_id.equals(user.user_id) ? 1 : 0;
            fans_num += follow.follower_id.equals(user.user_id) ? 1 : 0;
            friend_num += follow.fans_id.equals(user.user_id) && store.follows(follow.follower_id, user.user_id) ? 1 : 0;
        }
        int greet_num = 0;
        for (Greeting greeting : store.greetings) {
            greet_num += greeting.user_id.equals(user.user_id) && "0".equals(greeting.agree) ? 1 : 0;
        }
        content.put("attention_num", attention_num);
        content.put("fans_num", fans_num);
        content.put("friend_num", String.valueOf(friend_num));
        content.put("greet_num", greet_num);
        return Reply.ok("成功", content);
    }

    /** user_id, latitude, longitude → kept on the user. */
    private Object updateUserLatLng(Params params) {
        User user = store.user(params.get("user_id"));
        if (user == null) {
            return Reply.error(201, "用户不存在");
        }
        user.latitude = params.get("latitude");
        user.longitude = params.get("longitude");
        return Reply.ok("成功", null);
    }
}
