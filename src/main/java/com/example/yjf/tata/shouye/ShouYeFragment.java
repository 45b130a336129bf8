/*
 * Builds the home view and wires five title entries, each of which opens its own list screen. It
 * keeps the radio group and the pager pointing at the same strip, with each one's listener driving
 * the other. After every page change and every layout pass, fitHeight measures the shown strip's
 * content at its natural height and passes that height to the pager.
 */
package com.example.yjf.tata.shouye;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.message.MessageListActivity;
import com.example.yjf.tata.shouye.activity.MoreCircleListActivity;
import com.example.yjf.tata.shouye.adapter.ShouYeShiPinFragmentAdapter;
import com.example.yjf.tata.shouye.fragment.CustomViewPager;
import com.example.yjf.tata.shouye.gengduo.GoodsListActivity;
import com.example.yjf.tata.shouye.gengduo.MoreZiJiaListActivity;
import com.example.yjf.tata.shouye.gengduo.QuanListActivity;

/**
 * 首页: the conversation list (消息) in the title bar, the entries to the circle, circle-post, goods and self-drive
 * lists, and the three strips (recommended friends, short videos, live rooms) in a pager that takes the height of the
 * strip it shows.
 */
public class ShouYeFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Index i is the button for page i, so these must follow the adapter's page order; a fourth
     * page would make the lookup in onPageSelected throw.
     */
    private static final int[] STRIPS = {R.id.rb_haoyou, R.id.rb_shipin, R.id.rb_zhibo};
    private CustomViewPager viewPager;
    private RadioGroup rg_strip;

    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shouye_fragment, null);
        viewPager = (CustomViewPager) view.findViewById(R.id.vp_shouye);
        rg_strip = (RadioGroup) view.findViewById(R.id.rg_strip);
        view.findViewById(R.id.tv_more_circle).setOnClickListener(this);
        view.findViewById(R.id.tv_quan_list).setOnClickListener(this);
        view.findViewById(R.id.tv_goods_list).setOnClickListener(this);
        view.findViewById(R.id.tv_more_zijia).setOnClickListener(this);
        view.findViewById(R.id.tv_xiaoxi).setOnClickListener(this);
        // The child fragment manager makes the strip fragments belong to this fragment, which is
        // where fitHeight looks them up.
        viewPager.setAdapter(new ShouYeShiPinFragmentAdapter(getChildFragmentManager()));
        rg_strip.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the button calls onCheckedChanged, which sets the same item again; that
                // item is already current, so the two listeners don't loop.
                rg_strip.check(STRIPS[position]);
                fitHeight();
            }
        });
        // Fires after every layout pass, so the height follows changes in the strip's content,
        // such as rows loading, and not only page changes.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fitHeight();
            }
        });
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Gives the pager the height of the shown strip's content (CustomViewPager takes it from addHeight). The content
     * is measured and laid out afresh at its own height: a list keeps the sizes its rows had in the pager's old one.
     */
    private void fitHeight() {
        int page = viewPager.getCurrentItem();
        // This is the tag that FragmentPagerAdapter gives its pages (container id and position);
        // the lookup returns null while the page isn't attached.
        Fragment strip = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_shouye + ":" + page);
        // Before the pager's first layout its width is 0, and measuring at that width would give a
        // wrong height.
        if (strip == null || strip.getView() == null || viewPager.getWidth() == 0) {
            return;
        }
        View content = strip.getView();
        // Marks the whole subtree so that measure recomputes every view instead of reusing sizes
        // from the last pass.
        forceLayout(content);
        // The width is fixed to the pager's and the height is unbounded, so the content reports
        // its full height; for example, three 200px rows give 600.
        content.measure(View.MeasureSpec.makeMeasureSpec(viewPager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(content.getLeft(), content.getTop(), content.getRight(), content.getTop() + content.getMeasuredHeight());
        // Only a changed height is applied, so repeated layout passes at an unchanged height do
        // nothing here.
        if (content.getMeasuredHeight() != viewPager.getLayoutParams().height) {
            viewPager.addHeight(page, content.getMeasuredHeight());
            viewPager.resetHeight(page);
        }
    }

    /**
     * Recurses depth first through every descendant; a view that isn't a ViewGroup is just marked.
     */
    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Searches the three ids in turn; an id not in STRIPS leaves the page unchanged.
        for (int i = 0; i < STRIPS.length; i++) {
            if (STRIPS[i] == checkedId) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view not listed here are ignored.
        switch (view.getId()) {
            case R.id.tv_more_circle:
                startActivity(new Intent(getActivity(), MoreCircleListActivity.class));
                break;
            case R.id.tv_quan_list:
                startActivity(new Intent(getActivity(), QuanListActivity.class));
                break;
            case R.id.tv_goods_list:
                startActivity(new Intent(getActivity(), GoodsListActivity.class));
                break;
            case R.id.tv_more_zijia:
                startActivity(new Intent(getActivity(), MoreZiJiaListActivity.class));
                break;
            case R.id.tv_xiaoxi:
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
        }
    }
}
