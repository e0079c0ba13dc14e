/*
 * Lists the user's delivery addresses ten per page, adds new ones through an inline form and sets
 * a default. The add button toggles: the first click reveals the form, and the next click
 * validates and submits. A successful add clears and hides the form, then reloads from the first
 * page. When the screen is started for a result, tapping a row returns that address with
 * resultCode 100 and closes.
 */
package com.dalririo.zcmj.mine.address;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlAddressModel;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.RefreshActivity;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.adapter.viewholder.BaseViewHolder;

import org.json.JSONArray;

/**
 * 收货地址：列表、新增、设为默认；结算页打开时点一条地址即选中返回
 */
public class AddressManagerActivity extends RefreshActivity<QcdlAddressModel> {
    /**
     * 选中地址返回的 resultCode，结算页按它取 "address"
     */
    private static final int RESULT_ADDRESS = 100;

    private LinearLayout llAddForm;
    private EditText etName;
    private EditText etPhone;
    private EditText etProvince;
    private EditText etCity;
    private EditText etArea;
    private EditText etAddress;
    private CheckBox cbDefault;
    private Button btnAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("收货地址").builder();
    }

    @Override
    protected void initData() {
        llAddForm = findViewById(R.id.ll_add_address_form);
        etName = findViewById(R.id.et_address_name);
        etPhone = findViewById(R.id.et_address_phone);
        etProvince = findViewById(R.id.et_address_province);
        etCity = findViewById(R.id.et_address_city);
        etArea = findViewById(R.id.et_address_area);
        etAddress = findViewById(R.id.et_address_detail);
        cbDefault = findViewById(R.id.cb_address_default);
        btnAdd = findViewById(R.id.btn_add_address);
        // The button text tracks the form state: it reads "保存地址" while the form is open, and
        // clearForm resets it to "新增收货地址". The visibility check decides which kind of click this
        // is.
        btnAdd.setOnClickListener(v -> {
            // 第一次点开表单，表单打开时点击保存
            if (llAddForm.getVisibility() != View.VISIBLE) {
                llAddForm.setVisibility(View.VISIBLE);
                btnAdd.setText("保存地址");
            } else {
                addAddress();
            }
        });
    }

    @Override
    public void loadListData() {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                // A missing items array gives null rather than an empty list, and a failed call
                // also passes null.
                JSONArray items = JSONUtils.getJSONArray(api.responseData, "items", null);
                setListData(items != null ? JSONUtils.getObjectList(items, QcdlAddressModel.class) : null);
            } else {
                setListData(null);
            }
        }).getAddressList(kPage, 10);
    }

    /**
     * 省市区按名称填写，放在对应的 code 字段里提交
     */
    private void addAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String province = etProvince.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtils.show("请填写收货人");
            return;
        }
        // Only the length is checked, so 10 or 12 characters are rejected.
        if (phone.length() != 11) {
            ToastUtils.show("请填写正确的手机号");
            return;
        }
        // Validation stops at the first empty or wrong field, in the order name, phone, region,
        // detail, and shows one toast.
        if (StringUtil.isEmpty(province) || StringUtil.isEmpty(city) || StringUtil.isEmpty(area)) {
            ToastUtils.show("请填写所在省市区");
            return;
        }
        if (StringUtil.isEmpty(address)) {
            ToastUtils.show("请填写详细地址");
            return;
        }
        // The button is disabled while the request runs and re-enabled whatever the outcome, so a
        // failed add can be retried with the form intact.
        btnAdd.setEnabled(false);
        // Arguments go in the order address, area, city, default flag (1 if checked, else 0),
        // name, phone, province.
        new AppApi(this, api -> {
            btnAdd.setEnabled(true);
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("添加成功");
                clearForm();
                onRefresh(refreshLayout);
            }
        }).addAddress(address, area, city, cbDefault.isChecked() ? 1 : 0, name, phone, province);
    }

    private void clearForm() {
        etName.setText("");
        etPhone.setText("");
        etProvince.setText("");
        etCity.setText("");
        etArea.setText("");
        etAddress.setText("");
        cbDefault.setChecked(false);
        // Hiding the form here makes the next button click open it again rather than save.
        llAddForm.setVisibility(View.GONE);
        btnAdd.setText("新增收货地址");
    }

    private void setDefaultAddress(QcdlAddressModel address) {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("已设为默认地址");
                // Reloading from the first page picks up the server's default flags for every row.
                onRefresh(refreshLayout);
            }
        }).setDefaultAddress(address.getId());
    }

    /**
     * 选中地址，回到结算页
     */
    private void selectAddress(QcdlAddressModel address) {
        Intent intent = new Intent();
        // The address is put as an extra, which requires QcdlAddressModel to be Serializable or
        // Parcelable.
        intent.putExtra("address", address);
        setResult(RESULT_ADDRESS, intent);
        finish();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_address_manager));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // nonNull turns missing parts into "". For example, province "A", city null, area "B" and
        // address "C" shows "ABC" rather than "AnullBC".
        QcdlAddressModel address = (QcdlAddressModel) data;
        ((TextView) viewHolder.findViewById(R.id.tv_address_name)).setText(StringUtil.isNotEmpty(address.getName()) ? address.getName() : "");
        ((TextView) viewHolder.findViewById(R.id.tv_address_phone)).setText(StringUtil.isNotEmpty(address.getPhone()) ? address.getPhone() : "");
        ((TextView) viewHolder.findViewById(R.id.tv_address_detail)).setText(nonNull(address.getProvince()) + nonNull(address.getCity())
                + nonNull(address.getArea()) + nonNull(address.getAddress()));
        // Rows are recycled, so both branches set text, color and listener. The null listener
        // stops a reused default row from keeping an old set-default click.
        TextView tvDefault = viewHolder.findViewById(R.id.tv_address_default);
        if (address.getIsDefault() == 1) {
            tvDefault.setText("默认地址");
            tvDefault.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvDefault.setOnClickListener(null);
        } else {
            tvDefault.setText("设为默认");
            tvDefault.setTextColor(getResources().getColor(R.color.color_666));
            tvDefault.setOnClickListener(v -> setDefaultAddress(address));
        }
        // 只有结算页(startActivityForResult)打开时才能选地址
        viewHolder.itemView.setOnClickListener(getCallingActivity() != null ? v -> selectAddress(address) : null);
    }

    /**
     * Returns "" for null, so string concatenation never prints "null".
     */
    private String nonNull(String text) {
        return text != null ? text : "";
    }
}
