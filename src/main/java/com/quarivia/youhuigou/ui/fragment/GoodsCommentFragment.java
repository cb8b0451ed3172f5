/*
 * Shows a product's rating, comment count and comment list. initData reads the goods id from the
 * arguments and requests one page of comments. On a 200 reply the body goes into the shared
 * AppData.commentData, and the rating and count text come from AppData.goodsDetail.comments, which
 * this class does not fill. The adapter is then refreshed and an empty-state image is shown or
 * hidden from that same goodsDetail list.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.GoodsCommentAdapter;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.CommentData;

import java.util.HashMap;

/**
 * 产品详细页面，显示一下好评率
 * 
 */
public class GoodsCommentFragment extends BaseFragment {

	@BindView(R.id.comment_recy)
	RecyclerView comment_recy;
	@BindView(R.id.comment_point)
	TextView comment_point;
	@BindView(R.id.comment_num)
	TextView comment_num;
	@BindView(R.id.empty_imag)
	ImageView empty_imag;

	private GoodsCommentAdapter adapter;
	private String goodsId;
	/**
	 * Sent as the "page" parameter; nothing in this class changes it, so each request asks for
	 * page 1.
	 */
	private int page = 1;//默认加载第一页

	@Override
	protected View createView() {
		return View.inflate(context, R.layout.fragment_goods_comment, null);
	}

	/**
	 * Returns a different, new fragment whose "id" argument is the value initData reads back, so
	 * it can be called on any instance.
	 */
	public GoodsCommentFragment newInstance(String goodsId) {
		Bundle bundle = new Bundle();
		bundle.putString("id", goodsId);
		GoodsCommentFragment fragment = new GoodsCommentFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initViews() {
		super.initViews();
		//先显示适配器
		adapter = new GoodsCommentAdapter(context);
		comment_recy.setLayoutManager(new LinearLayoutManager(context));
		comment_recy.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle args = getArguments();
		if (args != null) {
			goodsId = args.getString("id");
		}
		loadComments();
	}

	/**
	 * 开始加载产品的留言
	 */
	private void loadComments() {
		HashMap<String, String> map = new HashMap<>();
		map.put("id", goodsId);
		// Concatenation turns the int into request text, e.g. 1 becomes "1".
		map.put("page", page+"");
		HttpClient.getInstance(context).request("goods_comment", 2, map, new HttpClient.HttpCallback<CommentData>
				() {

			@Override
			public void onError(String error) {
			}

			@Override
			public void onSuccess(CommentData data) {
				if (data.code == 200) {//成功返回
					// The reply is stored here, but everything below reads
					// AppData.goodsDetail.comments, so if goodsDetail is not loaded yet both texts
					// stay unset and the empty image shows.
					AppData.commentData = data.data;
					boolean hasComments = AppData.goodsDetail != null && AppData.goodsDetail.comments != null;
					if (hasComments)
						comment_point.setText("好评度: " + String.valueOf(AppData.goodsDetail.comments.average) + "%");
					// Runs whether or not the rating text was set above.
					AppUtils.colorTextFrom(context, comment_point, 4);
					if (hasComments)
						comment_num.setText(String.format(context.getString(R.string.comment_number), AppData.goodsDetail
							.comments.count));
					// The null check skips the refresh if initViews has not built the adapter yet.
					if (adapter != null)
						adapter.notifyDataSetChanged();
					//判断空和非空
					if (hasComments && AppData.goodsDetail.comments.data != null && AppData.goodsDetail.comments.data.size() > 0) {
						// Hidden only when goodsDetail, its comments and their data list all exist
						// and the list has at least one entry.
						empty_imag.setVisibility(View.GONE);
					} else {
						// Shown when the comment list is missing or has zero entries.
						empty_imag.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtils.show(context, data.msg);
				}
			}
		});
	}
}
