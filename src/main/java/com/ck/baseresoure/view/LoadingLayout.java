/*
 * Shows either its XML children or one inflated status page; the status field decides which. The
 * constructor sets default texts, onFinishInflate adds the status page once, after the XML
 * children, and every later change goes through setStatus or a text or image setter into show(),
 * which sets visibility, spinner, reload text, image and message.
 */
package com.ck.baseresoure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ck.baseresoure.R;

/**
 * Switches between its content (the children given in XML) and a status page: empty, error, no
 * network or loading. Tapping the error or no-network page calls the OnReloadListener.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Values for setStatus. show() treats any other number like LOADING's text but without the
     * spinner or an image.
     */
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * Content is shown until setStatus is called with another value.
     */
    private int status = SUCCESS;
    private View statusPage;
    private ProgressBar pbLoading;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvReload;
    private String emptyText;
    private String errorText;
    private String noNetworkText;
    private String loadingText;
    /**
     * A drawable id of 0, the default, hides the image for that status.
     */
    private int emptyImage;
    private int errorImage;
    private int noNetworkImage;
    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyText = "暂无数据";
        errorText = "加载失败，点击重试";
        noNetworkText = "网络异常，点击重试";
        loadingText = "加载中...";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The page has to exist before show(), which reads its views without null checks.
        ensureStatusPage();
        show();
    }

    private void ensureStatusPage() {
        if (statusPage != null) {
            return;
        }
        // Inflated without attaching so the layout's own params are used; it is then added last,
        // so in the FrameLayout it draws above the XML children.
        statusPage = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_status, this, false);
        pbLoading = statusPage.findViewById(R.id.pb_status_loading);
        ivStatus = statusPage.findViewById(R.id.iv_status_img);
        tvStatus = statusPage.findViewById(R.id.tv_status_text);
        tvReload = statusPage.findViewById(R.id.tv_status_reload);
        OnClickListener reload = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same listener is on the whole page and on the reload text; taps on the empty
                // or loading page do nothing.
                if ((status == ERROR || status == NO_NETWORK) && onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        };
        statusPage.setOnClickListener(reload);
        tvReload.setOnClickListener(reload);
        addView(statusPage);
    }

    public int getStatus() {
        return status;
    }

    /**
     * @param status 0 content, 1 empty, 2 error, 3 no network, 4 loading
     */
    public void setStatus(int status) {
        this.status = status;
        // A layout built in code has no onFinishInflate call, so the page is created on first use
        // here.
        ensureStatusPage();
        show();
    }

    private void show() {
        boolean content = status == SUCCESS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusPage) {
                // Every child except the status page is switched, so children added later are
                // hidden too while a status shows.
                child.setVisibility(content ? VISIBLE : GONE);
            }
        }
        statusPage.setVisibility(content ? GONE : VISIBLE);
        if (content) {
            return;
        }
        // The spinner shows only for LOADING and the reload text only for ERROR and NO_NETWORK.
        pbLoading.setVisibility(status == LOADING ? VISIBLE : GONE);
        tvReload.setVisibility(status == ERROR || status == NO_NETWORK ? VISIBLE : GONE);
        int image;
        String text;
        switch (status) {
            case EMPTY:
                image = emptyImage;
                text = emptyText;
                break;
            case ERROR:
                image = errorImage;
                text = errorText;
                break;
            case NO_NETWORK:
                image = noNetworkImage;
                text = noNetworkText;
                break;
            default:
                image = 0;
                text = loadingText;
                break;
        }
        if (image != 0) {
            ivStatus.setImageResource(image);
            ivStatus.setVisibility(VISIBLE);
        } else {
            ivStatus.setVisibility(GONE);
        }
        tvStatus.setText(text);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setEmptyText(String text) {
        emptyText = text;
        refresh();
    }

    public void setEmptyText(@StringRes int text) {
        // Resolves the string resource and stores it as the plain text.
        setEmptyText(getContext().getString(text));
    }

    public void setEmptyImage(@DrawableRes int image) {
        emptyImage = image;
        refresh();
    }

    public void setErrorText(String text) {
        errorText = text;
        refresh();
    }

    public void setErrorImage(@DrawableRes int image) {
        errorImage = image;
        refresh();
    }

    public void setNoNetworkText(String text) {
        noNetworkText = text;
        refresh();
    }

    public void setNoNetworkImage(@DrawableRes int image) {
        noNetworkImage = image;
        refresh();
    }

    private void refresh() {
        // Setters called before the page exists only store the value; it is used when the page is
        // first shown.
        if (statusPage != null) {
            show();
        }
    }
}
