// Stand-in for RongCloud IMKit's ConversationListFragment (SDK not served): the user's private conversations,
// pinned first, each with the target's name, unread count, latest message and time; kept current while shown.
// A tap goes to onConversationClick, which subclasses may override.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private final List<UIConversation> conversations = new ArrayList<>();
    private final Runnable refresher = this::refresh;
    private ArrayAdapter<UIConversation> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<UIConversation>(context, android.R.layout.simple_list_item_2, android.R.id.text1, conversations) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                UIConversation item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText((item.isTop() ? "[置顶] " : "")
                        + item.getUIConversationTitle()
                        + (item.getUnReadMessageCount() > 0 ? " (" + item.getUnReadMessageCount() + ")" : ""));
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getConversationContent() + "  "
                        + DateFormat.format("MM-dd HH:mm", item.getUIConversationTime()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onConversationClick(requireContext(), view, conversations.get(position)));
        return listView;
    }

    /** Opens the conversation; returns true when the tap was handled. */
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        RongIM.getInstance().startConversation(context, conversation.getConversationType(),
                conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeChangeListener(refresher);
    }

    private void refresh() {
        // Only private conversations are listed, and the per-type query parameters that
        // startConversationList puts in the URI are ignored. IMKit's list reads them to choose
        // which conversation types to show and whether to group each type.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                for (Conversation conversation : list) {
                    conversations.add(new UIConversation(conversation));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                conversations.clear();
                adapter.notifyDataSetChanged();
            }
        }, Conversation.ConversationType.PRIVATE);
    }
}
