package com.calvedor.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvedor.shoppingguide.util.common.DensityUtil;

/**
 * 列表间距: space dp below every item; in a grid also between the columns. Items that span the
 * whole row (headers) get no side spacing.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * @param listType 列表类型 (the code of the list that uses it)
     * @param spaceDp  间距, dp
     */
    public SpaceItemDecoration(Context context, int listType, int spaceDp) {
        space = DensityUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            if (params.getSpanSize() < spanCount) {
                outRect.left = params.getSpanIndex() == 0 ? space : space / 2;
                outRect.right = params.getSpanIndex() + params.getSpanSize() == spanCount ? space : space / 2;
            }
        }
    }
}
