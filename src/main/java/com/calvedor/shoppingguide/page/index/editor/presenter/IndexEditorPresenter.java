/*
 * Contract for the editor page: web view setup, first load and refresh.
 */
package com.calvedor.shoppingguide.page.index.editor.presenter;

/**
 * 小编说
 */
public interface IndexEditorPresenter {

    void init();

    void loadData();

    void refresh();
}
