package com.example.yjf.tata.wode.qianbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhangDanContentActivityTest {

    /**
     * Nothing starts the bill detail and it reads nothing from its intent; its loader (getDataFromNet) has no
     * address and is never called. So it opens as its form: the amount and four rows, no info icon; back closes it.
     */
    @Test
    public void opensAsItsFormAndBackClosesIt() {
        ZhangDanContentActivity bill = Robolectric.buildActivity(ZhangDanContentActivity.class,
                new Intent(App.context, ZhangDanContentActivity.class)).setup().get();
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tvMoney).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.rlFour).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.ivZhuYi).getVisibility());
        bill.findViewById(R.id.ll_common_back).performClick();
        assertTrue(bill.isFinishing());
    }
}
