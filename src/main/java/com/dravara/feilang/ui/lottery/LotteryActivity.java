package com.dravara.feilang.ui.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dravara.common.data.ShareInfo;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.feilang.R;
import com.dravara.feilang.web.CommonWebPage;

/**
 * Lottery page in CommonWebPage; via JsBridge it opens the rules (toLotteryRule) and sharing (showShareDialog).
 * The "我的" page and points center (mango://lottery.page) open it without extras, for bound phones only.
 */
public class LotteryActivity extends CommonWebPage {

    public static final String LOTTERY_URL = "file:///android_asset/lottery.html";
    public static final String LOTTERY_RULES_URL = "file:///android_asset/lottery_rules.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // CommonWebPage reads title and url from the intent; the lottery is opened without them, so set them here
        Intent intent = getIntent();
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.lottery_title));
        intent.putExtra(Intent.EXTRA_ORIGINATING_URI, LOTTERY_URL);
        super.onCreate(savedInstanceState);
    }

    /**
     * The web page opens the rules (JsBridge.jsCallAndroidAndArgs); methodIndex is the page's own method number;
     * args[0] is the title and args[1] the url; without them the local lottery rules open.
     */
    public void toLotteryRule(String methodIndex, String... args) {
        String title = args != null && args.length > 0 && !TextUtils.isEmpty(args[0])
                ? args[0] : getString(R.string.lottery_rules_title);
        String url = args != null && args.length > 1 && !TextUtils.isEmpty(args[1])
                ? args[1] : LOTTERY_RULES_URL;
        // The JS interface calls back on the web thread; open the page on the main thread
        runOnUiThread(() -> CommonWebPage.start(this, title, url));
    }

    /**
     * "分享" tapped in the web page (JsBridge.toShare): shows the share dialog.
     */
    public void showShareDialog() {
        runOnUiThread(() -> {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setActivity(this);
            shareInfo.setTitle(getString(R.string.share_default_title));
            shareInfo.setContent(getString(R.string.share_default_content));
            shareInfo.setImgUrl("https://images.example/sd/bookLogo/y1564400841557M.png");
            shareInfo.setLinkUrl("http://reader.example/#/download");
            new ShareDialog(this, shareInfo).showDialog();
        });
    }
}
