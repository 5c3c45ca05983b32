/*
 * Lists system messages of one category, chosen by the messageType extra, in a pull-to-refresh
 * paged list, and routes clicks on each row by that row's message type. onCreate reads the extras
 * and closes the screen when no type was given. Otherwise loadData sets up the refresh header, an
 * MVCCoolHelper with a SystemMessageListDataSource for that type, the adapter and the click
 * handler, then marks the category read. Presenter callbacks either open a details screen or
 * refresh the list. EventBus handlers act on photo-view decisions and keep the adapter's beans in
 * step.
 */
package com.zensavex.bhgy.ui.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.datasource.SystemMessageListDataSource;
import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.entity.PhotoInfo;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.presenter.impl.SystemMessageContract;
import com.zensavex.bhgy.presenter.impl.SystemMessagePresenter;
import com.zensavex.bhgy.ui.park.DragPhotoActivity;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.park.adapter.MemberAdapter;
import com.zensavex.bhgy.ui.system.adapter.SystemMessageAdapter;
import com.zensavex.bhgy.ui.trend.ShowDetailsActivity;
import com.zensavex.bhgy.ui.wallet.MyWalletActivity;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.Constants.SystemMessageType;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessagActivity extends AppBarActivity<SystemMessagePresenter> implements SystemMessageContract.View {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)

    CoolRefreshView refreshLayout;
    SystemMessageAdapter systemMessageAdapter;
    private MVCCoolHelper<List<SystemMessageBean>> mvcHelper;

    /**
     * Message category taken from the intent; -1 means the extra was missing, and the activity
     * ends before any loading.
     */
    private int type = -1;
    private String messageName;

    private SystemMessageListDataSource dataSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the wallet fragment layout, which must contain the recycleView and refresh_layout
        // ids that the binding requires.
        setContentView(R.layout.fragment_mywallet);
        ButterKnife.bind(this);
        setTitle("消息");
        type = getIntent().getIntExtra("messageType", -1);
        messageName = getIntent().getStringExtra("messageName");
        // Without a category there is nothing to query, so the activity finishes; mvcHelper then
        // stays null, which the refresh callbacks guard against.
        if (type == -1) {
            finish();
            return;
        }
        loadData();
        // Replaces the default title set above when a non-empty messageName was passed.
        setTitle(!TextUtils.isEmpty(messageName) ? messageName : "消息");
    }

    private void loadData() {

        MaterialHeader header = new MaterialHeader(getContext());
        // These four colours cycle in the pull-to-refresh spinner.
        header.setColorSchemeColors(
                new int[]{getResources().getColor(R.color.gplus_color_1), getResources().getColor(R.color
                        .gplus_color_2),
                        getResources().getColor(R.color.gplus_color_3), getResources().getColor(R.color.gplus_color_4)
                });
        refreshLayout.setPullHeader(header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);

        MyLoadViewFactory factory = new MyLoadViewFactory();

        MyLoadViewFactory.LoadViewHelper helper = (MyLoadViewFactory.LoadViewHelper) factory.madeLoadView();

        helper.setScrollable(true);

        MyLoadViewFactory.LoadMoreHelper loadMoreHelper = (MyLoadViewFactory.LoadMoreHelper) factory.madeLoadMoreView();


        // The helper drives refresh and load-more: it asks the data source for pages and feeds the
        // results into the adapter set below.
        mvcHelper = new MVCCoolHelper<>(refreshLayout, helper, loadMoreHelper);
        // The data source is fixed to this activity's category, so one screen only ever shows one
        // type.
        dataSource = new SystemMessageListDataSource(type);
        mvcHelper.setDataSource(dataSource);
        systemMessageAdapter = new SystemMessageAdapter(R.layout.system_message_item_layout);
        mvcHelper.setAdapter(systemMessageAdapter);
        // The first page is requested before the click listener is attached; the listener reads
        // items only when a row is clicked, so it need not exist before data arrives.
        mvcHelper.refresh();

        systemMessageAdapter.setOnItemClick(new MemberAdapter.OnItemClick() {
            @Override
            public void onClick(View view, int position) {
                // Routing uses the row's own type, not the screen's category.
                final SystemMessageBean bean = systemMessageAdapter.getItem(position);

                switch (bean.getType()) {
                    case SystemMessageType.DYNAMIC_MSG_TYPE:
                        // Dynamic, praise and comment rows fetch the trend first;
                        // getTrendInfoResponse then opens the details screen.
                        mPresenter.getTrendInfo(bean.getTargetId());
                        break;
                    case SystemMessageType.SYSTEM_MSG_TYPE:
                        // Only system messages that contain the invitation-code marker text are
                        // acted on, and matchCode takes the code from square brackets.
                        if (bean.getContent().contains("邀请码为")) {
                            matchCode(bean.getContent());
                        }
                        break;
                    //跳转到动态详情
                    case SystemMessageType.PRAISE_MSG_TYPE:
                        mPresenter.getTrendInfo(bean.getTargetId());
                        break;
                    //跳转到动态详情
                    case SystemMessageType.COMMENT_MSG_TYPE:
                        mPresenter.getTrendInfo(bean.getTargetId());
                        break;
                    case SystemMessageType.SIGN_UP_MSG_TYPE:
                        // Sign-up rows have two buttons: tv_to_look opens the trend, and
                        // tv_to_chat opens a private chat with the sender.
                        if (view.getId() == R.id.tv_to_look) {
                            mPresenter.getTrendInfo(bean.getTargetId());
                        } else if (view.getId() == R.id.tv_to_chat) {
                            //打开单聊，待审核状态时同时同意
                            IMManager.getInstance().openConversation(SystemMessagActivity.this, bean.getFromId(), bean.getFromUser());
                            // Status "0" is treated as pending, so opening the chat also accepts
                            // the entry; any other status only opens the chat.
                            if ("0".equals(bean.getStatus()))
                                mPresenter.acceptDynamicEntry(bean.getTargetId(), bean.getFromId(), bean.getId());
                        }
                        break;
                    case SystemMessageType.WALLET_MSG_TYPE:
                        showActivity(MyWalletActivity.class);
                        break;
                    case SystemMessageType.REQUEST_MSG_TYPE:


                        //查看图片
                        if (view.getId() == R.id.tv_to_look) {
                            List<String> photos = new ArrayList<>();
                            photos.add(bean.getImageId());
                            // The photo viewer opens only on API 21 and above; on older versions
                            // tapping view does nothing.
                            if (Build.VERSION.SDK_INT >= 21) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setType(1);
                                photoInfo.setUserId("0");
                                // A burned photo is passed with status 2 and any other with 1; the
                                // image id doubles as the PhotoInfo id.
                                photoInfo.setStatus(bean.getBurned() ? 2 : 1);
                                photoInfo.setImageId(bean.getImageId());
                                photoInfo.setId(bean.getImageId());
                                ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
                                photoInfos.add(photoInfo);
                                // Position 0 because the list holds exactly one photo; the message
                                // id goes along as the messageId extra.
                                startPhotoActivity(SystemMessagActivity.this, view, photoInfos, 0, bean.getId());
                            }
                        } else {
                            //去园查看
                            showParkInfoView(bean);
                        }
                        break;
                }

            }
        });

        // Every listed category is marked read on the server in the same way; any other type skips
        // this call.
        switch (type) {
            case SystemMessageType.DYNAMIC_MSG_TYPE:
                mPresenter.setMessageReadAll(type + "");
                break;
            case SystemMessageType.SYSTEM_MSG_TYPE:
                mPresenter.setMessageReadAll(type + "");
                break;
            case SystemMessageType.PRAISE_MSG_TYPE:
                mPresenter.setMessageReadAll(type + "");
                break;
            case SystemMessageType.COMMENT_MSG_TYPE:
                mPresenter.setMessageReadAll(type + "");
                break;
            case SystemMessageType.SIGN_UP_MSG_TYPE:
                mPresenter.setMessageReadAll(type + "");
                break;
            case SystemMessageType.WALLET_MSG_TYPE:
                mPresenter.setMessageReadAll(type + "");
                break;
            case SystemMessageType.REQUEST_MSG_TYPE:
                mPresenter.setMessageReadAll(type + "");
                break;
            case SystemMessageType.EVALUATE_MSG_TYPE:
                mPresenter.setMessageReadAll(type + "");
                break;

        }

        // Also clears the IM unread count for the SYSTEM conversation whose target is the category
        // number, e.g. type 3 gives the target "3".
        IMManager.getInstance().clearUnReadMessageForTarget(Conversation.ConversationType.SYSTEM, type + "");


    }


    public void showParkInfoView(SystemMessageBean bean) {
        Bundle bundle = new Bundle();
        // The sender id is passed as the auctionId extra for the park screen.
        bundle.putString("auctionId", bean.getFromId());
        showActivity(ParkInfoActivity.class, bundle);
    }

    public void startPhotoActivity(Context context, View view, ArrayList<PhotoInfo> photos, int position, String messageId) {
        Intent intent = new Intent(context, DragPhotoActivity.class);
        int[] location = new int[2];
        // The screen position and size of the tapped view go to DragPhotoActivity as the extras
        // left, top, width and height.
        view.getLocationOnScreen(location);
        intent.putExtra("left", location[0]);
        intent.putExtra("top", location[1]);
        intent.putExtra("height", view.getHeight());
        intent.putExtra("width", view.getWidth());
        intent.putParcelableArrayListExtra("photoList", photos);
        intent.putExtra("position", position);
        intent.putExtra("isShowAction", true);
        intent.putExtra("messageId", messageId);

        context.startActivity(intent);
        // Passing zero for both resources turns off the default window transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Copies every bracketed substring in turn, so with several matches the last one is what stays
     * on the clipboard, and each copy shows a toast.
     */
    private void matchCode(String content) {
        // Uses a lazy match, so "[ab] x [cd]" yields "[ab]" and "[cd]" rather than one long span.
        String rgex = "\\[(.*?)]";
        Pattern pattern = Pattern.compile(rgex);// 匹配的模式
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            String mat = m.group();
            Log.e("kzg", "**********************mat:" + mat);
            if (!TextUtils.isEmpty(mat)) {
                // Strips the brackets in two steps: "[ab]" becomes "ab]" and then "ab".
                mat = mat.substring(1, mat.length());
                mat = mat.substring(0, mat.length() - 1);

                Log.e("kzg", "**********************code:" + mat);
                copyText(mat);
            }
        }
    }


    @Override
    public void getTrendInfoResponse(TrendBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("trendBean", bean);
        showActivityForResult(ShowDetailsActivity.class, bundle, 11101);
    }

    @Override
    public void acceptRequestResponse() {
        // Reloading from the first page after the server accepts shows the row's new status; the
        // null check covers the early-finish case in onCreate.
        if (mvcHelper != null)
            mvcHelper.refresh();
    }

    @Override
    public void rejectRequestResponse() {
        if (mvcHelper != null)
            mvcHelper.refresh();
    }

    @Override
    public void setMessageReadResponse() {
        // Both read callbacks post the same event, telling UpdateSystemMessageNum subscribers that
        // unread counts have changed.
        EventBus.getDefault().post(new Events.UpdateSystemMessageNum());
    }

    @Override
    public void setMessageReadAllResponse() {
        EventBus.getDefault().post(new Events.UpdateSystemMessageNum());
    }

    @Override
    public void acceptDynamicResponse() {
        if (mvcHelper != null)
            mvcHelper.refresh();
    }

    private void showRequestTip(final String messageId) {
        DelelteTipDialog dialog = new DelelteTipDialog(this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                mPresenter.acceptRequest(messageId);
            }
        });
        dialog.setTitleText("查看申请");
        dialog.setContent("确定同意查看申请吗");
        dialog.setButtonText("确定");
        dialog.show();
    }

    /**
     * Reads messageId and isPass from static fields of the event class, not from the passed
     * instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void passPhotoRequest(Events.PhotoRequestIsPass pass) {

        if (systemMessageAdapter != null && systemMessageAdapter.getData() != null) {
            for (SystemMessageBean bean : systemMessageAdapter.getData()) {
                if (bean.getId().equals(Events.PhotoRequestIsPass.messageId)) {
                    // Status "1" or "2" means the request was already decided, so a second
                    // decision is refused with a toast and nothing is sent.
                    if ("1".equals(bean.getStatus())
                            || "2".equals(bean.getStatus())
                    ) {
                        T.centerToast("请勿重复操作");
                        return;
                    }
                }
            }
        }

        // Otherwise forwards the decision, and the matching response callback refreshes the list.
        if (Events.PhotoRequestIsPass.isPass) {
            mPresenter.acceptRequest(Events.PhotoRequestIsPass.messageId);
        } else {
            mPresenter.rejectRequest(Events.PhotoRequestIsPass.messageId);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhotoStatus(Events.UpdatePhotoStatusEvent bean) {
        if (systemMessageAdapter != null && systemMessageAdapter.getData() != null) {

            for (SystemMessageBean item : systemMessageAdapter.getData()) {
                if (item.getId().equals(Events.UpdatePhotoStatusEvent.messageId)) {
                    item.setBurned(true);
                    return;
                }
            }
        }
    }


    private void copyText(String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("baihua", content);
        // Replaces whatever was on the primary clipboard.
        cm.setPrimaryClip(mClipData);
        T.centerToast("邀请码复制成功");
    }


}
