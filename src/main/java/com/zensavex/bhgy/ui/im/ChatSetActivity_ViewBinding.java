/*
 * Looks up ChatSetActivity's two switches and its clear-history frame by id, assigns them to its
 * fields, and nulls them on unbind. The one-argument constructor uses the window's decor view as
 * the search root. A second unbind throws IllegalStateException.
 */
package com.zensavex.bhgy.ui.im;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.SwitchButton;

public class ChatSetActivity_ViewBinding implements Unbinder {
  private ChatSetActivity target;

  @UiThread
  public ChatSetActivity_ViewBinding(ChatSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSetActivity_ViewBinding(ChatSetActivity target, View source) {
    this.target = target;

    target.sbChatToTop = Utils.findRequiredViewAsType(source, R.id.sb_chat_to_top, "field 'sbChatToTop'", SwitchButton.class);
    target.sbNewMessageNotification = Utils.findRequiredViewAsType(source, R.id.sb_new_message_notification, "field 'sbNewMessageNotification'", SwitchButton.class);
    // The id tl_clear_chat_message is bound to the FrameLayout field flClearChatMessage.
    // findRequiredViewAsType throws if that view is missing or is of another class.
    target.flClearChatMessage = Utils.findRequiredViewAsType(source, R.id.tl_clear_chat_message, "field 'flClearChatMessage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbChatToTop = null;
    target.sbNewMessageNotification = null;
    target.flClearChatMessage = null;
  }
}
