/*
 * A profile screen that shows and edits the signed-in user's avatar, nickname, gender, phone and
 * WeChat link. requestData creates the presenter and asks for user info. onRequestUserInfor stores
 * the reply and fills each row through the set helpers; on null it posts a logged-out event and
 * opens login instead. Edits go out to child activities, the avatar popup, the gender dialog and
 * UMeng WeChat auth. They return through onActivityResult, the presenter callbacks and
 * WechatAuthListener. The phone, WeChat and gender handlers do nothing until userInfo is loaded.
 */
package com.dravara.feilang.ui.profile;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.dialog.ConfirmDialog;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.bindphone.BindPhoneActivity;
import com.dravara.feilang.ui.login.LoginActivity;
import com.dravara.feilang.ui.profile.avatar.AvatarPopupFactory;
import com.dravara.feilang.ui.profile.gender.GenderDialog;
import com.dravara.feilang.ui.profile.name.EditNameActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class ProfileActivity extends BaseReportActivity implements ProfileView, EasyPermissions.PermissionCallbacks {


    /**
     * The nickname and bind-phone codes are switched on in onActivityResult; every result also
     * goes to photoPicker first.
     */
    public static final int REQUEST_CODE_EDIT_NICK_NAME = 21;
    public static final int REQUEST_CODE_BIND_PHONE = 22;
    public static final int REQUEST_CODE_EDIT_AVATAR = 23;

    @BindView(R.id.user_avatar)
    ImageView mAvatarIv;

    @BindView(R.id.nick_name)
    TextView mNickNameTv;

    @BindView(R.id.gender)
    TextView mGenderTv;

    @BindView(R.id.phone)
    TextView mPhoneTv;

    @BindView(R.id.wechat)
    TextView mWechatTv;

    /**
     * Null until onRequestUserInfor stores it. setAvatar checks for that, while setNickName,
     * setGender, setPhone and setWechat write to it directly and assume it is set.
     */
    private UserInfo userInfo;

    /**
     * Built on the first avatar tap and reused on later taps. It is dismissed whenever an activity
     * result arrives.
     */
    private PopupWindow avatarPopup;

    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    ProfilePresenter<ProfileActivity> presenter;

    private ProfileUtils.PhotoPicker photoPicker;

    /**
     * Set to true just before the existing WeChat authorization is deleted in onClick.
     */
    boolean unbindingWechat = false;

    /**
     * A single listener instance serves both the deleteOauth and the getPlatformInfo calls.
     */
    UMAuthListener wechatAuthListener = new WechatAuthListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity;
    }

    private void setAvatar(String avatar) {
        // With no profile loaded, a new avatar path is neither stored nor shown.
        if (userInfo == null) {
            return;
        }

        userInfo.setPhoto(avatar);

        // Glide draws the avatar as a circle and falls back to the default avatar drawable if
        // loading fails.
        Glide.with(ProfileActivity.this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.drawable.im_default_avatar).into(mAvatarIv);
    }

    private void setNickName(String nickName) {
        userInfo.setNickname(nickName);

        mNickNameTv.setText(nickName);
    }

    private void setGender(int gender) {
        userInfo.setSex(gender);

        String genderTxt = ProfileUtils.getGender(gender);
        mGenderTv.setText(genderTxt);

        // Both the label and its color come from ProfileUtils for the same gender value.
        mGenderTv.setTextColor(getResources().getColor(ProfileUtils.getGenderTxtColor(gender)));
    }

    private void setPhone(String phone) {
        userInfo.setMobile(phone);
        mPhoneTv.setText(ProfileUtils.getPhoneTxt(phone));

        // The color is chosen from the stored mobile value, so rows with and without a number can
        // be styled apart.
        mPhoneTv.setTextColor(getResources().getColor(ProfileUtils.getUndefinedTxtColor(userInfo.getMobile())));
        ProfileUtils.setBindStates(mPhoneTv, this);
    }

    private void setWechat(String openId) {
        userInfo.setOpenId(openId);

        // The text from getDefinedTxt is set first and is replaced by the WeChat nickname only
        // when openId is non-empty.
        mWechatTv.setText(ProfileUtils.getDefinedTxt(openId));
        if(!TextUtils.isEmpty(openId)) {
            mWechatTv.setText(userInfo.getWxNickname());
        }

        mWechatTv.setTextColor(getResources().getColor(ProfileUtils.getUndefinedTxtColor(userInfo.getOpenId())));
        ProfileUtils.setBindStates(mWechatTv, this);
    }

    @Override
    public String getPageName() {
        return getString(R.string.page_personal_info);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        mTitleTv.setText(getString(R.string.title_personal_info));

    }

    @Override
    protected void initView() {
        // The picker is built before ButterKnife binds the views, and it reports to a
        // PhotoCallback tied to this activity.
        photoPicker = new ProfileUtils.PhotoPicker(this, new PhotoCallback(this), true);
        setUnBinder(ButterKnife.bind(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the picker regardless of request code, before the switch below.
        photoPicker.attachToActivityForResult(requestCode, resultCode, data);

        if (avatarPopup != null && avatarPopup.isShowing()) {
            avatarPopup.dismiss();
        }

        switch (requestCode) {
            case REQUEST_CODE_EDIT_NICK_NAME:
                // Starting from an empty string means a missing intent skips the update; isEmpty
                // also catches a null extra.
                String nickName = "";
                if (data != null) {
                    nickName = data.getStringExtra("NICKNAME");
                }

                if (!TextUtils.isEmpty(nickName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userNickName", nickName);

                    // Subscribers of the default EventBus receive the new nickname before the
                    // local row changes.
                    EventBus.getDefault().post(new BusEvent(16, bundle));

                    setNickName(nickName);
                }
                break;

            case REQUEST_CODE_BIND_PHONE:
                String bindPhone = "";
                if (data != null) {
                    bindPhone = data.getStringExtra("key_bind_phone");
                }

                if (!TextUtils.isEmpty(bindPhone)) {

                    // The bound number is reported as the click's second argument.
                    reportPresenter.reportClickEvent("点击去绑定", bindPhone, "");

                    setPhone(bindPhone);
                }

                break;
        }
    }



    @OnClick({R.id.avatar_container, R.id.user_nick_name, R.id.user_gender, R.id.phone_container, R.id.wechat_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_container:
                // The first tap only builds the popup through AvatarPopupFactory.pop;
                // showAtLocation is called here only on later taps, on the stored popup.
                if (avatarPopup == null) {
                    avatarPopup = AvatarPopupFactory.pop(this, (position) -> {
                        switch (position) {
                            case AvatarPopupFactory.POSITION_CAMERA: {
                                // Without camera permission, a request with code 1 is made, and
                                // onPermissionsGranted takes the photo once it is granted.
                                if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
                                    photoPicker.takePhoto();
                                } else {
                                    EasyPermissions.requestPermissions(this, "请同意相机权限", 1, cameraPermissions);
                                }
                                break;
                            }

                            case AvatarPopupFactory.POSITION_GALLERY: {
                                photoPicker.selectPhoto();
                                break;
                            }
                        }
                    });
                } else {
                    // The popup is anchored to the first child of the content view, at bottom
                    // center.
                    avatarPopup.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;

            case R.id.user_nick_name:
                // The edited name comes back under REQUEST_CODE_EDIT_NICK_NAME in the NICKNAME
                // extra.
                EditNameActivity.startUp(this, REQUEST_CODE_EDIT_NICK_NAME, userInfo);
                break;

            case R.id.user_gender:
                // With no profile loaded, the dialog opens with 3 as the current value, and a choice
                // made before the profile loads is dropped. Otherwise the choice is applied locally,
                // then the whole userInfo goes to requestModifyUserInfo.
                new GenderDialog(this, userInfo == null ? 3 : userInfo.getSex(), (gender) -> {
                    if (userInfo == null) {
                        return;
                    }
                    setGender(gender);
                    presenter.requestModifyUserInfo(userInfo);
                }).show();
                break;

            case R.id.phone_container:
                if (userInfo == null) {
                    return;
                }

                // A bound number cannot be changed. Only an empty mobile leads to
                // BindPhoneActivity, whose result arrives under REQUEST_CODE_BIND_PHONE.
                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    ToastUtils.makeToast("不可更改").show();
                    return;
                }

                reportPresenter.reportClickEvent("点击去绑定", "绑定手机号", "");

                BindPhoneActivity.startUp(this, REQUEST_CODE_BIND_PHONE);

                break;

            case R.id.wechat_container:
                if (userInfo == null) {
                    return;
                }

                if (!TextUtils.isEmpty(userInfo.getOpenId())) {
                    ToastUtils.makeToast("不可更改").show();
                    return;
                }

                reportPresenter.reportClickEvent("点击去绑定", "绑定微信", "");

                // If UMeng already holds a WeChat authorization, it is deleted instead of fetching
                // platform info. Otherwise the WeChat platform info is requested. Both calls
                // report to the same listener.
                if(UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
                    unbindingWechat = true;
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, wechatAuthListener);
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, wechatAuthListener);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before requestData has created a presenter.
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The positive button opens this app's system details page, where the camera permission
        // can be turned on; any other choice does nothing.
        new ConfirmDialog.Builder()
                .message("在设置-应用-芒果小说中开启相机权限，以正常使用拍照功能")
                .negtiveTitle("取消")
                .positiveTitle("去设置")
                .setButtonClickListener((positiveAction) -> {
                    if(positiveAction) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    }
                }).create(this).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only code 1, the camera request made in onClick, goes on to take the photo.
        if (requestCode == 1) {
            photoPicker.takePhoto();
        }
    }

    @Override
    public void onRequestBindWechatResult(boolean requestStates) {
        if(requestStates) {
            ToastUtils.makeToast("微信绑定成功").show();
            // A successful bind reloads user info, so the WeChat row is refilled from the server's
            // data.
            presenter.requestUserInfor();
        } else {
            ToastUtils.makeToast("微信绑定失败").show();
        }
    }

    @Override
    public void onRequestModifyUserInfoResult(boolean requestStates) {
        // Success stays silent, since the gender row was already updated before the request was
        // sent.
        if(!requestStates) {
            ToastUtils.makeToast("修改个人信息失败").show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions routes the outcome to onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRequestUpdateUserAvatar(String photoPath) {
        Bundle bundle = new Bundle();
        bundle.putString("userAvatar", photoPath);

        // The event is posted even when setAvatar then returns early because no profile is loaded.
        EventBus.getDefault().post(new BusEvent(7, bundle));

        setAvatar(photoPath);
    }

    @Override
    public void onRequestUserInfor(UserInfo userInfo) {
        // A null profile counts as logged out: an event with isLogin false is posted, login opens,
        // and this screen finishes.
        if (userInfo == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", false);

            EventBus.getDefault().post(new BusEvent(3, bundle));

            LoginActivity.start(this);
            finish();
            return;
        }

        this.userInfo = userInfo;
        // The profile carries the current session id, and it is sent whole when the gender
        // changes.
        this.userInfo.setSessionId(AccountManager.getInstance().getSessionId());

        // Each setter writes its value back into userInfo and then refreshes its row.
        setAvatar(this.userInfo.getPhoto());

        setNickName(userInfo.getNickname());

        setGender(this.userInfo.getSex());

        setPhone(this.userInfo.getMobile());

        setWechat(this.userInfo.getOpenId());
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void requestData() {
        super.requestData();

        // Each call creates a new presenter and requests user info; the rows fill in later, in
        // onRequestUserInfor.
        presenter = new ProfilePresenter<>(this);
        presenter.requestUserInfor();

    }
}
