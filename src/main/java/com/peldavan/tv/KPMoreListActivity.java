/*
 * Lists knowledge-point fragments by tag. The tags come in through the "kpMoreTagList" extra and
 * fill a ListView, and a vertical MyRecyclerView shows the fragments fetched for the selected tag.
 * Selecting a tag calls getData4Net, which requests up to 100 fragments for it and replaces the
 * recycler's data on the UI thread. Without network it shows a dialog whose confirm retries the
 * tag at liftListPosition. Clicking a fragment opens KPDetailActivity with its id and title. Each
 * selection and click saves a LogBean whose from/to fields follow pageID.
 */
package com.peldavan.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldavan.net.abs.AbsGetKPMoreListData;
import com.peldavan.net.bean.KPMoreDataBean;
import com.peldavan.net.bean.KPTagDataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.adapter.KPMoreListAdapter;
import com.peldavan.tv.adapter.KPTitleAdapter;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.DialogUtils;
import com.peldavan.tv.view.MessageDialog;
import com.peldavan.tv.view.MyRecyclerView;

import java.util.ArrayList;

import log.engine.LogBean;

import netutils.http.HttpHeader;

import xtcore.utils.SystemUtils;

/**
 * 知识点更多列表
 */
public class KPMoreListActivity extends BaseActivity implements KPMoreListAdapter.OnItemClickListener,
		KPMoreListAdapter.OnItemFocusChangeListener
{
	private ListView kpListView;
	private KPTitleAdapter mKPTitleAdapter;// 知识点分类adapter
	private MyRecyclerView myRVKPList;
	private ArrayList<KPTagDataBean> tagList;// 传进来的分类数据

	private LinearLayoutManager layoutManager;
	private KPMoreListAdapter adapter;// 数据的适配器
	private boolean recyclerViewHasFocus = false;// recyclerView是否获得焦点
	private MessageDialog dialog;// 提示对话框
	/**
	 * Static, so it keeps its value across instances of this activity. It holds the tag index last
	 * selected, which the retry dialog reuses.
	 */
	private static int liftListPosition = 0;
	private int mPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kp_more_list);
		// If the extra is missing, tagList is null and the tag list stays empty, so no selection
		// fires and nothing is requested.
		tagList = (ArrayList<KPTagDataBean>) getIntent().getSerializableExtra(
				"kpMoreTagList");
		initView();
		initData();
		if (tagList != null && tagList.size() > 0)
		{
			// The page starts as the first tag's page until another tag is selected.
			this.pageID = "FRAGMENTS#" + tagList.get(0).getStrID();
			mKPTitleAdapter.setAdapterData(tagList);
			mKPTitleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initView()
	{
		kpListView = (ListView) findViewById(R.id.lvKnowledgePoint);
		myRVKPList = (MyRecyclerView) findViewById(R.id.myRVKPList);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置为垂直布局,这也是默认的
		// Stacking from the end is only a starting value; each successful reply sets it again by
		// item count.
		layoutManager.setStackFromEnd(true);
		myRVKPList.setHasFixedSize(true);
		myRVKPList.setAlwaysDrawnWithCacheEnabled(true);
		myRVKPList.setOrientation(LinearLayoutManager.VERTICAL);
		myRVKPList.setLayoutManager(layoutManager);

		// 加载对话框
		dialog = DialogUtils.getMessageDialog(this, new MessageDialog.OnClickDialogListener()
		{
			@Override
			public void onConfirm()
			{
				dialog.dismiss();
				// Retrying requests the tag last selected, which showed this dialog.
				if (tagList != null && tagList.size() > 0)
				{
					// liftListPosition must be below tagList.size(). It is only set from
					// selections in this list, which holds these same tags.
					getData4Net(tagList.get(liftListPosition).getStrID());// 再次请求数据
				}
			}

			@Override
			public void onCancel()
			{
			}
		});
	}

	@Override
	public void initData()
	{
		// 设置ListView的分类
		mKPTitleAdapter = new KPTitleAdapter(KPMoreListActivity.this);
		kpListView.setAdapter(mKPTitleAdapter);

		// recyclerview
		adapter = new KPMoreListAdapter(this);
		myRVKPList.setAdapter(adapter);
		// 设置不同的监听
		adapter.setOnItemClickListener(this);
		adapter.setOnItemFocusChangeListener(this);
		// 默认设置分类全部分类的被选中
		kpListView.setSelection(0);
		// 为listView设置分类选中监听事件
		kpListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// This fires whenever the selected tag changes, so each move through the tag list
				// issues a new request and saves a CATEGORY log.
				getData4Net(tagList.get(position).getStrID());
				mKPTitleAdapter.setPosition(position);
				mKPTitleAdapter.notifyDataSetChanged();
				liftListPosition = position;
				String strTagID = tagList.get(position).getStrID();
				LogBean logBean = onPageLog("onClick", false);
				logBean.setStrItemPos(position + "");
				logBean.setStrBlockID("CATEGORY");
				logBean.setStrElementID(strTagID);
				logBean.setStrFrom(pageID);

				// pageID moves to the new tag only after the log's "from" has been set, so "to"
				// holds the new page.
				pageID = "FRAGMENTS#" + strTagID;
				logBean.setStrTo(pageID);
				logBean.save(logBean);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}

	/**
	 * 请求网络获取数据
	 */
	private void getData4Net(final String strTagID)
	{
		// Without network nothing is requested and the dialog built in initView is shown; its
		// confirm calls this method again.
		if (SystemUtils.checkAllNet(this))
		{
			// pageID is updated only when a request is actually sent.
			pageID = "FRAGMENTS#" + strTagID;
			// 创建http请求
			HttpHeader header = UserUtils.getDefaultHttpHeader();
			// Only the first page is asked for: offset 0 and at most 100 fragments.
			int offset = 0, limit = 100;
			ExternalFactory.getInstance().createKPMoreList()
					.getKPMoreList(header, this, true, limit, offset, strTagID, new AbsGetKPMoreListData()
					{
						@Override
						public void getErrData(int errCode, String errMsg, String strUrl)
						{
							saveReqErrLog(errCode, errMsg, strUrl);
							super.getErrData(errCode, errMsg, strUrl);
						}
						
						@Override
						public void getParserErrData(int errCode, String errMsg, String strUrl)
						{
							saveReqErrLog(errCode, errMsg, strUrl);
							super.getParserErrData(errCode, errMsg, strUrl);
						}
						
						@Override
						public void getExceptionData(int errCode, String errMsg, String strUrl)
						{
							saveReqErrLog(errCode, errMsg, strUrl);
							super.getExceptionData(errCode, errMsg, strUrl);
						}
						
						@Override
						public void getSuccData(final ArrayList<KPMoreDataBean> dataBeanList, String strUrl)
						{
							saveReqSuccLog(strUrl);
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									adapter.setAdapterData(dataBeanList);
									// 数据较少时从顶部开始排列
									if (dataBeanList.size() < 12)
									{
										layoutManager.setStackFromEnd(false);
									}
									else
									{
										layoutManager.setStackFromEnd(true);
									}
									adapter.notifyDataSetChanged();
									// Each new tag's list is shown from its first item, not from
									// the previous scroll position.
									myRVKPList.scrollToPosition(0);
								}
							});
						}
					});
		}
		else
		{
			// 加载对话框
			dialog.show();

		}
	}

	@Override
	public void initListener()
	{
	}

	@Override
	public void onItemClickListener(View view, int position,
			KPMoreDataBean mKPMoreDataBean)
	{
		Intent intent = new Intent(this, KPDetailActivity.class);
		// These keys must match the ones KPDetailActivity reads in onCreate.
		intent.putExtra("kpFragmentID", mKPMoreDataBean.getStrID());
		intent.putExtra("kpTite", mKPMoreDataBean.getStrTitle());
		startActivity(intent);

		LogBean logBean = onPageLog("onClick", false);
		logBean.setStrItemPos(position + "");
		logBean.setStrBlockID("GRID");
		logBean.setStrElementID(mKPMoreDataBean.getStrID());
		logBean.setStrFrom(pageID);

		// The target page id uses the same "FRAGMENT#" form that KPDetailActivity sets as its own
		// pageID.
		logBean.setStrTo("FRAGMENT#" + mKPMoreDataBean.getStrID());
		logBean.save(logBean);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The retry dialog is dismissed if it is still showing when the activity is destroyed.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	@Override
	public void onItemFocusChangeListener(View v, boolean hasFocus, int position)
	{
		// Only gaining focus updates mPosition, so it holds the index of the item focused last.
		if(hasFocus)
		{
			mPosition = position;
		}
	}
}
