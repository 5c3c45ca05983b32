/*
 * Shows the coin amount of a red packet passed in by intent and claims the packet through the
 * presenter when the button is tapped. On success the presenter calls receiveRedPacketResponse.
 * That method returns result code 10003 with the packet id and a status of "1", then closes the
 * screen.
 */
package com.zensavex.bhgy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.presenter.impl.ReceiveRedpacketContract;
import com.zensavex.bhgy.presenter.impl.ReceiveRedpacketPresenter;

public class ReceiveRedPacketActivity extends AppBarActivity<ReceiveRedpacketPresenter> implements ReceiveRedpacketContract.View {

    @BindView(R.id.coin)
    TextView tvCoin;
    @BindView(R.id.bt_red_packet_action)
    Button btRedPacketAction;
    @BindView(R.id.watch)
    TextView tvWatch;
    private String redPacketId;
    private int money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_red_packet);
        ButterKnife.bind(this);
        redPacketId = getIntent().getStringExtra("redPacketId");
        // money falls back to 0 when the num extra is missing.
        money = getIntent().getIntExtra("num",0);
        init();
    }

    private void init() {
        // Concatenating with an empty string turns the int into text; a bare int would be read as
        // a resource id.
        tvCoin.setText(""+money);
        btRedPacketAction.setOnClickListener(v -> {
            mPresenter.receiveRedPacket(redPacketId);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void receiveRedPacketResponse() {
        T.centerToast("领取成功");
        Intent intent = new Intent();
        intent.putExtra("redPacketStatus","1");
        intent.putExtra("redPacketId",redPacketId);
        setResult(10003,intent);
        finish();
    }
}
