/*
 * Launch screen that requires three runtime permissions and a privacy agreement before it opens
 * MainActivity. Each onStart calls requestPermissions. On one specific device model it issues
 * three forced Permissions4M requests whose callbacks set flags until vivoInit sees all three. On
 * other devices it checks the permissions and either calls initContentView or asks the system, and
 * a refusal shows a grant dialog. initContentView shows PrivacyDialog until agreement_flag is
 * stored; otherwise it posts MainActivity's start one second later.
 */
package com.dravara.feilang.ui.splash;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.joker.api.Permissions4M;
import com.dravara.common.AccountManager;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.ui.splash.dialog.PrivacyDialog;

public class SplashActivity extends BaseReportActivity implements SplashContract.ISplashView {

    private SplashPresenter<SplashActivity> mPresenter;

    /**
     * Request code for the system permission request; onRequestPermissionsResult ignores every
     * other code.
     */
    private final int RC_PERMISSIONS = 1;
    /**
     * The order matters to showGrantDialog, which acts on the first entry that is still not
     * granted. Every system request passes this whole array.
     */
    private String[] permissions = {permission.WRITE_EXTERNAL_STORAGE, permission.READ_PHONE_STATE, permission.READ_EXTERNAL_STORAGE};
    private ImageView bottomTv;
    private ImageView bottomIv;
    /**
     * Created while the activity is constructed on the main thread, so posted work runs there.
     * onStop removes all of its callbacks.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);

        // When another activity already sits under this one and the intent is a launcher MAIN
        // start, the splash finishes at once, without creating the presenter or deleting the
        // upgrade files.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        mPresenter = new SplashPresenter<>(this);

        //删除更新文件
        mPresenter.deleteUpgradeFiles();
    }

    private void initContentView() {
        setUnBinder(ButterKnife.bind(this));
        // Device info is reported only when a network is connected; otherwise this call is
        // skipped.
        if (isNetworkConnected()) reportPresenter.reportDevInfo();
        // agreement_flag is only read in this class. With its default of false, a first run shows
        // PrivacyDialog instead of the delayed start.
        if (AccountManager.getInstance().getBoolean("agreement_flag", false)) {
            // After 1000 ms the start and the finish run together on the main thread, so the
            // splash does not stay behind MainActivity.
            mHandler.postDelayed(() -> {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }, 1000);
        } else {
            // The dialog is created lazily and reused, and it is shown only when not already
            // showing, because every onStart can reach this point again.
            if (privacyDialog == null) privacyDialog = new PrivacyDialog(this);
            if (!privacyDialog.isShowing()) privacyDialog.show();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        "qh360".equals(AppUtils.getChanel());
    }

    @Override
    protected void loadData() {
        hideLoading();
        showContent();
    }

    @Override
    public String getPageName() {
        return "启动页";
    }

    private PrivacyDialog privacyDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetach();
            mPresenter = null;
        }
        if (privacyDialog != null) {
            if (privacyDialog.isShowing()) privacyDialog.dismiss();
            privacyDialog = null;
        }
    }

    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermissions() {
        // Only this exact model and brand, on API 23 or later, takes the forced Permissions4M
        // route. Its results arrive through the generated proxy as codes 999, 888 and 777.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && "vivo Y53".equals(Build.MODEL) && "vivo".equals(Build.BRAND)) {
            Permissions4M.get(this).requestForce(true).requestPermission(permission.READ_PHONE_STATE).requestCode(999).request();
            Permissions4M.get(this).requestForce(true).requestPermission(permission.READ_EXTERNAL_STORAGE).requestCode(888).request();
            Permissions4M.get(this).requestForce(true).requestPermission(permission.WRITE_EXTERNAL_STORAGE).requestCode(777).request();
        } else {
            if (hasPermissions()) {
                // A grant dialog still showing from an earlier refusal is closed before the
                // content starts.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                initContentView();
            } else {
                ActivityCompat.requestPermissions(this, permissions, RC_PERMISSIONS);
            }
        }
    }

    //为true时重新回到页面会直接跳转到主界面
    boolean focusToMainPage = false;
    boolean splashAdShowed = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (focusToMainPage) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (RC_PERMISSIONS == requestCode) {
            boolean allGranted = true;
            int deniedCount = 0;
            // Reads the live permission state of the activity's own array, not grantResults. A
            // missing permission with no rationale allowed is counted and the scan goes on; one
            // with a rationale allowed ends the scan. Example: phone state denied with a rationale
            // allowed and storage granted gives allGranted false and deniedCount 0, so the dialog
            // shows. Any missing permission leads to showGrantDialog, and only all granted starts
            // the content.
            for (int i = 0; i < this.permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, this.permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[i])) {
                        deniedCount++;
                        allGranted = false;
                    } else {
                        allGranted = false;
                        break;
                    }
                }
            }
            if (deniedCount > 0 || !allGranted) {
                showGrantDialog();
            }
            if (allGranted) {
                initContentView();
            }
        }
    }

    /**
     * Shared by showVivoGrantDialog and showGrantDialog. Whichever runs first builds it with its
     * own confirm action, and the other reuses that instance as built.
     */
    AlertDialog dialog;

    /**
     * vivo Y53授予权限对话框
     */
    private void showVivoGrantDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext).create();
            // Inflated with no parent, so the root's layout params are not applied; the window
            // width is set after show instead.
            @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_vivo_permission, null);
            dialog.setView(dialogView);
            View.OnClickListener listener = v -> {
                dialog.dismiss();
                finish();
            };
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            listener = v -> {
                dialog.dismiss();
                openVivoSystemPage();
            };
            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(listener);
            // Touches outside the dialog do not close it, so the user has to pick a button,
            // although the back key can still cancel it.
            dialog.setCanceledOnTouchOutside(false);
        }

        if (!dialog.isShowing()) {
            // The window attributes are changed only after show, once the window exists. The
            // background is cleared and the width is fixed at 260 dp converted to pixels.
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(null);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = DimenUtils.dp2px(260);
                dialog.getWindow().setAttributes(params);
            }
        }
    }

    private void openVivoSystemPage() {
        // The permission manager activity is named by explicit component. If it is absent or
        // refuses the start, the exception is only logged and the splash stays open.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.PurviewTabActivity"));
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.v(e.getMessage());
        }
    }

    /**
     * 通用获取权限提示对话框
     */
    private void showGrantDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext).create();
            @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_vivo_permission, null);
            dialog.setView(dialogView);
            View.OnClickListener listener = v -> {
                dialog.dismiss();
                finish();
            };
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            listener = v -> {
                dialog.dismiss();
                //找到第一个未授予的权限，全部已授予则不处理
                int index = 0;
                while (index < permissions.length
                        && ContextCompat.checkSelfPermission(SplashActivity.this, permissions[index]) == PackageManager.PERMISSION_GRANTED) {
                    index++;
                }
                // If every permission has been granted by now, the click only closes the dialog.
                if (index >= permissions.length) {
                    return;
                }
                // If a rationale is allowed, ask again in the app. Otherwise the system will not
                // prompt, so the user goes to app settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, permissions[index])) {
                    ActivityCompat.requestPermissions(this, permissions, RC_PERMISSIONS);
                } else {
                    goSetting();
                }
            };
            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(listener);
            dialog.setCanceledOnTouchOutside(false);
        }

        if (!dialog.isShowing()) {
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(null);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = DimenUtils.dp2px(260);
                dialog.getWindow().setAttributes(params);
            }
        }
    }

    private void goSetting() {
        // Opens this app's system details page through a package: URI. Coming back to the splash
        // later runs onStart, which checks the permissions again.
        Uri uri = Uri.parse("package:" + getContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestPermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hidden while stopped, and the pending main-screen start dropped. Both come back through
        // the permission check in the next onStart.
        if (privacyDialog != null && privacyDialog.isShowing()) privacyDialog.dismiss();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * These three flags are set by the forced route's grant callbacks and read together in
     * vivoInit. A denial leaves its own flag false.
     */
    boolean grantedPhone = false;

    boolean grantedStorageWrite = false;

    boolean grantedStorageRead = false;

    /**
     * The proxy calls this when request code 777, 888 or 999 is denied.
     */
    public void onPermissionDenied(int requestCode) {
        // A denial sets no flag, so the vivoInit call below proceeds only if all three flags were
        // already set.
        LogUtils.d("拒绝了手机状态权限:" + requestCode);
        showVivoGrantDialog();
        vivoInit();
    }

    public void onGrantedPhoneState() {
        LogUtils.d("获取了手机状态权限");
        grantedPhone = true;
        vivoInit();
    }

    public void onGrantedStorageRead() {
        LogUtils.d("获取了手机SD卡读权限");
        grantedStorageRead = true;
        vivoInit();
    }

    public void onGrantedStorageWrite() {
        LogUtils.d("获取了手机SD卡写权限");
        grantedStorageWrite = true;
        vivoInit();
    }

    /**
     * Checked from each grant callback and from the denial, so the last grant of a round starts
     * the content whatever order they arrive in. The flags are cleared on the way on, so a later
     * grant of the same request round does not start the content again.
     */
    private void vivoInit() {
        // Example: grants arriving as 999, then 777, then 888 set phone, write and read in that
        // order, and only the third call finds all three true.
        if (grantedStorageWrite && grantedStorageRead && grantedPhone) {
            grantedStorageWrite = grantedStorageRead = grantedPhone = false;
            initContentView();
        }
    }
}
