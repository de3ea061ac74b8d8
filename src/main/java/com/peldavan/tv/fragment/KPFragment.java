/*
 * Shows up to eight knowledge-point tiles and a "more" tile in one horizontal scroll row, filled
 * from a single network request. onCreateView binds the views and then calls getKPFragmentData. On
 * success, chargeData runs on the UI thread and gives list entries 0 to 7 to fixed tiles through
 * setLayoutData, which picks the image options and title views by style; tiles with no entry are
 * hidden. Clicks open the detail or more-list screen and save a click log under pageID. The host
 * passes key events to dispatchKeyEvent and to the isLastItem, isFirstItem and isTitleDown tests,
 * which read focus on tile 1, tile 5 and the more tile and scroll the row by 120 pixels.
 */
package com.peldavan.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavan.net.abs.AbsGetKPFragmentData;
import com.peldavan.net.bean.KPFragmentDataBean;
import com.peldavan.net.bean.KPTagDataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.KPDetailActivity;
import com.peldavan.tv.KPMoreListActivity;
import com.peldavan.tv.R;
import com.peldavan.tv.base.BaseFragment;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.view.KPFocusLayout;

import java.util.ArrayList;

import log.engine.LogBean;

import netutils.http.HttpHeader;

import xtcore.utils.SystemUtils;

/**
 * @todo 知识点模块
 */
public class KPFragment extends BaseFragment {
    /**
     * Style codes for setLayoutData, each with its own image view, title views and image options;
     * chargeData gives style 2 to tile 5, style 3 to tile 8 and style 1 to every other tile.
     */
    public static final int NORMAL_LAYOUT_TAG = 1, HORIZONTAL_LAYOUT_TAG = 2,
            VERTICAL_LAYOUT_TAG = 3;
    private HorizontalScrollView kpHorizontalScrollView;
    /**
     * Tiles 1 to 8 take list entries 0 to 7 in order; the more tile has no entry of its own and
     * opens the full list with the tag list.
     */
    private KPFocusLayout frgKnowledgePoint1, frgKnowledgePoint2,
            frgKnowledgePoint3, frgKnowledgePoint4, frgKnowledgePoint5,
            frgKnowledgePoint6, frgKnowledgePoint7, frgKnowledgePoint8,
            frgKnowledgePointMore;
    /**
     * Used both as this page's ID and as the "from" page in every click log and request log saved
     * here.
     */
    private String pageID = "FRAGMENTS#PROMO";// 页面标识

    // 加载图片
    private ImageLoader imageLoader;
    /**
     * Image display options for the normal, horizontal and vertical styles; initview reads them
     * before any request is made, so they are set by the time setLayoutData runs.
     */
    private DisplayImageOptions optionsN, optionsH, optionsV;

    /**
     * Set by setIsNeedRequestFocus and cleared by childRequestFocus once tile 1 has been asked to
     * take focus; while it is true, the animation of every tile except tile 1 is turned off.
     */
    private boolean isNeedRequestFocus = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.frg_knowledge_point, null);

        // The views and image options must exist before initData starts the request, because the
        // reply writes into them.
        initview(view);

        initData();
        return view;
    }

    @Override
    public void initData() {
        getKPFragmentData();
    }

    @Override
    public void initListener() {

    }

    /**
     * @param event
     * @todo 按键事件
     * @return
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        // Only a down-key press is consumed; every other key, and the release of the down key,
        // return false so the caller can handle them.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Turns tile animations off; childRequestFocus then moves focus to tile 1 and turns
            // them back on, so the jump to tile 1 happens without animation.
            setIsNeedRequestFocus(true);
            childRequestFocus();

            handled = true;

        }

        return handled;
    }

    /**
     * @param layout
     * @param mKPFragmentDataBean
     * @param tag
     * @todo 填充不同的layout数据
     */
    private void setLayoutData(final KPFocusLayout layout,
            final KPFragmentDataBean mKPFragmentDataBean, int tag) {

        // The three branches differ only in view IDs and image options. An empty title gives a
        // transparent title strip and leaves the title text as it was; a non-empty title sets the
        // text and the title background colour. A tag other than 1 to 3 sets no image or title,
        // only the click listener.
        if (NORMAL_LAYOUT_TAG == tag) {
            // 普通样式
            ImageView imgView = (ImageView) layout
                    .findViewById(R.id.img_module_kp_small);
            // 设置图片
            imageLoader.displayImage(mKPFragmentDataBean.getStrImageUrl(),
                    imgView, optionsN);

            FrameLayout flKPFragmentN = (FrameLayout) layout
                    .findViewById(R.id.flKPFragmentN);
            String strTitle = mKPFragmentDataBean.getStrTitle();
            if (TextUtils.isEmpty(strTitle)) {
                flKPFragmentN.setBackgroundResource(android.R.color.transparent);
            } else {
                TextView tvTitle = (TextView) layout
                        .findViewById(R.id.tvKPFragmentTitle);
                // 设置标题
                tvTitle.setText(strTitle);
                flKPFragmentN.setBackgroundResource(R.color.bg_kp_fragment_title);
            }

        } else if (HORIZONTAL_LAYOUT_TAG == tag) {
            // 水平样式
            ImageView imgView = (ImageView) layout
                    .findViewById(R.id.img_module_kp_medium);
            // 设置图片
            imageLoader.displayImage(mKPFragmentDataBean.getStrImageUrl(),
                    imgView, optionsH);

            FrameLayout flKPFragmentH = (FrameLayout) layout
                    .findViewById(R.id.flKPFragmentH);
            String strTitle = mKPFragmentDataBean.getStrTitle();
            if (TextUtils.isEmpty(strTitle)) {
                flKPFragmentH.setBackgroundResource(android.R.color.transparent);
            } else {
                TextView tvTitle = (TextView) layout
                        .findViewById(R.id.tvKPFragmentH);
                // 设置标题
                tvTitle.setText(strTitle);
                flKPFragmentH.setBackgroundResource(R.color.bg_kp_fragment_title);
            }

        } else if (VERTICAL_LAYOUT_TAG == tag) {
            // 垂直样式
            ImageView imgView = (ImageView) layout
                    .findViewById(R.id.img_module_kp_vertical);
            // 设置图片
            imageLoader.displayImage(mKPFragmentDataBean.getStrImageUrl(),
                    imgView, optionsV);

            FrameLayout flKPFragmentV = (FrameLayout) layout
                    .findViewById(R.id.flKPFragmentV);
            String strTitle = mKPFragmentDataBean.getStrTitle();
            if (TextUtils.isEmpty(strTitle)) {
                flKPFragmentV.setBackgroundResource(android.R.color.transparent);
            } else {
                TextView tvTitle = (TextView) layout
                        .findViewById(R.id.tvKPFragmentV);
                // 设置标题
                tvTitle.setText(strTitle);
                flKPFragmentV.setBackgroundResource(R.color.bg_kp_fragment_title);
            }
        }

        // The listener captures the bean it was given, so each tile opens the entry it last
        // showed; setting a tile again replaces its listener.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击跳转到相对应的知识点详情
                Intent intent = new Intent();
                // The detail screen gets the entry ID under "kpFragmentID" and its title under
                // "kpTite"; anything reading these extras has to use these exact key strings.
                intent.setClass(getActivity(), KPDetailActivity.class);
                String strFragmentID = mKPFragmentDataBean.getStrID();
                intent.putExtra("kpFragmentID", strFragmentID);
                intent.putExtra("kpTite", mKPFragmentDataBean.getStrTitle());
                startActivity(intent);

                // 日志记录
                String strToPageID = "FRAGMENT#" + strFragmentID;
                saveClickLog(strToPageID, strFragmentID);
            }
        });
    }

    /**
     * 
     * @param strToPageID
     * @param strElementID
     * @todo 记录点击日志
     */
    private void saveClickLog(String strToPageID, String strElementID) {
        // Starts from the log bean that onPageLog returns for an "onClick" on this page, then sets
        // the source, target, element and the block "LIST" before saving it.
        LogBean logBean = onPageLog("onClick", pageID, false);
        logBean.setStrFrom(pageID);
        logBean.setStrTo(strToPageID);
        logBean.setStrElementID(strElementID);
        logBean.setStrBlockID("LIST");
        logBean.save(logBean);
    }

    /**
     * @todo 获取知识模块的列表数据
     */
    private void getKPFragmentData() {
        // When no network is found, no request is made and the tiles keep whatever the layout
        // shows.
        if (SystemUtils.checkAllNet(getActivity())) {
            HttpHeader header = UserUtils.getDefaultHttpHeader();
            // Each error callback saves a request error log with the URL and this page ID, then
            // passes the error on to the base callback's handling.
            ExternalFactory.getInstance().createKPFragment()
                    .getKPFragment(header, getActivity(), true,
                            new AbsGetKPFragmentData() {

                                @Override
                                public void getErrData(int errCode,
                                        String errMsg, String strUrl) {
                                    // A reply to a page left meanwhile (fragment detached, no
                                    // activity) is dropped: its log and its tiles need the activity.
                                    if (getActivity() == null) return;
                                    // 保存错误日志
                                    saveReqErrLog(errCode, errMsg, strUrl,
                                            pageID);
                                    super.getErrData(errCode, errMsg, strUrl);
                                }

                                @Override
                                public void getParserErrData(int errCode,
                                        String errMsg, String strUrl) {
                                    if (getActivity() == null) return;
                                    // 保存错误日志
                                    saveReqErrLog(errCode, errMsg, strUrl,
                                            pageID);
                                    super.getParserErrData(errCode, errMsg,
                                            strUrl);
                                }

                                @Override
                                public void getExceptionData(int errCode,
                                        String errMsg, String strUrl) {
                                    if (getActivity() == null) return;
                                    // 保存错误日志
                                    saveReqErrLog(errCode, errMsg, strUrl,
                                            pageID);
                                    super.getExceptionData(errCode, errMsg,
                                            strUrl);
                                }

                                @Override
                                public void getSuccData(
                                        final ArrayList<KPFragmentDataBean> dataBeanList,
                                        final ArrayList<KPTagDataBean> tagList,
                                        String strUrl) {
                                    if (getActivity() == null) return;
                                    // The reply may arrive off the UI thread, so filling the tiles
                                    // is posted to it. The success log is saved at once on the
                                    // callback's thread, possibly before the tiles are filled.
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            chargeData(dataBeanList, tagList);
                                        }
                                    });

                                    // 保存成功日志
                                    saveReqSuccLog(strUrl, pageID);
                                }
                            });
        }
    }

    /**
     * @todo 填充数据
     */
    private void chargeData(final ArrayList<KPFragmentDataBean> listDataBeans,
            final ArrayList<KPTagDataBean> tagList) {

        // Each tile checks the list size in turn. A list of 5 entries fills tiles 1 to 4 with
        // style 1 and tile 5 with style 2, and sets tiles 6, 7 and 8 to GONE so they take no space
        // in the row. An empty list hides all eight, leaving only the more tile.
        if (listDataBeans.size() > 0) {
            KPFragmentDataBean mKPFragmentDataBean = listDataBeans.get(0);
            setLayoutData(frgKnowledgePoint1, mKPFragmentDataBean,
                    NORMAL_LAYOUT_TAG);

        } else {
            frgKnowledgePoint1.setVisibility(View.GONE);
        }

        if (listDataBeans.size() > 1) {
            KPFragmentDataBean mKPFragmentDataBean = listDataBeans.get(1);
            setLayoutData(frgKnowledgePoint2, mKPFragmentDataBean,
                    NORMAL_LAYOUT_TAG);

        } else {
            frgKnowledgePoint2.setVisibility(View.GONE);
        }

        if (listDataBeans.size() > 2) {
            KPFragmentDataBean mKPFragmentDataBean = listDataBeans.get(2);
            setLayoutData(frgKnowledgePoint3, mKPFragmentDataBean,
                    NORMAL_LAYOUT_TAG);

        } else {
            frgKnowledgePoint3.setVisibility(View.GONE);
        }

        if (listDataBeans.size() > 3) {
            KPFragmentDataBean mKPFragmentDataBean = listDataBeans.get(3);
            setLayoutData(frgKnowledgePoint4, mKPFragmentDataBean,
                    NORMAL_LAYOUT_TAG);

        } else {
            frgKnowledgePoint4.setVisibility(View.GONE);
        }

        if (listDataBeans.size() > 4) {
            KPFragmentDataBean mKPFragmentDataBean = listDataBeans.get(4);
            setLayoutData(frgKnowledgePoint5, mKPFragmentDataBean,
                    HORIZONTAL_LAYOUT_TAG);
        } else {
            frgKnowledgePoint5.setVisibility(View.GONE);
        }

        if (listDataBeans.size() > 5) {
            KPFragmentDataBean mKPFragmentDataBean = listDataBeans.get(5);
            setLayoutData(frgKnowledgePoint6, mKPFragmentDataBean,
                    NORMAL_LAYOUT_TAG);
        } else {
            frgKnowledgePoint6.setVisibility(View.GONE);
        }

        if (listDataBeans.size() > 6) {
            KPFragmentDataBean mKPFragmentDataBean = listDataBeans.get(6);
            setLayoutData(frgKnowledgePoint7, mKPFragmentDataBean,
                    NORMAL_LAYOUT_TAG);
        } else {
            frgKnowledgePoint7.setVisibility(View.GONE);
        }

        if (listDataBeans.size() > 7) {
            KPFragmentDataBean mKPFragmentDataBean = listDataBeans.get(7);
            setLayoutData(frgKnowledgePoint8, mKPFragmentDataBean,
                    VERTICAL_LAYOUT_TAG);
        } else {
            frgKnowledgePoint8.setVisibility(View.GONE);
        }

        // Set again on every successful reply, replacing the previous listener so that it holds
        // the latest tag list.
        frgKnowledgePointMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击跳转到相对应的列表
                Intent intent = new Intent(getActivity(),
                        KPMoreListActivity.class);
                // Passes the whole tag list, which may be null, as a serializable extra.
                intent.putExtra("kpMoreTagList", tagList);
                getActivity().startActivity(intent);

                // 日志记录
                String strToPageID = "";
                // The target page is "FRAGMENTS#" followed by the first tag's ID, or an empty
                // string when the tag list is null or empty.
                if (tagList != null && tagList.size() > 0) {
                    KPTagDataBean mKPTagDataBean = tagList.get(0);
                    strToPageID = "FRAGMENTS#" + mKPTagDataBean.getStrID();
                }
                String strElementID = "TOALL#FRAGMENTS";

                saveClickLog(strToPageID, strElementID);
            }
        });

    }

    @Override
    public void initview(View view) {
        // ImageLoader is the library's shared instance; setLayoutData calls its displayImage with
        // one of these three option sets, chosen by style.
        imageLoader = ImageLoader.getInstance();
        optionsN = BaseOptions.getInstance().getKPFragmentOptionsN();
        optionsH = BaseOptions.getInstance().getKPFragmentOptionsH();
        optionsV = BaseOptions.getInstance().getKPFragmentOptionsV();

        kpHorizontalScrollView = (HorizontalScrollView) view
                .findViewById(R.id.kpHorizontalScrollView);
        frgKnowledgePoint1 = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_1);
        frgKnowledgePoint2 = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_2);
        frgKnowledgePoint3 = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_3);
        frgKnowledgePoint4 = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_4);
        frgKnowledgePoint5 = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_5);
        frgKnowledgePoint6 = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_6);
        frgKnowledgePoint7 = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_7);
        frgKnowledgePoint8 = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_8);
        frgKnowledgePointMore = (KPFocusLayout) view
                .findViewById(R.id.frg_knowledge_point_more);

        // Gives tile 1 focus here if a request for focus is still pending when the view is built;
        // otherwise this call does nothing.
        childRequestFocus();
    }

    /**
     * Passing true turns off the animation of tiles 2 to 8 and the more tile until
     * childRequestFocus turns it back on. Every tile field must already be bound, because
     * setAnimationEnable uses them without null checks.
     */
    public void setIsNeedRequestFocus(boolean isNeed) {
        isNeedRequestFocus = isNeed;
        setAnimationEnable(!isNeed);
    }

    public boolean isNeedRequestFocus() {
        return isNeedRequestFocus;
    }

    /*
     * 请求焦点
     */
    public void childRequestFocus() {
        // Acts once per pending request: after asking tile 1 for focus it clears the flag and
        // turns animations back on, so a second call does nothing.
        if (isNeedRequestFocus == true) {
            // 获取焦点
            if (frgKnowledgePoint1 != null) {
                frgKnowledgePoint1.requestFocus();
            }
            isNeedRequestFocus = false;
            setAnimationEnable(true);
        }
    }

    /*
     * 判断是否右移至最后一个item
     */
    public boolean isLastItem(KeyEvent event) {
        boolean bol_KeyRight_KPMore = false;

        // A right-key press scrolls the row 120 pixels to the right unless the more tile has
        // focus; the scroll happens whatever value is returned.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 向右移动的时候
            if (frgKnowledgePointMore != null
                    && !frgKnowledgePointMore.hasFocus()) {
                kpHorizontalScrollView.smoothScrollBy(120, 0);

            }

        }

        // A left-key press may scroll the row 120 pixels back.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // 向左移动的时候
            if (frgKnowledgePoint1 != null
                    && (!frgKnowledgePoint1.hasFocus() | frgKnowledgePoint5 != null)
                    && !frgKnowledgePoint5.hasFocus()) {
                kpHorizontalScrollView.smoothScrollBy(-120, 0);

            }

        }

        // True only for a right-key press while the more tile, the last tile of the row, has
        // focus.
        if (frgKnowledgePointMore != null && frgKnowledgePointMore.hasFocus()) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                bol_KeyRight_KPMore = true;
            }
        }

        return bol_KeyRight_KPMore;
    }

    /*
     * 判断是否左移至第一个item
     */
    public boolean isFirstItem(KeyEvent event) {
        boolean bol_KeyLeft_KPTitle = false;
        // True only for a left-key press while tile 5 has focus; any other tile or key gives
        // false.
        if (frgKnowledgePoint5 != null && frgKnowledgePoint5.hasFocus()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                bol_KeyLeft_KPTitle = true;
            }
        }
        return bol_KeyLeft_KPTitle;
    }

    /*
     * 判断按键是否是向下移动至title
     */
    public boolean isTitleDown(KeyEvent event) {

        boolean bol_key_down = false;
        // True only for a down-key press while tile 1 has focus; dispatchKeyEvent handles a
        // down-key press on its own, without this test.
        if (frgKnowledgePoint1 != null && frgKnowledgePoint1.hasFocus()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                bol_key_down = true;
            }
        }
        return bol_key_down;
    }

    /*
     * 设置所有的item是否可以动画
     */
    public void setAnimationEnable(boolean isEnable) {
        // Covers tiles 2 to 8 and the more tile; tile 1's animation is not changed here.
        frgKnowledgePoint2.setAnimationEnable(isEnable);
        frgKnowledgePoint3.setAnimationEnable(isEnable);
        frgKnowledgePoint4.setAnimationEnable(isEnable);
        frgKnowledgePoint5.setAnimationEnable(isEnable);
        frgKnowledgePoint6.setAnimationEnable(isEnable);
        frgKnowledgePoint7.setAnimationEnable(isEnable);
        frgKnowledgePoint8.setAnimationEnable(isEnable);
        frgKnowledgePointMore.setAnimationEnable(isEnable);
    }

}
