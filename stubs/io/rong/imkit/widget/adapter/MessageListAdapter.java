// Stand-in for RongCloud IMKit's MessageListAdapter (SDK not served): the rows of a chat. Each row has the time,
// the sender's portrait and name, the content drawn by the provider registered for its type, and a read label.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private static final long TIME_GAP = 5 * 60 * 1000;
    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    public static class ViewHolder {
        public TextView time;
        public LinearLayout line;
        public ImageView portrait;
        public LinearLayout column;
        public TextView name;
        public FrameLayout content;
        public TextView readReceipt;
    }

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; messages oldest first. */
    public void setMessages(List<Message> list) {
        messages.clear();
        for (Message message : list) {
            messages.add(new UIMessage(message));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        ViewHolder holder = new ViewHolder();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);
        holder.time = new TextView(context);
        holder.time.setGravity(Gravity.CENTER);
        holder.time.setTextSize(11);
        root.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.line = new LinearLayout(context);
        root.addView(holder.line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.portrait = new ImageView(context);
        holder.portrait.setLayoutParams(new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        holder.portrait.setBackgroundColor(Color.LTGRAY);
        holder.column = new LinearLayout(context);
        holder.column.setOrientation(LinearLayout.VERTICAL);
        holder.column.setPadding(8 * dp, 0, 8 * dp, 0);
        holder.name = new TextView(context);
        holder.name.setTextSize(12);
        holder.column.addView(holder.name);
        holder.content = new FrameLayout(context);
        holder.column.addView(holder.content);
        holder.readReceipt = new TextView(context);
        holder.readReceipt.setTextSize(11);
        holder.column.addView(holder.readReceipt);
        root.setTag(holder);
        return root;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        long time = data.getSentTime();
        boolean showTime = position == 0 || time - getItem(position - 1).getSentTime() > TIME_GAP;
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The time is always shown as month-day and time here; the kit's adapter shortens it by
        // the message's age, for example to the time alone for today.
        holder.time.setText(DateFormat.format("MM-dd HH:mm", time));

        // Sending state appears only through the read label; the kit's adapter also shows a
        // spinner while a message is sending and a warning button to resend one that failed.
        boolean mine = data.getMessageDirection() == Message.MessageDirection.SEND;
        holder.line.removeAllViews();
        holder.line.setGravity(mine ? Gravity.END : Gravity.START);
        holder.column.setGravity(mine ? Gravity.END : Gravity.START);
        holder.line.addView(mine ? holder.column : holder.portrait);
        holder.line.addView(mine ? holder.portrait : holder.column);
        UserInfo sender = RongIM.getInstance().getUserInfo(data.getSenderUserId());
        ImageLoader.getInstance().displayImage(sender == null || sender.getPortraitUri() == null
                ? null : sender.getPortraitUri().toString(), holder.portrait);
        holder.name.setVisibility(mine ? View.GONE : View.VISIBLE);
        holder.name.setText(sender == null || sender.getName() == null ? data.getSenderUserId() : sender.getName());

        MessageContent content = data.getContent();
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                (IContainerItemProvider.MessageProvider<MessageContent>) RongContext.getInstance().getMessageTemplate(content.getClass());
        holder.content.removeAllViews();
        if (provider == null) {
            TextView unknown = new TextView(context);
            unknown.setText(data.getMessage().getObjectName());
            holder.content.addView(unknown);
        } else {
            View contentView = provider.newView(context, holder.content);
            holder.content.addView(contentView);
            provider.bindView(contentView, position, content, data);
            // Only taps reach the provider here; the kit's adapter also passes long presses to the
            // provider's onItemLongClick for a menu of actions.
            contentView.setOnClickListener(view -> provider.onItemClick(view, position, content, data));
        }

        ProviderTag tag = RongContext.getInstance().getMessageProviderTag(content.getClass());
        boolean read = mine && tag != null && tag.showReadState()
                && data.getConversationType() == Conversation.ConversationType.PRIVATE
                && data.getSentStatus() == Message.SentStatus.READ;
        holder.readReceipt.setText(read ? "已读" : "");
        holder.readReceipt.setVisibility(read ? View.VISIBLE : View.GONE);
    }
}
