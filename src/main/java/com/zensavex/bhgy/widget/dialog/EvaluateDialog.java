/*
 * Shows evaluation tags in a two-row horizontal grid and lets the user pick at most one, changing
 * each tag's count as the pick moves. The item click handler keeps currentSelectedPosition in step
 * with the counts: a new pick adds one to its tag and takes one from the old pick, and a repeat
 * tap on the same tag takes one away and clears the pick. Submit reports the picked tag's mark id,
 * or an empty id when nothing is picked. Both paths go through the OnEvaluateButtonClick callback,
 * and clicks do nothing until it is set.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.entity.EvaluateBean;
import com.zensavex.bhgy.ui.park.adapter.EvaluateTagAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDialog extends AppCompatDialog {
    private List<EvaluateBean> evaluateBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvTitle;
    private Button btSubmit;

    private EvaluateTagAdapter adapter;

    public interface OnEvaluateButtonClick {
        void onSubmitClick(String markId);

        void onItemClick(int position);
    }

    // 当前选中了那个
    private int currentSelectedPosition = -1;

    /**
     * Set through setOnEvaluateButtonClick; while it is null, item taps and submit are ignored
     * entirely.
     */
    private OnEvaluateButtonClick onEvaluateButtonClick;

    public EvaluateDialog(@NonNull Context context, List<EvaluateBean> evaluateBeans) {
        super(context);
        super.setContentView(R.layout.dialog_evaluate_layout);

        this.evaluateBeanList = evaluateBeans;
        initView(context);


    }

    private void initView(Context context) {
        btSubmit = findViewById(R.id.bt_submit_evaluate);
        recyclerView = findViewById(R.id.rv_evaluate);
        tvTitle = findViewById(R.id.tv_evaluate_title);

        tvTitle.setText("对" + User.get().getHeOrShe() + "的评价");
        // Two spans with HORIZONTAL orientation give two rows that scroll sideways; the last
        // argument turns on reverse layout.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, true));
        adapter = new EvaluateTagAdapter(R.layout.item_evaluate_tag_layout, evaluateBeanList);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The whole selection update sits inside this null check, so taps made before a
                // callback is set change neither the counts nor the selection.
                if (onEvaluateButtonClick != null) {

                    // 满足这 2 个条件就代表类型有变化
                    if (currentSelectedPosition != i){
                        // Example: with tag 0 picked, tapping tag 2 raises tag 2's count by one,
                        // lowers tag 0's by one, and leaves 2 as the selection. An index beyond
                        // the list clears the selection without touching any count.
                        if (evaluateBeanList != null && evaluateBeanList.size() > i){

                            // 当前选择的数量+1
                            EvaluateBean bean = evaluateBeanList.get(i);
                            bean.setNum(bean.getNum()+1);

                            // 如果值大于 -1,证明上次选择的地方有值
                            if (currentSelectedPosition > -1){

                                // 同理上次条目减一
                                bean = evaluateBeanList.get(currentSelectedPosition);
                                bean.setNum(bean.getNum()-1);
                            }

                            adapter.notifyDataSetChanged();
                            currentSelectedPosition = i;

                        }else {
                            currentSelectedPosition = -1;
                        }

                    }else {

                        // Tapping the picked tag again undoes its earlier +1, so the counts only
                        // ever carry the current pick.
                        if (evaluateBeanList != null && evaluateBeanList.size() > i){
                            // 同类型,取消选择,类型数量-1
                            EvaluateBean evaluateBean = evaluateBeanList.get(i);
                            evaluateBean.setNum(evaluateBean.getNum()-1);
                            adapter.notifyDataSetChanged();
                        }

                        // 当前无点选
                       currentSelectedPosition = -1;
                    }

                    // The callback gets the new selection, which is -1 after a deselect or an
                    // out-of-range tap.
                    onEvaluateButtonClick.onItemClick(currentSelectedPosition);
                }
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEvaluateButtonClick != null) {
                    String markId = "";
                    // The index is only checked against -1; setData resets the selection whenever
                    // the list is replaced, so it stays within the current list.
                    if (currentSelectedPosition >= 0) {
                        markId = evaluateBeanList.get(currentSelectedPosition).getMarkId();
                    }
                    onEvaluateButtonClick.onSubmitClick(markId);
                }
            }
        });
    }

    /**
     * A null list becomes empty so later size and get calls still work. currentSelectedPosition is
     * cleared, so nothing is selected in the new list.
     */
    public void setData(List<EvaluateBean> evaluateBeans) {
        if (evaluateBeans == null) {
            evaluateBeans = new ArrayList<>();
        }

        this.evaluateBeanList = evaluateBeans;
        currentSelectedPosition = -1;
        // The adapter is refreshed only once initView has created it and the RecyclerView.
        if (recyclerView != null && adapter != null) {
            adapter.notifyDataChanged(evaluateBeans, true);
        }
    }

    public void setOnEvaluateButtonClick(OnEvaluateButtonClick onEvaluateButtonClick) {
        this.onEvaluateButtonClick = onEvaluateButtonClick;
    }

    /**
     * With the submit button hidden, onItemClick is the only way the dialog reports a choice.
     */
    public void setBtSubmitGone() {
        if (btSubmit != null) {
            btSubmit.setVisibility(View.GONE);
        }
    }


}
