package com.calvedor.shoppingguide.page.search.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calvedor.shoppingguide.model.db.Today_Classify;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.search.DtkSearchView;
import com.calvedor.shoppingguide.page.search.SearchActivity;
import com.calvedor.shoppingguide.page.search.SearchResultActivity;
import com.dataoke.shoppingguide.app269254.R;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 搜索本站商品: hot words, categories and the search history (kept on the device) as tags,
 * suggestions while typing, and the results of a search.
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private static final String PREFS_SEARCH = "search";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_HISTORY = 10;

    private final DtkSearchView views;

    public DtkSearchPresenterImpl(DtkSearchView views) {
        this.views = views;
    }

    @Override
    public void onPageVisible() {
        showHistory();
    }

    /**
     * 搜索框: the launch keyword as its hint, suggestions while typing, search on the keyboard's
     * search key or the search button
     */
    @Override
    public void initSearchArea() {
        String offered = views.getLaunchIntent().getStringExtra(SearchActivity.EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(offered)) {
            views.getSearchEditText().setHint(offered);
        }
        views.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadSuggestions(s.toString().trim());
            }
        });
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
        views.getRelativeListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchKeyword(keyword((String) parent.getItemAtPosition(position)));
            }
        });
    }

    /**
     * 标签: hot words and categories from the server, the history from the device
     */
    @Override
    public void initSearchTags() {
        ApiClient.get(views.getHostActivity(), "search/hot", null, new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(ApiResponse<List<Goods_Search_Hot_New>> response) {
                List<String> words = new ArrayList<String>();
                for (Goods_Search_Hot_New word : response.getData()) {
                    words.add(word.getName());
                }
                showTags(views.getHotFlowLayout(), words);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        ApiClient.get(views.getHostActivity(), "categories", null, new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResponse<List<Today_Classify>> response) {
                List<String> names = new ArrayList<String>();
                for (Today_Classify category : response.getData()) {
                    names.add(category.getName());
                }
                showTags(views.getCategoryFlowLayout(), names);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        views.getClearHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history().edit().remove(KEY_HISTORY).apply();
                showHistory();
            }
        });
        showHistory();
    }

    /**
     * 搜索: the word goes to the front of the history, then the results open
     */
    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        List<String> words = readHistory();
        words.remove(keyword.getName());
        words.add(0, keyword.getName());
        history().edit().putString(KEY_HISTORY, TextUtils.join("\n",
                words.subList(0, Math.min(words.size(), MAX_HISTORY)))).apply();
        showHistory();
        SearchResultActivity.open(views.getHostActivity(), keyword.getName(), false);
    }

    /**
     * 搜索输入的词, or the offered (hint) word when nothing was typed
     */
    private void searchTyped() {
        String word = views.getSearchEditText().getText().toString().trim();
        String offered = views.getLaunchIntent().getStringExtra(SearchActivity.EXTRA_KEYWORD);
        if (word.isEmpty() && offered != null) {
            word = offered;
        }
        if (!word.isEmpty()) {
            searchKeyword(keyword(word));
        }
    }

    /**
     * 搜索词 for a word the user typed or picked
     */
    static Goods_Search_Hot_New keyword(String word) {
        Goods_Search_Hot_New keyword = new Goods_Search_Hot_New();
        keyword.setAct(1);
        keyword.setName(word);
        keyword.setDescribe(word);
        return keyword;
    }

    private void loadSuggestions(final String prefix) {
        if (prefix.isEmpty()) {
            views.getSearchWordLayout().setVisibility(View.GONE);
            return;
        }
        ApiClient.get(views.getHostActivity(), "search/suggest", Collections.singletonMap("keyword", prefix),
                new TypeToken<List<String>>() {
                }.getType(), new ApiClient.Callback<List<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<String>> response) {
                        if (views.getSearchWordLayout() != null
                                && prefix.equals(views.getSearchEditText().getText().toString().trim())) {
                            views.getRelativeListView().setAdapter(new ArrayAdapter<String>(views.getHostActivity(),
                                    R.layout.item_text_tag, response.getData()));
                            views.getSearchWordLayout().setVisibility(
                                    response.getData().isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    private SharedPreferences history() {
        return views.getHostActivity().getSharedPreferences(PREFS_SEARCH, Context.MODE_PRIVATE);
    }

    private List<String> readHistory() {
        String saved = history().getString(KEY_HISTORY, "");
        return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split("\n")));
    }

    private void showHistory() {
        if (views.getHistoryListView() == null) {
            return;
        }
        List<String> words = readHistory();
        views.getHistoryListView().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        showTags(views.getHistoryFlowLayout(), words);
    }

    private void showTags(TagFlowLayout flowLayout, List<String> words) {
        if (flowLayout == null) {
            return;
        }
        flowLayout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout parent) {
                searchKeyword(keyword(((TextView) view).getText().toString()));
                return true;
            }
        });
    }
}
