/*
 * Invite-a-friend screen: on creation it binds views, sets itself as the click listener, then asks
 * the presenter for invite stats, which return through getInviteInfoResponse as a list that fills
 * three counters. Clicks open a tip dialog, close the screen, or open a share panel for a web link
 * carrying the logged-in user's id. Share results that come back as activity results are passed on
 * to the share SDK.
 */
package com.zensavex.bhgy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.base.BaseActivity;
import com.zensavex.bhgy.presenter.impl.InvertContract;
import com.zensavex.bhgy.presenter.impl.InvertPresenter;
import com.zensavex.bhgy.widget.dialog.InfoTipDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * The activity is both the click listener for its own views and the contract view that the
 * presenter calls back.
 */
public class InvertActivity extends BaseActivity<InvertPresenter> implements View.OnClickListener, InvertContract.View{
    @BindView(R.id.iv_invert_explain)
    ImageView ivInvertExplain;
    @BindView(R.id.tv_to_invert_friend)
    TextView tvInvertFriend;
    @BindView(R.id.iv_back)
    ImageView closeImage;
    @BindView(R.id.tv_invert_friends_num)
    TextView tvInvertFriendsNum;
    @BindView(R.id.tv_invert_amount)
    TextView tvInvertAmout;
    @BindView(R.id.tv_invert_days)
    TextView tvInvertDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invert);
        ButterKnife.bind(this);
        // Must follow bind, because the listeners are set on the bound fields.
        initView();
        // mPresenter is inherited from BaseActivity; the request goes out only after the views
        // exist, so the response can write to them.
        mPresenter.getInviteInfo();
    }

    private void initView(){
        ivInvertExplain.setOnClickListener(this);
        tvInvertFriend.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void showTip(){
        // The positive-button callback is empty, so pressing it does nothing beyond what
        // InfoTipDialog does itself.
        final InfoTipDialog dialog = new InfoTipDialog(this, new InfoTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.isShowTitle(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_invert_explain:
                showTip();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_to_invert_friend:
                // The invite link appends the stored login id, so getStoreLoginInfo() must return
                // non-null here or the click throws a NullPointerException.
                UMWeb web = new UMWeb("https://social-invite.example/invite/register.html?userId=" + User.get().getStoreLoginInfo().getId());
                web.setTitle("佰花公园");//标题
                web.setThumb(new UMImage(InvertActivity.this, R.drawable.logo2));  //缩略图
                web.setDescription("看电影，玩游戏，去旅游...颜值最高的附近交友平台");//描述
                // The panel offers WeChat, WeChat Moments, QQ and Qzone; every callback below is
                // empty, so the share outcome is not acted on.
                new ShareAction(InvertActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .open();
                break;
                default:
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to UMShareAPI lets the SDK finish share or login flows that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getInviteInfoResponse(List<Integer> list) {
        // The list is read by position as friend count, amount, days; for example [3, 15, 7] shows
        // "3", "15", "7". Null leaves the texts unchanged, and fewer than three items throws
        // IndexOutOfBoundsException.
        if(null != list){
            tvInvertFriendsNum.setText("" + String.valueOf(list.get(0)));
            tvInvertAmout.setText("" + String.valueOf(list.get(1)));
            tvInvertDays.setText("" + String.valueOf(list.get(2)));
        }
    }
}
