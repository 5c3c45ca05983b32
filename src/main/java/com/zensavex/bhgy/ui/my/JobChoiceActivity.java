/*
 * Lets the user pick one job from a two-level list and return it to the caller. The presenter's
 * professionFindAll request fills the first list through showFindAll. Tapping a first-level row
 * marks it and loads its items into the second list. Tapping a second-level row makes that item's
 * name the only tag in the tag layout. The confirm button sends the tag text back in the "job"
 * extra and closes the screen, or shows a toast when nothing was chosen.
 */
package com.zensavex.bhgy.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.JobEntity;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.presenter.impl.JobContract;
import com.zensavex.bhgy.presenter.impl.JonPresenter;
import com.zensavex.bhgy.ui.my.adapter.JobChoiceAdapter;
import com.zensavex.bhgy.ui.my.adapter.JobSelecterAdapter;

import java.util.Arrays;
import java.util.List;

public class JobChoiceActivity extends AppBarActivity<JonPresenter> implements JobContract.View {
    @BindView(R.id.province)
    RecyclerView province;
    @BindView(R.id.city)
    RecyclerView city;
    @BindView(R.id.tagLayout)
    TagContainerLayout tagLayout;
    @BindView(R.id.conform)
    TextView conform;
    private JobChoiceAdapter provinceAdapter;
    private JobSelecterAdapter cityAdapter;
    /**
     * Positions currently marked in the first and second list, or -1 when none is marked; they are
     * kept so the previously marked row can be redrawn when the mark moves.
     */
    private int selecter = -1, Jobselecter = -1;//已选择position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobchoice);
        ButterKnife.bind(this);
        setStyleWhiteOne();
        setTitle("职业选择");
        initView();
        // Runs after initView because showFindAll writes into provinceAdapter, which initView
        // creates.
        mPresenter.professionFindAll();
    }

    private void initView() {
        province.setLayoutManager(new LinearLayoutManager(this));
        city.setLayoutManager(new LinearLayoutManager(this));
        provinceAdapter = new JobChoiceAdapter(this);
        cityAdapter = new JobSelecterAdapter();
        province.setAdapter(provinceAdapter);
        city.setAdapter(cityAdapter);
        //第一级绑定
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the row that is already marked does nothing, so the second list is not
            // reset.
            if (position == this.selecter) return;
            provinceAdapter.setSelecter(position);
            // The old row is redrawn only when one was marked, which skips -1 on the first tap.
            if (selecter >= 0)
                provinceAdapter.notifyItemChanged(selecter);
            this.selecter = position;
            provinceAdapter.notifyItemChanged(position);
            // A new first-level choice clears the second-level mark before the second list is
            // replaced, because the old position would point into the wrong items.
            cityAdapter.setSelecter(-1);
            Jobselecter = -1;
            cityAdapter.setList(provinceAdapter.getData().get(position).getItems());
        });
        //第二级绑定
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == this.Jobselecter) return;
            cityAdapter.setSelecter(position);
            if (Jobselecter >= 0)
                cityAdapter.notifyItemChanged(Jobselecter);
            this.Jobselecter = position;
            cityAdapter.notifyItemChanged(position);
            // These steps leave the layout holding only the newly tapped name, so at most one job
            // is returned.
            if (tagLayout.getTags().size() >= 2)
                tagLayout.removeTag(1);
            tagLayout.removeAllTags();
            tagLayout.addTag(cityAdapter.getData().get(position).getName());
        });
    }

    @Override
    public void showFindAll(List<JobEntity> entity) {
        provinceAdapter.setList(entity);
    }

    @OnClick(R.id.conform)
    public void onViewClicked() {
        if (tagLayout.getTags().size() >= 1) {
            Intent i = new Intent();
            // Arrays.toString wraps the tags as "[name]", and the regex deletes every run of
            // characters other than ASCII letters, digits, CJK ideographs and the listed
            // punctuation. For example, "[Nurse]" becomes "Nurse".
            i.putExtra("job", Arrays.toString(tagLayout.getTags().toArray()).replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+", ""));
            // The caller receives the job under result code 10002.
            setResult(10002, i);
            finish();
        } else
            T.showShort("请选择职业");


    }
}
