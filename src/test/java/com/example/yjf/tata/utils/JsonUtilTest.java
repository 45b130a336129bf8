/*
 * Checks that JsonUtil.parseJsonToBean fills the nested circle-detail bean (code,
 * content.circle_info, content.info_list) from JSON. Text that can't form the bean gives null
 * rather than an exception.
 */
package com.example.yjf.tata.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.yjf.tata.faxian.bean.QuanXiangQingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void parsesTheShapeTheCircleScreenReads() {
        QuanXiangQingBean bean = JsonUtil.parseJsonToBean("{\"code\":200,\"msg\":\"ok\",\"content\":{"
                + "\"circle_info\":{\"id\":7,\"circle_name\":\"川西\",\"isjoin\":\"1\"},"
                + "\"info_list\":[{\"content_id\":3,\"title\":\"t\",\"find_type\":\"1\"}]}}", QuanXiangQingBean.class);
        assertEquals(200, bean.getCode());
        assertEquals("川西", bean.getContent().getCircle_info().getCircle_name());
        assertEquals(3, bean.getContent().getInfo_list().get(0).getContent_id());
    }

    @Test
    public void textThatIsNoBeanGivesNull() {
        // Both an HTML body and a non-numeric code field give null.
        assertNull(JsonUtil.parseJsonToBean("<html>502</html>", QuanXiangQingBean.class));
        assertNull(JsonUtil.parseJsonToBean("{\"code\":\"x\"}", QuanXiangQingBean.class));
    }
}
