/*
 * Collects user feedback: a type chosen by three radio buttons, free text, a contact that must
 * match a phone or email pattern, and up to three gallery images. Picked images go into the shared
 * images list, which ImageAdapter shows and deletes from; on submit their paths are joined and
 * passed with the session id to the presenter, and onRequestFeedback handles the result code. A
 * KeyboardHeightProvider reports keyboard height so the form can scroll up while the contact field
 * has focus, and it reports only while the activity is resumed.
 */
package com.dravara.feilang.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dravara.common.keyboard.KeyboardHeightObserver;
import com.dravara.common.keyboard.KeyboardHeightProvider;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.utils.UriUtils;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.FeedBackBean;
import com.dravara.feilang.ui.base.BaseReportActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseReportActivity implements FeedbackView, KeyboardHeightObserver {

    @BindView(R.id.rl_people_feedback) RelativeLayout mContentLayout;
    @BindView(R.id.et_content) EditText mContentEdt;
    @BindView(R.id.et_contact) EditText mContactEdt;
    @BindView(R.id.rv_images) RecyclerView mImagesRv;

    @BindView(R.id.iv_add_img) ImageView mAddImg;

    private FeedbackPresenter presenter;

    private KeyboardHeightProvider keyboardHelper;
    /**
     * True while the form is scrolled up by scrollOffset, so the scroll is undone exactly once.
     */
    private boolean keyboardShown;
    /**
     * 90dp converted to pixels in initView.
     */
    private int scrollOffset;

    private final int pickRequestCode = 1;

    /**
     * Full-string match of 11 digits: a three-digit prefix (13x, 15x but not 154, 17x, 18x or 147)
     * and eight more digits, e.g. 13812345678 matches and 15412345678 does not.
     */
    private static Pattern PHONE_PATTERN = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-9])|(147))\\d{8}$");
    private static Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * Shared by reference with ImageAdapter, which reads and removes from it; list order is
     * display and upload order.
     */
    List<FeedBackBean> images = new ArrayList<>();

    private String sessionId;

    CommonAdapter<FeedBackBean> imageAdapter;

    private List<String> imagePaths = new ArrayList<>();

    private static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) return false;
        return EMAIL_PATTERN.matcher(email).matches();
    }

    private static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        return PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * Stays 1 until one of the three radio buttons is checked.
     */
    private int feedbackType = 1;

    @OnCheckedChanged({R.id.rb_type_one, R.id.rb_type_two, R.id.rb_type_three})
    public void onRadioButtonChecked(RadioButton button, boolean checked) {
        // Unchecked events, fired for the button losing its check, are ignored so only the new
        // choice sets the type.
        if (checked) {
            switch (button.getId()) {
                case R.id.rb_type_one:
                    feedbackType = 1;
                    break;
                case R.id.rb_type_two:
                    feedbackType = 2;
                    break;
                case R.id.rb_type_three:
                    feedbackType = 3;
                    break;
            }
        }
    }

    /**
     * Each path is followed by a separator, the last one too, e.g. paths a and b give a;b; while a
     * null or empty list gives an empty string.
     */
    private String joinPaths(List<String> list) {
        if (list == null || list.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            sb.append(path).append(";");
        }
        return sb.toString();
    }


    private void sendFeedback(String content, String contact) {

        // Rebuilt from images on every submit so repeated taps do not add paths twice.
        imagePaths.clear();
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).getPath();
            imagePaths.add(path);
        }
        // When offline nothing is sent and only a toast is shown.
        if (isNetworkConnected()) {
            presenter.submitFeedback(feedbackType,
                    content, contact, joinPaths(this.imagePaths), sessionId);
        } else {
            toast("网络未连接^..^");
        }
    }

    @OnClick({R.id.iv_add_img, R.id.btn_people_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_img:
                pickImage();
                break;
            case R.id.btn_people_feedback:
                // Checks run in order: empty content, empty contact, then contact format; only
                // valid input reaches sendFeedback and returns without a toast.
                String content = mContentEdt.getText().toString();
                Toast toast;
                if (TextUtils.isEmpty(content)) {
                    toast = ToastUtils.makeToast(R.string.feedback_need_title);
                } else {
                    String contact = mContactEdt.getText().toString();
                    if (TextUtils.isEmpty(contact)) {
                        toast = ToastUtils.makeToast(R.string.feedback_need_contact);
                    } else {
                        if (isPhone(contact) || isEmail(contact)) {
                            sendFeedback(content, contact);
                            return;
                        }
                        toast = ToastUtils.makeToast("请输入正确的手机号或邮箱");
                    }
                }
                toast.show();
                break;
            default:
                break;
        }
    }

    private void pickImage() {
        final Intent intent = new Intent(Intent.ACTION_PICK, null);  //激活系统图库，选择一张图片
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, pickRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image list is shown before the result is checked, so it becomes visible even after a
        // cancelled pick.
        mImagesRv.setVisibility(View.VISIBLE);
        if (data == null) return;
        Uri uri = data.getData();
        if (uri == null) return;
        // Only a successful result for this request code adds an image.
        if (pickRequestCode == (requestCode) && resultCode == Activity.RESULT_OK) {
            String path = UriUtils.getPathByUri(mContext, uri);
            LogUtils.d("uri path:" + path);
            images.add(new FeedBackBean(path));
            // On the third image the add button is hidden; ImageAdapter shows it again after a
            // delete.
            if (images.size() == 3) {
                mAddImg.setVisibility(View.GONE);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden first while the decor view still has its window token.
        InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManger != null) {
            inputManger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public String getPageName() {
        return getString(R.string.page_uesr_feedback);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(R.string.user_feedback);
    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));
        presenter = new FeedbackPresenter<>(this);
        // Read once here, so every submit from this screen sends the same session id.
        sessionId = presenter.getSessionId();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mImagesRv.setLayoutManager(linearLayoutManager);
        imageAdapter = new ImageAdapter(this, mContext, R.layout.item_feedback_image, images);
        mImagesRv.setAdapter(imageAdapter);
        keyboardHelper = new KeyboardHeightProvider(this);
        // post defers start until the layout has been attached and laid out.
        mContentLayout.post(() -> keyboardHelper.start());
        scrollOffset = DimenUtils.dp2px(90);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing it, which is why the form scrolls itself
        // when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs unconditionally, so initView must have created keyboardHelper.
        keyboardHelper.close();
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // When the keyboard opens with the contact field focused, the form scrolls up by
        // scrollOffset. A hidden keyboard, or focus moving to the content field, scrolls it back.
        // The keyboardShown flag makes the scroll up and the scroll-back happen once.
        if (height > 0) {
            if (mContactEdt.isFocused() && !keyboardShown) {
                keyboardShown = true;
                mContentLayout.scrollBy(0, scrollOffset);
            }
            // With the keyboard open, the flow reaches the scroll-back only if the form is
            // scrolled and the content field now has focus.
            if (!keyboardShown || !mContentEdt.isFocused()) return;
        } else {
            if (!keyboardShown) return;
        }
        // Scroll the layout back by the earlier offset.
        keyboardShown = false;
        mContentLayout.scrollBy(0, -scrollOffset);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching while paused means height changes are ignored until onResume attaches the
        // observer again.
        keyboardHelper.setKeyboardHeightObserver(null);
    }

    @Override
    public void onRequestFeedback(int code) {
        // Result 1 closes the form after the success toast; any other code leaves it open so the
        // user can submit again.
        if (code == 1) {
            ToastUtils.makeToast(R.string.feedback_success).show();
            finish();
        } else {
            ToastUtils.makeToast(R.string.feedback_fail).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        keyboardHelper.setKeyboardHeightObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only gets touches no child view consumed, so a tap on empty space hides the
        // keyboard from the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A missing focus or a view without a window token skips the hide call.
                if (v != null && v.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }


}
