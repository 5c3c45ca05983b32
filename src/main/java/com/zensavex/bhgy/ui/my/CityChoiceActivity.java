/*
 * Lets the user pick cities from a province list and its child city list, then returns the choice
 * as result 10001 with a "city" extra. The presenter's provinceFindall fills the province list
 * through showFindAll. Tapping a province loads its children into the city list. In "default"
 * mode, city taps toggle tags up to maxSelectNum, and the confirm button returns them joined with
 * commas. In the other modes a city tap returns that one city at once, and "cityChoice" also
 * offers a menu item that returns "不限地区".
 */
package com.zensavex.bhgy.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.CityEntity;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.presenter.impl.CityContract;
import com.zensavex.bhgy.presenter.impl.CityPresenter;
import com.zensavex.bhgy.ui.my.adapter.CityAdapter;
import com.zensavex.bhgy.ui.my.adapter.ProvinceAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityChoiceActivity extends AppBarActivity<CityPresenter> implements CityContract.View {

    @BindView(R.id.province)
    RecyclerView province;
    @BindView(R.id.city)
    RecyclerView city;
    @BindView(R.id.tagLayout)
    TagContainerLayout tagLayout;
    @BindView(R.id.conform)
    TextView conform;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    private ProvinceAdapter provinceAdapter;
    /**
     * Index of the highlighted province, or -1 before any province has been tapped.
     */
    private int selecter = -1;
    private CityAdapter cityAdapter;
    /**
     * Kept in the same order as the tags in tagLayout, because tag clicks and dealTag remove the
     * same index from both.
     */
    private List<String> tagsItem = new ArrayList<>();
    private int maxSelectNum = 4;
    private String type;
    private String cityString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citychoice);
        ButterKnife.bind(this);
        setStyleWhiteOne();
        // getExtras() is used directly, so the launching intent must carry an extras bundle; a
        // missing "city" gives null, which initView treats as no preselection.
        cityString = getIntent().getExtras().getString("city");
        // 未传type时默认为default
        type = getIntent().getExtras().getString("type", "default");
        maxSelectNum = getIntent().getExtras().getInt("maxSelectNUm", 4);

        initView();
        // 根据传过来的type设置相关的样式
        if ("default".equals(type) || "nearby".equals(type)) {
            // default和nearby保持默认样式
        }
        else if ("cityChoice".equals(type)) {
            // 设置后续menu的样式
            setMenuText("不限地区");
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        setTitle("常驻城市");
        // Loading is asynchronous; the province list stays empty until showFindAll runs.
        mPresenter.provinceFindall();
    }

    private void initView() {
        // For example "A,B" preselects two tags, A and B; split keeps any spaces around the names.
        if (!TextUtils.isEmpty(cityString)) {
            String[] split = cityString.split(",");
            tagsItem.addAll(Arrays.asList(split));
            tagLayout.setTags(split);
        }
        province.setLayoutManager(new LinearLayoutManager(this));
        city.setLayoutManager(new LinearLayoutManager(this));
        provinceAdapter = new ProvinceAdapter();
        cityAdapter = new CityAdapter();
        province.setAdapter(provinceAdapter);
        city.setAdapter(cityAdapter);
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the province that is already highlighted does nothing.
            if (position == selecter) {
                return;
            }
            provinceAdapter.setSelecter(position);
            // The previous row is redrawn only if one existed, which skips the -1 starting value.
            if (selecter >= 0) {
                provinceAdapter.notifyItemChanged(selecter);
            }
            selecter = position;
            provinceAdapter.notifyItemChanged(position);
            // The chosen tags are handed over before the list is replaced, so the new city rows
            // can reflect the current selection.
            cityAdapter.setTagData(tagsItem);
            Log.e("kzg", "**********************getChildren:" + provinceAdapter.getData().get(position).getChildren());
            cityAdapter.setList(provinceAdapter.getData().get(position).getChildren());
        });
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("default".equals(type)) {
                // This check runs before dealTag. With maxSelectNum 4 and four tags present, every
                // tap on a city not yet chosen is refused, while a chosen city can still be removed.
                if (tagsItem.size() > maxSelectNum - 1 && !tagsItem.contains(cityAdapter.getData().get(position).getName())) {
                    T.showShort("最多只能选择" + maxSelectNum + "个热门城市");
                    return;
                }
                // dealTag toggles the city, and the adapter is then given the updated tags.
                dealTag(cityAdapter.getData().get(position).getName());
                cityAdapter.setTagData(tagsItem);
            } else if ("nearby".equals(type)) {
                Intent intent = new Intent();
                intent.putExtra("city", cityAdapter.getData().get(position).getName());
                setResult(10001, intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("city", cityAdapter.getData().get(position).getName());
                setResult(10001, intent);
                finish();
            }
        });
        tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                tagLayout.removeTag(position);
                // The same position is removed from the view and from the list, which keeps the
                // two in step.
                tagsItem.remove(position);
                cityAdapter.setTagData(tagsItem);
                // In "nearby" mode, removing a tag clears the choice: it returns an empty city and
                // closes.
                if ("nearby".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("city", "");
                    setResult(10001, intent);
                    finish();
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });

    }

    // 已选中则取消，否则添加
    private void dealTag(String name) {
        // Stays true only if no tag matches, and in that case the name is appended. Example: with
        // tags [A, B], name B removes B, leaving [A]; name C adds C, giving [A, B, C].
        boolean removeFlag = true;
        for (int i = 0; i < tagsItem.size(); i++) {
            if (TextUtils.equals(name, tagsItem.get(i))) {
                tagLayout.removeTag(i);
                tagsItem.remove(i);
                removeFlag = false;
            }
        }
        if (removeFlag) {
            tagsItem.add(name);
            tagLayout.addTag(name);
        }
    }

    @Override
    public void showFindAll(List<CityEntity> cityEntity) {
        provinceAdapter.setList(cityEntity);
    }

    @OnClick(R.id.conform)
    public void onViewClicked() {
        if (tagLayout.getTags().size() >= 1) {
            Intent intent = new Intent();
            // Arrays.toString gives "[A, B]", and the regex strips every run of characters outside
            // digits, Latin letters, CJK ideographs and the listed punctuation, which yields
            // "A,B"; other characters in a name are stripped too.
            intent.putExtra("city", Arrays.toString(tagLayout.getTags().toArray()).replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+", ""));
            setResult(10001, intent);
            finish();
        } else {
            // With no tags selected, only "nearby" mode returns an empty city; the other modes
            // show a toast and stay open.
            if ("nearby".equals(type)) {
                Intent intent = new Intent();
                intent.putExtra("city", "");
                setResult(10001, intent);
                finish();
            } else {
                T.showShort("请选择常驻城市");
            }
        }
    }

    @Override
    protected void onActionMenuViewClick() {
        super.onActionMenuViewClick();
        Log.e("kzg", "**********************CityChoiceActivity  - onActionMenuViewClick");
        // The menu item only acts in "cityChoice" mode, where onCreate set its text.
        if ("cityChoice".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("city", "不限地区");
            setResult(10001, intent);
            finish();
        }
    }
}
