package com.dravara.feilang.ui.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.R;
import com.dravara.feilang.data.DataManager;
import com.dravara.feilang.data.network.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Bind phone page checks (opened with no extras by the bind dialog of the points center / 我的 page): a bad phone, no code or a wrong code binds nothing.
 * A successful bind returning key_bind_phone: see ProfileTest.
 */
public class BindPhoneTest extends BackendTestBase {

    @Test
    public void invalidPhoneEmptyCodeAndWrongCodeDoNotBind() {
        String session = loginByWechat("wx_bind_checks", "imei-2", "serial-2");
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, new Intent(app, BindPhoneActivity.class))
                .setup().get();
        EditText phone = b.findViewById(R.id.phone_edit);
        EditText code = b.findViewById(R.id.code_edit);

        phone.setText("2380000500");
        tapAfterPause(b.findViewById(R.id.btn_get_verify_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.getStore().smsCode("2380000500"));
        code.setText("123456");
        tapAfterPause(b.findViewById(R.id.btn_bind));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800005001");
        code.setText("");
        tapAfterPause(b.findViewById(R.id.btn_bind));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        tapAfterPause(b.findViewById(R.id.btn_get_verify_code));
        // the sent-code toast first, so that it can't come after the refusal
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server.getStore().smsCode("13800005001").equals("000000") ? "111111" : "000000");
        tapAfterPause(b.findViewById(R.id.btn_bind));
        idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(b.isFinishing());
        UserInfo user = DataManager.getInstance().requestUserInfor(session).blockingFirst().getData();
        assertEquals("", user.getMobile() == null ? "" : user.getMobile());
    }
}
