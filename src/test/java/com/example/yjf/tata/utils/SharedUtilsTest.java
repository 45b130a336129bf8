/*
 * Tests the share panel SharedUtils shows from a post's detail screen. It covers the friends row
 * and the share targets, sharing to WeChat, opening the forward screen, sending the post to a
 * friend as an IM card, and the picture viewer with its download. Tests add users and posts
 * through Discover, log in, open TuWenXiangQingActivity for a post, and drive the application's
 * latest popup window. The results are read from what the SDK classes in use record: OnekeyShare's
 * last* fields and V2TIMManager's messages.
 */
package com.example.yjf.tata.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ZhuanFaActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.message.helper.MessageHelperBean;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.sharesdk.onekeyshare.OnekeyShare;
import tata.server.Post;
import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once, before any test in the class.
        TataServer.startForApp();
    }

    /**
     * The post id goes in as the string extra type_id. The helper waits until tv_name has text,
     * meaning the detail has loaded.
     */
    private static TuWenXiangQingActivity openPost(Post post) {
        Intent intent = new Intent(App.context, TuWenXiangQingActivity.class).putExtra("type_id", post.content_id + "");
        TuWenXiangQingActivity detail = Robolectric.buildActivity(TuWenXiangQingActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        TestUtil.waitUntil(() -> name.getText().length() > 0);
        return detail;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The share panel of the post's detail (its share button), once its friend row has answered. */
    private static PopupWindow sharePanel(TuWenXiangQingActivity detail) {
        // The share count view is also the share button. settle lets the popup show before it is
        // fetched.
        detail.findViewById(R.id.tv_fx_number).performClick();
        TestUtil.settle();
        return latestPopup();
    }

    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so callers
        // settle first or this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Me with a friend (we follow each other) and a fan I don't follow back; a post of another user. */
    private static User[] meAndFriend() throws Exception {
        // Following both ways makes friend a friend. The third user follows me only, so it is a
        // fan who must not appear in the friends row.
        User me = Discover.newUser();
        User friend = Discover.newUser();
        Discover.follow(me, friend);
        Discover.follow(friend, me);
        Discover.follow(Discover.newUser(), me);
        return new User[]{me, friend};
    }

    @Test
    public void sharePanelShowsFriendsAndTargetsAndSharesToWeChat() throws Exception {
        User[] pair = meAndFriend();
        User me = pair[0];
        User friend = pair[1];
        Post post = Discover.newPost(Discover.newUser(), 1, "海边日落");
        TestUtil.loginAs(me.user_id);
        TuWenXiangQingActivity detail = openPost(post);

        PopupWindow panel = sharePanel(detail);
        View content = panel.getContentView();
        RecyclerView friends = content.findViewById(R.id.rv_haoyou);
        // The friends adapter is set once the friend list has answered, so the test waits for it
        // before counting rows.
        TestUtil.waitUntil(() -> friends.getAdapter() != null);
        TestUtil.settle();
        assertTrue(panel.isShowing());
        // With a post to forward, the friends section (llTitleOne) shows and the delete action
        // (tv_shanchu) is hidden.
        assertEquals(View.VISIBLE, content.findViewById(R.id.llTitleOne).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.tv_shanchu).getVisibility());
        // One row: the mutual follower only, not the fan.
        assertEquals(1, friends.getAdapter().getItemCount());
        assertEquals(friend.nick_name, text(item(friends, 0), R.id.tv_name));
        RecyclerView targets = content.findViewById(R.id.rvShared);
        // Three targets in order: 转发, 微信 and 朋友圈.
        assertEquals(3, targets.getAdapter().getItemCount());
        assertEquals("转发", text(item(targets, 0), R.id.tvTitle));
        assertEquals("微信", text(item(targets, 1), R.id.tvTitle));
        assertEquals("朋友圈", text(item(targets, 2), R.id.tvTitle));

        // The WeChat target closes the panel and shares on platform "Wechat" with the post's
        // title.
        item(targets, 1).performClick();
        assertFalse(panel.isShowing());
        assertEquals("Wechat", OnekeyShare.lastPlatform);
        assertEquals("海边日落", OnekeyShare.lastTitle);
        // The link is the share page with the post id, an iOS action name and the Android screen
        // name as query parameters. For content_id 5 it ends
        // "dynamic.html?id=5&targetAction_iOS=…".
        assertEquals("http://share.example:89/cms/wap/share/dynamic.html?id=" + post.content_id
                + "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity", OnekeyShare.lastUrl);
    }

    @Test
    public void forwardTargetOpensTheForwardScreenWithThePost() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        Post post = Discover.newPost(author, 1, "雪山");
        TestUtil.loginAs(me.user_id);
        TuWenXiangQingActivity detail = openPost(post);
        PopupWindow panel = sharePanel(detail);
        RecyclerView targets = panel.getContentView().findViewById(R.id.rvShared);

        // The 转发 target closes the panel and opens ZhuanFaActivity with the post id, the author's
        // id and forward_type "2".
        item(targets, 0).performClick();
        assertFalse(panel.isShowing());
        Intent forward = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZhuanFaActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(post.content_id + "", forward.getStringExtra("forward_info_id"));
        assertEquals(author.user_id, forward.getStringExtra("forward_user_id"));
        assertEquals("2", forward.getStringExtra("forward_type"));
    }

    @Test
    public void withNothingToForwardThePanelOffersOnlyTheTwoWeChatTargets() {
        TestUtil.loginAs("1");
        ZhuanFaActivity host = Robolectric.buildActivity(ZhuanFaActivity.class).setup().get();
        // Called directly with no post behind it, so the panel hides the friends section and
        // offers only the two WeChat targets.
        SharedUtils.showPopupWindow(App.context, host, "沓沓", "http://share.example:89/x", "t", "", "http://share.example:89/x",
                "0", "0", "0", "0");
        TestUtil.settle();
        View content = latestPopup().getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.llTitleOne).getVisibility());
        RecyclerView targets = content.findViewById(R.id.rvShared);
        assertEquals(2, targets.getAdapter().getItemCount());
        assertEquals("微信", text(item(targets, 0), R.id.tvTitle));
        assertEquals("朋友圈", text(item(targets, 1), R.id.tvTitle));
    }

    @Test
    public void forwardingToAFriendSendsTheCardThatOpensThePost() throws Exception {
        User[] pair = meAndFriend();
        User me = pair[0];
        User friend = pair[1];
        Post post = Discover.newPost(Discover.newUser(), 1, "古镇清晨");
        // An IM login is needed here so the forward can send a chat message.
        ChatActivityTest.imLoginAs(me.user_id);
        TuWenXiangQingActivity detail = openPost(post);
        RecyclerView friends = sharePanel(detail).getContentView().findViewById(R.id.rv_haoyou);
        TestUtil.waitUntil(() -> friends.getAdapter() != null);
        TestUtil.settle();

        // Tapping a friend asks for confirmation first. Only 确认 sends the card.
        item(friends, 0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认转发", ((TextView) confirm.findViewById(R.id.tv_tishi_content)).getText().toString());
        confirm.findViewById(R.id.tv_queren).performClick();
        TestUtil.settle();
        assertEquals("转发成功", TestUtil.lastToast());
        // Messages are kept per conversation id, which is "c2c_" plus the friend's user id.
        List<V2TIMMessage> sent = V2TIMManager.getInstance().getMessages("c2c_" + friend.user_id);
        assertEquals(1, sent.size());
        // The card is a custom element whose data is UTF-8 JSON of a MessageHelperBean. Here it
        // has type "1", the post id and the sender's id.
        MessageHelperBean card = new Gson().fromJson(
                new String(sent.get(0).getCustomElem().getData(), StandardCharsets.UTF_8), MessageHelperBean.class);
        assertEquals("1", card.type);
        assertEquals(post.content_id + "", card.fenxiang_id);
        assertEquals(me.user_id, card.send_user_id);

        // Opening the chat and tapping the card titled with the post opens the post detail again,
        // with the same type_id.
        ChatLayout chat = ChatActivityTest.openChat(V2TIMConversation.V2TIM_C2C, friend.user_id, friend.nick_name)
                .findViewById(R.id.chat_layout);
        ChatActivityTest.tapTarget(ChatActivityTest.one(chat.getMessageLayout(), "古镇清晨")).performClick();
        Intent opened = ChatActivityTest.started(TuWenXiangQingActivity.class);
        assertEquals(post.content_id + "", opened.getStringExtra("type_id"));
    }

    @Test
    public void imageViewerOpensAtTheTappedImageAndDownloadsTheOneShown() throws Exception {
        // Port 0 lets the system pick a free port. Every request gets a 404 with no body, so only
        // the recorded paths matter.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> downloads = new CopyOnWriteArrayList<>();
        images.createContext("/", exchange -> {
            // The viewer's download goes through the app's OkHttp client; Glide's loads don't.
            if (String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")).startsWith("okhttp")) {
                downloads.add(exchange.getRequestURI().getPath());
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        images.start();
        try {
            String base = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
            Post post = Discover.newPost(Discover.newUser(), 1, "三张图");
            // Comma-separated URLs give the detail three pictures: a, b and c.
            post.multi_graph = base + "a.png," + base + "b.png," + base + "c.png";
            TestUtil.loginAs(Discover.newUser().user_id);
            TuWenXiangQingActivity detail = openPost(post);
            RecyclerView pictures = detail.findViewById(R.id.recyclerview);
            TestUtil.settle();

            // Tapping the picture at index 1 opens the viewer on page 1 of 3 and sets
            // FLAG_FULLSCREEN on the detail's window.
            pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
            View viewer = latestPopup().getContentView();
            ViewPager pager = viewer.findViewById(R.id.viewPager);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

            // After moving to page 2, the download must ask for /c.png and nothing else.
            pager.setCurrentItem(2);
            viewer.findViewById(R.id.tvDownLoad).performClick();
            // The host has no picture store, so the save itself fails here; the download asked for the image shown.
            TestUtil.waitUntil(() -> TestUtil.lastToast() != null && TestUtil.lastToast().startsWith("图片"));
            assertEquals(Collections.singletonList("/c.png"), downloads);

            // Closing hides the popup and clears FLAG_FULLSCREEN again.
            viewer.findViewById(R.id.ivClose).performClick();
            assertFalse(latestPopup().isShowing());
            assertEquals(0, detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } finally {
            // Stops the image server with no delay, even when an assert above failed.
            images.stop(0);
        }
    }
}
