/*
 * Builds the "mine" tab: a RecyclerView holding a user-info header and a menu list, plus QR-code
 * sharing and image-saving helpers. initView wires a MultiTypeAdapter with two view holders and
 * requests user info, the about text and, for the ZCMJ app type, a location fix. Server replies
 * come back through callback, which picks the handler by URL; the adapter is attached only once
 * user info arrives, so the list stays empty until then. Menu taps are routed by the label text of
 * the tapped row. The QR dialog, saveFile and share9PicsToWXCircle share the qrBitmap, alertDialog
 * and shareLikeEngine fields.
 */
package com.dalririo.zcmj.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.guaguale.GuaGuaLeActivity;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.home.activity.BusinessCollegeActivity;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.location.AMapRxHelper;
import com.dalririo.zcmj.mine.activity.FuDaoJiaDeviceRecordActivity;
import com.dalririo.zcmj.mine.activity.MineCollectsActivity;
import com.dalririo.zcmj.mine.activity.MineEvaluatesActivity;
import com.dalririo.zcmj.mine.activity.MineFriendsActivity;
import com.dalririo.zcmj.mine.viewholder.MineMenuViewHolder;
import com.dalririo.zcmj.mine.viewholder.UserInfoViewHolder;
import com.dalririo.zcmj.mine.viewholder.onItemViewClick;
import com.dalririo.zcmj.mine.wallet.BussessRuZhuActivity;
import com.dalririo.zcmj.mine.wallet.MineWalletActivity;
import com.dalririo.zcmj.mine.wallet.UnderLineRechargeActivity;
import com.dalririo.zcmj.share.ShareLikeEngine;
import com.dalririo.zcmj.share.SharePosterActivity;
import com.dalririo.zcmj.user.WebViewActivity;
import com.king.zxing.util.CodeUtils;

import function.base.fragment.BaseImmersionFragment;
import function.callback.ICallback1;
import function.model.BaseViewHolderModel;
import function.model.BaseViewHolderModelItem;
import function.task.SimpleAsyncTask;
import function.utils.DeviceUtils;
import function.utils.JSONUtils;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.alertdialog.DialogHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MineFragment extends BaseImmersionFragment implements onItemViewClick, ICallback1, ShareLikeEngine.OnClickSharePlatformListener, ShareLikeEngine.ShareResultListenner {
    public static final String TAG = MineFragment.class.getSimpleName();
    RecyclerView mRecycleView;
    private MultiTypeAdapter multiTypeAdapter;
    private AppApi userApi = null;
    private UserInfoViewHolder userInfoViewHolder;
    private BaseViewHolderModel baseViewHolderModel;
    private BaseViewHolderModelItem modelItem;
    private MineMenuViewHolder mineMenuViewHolder;
    private String aboutContent = null;
    private ShareLikeEngine shareLikeEngine;
    private AlertDialog alertDialog;
    /**
     * Set by createQRCode once its background task finishes; null until then.
     */
    private Bitmap qrBitmap = null;
    /**
     * Evaluated once, when the class loads: the external storage root when it is mounted,
     * otherwise the fixed "/mnt/sdcard" path.
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";  //保存到SD卡
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/tmzn/qrCode";//保存的确切位置

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // userApi is assigned only in initView, so this call depends on initView having run first;
        // each resume refreshes the header with fresh user info.
        userApi.getUserInfo();
    }

    @Override
    protected void initView() {
        mRecycleView = mRootView.findViewById(R.id.recyclerView);
        // This fragment is the callback for userApi, so its replies land in callback below.
        userApi = new AppApi(getActivity(), this);
        multiTypeAdapter = new MultiTypeAdapter();
        userApi.getUserInfo();
        baseViewHolderModel = new BaseViewHolderModel<>();
        modelItem = new BaseViewHolderModelItem<>();
        userInfoViewHolder = new UserInfoViewHolder();
        mineMenuViewHolder = new MineMenuViewHolder();
        // The menu rows come from the shared menu config; their label texts must match the strings
        // checked in onClick.
        baseViewHolderModel.setData(Constants.MINE_MENU_MANAGER_CONFIG.getComons());
        mineMenuViewHolder.setOnClickListener(this);
        // Each model class maps to one holder: the single BaseViewHolderModelItem draws the user
        // header, the BaseViewHolderModel draws the menu.
        multiTypeAdapter.register(BaseViewHolderModelItem.class, userInfoViewHolder);
        multiTypeAdapter.register(BaseViewHolderModel.class, mineMenuViewHolder);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setItemAnimator(null);
        mRecycleView.setNestedScrollingEnabled(false);
        // Item order fixes row order: header first, menu second.
        List<Object> list = new ArrayList<>();
        list.add(modelItem);
        list.add(baseViewHolderModel);
        multiTypeAdapter.setItems(list);
        getAbout();
        if (Constants.APP_TYPE == AppType.ZCMJ){
            //启动定位获取信息
            AMapRxHelper.startLocation(getActivity().getApplication());
        }
    }

    private void getAbout(){
        // Uses its own callback, separate from this fragment's, so the about reply never passes
        // through the URL dispatch in callback.
        AppApi api=new AppApi(getContext(), new ICallback1() {
            @Override
            public void callback(Object o) {
                BaseRestApi api= (BaseRestApi) o;
                if (ApiHelper.filterError(api)){
                    // aboutContent falls back to "" when the key is missing, and stays null when
                    // the request fails.
                    aboutContent= JSONUtils.getString(api.responseData,"aboutContent","");
                }
            }
        });
        api.getAboutInfo();
    }

    @Override
    public void onClick(int position, View view) {
        // Routing relies on the visible label text, so renaming a label in the config silently
        // disables its action; labels with no match do nothing.
        String data = ((TextView) view.findViewById(R.id.txt_item_name)).getText().toString();
        if (data.equals("设备服务")) {
            IntentHelper.startActivity(getActivity(), FuDaoJiaDeviceRecordActivity.class);
        } else if (data.equals("余额")) {
            IntentHelper.startActivity(getActivity(), UnderLineRechargeActivity.class);
        } else if (data.equals("我的钱包")) {
            IntentHelper.startActivity(getActivity(), MineWalletActivity.class);
        } else if (data.equals("我的收藏")) {
            IntentHelper.startActivity(getActivity(), MineCollectsActivity.class);
        } else if (data.equals("我的评价")) {
            IntentHelper.startActivity(getActivity(), MineEvaluatesActivity.class);
        } else if (data.equals("商家入驻")) {
            IntentHelper.startActivity(getActivity(), BussessRuZhuActivity.class);
        } else if (data.equals("商学院")) {
            IntentHelper.startActivity(getActivity(), BusinessCollegeActivity.class);
        } else if (data.equals("服务协议")) {
                WebViewActivity.forward(mContext, Constants.APP_CONFIG.getUserAgreementUrl(), "用户协议");
        } else if (data.equals("隐私政策")) {
                WebViewActivity.forward(mContext, Constants.APP_CONFIG.getPrivacyPolicyUrl(), "隐私政策");
        } else if (data.equals("我的好友")) {
            IntentHelper.startActivity(getActivity(), MineFriendsActivity.class);
        } else if(data.equals("分享")){
            startActivity(new Intent(getActivity(), SharePosterActivity.class));
        } else if(data.equals("关于我们")){
            WebViewActivity.forward(getActivity(),"",Constants.APP_CONFIG.getAboutContent(),"关于我们");
        } else if (data.equals("我的刮刮乐")){
            IntentHelper.startActivity(getActivity(), GuaGuaLeActivity.class);
        }
    }

    @Override
    public void callback(Object o) {
        // Every reply from userApi comes here, so the URL decides which handler runs.
        BaseRestApi api = (BaseRestApi) o;
        if (ApiHelper.filterError(api)) {
            if (api._url.contains(SeverUrl.USER_INFO)) {
                QcdlMemberModel model = JSONUtils.getObject(api.responseData, QcdlMemberModel.class);
                // The header reads its data from modelItem, so the model is set before the adapter
                // is attached.
                modelItem.setData(model);
                // Setting the adapter on every user-info reply rebinds the whole list, which
                // redraws the header with the new model.
                mRecycleView.setAdapter(multiTypeAdapter);
                AppContext.getInstance().getAppPref().saveUserInfo(model);
            } else if (api._url.contains(SeverUrl.USER_TICKET_GET)) {
                LogUtil.d(TAG,"===="+api.responseData.toString());
            }
        }
    }

    /**
     * 二维码
     */
    private void qrCodeDialog() {
        // Builds a dialog with a QR code for the register link and three share buttons, which all
        // share the same link, title and text.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.qrcode_dialog, null);
        alertDialog = DialogHelper.getViewDialog(getActivity(), view);
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        String userName="";
        // An empty username stays "", so the share text then begins directly with the fixed
        // phrase.
        if (StringUtil.isNotEmpty(userInfo.getUsername())){
            userName=userInfo.getUsername();
        }
        ImageView imgQrCode = view.findViewById(R.id.img_qrCode);
        // The phone number is appended straight to the register URL constant, and the same string
        // is both encoded and shared.
        createQRCode(imgQrCode, SeverUrl.TXH5_REGISTER+userInfo.getPhone());
        String finalUserName = userName;
        //分享到微信好友
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                if(shareLikeEngine==null) {
                    // The engine is created lazily on first use and then reused by all three
                    // buttons.
                    shareLikeEngine = new ShareLikeEngine(getActivity());
                }
                shareLikeEngine.shareUrl(Wechat.NAME,"",SeverUrl.TXH5_REGISTER+userInfo.getPhone(),"您的好友", finalUserName +"给你分享了一个链接，点击查看详情");
                // Listeners are set after shareUrl on each tap, so the first share starts before
                // they are attached.
                shareLikeEngine.setOnClickSharePlatformListener(MineFragment.this);
                shareLikeEngine.setShareResultlistenner(MineFragment.this);
            }
        });
        //分享到微信朋友圈
        view.findViewById(R.id.tv_share_wechatFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                //分享
                if(shareLikeEngine==null) {
                    shareLikeEngine = new ShareLikeEngine(getActivity());
                }
                shareLikeEngine.shareUrl(WechatMoments.NAME,"",SeverUrl.TXH5_REGISTER+userInfo.getPhone(),"您的好友", finalUserName +"给你分享了一个链接，点击查看详情");
                shareLikeEngine.setOnClickSharePlatformListener(MineFragment.this);
                shareLikeEngine.setShareResultlistenner(MineFragment.this);
            }
        });
        //分享到QQ
        view.findViewById(R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                //分享
                if(shareLikeEngine==null) {
                    shareLikeEngine = new ShareLikeEngine(getActivity());
                }
                shareLikeEngine.shareUrl(QQ.NAME,"",SeverUrl.TXH5_REGISTER+userInfo.getPhone(),"您的好友", finalUserName +"给你分享了一个链接，点击查看详情");
                shareLikeEngine.setOnClickSharePlatformListener(MineFragment.this);
                shareLikeEngine.setShareResultlistenner(MineFragment.this);
            }
        });
        alertDialog.show();
        // Window attributes are applied after show(); width is 80% of the screen, e.g. 1080 px
        // wide gives (int) 864.0 = 864.
        DialogHelper.setDialogWindowAttr(alertDialog, getActivity(), (int) (DeviceUtils.getScreenWidth(getActivity()) * 0.8));
    }

    /**
     * 生成二维码图片
     */
    private void createQRCode(final ImageView qrCode, final String content) {
        // Encoding runs off the main thread; onSuccess then updates the view and stores the
        // bitmap.
        new SimpleAsyncTask<Bitmap>() {
            @Override
            protected Bitmap doInBackground() {
                Bitmap logo = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_logo);
                // Produces a 600-pixel QR image of content; the null argument means no logo is
                // drawn in its centre.
                return CodeUtils.createQRCode(content,600,null);
            }
            @Override
            protected void onSuccess(Bitmap bitmap) {
                super.onSuccess(bitmap);
                qrBitmap = bitmap;
                qrCode.setImageBitmap(bitmap);
            }
        }.execute();
    }

    //保存图片
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // Writes bm as JPEG at quality 30 under SAVE_REAL_PATH, adds it to the media store, opens
        // a share chooser and asks the media scanner to index the file.
        String path = SAVE_REAL_PATH;
        File dir = new File(path);
        // mkdirs creates any missing parent folders; its result is not checked, so a failure shows
        // up only when the file is opened.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File myCaptureFile = new File(path, fileName);
        // FileOutputStream truncates an existing file, so a file with the same name is
        // overwritten.
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        // The stream is closed even when compressing or flushing fails.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 30, bos);
            bos.flush();
        }
        //插入系统相册
        ArrayList imageUris = new ArrayList();
        String imageUri = insertImageToSystem(path+"/"+fileName,fileName);
        // An image the media store did not take is not shared.
        if (StringUtil.isNotEmpty(imageUri)) {
            imageUris.add(Uri.parse(imageUri));
        }
        if (bm != null && bm.isRecycled()){
            bm.recycle();
        }
        //分享图片
        share9PicsToWXCircle(imageUris);
        //调用系统的扫描程序
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Path and name are joined the same way as for the media store insert, so both refer to
        // the same file.
        Uri uri = Uri.fromFile(new File(path+"/"+fileName));
        intent.setData(uri);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 分享九宫格图片处理
     */
    public void share9PicsToWXCircle(ArrayList<Uri> imageUris) {
        // Sends the URI list as EXTRA_STREAM with a generic image type through a system chooser
        // titled "分享".
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // This later setAction replaces the one above, so the intent goes out as
        // ACTION_SEND_MULTIPLE.
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");  //图片分享
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * Returns the content URI string that MediaStore assigns, "" when the file cannot be found, or
     * null when the insert fails.
     */
    private String insertImageToSystem(String filePath, String fileName) {
        // Starts as "" so a FileNotFoundException returns an empty string rather than null.
        String url = "";
        try {
            url = MediaStore.Images.Media.insertImage(
                    getActivity().getContentResolver(), filePath, fileName, "图片");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Share platform and result callbacks from ShareLikeEngine are received here and take no
     * action.
     */
    @Override
    public void OnClickSharePlatform(String platform) {
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    public void shareCancle() {

    }

    @Override
    public void shareFailure() {

    }
}
