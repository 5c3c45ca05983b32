/*
 * A bottom-anchored text box for posting a comment or replying to one. Callers create it with
 * build, set mediaId, commentId, replyName and a CommentAction through chained setters, then call
 * show; onCreate inflates the layout, picks the hint from replyName, wires sending, sizes the
 * window and opens the keyboard shortly after. Sending, by button or keyboard, ignores blank text,
 * goes to replyCommentAction when commentId is non-empty and to commentAction otherwise, then
 * clears the box and closes. Closing resets the ids and hides the keyboard, and a
 * CommentDismissEvent on the EventBus closes the dialog while it is started.
 */
package com.zensavex.bhgy.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavex.bhgy.App;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.widget.WeakHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputCommentDialog extends AlertDialog {

    private Context mContext;
    private WeakHandler mHandler;
    private CommentAction mAction;
    private EditText etMsg;
    private TextView mSendTxt;
    private String replyName;
    private String mediaId = "";
    private String commentId = "";

    /**
     * Both methods do nothing by default, so a subclass overrides only the send path it needs.
     */
    public abstract static class CommentAction {

        public void commentAction(String content, String mediaId) {
        }

        public void replyCommentAction(String content, String mediaId, String commentId) {
        }
    }

    /**
     * ADJUST_PAN makes the host activity's window pan, not resize, so the focused box stays above
     * the keyboard; it is applied only when the context is an Activity.
     */
    protected InputCommentDialog(Context context) {
        super(context, R.style.dialog_bond);
        this.mContext = context;
        if (mContext instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the dismiss event arrives only
        // while the dialog is started; the two calls must stay paired, since EventBus throws if
        // the same subscriber registers twice.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where dismiss has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTidalPatCommentEvent(Events.CommentDismissEvent event) {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_community_comment, null);
        etMsg = (EditText) v.findViewById(R.id.dialog_comment_write_edit);
        mSendTxt = (TextView) v.findViewById(R.id.dialog_comment_send_txt);
        // replyName is read only here, when the dialog is first created, so it must be set before
        // the first show to affect the hint.
        if (TextUtils.isEmpty(replyName)) {
            etMsg.setHint("评论");
        } else {
            etMsg.setHint("回复 " + replyName);
        }

        initComment();

        Window win = getWindow();
        // Zero decor padding together with the full screen width below lets the box span the whole
        // bottom edge.
        win.getDecorView().setPadding(0, 0, 0, 0);


        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = App.getInstance().getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.mystyle);     //添加动画
        this.setCancelable(true);

        this.setCanceledOnTouchOutside(true);
        setView(etMsg);
        setContentView(v);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dia) {
                // After this reset, a reused dialog sends a plain comment unless mediaId and
                // commentId are set again before the next send.
                mediaId = "";
                commentId = "";
                replyName = null;
                InputMethodManager imm = (InputMethodManager) etMsg.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etMsg.getApplicationWindowToken(), 0);
                }

            }
        });

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button's look follows whether the box is empty; spaces alone count as
                // non-empty here, although sending still rejects them.
                if (TextUtils.isEmpty(s.toString())) {
                    mSendTxt.setTextColor(Color.parseColor("#FFE6E6E6"));
                    mSendTxt.setBackgroundResource(R.drawable.bg_round_request_gray2);
                } else {
                    mSendTxt.setBackgroundResource(R.drawable.bg_round_request_blue);
                    mSendTxt.setTextColor(Color.parseColor("#FB78A3"));

                }
            }
        });
        mHandler = new WeakHandler();
        // The keyboard is requested 100 ms later through a WeakHandler instead of at once, after
        // this method has set up the window and content.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 100);
    }

    /**
     * The constructor is protected, so this is how callers outside the package and its subclasses
     * get an instance.
     */
    public static InputCommentDialog build(Context context) {
        return new InputCommentDialog(context);
    }

    /**
     * Each setter only stores its value and returns this for chaining; values are read at send
     * time, except replyName, which onCreate reads.
     */
    public InputCommentDialog mediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public InputCommentDialog commentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    public InputCommentDialog replyName(String replyName) {
        this.replyName = replyName;
        return this;
    }

    public InputCommentDialog action(CommentAction action) {
        this.mAction = action;
        return this;
    }


    @Override
    public void show() {
        // AlertDialog keeps the soft keyboard off its window unless its view can take text input,
        // so an EditText is set as the view before every show.
        super.setView(new EditText(mContext));
        super.show();
    }


    private void initComment() {
        etMsg.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mSendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = etMsg.getText().toString();
                // Blank or whitespace-only text is dropped, and the dialog stays open.
                if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim()))
                    return;
                // Without an action, the text stays in the box and the dialog stays open.
                if (mAction != null) {
                    if (!TextUtils.isEmpty(commentId)) {
                        mAction.replyCommentAction(etMsg.getText().toString(), mediaId, commentId);
                    } else {
                        mAction.commentAction(etMsg.getText().toString(), mediaId);
                    }
                    etMsg.setText("");
                    dismiss();
                }
            }
        });

        etMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Covers the IME send action and an Enter key; event can be null for IME actions,
                // hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    String string = etMsg.getText().toString();
                    // Returning true even for blank text consumes the action, so nothing else
                    // handles it.
                    if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim()))
                        return true;
                    if (mAction != null) {
                        if (!TextUtils.isEmpty(commentId)) {
                            mAction.replyCommentAction(etMsg.getText().toString(), mediaId, commentId);
                        } else {
                            mAction.commentAction(etMsg.getText().toString(), mediaId);
                        }
                        etMsg.setText("");
                        dismiss();
                    }
                    return true;
                }
                // Any other action is left to default handling.
                return false;
            }
        });
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // Focus is taken first, because showSoftInput opens the keyboard only for the view that
        // holds focus.
        etMsg.setFocusable(true);
        etMsg.setFocusableInTouchMode(true);
        etMsg.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etMsg, 0);
    }

}
