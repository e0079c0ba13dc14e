/*
 * Merchant entry screen: a form on top collects shop name, contact, phone, address and category,
 * and TextListActivity below lists the user's own applications as MerchantApplyBean rows. initData
 * wires the form and loads the categories into the spinner, keeping the raw array so a selected
 * position maps back to its id. apply checks the form, posts it with applyStore and reloads the
 * list on success. loadListData pages the applications by the logged-in user's id.
 */
package com.dalririo.zcmj.mine.wallet;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.TextListActivity;
import com.dalririo.zcmj.bean.MerchantApplyBean;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家入驻：填写店铺信息申请入驻，下面列出自己的申请和审核状态
 */
public class BussessRuZhuActivity extends TextListActivity<MerchantApplyBean> {
    /**
     * 申请状态 0、1、2
     */
    private static final String[] STATES = {"审核中", "已通过", "未通过"};

    private EditText etShopName;
    private EditText etContact;
    private EditText etPhone;
    private EditText etAddress;
    private Spinner spCategory;
    /**
     * Same order as the spinner entries; it stays null until the category request succeeds.
     */
    private JSONArray categories;

    public BussessRuZhuActivity() {
        // Hands the screen title and the row bean class to TextListActivity.
        super("商家入驻", MerchantApplyBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bussess_ruzhu;
    }

    @Override
    protected void initData() {
        etShopName = findViewById(R.id.et_shop_name);
        etContact = findViewById(R.id.et_shop_contact);
        etPhone = findViewById(R.id.et_shop_phone);
        etAddress = findViewById(R.id.et_shop_address);
        spCategory = findViewById(R.id.sp_shop_category);
        findViewById(R.id.btn_apply).setOnClickListener(v -> apply());
        // 商家分类
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                categories = JSONUtils.getJSONArray(api.responseData, "data", new JSONArray());
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < categories.length(); i++) {
                    // Entry i of the spinner is category i of the array, which apply relies on to
                    // find the id.
                    names.add(JSONUtils.getString(categories.optJSONObject(i), "name"));
                }
                spCategory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
            }
        }).getCategory();
    }

    private void apply() {
        EditText[] fields = {etShopName, etContact, etPhone, etAddress};
        for (EditText field : fields) {
            if (StringUtil.isEmpty(field.getText().toString().trim())) {
                ToastUtils.show("请填写完整的入驻信息");
                return;
            }
        }
        // There is no selection while the adapter is empty or not yet set, e.g. when the category
        // request failed.
        if (spCategory.getSelectedItem() == null) {
            ToastUtils.show("请选择商家分类");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mchName", etShopName.getText().toString().trim());
            jsonObject.put("linkman", etContact.getText().toString().trim());
            jsonObject.put("phone", etPhone.getText().toString().trim());
            jsonObject.put("address", etAddress.getText().toString().trim());
            // The spinner position indexes the kept array, e.g. position 2 sends the third
            // category's id.
            jsonObject.put("sortId", categories.optJSONObject(spCategory.getSelectedItemPosition()).optInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("申请已提交，请等待审核");
                onRefresh(refreshLayout);
            }
        }).applyStore(jsonObject);
    }

    @Override
    public void loadListData() {
        // Ten applications per page, filtered by the user id as a string.
        listApi().getApplyList(kPage, 10, AppContext.getInstance().getAppPref().getUserInfo().getUserId() + "");
    }

    @Override
    protected String text1(MerchantApplyBean apply) {
        return apply.getMchName();
    }

    @Override
    protected String text2(MerchantApplyBean apply) {
        // The status indexes STATES, e.g. sortName 餐饮 with status 1 shows "餐饮  已通过".
        return apply.getSortName() + "  " + STATES[apply.getStatus()];
    }
}
