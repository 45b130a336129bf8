/*
 * Tests the profile edit screen reached from the Mine tab. Saving a new nickname and head picture
 * changes the user, uploads the picture's bytes, refreshes the tab and changes the nickname later
 * IM messages carry. A blank name is refused and changes nothing. The edit screen is built from
 * the intent the tab's edit button started, and each step waits for the screen or the tab to
 * update.
 */
package com.example.yjf.tata.wode;

import static com.example.yjf.tata.TestUtil.waitUntil;
import static com.example.yjf.tata.wode.Mine.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.ChatActivityTest;
import com.example.yjf.tata.zijia.Books;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tata.server.TataServer;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class BianJiActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    private static BianJiActivity open(View tab) {
        // The tab's edit button starts BianJiActivity. The test builds it from the intent that
        // click produced and waits until the nickname field has been filled in from the server.
        tab.findViewById(R.id.tv_bianji).performClick();
        BianJiActivity edit = Robolectric.buildActivity(BianJiActivity.class, Mine.opened(BianJiActivity.class)).setup().get();
        EditText name = edit.findViewById(R.id.et_nick_name);
        waitUntil(() -> name.length() > 0);
        return edit;
    }

    @Test
    public void aNewNameAndPictureAreSavedAndShowOnTheMineTabAndInTheChat() throws Exception {
        User me = Mine.loggedIn("1");
        // Logs into IM as the same user so the nickname on sent messages can be checked at the
        // end.
        ChatActivityTest.imLoginAs(me.user_id);
        MainActivity main = Mine.open();
        View tab = Mine.tab(main);
        BianJiActivity edit = open(tab);
        assertEquals(me.nick_name, ((EditText) edit.findViewById(R.id.et_nick_name)).getText().toString());

        // A temp file with known bytes lets the upload be compared byte for byte.
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), "my new face".getBytes());
        edit.findViewById(R.id.cv_head).performClick();
        // The head picture starts a picker for a result. The test answers it with RESULT_OK and a
        // one-item LocalMedia list instead of going through a gallery.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("川藏线上的风");
        // Saving finishes the screen only on success, so the wait below fails if the save does not
        // go through.
        edit.findViewById(R.id.tv_baocun).performClick();
        waitUntil(edit::isFinishing);

        assertEquals("川藏线上的风", me.nick_name);
        // head_img is the CDN base followed by the upload key. Books.qiniuFile returns the bytes
        // stored under that key.
        String key = me.head_img.substring("http://cdn.example/".length());
        assertArrayEquals("my new face".getBytes(), Books.qiniuFile(key));
        waitUntil(() -> "川藏线上的风".equals(text(tab, R.id.tv_name)));
        // A message sent after the save must carry the new nickname.
        V2TIMManager.getInstance().sendC2CTextMessage("改名了", "1", null);
        List<V2TIMMessage> sent = V2TIMManager.getInstance().getSentMessages();
        assertEquals("川藏线上的风", sent.get(sent.size() - 1).getNickName());
    }

    @Test
    public void anEmptyNameIsNotSaved() throws Exception {
        User me = Mine.loggedIn("1");
        String name = me.nick_name;
        BianJiActivity edit = open(Mine.tab(Mine.open()));
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("  ");
        edit.findViewById(R.id.tv_baocun).performClick();
        TestUtil.settle();
        assertEquals("请输入昵称", TestUtil.lastToast());
        assertFalse(edit.isFinishing());
        assertEquals(name, me.nick_name);
    }
}
