/*
 * Shows a bottom dialog where the user draws an unlock pattern, then runs one of three flows
 * chosen by type. Flow 1 records a new pattern drawn twice, flow 2 checks a drawing against the
 * stored pattern and closes on a match, and flow 3 checks the current pattern and then reveals an
 * action panel. Each finished drawing reaches onComplete, which encodes the point list as a string
 * and compares it with User.get().getAppPwd(). The panel's buttons either switch this same dialog
 * into flow 1 or clear the stored pattern, so type is mutable state read again on every drawing.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.base.BottomDialogBase;

import java.util.Arrays;
import java.util.List;

/**
 * App锁时 绘制解锁图案dialog
 */
public class AppUnlockDialog extends BottomDialogBase implements OnPatternChangeListener {
    @BindView(R.id.UnlockLocker)
    PatternLockerView patternLockerView;
    @BindView(R.id.UnlockIndicator)
    PatternIndicatorView indicatorView;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.rl_lock_action_view)
    RelativeLayout rlLockActionView;
    @BindView(R.id.tv_set_new_pass)
    TextView tvSetNewPass;
    @BindView(R.id.tv_cancel_pass)
    TextView tvCancelPass;
    @BindView(R.id.ll_lock_action_dialog)
    LinearLayout llLockActionDialog;
    /**
     * Receives the confirmed pattern string when flow 1 succeeds; onComplete calls it without a
     * null check, so it must be set before a new pattern can be confirmed.
     */
    private AppUnlockComplete complete;
    private AppUnlockCheckComplete checkComplete;
    private AppClearLock appClearLock;

    /**
     * Passed to indicatorView.updateState on every drawing; nothing in this class reassigns it.
     */
    private boolean isOK = false;
    /**
     * First drawing of flow 1 in encoded form, empty until then. It is not reset after a mismatch,
     * so each later drawing is compared against this same first pattern.
     */
    private String password = "";
    /**
     * 1 = set a new pattern, 2 = verify to unlock, 3 = verify the current pattern before changing
     * or clearing it; initView and the set-new button may change it after construction.
     */
    private int type;

    public void setAppUnlockComplete(AppUnlockComplete complete) {
        this.complete = complete;
    }

    public void setCheckComplete(AppUnlockCheckComplete checkComplete) {
        this.checkComplete = checkComplete;
    }

    public void setAppClearLock(AppClearLock appClearLock) {
        this.appClearLock = appClearLock;
    }

    public AppUnlockDialog(Context context, int type) {
        super(context);
        setContentView(R.layout.dialog_app_unlock);
        // Binding looks the views up in the dialog window, so it must follow setContentView;
        // initView then relies on the bound fields.
        ButterKnife.bind(this);
        // Assigned before initView because initView reads it and may replace it.
        this.type = type;
        initView();
    }

    private void initView() {
        patternLockerView.setOnPatternChangedListener(this);
        // Unlock flow: the cancel button is made invisible, so this dialog offers no cancel button
        // before a matching pattern.
        if (type == 2) {
            title.setText("请绘制开锁图案");
            cancel.setVisibility(View.INVISIBLE);
        } else {
            // Any other type becomes 3 when a pattern is already stored, so the current pattern
            // must be drawn before changing it; with no stored pattern the passed type is kept.
            if (!TextUtils.isEmpty(User.get().getAppPwd())) {
                title.setText("请绘制当前开锁图案");
                type = 3;
            }
        }
        rlLockActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the panel's background hides it again and leaves type at 3.
                rlLockActionView.setVisibility(View.GONE);
            }
        });


        llLockActionDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is notified before the stored pattern is emptied and the dialog
                // closed.
                if (appClearLock != null) {
                    appClearLock.OnClearLock();
                }
                User.get().setAppPwd("");
                dismiss();
            }
        });
        tvSetNewPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the open dialog into flow 1; password is still empty because flow 3
                // never fills it, so the next drawing starts a fresh two-step entry.
                rlLockActionView.setVisibility(View.GONE);
                type = 1;
                title.setText("请绘制新的开锁图案");
            }
        });


    }

    @OnClick(R.id.cancel)
    void Cancel() {
        dismiss();
    }

    @Override
    public void onStart(PatternLockerView view) {

    }

    @Override
    public void onComplete(PatternLockerView view, List<Integer> list) {
        indicatorView.updateState(list, isOK);
        if (type == 1) {//设置密码
            // A drawing of fewer than four points is rejected in every flow without changing any
            // state.
            if (list.size() < 4) {
                tip.setText("最少连接4个点，请重新输入");
                return;
            } else if (list.size() >= 4 && password.isEmpty()) {
                tip.setText("请再次输入，确认密码");
                // Strips what the regex does not keep from the list's toString: points 0, 4, 8, 5
                // give "[0, 4, 8, 5]" and then "0,4,8,5", because the ASCII comma is in the kept
                // set while brackets and spaces are not.
                password = Arrays.toString(list.toArray())
                        .replaceAll("[^0-9a-zA-Z\u4E00-\u9FA5.，,。？“”]+", "");
                return;

            } else if (list.size() >= 4 && (!password.isEmpty())) {
                String re = Arrays.toString(list.toArray())
                        .replaceAll("[^0-9a-zA-Z\u4E00-\u9FA5.，,。？“”]+", "");
                // A match reports the pattern and closes; a mismatch keeps the dialog open for
                // another confirming drawing.
                if (password.equals(re)) {
                    tip.setText("APP锁设置成功");
                    complete.OnComplete(password);
                    dismiss();

                } else {
                    tip.setText("两次密码设置不一致");
                }
                return;
            }
        }
        if (type == 2) {//验证是否正确
            if (list.size() < 4) {
                tip.setText("最少连接4个点，请重新输入");
                return;
            } else if (list.size() >= 4) {
                String re = Arrays.toString(list.toArray())
                        .replaceAll("[^0-9a-zA-Z\u4E00-\u9FA5.，,。？“”]+", "");
                // Compared with the stored encoded pattern, which must not be null here.
                if (User.get().getAppPwd().equals(re)) {
                    dismiss();
                } else {
                    tip.setText("密码不正确");
                }
                return;
            }
        }
        if (type == 3) {//验证是否正确
            if (list.size() < 4) {
                tip.setText("最少连接4个点，请重新输入");
                return;
            } else if (list.size() >= 4) {
                String re = Arrays.toString(list.toArray())
                        .replaceAll("[^0-9a-zA-Z\u4E00-\u9FA5.，,。？“”]+", "");
                if (User.get().getAppPwd().equals(re)) {
                    // On a match the tip is cleared and the action panel appears instead of the
                    // dialog closing.
                    tip.setText("");
                    rlLockActionView.setVisibility(View.VISIBLE);
                } else {
                    tip.setText("密码不正确");
                }
                return;
            }
        }

    }

    @Override
    public void onClear(PatternLockerView view) {

    }

    @Override
    public void onChange(PatternLockerView view, List<Integer> list) {

    }

    /**
     * pwd is the encoded string built in onComplete.
     */
    public interface AppUnlockComplete {
        void OnComplete(String pwd);
    }

    public interface AppClearLock {
        void OnClearLock();
    }


    public interface AppUnlockCheckComplete {
        void OnCheckPwd(String pwd);
    }

}
