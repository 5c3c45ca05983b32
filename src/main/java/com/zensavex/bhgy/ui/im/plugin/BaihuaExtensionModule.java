/*
 * Trims the chat input's plugin panel and tracks its input field. While attached to an extension
 * it keeps that extension's input EditText, and clears it on detach. It returns the parent
 * module's plugin list with every FilePlugin and RecognizePlugin entry removed.
 */
package com.zensavex.bhgy.ui.im.plugin;

import android.content.Context;
import android.widget.EditText;

import com.zensavex.bhgy.im.SealExtensionModule;
import com.zensavex.bhgy.im.recognizer.RecognizePlugin;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.ListIterator;

public class BaihuaExtensionModule extends SealExtensionModule {

    /**
     * Input field of the attached extension; null before attach and after detach.
     */
    private EditText mEditText;

    public BaihuaExtensionModule(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
        mEditText = extension.getInputEditText();
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
        mEditText = null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        super.getPluginModules(conversationType);
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);

        // Removing through the ListIterator lets entries be dropped mid-traversal without a
        // ConcurrentModificationException. The list from the parent must therefore be modifiable.
        // For example, a list holding a FilePlugin, a RecognizePlugin and one other module comes
        // back holding only the other module.
        ListIterator<IPluginModule> iterator = pluginModules.listIterator();
        while (iterator.hasNext()) {
            IPluginModule pluginModule = iterator.next();
            if (pluginModule instanceof FilePlugin) {
                iterator.remove();
            } else if (pluginModule instanceof RecognizePlugin) {
                iterator.remove();
            }
        }
        return pluginModules;
    }
}
