package com.zensavex.bhgy.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiException;
import com.zensavex.bhgy.base.ActivityCollector;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.ui.login.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.Locale;

import retrofit2.HttpException;

public class Utils {

    /**
     * The path of the photo, scaled down first when it is large.
     */
    public static String compressNoLargePhoto(Activity activity, File file) {
        return com.flqy.baselibrary.utils.Utils.compressNoLargePhoto(activity, file).getPath();
    }

    /**
     * A number without trailing zeros: "170.0" gives "170", "55.50" gives "55.5". Text that is no
     * number comes back as given.
     */
    public static String getPrettyNumber(Object number) {
        String text = String.valueOf(number);
        try {
            return new BigDecimal(text.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * True when one of the fields is empty (spaces only count as empty); the first such field
     * shows an error with its hint and takes the focus.
     */
    public static boolean hasEmpty(EditText... fields) {
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                CharSequence hint = field.getHint();
                field.setError(TextUtils.isEmpty(hint) ? "不能为空" : hint);
                field.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * An 11-digit mainland mobile number starting with 13 to 19.
     */
    public static boolean isPhoneNum(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobile(String text) {
        return isPhoneNum(text);
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");
    }

    /**
     * 6 to 24 characters, no spaces.
     */
    public static boolean isPasswordValid(String text) {
        return text != null && text.length() >= 6 && text.length() <= 24 && !text.matches(".*\\s.*");
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Metres as shown to the user: "800m", "1.5km".
     */
    public static String parseDistance(double meters) {
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return getPrettyNumber(String.format(Locale.ENGLISH, "%.1f", meters / 1000)) + "km";
    }

    /**
     * Shows a new fragment of the class in the container, with the arguments.
     */
    public static Fragment replace(FragmentManager manager, int containerId, Class<? extends Fragment> clazz, Bundle args) {
        Fragment fragment = manager.getFragmentFactory().instantiate(clazz.getClassLoader(), clazz.getName());
        fragment.setArguments(args);
        manager.beginTransaction().replace(containerId, fragment, clazz.getName()).commitAllowingStateLoss();
        return fragment;
    }

    public static void setDrawableLeft(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public static void setDrawableTop(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * Reports a failed request. Not logged in (401) with a login stored: signs out and opens the
     * login screen. Otherwise, when toast is set, toasts the server's message or the network
     * failure.
     */
    public static void showError(FragmentActivity activity, Throwable e, boolean toast) {
        if (e instanceof ApiException && ((ApiException) e).getErrorCode() == 401) {
            if (User.get().getStoreLoginInfo() != null) {
                T.showShort("登录已失效，请重新登录");
                signOut(activity);
                Context context = activity != null ? activity : App.getInstance();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("isLogout", true);
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
        }
        if (!toast) return;
        if (e instanceof ApiException) {
            T.showShort(e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            T.showShort("网络连接超时，请稍后重试");
        } else if (e instanceof IOException) {
            T.showShort("网络连接失败，请检查网络");
        } else if (e instanceof HttpException) {
            T.showShort("服务器错误（" + ((HttpException) e).code() + "）");
        } else {
            T.showShort("请求失败");
        }
    }

    /**
     * Ends the session: clears the stored login, leaves IM and closes every screen; the caller
     * opens the login screen.
     */
    public static void signOut(Activity activity) {
        User.get().loginOut();
        IMManager im = IMManager.getInstance();
        if (!im.isLogout || im.isConnetedSuccess) {
            im.logout();
        }
        im.isLogout = true;
        im.isConnetedSuccess = false;
        ActivityCollector.finishAll();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
