/*
 * Runs a keyword goods search, reusing the goods list rows and the list-style response parser.
 * Nothing loads until the search button stores a keyword and starts a refresh. loadListData then
 * sends that keyword for the current page.
 */
package com.dalririo.zcmj.home.activity;

import android.widget.EditText;

import com.dalririo.zcmj.R;

import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 搜索商品：列出商品名包含关键词的商品，行和点击同商品列表
 */
public class SearchActivity extends GoodsSelectActivity {

    private EditText etSearch;
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void setTitleBar() {
        // super is not called, so intentType and id stay unset; only the parent's loadListData
        // reads them, and it is overridden here.
        NavigationBar.getInstance(this).setTitle("搜索").builder();
    }

    @Override
    protected void initView() {
        super.initView();
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
    }

    /**
     * 点搜索之前不加载
     */
    @Override
    protected void updateData() {
    }

    private void search() {
        String word = etSearch.getText().toString().trim();
        if (StringUtil.isEmpty(word)) {
            ToastUtils.show("请输入商品名称");
            return;
        }
        // Stored trimmed; later page loads reuse it until the next search.
        keyword = word;
        onRefresh(refreshLayout);
    }

    @Override
    public void loadListData() {
        // 还没搜过时下拉不请求，只结束刷新
        if (keyword == null) {
            setListData(null);
            return;
        }
        goodsListApi().getHotGoodsList(keyword, "", kPage, "complex");
    }
}
