/*
 * Screen for editing the user's nickname, opened by startUp with a UserInfo extra and returning
 * the saved name to the caller. As the user types, NameTextWatcher strips characters outside the
 * allowed set and updates a length counter shown against 12. The toolbar save item checks that the
 * name is at least 3 characters, writes it into userInfo and asks the presenter to save. The
 * presenter answers through onRequestSaveNickName, which sets saveRequested. finish then returns
 * the nickname under "NICKNAME" with RESULT_OK only when that flag is true.
 */
package com.dravara.feilang.ui.profile.name;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravara.common.utils.StringUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.UserInfo;
import com.dravara.feilang.ui.base.BaseReportActivity;

import java.lang.ref.WeakReference;

public class EditNameActivity extends BaseReportActivity implements NicknameView {

    @BindView(R.id.nameEditText)
    EditText mNameEt;
    @BindView(R.id.nameSizeTv)
    TextView mSizeTv;

    private NicknamePresenterImpl<EditNameActivity> presenter;
    private UserInfo userInfo;
    /**
     * Set only by onRequestSaveNickName; true means the last save the presenter reported
     * succeeded.
     */
    private boolean saveRequested = false;

    /**
     * Holds the activity through a weak reference so the listener attached to the field does not
     * keep the activity reachable on its own.
     */
    private static class NameTextWatcher implements TextWatcher {

        private WeakReference<EditNameActivity> activityRef;

        public NameTextWatcher(EditNameActivity activity) {
            activityRef = new WeakReference<EditNameActivity>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            if (activityRef.get().mNameEt == null) {
                return;
            }

            Editable editable = activityRef.get().mNameEt.getText();
            if (editable == null) {
                return;
            }

            String userName = editable.toString();
            // The pattern matches any character that is not an ASCII letter, an ASCII digit or in
            // the range U+4E00 to U+9FA5.
            String targetName = StringUtils.stringFilter(userName, filterPattern);

            // Replacing the text calls this watcher again with the new text; the cursor is moved
            // to the end because setText would otherwise reset it.
            if (!userName.equals(targetName)) {
                activityRef.get().mNameEt.setText(targetName);
                activityRef.get().mNameEt.setSelection(targetName.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // The 12 is only part of the label, so typing five characters shows "5/12"; no limit
            // is enforced here.
            activityRef.get().mSizeTv.setText(activityRef.get().mNameEt.getText().length() + "/12");

            // Both branches invalidate the menu, so it is rebuilt after every edit whatever the
            // length.
            if (activityRef.get().mNameEt.getText().length() >= 3) {
                activityRef.get().invalidateOptionsMenu();
            }

            if (activityRef.get().mNameEt.getText().length() < 3) {
                activityRef.get().invalidateOptionsMenu();
            }
        }

        // 白名单筛选
        private final String filterPattern = "[^a-zA-Z0-9\u4E00-\u9FA5]";
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private void hideKeyboard(Activity activity) {

        View view = activity.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The UserInfo travels as a Serializable extra under the key initView reads, and the result
     * reaches the caller's onActivityResult with reqCode.
     */
    public static void startUp(Activity activity, int reqCode, UserInfo userInfo) {
        Intent i = new Intent(activity, EditNameActivity.class);
        i.putExtra("extra_nick_name", userInfo);
        activity.startActivityForResult(i, reqCode);
    }

    @Override
    public void finish() {

        // Returns the name sent with the save, not what the field shows now.
        if (saveRequested) {
            // userInfo is non-null here, because a save is only requested when userInfo is
            // non-null.
            String nickname = userInfo.getNickname();

            if (!TextUtils.isEmpty(nickname)) {

                Intent intent = new Intent();
                intent.putExtra("NICKNAME", nickname);
                setResult(RESULT_OK, intent);
            }
        }

        // hide keyboard
        hideKeyboard(this);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public String getPageName() {
        return getString(R.string.string_page_profile_change_nickname);
    }

    @Override
    protected void initToolbar() {

        super.initToolbar();

        // Created here so that it exists before the menu listener below can call it.
        this.presenter = new NicknamePresenterImpl<>(this);

        mTitleTv.setText(getString(R.string.profile_info_nickname));

        // Consumes every menu click. Input "ab" has length 2 and gets the too-short toast. A valid
        // name with a null userInfo does nothing and shows no message.
        mToolbar.setOnMenuItemClickListener(item -> {

            if (mNameEt == null) {
                return true;
            }

            String nickname = mNameEt.getText().toString();
            String msg = null;

            if (TextUtils.isEmpty(nickname)) {
                msg = "请输入昵称";
            } else if (nickname.length() < 3) {
                msg = "昵称不能少于3个字符";
            } else if (userInfo != null) {
                // The name is written into userInfo before the request, so finish returns the name
                // that was sent and not what the field shows later.
                userInfo.setNickname(nickname);
                presenter.requestSaveUserInfo(userInfo);
            }

            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.makeToast(msg).show();
            }

            return true;
        });
    }

    @Override
    protected void initView() {

        setUnBinder(ButterKnife.bind(this));
        EditText et = findViewById(R.id.nameEditText);
        // Attached before the field is filled at the end of this method, so the initial nickname
        // also goes through the filter and updates the counter.
        et.addTextChangedListener(new NameTextWatcher(this));

        userInfo = (UserInfo) getIntent().getSerializableExtra("extra_nick_name");

        String nickName = userInfo == null ? null : userInfo.getNickname();

        // With no existing name, the field stays empty and the counter is not set until the first
        // edit.
        if (TextUtils.isEmpty(nickName)) {
            return;
        }

        mNameEt.setText(nickName);
        mNameEt.setSelection(nickName.length());
    }

    @Override
    protected void loadData() {
        hideLoading();
        showContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_report, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSaveNickName(boolean status) {

        // A later failure sets the flag back to false, so finish reports a result only if the most
        // recent save succeeded.
        saveRequested = status;

        String msg = saveRequested ? "昵称修改成功" : "昵称修改失败";

        ToastUtils.makeToast(msg).show();
    }
}
