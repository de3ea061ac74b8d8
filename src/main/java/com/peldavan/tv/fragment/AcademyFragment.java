/*
 * Shows a horizontal list of academies on a TV screen and opens a course list for the chosen one.
 * onCreateView builds the list and adapter in initview, then initData requests the academy data
 * when any network is up. The success callback logs the request and swaps the list in on the UI
 * thread. Clicks read academyDataBeanList by position, so it must stay in step with the adapter's
 * data. The hosting activity calls onKeyEvent, dispatchKeyEvent and the two focus helpers to steer
 * D-pad focus between this list and the rest of the screen.
 */
package com.peldavan.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldavan.net.abs.AbsGetAcademyFragmentData;
import com.peldavan.net.bean.AcademyFragmentDataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.DiscoverCourseListActivity;
import com.peldavan.tv.R;
import com.peldavan.tv.adapter.AcademyListAdapter;
import com.peldavan.tv.base.BaseFragment;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.ConstantUtils;
import com.peldavan.tv.view.MyRecyclerView;

import java.util.ArrayList;

import log.engine.LogBean;

import netutils.http.HttpHeader;

import xtcore.utils.SystemUtils;

/**
 * 学院
 */
public class AcademyFragment extends BaseFragment implements AcademyListAdapter.OnItemClickListener, AcademyListAdapter.OnItemBindListener {

    private MyRecyclerView recycleAcademys;
    private AcademyListAdapter academyAdapter;
    /**
     * Page ID written into every request and click log of this screen.
     */
    private String pageID = "PARTNERS";
    /**
     * Copy of the adapter's list used to resolve click positions; replaced as a whole on success.
     */
    private ArrayList<AcademyFragmentDataBean> academyDataBeanList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_academy, null);
        // initview must run first: the success callback and the click handler both use the adapter
        // and list it creates.
        initview(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void initData() {
        getAcademyFragmentData();
    }

    /**
     * Without any network nothing is requested and the list stays empty; nothing retries later.
     */
    private void getAcademyFragmentData() {
        if(SystemUtils.checkAllNet(getActivity())){
            HttpHeader header = UserUtils.getDefaultHttpHeader();
            ExternalFactory.getInstance().createAcademyFragment().getAcademyFragment(header, new AbsGetAcademyFragmentData() {
                @Override
                public void getErrData(int errCode, String errMsg, String strUrl) {
                    // A reply to a page left meanwhile (fragment detached, no activity) is
                    // dropped: its log and its list need the activity.
                    if (getActivity() == null) return;
                    // The error is logged before the base callback's own handling runs; the same
                    // order holds in the two error callbacks below.
                    saveReqErrLog(errCode, errMsg, strUrl, pageID);
                    super.getErrData(errCode, errMsg, strUrl);
                }


                @Override
                public void getParserErrData(int errCode, String errMsg, String strUrl) {
                    if (getActivity() == null) return;
                    saveReqErrLog(errCode, errMsg, strUrl, pageID);
                    super.getParserErrData(errCode, errMsg, strUrl);
                }

                @Override
                public void getExceptionData(int errCode, String errMsg, String strUrl) {
                    if (getActivity() == null) return;
                    saveReqErrLog(errCode, errMsg, strUrl, pageID);
                    super.getExceptionData(errCode, errMsg, strUrl);
                }

                @Override
                public void getSuccData(final ArrayList<AcademyFragmentDataBean> dataBeanList, String strUrl) {
                    if (getActivity() == null) return;
                    // Logged on the callback's thread; only the view update is posted to the UI
                    // thread, where views may be touched.
                    saveReqSuccLog(strUrl, pageID);
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The field and the adapter get the same list before notifying, so
                            // click positions match the rows shown.
                            academyDataBeanList = dataBeanList;
                            academyAdapter.setAdapterData(dataBeanList);
                            academyAdapter.notifyDataSetChanged();

                        }
                    });
                }
            });
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initview(View view) {
        // Starts empty so the field is never null before data arrives.
        academyDataBeanList = new ArrayList<AcademyFragmentDataBean>();
        recycleAcademys = (MyRecyclerView) view.findViewById(R.id.frg_academy_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes D-pad left and right move through the list, which
        // onKeyEvent's checks assume.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleAcademys.setHasFixedSize(true);
        recycleAcademys.setLayoutManager(layoutManager);
        academyAdapter = new AcademyListAdapter(getActivity());
        recycleAcademys.setAdapter(academyAdapter);
        academyAdapter.setOnItemClickListener(this);
        academyAdapter.setOnItemBindListener(this);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // position is the adapter position; an academy with an empty organization value ignores
        // the click entirely, without a log.
        AcademyFragmentDataBean bean = academyDataBeanList.get(position);
        if (!TextUtils.isEmpty(bean.getStrOrg())) {
            Intent intent = new Intent(getActivity(), DiscoverCourseListActivity.class);
            Bundle bundle = new Bundle(); // 创建Bundle对象
            intent.putExtra("categoryID", bean.getStrOrg());
            intent.putExtra("categoryName", bean.getStrAcademyName());
            intent.putExtra("from_fragment", ConstantUtils.ACADEMY_FRAGMENT);
            intent.putExtras(bundle);
            startActivity(intent);

            // 埋点
            LogBean logBean = onPageLog("onClick", pageID, false);
            logBean.setStrFrom(pageID);
            // The organization value fills the target page ID; "X1" gives
            // "COURSES#CATEGORY#X1#TV".
            String strToPageID = String.format("COURSES#CATEGORY#%s#TV", bean.getStrOrg());
            logBean.setStrTo(strToPageID);
            logBean.setStrBlockID("LIST");
            String strElementID = bean.getStrOrg();
            logBean.setStrElementID(strElementID);
            logBean.save(logBean);
        }
    }


    /**
     * 提供给activity
     */

    public boolean onKeyEvent(KeyEvent event) {
        // True for a key-down D-pad right while items remain past the attached ones, or a key-down
        // left while offset is above zero. With offset 2, 4 children and 10 items, lastVisible is
        // 6 < 10, so right is true, and left is true as well. With offset 6 and 4 children,
        // lastVisible equals 10 and right is false.
        int offset = recycleAcademys.getOffset();
        int count = recycleAcademys.getChildCount();
        int lastVisible = count + offset;
        int totalCount = academyAdapter.getItemCount();
        return event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && lastVisible < totalCount
                ||
                event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && offset > 0;
    }


    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean returnFocus = false;
        // Only a key-down D-pad down is consumed: focus goes to the first child and true is
        // returned. Any other key returns false, so the caller keeps handling it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            childRequestFocus();
            returnFocus = true;
        }
        return returnFocus;
    }

    public void childRequestFocus() {
        // Does nothing when no children are attached or the child lacks the item_academy_top view.
        if (recycleAcademys.getChildCount() > 0 && recycleAcademys.getChildAt(0) != null) {
            View layout = recycleAcademys.getChildAt(0).findViewById(R.id.item_academy_top);
            if (layout != null)
                layout.requestFocus();
        }
    }

    public void lastChildRequestFocus() {
        // Same as childRequestFocus, but for the last attached child.
        int childCount = recycleAcademys.getChildCount();
        if (childCount > 0 && recycleAcademys.getChildAt(childCount - 1) != null) {
            View layout = recycleAcademys.getChildAt(childCount - 1).findViewById(R.id.item_academy_top);
            if (layout != null)
                layout.requestFocus();
        }
    }

    @Override
    public void onItemBind(View view,int position) {
        // count is the number of children attached at bind time, not the adapter size. The
        // getChildAt checks compare by reference, so only the exact view at that index is hidden.
        int count = recycleAcademys.getChildCount();
        // At most four children: the row is shown. Five: the fifth is hidden. Six: the first and last
        // are hidden. Any other count leaves visibility unchanged.
        if (count <= 4) {
            view.setVisibility(View.VISIBLE);
        } else {
            if (count == 5) {
                if(recycleAcademys.getChildAt(4)==view) {
                    view.setVisibility(View.INVISIBLE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
            }
            if (count == 6) {
                if(recycleAcademys.getChildAt(0)==view||recycleAcademys.getChildAt(5)==view){
                    view.setVisibility(View.INVISIBLE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }

            }
        }
    }

}
