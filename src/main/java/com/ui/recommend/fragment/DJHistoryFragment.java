/*
 * Lists watch history in a pull-to-refresh RecyclerView. initData wires a one-line adapter and an
 * empty-state text, and initListener hooks the refresh gesture and item taps. refresh replaces the
 * adapter's data with DJXSdk.getHistory() and stops the spinner. Both the pull gesture and
 * onVisible go through refresh, so the two paths load the same way.
 */
package com.ui.recommend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.micai.nightvision.databinding.ViewBaseRecyclerviewBinding;
import com.base.BaseFragment;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.recommend.activity.DJActivity;

/**
 * The history tab: the dramas watched, newest first, from the drama SDK. A tap opens the drama's
 * detail at the episode last watched. The list is read again each time the tab shows.
 */
public class DJHistoryFragment extends BaseFragment {

    private ViewBaseRecyclerviewBinding binding;
    /**
     * Created with the fragment instance, so it outlives a recreated view binding; each row uses
     * the platform's one-line layout.
     */
    private final BaseQuickAdapter<DJXDrama, BaseViewHolder> adapter =
            new BaseQuickAdapter<DJXDrama, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder holder, DJXDrama drama) {
                    // The row is the title, two spaces and the episode from drama.index: title X
                    // with index 3 reads "X  第3集".
                    holder.setText(android.R.id.text1, drama.title + "  第" + drama.index + "集");
                }
            };

    @Override
    protected View getContentView() {
        binding = ViewBaseRecyclerviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData(Bundle arguments) {
        binding.rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvRecyclerView.setAdapter(adapter);
        TextView empty = new TextView(getContext());
        empty.setText("暂无观看记录");
        empty.setGravity(Gravity.CENTER);
        // Shown in place of rows whenever the data last set is empty.
        adapter.setEmptyView(empty);
    }

    @Override
    protected void initListener() {
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position indexes the adapter's current data, so it matches the list refresh last
            // loaded.
            DJXDrama drama = adapter.getData().get(position);
            startActivity(new Intent(getContext(), DJActivity.class)
                    .putExtra(DJActivity.EXTRA_ID, drama.id)
                    .putExtra(DJActivity.EXTRA_INDEX, drama.index));
        });
    }

    @Override
    public void refresh() {
        // Replaces rather than appends, so entries gone from the history vanish from the list.
        adapter.setNewData(DJXSdk.getHistory());
        // getHistory returns its list directly, so the spinner can stop as soon as the data is
        // set.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onVisible() {
        refresh();
    }
}
