/*
 * Gets a one-shot device location through the AMap SDK and stores it in app preferences.
 * createAMapLocation reports privacy consent, builds a client, lets the caller configure it
 * through LocationSettingsListener, then wraps the client in a LocationObservable that emits
 * AMapLocation values. startLocation supplies a high-accuracy, single-result, with-address
 * configuration and saves each emitted fix as LocationData. Any failure, whether it happens while
 * building the client or after subscribing, ends in the same toast.
 */
package com.dalririo.zcmj.location;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.classify.bean.LocationData;

import function.utils.ToastUtils;

import io.reactivex.Observable;

public class AMapRxHelper {

    public interface LocationSettingsListener {
        void locationOptions(AMapLocationClient client);
    }

    public static Observable<AMapLocation> createAMapLocation(Application application, LocationSettingsListener listener) throws Exception{
        // Both privacy flags are set before the client is constructed below, since the client is
        // built inside this call and not later.
        AMapLocationClient.updatePrivacyAgree(application,true);//同意高德隐私合规
        AMapLocationClient.updatePrivacyShow(application,true,true);//高德隐私合规已展示
        // Observable.just takes an already built value, so the client is created right here, when
        // this method is called, not on subscription.
        return Observable.just(new AMapLocationClient(application))//定位客户端
                .flatMap(client -> {
                    // A null listener leaves the client on its default options.
                    if(listener!=null){
                        listener.locationOptions(client);
                    }
                    return new LocationObservable(client);//转换
                });
    }

    public static void startLocation(Application application){
        try {
            // Exceptions thrown while building the client reach the catch below; errors after
            // subscribing reach the error consumer instead.
            createAMapLocation(application,client ->{
                AMapLocationClientOption clientOption = new AMapLocationClientOption();//定位设置
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
                clientOption.setOnceLocation(true);//只定位一次
                clientOption.setOnceLocationLatest(true);//只获取最新的精准定位结果，AMapLocationMode必须为Hight_Accuracy
                clientOption.setNeedAddress(true);//返回地址信息
                client.setLocationOption(clientOption);
            }).subscribe(aMapLocation -> {
                // Only latitude, longitude, POI name and city are kept from the fix.
                AppContext.getInstance().getAppPref().setCurrentLatLng(new LocationData(aMapLocation.getLatitude(),aMapLocation.getLongitude(),aMapLocation.getPoiName(),aMapLocation.getCity()));
            },throwable -> {
                ToastUtils.show("位置信息获取失败");
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("位置信息获取失败");
        }
    }
}
