package com.dalririo.zcmj.mine.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;

import function.model.BaseViewHolderModelItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我的页面的用户头部：创建 UserViewHolder，并用条目里的用户信息刷新它。
 */
public class UserInfoViewHolder extends ItemViewBinder<BaseViewHolderModelItem, UserViewHolder> {

    @NonNull
    @Override
    protected UserViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inflater comes from the RecyclerView, so the view's context is the activity that
        // UserViewHolder casts it to.
        return new UserViewHolder(inflater.inflate(R.layout.item_mine_user_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull UserViewHolder holder, @NonNull BaseViewHolderModelItem item) {
        // The item stays empty until the first user-info response is set on it.
        QcdlMemberModel userInfo = (QcdlMemberModel) item.getData();
        if (userInfo != null) {
            holder.updateUserInfo(userInfo);
        }
    }
}
