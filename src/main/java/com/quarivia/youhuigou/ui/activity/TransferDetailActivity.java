/*
 * Shows delivery details for one ordered product, which arrives as the parcelable "data" extra:
 * company, delivery code, an image, and a list of items fetched from the server. initData reads
 * the product and starts the "delivery" request. initViews fills the text and image from that same
 * product, so it depends on initData having run first. A 200 response fills a RecyclerView, and
 * any other code or a failure shows a toast. The loading dialog is dismissed on every path.
 */
package com.quarivia.youhuigou.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.TransfreDetailAdapter;
import com.quarivia.youhuigou.bean.OrderBean;
import com.quarivia.youhuigou.bean.ResponseBean;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class TransferDetailActivity extends BaseRedBarActivity {
    @BindView(R.id.tranfer_detail_recy)
    RecyclerView transfer_detail_recy;
    @BindView(R.id.txt_company)
    TextView txt_company;
    @BindView(R.id.txt_order_num)
    TextView txt_order_num;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imag)
    ImageView imag;
    private Dialog loadingDialog;

    /**
     * Set from the intent in initData, then read by initViews and loadDeliveryInfo; nothing
     * replaces it afterwards.
     */
    private OrderBean.DataBean.ProductsBean product;
    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_detail;
    }

    @Override
    public void initData() {
        super.initData();
        product = getIntent().getParcelableExtra("data");
        loadDeliveryInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.transfer_detail));
        txt_company.setText(String.format(getString(R.string.company),product.freight_type));
        txt_order_num.setText(String.format(getString(R.string.order_num1),product.delivery_code));
        txt_phone.setText(String.format(getString(R.string.company_phone),""));
        // The product's img value is a path, and it is appended to a fixed host to form the image
        // address.
        String img = "http://img.shop.example:8801/" + product.img;
        Glide.with(this).load(img).into(imag);
    }

    private void loadDeliveryInfo(){
        loadingDialog = AppUtils.createLoadingDialog(this, getString(R.string.logining2));
        loadingDialog.show();
        // The request sends the product's delivery code and freight type as its two parameters.
        final HashMap<String,String> map = new HashMap<>();
        map.put("delivery_code",product.delivery_code);
        map.put("freight_type",product.freight_type);

        HttpClient.getInstance(TransferDetailActivity.this).request("delivery", 2, map, new HttpClient.HttpCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {

                loadingDialog.dismiss();
                // Only code 200 counts as success. Any other code shows the server's msg as a
                // toast, and the list is not filled.
                if(responseBean.code == 200){
                    showProducts(responseBean.data);
                }else{
                    ToastUtils.show(TransferDetailActivity.this, responseBean.msg);
                }
            }
            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
                ToastUtils.show(TransferDetailActivity.this, error);
            }
        });
    }

    /**
     * Each call creates a new adapter and layout manager, which replace any list shown before.
     */
    private void showProducts(List<ResponseBean.ProductItem> list){
        TransfreDetailAdapter adapter = new TransfreDetailAdapter(this,list);
        transfer_detail_recy.setLayoutManager(new LinearLayoutManager(this));
        transfer_detail_recy.setAdapter(adapter);
    }
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

}
