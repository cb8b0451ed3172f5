/*
 * Lists one product's details. initData reads the goods id and an entry type from the arguments
 * and requests "pro_detail" only while AppData.hasLoad is false. A 200 reply sets that flag,
 * stores the detail in AppData.goodsDetail, tells the host activity when commend_id is "5", and
 * refreshes the adapter. A loading dialog stays up until either callback runs.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.GoodsDetailAdapter;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.GoodsDetail;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;

import java.util.HashMap;

public class GoodsFragment extends BaseFragment {

	@BindView(R.id.recy_goods)
	RecyclerView recy_goods;
	private GoodsDetailAdapter adapter;
	private String goodsId;

	@Override
	protected View createView() {
		return View.inflate(context, R.layout.fragment_goods_detail, null);
	}

	/**
	 * Returns a new fragment carrying the id under "id" and the entry under "type", the keys
	 * initData reads.
	 */
	public GoodsFragment newInstance(String goodsId, String entry) {
		Bundle bundle = new Bundle();
		bundle.putString("id", goodsId);
		bundle.putString("type", entry);
		GoodsFragment fragment = new GoodsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle args = getArguments();
		if (args != null) {
			goodsId = args.getString("id");
			// type stays null until this line runs, and initViews hands the adapter whatever type
			// holds at that moment.
			type = args.getString("type");
		}
		// Once a load has succeeded, later fragments skip the request and rely on
		// AppData.goodsDetail; nothing in this class sets the flag back to false.
		if (!AppData.hasLoad) {
			loadDetail();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The cast requires the host to be a GoodsDetailActivity and throws ClassCastException
		// otherwise.
		adapter = new GoodsDetailAdapter(context, type, (GoodsDetailActivity) getActivity());
		recy_goods.setAdapter(adapter);
		recy_goods.setLayoutManager(new LinearLayoutManager(context));
	}

	private Dialog loadingDialog;
	private String type;


	private void loadDetail() {
		// Each callback dismisses this dialog before handling the result.
		loadingDialog = AppUtils.createLoadingDialog(context, getString(R.string.logining2));
		loadingDialog.show();
		HashMap<String, String> map = new HashMap<>();
		map.put("id", goodsId);
		HttpClient.getInstance(context).request("pro_detail", 2, map, new HttpClient.HttpCallback<GoodsDetail>
				() {

			@Override
			public void onError(String error) {
				loadingDialog.dismiss();
				ToastUtils.show(context, error);
			}

			@Override
			public void onSuccess(GoodsDetail data) {
				loadingDialog.dismiss();
				if (data.code == 200) {//成功返回
					// Setting the flag here makes any GoodsFragment whose initData runs afterwards
					// reuse this data instead of requesting again.
					AppData.hasLoad = true;
					AppData.goodsDetail = data.data;
					// The null check comes first because equals is called on commend_id; only the
					// exact text "5" triggers onCardGoodsLoaded.
					if (data.data.commend_id != null && data.data.commend_id.equals("5")) {
						((GoodsDetailActivity) getActivity()).onCardGoodsLoaded();
					}
					if (adapter != null)
						adapter.notifyDataSetChanged();

				} else {
					ToastUtils.show(context, data.msg);
				}
			}
		});
	}
}
