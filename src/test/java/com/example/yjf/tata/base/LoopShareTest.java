/*
 * Each test puts MainActivity in front for a newly created logged-in user, hands ShareSDK the
 * parameters of a share link, and reads which screen the main activity starts and with which
 * extras. The link's query parameters are all the app gets; the android key picks the screen and
 * the id keys fill its extras.
 */
package com.example.yjf.tata.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import tata.server.Post;
import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class LoopShareTest {

    /** The payload a link leaves is the app's until a screen takes it: none is left for the next test. */
    @After
    public void takeTheLastPayload() {
        ShareSDK.getCustomDataFromLoopShare();
    }

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /** The app in front, as the share service finds it when a link brings the user back. */
    private static MainActivity appInFront() throws Exception {
        TestUtil.loginAs(Discover.newUser().user_id);
        // "no" skips the first-use agreement, so no dialog sits over the main screen.
        PrefUtils.putParameter("first_time_use", "no");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.settle();
        // Drains every start the launch itself made, so the next getNextStartedActivity returns
        // only what the link opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before the link came
        }
        return main;
    }

    /** What the share service hands the app for a link: its parameters. */
    private static HashMap<String, Object> params(String link) {
        // Each query parameter becomes a string value, e.g. "?id=6&zhubo_id=12" gives {id=6,
        // zhubo_id=12}; a link without a query gives an empty map.
        Uri uri = Uri.parse(link);
        HashMap<String, Object> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    @Test
    public void aPostLinkOpensThePost() throws Exception {
        Post post = Discover.newPost(Discover.newUser(), 1, "洱海骑行");
        MainActivity main = appInFront();

        ShareSDK.deliverLoopShare(params("http://share.example:89/cms/wap/share/dynamic.html?id=" + post.content_id
                + "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TuWenXiangQingActivity.class.getName(), opened.getComponent().getClassName());
        // The post's numeric content_id travels as a string extra named type_id.
        assertEquals(post.content_id + "", opened.getStringExtra("type_id"));

        TuWenXiangQingActivity detail = Robolectric.buildActivity(TuWenXiangQingActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.tv_quan_title);
        // The title comes from the backend after the detail screen starts, so the test polls until
        // it arrives.
        TestUtil.waitUntil(() -> "洱海骑行".equals(title.getText().toString()));
    }

    @Test
    public void forwardLinksCarryTheirOwnIds() throws Exception {
        MainActivity main = appInFront();

        // With a forward_info_id present, type_id takes that value (77), not the link's id (5).
        ShareSDK.deliverLoopShare(params("http://www.share-site.example:89/cms/wap/share/dynamic.html?id=5"
                + "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity2&forward_info_id=77"));
        assertEquals("77", shadowOf(main).getNextStartedActivity().getStringExtra("type_id"));

        ShareSDK.deliverLoopShare(params("http://www.share-site.example:89/cms/wap/share/dynamic.html?id=6"
                + "&targetAction_iOS=TencentLiveChatActivity&android=TencentLiveChatActivity2&zhubo_id=12"));
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(TencentLiveChatActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("12", live.getStringExtra("zhubo_id"));
        // The default here is true, so the check passes only when createRoom is present and false.
        assertFalse(live.getBooleanExtra("createRoom", true));
    }

    @Test
    public void aLinkWithoutItsKeysOpensNothing() throws Exception {
        MainActivity main = appInFront();

        // One link has no parameters and the other only an id without an android key; settle lets
        // any delayed work run before checking that nothing started.
        ShareSDK.deliverLoopShare(params("http://share.example:89/cms/wap/share/dynamic.html"));
        ShareSDK.deliverLoopShare(params("http://share.example:89/cms/wap/share/dynamic.html?id=9"));
        TestUtil.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
