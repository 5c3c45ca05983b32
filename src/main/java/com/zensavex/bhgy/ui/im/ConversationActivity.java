/*
 * Hosts one IM conversation. It reads the title and target id from the launch URI, places
 * CustomConversationFragment in the container, and offers a settings menu that opens
 * ChatSetActivity for the same target. It keeps App's MMKV store open and writes
 * App.toDayChatUserList into it under the logged-in store id. This happens on create, and again on
 * destroy when MainActivity is gone, when the store is also closed. Red-packet taps arrive as
 * ReceiveRedPacketEvent, which starts ReceiveRedPacketActivity; a matching result calls back the
 * listener taken from that event.
 */
package com.zensavex.bhgy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.base.ActivityCollector;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.im.RedPacketMessageItemProvider;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.ViewObserver;
import com.zensavex.bhgy.ui.MainActivity;
import com.tencent.mmkv.MMKV;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话 页面
 */

public class ConversationActivity extends AppBarActivity {

    @BindView(R.id.container)
    FrameLayout container;
    private String targetId;

    private Conversation.ConversationType mConversationType;

    private RedPacketMessageItemProvider.OnReceiveRedPacketListener onReceiveRedPacketListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        Log.e("kzg","**********************ConversationActivity  App.toDayChatUserList :" + ActivityCollector.isActivityExist(MainActivity.class));
        if(!ActivityCollector.isActivityExist(MainActivity.class)){

        }
        // Both values come from query parameters of the intent's data URI, not from extras.
        String sName = getIntent().getData().getQueryParameter("title");
        targetId = getIntent().getData().getQueryParameter("targetId");
        setTitle(sName);
        setMenuIcon(R.mipmap.ic_action_settings);
        setMenuIconVisible(true);
        Log.e("kzg", "****************sName:" + sName + "   ,targetId:" + targetId);
        getUserAccount();
        CustomConversationFragment fragment = new CustomConversationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();

        // Passes the target and the current time in milliseconds to IMManager.
        IMManager.checkConversationChatList(targetId,System.currentTimeMillis());

        // onDestroy can close the store and set kv to null, so a later conversation re-initializes
        // it here before the write below.
        if(App.getInstance().kv == null){
            MMKV.initialize(this);
            App.getInstance().kv = MMKV.defaultMMKV();
        }

        // The write needs the store, the list and a non-empty store login id. If any of these is
        // missing, nothing is saved.
        if ((App.getInstance().kv != null) && (App.getInstance().toDayChatUserList != null) && (User.get() != null && User.get().getStoreLoginInfo()!=null && !TextUtils.isEmpty(User.get().getStoreLoginInfo().getId()))) {
            App.getInstance().kv.encode(User.get().getStoreLoginInfo().getId(),App.getInstance().toDayChatUserList);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showReceiveActivity(final Events.ReceiveRedPacketEvent event) {
        Log.e("kzg","**********************User.get().getStoreLoginInfo().getId():" + User.get().getStoreLoginInfo().getId());
        Log.e("kzg","**********************event.senderUserId:" + Events.ReceiveRedPacketEvent.senderUserId);
        // Compares the logged-in store id with the packet's sender id, which is read from a static
        // field of the event class. If the user sent the packet, a toast shows instead of the
        // receive screen.
        if(User.get().getStoreLoginInfo().getId()!=null &&  User.get().getStoreLoginInfo().getId().equals(Events.ReceiveRedPacketEvent.senderUserId)){
                T.centerToast("不能领取自己的红包");
        }else{
            Intent intent = new Intent(ConversationActivity.this, ReceiveRedPacketActivity.class);
            intent.putExtra("num", Events.ReceiveRedPacketEvent.num);
            intent.putExtra("redPacketId", Events.ReceiveRedPacketEvent.redPacketId);
            // Request code 10002 ties the result back to this request in onActivityResult. The
            // listener is kept until a matching result arrives.
            startActivityForResult(intent, 10002);
            onReceiveRedPacketListener = Events.ReceiveRedPacketEvent.onReceiveRedPacketListener;
        }
    }



    @Override
    protected void onActionMenuViewClick() {
        super.onActionMenuViewClick();
        Bundle bundle = new Bundle();
        bundle.putString("targetId",targetId);
        showActivity(ChatSetActivity.class,bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {
            if (data != null) {
                // The listener fires only for result code 10003 with "redPacketStatus" equal to
                // "1". It is then cleared, so it fires at most once. Other results keep it, and a
                // later receive replaces it.
                if (resultCode == 10003
                        && onReceiveRedPacketListener != null && "1".equals(data.getStringExtra("redPacketStatus"))) {
                    onReceiveRedPacketListener.onReceive(data.getStringExtra("redPacketId"));
                    onReceiveRedPacketListener = null;
                }
            }
        }
    }

    /**
     * Requests the user account from the API on the IO schedulers from SchedulersCompat and
     * delivers the response through a ViewObserver tied to this activity.
     */
    public void getUserAccount(){
        ApiFactory
                .getApiService()
                .getuseraccount()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UserWalletEntity>>(ConversationActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                    @Override
                    protected void onNextInActive(ApiResponse<UserWalletEntity> message) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is saved and the store closed only when MainActivity no longer exists;
        // otherwise kv is left open.
        if(!ActivityCollector.isActivityExist(MainActivity.class)){
            if ((App.getInstance().kv != null) && (App.getInstance().toDayChatUserList != null) && (User.get() != null  && User.get().getStoreLoginInfo()!=null && !TextUtils.isEmpty(User.get().getStoreLoginInfo().getId()))) {
                App.getInstance().kv.encode(User.get().getStoreLoginInfo().getId(),App.getInstance().toDayChatUserList);
            }

            if(App.getInstance().kv != null){
                App.getInstance().kv.close();
                App.getInstance().kv = null;
            }

        }
    }
}
