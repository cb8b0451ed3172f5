/*
 * Builds the home screen's vertical list from the shared AppData.homeData. The list has three
 * fixed rows (a top carousel, a paged category grid and a hot-sale strip), then one row per action
 * image, an activity row with a carousel and a second strip, one row per recommended product, and
 * a closing footer. The constructor computes the boundary positions once, and getItemViewType,
 * isFullSpan and onBindViewHolder all branch on them. That means homeData must be loaded before
 * the adapter is built, and later changes to list sizes are not reflected until a new adapter is
 * made. Taps become intents for GoodsActivity, GoodsDetailActivity or WebViewActivity carrying id,
 * title or url extras. The category pager shares currentPage with the page listener from
 * setupDots, which keeps it current so grid taps resolve against the visible page.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.HomeResponse;
import com.quarivia.youhuigou.ui.activity.GoodsActivity;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.quarivia.youhuigou.ui.activity.WebViewActivity;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.BannerImageLoader;
import com.quarivia.youhuigou.wdiget.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the hot-sale row's "all" button, dispatching on the view id
 * in onClick.
 */
public class HomeRecyAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Columns per category page, at most 5. It is recomputed from the category count on each bind
     * of row 1.
     */
    private int columns=5;
    /**
     * One grid view per category page, rebuilt on every bind of row 1 and handed to the pager
     * adapter.
     */
    private ArrayList<View> pageViews;
    /**
     * Grid of the first category page; focusGrid requests focus on it.
     */
    private MyGridView currentGrid;
    /**
     * Number of category pages; setupDots creates exactly this many dots.
     */
    private int pageCount;
    /**
     * Index of the category page on screen, reset to 0 on bind and updated by the page listener.
     * Grid taps use it to turn a cell position into a category index.
     */
    private int currentPage;
    /**
     * Last position holding an action image. With homeData absent at construction it and the next
     * two fields stay 0.
     */
    private int actionEnd=0;
    private int acBannerPosition =0;
    private int footerPosition =0;
    /**
     * View type codes returned by getItemViewType and mapped to holders in onCreateViewHolder.
     */
    static final int TYPE_BANNER=0;
    static final int TYPE_CATEGORY=1;
    static final int TYPE_HOT_SEAL=2;
    static final int TYPE_ACTION=3;
    static final int TYPE_AC_BANNER=4;
    static final int TYPE_REFRESH=5;
    static final int TYPE_GOODS=6;
    public HomeRecyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Worked example: 2 action items and 4 recommended products give actionEnd 4,
        // acBannerPosition 5 and footerPosition 10, with getItemCount 2+5+4 = 11. Products then
        // occupy positions 6 to 9.
        if(AppData.homeData !=null){
            // Layout: banner, category, hot sale, action images, activity banner, recommended goods, footer
            actionEnd=2+ AppData.homeData.action.size();
            acBannerPosition =actionEnd+1;
            // The footer is the last index, which matches getItemCount() = A+5+R.
            footerPosition = acBannerPosition +AppData.homeData.recommend.size()+1;
        }
    }

    /**
     * The view type comes from getItemViewType, and onBindViewHolder later casts the holder to the
     * class chosen here for that position, so the two mappings must agree.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type inflates a goods item.
        return viewType == TYPE_BANNER ? new BannerViewHolder(inflater.inflate(R.layout.home_head_banner_layout, parent,false))
                : viewType == TYPE_CATEGORY ? new PagerViewHolder(inflater.inflate(R.layout.home_item_category_layout, parent,false))
                : viewType == TYPE_HOT_SEAL ? new CategoryViewHolder(inflater.inflate(R.layout.home_hot_seal_layout, parent,false))
                : viewType == TYPE_ACTION ? new ImageViewHolder(inflater.inflate(R.layout.home_imag_grid_item, parent,false))
                : viewType == TYPE_AC_BANNER ? new ActionViewHolder(inflater.inflate(R.layout.home_other_scroll_layout, parent,false))
                : viewType == TYPE_REFRESH ? new RefreshItemHolder(inflater.inflate(R.layout.home_refresh_item_layout, parent,false))
                : new GoodsViewHolder(inflater.inflate(R.layout.activity_goods_item_layout, parent,false));
    }

    /**
     * Dispatches on position using the same boundaries as getItemViewType. Branch order matters:
     * fixed rows 0–2, then the action range, then A+3 (the activity row), then the footer, with
     * everything else treated as a product.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the top carousel; its images come from homeData.banner.
        if(position==0){
            BannerViewHolder bannerViewHolder= (BannerViewHolder) holder;
            if(AppData.homeData!=null) {
                final List<HomeResponse.HomeData.BannerItem> banners = AppData.homeData.banner;
                // The banner's click position is looked up in this same list, so the images and the
                // click targets stay aligned.
                bannerViewHolder.banner.setImages(banners).setImageLoader(new BannerImageLoader()).start();
                bannerViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        HomeResponse.HomeData.BannerItem bannerItem = banners.get(position);
                        String bannerType = bannerItem.type;
                        // Items with a null type do nothing on tap, and types other than the three
                        // cases fall through the switch silently.
                        if (bannerType == null) return;
                        switch (bannerType) {
                            case "shopdetail":
                                Intent detailIntent = new Intent(context, GoodsDetailActivity.class);
                                detailIntent.putExtra("id", bannerItem.appid);
                                context.startActivity(detailIntent);
                                break;
                            case "shoplist":
                                Intent goodsIntent = new Intent(context, GoodsActivity.class);
                                goodsIntent.putExtra("id", bannerItem.appid);
                                goodsIntent.putExtra("title", bannerItem.name);
                                context.startActivity(goodsIntent);
                                break;
                            case "web":
                                Intent webIntent = new Intent(context, WebViewActivity.class);
                                webIntent.putExtra("url", bannerItem.url);
                                webIntent.putExtra("title", bannerItem.name);
                                context.startActivity(webIntent);
                                break;
                        }
                    }
                });
            }
        }else if(position ==1){
            PagerViewHolder pagerViewHolder= (PagerViewHolder) holder;
            // When homeData is absent or there are no categories, the pager is left unset.
            if(AppData.homeData!=null && !AppData.homeData.category.isEmpty()) {
                final List<HomeResponse.HomeData.CategoryItem> adapterList = AppData.homeData.category;
                // Example: 12 categories keep 5 columns, giving ceil(12/5) = 3 pages. 3 categories
                // shrink columns to 3, giving a single page.
                if(adapterList.size()>=columns){
                    columns=5;
                }else{
                    columns=adapterList.size();
                }
                pageCount = (int) Math.ceil(adapterList.size() * 1.0 / columns);
                pageViews = new ArrayList<>();
                for (int i = 0; i < pageCount; i++) {
                    // Each page's grid receives the full category list plus its page index and the
                    // column count.
                    final MyGridView gridView = (MyGridView) View.inflate(context, R.layout.gridview, null);
                    gridView.setNumColumns(columns);
                    gridView.setAdapter(new PagedGridAdapter(context, adapterList, i,columns));
                    pageViews.add(gridView);
                }
                // The new pager adapter starts on page 0, so currentPage does too.
                currentPage = 0;
                currentGrid = (MyGridView) pageViews.get(currentPage);
                currentGrid.setFocusable(true);
                currentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Example: a tap on cell 2 while page 1 is showing reads category 1*5+2 =
                        // 7.
                        int index = currentPage * 5 + position;
                        final HomeResponse.HomeData.CategoryItem item = AppData.homeData.category.get(index);
                        // Only a "web" type opens a web view, and only the url is passed. Every
                        // other type, including null, opens the goods list with name and id.
                        if (item.type != null && item.type.equals("web")) {
                            Intent webIntent = new Intent(context, WebViewActivity.class);
                            webIntent.putExtra("url", item.url);
                            context.startActivity(webIntent);
                        } else {
                            Intent intent = new Intent(context, GoodsActivity.class);
                            intent.putExtra("title", item.name);
                            intent.putExtra("id", item.id);
                            context.startActivity(intent);
                        }

                    }
                });
                // every page's grid takes the listener; currentPage tells which page was tapped
                for (View page : pageViews)
                    ((MyGridView) page).setOnItemClickListener(currentGrid.getOnItemClickListener());
                final MyCategoryPageAdapter pagerAdapter = new MyCategoryPageAdapter(pageViews);
                pagerViewHolder.pager.setAdapter(pagerAdapter);
                // Dots appear only for more than one page. setupDots is also what installs the
                // page listener, so with one page currentPage simply stays 0.
                if(pageViews.size()>1){
                    setupDots(pagerViewHolder.dotLayout,pagerViewHolder.pager);
                    pagerViewHolder.dotLayout.setVisibility(View.VISIBLE);
                }else{
                    pagerViewHolder.dotLayout.setVisibility(View.GONE);
                }
            }
        }else if(position==2){
            // Position 2 is the hot-sale row. Each bind creates a fresh mode-1 HorizontalAdapter
            // that reads homeData.goodshot.
            CategoryViewHolder categoryViewHolder= (CategoryViewHolder) holder;
            // Handled by onClick below, which matches on R.id.txt_all.
            categoryViewHolder.allButton.setOnClickListener(this);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryViewHolder.recycler.setLayoutManager(linearLayoutManager);
            final HorizontalAdapter seckillAdapter = new HorizontalAdapter(context,1);
            categoryViewHolder.recycler.setAdapter(seckillAdapter);
            seckillAdapter.setItemClickListener(new HorizontalAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, int type) {
                    // The mode-1 strip reports type 1, so the id is the goodshot entry at the
                    // tapped position. Any other type would start the detail screen with a null
                    // id.
                    String id=null;
                    if(type==1){
                        id=AppData.homeData.goodshot.get(position).id;
                    }
                    Intent intent=new Intent(context,GoodsDetailActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });
        }else{
            // Action rows run from 3 to 2+A, and position-3 maps them to action indices 0..A-1.
            // For example, with A = 2 the rows are 3 and 4.
            if(position>2 && position<=2+ AppData.homeData.action.size()){
                final ImageViewHolder imageViewHolder= (ImageViewHolder) holder;
                if(AppData.homeData!=null && AppData.homeData.action!=null ) {
                    final HomeResponse.HomeData.ActionItem actionItem = AppData.homeData.action.get(position - 3);
                    imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GoodsActivity.class);
                            intent.putExtra("title", actionItem.name);
                            intent.putExtra("id", actionItem.id);
                            context.startActivity(intent);
                        }
                    });
                    // The image URL is the fixed image-server base with appimg appended; Glide
                    // loads it into the view asynchronously.
                    String url="http://img.server.example:8801/"+actionItem.appimg;
                    Glide.with(context).load(url).into(imageViewHolder.image);
                }
            }else{
                // A+3 is the same value the constructor stored as acBannerPosition.
                if(position == AppData.homeData.action.size()+3){
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    final ActionViewHolder actionViewHolder= (ActionViewHolder) holder;
                    if(AppData.homeData!=null){
                        // Same tap handling as the top carousel, but driven by homeData.ac_banner.
                        final List<HomeResponse.HomeData.AcBannerItem> acBanners=AppData.homeData.ac_banner;
                        actionViewHolder.banner.setImages(acBanners).setImageLoader(new BannerImageLoader()).start();
                        actionViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                HomeResponse.HomeData.AcBannerItem acBannerItem=acBanners.get(position);
                                String bannerType = acBannerItem.type;
                                if (bannerType == null) return;
                                switch (bannerType) {
                                    case "shopdetail":
                                        Intent detailIntent = new Intent(context, GoodsDetailActivity.class);
                                        detailIntent.putExtra("id", acBannerItem.appid);
                                        context.startActivity(detailIntent);
                                        break;
                                    case "shoplist":
                                        Intent goodsIntent = new Intent(context, GoodsActivity.class);
                                        goodsIntent.putExtra("id", acBannerItem.appid);
                                        goodsIntent.putExtra("title", acBannerItem.name);
                                        context.startActivity(goodsIntent);
                                        break;
                                    case "web":
                                        Intent webIntent = new Intent(context, WebViewActivity.class);
                                        webIntent.putExtra("url", acBannerItem.url);
                                        webIntent.putExtra("title", acBannerItem.name);
                                        context.startActivity(webIntent);
                                        break;
                                }
                            }
                        });
                        // Mode 2 makes the strip read homeData.goodsaction and report type 2 on
                        // taps.
                        final HorizontalAdapter actionAdapter = new HorizontalAdapter(context,2);
                        actionViewHolder.recycler.setLayoutManager(manager);
                        actionViewHolder.recycler.setAdapter(actionAdapter);
                        actionAdapter.setItemClickListener(new HorizontalAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(int position, int type) {
                                String id=null;
                                if(type==2){
                                    id=AppData.homeData.goodsaction.get(position).id;
                                }
                                Intent intent=new Intent(context,GoodsDetailActivity.class);
                                intent.putExtra("id",id );
                                context.startActivity(intent);
                            }
                        });
                        // The "recommend" title shows only when recommend is non-null and has at
                        // least one product.
                        if(AppData.homeData.recommend!=null && AppData.homeData.recommend.size()>0)
                            actionViewHolder.recommendTitle.setVisibility(View.VISIBLE);
                        else actionViewHolder.recommendTitle.setVisibility(View.GONE);
                    }
                }else{
                    if(position==footerPosition){
                        RefreshItemHolder refreshItemHolder= (RefreshItemHolder) holder;
                        // The footer row gets a fixed text string.
                        refreshItemHolder.footerText.setText("——我是有底线的——");
                    }else{
                        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                        if (AppData.homeData != null) {
                            // Products start right after the activity row. For example, with
                            // acBannerPosition 5, position 6 reads recommend[0].
                            final HomeResponse.HomeData.ProductItem item = AppData.homeData.recommend.get(position - acBannerPosition - 1);
                            String url = "http://img.server.example:8801/" + item.img;
                            AppUtils.loadSquareImage(context, goodsViewHolder.imageView, url);
                            // Both prices go through the R.string.price format, filled with
                            // sell_price here and market_price below.
                            goodsViewHolder.priceText.setText(String.format(context.getString(R.string.price), item.sell_price));
                            goodsViewHolder.descText.setText(item.name);
                            goodsViewHolder.historyPriceText.setText(String.format(context.getString(R.string.price), item.market_price));
                            AppUtils.setTextLineFlag(goodsViewHolder.historyPriceText, 1);
                            goodsViewHolder.saledText.setText(String.format(context.getString(R.string.saled_num), item.sale_jia));
                            goodsViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                                    intent.putExtra("id", item.id);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // 3 fixed rows, plus A action rows, the activity row, R products and the footer, gives
        // A+R+5.
        return AppData.homeData == null ? 0 : AppData.homeData.action.size()+5+ AppData.homeData.recommend.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Compares against the constructor's boundaries, so it matches the position checks in
        // onBindViewHolder only while list sizes are unchanged.
        if (position == 0) return TYPE_BANNER;
        else if(position==1) return TYPE_CATEGORY;
        else if(position==2) return TYPE_HOT_SEAL;
        else if(position>2 && position<=actionEnd) return TYPE_ACTION;
        else if(position== acBannerPosition) return TYPE_AC_BANNER;
        else if(position==footerPosition) return TYPE_REFRESH;
        else return TYPE_GOODS;
    }
    /**
     * Returns true for rows 0–2, the activity row and the footer. It returns false for action
     * images and recommended products, because neither later branch sets the flag for them.
     */
    public boolean isFullSpan(int position){
        boolean isFullSpan=false;
        if(position==0 || position==1 ||position==2){
            isFullSpan=true;
        }else{
            if(position>2 && position<=actionEnd){
              isFullSpan=false;
            }else{
                if(position== acBannerPosition){
                    isFullSpan=true;
                }else if(position==footerPosition){
                    isFullSpan=true;
                }
            }
        }
        return isFullSpan;
    }
    /**
     * Does nothing until row 1 has been bound with categories, since currentGrid is null before
     * that.
     */
    public void focusGrid(){
        if(currentGrid!=null){
            currentGrid.requestFocus();
            currentGrid.setFocusable(true);
        }
    }

    /**
     * Only R.id.txt_all is handled; it opens GoodsActivity with the extra "all" set to 100.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_all:
                Intent intent=new Intent(context, GoodsActivity.class);
                intent.putExtra("all",100);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Holds the footer's text view.
     */
    public class RefreshItemHolder extends RecyclerView.ViewHolder {
        private final TextView footerText;
        public RefreshItemHolder(View itemView) {
            super(itemView);
            footerText= (TextView) itemView.findViewById(R.id.txt_refresh);
        }
    }

    /**
     * Holder for the activity row: its carousel, its horizontal strip and the title above the
     * recommended products.
     */
    private class ActionViewHolder extends RecyclerView.ViewHolder {
        private final Banner banner;
        private final RecyclerView recycler;
        private final TextView recommendTitle;

        public ActionViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.ac_banner);
            recycler = (RecyclerView) itemView.findViewById(R.id.horizontal_recy);
            recommendTitle= (TextView) itemView.findViewById(R.id.txt_recommand);
        }
    }

    /**
     * Holder for one action image row.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        public ImageViewHolder(View itemView) {
            super(itemView);
            image= (ImageView) itemView.findViewById(R.id.imag);
        }
    }

    /**
     * Holder for one recommended product: image, current and previous price, name, sales count,
     * and the tappable layout.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        private final TextView priceText;
        private final TextView historyPriceText;
        private final TextView descText;
        private final TextView saledText;
        private final LinearLayout itemLayout;
        private final ImageView imageView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            priceText= (TextView) itemView.findViewById(R.id.price);
            historyPriceText= (TextView) itemView.findViewById(R.id.history_price);
            descText= (TextView) itemView.findViewById(R.id.desc);
            saledText= (TextView) itemView.findViewById(R.id.saled_num);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.ll_item);
            imageView=(ImageView) itemView.findViewById(R.id.imag);
        }
    }

    /**
     * Holder for the hot-sale row: the "all" button and its horizontal strip.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView allButton;
        private final RecyclerView recycler;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            allButton= (TextView) itemView.findViewById(R.id.txt_all);
            recycler= (RecyclerView) itemView.findViewById(R.id.horizontal_recy);
        }
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private final Banner banner;

        private BannerViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Holder for the category row: the pager and the dot container beneath it.
     */
    private class PagerViewHolder extends RecyclerView.ViewHolder {
        private final ViewPager pager;
        private final LinearLayout dotLayout;

        public PagerViewHolder(View itemView) {
            super(itemView);
            pager= (ViewPager) itemView.findViewById(R.id.viewpager);
            dotLayout= (LinearLayout) itemView.findViewById(R.id.ll_dot);
        }
    }
    /**
     * Creates pageCount dots, marks the first as selected, and installs the listener that moves
     * the mark and tracks currentPage. It needs pageCount of at least 1, because it reads child 0.
     */
    public void setupDots(final LinearLayout dotLayout, final ViewPager viewPager) {
        // Clearing first keeps a rebind from appending a second set of dots.
        dotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View dot = View.inflate(context, R.layout.dot, null);
            dotLayout.addView(dot);
        }
        dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        // This call replaces any listener set by an earlier bind, so only the newest dot row
        // reacts to page changes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The old dot is reset before currentPage is overwritten, because currentPage is
                // what locates it.
                dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
