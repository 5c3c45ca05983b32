/*
 * Makes the IM kit's ConversationFragment use CustomMessageListAdapter for its message list, built
 * from the context passed to onResolveAdapter.
 */
package com.zensavex.bhgy.ui.im;

import android.content.Context;

import com.zensavex.bhgy.ui.im.adapter.CustomMessageListAdapter;

import io.rong.imkit.fragment.ConversationFragment;

public class CustomConversationFragment extends ConversationFragment {

  @Override
  public CustomMessageListAdapter onResolveAdapter(Context context) {
    return new CustomMessageListAdapter(context);
  }
}
