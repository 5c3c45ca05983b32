/*
 * Settings screen for one private conversation, picked by the "targetId" intent extra: pin to top,
 * message notifications and clearing history. onCreate wires the controls first, then asks
 * IMManager for the current notification and on-top states. Those replies arrive as EventBus
 * events, and their handlers set the two switches. Toggling a switch sends the new state straight
 * to IMManager. Confirming the delete dialog clears the history, and a clear-success event then
 * closes the screen.
 */
package com.zensavex.bhgy.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.widget.SwitchButton;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatSetActivity extends AppBarActivity {

  @BindView(R.id.sb_chat_to_top)
  SwitchButton sbChatToTop;
  @BindView(R.id.sb_new_message_notification)
  SwitchButton sbNewMessageNotification;
  @BindView(R.id.tl_clear_chat_message)
  FrameLayout flClearChatMessage;


  private String targetId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat_set);
    ButterKnife.bind(this);
    // If the extra is missing, targetId is null and every IMManager call below passes it on
    // unchanged.
    targetId = getIntent().getStringExtra("targetId");
    initAction();
    IMManager.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId);
    IMManager.getInstance().getConversationIsOnTop(Conversation.ConversationType.PRIVATE, targetId);
  }

  private void initAction() {
    sbChatToTop.setOnChangedListener(new SwitchButton.OnChangedListener() {
      @Override
      public void OnChanged(View v, boolean CheckState) {
        IMManager.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, CheckState);
      }
    });
    sbNewMessageNotification.setOnChangedListener(new SwitchButton.OnChangedListener() {
      @Override
      public void OnChanged(View v, boolean CheckState) {
        IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, CheckState);
      }
    });

    flClearChatMessage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showTip();
      }
    });
  }

  private void showTip() {
    DelelteTipDialog tipDialog = new DelelteTipDialog(ChatSetActivity.this, new DelelteTipDialog.OnPositiveButtonClickListener() {
      @Override
      public void onClick() {
        IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.PRIVATE, targetId);
      }
    });
    tipDialog.isShowTitle(false);
    tipDialog.setContent("确定删除聊天记录吗");
    tipDialog.show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getNotificationStatus(Events.UpdateChatNotificationStatusEvent event) {
    // The bound fields are null once the bindings are cleared, so an event that arrives after that
    // is ignored.
    if (sbNewMessageNotification != null) {
      // The state is read from a static field of the event class, not from the event argument. The
      // same is true for isTop below.
      sbNewMessageNotification.setCheck(Events.UpdateChatNotificationStatusEvent.status);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getChatIsTop(Events.UpdateChatIsTopEvent event) {
    if (sbChatToTop != null) {
      sbChatToTop.setCheck(Events.UpdateChatIsTopEvent.isTop);
    }
  }

  /**
   * The screen closes only when this event arrives, not when the dialog is confirmed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void clearSuccess(Events.ClearChatMessageSuccessEvent event) {
    finish();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();

  }
}
