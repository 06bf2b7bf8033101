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
 * 抽奖页。抽奖网页由 CommonWebPage 加载，网页通过 JsBridge 调起规则页（toLotteryRule）和分享（showShareDialog）。
 * “我的”页和积分中心（mango://lottery.page）打开它时不带参数，只给绑定了手机号的用户打开。
 */
public class LotteryActivity extends CommonWebPage {

    public static final String LOTTERY_URL = "file:///android_asset/lottery.html";
    public static final String LOTTERY_RULES_URL = "file:///android_asset/lottery_rules.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // CommonWebPage 从 intent 读标题和地址，打开抽奖页时没有带，这里补上
        Intent intent = getIntent();
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.lottery_title));
        intent.putExtra(Intent.EXTRA_ORIGINATING_URI, LOTTERY_URL);
        super.onCreate(savedInstanceState);
    }

    /**
     * 网页调起规则页（JsBridge.jsCallAndroidAndArgs）。methodIndex 是网页自己的方法编号；
     * args[0] 为标题、args[1] 为地址，没给时打开本地的抽奖规则。
     */
    public void toLotteryRule(String methodIndex, String... args) {
        String title = args != null && args.length > 0 && !TextUtils.isEmpty(args[0])
                ? args[0] : getString(R.string.lottery_rules_title);
        String url = args != null && args.length > 1 && !TextUtils.isEmpty(args[1])
                ? args[1] : LOTTERY_RULES_URL;
        // JS 接口在网页线程回调，回到主线程再打开页面
        runOnUiThread(() -> CommonWebPage.start(this, title, url));
    }

    /**
     * 网页里点“分享”（JsBridge.toShare）：弹出分享框。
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
