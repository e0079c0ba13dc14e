/*
 * Lists the user's friends page by page and shows the team size in a header. onCreate binds
 * tvTeamNum with ButterKnife after the base setup. Each loadListData response first writes its
 * "total" into the header, then passes the parsed "items" to the base list through setListData.
 * BindViewHolder maps each friend's avatar, name, grade, phone and join time onto a row, with "暂无"
 * where a text field is empty.
 */
package com.dalririo.zcmj.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.UserLevelType;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.model.MyFriendsBean;

import function.base.RefreshActivity;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.utils.navigationbar.NavigationBar;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;

public class MineFriendsActivity extends RefreshActivity<MyFriendsBean> {
    @BindView(R.id.tv_teamNum)
    TextView tvTeamNum;
    /**
     * Holds only the latest page and is rebuilt by each response before it goes to setListData.
     */
    private ArrayList<MyFriendsBean> arrayList = null;

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("我的好友")
                .builder();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTeamNum stays null until this bind runs.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_minefriends;
    }



    @Override
    public void loadListData() {
        // Requests page kPage of the friends list, 10 per page.
        new AppApi(this, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (ApiHelper.filterError(api)) {
                    // A missing "total" counts as "0". The value is read as text, so parseInt
                    // throws NumberFormatException if it is not a whole number.
                    String total = JSONUtils.getString(api.responseData, "total", "0");
                    //获取自己的团队人数
                    initTotal(Integer.parseInt(total));
                    JSONArray items = JSONUtils.getJSONArray(api.responseData, "items", null);
                    if (items != null) {
                        arrayList = JSONUtils.getObjectList(items, MyFriendsBean.class);
                    } else {
                        // A response without "items" adds nothing, not the previous page again.
                        arrayList = null;
                    }
                    setListData(arrayList);
                }
            }
        }).getMyFriends(kPage, 10);
    }

    private void initTotal(int total) {
        tvTeamNum.setText("团队成员：" + total + "人");
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_friends_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // data is cast and read directly, so each item passed here must be non-null.
        MyFriendsBean friendsBean = (MyFriendsBean) data;
        ImageView iv_user_head = viewHolder.findViewById(R.id.iv_user_head);
        // An empty avatar URL is passed as an empty string rather than the raw value.
        ImageLoader.loadCircleImage(iv_user_head, (StringUtil.isNotEmpty(friendsBean.getAvatarUrl()) ? friendsBean.getAvatarUrl() : ""));
        ///用户名
        String name = "暂无";
        if (StringUtil.isNotEmpty(friendsBean.getUsername())){
            name = friendsBean.getUsername();
        }
        ((TextView) viewHolder.findViewById(R.id.txt_user_name)).setText(name);

        TextView txt_user_type = viewHolder.findViewById(R.id.txt_user_type);
        String levelType = "0";
        // The grade is compared as text: it starts as "0" and is replaced by the grade as a string
        // when that string is not empty.
        if (StringUtil.isNotEmpty(friendsBean.getGrade() + "")) levelType = friendsBean.getGrade() + "";

        // Each branch compares with a UserLevelType code as text. A grade equal to the 商家 code
        // shows "商家", and the 会员 code shows the app type's name followed by 会员.
        if (levelType.equals(UserLevelType.会员.getCode() +"")){
            txt_user_type.setText(Constants.APP_TYPE.getName()+"会员");
        }else if (levelType.equals(UserLevelType.商家.getCode() + "")){
            txt_user_type.setText("商家");
        }else if (levelType.equals(UserLevelType.社区服务中心.getCode()+"")){
            txt_user_type.setText("社区服务中心");
        }else if (levelType.equals(UserLevelType.区县代理.getCode()+"")){
            txt_user_type.setText("区县代理");
        }else {
            // A grade matching none of the four codes shows the mine_level_tengMi string resource.
            txt_user_type.setText(R.string.mine_level_tengMi);
        }

        ((TextView) viewHolder.findViewById(R.id.txt_user_account)).setText(StringUtil.isNotEmpty(friendsBean.getPhone() )? friendsBean.getPhone() : "暂无");
        String time = "暂无";
        if (StringUtil.isNotEmpty(friendsBean.getCreateTime())){
            time = friendsBean.getCreateTime();
        }
        ((TextView) viewHolder.findViewById(R.id.txt_time)).setText(time);

    }
}
