/*
 * Binds the views of the goods detail screen into fields of GoodsDetailActivity, sends their
 * clicks to the activity's single onClick method, and undoes all of this in unbind. The
 * one-argument constructor searches the window's decor view; the two-argument constructor does the
 * lookups in whatever source view it is given. Seven clickable views are also held in private
 * fields so that unbind can detach their listeners. The expected order is one constructor call,
 * then at most one unbind call, because a second unbind throws.
 */
package com.dalririo.zcmj.goods;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalririo.zcmj.R;

import function.widget.RatingBar;
import function.widget.SimpleWebView;
import function.widget.banner.ConvenientBanner;
import function.widget.image.RoundedImageView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, so null here means the bindings are already
     * released.
     */
    private GoodsDetailActivity target;

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // The decor view is the root of the whole window, so every view in the activity's content
        // layout can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is absent
        // or the view has another type. Every lookup in this constructor is therefore mandatory
        // for the layout.
        target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mConvenientBanner'", ConvenientBanner.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mTxtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goods_name, "field 'mTxtGoodsName'", TextView.class);
        // Looked up once as a plain View and then cast, so the same reference serves as the
        // activity's field and as this binding's handle for removing the listener later.
        txtSpecificationView = Utils.findRequiredView(source, R.id.txt_specification, "field 'mTxtSpecification' and method 'onClick'");
        target.mTxtSpecification = Utils.castView(txtSpecificationView, R.id.txt_specification, "field 'mTxtSpecification'", TextView.class);
        // The debouncing listener filters out rapid repeat clicks before they reach the activity.
        // The anonymous class captures the constructor's target parameter rather than the field,
        // so clearing this.target alone would not stop clicks; removing the listener in unbind
        // does.
        txtSpecificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All bound clickable views forward to the same onClick, so the activity receives
                // the clicked View and has to tell the sources apart itself.
                target.onClick(v);
            }
        });
        txtEvaluateAllView = Utils.findRequiredView(source, R.id.txt_evaluate_all, "field 'mTxtEvaluateAll' and method 'onClick'");
        target.mTxtEvaluateAll = Utils.castView(txtEvaluateAllView, R.id.txt_evaluate_all, "field 'mTxtEvaluateAll'", TextView.class);
        txtEvaluateAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mTxtService gets no listener of its own; clicks for this area come only through the
        // ll_service view bound near the end of the constructor.
        target.mTxtService = Utils.findRequiredViewAsType(source, R.id.txt_service, "field 'mTxtService'", TextView.class);
        target.mTxtCollect = Utils.findRequiredViewAsType(source, R.id.txt_collect, "field 'mTxtCollect'", CheckedTextView.class);
        txtAddCarView = Utils.findRequiredView(source, R.id.txt_add_car, "field 'mTxtAddCar' and method 'onClick'");
        target.mTxtAddCar = Utils.castView(txtAddCarView, R.id.txt_add_car, "field 'mTxtAddCar'", TextView.class);
        txtAddCarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        txtBuyView = Utils.findRequiredView(source, R.id.txt_buy, "field 'mTxtBuy' and method 'onClick'");
        target.mTxtBuy = Utils.castView(txtBuyView, R.id.txt_buy, "field 'mTxtBuy'", TextView.class);
        txtBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", SimpleWebView.class);
        target.llShopBuy = Utils.findRequiredViewAsType(source, R.id.ll_shop_buy, "field 'llShopBuy'", LinearLayout.class);
        txtBuyVirtualView = Utils.findRequiredView(source, R.id.txt_buyVirtual, "field 'txtBuyVirtual' and method 'onClick'");
        target.txtBuyVirtual = Utils.castView(txtBuyVirtualView, R.id.txt_buyVirtual, "field 'txtBuyVirtual'", TextView.class);
        txtBuyVirtualView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txtGoodsOldPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_oldPrice, "field 'txtGoodsOldPrice'", TextView.class);
        target.txtGoodsKuCun = Utils.findRequiredViewAsType(source, R.id.txt_goods_kuCun, "field 'txtGoodsKuCun'", TextView.class);
        target.txtGoodsYiShou = Utils.findRequiredViewAsType(source, R.id.txt_goods_yiShou, "field 'txtGoodsYiShou'", TextView.class);
        target.txtGoodsNewPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_newPrice, "field 'txtGoodsNewPrice'", TextView.class);
        target.llSelectSpecification = Utils.findRequiredViewAsType(source, R.id.ll_select_specification, "field 'llSelectSpecification'", LinearLayout.class);
        target.txtEvaluate = Utils.findRequiredViewAsType(source, R.id.txt_evaluate, "field 'txtEvaluate'", TextView.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", RoundedImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.recycleImage = Utils.findRequiredViewAsType(source, R.id.recycle_image, "field 'recycleImage'", RecyclerView.class);
        // Same find, cast and listen pattern as the other clickable fields, here for the llStart
        // layout.
        llStartView = Utils.findRequiredView(source, R.id.ll_start, "field 'llStart' and method 'onClick'");
        target.llStart = Utils.castView(llStartView, R.id.ll_start, "field 'llStart'", LinearLayout.class);
        llStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvJun = Utils.findRequiredViewAsType(source, R.id.tv_jun, "field 'tvJun'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        // ll_service is bound only for its click, with no activity field, so the private
        // llServiceView is the sole reference kept to it.
        llServiceView = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
        llServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Detaches the bindings made by the constructor; calling it a second time throws instead of
     * silently doing nothing.
     */
    @Override
    public void unbind() {
        // Reading the field into a local and nulling it before any other work means a repeated
        // call reaches the throw on the next line.
        GoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field stops the activity from keeping references to its views after
        // unbind; code in the activity that touches them afterwards will see null.
        target.mConvenientBanner = null;
        target.mToolbarLayout = null;
        target.mTxtGoodsName = null;
        target.mTxtSpecification = null;
        target.mTxtEvaluateAll = null;
        target.mTxtService = null;
        target.mTxtCollect = null;
        target.mTxtAddCar = null;
        target.mTxtBuy = null;
        target.mWebView = null;
        target.llShopBuy = null;
        target.txtBuyVirtual = null;
        target.txtGoodsOldPrice = null;
        target.txtGoodsKuCun = null;
        target.txtGoodsYiShou = null;
        target.txtGoodsNewPrice = null;
        target.llSelectSpecification = null;
        target.txtEvaluate = null;
        target.ivUserHead = null;
        target.txtUserName = null;
        target.txtTime = null;
        target.ratingBar = null;
        target.txtScore = null;
        target.txtContent = null;
        target.ivCollect = null;
        target.recycleImage = null;
        target.llStart = null;
        target.tvCoupon = null;
        target.tvJun = null;
        target.tvAdd = null;

        // Removing each listener is needed because the listeners hold the activity. Nulling the
        // private references afterwards drops this binding's own hold on the views.
        txtSpecificationView.setOnClickListener(null);
        txtSpecificationView = null;
        txtEvaluateAllView.setOnClickListener(null);
        txtEvaluateAllView = null;
        txtAddCarView.setOnClickListener(null);
        txtAddCarView = null;
        txtBuyView.setOnClickListener(null);
        txtBuyView = null;
        txtBuyVirtualView.setOnClickListener(null);
        txtBuyVirtualView = null;
        llStartView.setOnClickListener(null);
        llStartView = null;
        llServiceView.setOnClickListener(null);
        llServiceView = null;
    }

    /**
     * These fields are filled only for views that got a click listener, and unbind resets them to
     * null.
     */
    private View txtSpecificationView;
    private View txtEvaluateAllView;
    private View txtAddCarView;
    private View txtBuyView;
    private View txtBuyVirtualView;
    private View llStartView;
    private View llServiceView;
}
