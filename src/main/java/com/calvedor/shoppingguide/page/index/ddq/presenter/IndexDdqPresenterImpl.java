/*
 * Fetches today's rounds from "ddq/rounds" and shows a loading layout while the request runs. On
 * success it builds a pager with one page per round, selects the round on sale and binds the
 * indicator to the pager. On failure it shows the network-error block, whose reload button runs
 * loadData again. Both callbacks do nothing when getPagerView() returns null, so a response that
 * arrives after the views are gone touches nothing.
 */
package com.calvedor.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.calvedor.shoppingguide.model.RushBuyRoundBean;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.calvedor.shoppingguide.page.index.ddq.IndexDdqPageViews;
import com.dataoke.shoppingguide.app269254.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 咚咚抢: today's rounds from the server in the indicator, a list page per round, and the round on
 * sale selected.
 */
public class IndexDdqPresenterImpl implements DdqActivityPresenter {

    private final IndexDdqPageViews views;

    public IndexDdqPresenterImpl(IndexDdqPageViews views) {
        this.views = views;
    }

    @Override
    public void loadData() {
        views.getLinearNetError().setVisibility(View.GONE);
        views.getLoadingLayout().setVisibility(View.VISIBLE);
        // The listener is set again on every call and replaces the one before, so a reload after a
        // reload still points back here.
        views.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ApiClient.get(views.getHostActivity(), "ddq/rounds", null, new TypeToken<List<RushBuyRoundBean>>() {
        }.getType(), new ApiClient.Callback<List<RushBuyRoundBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<RushBuyRoundBean>> response) {
                // The pager view is checked before any view is touched, because the response may
                // come back after the page is gone.
                if (views.getPagerView() != null) {
                    views.getLoadingLayout().setVisibility(View.GONE);
                    showRounds(response.getData());
                }
            }

            @Override
            public void onFailure(String message) {
                if (views.getPagerView() != null) {
                    views.getLoadingLayout().setVisibility(View.GONE);
                    views.getLinearNetError().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        views.getPagerView().setAdapter(new FragmentStatePagerAdapter(views.getPageFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createRoundPage(rounds.get(position));
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title is the round's display text, a newline, then a status label; the
                // status value is used as an index into ddq_round_status, so it must fall within
                // that array's bounds.
                return rounds.get(position).getRound_show() + "\n" + views.getHostActivity().getResources()
                        .getStringArray(R.array.ddq_round_status)[rounds.get(position).getStatus()];
            }
        });
        // The loop does not stop at the first match, so the last on-sale round wins; with statuses
        // [ended, on sale, on sale] the pager opens at index 2. Passing false jumps straight to
        // that page without the scroll animation.
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_ON_SALE) {
                views.getPagerView().setCurrentItem(i, false);
            }
        }
        // The indicator is bound only after the adapter is set and the current item is chosen.
        views.getIndicatorView().setViewPager(views.getPagerView());
    }

    /**
     * 场次的商品页
     */
    protected Fragment createRoundPage(RushBuyRoundBean round) {
        // Protected so that a subclass can supply a different page for each round.
        return IndexDdqNewListFragment.newInstance(round);
    }
}
