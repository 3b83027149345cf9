package com.norlatro.layout.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded page by page: reload() loads the first page, and the next page loads when the
 * list is scrolled to its end while fewer than the total are loaded. load(page, size) starts the
 * request, which answers with loaded(list, total) or failed().
 */
abstract class PagedList<T> implements AbsListView.OnScrollListener {
    // The server's paging: pages count from 1, 10 rows a page.
    static final int FIRST_PAGE = 1;
    static final int PAGE_SIZE = 10;

    final ArrayList<T> items = new ArrayList<>();
    private int page;
    private int total;
    private boolean loading;

    PagedList(ListView listView) {
        listView.setOnScrollListener(this);
    }

    abstract void load(int page, int size);

    // Shows items after a page has been added.
    abstract void show(ArrayList<T> items);

    void reload() {
        items.clear();
        // page counts the pages already loaded. 0 means none, which also keeps onScroll from
        // loading until the first page arrives.
        page = FIRST_PAGE - 1;
        total = 0;
        loading = true;
        load(FIRST_PAGE, PAGE_SIZE);
    }

    void loaded(List<? extends T> list, int total) {
        loading = false;
        // A page counts as loaded even when it comes back null or empty, so the next request asks
        // for page + 1.
        page++;
        if (list != null) {
            items.addAll(list);
        }
        // An empty page ends the list whatever the total says.
        this.total = list == null || list.isEmpty() ? items.size() : total;
        show(items);
    }

    void failed() {
        // Only the flag is cleared: the next scroll to the end asks for the same page again.
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with a total of 25, pages 1 to 3 bring 10, 10 and 5 rows. items.size() is
        // then 25, and no fourth page is requested.
        if (!loading && page >= FIRST_PAGE && items.size() < total && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            load(page + 1, PAGE_SIZE);
        }
    }
}
