/*
 * Lets the user enter an alias and a description for the member whose id comes from the "userId"
 * intent extra. Submitting checks that both fields are non-blank and hands them to the presenter.
 * When onSetAliasNameResponse is called, it posts an UpdateMemberAliasEvent carrying the alias and
 * id, shows a toast and closes the screen, so subscribers such as SearchMemberActivity can rename
 * the matching row.
 */
package com.zensavex.bhgy.ui.park;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.presenter.impl.SetAliasNameContract;
import com.zensavex.bhgy.presenter.impl.SetAliasNamePresenter;

import org.greenrobot.eventbus.EventBus;

public class SetAliasNameActivity extends AppBarActivity<SetAliasNamePresenter> implements SetAliasNameContract.View {

    @BindView(R.id.aliasName)
    EditText aliasName;
    @BindView(R.id.alias_comment)
    EditText aliasComment;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alias_name);
        ButterKnife.bind(this);
        setTitle("备注");
        // Stored as given and passed to both the presenter and the event; it is null when the
        // extra is missing.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void onSetAliasNameResponse() {
        Events.UpdateMemberAliasEvent updateAlias = new Events.UpdateMemberAliasEvent();
        // Subscribers read the static fields, not the posted instance, so these are set before
        // posting. The alias is read again from the field when the response arrives.
        Events.UpdateMemberAliasEvent.alias = aliasName.getText().toString().trim();
        Events.UpdateMemberAliasEvent.userId = userId;
        EventBus.getDefault().post(updateAlias);
        T.centerToast("备注成功");
        finish();
    }

    @OnClick(R.id.tv_alias_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_alias_submit:
                // The alias is checked before the description, so only the first empty field is
                // reported. Note that setAlias takes the comment before the alias name.
                String aliasname = aliasName.getText().toString().trim();
                if (aliasname.isEmpty()) {
                    T.showShort("请填写备注名");
                    return;
                }
                String comment = aliasComment.getText().toString().trim();
                if (comment.isEmpty()) {
                    T.showShort("请填写描述");
                    return;
                }
                mPresenter.setAlias(userId, comment, aliasname);
                break;
        }
    }

}
