package com.calvedor.shoppingguide.page.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calvedor.shoppingguide.page.search.AllSearchView;
import com.calvedor.shoppingguide.page.search.SearchResultActivity;

/**
 * 全网搜索: searches the goods of the whole network, typed or copied.
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {

    private final AllSearchView views;

    public AllSearchPresenterImpl(AllSearchView views) {
        this.views = views;
    }

    /**
     * 搜索框: search on the keyboard's search key or the search button
     */
    @Override
    public void init() {
        views.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchTyped();
                return true;
            }
        });
        views.getRightIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTyped();
            }
        });
    }

    @Override
    public void searchFromClipboard(Goods_Search_Hot_New keyword) {
        views.getSearchEditText().setText(keyword.getName());
        searchKeyword(keyword);
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        SearchResultActivity.open(views.getHostActivity(), keyword.getName(), true);
    }

    private void searchTyped() {
        String word = views.getSearchEditText().getText().toString().trim();
        if (!word.isEmpty()) {
            searchKeyword(DtkSearchPresenterImpl.keyword(word));
        }
    }
}
