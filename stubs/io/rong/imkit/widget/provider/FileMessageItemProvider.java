// Stand-in for RongCloud IMKit's file message provider (SDK not served): a file bubble; a tap shows where it is.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class, showReadState = true)
public class FileMessageItemProvider extends IContainerItemProvider.MessageProvider<FileMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return TextMessageItemProvider.bubble(context);
    }

    @Override
    public void bindView(View view, int position, FileMessage content, UIMessage message) {
        ((TextView) view).setText(content.getName() + " (" + Formatter.formatShortFileSize(view.getContext(), content.getSize()) + ")");
    }

    @Override
    public Spannable getContentSummary(FileMessage content) {
        return new SpannableString("[文件] " + content.getName());
    }

    @Override
    public void onItemClick(View view, int position, FileMessage content, UIMessage message) {
        Toast.makeText(view.getContext(), content.getLocalPath().getPath(), Toast.LENGTH_LONG).show();
    }
}
