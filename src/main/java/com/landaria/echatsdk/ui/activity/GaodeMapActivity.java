/*
 * Lets the user pick a place on an AMap (Gaode) map: a marker pinned at the screen centre marks
 * the spot, and a list below shows places near the camera centre or places matching a typed
 * keyword. The map calls activate and deactivate to run the location client, and successful fixes
 * move the location dot and record the city. Camera callbacks post messages to a background
 * MapHandler. Once the camera settles, a marker hop and a list reload follow 200 ms later, unless
 * a new camera move cancels them first. The reload goes through the base list activity's loading
 * hooks into loadPois and searchPois, which run a blocking POI search. The confirm action returns
 * the selected MapPoi, with the current zoom, as the activity result.
 */
package com.landaria.echatsdk.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.model.MapPoi;
import com.landaria.echatsdk.ui.vh.MapStringViewHolder;
import com.landaria.echatsdk.ui.vh.OnListItemClickListener;
import com.landaria.echatsdk.ui.vh.ViewHolder;
import com.landaria.echatsdk.ui.widget.CustomPullToRefreshLayout;
import com.landaria.echatsdk.ui.widget.PullToRefreshMode;
import com.landaria.echatsdk.utils.ActivityUtils;
import com.landaria.echatsdk.utils.ConvertUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.RecycleViewDivider;
import com.landaria.echatsdk.utils.ScreenUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * 地图选择
 */
public class GaodeMapActivity extends EChatListActivity implements LocationSource,
        AMapLocationListener, AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener, OnListItemClickListener {

    /**
     * Tag used only for the location-fix log in onLocationChanged.
     */
    private static final String logTag = "GaodeMapActivity";
    /**
     * Read only while the static fields below are initialised, so the four message ids come out as
     * 1, 2, 3 and 4 in declaration order; reordering them changes the numbers but keeps them
     * distinct.
     */
    private static int messageIdCounter = 1;
    public static final int MSG_UPDATE_MARKER = messageIdCounter++;
    private static final int MSG_REFRESH_POI = messageIdCounter++;
    private static final int MSG_SEARCH_POI = messageIdCounter++;
    private static final int MSG_CAMERA_CHANGED = messageIdCounter++;
    /**
     * Fetched from mapView the first time initMap runs; later calls reuse it.
     */
    private AMap aMap;
    private MapView mapView;
    private UiSettings uiSettings;
    /**
     * Handed over by the map in activate and cleared in deactivate; location fixes are forwarded
     * to the map only while it is non-null.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    public Marker centerMarker;
    /**
     * Handler bound to a background HandlerThread, so its handleMessage never runs on the UI
     * thread.
     */
    private MapHandler mapHandler;
    /**
     * Centre of the last settled camera position, and the centre of every POI search; it stays
     * null until the first onCameraChangeFinish, and until then searchPois returns an empty list.
     */
    private LatLng cameraTarget;
    /**
     * Zoom of the last settled camera; it is copied into the MapPoi returned by the confirm
     * action.
     */
    private float cameraZoom;
    /**
     * City of the last successful location fix, passed to PoiSearch.Query; null until a fix
     * arrives.
     */
    private String city;
    public boolean hasLocated = false;
    /**
     * Lets a single camera move send only one MSG_CAMERA_CHANGED; it is cleared again only by an
     * onCameraChangeFinish that is not skipped.
     */
    public boolean cameraChanging = false;
    /**
     * True until the camera first settles outside search mode, which triggers the one-time zoom to
     * 16; while it is true and a search is open, loadPois discards its results.
     */
    public boolean needsInitialZoom = true;
    /**
     * Set when a list row is tapped so that the camera move it causes neither reloads the list nor
     * resets the selection; a finger-down on the map or a search pick clears it.
     */
    public boolean skipCameraUpdate = false;
    /**
     * Index into the item list of the highlighted row, which is the row the confirm action
     * returns; it is reset to 0 whenever the list is about to be replaced.
     */
    private int selectedIndex = 0;
    /**
     * Query keyword; it is empty in nearby mode, so only the category filter and the 5 km bound
     * limit the search.
     */
    private String keyword = "";
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * One-based number of the next page to load; a fresh load resets it to 1, and it advances only
     * after a non-empty page.
     */
    private int pageNum = 1;
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchSrcText;
    /**
     * These two pull flags always trade values when a map resize animation ends. The starting
     * state, a full-height map with pull-down allowed and pull-up blocked, lets the first gesture
     * shrink the map.
     */
    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled;
    private CustomPullToRefreshLayout pullToRefreshLayout;
    /**
     * True while the search view is open; it switches the list between keyword results and nearby
     * places.
     */
    private boolean searching;
    public Toolbar toolbar;
    /**
     * True while a map height animation runs; CustomPullToRefreshLayout reads it through the
     * callback below.
     */
    private boolean animationMoving;

    /**
     * Map setup runs only once, guarded by the aMap null check, but each call starts a new
     * HandlerThread and a handler on it; onCreate calls this once, and onDestroy quits that
     * thread's looper.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            configureMapStyle();
            configureUiSettings();// 配置UiSettings
        }
        // Runs at background priority, so MapHandler posts its list changes back with
        // runOnUiThread.
        HandlerThread handlerThread = new HandlerThread("Map Opeartion", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mapHandler = new MapHandler(handlerThread.getLooper());
    }

    /**
     * 配置amap对象的MyLocationStyle
     */
    private void configureMapStyle() {
        // Styles the my-location dot with a custom icon and transparent accuracy circle, and
        // registers this activity as location source and map listener.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.echat_ic_bottom_location)));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // One-shot locate mode, which moves the view to the fix rather than tracking continuously.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.strokeWidth(1);
        aMap.setMyLocationStyle(myLocationStyle);
        // Makes the map call activate and deactivate on this activity to start and stop
        // positioning.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        // The touch, camera-change and map-loaded callbacks registered here drive the selection
        // reset, the handler messages and the creation of the centre marker.
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
    }

    /**
     * 配置amap对象的UiSettings
     */
    private void configureUiSettings() {
        uiSettings.setMyLocationButtonEnabled(true);// 显示定位按钮， 默认：false
        uiSettings.setRotateGesturesEnabled(false);// 禁止旋转
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the toolbar, map and list, then the pull-to-resize callback, the list footers
        // and the back navigation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.echat_activity_gaode_map);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("地图");
        }

        mapView = findViewById(R.id.map);
        // MapView has to receive onCreate with the saved state before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initMap();

        RecycleViewDivider divider = new RecycleViewDivider(this, 0);
        getRecyclerView().addItemDecoration(divider);
        getPullToRefreshLayout().setColorSchemeResources(R.color.echatColorAccent);
        // The refresh spinner's end offset is 24 dp converted to pixels for the current screen
        // density.
        getPullToRefreshLayout().setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, GaodeMapActivity.this.getResources().getDisplayMetrics()));

        setPullToRefreshMode(PullToRefreshMode.PULL_FROM_END);

        pullToRefreshLayout = (CustomPullToRefreshLayout) getPullToRefreshLayout();
        // The custom layout asks this callback whether a pull may start in each direction; moveNow
        // then resizes the map instead of loading data.
        pullToRefreshLayout.setCallback(new CustomPullToRefreshLayout.MoveCallback() {
            @Override
            public boolean isAnimationMoving() {
                return animationMoving;
            }

            @Override
            public boolean isDown() {
                // A pull down is allowed only when the first list row is visible and
                // pullDownEnabled is set; with any layout manager other than LinearLayoutManager
                // it is never allowed.
                boolean canScrollDown = false;
                RecyclerView.LayoutManager layoutManager = getListView(GaodeMapActivity.this).getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    canScrollDown = firstVisibleItemPosition == 0;
                }
                return pullDownEnabled && canScrollDown;
            }

            @Override
            public boolean isUp() {
                boolean canScrollUp = pullUpEnabled;
                return canScrollUp;
            }

            @Override
            public void moveNow(boolean goingDown) {
                // The resize step is a sixth of the screen height; on a 1920 px screen that is
                // 1920 / 2 / 3 = 320 px.
                int height = ScreenUtils.getScreenHeight();
                final int offset = height / 2 / 3;
                // Going down shrinks the map by the offset over 400 ms, which gives the list more
                // room; the other branch grows it back by the same amount over 300 ms.
                if (goingDown) {
                    int preHeight = getMapView(GaodeMapActivity.this).getHeight();
                    ValueAnimator mapAnim = ValueAnimator.ofInt(preHeight, preHeight - offset);
                    mapAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int curHeight = (int) animation.getAnimatedValue();
                            // Each frame gives the map fresh LinearLayout params whose height is
                            // the animated value.
                            LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            mapParams.height = curHeight;
                            getMapView(GaodeMapActivity.this).setLayoutParams(mapParams);
                            getMapView(GaodeMapActivity.this).requestLayout();
                        }
                    });
                    mapAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animationMoving = true;
                            LogUtils.i("isAnimationMoving: " + isAnimationMoving());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After shrinking, only pull-up is allowed, so the next gesture can
                            // grow the map back.
                            pullUpEnabled = true;
                            pullDownEnabled = false;
                            animationMoving = false;
                            LogUtils.i("isAnimationMoving: " + isAnimationMoving());
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Cancelling only clears the moving flag; the pull flags keep their
                            // old values, so the layout stays in its previous mode.
                            animationMoving = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    mapAnim.setDuration(400);
                    mapAnim.start();
                } else {
                    int preHeight = getMapView(GaodeMapActivity.this).getHeight();
                    ValueAnimator mapAnim = ValueAnimator.ofInt(preHeight, preHeight + offset);
                    mapAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int curHeight = (int) animation.getAnimatedValue();
                            LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            mapParams.height = curHeight;
                            getMapView(GaodeMapActivity.this).setLayoutParams(mapParams);
                            getMapView(GaodeMapActivity.this).invalidate();
                        }
                    });
                    mapAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animationMoving = true;
                            LogUtils.i("isAnimationMoving: " + isAnimationMoving());
                            getMapView(GaodeMapActivity.this).getTranslationY();
                            // While the map grows, its alpha dips from 1.0 to 0.9 and back over
                            // 500 ms.
                            ObjectAnimator ani = ObjectAnimator.ofFloat(getMapView(GaodeMapActivity.this), "alpha", 1.0f, 0.9f, 1.0f);
                            ani.setDuration(500);
                            ani.start();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After growing, only pull-down is allowed again, which restores the
                            // starting state.
                            pullUpEnabled = false;
                            pullDownEnabled = true;
                            animationMoving = false;
                            LogUtils.i("isAnimationMoving: " + isAnimationMoving());
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animationMoving = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    mapAnim.setDuration(300);
                    mapAnim.start();
                }
            }
        });

        // Footers show loading, no-more and failed states during load-more.
        setFooterEnabled(true);
        setLoadingFooterLayout(R.layout.echat_item_comment_footer_loading);
        setEndFooterLayout(R.layout.echat_item_comment_footer_end);
        setFailFooterLayout(R.layout.echat_item_comment_footer_fail);
        // Loads the footer texts from I18nUtils; any exception is swallowed, so the layouts' own
        // text stays.
        try {
            ((TextView) mFooterLoading.findViewById(R.id.textview)).setText(I18nUtils.getInstance(this).getString("loading"));
            ((TextView) mFooterNoMore.findViewById(R.id.textview)).setText(I18nUtils.getInstance(this).getString("load_end"));
            ((TextView) mFooterLoadFailed.findViewById(R.id.textview)).setText(I18nUtils.getInstance(this).getString("load_fail"));
        } catch (Exception e) {
        }
        setLoadMoreEnabled(true);

        // While the search field is on screen, back navigation clears it and closes the search
        // view; otherwise it finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSearchSrcText(GaodeMapActivity.this).isShown()) {
                    try {
                        getSearchSrcText(GaodeMapActivity.this).setText("");
                        // SearchView 没有公开的关闭方法，通过反射调用
                        Method method = getSearchView(GaodeMapActivity.this).getClass().getDeclaredMethod("onCloseClicked");
                        method.setAccessible(true);
                        // Closing the search view this way also fires its OnCloseListener, which
                        // restores the map and reloads nearby places.
                        method.invoke(getSearchView(GaodeMapActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu's SearchView and its inner text field, which the navigation handler
        // reads.
        getMenuInflater().inflate(R.menu.echat_menu_map_ok, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchSrcText = searchView.findViewById(R.id.search_src_text);
        searchView.setSubmitButtonEnabled(false);
        // Closing a search shows the map again, clears the keyword and queues a nearby reload;
        // returning false lets the SearchView collapse as usual.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (searching) {
                    getMapView(GaodeMapActivity.this).setVisibility(View.VISIBLE);
                    keyword = "";
                    searching = false;
                    getMapHandler(GaodeMapActivity.this).sendEmptyMessage(getRefreshWhat());
                }
                return false;
            }
        });
        // Opening the search hides the map and empties the list. If the camera has not settled
        // yet, the loader is started first and the loading flag is cleared.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needsInitialZoom) {
                    triggerLoader(GaodeMapActivity.this);
                    setLoading(false);
                }
                getMapView(GaodeMapActivity.this).setVisibility(View.GONE);
                getItemsSource().clear();
                getAdapter().notifyDataSetChanged();
                searching = true;
            }
        });
        // Submit and every text change both queue MSG_SEARCH_POI; the handler removes duplicates
        // still queued, so fast typing runs fewer searches.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                if (TextUtils.isEmpty(keyword)) {
                    getItemsSource().clear();
                    getAdapter().notifyDataSetChanged();
                } else {
                    getMapHandler(GaodeMapActivity.this).sendEmptyMessage(getSearchWhat());
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes count only while a search is open; text that becomes empty clears
                // the list and shows the empty message instead of searching.
                if (searching) {
                    keyword = newText;
                    if (TextUtils.isEmpty(keyword)) {
                        getItemsSource().clear();
                        getAdapter().notifyDataSetChanged();
                        setEmptyViewVisible(true);
                        setEmptyText("暂无搜索数据");
                    } else {
                        getMapHandler(GaodeMapActivity.this).sendEmptyMessage(getSearchWhat());
                    }
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDataLoaded(Object data) {
        // The data is the list that loadData built through loadPois.
        addPois((List<MapPoi>) data);
    }

    @Override
    public Object loadData() {
        return loadPois();
    }

    /**
     * An empty page leaves pageNum as it is, so the same page is asked for again on the next
     * load-more. The empty message depends on the mode, and loading and refresh state end in every
     * case.
     */
    public void addPois(List<MapPoi> pois) {
        if (pois.size() > 0) {
            this.pageNum++;
        }
        getItemsSource().addAll(pois);
        if (getItemsSource().size() == 0) {
            if (searching) {
                setEmptyText("暂无搜索数据");
            } else {
                setEmptyText("暂时没有地点数据");
            }
            setEmptyViewVisible(true);
        }
        setLoading(false);
        getAdapter().notifyDataSetChanged();
        onRefreshComplete();
    }

    @Override
    public void onLoaderReset() {

    }

    /**
     * A load that is not a load-more starts again at page 1. The search in searchPois is a
     * blocking call, so this must not run on the UI thread.
     */
    public List<MapPoi> loadPois() {
        if (!isLoadingMore()) {
            pageNum = 1;
        }
        int nextPage = pageNum;
        List<MapPoi> pois = searchPois(nextPage);
        // While a search is open before the camera has first settled, results are thrown away and
        // the list stays empty until the user types.
        if (needsInitialZoom && searching) {
            // clear adapter
            pois.clear();
        }
        return pois;
    }

    @Override
    public void onLoadPage(int pageNum, int pageSize) {

    }

    /**
     * View type 0 is a place row. Type 1 wraps the footer container, which is created here if it
     * is still missing. Any other type yields null.
     */
    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new MapStringViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.echat_item_map_info, parent, false));
                break;
            case 1:
                if (mFooterContainer == null) {
                    mFooterContainer = new RelativeLayout(this);
                }
                viewHolder = ViewHolder.create((View) mFooterContainer);
                break;
        }
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPoiHolder((ViewHolder) holder, position);
    }

    /**
     * The row gets selectedIndex so it can mark itself as selected, and this activity as its click
     * listener, which leads to onItemClick.
     */
    public void bindPoiHolder(ViewHolder holder, int position) {
        if (holder instanceof MapStringViewHolder) {
            ((MapStringViewHolder) holder).bind(((MapPoi) getItemsSource().get(position)).title,
                    ((MapPoi) getItemsSource().get(position)).address, selectedIndex, this);
        }
    }

    @Override
    public void onItemClick(int position) {
        // A pick from search results leaves search mode, shows the map, collapses the search view
        // and animates the camera to the place. skipCameraUpdate is cleared so the settle reloads
        // nearby places around the chosen place and selects its first row.
        if (searching) {
            //搜索的时候
            searching = false;
            skipCameraUpdate = false;
            selectedIndex = 0;
            keyword = "";
            MapPoi poi = (MapPoi) getItemsSource().get(position);
            getMapView(GaodeMapActivity.this).setVisibility(View.VISIBLE);
            searchView.onActionViewCollapsed();
            moveCameraAnimated(CameraUpdateFactory.changeLatLng(new LatLng(poi.latitude, poi.longitude)), null);
            getItemsSource().clear();
            getAdapter().notifyDataSetChanged();
        } else {
            //列表内点击
            selectedIndex = position;
            getAdapter().notifyDataSetChanged();
            MapPoi poi = (MapPoi) getItemsSource().get(position);
            skipCameraUpdate = true;
            moveCameraAnimated(CameraUpdateFactory.changeLatLng(
                    new LatLng(poi.latitude, poi.longitude)), null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.54505, 113.934476), 20));
        } else if (id == R.id.action_ok) {
            if (getItemsSource().size() == 0) {
                return true;
            }
            MapPoi poi = (MapPoi) getItemsSource().get(selectedIndex);
            poi.zoom = cameraZoom;
            Intent intent = new Intent();
            intent.putExtra("extra_map_poi", poi);
            setResult(-1, intent);
            ActivityUtils.finishActivity(GaodeMapActivity.this);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Pausing stops and destroys the location client; deactivate nulls it, so the next
        // activate builds a new one.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Drops queued messages before quitting the looper, which ends the background thread
        // started in initMap.
        mapHandler.removeCallbacksAndMessages(null);
        mapHandler.getLooper().quit();
    }

    @SneakyThrows
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置定位模式为Hight_Accuracy高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(5000);
            //设置定位缓存
            locationOption.setLocationCacheEnable(true);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtils.iTag(logTag, "onLocationChanged:" + amapLocation.toJson(1));
        if (locationListener != null) {
            // Error code 0 is a successful fix: it moves the map's location dot and records the
            // city for searches. Failures are only logged and change no state. Fixes that arrive
            // after deactivate are ignored.
            if (amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);
                city = amapLocation.getCity();
                hasLocated = true;
            } else {
                LogUtils.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The first change of a move sends MSG_CAMERA_CHANGED, which removes any marker hop or
        // reload still pending from the previous settle; a drag that starts within 200 ms of the
        // last stop therefore cancels the stale reload.
        if (!cameraChanging) {
            mapHandler.sendEmptyMessage(MSG_CAMERA_CHANGED);
            cameraChanging = true;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The first settle outside search mode animates to zoom 16. That animation settles again
        // later, and that second settle is the one that triggers the reload at the final zoom.
        if (needsInitialZoom && !searching) {
            moveCameraAnimated(CameraUpdateFactory.zoomTo(16), null);
            needsInitialZoom = false;
        }
        // When the move was not started by a list tap, the target and zoom are saved and a marker
        // hop and list reload are scheduled. For example, a drag that stops at time t reloads at t
        // + 200 ms, unless a new move starts first.
        if (!skipCameraUpdate) {
            cameraTarget = cameraPosition.target;
            cameraZoom = cameraPosition.zoom;
            mapHandler.sendEmptyMessageDelayed(MSG_UPDATE_MARKER, 200);
            mapHandler.sendEmptyMessageDelayed(MSG_REFRESH_POI, 200);
            cameraChanging = false;
        }
    }

    @Override
    public void onMapLoaded() {
        // The centre marker is drawn at zIndex 2 with a red pin and fixed to the screen point of
        // the camera target, so it stays at the view centre while the map pans under it.
        MarkerOptions options = new MarkerOptions();
        options.zIndex(2);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.echat_ic_red_location)));
        centerMarker = aMap.addMarker(options);
        centerMarker.showInfoWindow();
        LatLng latlng = aMap.getCameraPosition().target;
        Point screen = aMap.getProjection().toScreenLocation(latlng);
        centerMarker.setPositionByPixels(screen.x, screen.y);
    }

    /**
     * Makes the marker hop. The target is the point 100 dp above the marker on screen, converted
     * back to a coordinate. The interpolator runs 0 -> 0.5 -> 0: input 0.25 gives 0.375, input 0.5
     * gives 0.5, input 0.75 gives about 0.067 and input 1 gives 0. The marker therefore rises
     * halfway to the target and falls back within 600 ms. It is called from MapHandler's
     * background thread.
     */
    public void dropMarker(AMap aMap, Marker marker) {
        if (marker != null) {
            LatLng markerLatlng = marker.getPosition();
            Point markerScreen = aMap.getProjection().toScreenLocation(markerLatlng);
            markerScreen.y -= ConvertUtils.dp2px(100);
            LatLng target = aMap.getProjection().fromScreenLocation(markerScreen);
            TranslateAnimation animation = new TranslateAnimation(target);
            Interpolator interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            };
            animation.setInterpolator(interpolator);
            // 整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();
        }
    }

    /**
     * Every programmatic camera move animates for 600 ms, which produces the same camera callbacks
     * as a drag.
     */
    private void moveCameraAnimated(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) {
        aMap.animateCamera(cameraUpdate, 600, callback);
    }

    private List<MapPoi> searchPois(int index) {
        // Converts the one-based page to the number given to the query: 1 becomes 0 and 2 becomes
        // 1, while 0 or less is passed unchanged.
        int pageNumIndex = index > 0 ? index - 1 : index;
        List<MapPoi> items = new ArrayList<>();

        // Fixed category filter passed as the query type, together with the keyword and the city
        // from the last fix.
        String type = "01|02|03|04|05|06|07|08|09|10|11|12|13|14|15|16|17|20";
        query = new PoiSearch.Query(keyword, type, city);
        //设置每页最多返回多少条poi item
        query.setPageSize(20);
        //设置查询页码
        query.setPageNum(pageNumIndex);

        LatLonPoint llp = toLatLonPoint(cameraTarget);
        // Without a settled camera target no search is made and the list comes back empty.
        if (llp != null) {

            poiSearch = new PoiSearch(this, query);
            // Nearby mode limits results to a 5000 m radius around the camera centre; keyword
            // search sets no bound and relies on the query's city.
            if (!searching) {
                poiSearch.setBound(new PoiSearch.SearchBound(llp, 5000, true));
            }
            try {
                PoiResult result = poiSearch.searchPOI();
                // Each result item becomes one MapPoi. A result without a query adds nothing, and
                // an AMapException is printed and returns whatever was collected so far, which is
                // nothing.
                if (result.getQuery() != null) {// 搜索poi的结果
                    result.getSearchSuggestionCitys();
                    ArrayList<PoiItem> pois = result.getPois();
                    for (PoiItem item : pois) {
                        MapPoi poi = new MapPoi();
                        poi.title = item.getTitle();
                        poi.address = item.getSnippet();
                        poi.category = item.getTypeDes();
                        poi.tel = item.getTel();
                        poi.provinceName = item.getProvinceName();
                        poi.adName = item.getAdName();
                        poi.cityName = item.getCityName();
                        poi.businessArea = item.getBusinessArea();
                        poi.latitude = item.getLatLonPoint().getLatitude();
                        poi.longitude = item.getLatLonPoint().getLongitude();
                        items.add(poi);
                    }
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * 坐标转换
     */
    public static LatLonPoint toLatLonPoint(LatLng llp) {
        // A null input gives null, which searchPois treats as "no search".
        if (llp == null) {
            return null;
        }
        return new LatLonPoint(llp.latitude, llp.longitude);
    }

    @Override
    public void onTouch(MotionEvent event) {
        // A finger-down ends list-tap mode, so the next settled camera reloads the list and
        // selects its first row again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            skipCameraUpdate = false;
            selectedIndex = 0;
        }
    }

    /**
     * The static accessors from here on give the inner classes and listeners access to private
     * state; each setter returns the value it stored.
     */
    public static boolean isSearching(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.searching;
    }

    public static boolean isAnimationMoving2(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.animationMoving;
    }

    public static boolean isPullDownEnabled(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.pullDownEnabled;
    }

    public static boolean setPullDownEnabled(GaodeMapActivity paramGaodeMapActivity, boolean paramBoolean) {
        paramGaodeMapActivity.pullDownEnabled = paramBoolean;
        return paramBoolean;
    }

    public static boolean isPullUpEnabled(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.pullUpEnabled;
    }

    public static boolean setPullUpEnabled(GaodeMapActivity paramGaodeMapActivity, boolean paramBoolean) {
        paramGaodeMapActivity.pullUpEnabled = paramBoolean;
        return paramBoolean;
    }

    public static boolean setAnimationMoving(GaodeMapActivity paramGaodeMapActivity, boolean paramBoolean) {
        paramGaodeMapActivity.animationMoving = paramBoolean;
        return paramBoolean;
    }

    public static String setKeyword(GaodeMapActivity paramGaodeMapActivity, String paramString) {
        paramGaodeMapActivity.keyword = paramString;
        return paramString;
    }

    public static boolean setSearching(GaodeMapActivity paramGaodeMapActivity, boolean paramBoolean) {
        paramGaodeMapActivity.searching = paramBoolean;
        return paramBoolean;
    }

    public static AMap getAMap(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.aMap;
    }

    public static MapView getMapView(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.mapView;
    }

    public static SearchView.SearchAutoComplete getSearchSrcText(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.searchSrcText;
    }

    public static SearchView getSearchView(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.searchView;
    }

    /**
     * Starts the base activity's loader; it is used when search opens before the camera has first
     * settled.
     */
    public static void triggerLoader(GaodeMapActivity paramGaodeMapActivity) {
        paramGaodeMapActivity.initLoader();
    }

    public static int getRefreshWhat() {
        return MSG_REFRESH_POI;
    }

    public static int getSearchWhat() {
        return MSG_SEARCH_POI;
    }

    public static int getCameraWhat() {
        return MSG_CAMERA_CHANGED;
    }

    public static GaodeMapActivity.MapHandler getMapHandler(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.mapHandler;
    }

    public static RecyclerView getListView(GaodeMapActivity paramGaodeMapActivity) {
        return paramGaodeMapActivity.mRecyclerView;
    }

    /**
     * Runs on the background thread. Marker hops happen here directly, while list reloads are
     * posted to the UI thread because they touch the adapter.
     */
    public class MapHandler extends Handler {
        public MapHandler(Looper paramLooper) {
            super(paramLooper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_UPDATE_MARKER) {
                dropMarker(getAMap(GaodeMapActivity.this), centerMarker);
            } else if (message.what == getRefreshWhat()) {
                // Removes refresh requests still queued, so a burst of them causes a single
                // reload.
                getMapHandler(GaodeMapActivity.this).removeMessages(getRefreshWhat());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getItemsSource().clear();
                        getAdapter().notifyDataSetChanged();
                        setLoading(true);
                        onRefresh();
                    }
                });
            } else if (message.what == getSearchWhat()) {
                // Also removes queued search requests, so several keystrokes typed before this
                // runs lead to one search with the latest keyword.
                getMapHandler(GaodeMapActivity.this).removeMessages(getSearchWhat());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getItemsSource().clear();
                        getAdapter().notifyDataSetChanged();
                        // Hides the empty view before searching; addPois shows it again if nothing
                        // is found.
                        setEmptyViewVisible(false);
                        setLoading(true);
                        onRefresh();
                    }
                });
            } else if (message.what == getCameraWhat()) {
                // The camera has started moving again, so the marker hop and reload scheduled by
                // the last settle are cancelled; the next settle schedules new ones.
                getMapHandler(GaodeMapActivity.this).removeMessages(MSG_UPDATE_MARKER);
                getMapHandler(GaodeMapActivity.this).removeMessages(getRefreshWhat());
            }
        }
    }
}
