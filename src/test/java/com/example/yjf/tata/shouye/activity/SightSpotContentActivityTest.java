/*
 * Robolectric tests of the spot detail screen. open() starts it with the spot id as a string extra
 * and treats the review list getting an adapter as the screen having loaded. The tests check the
 * header texts, the first share and first review, and liking a share through the shared store.
 * They also check the more-shares link and the popup image viewer opened from the banner and from
 * a review picture. The ticket prices, hours and two reviews asserted are not set by these tests,
 * so they come from what Home.newSpot seeds.
 */
package com.example.yjf.tata.shouye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.shouye.Home;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tata.server.Post;
import tata.server.Spot;
import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class SightSpotContentActivityTest {
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = Discover.store();
    }

    /**
     * Waits until the review list has an adapter, then settles, so callers can read every section
     * without waiting again.
     */
    static SightSpotContentActivity open(Spot spot) {
        Intent intent = new Intent(App.context, SightSpotContentActivity.class).putExtra("id", "" + spot.id);
        SightSpotContentActivity screen = Robolectric.buildActivity(SightSpotContentActivity.class, intent).setup().get();
        RecyclerView remarks = screen.findViewById(R.id.rv_remark);
        TestUtil.waitUntil(() -> remarks.getAdapter() != null);
        TestUtil.settle();
        return screen;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The image viewer a tap opened: its pager. */
    private static ViewPager viewer() {
        // assertNotNull fails the test right here if the tap opened no popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView().findViewById(R.id.viewPager);
    }

    @Test
    public void showsTheSpotItsSharesAndReviewsAndLikesAShare() throws Exception {
        User me = Discover.newUser();
        User author = Discover.newUser();
        Spot spot = Home.newSpot("测试景点" + me.user_id, "330100", author, me);
        Post shared = Home.share(author, spot, "在景点拍的照片" + me.user_id);
        TestUtil.loginAs(me.user_id);
        SightSpotContentActivity screen = open(spot);
        assertEquals(spot.title, text(screen.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("门票:￥60", text(screen.getWindow().getDecorView(), R.id.tvMenPiao));
        assertEquals("￥50", text(screen.getWindow().getDecorView(), R.id.tvHuiYuan));
        assertEquals("09:00开放｜建议游玩3小时", text(screen.getWindow().getDecorView(), R.id.tvContent));
        assertEquals("沓友点评（2）", text(screen.getWindow().getDecorView(), R.id.tvRemarkNum));
        RecyclerView shares = screen.findViewById(R.id.rv_shared);
        assertEquals(shared.title, text(Home.row(shares, 0), R.id.tv_title));
        assertEquals(author.nick_name, text(Home.row(shares, 0), R.id.tvName));
        RecyclerView remarks = screen.findViewById(R.id.rv_remark);
        assertEquals("人有点多", text(Home.row(remarks, 0), R.id.tv_content));
        assertEquals("4.5分", text(Home.row(remarks, 0), R.id.tvGrade));

        Home.row(shares, 0).findViewById(R.id.ll_dianzan).performClick();
        TestUtil.waitUntil(() -> "点赞成功".equals(TestUtil.lastToast()));
        // A non-null result from store.like means the store recorded this user's like on the
        // shared post.
        assertNotNull(store.like("1", shared.content_id, me.user_id));

        // The more-shares link opens MoreTaTaFriendSharedActivity with the spot id as the spot_id
        // string extra.
        screen.findViewById(R.id.tv_more_shared).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreTaTaFriendSharedActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("" + spot.id, more.getStringExtra("spot_id"));
    }

    @Test
    public void aLikeKeepsTheBannerPicturesOnce() throws Exception {
        User me = Discover.newUser();
        Spot spot = Home.newSpot("轮播景点" + me.user_id, "330100", me, me);
        Home.share(me, spot, "分享" + me.user_id);
        TestUtil.loginAs(me.user_id);
        SightSpotContentActivity screen = open(spot);
        Home.row(screen.findViewById(R.id.rv_shared), 0).findViewById(R.id.ll_dianzan).performClick();
        TestUtil.waitUntil(() -> "点赞成功".equals(TestUtil.lastToast()));
        // The like refreshes the screen; the banner is checked only after that refresh.
        TestUtil.settle();

        ViewPager banner = screen.findViewById(R.id.vp_lunbo);
        banner.getChildAt(0).performClick();
        // The viewer must hold 3 pictures after the refresh, the same set and not a second copy of
        // it.
        assertEquals(3, viewer().getAdapter().getCount());
    }

    @Test
    public void aReviewPictureOpensAtItselfAmongItsReviewsPictures() throws Exception {
        User me = Discover.newUser();
        Spot spot = Home.newSpot("点评景点" + me.user_id, "330100", me, Discover.newUser());
        SightSpotContentActivity screen = open(spot);
        // The second review's picture grid; tapping its second picture must open the viewer over
        // that review's 2 pictures, positioned at index 1.
        RecyclerView older = Home.row(screen.findViewById(R.id.rv_remark), 1).findViewById(R.id.recyclerview);
        Home.row(older, 1).performClick();
        ViewPager viewer = viewer();
        assertEquals(2, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());
    }
}
