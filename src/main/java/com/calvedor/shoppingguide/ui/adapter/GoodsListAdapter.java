/*
 * Turns a list of goods beans into recycler rows, with an optional header at position 0 that
 * shifts every goods index by one. The goods and the checked goods live in the adapter's own list
 * and set; each setter replaces their contents and refreshes all rows. When the recycler uses a
 * grid, a span lookup installed on attach gives the header the full row width. In checking mode a
 * tap on a row toggles that bean in the checked set and redraws every row.
 */
package com.calvedor.shoppingguide.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.dataoke.shoppingguide.app269254.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品列表适配器, for every goods list of the app: picture (placeholder), title, price after the
 * coupon, coupon and sales; expired goods are marked. An optional header view spans the whole
 * row of a grid. In checking mode each item has a check box, which a tap on the item toggles.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GOODS = 1;

    /**
     * Final, and getGoodsList returns this list itself, so callers see later changes; setGoodsList
     * copies the given items in rather than keeping the caller's list.
     */
    private final List<NormGoodsBean> goodsList = new ArrayList<NormGoodsBean>();
    /**
     * A hash set, so checking and toggling go by the bean's equals and hashCode.
     */
    private final Set<NormGoodsBean> checkedGoods = new HashSet<NormGoodsBean>();
    private View headerView;
    private boolean checking;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        // There is at most one header, so a position below this count is the header and every
        // other position maps into goodsList.
        return headerView == null ? 0 : 1;
    }

    public void setGoodsList(List<NormGoodsBean> list) {
        goodsList.clear();
        if (list != null) {
            goodsList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<NormGoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * 勾选模式: items show check boxes; leaving it clears the checks
     */
    public void setChecking(boolean checking) {
        this.checking = checking;
        // Cleared on every call, when entering checking mode as well as when leaving it.
        checkedGoods.clear();
        notifyDataSetChanged();
    }

    public void setCheckedGoods(List<NormGoodsBean> goods) {
        checkedGoods.clear();
        checkedGoods.addAll(goods);
        notifyDataSetChanged();
    }

    public Set<NormGoodsBean> getCheckedGoods() {
        return checkedGoods;
    }

    @Override
    public int getItemCount() {
        // For example, a header with three goods gives four rows.
        return getHeaderCount() + goodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_GOODS;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Checked only at attach time, so a grid layout manager must be set on the recycler before
        // the adapter for the header span to apply.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, the header takes both columns and each goods cell
                    // takes one.
                    return getItemViewType(position) == TYPE_HEADER ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the header view.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {
            // Subtracts the header: with a header present, position 2 reads goods index 1.
            final NormGoodsBean goods = goodsList.get(position - getHeaderCount());
            ((GoodsViewHolder) holder).bind(goods);
            ((GoodsViewHolder) holder).cbCheck.setVisibility(checking ? View.VISIBLE : View.GONE);
            ((GoodsViewHolder) holder).cbCheck.setChecked(checkedGoods.contains(goods));
            // Outside checking mode the listener is set to null, which clears any listener a
            // recycled row kept from an earlier checking pass.
            holder.itemView.setOnClickListener(!checking ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the bean was not checked, so one tap unchecks a
                    // checked bean and checks an unchecked one.
                    if (!checkedGoods.remove(goods)) {
                        checkedGoods.add(goods);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbCheck;
        private final TextView tvInvalid;
        private final TextView tvName;
        private final TextView tvPrice;
        private final TextView tvCoupon;
        private final TextView tvSales;

        GoodsViewHolder(View itemView) {
            super(itemView);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_goods_check);
            tvInvalid = (TextView) itemView.findViewById(R.id.tv_goods_invalid);
            tvName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            tvSales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
        }

        void bind(NormGoodsBean goods) {
            tvName.setText(goods.getTitle());
            tvPrice.setText(itemView.getContext().getString(R.string.goods_price, goods.getPrice()));
            tvCoupon.setText(itemView.getContext().getString(R.string.goods_coupon, goods.getCoupon_value()));
            tvSales.setText(itemView.getContext().getString(R.string.goods_sales, goods.getSell_num()));
            // The expired mark shows only when the overdue value is 1; any other value hides it.
            tvInvalid.setVisibility(goods.getOverdue() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
