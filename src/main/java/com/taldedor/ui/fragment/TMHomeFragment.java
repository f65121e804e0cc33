/*
 * Home screen fragment that fills a two-column staggered RecyclerView with TMMBuyTime entries,
 * under a header holding an auto-rotating banner pager, four category tiles and a hidden
 * subcategory grid. initData fetches the service catalogue into the local TMDao store, builds the
 * list and its header, then requests the banners and the first page of entries; every request goes
 * through HttpManager.post with a callback. The filter fields (servicecode, age, gender, price,
 * currentPage) are shared state: requestBuylList reads them, and the filter popup, pull-to-refresh
 * and paging write them. The header is inflated in setUpRecyclerView, so initViews and
 * initViewEvents, which look up views inside it, must run after that point. A Handler on the main
 * looper advances the banner every PHOTO_CHANGE_TIME milliseconds until the view is destroyed.
 */
package com.taldedor.ui.fragment;

import com.taldedor.utils.TMAPI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseEntity;
import com.taldedor.base.TMBaseFragment;
import com.taldedor.entity.TMDBServices;
import com.taldedor.entity.TMMBuyTime;
import com.taldedor.entity.TMMChooseText;
import com.taldedor.entity.TMMHomeBannerAd;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;
import com.taldedor.ui.activity.home.TMHome_ChangeCityActivity;
import com.taldedor.ui.activity.home.TMHome_SecondListActivity;
import com.taldedor.ui.adapter.TMHomeBannerAdapter;
import com.taldedor.ui.adapter.TMMy_ChooseGrideAdapter;
import com.taldedor.ui.popupwindow.ScreenPopupWindow;
import com.taldedor.ui.popupwindow.ScreenPopupWindow.OnSelectedListener;
import com.taldedor.ui.webview.MyWebView;
import com.taldedor.ui.widgets.custom.NoScrollGridView;
import com.taldedor.ui.widgets.jazzyviewpager.JazzyViewPager;
import com.taldedor.ui.widgets.jazzyviewpager.JazzyViewPager.TransitionEffect;
import com.taldedor.ui.widgets.refreshview.EndlessRecyclerOnScrollListener;
import com.taldedor.ui.widgets.refreshview.ExStaggeredGridLayoutManager;
import com.taldedor.ui.widgets.refreshview.HeaderAndFooterRecyclerViewAdapter;
import com.taldedor.ui.widgets.refreshview.HeaderSpanSizeLookup;
import com.taldedor.ui.widgets.refreshview.LoadingFooter;
import com.taldedor.ui.widgets.refreshview.RecyclerViewUtils;
import com.taldedor.ui.widgets.refreshview.utils.RecyclerViewStateUtils;
import com.taldedor.utils.TMDao;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the location label, the filter label and the four header tiles,
 * and as the item-click listener for the subcategory grid; each callback dispatches on the view
 * id.
 */
public class TMHomeFragment extends TMBaseFragment
        implements OnClickListener, OnItemClickListener {

    /**
     * The message code the rotation handler matches on; onDestroyView and the page listener remove
     * this code to cancel a pending advance.
     */
    private static final int MSG_CHANGE_PHOTO = 1;
    /**
     * Delay in milliseconds between automatic banner advances, so 10000 gives one page every 10
     * seconds; it is also used to restart the wait after a swipe.
     */
    private static final int PHOTO_CHANGE_TIME = 10000;
    /**
     * Set to the application context in initData and used for intents, the DAO and the adapters,
     * so it is null until initData runs.
     */
    Context mContext;
    /**
     * Its screen position and height anchor the filter popup just below it in onClick.
     */
    @ViewInject(R.id.titleLayout)
    private RelativeLayout titleLayout;

    // 当前页
    int currentPage = 1;
    // 获取几条数据
    private static final int REQUEST_COUNT = 3;
    // 当前选择的活动特征
    String servicecode = "";
    // 当前选择的年龄信息
    String age = "0;100";
    // 当前的性别
    String gender = "";
    // 当前选择的费用需求
    String price = "0;10000";

    // banner的网络或sd卡图片路径
    List<String> mImageUrls = new ArrayList<String>();
    // banner的图片Views集合
    private List<ImageView> mImageViews = new ArrayList<ImageView>();
    // banner的信息
    List<TMBaseEntity> bannerList = new ArrayList<TMBaseEntity>();

    // 轮播的handler
    protected Handler mHandler = null;
    // 当前轮播的位置
    int bannerIndex = 0;

    // 用户发布的买时间的信息
    List<TMMBuyTime> buyTimeList = new ArrayList<TMMBuyTime>();
    // 网络第一次请求下来的服务项目的名称和编码
    List<TMDBServices> servicesList = new ArrayList<TMDBServices>();
    /**
     * Display rows for the subcategory grid, kept index-aligned with servicesList by
     * openChooseView so that a tapped position maps back to its service.
     */
    private List<TMMChooseText> chooseList = new ArrayList<TMMChooseText>();

    // 当前选择编码的类型
    private int chooseType = -1;

    /**
     * Receives buyTimeList through setData in setUpRecyclerView and is then wrapped by
     * mHeaderAndFooterRecyclerViewAdapter, which is the adapter actually set on recyclerView.
     */
    DataAdapter mDataAdapter = null;

    @ViewInject(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Disabled while the banner is being dragged so that horizontal swipes are not taken as
     * pull-to-refresh.
     */
    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    // 回到顶部
    @ViewInject(R.id.sv_back)
    private ScrollView sv_back;
    /**
     * Looked up from headerView in initViews, since it lives in the header layout inflated in
     * setUpRecyclerView; it starts hidden and is toggled by changeChooseViewStatus.
     */
    private NoScrollGridView sv_chooseview;
    // 地理位置
    @ViewInject(R.id.tv_location)
    private TextView tv_location;
    // 筛选
    @ViewInject(R.id.tv_screen)
    private TextView tv_screen;
    private TMMy_ChooseGrideAdapter chooseAdapter;
    /**
     * Created in initViews over mImageUrls and mImageViews; updateBannerUI refills those same
     * lists and then calls notifyDataSetChanged on it.
     */
    TMHomeBannerAdapter bannerAdapter;

    /**
     * Inflated in setUpRecyclerView and attached as the RecyclerView header; every header view
     * lookup goes through it, so it must be set before initViews.
     */
    private View headerView;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    // banner 滑动 viewpager
    JazzyViewPager tm_banner_viewpager;
    /**
     * The four category tiles in the header; onClick maps them, in order, to choose types 1, 2, 4
     * and 3.
     */
    private View tm_home_select_01;
    private View tm_home_select_02;
    private View tm_home_select_03;
    private View tm_home_select_04;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built before delegating to the base class so that initViews and the page listener have a
        // handler to post the banner timer to; it runs on the main thread because it moves the
        // pager.
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHANGE_PHOTO:
                        // Wraps around at the end: with three banners at index 2 the index becomes
                        // -1, so the next item is 0; otherwise the pager moves one page forward.
                        int currentIndex = tm_banner_viewpager.getCurrentItem();
                        if (currentIndex == (mImageUrls.size() - 1)) {
                            // 如果已经到最后一个,将现实item设置为第一个.
                            currentIndex = -1;
                        }
                        tm_banner_viewpager.setCurrentItem(currentIndex + 1);
                        // Reposts itself, so the rotation keeps going until removeMessages cancels
                        // it.
                        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
                                PHOTO_CHANGE_TIME);
                        break;
                    default:
                        break;
                }
            }
        };
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected int initContentView() {
        return R.layout.fragment_home;
    }

    /**
     * Order matters: setUpRecyclerView creates the header, pager and banner adapter that
     * updateBannerUI uses once the banner response arrives, while the service request only fills
     * the DAO that is read when a tile is opened.
     */
    protected void initData() {
        mContext = getActivity().getApplicationContext();
        requestService();
        setUpRecyclerView();
        requestBannerList();
        requestBuylList();
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("ResourceType")
    protected void initViews() {
        // Found through headerView rather than the fragment layout because the banner sits in the
        // RecyclerView header.
        tm_banner_viewpager = (JazzyViewPager) headerView.findViewById(R.id.tm_banner_viewpager);
        tm_banner_viewpager
                .setTransitionEffect(TransitionEffect.Standard);
        tm_banner_viewpager.setCurrentItem(0);

        // Starts the first automatic advance; from then on the handler reschedules itself.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
                PHOTO_CHANGE_TIME);

        bannerAdapter = new TMHomeBannerAdapter(
                mContext, mImageUrls,
                mImageViews, tm_banner_viewpager);

        tm_banner_viewpager.setAdapter(bannerAdapter);

        tm_banner_viewpager.setOnPageChangeListener(new MyPageChangeListener());
        tm_banner_viewpager.setOnTouchListener(new OnTouchListener() {

            // 拖动banner时禁用下拉刷新,避免手势冲突
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout.setEnabled(false);
                        break;
                    // Both ACTION_UP and ACTION_CANCEL re-enable refresh, so a drag that is
                    // interrupted does not leave pull-to-refresh switched off.
                    case MotionEvent.ACTION_UP:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still handles the
                // swipe itself.
                return false;
            }
        });

        // Stays hidden until a category tile is tapped.
        sv_chooseview = (NoScrollGridView) headerView.findViewById(R.id.sv_chooseview);
        sv_chooseview.setVisibility(View.GONE);

        chooseAdapter = new TMMy_ChooseGrideAdapter(chooseList, mContext);
        sv_chooseview.setAdapter(chooseAdapter);
        // Item clicks go to onItemClick, which dispatches on the grid's id.
        sv_chooseview.setOnItemClickListener(this);

    }

    protected void initViewEvents() {
        tv_location.setOnClickListener(this);
        tv_screen.setOnClickListener(this);

        tm_home_select_01 = headerView.findViewById(R.id.tm_home_select_01);
        tm_home_select_01.setOnClickListener(this);
        tm_home_select_02 = headerView.findViewById(R.id.tm_home_select_02);
        tm_home_select_02.setOnClickListener(this);
        tm_home_select_03 = headerView.findViewById(R.id.tm_home_select_03);
        tm_home_select_03.setOnClickListener(this);
        tm_home_select_04 = headerView.findViewById(R.id.tm_home_select_04);
        tm_home_select_04.setOnClickListener(this);
    }

    private void setUpRecyclerView() {
        mDataAdapter = new DataAdapter(this, getActivity());
        mDataAdapter.setData(buyTimeList);
        // Tapping a card or its avatar opens that user's home page, passing the userid as "data";
        // only a tap on the avatar view is also logged.
        mDataAdapter.setOnMeizhiTouchListener(new OnMeizhiTouchListener() {
            @Override
            public void onTouch(View v, View userImage, View card, TMMBuyTime data) {
                if (data != null) {
                    Intent intent = new Intent(mContext,
                            TMNormal_OtherHomeActivity.class);
                    intent.putExtra("data", data.getUserid());
                    startActivity(intent);
                    if (v == userImage) {
                        // 打印日志
                        TMLog.action("点击了头像" + data.getUserid());
                    }
                }
            }
        });
        // The wrapper must be the adapter on recyclerView before the span lookup below casts
        // recyclerView.getAdapter() to it; any other adapter there would throw a
        // ClassCastException.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
                mDataAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // header
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.tm_home_header, null);
        RecyclerViewUtils.setHeaderView(recyclerView, headerView);
        // 瀑布流布局
        ExStaggeredGridLayoutManager windmillLayoutManager = new ExStaggeredGridLayoutManager(
                2, ExStaggeredGridLayoutManager.VERTICAL, recyclerView);

        // HeaderSpanSizeLookup receives the wrapper and the span count of 2, from which it
        // computes span sizes for header and data positions.
        windmillLayoutManager
                .setSpanSizeLookup(new HeaderSpanSizeLookup(
                        (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(),
                        windmillLayoutManager.getSpanCount()));

        recyclerView.setLayoutManager(windmillLayoutManager);
        recyclerView.setFocusable(false);
        // Paging: when the list is scrolled to its end, the request is skipped if the footer
        // already shows Loading, so this listener starts only one page load at a time.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                LoadingFooter.State state = RecyclerViewStateUtils
                        .getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // Marks the footer as Loading before requesting, passing REQUEST_COUNT (3); this
                // is the state the check above reads on the next scroll.
                RecyclerViewStateUtils.setFooterViewState(getActivity(),
                        recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading,
                        null);
                requestBuylList();
            }
        });

        // These calls come last because they use headerView, which is inflated just above.
        initRefresh();
        initViews();
        initViewEvents();
    }

    @SuppressLint("InlinedApi")
    @SuppressWarnings("deprecation")
    private void initRefresh() {
        // 设置顶部下拉刷新按钮的颜色变换
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clears the entries and notifies the wrapper first so the old rows
                        // disappear, then resets to page 1 and refetches with the current filters.
                        buyTimeList.clear();
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        currentPage = 1;
                        requestBuylList();
                    }
                });
    }

    @Override
    public void willShow() {
        TMLog.action("home willShow");
        // Refetches only the data that is still empty, so showing the tab again after a failed
        // load retries it without reloading what is already there.
        if (bannerList.size() == 0) {
            requestBannerList();
        }
        if (buyTimeList.size() == 0) {
            requestBuylList();
        }
    }

    @Override
    public void onDestroyView() {
        // 视图销毁时停止banner轮播, 新视图的initViews会重新开始
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        TMLog.action("home onResume");
        // Read again on every resume, so a city chosen in TMHome_ChangeCityActivity is shown on
        // return.
        tv_location.setText(TMUserDefault.getInstance().getCityName());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:// 位置
                TMLog.action("home页banner点击了 ----- 位置");
                this.startActivity(new Intent(mContext, TMHome_ChangeCityActivity.class));
                break;
            case R.id.tv_screen:// 筛选
                int taldeDorBarHeight = 0;
                int[] pos = new int[2];
                // getLocationOnScreen fills the x and y of the title bar, and y is then replaced
                // by the bar's bottom edge; for example, a top of 75 px plus a height of 144 px
                // gives 219, so the popup opens below the bar.
                titleLayout.getLocationOnScreen(pos);
                taldeDorBarHeight = pos[1] + titleLayout.getHeight();
                pos[1] = taldeDorBarHeight;

                // ScreenPopupWindow is used through its shared getInstance; the empty string and
                // the empty onSelected are passed as they stand.
                ScreenPopupWindow.getInstance().show(
                        getActivity(),
                        getView().findViewById(R.id.homeFragLayout),
                        pos,
                        "",
                        new OnSelectedListener() {

                            @Override
                            public void onSelected(String province, String city) {

                            }

                            @Override
                            public void onCommit(TMDBServices service, String gender,
                                                 String agerange, String billrange) {
                                // When no service is picked, the popup's filters replace the
                                // fields and page 1 is requested; when a service is picked,
                                // TMHome_SecondListActivity opens for its smallpositioncode
                                // instead.
                                if (service == null) {
                                    currentPage = 1;
                                    servicecode = "";
                                    age = agerange;
                                    // The gender parameter shadows the field of the same name, so
                                    // the field is reached through TMHomeFragment.this.
                                    TMHomeFragment.this.gender = gender;
                                    price = billrange;
                                    requestBuylList();
                                } else {
                                    Intent intent = new Intent(mContext, TMHome_SecondListActivity.class);
                                    intent.putExtra("data", service.getSmallpositioncode());
                                    startActivity(intent);
                                }

                            }
                        });
                break;
            // The tile-to-type mapping is not in order: tile 03 gives type 4 and tile 04 gives
            // type 3, and openChooseView turns each type into position code "0" followed by the
            // type number.
            case R.id.tm_home_select_01:// 陪伴啊
                TMLog.action("home页中部点击了 ----- 陪伴");
                changeChooseViewStatus(1);
                break;
            case R.id.tm_home_select_02:// 线上咨询
                TMLog.action("home页中部点击了 ----- 线上");
                changeChooseViewStatus(2);
                break;
            case R.id.tm_home_select_03:// 其他
                TMLog.action("home页中部点击了 ----- 其他");
                changeChooseViewStatus(4);
                break;
            case R.id.tm_home_select_04:// 代办
                TMLog.action("home页中部点击了 ----- 代办");
                changeChooseViewStatus(3);
                break;
            default:
                break;
        }
    }

    /**
     * 获取服务项目
     */
    void requestService() {
        // Posts an empty body; the response's data string is parsed as a JSON array of
        // TMDBServices and written to the local store, where openChooseView reads it later.
        BaseRequest request = new BaseRequest(TMAPI.API_HOME_SERVICE_DATA);
        Map<String, String> mapString = new HashMap<String, String>();
        request.setEntity(mapString);

        HttpManager.post(request, new BaseCallback<String>() {
            @Override
            public void onFailedResult(String result) {

            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                try {
                    String jsonStr = response.getDataString();
                    JSONArray servicesArray = new JSONArray(jsonStr);

                    // The JSONArray step rejects a data string that is not an array; any parse or
                    // insert error lands in the catch, which only prints and logs it.
                    List<TMDBServices> services = new Gson().fromJson(servicesArray.toString(), new TypeToken<List<TMDBServices>>() {
                    }.getType());
                    TMLog.request("解析banner2 : " + services.size());

                    TMDao.getInstance(mContext).insertAllServices(services);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    TMLog.request("解析 banner: 错误------ " + ex);

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                TMLog.request("网络请求出错 -------" + s);

            }

            @Override
            public void onStart() {
                super.onStart();
            }

        });
    }

    /**
     * 首页banner
     */
    void requestBannerList() {
        BaseRequest request = new BaseRequest(TMAPI.API_HOME_BANNER_AD);
        Map<String, String> mapString = new HashMap<String, String>();
        request.setEntity(mapString);

        HttpManager.post(request, new BaseCallback<String>() {
            @Override
            public void onFailedResult(String result) {

            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                try {
                    String jsonStr = response.getDataString();
                    JSONObject dataJSON = new JSONObject(jsonStr);
                    // The banner data is a JSON object whose "bannar" key holds the array of
                    // TMMHomeBannerAd items.
                    JSONArray bannerArray = dataJSON.getJSONArray("bannar");


                    List<TMMHomeBannerAd> ads = new Gson().fromJson(bannerArray.toString(), new TypeToken<List<TMMHomeBannerAd>>() {
                    }.getType());
                    TMLog.request("解析banner2 : " + ads.size());
                    // bannerList is replaced rather than appended to, so repeated calls from
                    // willShow do not duplicate banners.
                    bannerList.clear();
                    bannerList.addAll(ads);
                    updateBannerUI();


                } catch (Exception ex) {
                    ex.printStackTrace();
                    TMLog.request("解析 banner: 错误------ " + ex);

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                TMLog.request("网络请求出错 -------" + s);

            }

            @Override
            public void onStart() {
                TMLog.request("开始请求banner");
                super.onStart();
            }

        });
    }

    /**
     * 首页buytime列表
     */
    void requestBuylList() {
        BaseRequest request = new BaseRequest(TMAPI.API_HOME_LIST);
        Map<String, String> mapString = new HashMap<String, String>();
        // Sends the current filters: age and price are "min;max" strings that start as "0;100" and
        // "0;10000", gender and servicecode start empty, and page is currentPage as text.
        mapString.put("servicecode", servicecode);
        mapString.put("age", age);
        mapString.put("gender", gender);
        mapString.put("price", price);
        mapString.put("page", "" + currentPage);
        request.setEntity(mapString);

        // BuyListCallback is given this fragment, and the response is handled there.
        HttpManager.post(request, new BuyListCallback(this));
    }

    public void updateBannerUI() {
        // Rebuilds both lists from bannerList so that image i, URL i and banner i share the index
        // i.
        mImageUrls.clear();
        mImageViews.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            final TMMHomeBannerAd ad = (TMMHomeBannerAd) bannerList.get(i);
            ImageView viewPagerItemImageView = new ImageView(
                    this.getActivity().getApplicationContext());

            // The pager's own LayoutParams object is modified and set on each image: full width
            // and 100 dp high, so a density of 3.0 gives 300 px.
            LayoutParams params = tm_banner_viewpager
                    .getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = (int) (100 * TMUserDefault.getInstance().getDensity());
            viewPagerItemImageView.setLayoutParams(params);
            // The tag stores the index that the click handler uses to look the banner up again in
            // bannerList.
            viewPagerItemImageView.setTag(i);
            viewPagerItemImageView.setScaleType(ScaleType.FIT_XY);
            mImageViews.add(viewPagerItemImageView);
            mImageUrls.add(ad.getAdimage());

            viewPagerItemImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens MyWebView with the banner's adurl under the "url" key.
                    int index = (Integer) v.getTag();
                    TMMHomeBannerAd ad = (TMMHomeBannerAd) bannerList.get(index);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ad.getAdurl());
                    Intent intent = new Intent(getActivity(),
                            MyWebView.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }
        bannerAdapter.notifyDataSetChanged();
    }

    private void changeChooseViewStatus(int type) {
        // Tapping the open tile again hides the grid and resets chooseType to -1; tapping a
        // different tile reloads the grid for that type.
        if (chooseType == type) {
            chooseType = -1;
            sv_chooseview.setVisibility(View.GONE);
        } else {
            chooseType = type;
            openChooseView(type);
        }

    }

    @SuppressWarnings("unused")
    private void openChooseView(int type) {
        // chooseList and servicesList are both cleared and refilled from the same DAO result,
        // which keeps them index-aligned.
        chooseList.clear();
        String positioncode = "";
        switch (type) {
            case 1:
                positioncode = "01";
                break;
            case 2:
                positioncode = "02";
                break;
            case 3:
                positioncode = "03";
                break;
            case 4:
                positioncode = "04";
                break;

            default:
                break;
        }
        // Loads the services that requestService stored for this position code; any type other
        // than 1 to 4 queries with an empty code.
        List<TMDBServices> dbservices = TMDao.getInstance(mContext).loadRightServices(positioncode);
        servicesList.clear();
        servicesList.addAll(dbservices);
        Iterator<TMDBServices> it = dbservices.iterator();
        while (it.hasNext()) {
            TMDBServices service = it.next();
            TMMChooseText chooseText = new TMMChooseText();
            chooseText.setText(service.getSmallposition());
            // Each row starts unselected and uses the service's smallposition as its text.
            chooseText.setSelect(false);
            chooseList.add(chooseText);
        }
        sv_chooseview.setVisibility(View.VISIBLE);
        chooseAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        switch (parent.getId()) {
            case R.id.sv_chooseview:
                // The position indexes servicesList directly, which works because openChooseView
                // built both lists in the same order.
                TMLog.action("点击了列表" + position);
                // 跳转到列表
                TMDBServices service = servicesList.get(position);

                Intent intent = new Intent(mContext, TMHome_SecondListActivity.class);
                intent.putExtra("data", service.getSmallpositioncode());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * banner翻页监听,翻页后重新开始自动轮播计时
     */
    class MyPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Any scroll state change, including a user drag, cancels the pending advance. Coming to
         * rest schedules a new one, so a manual swipe restarts the full 10 s wait.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            mHandler.removeMessages(MSG_CHANGE_PHOTO);
            if (state == android.support.v4.view.ViewPager.SCROLL_STATE_IDLE) mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        }

        @Override
        public void onPageSelected(int arg) {
            // Selecting a page, including through the handler's own advance, queues another
            // advance PHOTO_CHANGE_TIME later.
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
                    PHOTO_CHANGE_TIME);
        }

    }

}
