/*
 * Supplies the two state helpers that the com.shizhefei.mvc loader drives. LoadViewHelper wraps
 * the page in a ContentViewHolder and switches it between content, loading, quiet loading, empty
 * and retry views. LoadMoreHelper turns a TextView footer into a tap-to-load-more control. On
 * failure, each helper checks for an ApiException with a specific error code and routes it to
 * showReLogin. Empty text, empty view, scrollable and text color may be set before init: they are
 * cached and applied inside init, or pushed straight to the live view if init already ran.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.ApiException;
import com.zensavex.bhgy.common.utils.Utils;
import com.shizhefei.mvc.ILoadViewFactory;

public class MyLoadViewFactory implements ILoadViewFactory {

    public ILoadView madeLoadView() {
        return new MyLoadViewFactory.LoadViewHelper();
    }

    public ILoadMoreView madeLoadMoreView() {
        return new MyLoadViewFactory.LoadMoreHelper();
    }

    public static class LoadViewHelper implements ILoadView {
        private ContentViewHolder holder;
        private Context context;
        private Context pageContext;
        /**
         * Read only in init when the holder is built, so setScrollable must be called before init
         * to have any effect.
         */
        private boolean scrollable = false;

        public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        public LoadViewHelper() {
        }

        public void init(View view, View.OnClickListener onclickRefreshListener) {
            // The application context outlives the page. It is used for the toast; the page's own
            // context is passed to showReLogin.
            this.context = view.getContext().getApplicationContext();
            this.pageContext = view.getContext();
            this.holder = new ContentViewHolder(this.context, this.scrollable);
            this.holder.setContent(view);
            // Applies values cached by setEmptyView or setEmptyText calls made before init, when
            // holder was still null.
            if (this.emptyView != null) {
                this.holder.setEmptyView(this.emptyView);
            }

            if (this.emptyText != null) {
                this.holder.setNoDataPrompt(this.emptyText);
            }

            // The same listener the loader passed in is reused for the retry view.
            this.holder.setRetryListener(onclickRefreshListener);
        }

        public void showContent() {
            this.holder.showContent();
        }

        public void showLoading() {
            this.holder.showLoading();
        }

        @Override
        public void onLoadMoreError(Throwable e) {
            // Load-more failures only toast, leaving the page's current view unchanged. The
            // application context keeps the toast from depending on the page.
            Toast.makeText(context, "网络加载失败", Toast.LENGTH_SHORT).show();
        }

        public void showQuietLoading() {
            this.holder.showQuietLoading();
        }

        public void showFailed(Throwable e) {
            // The retry view is always shown. Error code 401 additionally passes the page context
            // to showReLogin.
            this.holder.showRetry(e);
            if (e instanceof ApiException) {
                ApiException ex = (ApiException) e;
                if (ex.getErrorCode() == 401) {//未登录
                    showReLogin(this.pageContext, e);
                }
            }
        }

        public void showEmpty() {
            this.holder.showEmpty();
        }

        private String emptyText;

        /**
         * Safe to call before or after init: the text is cached for init and also applied at once
         * when a holder exists.
         */
        public void setEmptyText(String text) {
            if (holder != null) {
                holder.setNoDataPrompt(text);
            }
            this.emptyText = text;
        }

        private View emptyView;

        public void setEmptyView(View view) {
            if (holder != null) {
                holder.setEmptyView(view);
            }
            this.emptyView = view;
        }
    }

    /**
     * Only acts on a FragmentActivity. The application context never is one, which is why
     * LoadViewHelper passes pageContext here.
     */
    private static void showReLogin(Context context, Throwable e) {
        if (context instanceof FragmentActivity) {
            Utils.showError((FragmentActivity) context, e, true);
        }
    }

    public static class LoadMoreHelper implements ILoadMoreView {
        protected View.OnClickListener onClickRefreshListener;
        protected TextView footView;
        /**
         * 0 means "no custom color", so init applies the color only when it is non-zero. A color
         * of 0 set before init is therefore ignored.
         */
        private int textColor = 0;

        public LoadMoreHelper() {

        }

        public void init(FootViewAdder footViewAdder, View.OnClickListener onClickRefreshListener) {
            // The footer layout's root must be a TextView for this cast to succeed.
            this.footView = (TextView) footViewAdder.addFootView(R.layout.layout_listview_foot);

            if (textColor != 0) {
                footView.setTextColor(textColor);
            }
            this.onClickRefreshListener = onClickRefreshListener;
            // The footer starts in its tappable "load more" state.
            showNormal();
        }

        public void showNormal() {
            footView.setText("点击加载更多");
            footView.setOnClickListener(onClickRefreshListener);
        }

        public void showLoading() {
            footView.setText("正在加载中..");
            // Clearing the click listener stops taps from starting a second load while one is
            // running; showNomore does the same.
            footView.setOnClickListener(null);
        }

        public void showFailed(Throwable e) {
            // The listener is restored so tapping the footer retries. An ApiException shows its
            // own message, and error code 110 also calls showReLogin with the footer's context.
            footView.setOnClickListener(onClickRefreshListener);
            if (e instanceof ApiException) {
                ApiException ex = ((ApiException) e);
                footView.setText(ex.getMessage());
                if (ex.getErrorCode() == 110) {//未登录
                    showReLogin(footView.getContext(), e);
                }
            } else {
                footView.setText("加载失败，点击重新加载");
            }
        }

        public void showNomore() {
            footView.setText("我是有底线的");
            footView.setOnClickListener(null);
        }

        public void setTextColor(int textColor) {
            if (footView != null) {
                footView.setTextColor(textColor);
            }
            this.textColor = textColor;
        }

        public void setFooterVisibility(int visibility) {
            // Like the other footer methods, this needs init to have run first, since footView is
            // null until then.
            footView.setVisibility(visibility);
        }
    }
}
