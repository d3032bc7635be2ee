/*
 * Binds each right to its row: a view binding is bound to the recycled itemView, the image URL is
 * loaded through ImageLoader, and the name is set.
 */
package com.ui.user.adapter;

import androidx.annotation.NonNull;

import com.app.micai.nightvision.R;
import com.app.micai.nightvision.databinding.UserVipEquityListItemBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.user.bean.Vip;

import app.frame.lib.util.image.ImageLoader;

/**
 * The VIP rights grid: each right's icon and name.
 */
public class VipEquityListAdapter extends BaseQuickAdapter<Vip.EquityListBean, BaseViewHolder> {

    public VipEquityListAdapter() {
        super(R.layout.user_vip_equity_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Vip.EquityListBean item) {
        // bind() looks up the views again on each call rather than caching them in the holder;
        // this works because every row is inflated from the matching layout.
        UserVipEquityListItemBinding binding = UserVipEquityListItemBinding.bind(holder.itemView);
        ImageLoader.load(item.getImage(), binding.ivImage);
        binding.tvEquityName.setText(item.getName());
    }
}
