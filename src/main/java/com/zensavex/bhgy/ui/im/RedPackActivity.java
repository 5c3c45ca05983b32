/*
 * Collects a whole-number amount and a note, asks the presenter to send a red packet to the chat
 * target named in the launching intent, and on success hands the amount, note and packet id back
 * to the caller under result code 10012. onCreate must bind views before initView installs the
 * input filters, and a missing target closes the screen before any setup runs. The typed amount is
 * mirrored live into the coin label. sentNum is shared between the two halves: onViewClicked sets
 * it, and sendRedPacketResponse reads it back.
 */
package com.zensavex.bhgy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.utils.InputFilterHelper;
import com.zensavex.bhgy.common.utils.handler.ChineseFilterHandler;
import com.zensavex.bhgy.common.utils.handler.DecimalPointFilterHandler;
import com.zensavex.bhgy.common.utils.handler.EnglishFilterHandler;
import com.zensavex.bhgy.common.utils.handler.LineThroughFilterHandler;
import com.zensavex.bhgy.common.utils.handler.NumberFilterHandler;
import com.zensavex.bhgy.common.utils.handler.PunctuationFilterHandler;
import com.zensavex.bhgy.presenter.impl.SendRedPacketContract;
import com.zensavex.bhgy.presenter.impl.SendRedPacketPresenter;

/**
 * 发送红包
 */
public class RedPackActivity extends AppBarActivity<SendRedPacketPresenter> implements SendRedPacketContract.View {


    @BindView(R.id.inputLayout)
    LinearLayout inputLayout;
    @BindView(R.id.hintText)
    EditText hintText;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.sendButton)
    AppCompatButton sendButton;
    @BindView(R.id.moneyInput)
    EditText moneyInput;
    /**
     * Chat target id from the "targetId" extra; it is required, and onCreate finishes the screen
     * when it is null or empty.
     */
    private String targetId;
    /**
     * Amount parsed at send time, kept so the result intent returns the same number that went to
     * the presenter.
     */
    private int sentNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpack);
        // Binding has to come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        setTitle("发佰花币红包");
        targetId = getIntent().getStringExtra("targetId");
        if (TextUtils.isEmpty(targetId)) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // The amount field only accepts what NumberFilterHandler lets through, with an input
        // length limit of 11.
        InputFilter[] filter = InputFilterHelper.build(new InputFilterHelper.Builder()
                .addHandler(new NumberFilterHandler())
                .setInputTextLimitLength(11))
                .genFilters();
        moneyInput.setFilters(filter);
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the raw text on every edit, so clearing the field also clears the label.
                coin.setText(editable.toString());
            }
        });


        // The note field accepts the union of the listed handler categories, up to 20 characters.
        InputFilter[] inputFilters = InputFilterHelper.build(new InputFilterHelper.Builder()
                .addHandler(new ChineseFilterHandler())
                .addHandler(new EnglishFilterHandler())
                .addHandler(new NumberFilterHandler())
                .addHandler(new PunctuationFilterHandler())
                .addHandler(new DecimalPointFilterHandler())
                .addHandler(new LineThroughFilterHandler())
                .setInputTextLimitLength(20))
                .genFilters();
        hintText.setFilters(inputFilters);
    }

    @OnClick(R.id.sendButton)
    public void onViewClicked() {
        if (moneyInput.getText() == null || TextUtils.isEmpty(moneyInput.getText().toString())) {
            T.centerToast("请输入红包金额");
            return;
        }
        // A typed note is needed only when the hint is also empty; an empty note with a non-empty
        // hint passes, and the hint is then sent as the note.
        if ((hintText.getText() == null || TextUtils.isEmpty(hintText.getText().toString()))
                && (hintText.getHint() == null || TextUtils.isEmpty(hintText.getHint().toString()))
        ) {
            T.centerToast("请输入说明");
            return;
        }

        // Eleven digits can exceed int range: "99999999999" makes parseInt throw, and the user
        // sees the same toast as for an empty field.
        try {
            sentNum = Integer.parseInt(moneyInput.getText().toString());
        } catch (NumberFormatException e) {
            T.centerToast("请输入红包金额");
            return;
        }
        // Only the target and amount go to the presenter; the note reaches the caller through the
        // result intent.
        mPresenter.sendRedPacket(targetId, sentNum);
    }

    /**
     * Success callback from the presenter, which supplies the id of the created packet.
     */
    @Override
    public void sendRedPacketResponse(String redPacketId) {
        //发送红包成功,返回结果
        Intent intent = new Intent();
        // The note is read again at response time, so it is expected to hold the value that was
        // sent.
        intent.putExtra("num", sentNum);
        // Uses the same fallback as the send check: the hint when the typed note is empty.
        intent.putExtra("redPacketContent", TextUtils.isEmpty(hintText.getText().toString()) ? hintText.getHint().toString() : hintText.getText().toString());
        intent.putExtra("redPacketId", redPacketId);
        setResult(10012, intent);
        finish();
    }
}
