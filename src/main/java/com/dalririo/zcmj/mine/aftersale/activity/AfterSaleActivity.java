/*
 * Lists the user's after-sale requests by reusing the order list screen. Loading, paging,
 * refreshing and row layout stay in OrderActivity; this class replaces only the title, the list
 * request and the buttons under each row. The buttons depend on the request's status: every row
 * gets a detail dialog, pending or awaiting-return requests can be cancelled, awaiting-return
 * requests take a return courier, and status 3 or higher can be deleted. Each action goes through
 * OrderActivity.actionApi, so a success shows a toast and reloads the list.
 */
package com.dalririo.zcmj.mine.aftersale.activity;

import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.mine.order.OrderActivity;

import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

import org.json.JSONObject;

/**
 * 售后：我的售后单，行和订单的一样；可看详情、取消申请、删除，退货审核通过后填写寄回的快递
 */
public class AfterSaleActivity extends OrderActivity {
    //售后单状态
    private static final int STATUS_CHECKING = 0;//待审核
    private static final int STATUS_WAIT_RETURN = 1;//待寄回
    private static final int STATUS_FINISHED = 3;//已完成，4 已取消

    /**
     * Overriding this also skips OrderActivity's reading of the status extra into orderStatus,
     * which the loadList below does not use.
     */
    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("售后").builder();
    }

    @Override
    protected void loadList(AppApi appApi) {
        //100 不分退款类型
        appApi.getAfterSaleList(kPage, 10, 100);
    }

    @Override
    protected void addActions(LinearLayout llActions, JSONObject afterSale) {
        int id = JSONUtils.getInt(afterSale, "id", 0);
        // A record without "status" is treated as awaiting review, so it shows detail and cancel.
        int status = JSONUtils.getInt(afterSale, "status", STATUS_CHECKING);
        addAction(llActions, "详情", v -> showDetail(id));
        if (status == STATUS_CHECKING || status == STATUS_WAIT_RETURN) {
            addAction(llActions, "取消申请", v -> actionApi("已取消申请").applyCancle(id));
        }
        if (status == STATUS_WAIT_RETURN) {
            // choiceApi first fetches the courier companies with getCompany and shows each
            // company's "name". The chosen item is the whole company JSONObject, so its code and
            // name are sent along with the typed tracking number.
            addAction(llActions, "填写快递", v -> choiceApi("寄回快递", "name", "快递单号", "请选择快递公司", (company, expressNo) ->
                    actionApi("快递单号已提交").fillExpressNo(id, expressNo, ((JSONObject) company).optString("code"),
                            ((JSONObject) company).optString("name"))).getCompany());
        }
        // Using >= covers finished (3), cancelled (4) and any higher code.
        if (status >= STATUS_FINISHED) {
            addAction(llActions, "删除", v -> actionApi("已删除").deleteAapply(id));
        }
    }

    private void showDetail(int id) {
        // The detail is fetched fresh for each tap, and the dialog opens only when the request
        // succeeds.
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                JSONObject detail = api.responseData;
                String message = "类型：" + JSONUtils.getString(detail, "refundTypeName") + "\n状态：" + JSONUtils.getString(detail, "statusName")
                        + "\n原因：" + JSONUtils.getString(detail, "refundReason") + "\n描述：" + JSONUtils.getString(detail, "refundDesc")
                        + "\n退款：¥" + JSONUtils.getDouble(detail, "amount", 0) + "\n申请时间：" + JSONUtils.getString(detail, "createTime");
                String expressNo = JSONUtils.getString(detail, "expressNo");
                // The courier line appears only once a tracking number is present.
                if (StringUtil.isNotEmpty(expressNo)) {
                    message += "\n寄回快递：" + JSONUtils.getString(detail, "expressName") + " " + expressNo;
                }
                new AlertDialog.Builder(this).setTitle("售后详情").setMessage(message).setPositiveButton("确定", null).show();
            }
        }).getAfterSaleDetail(id);
    }
}
