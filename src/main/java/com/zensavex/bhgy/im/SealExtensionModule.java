package com.zensavex.bhgy.im;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.zensavex.bhgy.im.recognizer.RecognizePlugin;
import com.zensavex.bhgy.ui.im.plugin.CameraPlugin;
import com.zensavex.bhgy.ui.im.plugin.RedPacketPlugin;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input's plugins: picture, video, coin red packet (private chats), file, and voice input
 * when the device has a speech recogniser.
 */
public class SealExtensionModule implements IExtensionModule {
    private final Context context;

    public SealExtensionModule(Context context) {
        this.context = context;
    }

    /** Plugins are made per conversation in getPluginModules, so nothing is kept here. */
    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        plugins.add(new CameraPlugin());
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            plugins.add(new RedPacketPlugin());
        }
        plugins.add(new FilePlugin());
        if (new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(context.getPackageManager()) != null) {
            plugins.add(new RecognizePlugin());
        }
        return plugins;
    }
}
