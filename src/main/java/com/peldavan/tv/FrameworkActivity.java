/*
 * Runs the main TV screen: a row of five menu tabs sits above a TvViewPager that holds five
 * fragments, and a marquee line shows a random saved text. Focus on a tab selects its page, and
 * the page-change listener records the page code in currentFragement, logs the move and restyles
 * the tabs through refreshMenuStyle. That restyle also sets which tabs can take focus, so D-pad
 * moves between the tabs and the pages stay consistent. Key events go to the fragments first,
 * which can turn page edges into page changes. The marquee text comes from a local table, which is
 * reloaded from the server when it is empty or stale.
 */
package com.peldavan.tv;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.peldavan.net.abs.AbsGetWisdomData;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.adapter.XTBaseFrgPagerAdapter;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.constant.ConstantUtils;
import com.peldavan.tv.fragment.AcademyFragment;
import com.peldavan.tv.fragment.ClassicFragment;
import com.peldavan.tv.fragment.DiscoverFragment;
import com.peldavan.tv.fragment.KPFragment;
import com.peldavan.tv.fragment.MyCourseFragment;
import com.peldavan.tv.interfaces.callback.MenuStyleCallback;
import com.peldavan.tv.model.TableWisdomBean;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.XTUtils;
import com.peldavan.tv.view.CustomMarqueeTextView;
import com.peldavan.tv.view.TvViewPager;

import db.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import log.engine.LogBean;

public class FrameworkActivity extends BaseActivity implements MenuStyleCallback {

    private final String TAG = FrameworkActivity.class.getSimpleName();
    /**
     * Page index left before the current one, used as the "from" page in the page-change log;
     * being static, it outlives any single instance of this activity in the process.
     */
    static int lastPosition = 0;

    private final int PAGE_CODE = 0;
    private LinearLayout mLytClassic;
    private LinearLayout mLytDiscover;
    private LinearLayout mLytMyCourse;
    private LinearLayout mLytKnowledgePoint;
    private LinearLayout mLytAcademy;
    private TextView tvFeedback;
    private TvViewPager mPager;
    private ArrayList<Fragment> mListFrgs;
    private XTBaseFrgPagerAdapter mAdapter;
    private ClassicFragment mClassicFragment;
    private DiscoverFragment mDiscoverFragment;
    private KPFragment mKnowledgePointFragment;
    private AcademyFragment mAcademyFragment;
    private MyCourseFragment myCourseFragment;
    /**
     * Holds a ConstantUtils page code rather than a pager index; refreshMenuStyle reads only this
     * value to decide which tab counts as current.
     */
    private int currentFragement;
    private CustomMarqueeTextView mTxtMark;
    private int mPosition = 0;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as more than 3000 ms ago.
     */
    private long exitTime = 0;
    /**
     * Rows shown in the marquee; getWisdom loads them from the table, and the server callback may
     * replace the whole list.
     */
    private List<TableWisdomBean> listWisdom;
    /**
     * Message code the handler waits for before it picks a line for the marquee.
     */
    private final int WISDOM_SUC = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framework);
        isNeedLog = false;
        // initView must run first because initData uses mPager and the tab views; initListener
        // runs last, so the first page selection in initData fires no page-change listener and
        // writes no log entry.
        this.initView();
        this.initData();
        this.initListener();
        // The update check is skipped on devices where this XTUtils check reports true.
        if (!XTUtils.isXiaoMiBOX()) {
            UmengUpdateAgent.update(this);
        }
    }

    @Override
    public void initView() {
        mPager = (TvViewPager) findViewById(R.id.vp_framework);
        mLytClassic = (LinearLayout) findViewById(R.id.lyt_framework_menu_classic);
        mLytDiscover = (LinearLayout) findViewById(R.id.lyt_framework_menu_discover);
        mLytMyCourse = (LinearLayout) findViewById(R.id.lyt_framework_menu_myself);
        mLytKnowledgePoint = (LinearLayout) findViewById(R.id.lytKnowledgePoint);
        mLytAcademy = (LinearLayout) findViewById(R.id.lytAcademy);

        mTxtMark = (CustomMarqueeTextView) findViewById(R.id.txt_framework_mark);
        tvFeedback = (TextView) findViewById(R.id.txt_framework_feedback);
        // This is only a starting value, because setMenuFocus sets the focusable flag of every tab
        // each time refreshMenuStyle runs.
        mLytMyCourse.setFocusable(true);
    }

    @Override
    public void initData() {
        // The order of insertion sets the pager index of each page (0 classic, 1 discover, 2
        // knowledge point, 3 academy, 4 my course), and every hard-coded index in the listeners,
        // setMenuFocus and the key handlers depends on it.
        mListFrgs = new ArrayList<>();
        mClassicFragment = new ClassicFragment();
        mListFrgs.add(mClassicFragment);

        mDiscoverFragment = new DiscoverFragment();
        mListFrgs.add(mDiscoverFragment);

        mKnowledgePointFragment = new KPFragment();
        mListFrgs.add(mKnowledgePointFragment);

        mAcademyFragment = new AcademyFragment();
        mListFrgs.add(mAcademyFragment);

        myCourseFragment = new MyCourseFragment();
        mListFrgs.add(myCourseFragment);

        mAdapter = new XTBaseFrgPagerAdapter(getSupportFragmentManager(), mListFrgs);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        // Set by hand to match item 0, because the page-change listener is not attached yet and
        // will not set it.
        currentFragement = ConstantUtils.PAGE_CLASSIC;
        refreshMenuStyle();

        // Started last, after the pager is set up; the marquee is filled later by the handler.
        getWisdom();
    }

    @Override
    public void initListener() {
        // Each tab listener selects its own page index when the tab gains focus. It restyles on
        // both gain and loss of focus, so a tab that loses focus drops from the focused look to
        // the current or plain look.
        mLytClassic.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPager.setCurrentItem(0, true);
                }
                refreshMenuStyle();
            }
        });

        mLytDiscover.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPager.setCurrentItem(1, true);
                }
                refreshMenuStyle();
            }
        });

        mLytKnowledgePoint.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPager.setCurrentItem(2, true);
                }
                refreshMenuStyle();
            }
        });

        mLytAcademy.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPager.setCurrentItem(3, true);
                }
                refreshMenuStyle();
            }
        });

        mLytMyCourse.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPager.setCurrentItem(4, true);
                }
                refreshMenuStyle();
            }
        });

        mPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Each known index sets the page code and pager scrolling, writes a log entry and then
        // updates lastPosition, so the log's "from" page is the one being left. refreshMenuStyle
        // runs after the switch so it sees the new code.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        currentFragement = ConstantUtils.PAGE_CLASSIC;
                        mPager.setScroll(true);

                        saveLog(position);
                        lastPosition = position;
                        tvFeedback.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // Selecting the discover page asks that fragment to focus a child; this
                        // also happens when the page changes by a swipe.
                        if (mDiscoverFragment != null)
                            mDiscoverFragment.childRequestFocus();
                        currentFragement = ConstantUtils.PAGE_DISCOVER;
                        mPager.setScroll(true);

                        saveLog(position);
                        lastPosition = position;
                        tvFeedback.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if (mKnowledgePointFragment != null)
                            mKnowledgePointFragment.childRequestFocus();
                        currentFragement = ConstantUtils.PAGE_KNOWLEDGE_POINT;
                        mPager.setScroll(true);

                        saveLog(position);
                        lastPosition = position;
                        tvFeedback.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        currentFragement = ConstantUtils.PAGE_ACADEMY;
                        mPager.setScroll(true);

                        saveLog(position);
                        lastPosition = position;
                        tvFeedback.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        currentFragement = ConstantUtils.PAGE_MY_COURSE;
                        // Page 4 alone turns pager scrolling off and hides the feedback label;
                        // dispatchKeyEvent may turn scrolling back on while this page is shown.
                        mPager.setScroll(false);

                        saveLog(position);
                        lastPosition = position;
                        tvFeedback.setVisibility(View.GONE);
                        break;
                    // An index outside 0 to 4 falls back to the classic code but leaves
                    // lastPosition unchanged and leaves scrolling as it was.
                    default:
                        currentFragement = ConstantUtils.PAGE_CLASSIC;

                        saveLog(position);
                        tvFeedback.setVisibility(View.VISIBLE);
                        break;
                }
                refreshMenuStyle();
            }

            // Writes one page-load entry whose page and "to" fields are the new page and whose
            // "from" field is lastPosition, which the callers update only after this call.
            private void saveLog(int position) {
                LogBean logBean = onPageLog("onLoad", false);
                logBean.setPageID(getPageID(position));
                logBean.setStrFrom(getPageID(lastPosition));
                logBean.setStrTo(getPageID(position));
                logBean.save(logBean);
            }

            private String getPageID(int position) {
                // Any other value gives "COURSES#CATEGORIES#PROMO".
                String pageID = "COURSES#CATEGORIES#PROMO";
                switch (position) {
                    case 0:
                        pageID = "COURSES#CATEGORIES#PROMO";
                        break;
                    case 1:
                        pageID = "COURSES#CATEGORIES#TV";
                        break;
                    case 2:
                        pageID = "FRAGMENTS#PROMO";
                        break;
                    case 3:
                        pageID = "PARTNERS";
                        break;
                    case 4:
                        pageID = "DASHBOARD#HISTORY";
                        break;
                }
                return pageID;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPix) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * When the pager has focus, only the tab of currentItem stays focusable, so focus leaving the
     * pager toward the menu can land only on the current page's tab. Otherwise every tab is
     * focusable, so D-pad moves freely along the menu row. An index outside 0 to 4 with the pager
     * focused changes no flags.
     */
    private void setMenuFocus(int currentItem, boolean isPagerFocus) {
        if (isPagerFocus)
            switch (currentItem) {
                case 0:
                    mLytClassic.setFocusable(true);
                    mLytDiscover.setFocusable(false);
                    mLytMyCourse.setFocusable(false);
                    mLytKnowledgePoint.setFocusable(false);
                    mLytAcademy.setFocusable(false);
                    break;
                case 1:
                    mLytDiscover.setFocusable(true);
                    mLytClassic.setFocusable(false);
                    mLytMyCourse.setFocusable(false);
                    mLytKnowledgePoint.setFocusable(false);
                    mLytAcademy.setFocusable(false);
                    break;
                case 2:
                    mLytKnowledgePoint.setFocusable(true);
                    mLytClassic.setFocusable(false);
                    mLytDiscover.setFocusable(false);
                    mLytMyCourse.setFocusable(false);
                    mLytAcademy.setFocusable(false);
                    break;
                case 3:
                    mLytAcademy.setFocusable(true);
                    mLytClassic.setFocusable(false);
                    mLytDiscover.setFocusable(false);
                    mLytMyCourse.setFocusable(false);
                    mLytKnowledgePoint.setFocusable(false);
                    break;
                case 4:
                    mLytMyCourse.setFocusable(true);
                    mLytClassic.setFocusable(false);
                    mLytDiscover.setFocusable(false);
                    mLytKnowledgePoint.setFocusable(false);
                    mLytAcademy.setFocusable(false);
                    break;

                default:
                    break;
            }
        else {
            mLytClassic.setFocusable(true);
            mLytDiscover.setFocusable(true);
            mLytMyCourse.setFocusable(true);
            mLytKnowledgePoint.setFocusable(true);
            mLytAcademy.setFocusable(true);
        }
    }

    /**
     * Draws a tab in one of three states: focused gets the chosen background, white text and the
     * larger size; current but not focused gets the hold background with the same text; any other
     * tab gets a transparent background, text_color_1 and the normal size. isFocuse wins over
     * isCurrent.
     */
    @SuppressLint("NewApi")
    private void setStyleMenu(ViewGroup layout, boolean isFocuse, boolean isCurrent) {
        // Assumes the tab's first child is its label; a null child leaves only the background
        // changed.
        TextView textMenu = (TextView) layout.getChildAt(0);
        if (isFocuse) {
            // setBackground exists only from API 16, so older systems use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                layout.setBackground(getResources().getDrawable(R.drawable.bg_chosen_purple_2x));
            } else {
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_chosen_purple_2x));
            }
            if (textMenu != null) {
                textMenu.setTextColor(getResources().getColor(R.color.white));
                // Text size depends on the XTUtils device checks: one group uses the "_tm"
                // dimensions, a second group uses fixed dip sizes (24 focused or current, 18
                // normal), and any other device uses the default dimensions.
                if (XTUtils.isTianMaoBX() || XTUtils.isI71sBX() || XTUtils.isLetvBX()) {
                    textMenu.setTextSize((int) getResources().getDimension(R.dimen.frameworkActivity_text_size_title_focused_tm));
                } else if (XTUtils.isXiaoMiBOX() || XTUtils.isHuaweiBOX()) {
                    textMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                } else {
                    textMenu.setTextSize((int) getResources().getDimension(R.dimen.frameworkActivity_text_size_title_focused));
                }
            }
        } else {
            if (isCurrent) {
                if (Build.VERSION.SDK_INT >= 16) {
                    layout.setBackground(getResources().getDrawable(R.drawable.bg_hold_purple_2x));
                } else {
                    layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_hold_purple_2x));
                }
                if (textMenu != null) {
                    textMenu.setTextColor(getResources().getColor(R.color.white));
                    if (XTUtils.isTianMaoBX() || XTUtils.isI71sBX() || XTUtils.isLetvBX()) {
                        textMenu.setTextSize((int) getResources().getDimension(R.dimen.frameworkActivity_text_size_title_focused_tm));
                    } else if (XTUtils.isXiaoMiBOX() || XTUtils.isHuaweiBOX()) {
                        textMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    } else {
                        textMenu.setTextSize((int) getResources().getDimension(R.dimen.frameworkActivity_text_size_title_focused));
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    layout.setBackground(getResources().getDrawable(R.drawable.bg_transparent));
                } else {
                    layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
                }
                if (textMenu != null) {
                    textMenu.setTextColor(getResources().getColor(R.color.text_color_1));
                    if (XTUtils.isTianMaoBX() || XTUtils.isI71sBX() || XTUtils.isLetvBX()) {
                        textMenu.setTextSize((int) getResources().getDimension(R.dimen.frameworkActivity_text_size_title_normal_tm));
                    } else if (XTUtils.isXiaoMiBOX() || XTUtils.isHuaweiBOX()) {
                        textMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    } else {
                        textMenu.setTextSize((int) getResources().getDimension(R.dimen.frameworkActivity_text_size_title_normal));
                    }
                }
            }
        }
    }

    /**
     * Picks the current tab from currentFragement alone and styles it as current, using its own
     * focus state. It styles the other four as plain and then updates the focusable flags with the
     * pager's focus state. Any code other than the four checked ones is treated as the classic
     * page (index 0).
     */
    private void refreshMenuStyle() {
        if (currentFragement == ConstantUtils.PAGE_DISCOVER) {
            setStyleMenu(mLytDiscover, mLytDiscover.hasFocus(), true);
            setStyleMenu(mLytClassic, false, false);
            setStyleMenu(mLytMyCourse, false, false);
            setStyleMenu(mLytKnowledgePoint, false, false);
            setStyleMenu(mLytAcademy, false, false);
            setMenuFocus(1, mPager.hasFocus());
        } else if (currentFragement == ConstantUtils.PAGE_KNOWLEDGE_POINT) {
            setStyleMenu(mLytKnowledgePoint, mLytKnowledgePoint.hasFocus(), true);
            setStyleMenu(mLytDiscover, false, false);
            setStyleMenu(mLytAcademy, false, false);
            setStyleMenu(mLytClassic, false, false);
            setStyleMenu(mLytMyCourse, false, false);
            setMenuFocus(2, mPager.hasFocus());
        } else if (currentFragement == ConstantUtils.PAGE_ACADEMY) {
            setStyleMenu(mLytAcademy, mLytAcademy.hasFocus(), true);
            setStyleMenu(mLytDiscover, false, false);
            setStyleMenu(mLytKnowledgePoint, false, false);
            setStyleMenu(mLytClassic, false, false);
            setStyleMenu(mLytMyCourse, false, false);
            setMenuFocus(3, mPager.hasFocus());
        } else if (currentFragement == ConstantUtils.PAGE_MY_COURSE) {
            setStyleMenu(mLytMyCourse, mLytMyCourse.hasFocus(), true);
            setStyleMenu(mLytClassic, false, false);
            setStyleMenu(mLytDiscover, false, false);
            setStyleMenu(mLytKnowledgePoint, false, false);
            setStyleMenu(mLytAcademy, false, false);
            setMenuFocus(4, mPager.hasFocus());
        } else {
            setStyleMenu(mLytClassic, mLytClassic.hasFocus(), true);
            setStyleMenu(mLytDiscover, false, false);
            setStyleMenu(mLytMyCourse, false, false);
            setStyleMenu(mLytKnowledgePoint, false, false);
            setStyleMenu(mLytAcademy, false, false);
            setMenuFocus(0, mPager.hasFocus());
        }
    }

    /**
     * Callback from MenuStyleCallback; it only shows the page code it receives in a short toast.
     */
    @Override
    public void onMenuChange(int currentPageCode) {
        Toast.makeText(this, "current page code =" + currentPageCode, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Back is always consumed. With focus inside the pager, it sends focus to the tab of the
     * current page. With focus elsewhere, it needs two presses within 3000 ms to finish. Other
     * keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mPager.hasFocus()) {
                    if (mPager.getCurrentItem() == 0)
                        mLytClassic.requestFocus();
                    if (mPager.getCurrentItem() == 1)
                        mLytDiscover.requestFocus();
                    if (mPager.getCurrentItem() == 2) {
                        mLytKnowledgePoint.requestFocus();
                    }
                    if (mPager.getCurrentItem() == 3) {
                        mLytAcademy.requestFocus();
                    }
                    if (mPager.getCurrentItem() == 4) {
                        mLytMyCourse.requestFocus();
                    }
                } else {
                    // Example: a press at t=10000 shows the toast and stores 10000; a second press
                    // at 12500 is 2500 ms later, which is not over 3000, so the activity finishes;
                    // a second press at 14000 would show the toast again instead.
                    if ((System.currentTimeMillis() - exitTime) > 3000) {
                        Toast.makeText(this, getResources().getString(R.string.exit_tip),
                                Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }

                break;

            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Checks run in a fixed order, and the first check that returns stops the rest. The fragments
     * on pages 3, 4 and 2 first get the key while their tab is focused, then pages 4 and 3 set
     * pager scrolling, then edge items on pages 4, 2 and 0 turn into page changes. Only when the
     * final page-0 check fails does the key reach the normal view dispatch; otherwise it is
     * reported as consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        Log.i("focuskey", event + "");
        // With the academy tab focused on page 3, that fragment gets the key first, and a true
        // result consumes it.
        if (mLytAcademy.hasFocus() && mPager.getCurrentItem() == 3
                && mAcademyFragment != null) {
            if (mAcademyFragment.dispatchKeyEvent(event)) {
                return ret;
            }
        }
        // With the my-course tab focused, DPAD_RIGHT is always swallowed; other keys are consumed
        // only when page 4 is shown and its fragment's dispatchKeyEvent returns true.
        if (mLytMyCourse.hasFocus() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || (mPager.getCurrentItem() == 4 && myCourseFragment != null && myCourseFragment
                .dispatchKeyEvent(event)))) {
            return ret;
        }
        if (mLytKnowledgePoint.hasFocus() && mPager.getCurrentItem() == 2
                && mKnowledgePointFragment != null) {
            if (mKnowledgePointFragment.dispatchKeyEvent(event)) {
                return ret;
            }
        }

        // On page 4 the fragment's onKeyEvent result decides pager scrolling: true locks it, false
        // unlocks it. This is checked for every key event, down and up alike.
        if (mPager.getCurrentItem() == 4 && myCourseFragment != null) {
            if (myCourseFragment.onKeyEvent(event)) {
                mPager.setScroll(false);
            } else {
                mPager.setScroll(true);
            }
        }
        // Inside page 4, a key that isFirstItem accepts moves to page 3 and focuses the academy
        // fragment's last child. A key that isToRightItem accepts makes the my-course tab
        // unfocusable. Any other key makes the tab focusable again.
        if (mPager.getCurrentItem() == 4 && mPager.hasFocus()
                && myCourseFragment != null) {
            if (myCourseFragment.isFirstItem(event)) {

                if (mAcademyFragment != null) {
                    mPager.setCurrentItem(3, true);
                    mAcademyFragment.lastChildRequestFocus();
                }
                return ret;
            } else if (myCourseFragment.isToRightItem(event)) {
                mLytMyCourse.setFocusable(false);
            } else {
                mLytMyCourse.setFocusable(true);
            }
        }

        // The same scroll lock rule as page 4, driven by the academy fragment's onKeyEvent.
        if (mPager.getCurrentItem() == 3 && mAcademyFragment != null) {
            if (mAcademyFragment.onKeyEvent(event)) {
                mPager.setScroll(false);
            } else {
                mPager.setScroll(true);
            }
        }

        // Inside page 2, the last item moves forward to page 3 and focuses its first child, and
        // the first item moves back to page 1 and restores that fragment's last focus; either case
        // consumes the key.
        if (mPager.getCurrentItem() == 2 && mPager.hasFocus()
                && mKnowledgePointFragment != null) {
            if (mKnowledgePointFragment.isLastItem(event)) {

                if (mAcademyFragment != null) {
                    mPager.setCurrentItem(3, true);
                    mAcademyFragment.childRequestFocus();
                }
                return ret;
            }
            if (mKnowledgePointFragment.isFirstItem(event)) {
                if (mDiscoverFragment != null) {
                    mPager.setCurrentItem(1, true);
                    mDiscoverFragment.setIsNeedRequestFocus(true);
                    mDiscoverFragment.lastRequestFocus();
                }
                return ret;
            }
        }
        // From the last item of page 0 focus moves on to page 1. The discover fragment is flagged
        // to take focus before the page change, so the page-change listener's childRequestFocus
        // for index 1 can act on it.
        if (0 == mPager.getCurrentItem() && mPager.hasFocus()
                && mClassicFragment != null && mClassicFragment.isLastItem(event)) {
            if (mDiscoverFragment != null) {
                mDiscoverFragment.setIsNeedRequestFocus(true);
                mPager.setCurrentItem(1, true);
                mDiscoverFragment.childRequestFocus();
            }

        } else {
            // Reached for every key not consumed above, including keys the earlier scroll and
            // focus checks only looked at.
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Created on the thread that builds the activity, so messages sent from the server callback
     * are handled there before the marquee is touched. An empty list leaves the marquee text
     * unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WISDOM_SUC && !listWisdom.isEmpty()) {
                // show a randomly chosen wisdom line in the marquee
                int min = 0;
                int max = listWisdom.size();
                Random random = new Random();
                // nextInt(max) gives 0 to max-1, and the modulo by max+1 leaves that value as it
                // is. For 5 rows the index is 0 to 4.
                int location = random.nextInt(max) % (max - min + 1) + min;
                mTxtMark.setText(listWisdom.get(location).getStrContent());
            }
        }
    };

    /**
     * Reads every cached row. If the cache is fresh, it shows a line at once; otherwise it fetches
     * new lines and shows one after they are stored.
     */
    private void getWisdom() {
        TableWisdomBean bean = new TableWisdomBean();
        listWisdom = bean.query(null, null, null, null, null, null);
        // cached wisdom lines are refreshed from the server after four days
        if (listWisdom.size() == 0
                || (listWisdom.get(0).getLongUpdateTime() + 4 * 24 * 60 * 60 * 1000) < System
                .currentTimeMillis()) {
            // Only the first row's time is checked: 4*24*60*60*1000 = 345,600,000 ms, which fits
            // in an int. So a row saved at T is refetched once the clock passes T + 345,600,000.
            ExternalFactory.getInstance().createWisdom()
                    .getWisdomData(UserUtils.getDefaultHttpHeader(), null, new AbsGetWisdomData() {
                        @Override
                        public void getSuccData(ArrayList<String> data, String strUrl) {
                            listWisdom = new ArrayList<>();
                            // All rows share one timestamp, which is why checking the first row is
                            // enough to age the whole table.
                            long updateTime = System.currentTimeMillis();
                            for (String strContent : data) {
                                TableWisdomBean bean = new TableWisdomBean();
                                bean.setLongUpdateTime(updateTime);
                                bean.setStrContent(strContent);
                                listWisdom.add(bean);
                            }
                            // The old table is dropped before the new rows are inserted, so the
                            // table never holds lines from two fetches.
                            DBUtils.drop("tab_wisdom");
                            DBUtils.insertAll((ArrayList) listWisdom);
                            // The marquee is updated through the handler rather than from inside
                            // this callback.
                            handler.sendEmptyMessage(WISDOM_SUC);
                        }
                    });
        } else {
            // The cache is fresh enough, so a line is shown from the rows already loaded.
            handler.sendEmptyMessage(WISDOM_SUC);
        }
    }
}
