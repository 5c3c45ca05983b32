// Stand-in for RongCloud IMKit's RongExtension (SDK not served): the chat input bar (text box, send, "+") and the
// plugin panel filled from the registered extension modules. Plugin activity results and permission answers come
// back through the hosting ConversationFragment; the plugin's index rides in the request code's upper bits.
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private final LinearLayout pluginBar;
    private final HorizontalScrollView pluginPanel;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IExtensionModule> modules = new ArrayList<>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pluginBar = new LinearLayout(context);
        pluginPanel = new HorizontalScrollView(context);
        pluginPanel.addView(pluginBar);
        pluginPanel.setVisibility(GONE);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("输入消息");
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        row.addView(send);
        // Only a text box, a send button and "+" are built here, whereas IMKit's input bar also
        // has a voice-input toggle and an emoji board.
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(v -> pluginPanel.setVisibility(pluginPanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        row.addView(more);
        addView(row);
        addView(pluginPanel);
    }

    /** Binds the bar to a conversation and fills the panel from every registered module. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            modules.add(module);
            module.onAttachedToExtension(this);
            for (IPluginModule plugin : module.getPluginModules(type)) {
                addPlugin(plugin);
            }
        }
    }

    private void addPlugin(IPluginModule plugin) {
        plugins.add(plugin);
        Button item = new Button(getContext());
        Drawable icon = plugin.obtainDrawable(getContext());
        item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        item.setText(plugin.obtainTitle(getContext()));
        item.setOnClickListener(v -> {
            pluginPanel.setVisibility(GONE);
            plugin.onClick(fragment, this);
        });
        pluginBar.addView(item);
    }

    /** Detaches the modules; called when the conversation view goes away. */
    public void onDestroy() {
        for (IExtensionModule module : modules) {
            module.onDetachedFromExtension();
        }
        modules.clear();
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
        input.setText("");
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return input;
    }

    /** Burn-after-reading input mode; this bar has no switch for it, so it is always off. */
    public boolean isFireStatus() {
        return false;
    }

    /** requestCode must be below 256. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        fragment.startActivityForResult(intent, pluginRequestCode(requestCode, plugin));
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        fragment.requestPermissions(permissions, pluginRequestCode(requestCode, plugin));
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext()).setMessage(content).setPositiveButton("确定", null).show();
    }

    private int pluginRequestCode(int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if (index < 0 || (requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("unknown plugin or request code above 255: " + requestCode);
        }
        return ((index + 1) << 8) + requestCode;
    }

    /** @return false when the request was not a plugin's. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginOf(requestCode);
        if (plugin == null) {
            return false;
        }
        plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pluginOf(requestCode);
        return plugin instanceof IPluginRequestPermissionResultCallback
                && ((IPluginRequestPermissionResultCallback) plugin)
                .onRequestPermissionResult(fragment, this, requestCode & 0xff, permissions, grantResults);
    }

    private IPluginModule pluginOf(int requestCode) {
        int index = (requestCode >> 8) - 1;
        return index >= 0 && index < plugins.size() ? plugins.get(index) : null;
    }
}
