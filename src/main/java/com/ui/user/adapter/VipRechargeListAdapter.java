/*
 * Keeps the selection in the items themselves, and in convert each VipListBean's select flag picks
 * its background. setNewData sets the first plan's flag from setSelectFirst. setSelectPosition
 * marks one index and redraws every row, and clearSelection unmarks them all. convert also shows
 * the gold or the money unit by whether goods_id is "0".
 */
package com.ui.user.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.micai.nightvision.R;
import com.app.micai.nightvision.databinding.UserVipRechargeListItemBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.user.bean.Vip.VipListBean;

import java.util.List;

/**
 * The plan list: title, price (in yuan, or in gold for the gold plan "0"), description, discount
 * and corner tag; the selected plan has the selected background. At most one plan is selected.
 */
public class VipRechargeListAdapter extends BaseQuickAdapter<VipListBean, BaseViewHolder> {
    /**
     * Read only by setNewData; false until set.
     */
    private boolean selectFirst;

    public VipRechargeListAdapter() {
        super(R.layout.user_vip_recharge_list_item);
    }

    /** Whether the first plan of the next {@link #setNewData(List)} starts selected. */
    public void setSelectFirst(boolean selectFirst) {
        this.selectFirst = selectFirst;
    }

    @Override
    public void setNewData(List<VipListBean> data) {
        if (data != null && !data.isEmpty()) {
            // The first plan's flag is written either way, so with selectFirst false a first plan
            // that came in selected is cleared; the other plans keep their flags.
            data.get(0).setSelect(selectFirst);
        }
        super.setNewData(data);
    }

    public void setSelectPosition(int position) {
        List<VipListBean> data = getData();
        // Position 2 among four plans selects only index 2; any position outside 0..size-1, such
        // as -1, leaves every plan unselected.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(i == position);
        }
        // The whole list is redrawn because the old selection could be on any row.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectPosition(-1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VipListBean item) {
        UserVipRechargeListItemBinding binding = UserVipRechargeListItemBinding.bind(holder.itemView);
        // A null goods_id counts as not gold, so that plan shows the money unit.
        boolean gold = "0".equals(item.getGoods_id());
        binding.tvVipTime.setText(item.getTitle());
        binding.tvPrice.setText(item.getPrice());
        binding.tvMoney.setVisibility(gold ? View.GONE : View.VISIBLE);
        binding.tvGold.setVisibility(gold ? View.VISIBLE : View.GONE);
        binding.tvVipDec.setText(item.getDesc());
        binding.tvDiscount.setText(item.getDiscount());
        binding.tvRight.setText(item.getTag());
        // The corner tag is hidden when null or empty, so no blank badge shows.
        binding.tvRight.setVisibility(TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
        binding.rlRoot.setBackgroundResource(item.isSelect()
                ? R.drawable.shape_vip_item_pop_selected_bg
                : R.drawable.shape_vip_item_pop_unselected_bg);
    }
}
