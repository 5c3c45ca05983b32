// Stand-in for RongCloud IMKit's short video provider (SDK not served): a clip bubble; a tap plays it in a dialog.
package io.rong.imkit.widget.provider;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.SightMessage;

@ProviderTag(messageContent = SightMessage.class, showReadState = true)
public class SightMessageItemProvider extends IContainerItemProvider.MessageProvider<SightMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return TextMessageItemProvider.bubble(context);
    }

    /**
     * Only a text label with the length in seconds is shown here; the kit's provider shows the
     * clip's thumbnail frame with the length over it.
     */
    @Override
    public void bindView(View view, int position, SightMessage content, UIMessage message) {
        ((TextView) view).setText("▶ 小视频 " + content.getDuration() + "\"");
    }

    @Override
    public Spannable getContentSummary(SightMessage content) {
        return new SpannableString("[小视频]");
    }

    @Override
    public void onItemClick(View view, int position, SightMessage content, UIMessage message) {
        Dialog dialog = new Dialog(view.getContext());
        VideoView video = new VideoView(view.getContext());
        video.setVideoURI(content.getLocalPath());
        dialog.setContentView(video);
        dialog.setOnDismissListener(d -> video.stopPlayback());
        dialog.show();
        video.start();
    }
}
