/*
 * Shows city entries as text labels and gives a highlight text colour to each city whose name is
 * in a tag list. setTagData replaces that list and rebinds every row, and convert checks each
 * row's name against the list while binding.
 */
package com.zensavex.bhgy.ui.my.adapter;

import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityEntity.ChildrenBeanX, BaseViewHolder> {

    /**
     * Starts empty, never null. setTagData copies the elements in, so later edits to the caller's
     * list do not reach this list.
     */
    private List<String> tagData = new ArrayList<String>();


    public CityAdapter() {
        super(R.layout.job_item_layout);
    }

    public void setTagData(List<String> tagData) {

        if (! this.tagData.isEmpty()){
            this.tagData.clear();
        }

        this.tagData.addAll(tagData);

        // Rebinds every visible row so the highlights match the new tags at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity.ChildrenBeanX item) {
        TextView jobNameText = helper.getView(R.id.jobNameText);

        Log.e("kzg","**********************cityName:"+item.getName());


        boolean isContained =  false;
        if (this.tagData != null){

            for (int i=0;i<tagData.size();i++){

                // Exact, case-sensitive match on the name. With tags ["A", "B"], a row named "B"
                // sets isContained to true and gets the primary text colour.
                if (tagData.get(i).equals(item.getName())){
                    isContained =  true;
                }
            }
        }


        // Both branches use a white background, so only the text colour shows whether a city is
        // tagged.
        if (isContained){
            jobNameText.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            jobNameText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));

        }else {
            jobNameText.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            jobNameText.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
        }
        jobNameText.setText(item.getName());
    }
}
