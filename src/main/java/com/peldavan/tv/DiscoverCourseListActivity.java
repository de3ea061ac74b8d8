/*
 * Shows a vertical TV list of the courses in one category, chosen by the category ID and name
 * passed in the launching Intent. onCreate reads the extras, initView builds the views and a retry
 * dialog, and initData attaches the adapter and calls getData4Net. That call fetches courses from
 * either the discover or the academy endpoint, depending on the "from_fragment" extra, or shows
 * the dialog when no network is found. Success callbacks load the list into the adapter on the UI
 * thread, and failures are logged. Focus changes record the focused row, which dispatchKeyEvent
 * uses with the D-pad keys to toggle an upper mask image and to keep focus on the last row.
 */
package com.peldavan.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavan.net.abs.AbsAcademyCourseListData;
import com.peldavan.net.abs.AbsGetCategoryDetailData;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.adapter.DiscoverCourseAdapter;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.ConstantUtils;
import com.peldavan.tv.utils.DialogUtils;
import com.peldavan.tv.view.MessageDialog;
import com.peldavan.tv.view.MyRecyclerView;

import java.util.ArrayList;

import log.engine.LogBean;

import netutils.http.HttpHeader;

import xtcore.utils.SystemUtils;

public class DiscoverCourseListActivity extends BaseActivity implements DiscoverCourseAdapter.OnItemClickListener, DiscoverCourseAdapter.OnItemFocusChangeListener {
    private MyRecyclerView myRVCategoryList;
    private LinearLayoutManager layoutManager;
    private TextView tvCategoryName;
    private DiscoverCourseAdapter adapter;
    private MessageDialog dialog;
    private int fromFragment;
    private String strCagetoryID;
    private String strCagetoryName;
    private ImageView ivMaskListUp;

    /**
     * Index of the row that most recently gained focus, starting at 0; only
     * onItemFocusChangeListener writes it, and dispatchKeyEvent reads it to decide whether a right
     * press is swallowed.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_list);

        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent; a value matching neither fragment constant
        // makes getData4Net send no request at all.
        fromFragment = intent.getIntExtra("from_fragment", 0);
        strCagetoryID = intent.getStringExtra("categoryID");
        strCagetoryName = intent.getStringExtra("categoryName");
        initView();
        // For category ID "12" this gives "COURSES#CATEGORY#12#TV"; it is set before initData so
        // it is already available when requests and click logs run.
        pageID = String.format("COURSES#CATEGORY#%s#TV", strCagetoryID);
        initData();
    }

    @Override
    public void initView() {
        myRVCategoryList = (MyRecyclerView) findViewById(R.id.myRVAcademyList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The custom view and its layout manager are both set to vertical, so scrolling and focus
        // movement agree on direction.
        myRVCategoryList.setOrientation(LinearLayoutManager.VERTICAL);
        myRVCategoryList.setLayoutManager(layoutManager);
        tvCategoryName = (TextView) findViewById(R.id.tvAcademyNameL);
        ivMaskListUp = (ImageView) findViewById(R.id.ivMaskListUp);

        // The dialog must exist before initData runs, because the offline branch of getData4Net
        // shows it; confirming dismisses it and repeats the whole fetch, so the user can retry any
        // number of times, while cancel does nothing here.
        dialog = DialogUtils.getMessageDialog(this, new MessageDialog.OnClickDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                getData4Net();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void initData() {
        tvCategoryName.setText(strCagetoryName);
        adapter = new DiscoverCourseAdapter(this);
        myRVCategoryList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemFocusChangeListener(this);
        getData4Net();
    }

    /**
     * Checks the network before any request; when it is down, only the retry dialog appears and
     * the list keeps whatever it already holds.
     */
    private void getData4Net() {
        if (SystemUtils.checkAllNet(this)) {
            switch (fromFragment) {
                case ConstantUtils.DISCOVER_FRAGMENT:
                    getDiscoverData4Net();
                    break;
                case ConstantUtils.ACADEMY_FRAGMENT:
                    getAcademyData4Net();
                    break;
            }
        } else {
            dialog.show();
        }
    }

    private void getAcademyData4Net() {
        HttpHeader header = UserUtils.getAccessTokenHeader();

        // Only a single page is requested, from offset 0 with at most 100 courses; nothing here
        // asks for further pages.
        int offset = 0;
        int limit = 100;

        ExternalFactory.getInstance().createAcademyCourseList().getAcademyCourseList(header, DiscoverCourseListActivity.this, true, offset, limit, strCagetoryID, new AbsAcademyCourseListData() {
            @Override
            public void getErrData(int errCode, String errMsg, String strUrl) {
                // Each failure path records the request error first and then passes it to the base
                // class's own handling.
                saveReqErrLog(errCode, errMsg, strUrl);
                super.getErrData(errCode, errMsg, strUrl);
            }

            @Override
            public void getParserErrData(int errCode, String errMsg, String strUrl) {
                saveReqErrLog(errCode, errMsg, strUrl);
                super.getParserErrData(errCode, errMsg, strUrl);
            }

            @Override
            public void getExceptionData(int errCode, String errMsg, String strUrl) {
                saveReqErrLog(errCode, errMsg, strUrl);
                super.getExceptionData(errCode, errMsg, strUrl);
            }

            @Override
            public void getSuccData(final ArrayList<CourseDetailDataBean> dataBeanList, String strUrl) {
                saveReqSuccLog(strUrl);
                // The result is applied inside runOnUiThread, so the adapter is changed on the UI
                // thread whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setAdapterData(dataBeanList);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * Mirrors getAcademyData4Net but calls the category-detail endpoint; both fill the same
     * adapter with the same bean type, so the rest of the screen does not care which path ran.
     */
    private void getDiscoverData4Net() {
        HttpHeader header = UserUtils.getAccessTokenHeader();

        int offset = 0;
        int limit = 100;

        ExternalFactory.getInstance().createCategoryDetail().getCategoryDetail(header, DiscoverCourseListActivity.this, true, offset, limit, strCagetoryID, new AbsGetCategoryDetailData() {
            @Override
            public void getErrData(int errCode, String errMsg, String strUrl) {
                saveReqErrLog(errCode, errMsg, strUrl);
                super.getErrData(errCode, errMsg, strUrl);
            }

            @Override
            public void getParserErrData(int errCode, String errMsg, String strUrl) {
                saveReqErrLog(errCode, errMsg, strUrl);
                super.getParserErrData(errCode, errMsg, strUrl);
            }

            @Override
            public void getExceptionData(int errCode, String errMsg, String strUrl) {
                saveReqErrLog(errCode, errMsg, strUrl);
                super.getExceptionData(errCode, errMsg, strUrl);
            }

            @Override
            public void getSuccData(final ArrayList<CourseDetailDataBean> dataBeanList, String strUrl) {
                saveReqSuccLog(strUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setAdapterData(dataBeanList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onItemClickListener(View view, int position, CourseDetailDataBean mCourseDetailDataBean) {
        // Opens the course introduction with the category ID and the clicked course bean as
        // extras, so the bean type must be storable in an Intent.
        Intent intent = new Intent(this, CourseIntroduceActivity.class);
        intent.putExtra("categoryID", strCagetoryID);
        intent.putExtra("toCourseDetail", mCourseDetailDataBean);
        startActivity(intent);

        // Logs the click after navigation starts: the position is stored as text, the source is
        // pageID, and a course ID "42" produces the target "COURE#42".
        LogBean logBean = onPageLog("onClick", false);
        logBean.setStrItemPos(position + "");
        logBean.setStrBlockID("LIST");
        logBean.setStrElementID(mCourseDetailDataBean.getStrCourseID());
        logBean.setStrFrom(pageID);
        logBean.setStrTo(String.format("COURE#%s", mCourseDetailDataBean.getStrCourseID()));
        logBean.save(logBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible retry dialog so it is not left attached to a destroyed
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The mask is only changed on key-down, so the matching key-up does not change it again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                ivMaskListUp.setVisibility(View.GONE);
            }
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // With 3 courses, pressing down leaves the mask hidden; with 5 or more, or
                    // before the adapter exists, pressing down shows it.
                    if (adapter == null || adapter.getItemTotalCount() >= 5)
                        ivMaskListUp.setVisibility(View.VISIBLE);
                }
            }
        }
        // swallow DPAD_RIGHT on the last item so focus does not leave the list
        return adapter != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && mPosition == adapter.getItemTotalCount() - 1 ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public void onItemFocusChangeListener(View v, boolean hasFocus, int position) {
        if (hasFocus) {
            // Gaining focus on rows 0 to 3 hides the mask; losing focus changes neither the mask
            // nor mPosition.
            if (position < 4) ivMaskListUp.setVisibility(View.GONE);
            mPosition = position;
        }
    }
}
