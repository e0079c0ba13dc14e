/*
 * Application object that runs one-time setup when the process starts, then serves as a shared
 * access point for the rest of the app. onCreate installs the crash handler, records the instance
 * in sInstance, and initializes the image loaders, the HTTP client and the ad SDK, so getInstance
 * returns null until it has run. Login state lives in the AppPref created lazily by getAppPref: an
 * empty user token means logged out, and getConfig fills in the upload host and token. It also
 * loads the city list from a bundled asset and checks whether given packages are installed.
 */
package com.dalririo.zcmj;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;

import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.ConfigApi;
import com.dalririo.zcmj.user.LoginActivity;
import com.dalririo.zcmj.utils.AssetsUtils;
import com.dalririo.zcmj.utils.SharedPreferencesUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zaaach.citypicker.model.City;

import function.BaseAppContext;
import function.utils.AppManager;
import function.utils.AppUtils;
import function.utils.JSONUtils;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppContext extends BaseAppContext {
    /**
     * Set in onCreate and never cleared here; read through getInstance, and null before onCreate
     * runs.
     */
    public static AppContext sInstance;

    private AppPref appPref;
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Set once when the class loads, before any SmartRefreshLayout is created, so every
            // refresh layout in the app gets these header and footer defaults.
            layout.setPrimaryColorsId(R.color.white, R.color.color_666);//全局设置主题颜色
            return new ClassicsHeader(context);//指定为经典Header
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before every other setup call, so it is already in place while they run.
        CrashHandler.getInstance().init(this);
        // Assigned before the remaining calls because ImageLoader.init below receives sInstance,
        // and anything they reach through getInstance would otherwise see null.
        sInstance = this;
        // Configures the library's global ImageLoader singleton; the ImageLoader initialized two
        // calls later is a different class, from the app's function.utils package.
        initUniversalImageLoader();
        ApiHelper.getInstance().initHttpClient(this);
        ImageLoader.init(sInstance);
        Constants.AD_SERVICE.initAdSdk(this);
        // Applies the theme declared for the application to this context.
        setTheme(getApplicationInfo().theme);
    }



    /**
     * get AppContext instance
     */
    public static synchronized AppContext getInstance() {
        // Returns null if called before onCreate has set the instance.
        return sInstance;
    }


    private boolean shouldInitPush() {
        String processName = getCurrentProcessName();
        if (BuildConfig.APPLICATION_ID.equals(processName) || (BuildConfig.APPLICATION_ID + ":channel").equals(processName)) return true;
        return false;
    }

    /**
     * Matches this process's pid against the running app processes; returns null when no entry
     * matches.
     */
    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    //获取所有城市
    public List<City> getAllCities(){
        List<City> mSectionList = new ArrayList<>();
        // A JSONException stops parsing, but the cities already added are still sorted and
        // returned, so a malformed entry yields a partial list rather than an exception.
        try {
            String json = AssetsUtils.getJson(this, "citys.json");
            // Expects an object whose "list" array holds groups, each with a "citys" array of city
            // objects carrying short_name, city_name, pinyin and city_key.
            JSONObject jsonObject =  new JSONObject(JSONUtils.format(json));
            JSONArray array =  jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject parentList=  array.getJSONObject(i);
                JSONArray citysJson= parentList.getJSONArray( "citys");
                //获取城市对象
                for (int j = 0; j < citysJson.length(); j++) {
                    JSONObject city =  citysJson.getJSONObject(j);
                    // A missing key throws JSONException and ends parsing; a value that is not a
                    // string throws ClassCastException, which this method does not catch.
                    String short_name = (String) city.get("short_name");
                    String city_name = (String) city.get("city_name");
                    String pinyin = (String) city.get("pinyin");
                    String city_key = (String) city.get("city_key");
                    mSectionList.add(new City(short_name,city_name,pinyin,city_key));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Collections.sort is stable and the comparator looks only at the first pinyin letter, so
        // "wuhan" sorts after "beijing" because 'b' < 'w', while "beijing" and "baoding" keep
        // their order from the file.
        Collections.sort(mSectionList, new CityComparator());
        return mSectionList;
    }

    private class CityComparator implements Comparator<City> {
        @Override
        public int compare(City lhs, City rhs) {
            // Compares only the first character, case-sensitively, so uppercase letters sort
            // before lowercase ones; an empty pinyin throws StringIndexOutOfBoundsException.
            String a = lhs.getPinyin().substring(0, 1);
            String b = rhs.getPinyin().substring(0, 1);
            return a.compareTo(b);
        }
    }

    /**
     * 用户登入登出
     * <p>
     * 退出登录
     */
    public void loginOut() {
        // Clearing the token makes isLogin return false; all activities are finished before the
        // login screen starts, so it ends up as the only open screen.
        getAppPref().saveUserToken("");
        AppManager.getAppManager().finishAllActivity();
        IntentHelper.startActivity(this, LoginActivity.class);
    }

    public boolean isFirst() {
        AppUtils.getVersionCode(this);
        SharedPreferencesUtils.getInstance().getVersionCode();
        return false;
    }

    /**
     * 返回登录状态
     */
    public boolean isLogin() {
        // Only the stored token decides login state: null or empty means logged out.
        if (TextUtils.isEmpty(getAppPref().getUserToken())) {
            return false;
        } else {
            return true;
        }
    }




    public void getConfig(Context mContext) {
        // Values are stored only when ApiHelper.filterError accepts the response; otherwise the
        // previously saved host and token stay as they were.
        new ConfigApi(mContext,apiService -> {
            if (ApiHelper.filterError(apiService)) {
                String url= JSONUtils.getString(apiService.responseData, "url");
                String token= JSONUtils.getString(apiService.responseData, "token");
                // Read back later through getUploadImageHost and getUserUploadToken.
                getInstance().getAppPref().saveUploadImageHost(url);
                getInstance().getAppPref().saveUserUploadToken(token);
            }

        }).getQiniuInfo();
    }


    /**
     * 退出登录
     */
    public void logout() {
        // Unlike loginOut, this only clears the token; open screens stay as they are.
        getAppPref().saveUserToken("");
    }

    public AppPref getAppPref() {
        // Created on first use, so onCreate does not need to build it; later calls reuse the same
        // instance.
        if(appPref ==null){
            appPref=new AppPref(this);
        }
        return appPref;
    }

    private void initUniversalImageLoader() {
        // Defaults for every display call that passes no options: a light grey placeholder while
        // loading, memory and disk caching, EXIF orientation honored, and RGB_565 decoding at 2
        // bytes per pixel instead of 4.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(Color.parseColor("#f0f0f0")))
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // getMemoryClass gives the per-app heap limit in megabytes; with 128 the cache gets 1024 *
        // 1024 * 128 / 8 = 16,777,216 bytes.
        int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        // Sits under the shared external storage root, not the app's private folder.
        File cacheFile = new File(Environment.getExternalStorageDirectory().getPath() + "/jiecao/cache");
        // The disk cache in that folder keeps to the 50 MB limit and the MD5 names set below.
        DiskCache diskCache = null;
        try {
            diskCache = new LruDiskCache(cacheFile, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            // Left null, the loader makes its own cache in the app's cache folder, within the same
            // limit.
            e.printStackTrace();
        }
        // Three download threads at priority NORM_PRIORITY - 2 = 3; the memory cache keeps one
        // size per image within the byte limit computed above; LIFO serves the newest request
        // first; downloads use a 5,000 ms connect timeout and a 30,000 ms read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(cacheSize))
                .memoryCacheSize(cacheSize)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(diskCache)
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // The library's singleton has to be initialized before any display call; this sets it up
        // with the configuration above.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * qq检测
     */

    public boolean isQQClientAvailable() {
        // Scans every installed package for an exact name match; when none matches it shows a
        // toast before returning false, so callers get the user message as a side effect.
        final List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        ToastUtils.show("您没有安装QQ");
        return false;

    }

    /**
     * 微信检测
     */
    public boolean isWeixinAvilible() {

        // Same scan as the check above, for a different package name, with its own toast when
        // nothing matches.
        final List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        ToastUtils.show("您没有安装微信");
        return false;

    }


}
