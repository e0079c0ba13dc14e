/*
 * Each subscription attaches a new listener to the shared location client and starts it; that
 * listener is also the subscription's Disposable. Successful fixes go to onNext. The first failed
 * fix disposes the listener, which stops and destroys the client, and then ends the stream with
 * onError.
 */
package com.dalririo.zcmj.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 把高德定位客户端包成 Observable：订阅时开始定位，定位成功发出结果，失败发出错误；
 * 取消订阅（或出错）时停止并销毁客户端
 */
public class LocationObservable extends Observable<AMapLocation> {

    private final AMapLocationClient client;

    public LocationObservable(AMapLocationClient client) {
        this.client = client;
    }

    @Override
    protected void subscribeActual(Observer<? super AMapLocation> observer) {
        LocationListener listener = new LocationListener(client, observer);
        // onSubscribe comes before startLocation, so the observer already holds the Disposable
        // when any fix arrives.
        observer.onSubscribe(listener);
        client.setLocationListener(listener);
        client.startLocation();
    }

    private static final class LocationListener implements AMapLocationListener, Disposable {
        private final AMapLocationClient client;
        private final Observer<? super AMapLocation> observer;
        /**
         * Guards dispose so that stopLocation and onDestroy run at most once, whether disposal
         * comes from the observer or from the error path.
         */
        private final AtomicBoolean disposed = new AtomicBoolean();

        LocationListener(AMapLocationClient client, Observer<? super AMapLocation> observer) {
            this.client = client;
            this.observer = observer;
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (isDisposed()) {
                return;
            }
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                observer.onNext(location);
            } else {
                String error = location == null ? "定位失败" : location.getErrorCode() + "-" + location.getErrorInfo();
                // Disposing before onError stops the client first and makes any later callback
                // return early. For example, error code 12 gives a message of "12-" followed by
                // getErrorInfo().
                dispose();
                observer.onError(new Exception(error));
            }
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                client.stopLocation();
                client.onDestroy();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
