package com.example.yjf.tata.wode;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.Discover;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.utils.PrefUtils;

import org.robolectric.Robolectric;

import tata.server.User;

/** What the Mine tab's tests share: the tab opened as a user opens it, its tiles, a logged-in fresh user. */
public final class Mine {

    private Mine() {
    }

    /** A fresh user of this level, logged in (the prefs a login leaves, with the user's own tt number). */
    public static User loggedIn(String level) throws Exception {
        User user = Discover.newUser();
        user.level = level;
        TestUtil.loginAs(user.user_id);
        PrefUtils.putString(App.context, "tt_number", user.tt_number);
        return user;
    }

    /** MainActivity (agreement already accepted) with its Mine tab (rb_five) tapped. */
    public static MainActivity open() {
        PrefUtils.putParameter("first_time_use", "no");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_five).performClick();
        TestUtil.settle();
        return main;
    }

    /** The Mine tab's view, as MainActivity's pager holds it. */
    public static View tab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof WoDeFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tile at this position of a tool grid (rv_one or rv_two), made and bound as the grid makes it. */
    @SuppressWarnings("unchecked")
    public static View tile(MainActivity main, int grid, int position) {
        RecyclerView list = tab(main).findViewById(grid);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.ll_all);
    }

    /** The screen the tap started, which must be of this class. */
    public static Intent opened(Class<?> cls) {
        Intent intent = ChatActivityTest.started(cls);
        assertNotNull(cls.getName() + " started", intent);
        return intent;
    }
}
