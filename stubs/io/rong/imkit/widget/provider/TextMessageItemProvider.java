// Stand-in for RongCloud IMKit's text message provider (SDK not served): a text bubble.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return bubble(context);
    }

    /**
     * The text is shown as it is; the kit's provider also turns emoji codes into images and makes
     * links clickable.
     */
    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) {
        ((TextView) view).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage content) {
        return new SpannableString(content.getContent());
    }

    /** A tap on text does nothing. */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    static TextView bubble(Context context) {
        TextView text = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xFE));
        text.setTextColor(Color.BLACK);
        return text;
    }
}
