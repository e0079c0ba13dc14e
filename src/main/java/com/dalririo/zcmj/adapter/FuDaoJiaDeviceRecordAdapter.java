/*
 * Lists device records as rows of name, address and distance, and opens driving-route planning to
 * a device when its row's navigate view is tapped. Each holder keeps the label text its layout
 * first gave the three text views, and every bind writes that label plus the new value. Because of
 * this, rebinding a recycled row never stacks values onto old ones.
 */
package com.dalririo.zcmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.FuDaoJiaDeviceModel;

import function.interfaces.OnItemClickListener;

import java.math.BigDecimal;
import java.util.List;

public class FuDaoJiaDeviceRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<FuDaoJiaDeviceModel> mList;

    private OnItemClickListener<View> mOnItemClickListener;

    public FuDaoJiaDeviceRecordAdapter(Context context, List<FuDaoJiaDeviceModel> modalList) {
        this.mContext = context;
        this.mList = modalList;
    }

    public void setOnItemClickListener(OnItemClickListener<View> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fudaojia_device_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final FuDaoJiaDeviceModel model = mList.get(position);
        // The value follows the label the layout set, kept when the holder was made, so a recycled
        // row shows only its own record.
        viewHolder.tvDeviceName.setText(viewHolder.nameLabel + model.getDeviceName());
        // The parts are joined with single spaces, and by string concatenation a null part shows
        // as the text null.
        String address = model.getProvince() + " " + model.getCity() + " " + model.getAddress();
        viewHolder.tvAddress.setText(viewHolder.addressLabel + address);
        // Divides the distance by 1000 and truncates toward zero with intValue, so 2500 gives 2公里
        // and 999 gives 0公里. Any BigDecimal divided by 1000 has a terminating result, so calling
        // divide without a rounding mode cannot throw here.
        String distance = new BigDecimal(model.getDistance()).divide(new BigDecimal("1000")).intValue() + "公里";
        viewHolder.tvDeviceDistance.setText(viewHolder.distanceLabel + distance);
        viewHolder.tvToDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination takes the record's address as its name and the record's latitude
                // and longitude as its point; the third argument, the POI id, is left null.
                Poi end = new Poi(model.getAddress(),new LatLng(model.getLatitude(),model.getLongitude()),null);
                //构造导航参数
                AmapNaviParams params = new AmapNaviParams(null, null, end , AmapNaviType.DRIVER, AmapPageType.ROUTE);
                //发起算路
                AmapNaviPage.getInstance().showRouteActivity(mContext.getApplicationContext(),params,null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDeviceName;
        private final TextView tvAddress;
        private final TextView tvDeviceDistance;
        private final TextView tvToDevice;
        /**
         * Read once from the freshly inflated views, before any bind writes to them, so they hold
         * the layout's own label text.
         */
        private final CharSequence nameLabel;
        private final CharSequence addressLabel;
        private final CharSequence distanceLabel;

        private ViewHolder(View view) {
            super(view);
            tvDeviceName = view.findViewById(R.id.tv_device_name);
            tvAddress = view.findViewById(R.id.tv_address);
            tvDeviceDistance = view.findViewById(R.id.tv_device_distance);
            tvToDevice = view.findViewById(R.id.tv_to_device);
            nameLabel = tvDeviceName.getText();
            addressLabel = tvAddress.getText();
            distanceLabel = tvDeviceDistance.getText();
        }
    }
}
