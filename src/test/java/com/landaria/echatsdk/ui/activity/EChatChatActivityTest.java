package com.landaria.echatsdk.ui.activity;

import android.content.Intent;
import android.view.View;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.SampleApplicationLike;
import com.hrm.fyw.ui.home.MainActivity;
import com.landaria.echatsdk.model.ChatParamConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service chat, opened from the self tab's kf row as the signed-in employee. */
@RunWith(RobolectricTestRunner.class)
public class EChatChatActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Test
    public void theKfRowOpensTheChatForTheEmployee() {
        String idNumber = AppTestSupport.signIn(stand.server, "1001").getIdNumber();
        SampleApplicationLike.Companion.getApplicationLike().initEchat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonUtils.setLastClickTime(0);
        main.findViewById(R.id.ll_self).performClick();
        View self = main.getFragments().get(2).requireView();
        CommonUtils.setLastClickTime(0);
        self.findViewById(R.id.cl_kf).performClick();

        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(EChatChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatParamConfig config = chat.getParcelableExtra("activity_extra_chatparam");
        assertEquals("public", config.getEchatTag());
        assertEquals(idNumber, config.getUid());

        EChatChatActivity screen = Robolectric.buildActivity(EChatChatActivity.class, chat).setup().get();
        assertFalse(screen.isFinishing());
        // The screen shows the SDK's local H5 chat page.
        assertTrue(shadowOf(screen.getWebView()).getLastLoadedUrl().contains("/sdk-static/visitor/sdk/chat.html"));
    }
}
