package com.zensavex.bhgy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensavex.bhgy.api.ApiException;

/**
 * Shows a page's content, or over it a loading spinner, an empty prompt or a retry prompt. It is
 * used in layouts around the content, or put in the place of a view by setContent.
 */
public class ContentViewHolder extends FrameLayout {

    /**
     * The empty and retry prompts sit in a ScrollView, so that a pull-to-refresh parent can be
     * pulled over them.
     */
    private final boolean scrollable;
    private View content;
    private View loadingView;
    private View emptyBox;
    private View retryBox;
    private View emptyView;
    private TextView promptView;
    private TextView retryView;
    private String prompt = "暂无数据";
    private View.OnClickListener retryListener;
    private View shown;

    public ContentViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollable = false;
    }

    public ContentViewHolder(Context context, boolean scrollable) {
        super(context);
        this.scrollable = scrollable;
    }

    /**
     * Takes the view's place in its parent and holds the view as the content.
     */
    public void setContent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(this, index, params);
        }
        content = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyView(View view) {
        if (emptyBox != null) {
            removeView(emptyBox);
            emptyBox = null;
        }
        emptyView = view;
    }

    public void setNoDataPrompt(String text) {
        prompt = text;
        if (promptView != null) {
            promptView.setText(text);
        }
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showContent() {
        show(null);
    }

    /**
     * A load that keeps the content in sight: the prompts are taken away and no spinner covers
     * the page (a pull header shows the progress).
     */
    public void showQuietLoading() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            FrameLayout box = new FrameLayout(getContext());
            box.addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = addState(box);
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyBox == null) {
            if (emptyView == null) {
                promptView = makeText(prompt);
                emptyView = promptView;
            }
            emptyBox = addState(wrap(emptyView));
        }
        show(emptyBox);
    }

    public void showRetry(Throwable e) {
        if (retryBox == null) {
            retryView = makeText("");
            retryView.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            });
            retryBox = addState(wrap(retryView));
        }
        String message = e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())
                ? e.getMessage() : "网络加载失败";
        retryView.setText(message + "，点击重试");
        show(retryBox);
    }

    /**
     * While a prompt covers the content, the page counts as not scrollable, so a pull-to-refresh
     * parent can take the pull.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (shown == null && content != null) {
            return content.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }

    private void show(View state) {
        shown = state;
        for (View view : new View[]{loadingView, emptyBox, retryBox}) {
            if (view != null) {
                view.setVisibility(view == state ? VISIBLE : GONE);
            }
        }
    }

    private TextView makeText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private View wrap(View view) {
        FrameLayout box = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (view.getLayoutParams() != null) {
            params.width = view.getLayoutParams().width;
            params.height = view.getLayoutParams().height;
        }
        box.addView(view, params);
        if (!scrollable) {
            return box;
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setFillViewport(true);
        scrollView.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return scrollView;
    }

    /**
     * A state view covers the content with an opaque background and takes its touches.
     */
    private View addState(View view) {
        view.setBackgroundColor(Color.WHITE);
        view.setClickable(true);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}
