/*
 * Shows one knowledge-point fragment. onCreate reads the fragment id and title from the launching
 * intent, then builds the views and a MiniVideoPlayer. refreshKPDetail fetches the fragment's
 * detail and its related list, and applies the reply on the UI thread. Clicking the poster hands
 * the video id, detail bean and playback position to KPDetailPlayActivity. onActivityResult then
 * either resumes at the returned position or reloads. Picking a related item swaps the video at
 * once and refetches that item's related list. strCCID and kpDataBean hold shared state: each
 * fetch or pick sets them, and the poster click and playback callbacks read them.
 */
package com.peldavan.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldavan.mediaplayer.OnPlayerListener;
import com.peldavan.net.abs.AbsGetKPDetailData;
import com.peldavan.net.bean.KPDetailDataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.adapter.KPDetailListViewAdapter;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.gui.KPDetailPlayActivity;
import com.peldavan.tv.player.MiniVideoPlayer;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.IntentKey;
import com.peldavan.tv.utils.XTUtils;
import com.peldavan.tv.view.CustomMarqueeTextView;
import com.peldavan.tv.view.MyRecyclerView;

import java.util.ArrayList;

import log.engine.LogBean;

import netutils.http.HttpHeader;

import xtcore.utils.SystemUtils;

/**
 * Of the player callbacks overridden here, only videoFinish has code in its body; the others are
 * empty.
 */
public class KPDetailActivity extends BaseActivity
		implements OnPlayerListener, KPDetailListViewAdapter.OnItemClickListener,
		KPDetailListViewAdapter.OnItemFocusChangeListener
{
	// 返回详情码
	private static final int REQUEST_CODE = 111;

	private MiniVideoPlayer player;
	private RelativeLayout lytKPIntroPoster, playLayout;
	// 知识点列表控件
	private MyRecyclerView kpRecyclerView;
	// 知识点适配器
	private KPDetailListViewAdapter adapter;

	// id
	private String strCCID = "";// 视频id
	// 知识点片段id
	private String strKPFragmentID;
	private String strKPTitle;
	// 视频长度
	long currentVL = 0, totalVL = 0, tempLength = 0;
	// title
	private CustomMarqueeTextView tvKPCourseTitle;
	private TextView tvKPCourseName, tvKPCourseDesc;

	/**
	 * Detail of the fragment now shown. It stays null until the first successful fetch, and the
	 * poster click, videoFinish and onActivityResult read its course id.
	 */
	private KPDetailDataBean kpDataBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kp_detail);

		Intent intent = getIntent();
		// The keys "kpFragmentID" and "kpTite" must match the ones KPMoreListActivity puts when it
		// starts this screen.
		strKPFragmentID = intent.getStringExtra("kpFragmentID");
		strKPTitle = intent.getStringExtra("kpTite");
		// pageID is the "from" value in every LogBean this screen saves.
		pageID = "FRAGMENT#" + strKPFragmentID;
		// initView must run before initData, because initData writes to the title view and
		// refreshKPDetail uses the player and text views.
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView()
	{
		tvKPCourseTitle = (CustomMarqueeTextView) findViewById(R.id.tvKPDetailTitle);
		tvKPCourseName = (TextView) findViewById(R.id.tvName);
		tvKPCourseDesc = (TextView) findViewById(R.id.tvKPCourseDesc);
		lytKPIntroPoster = (RelativeLayout) findViewById(R.id.lytKPIntroPoster);
		lytKPIntroPoster.setFocusable(true);
		kpRecyclerView = (MyRecyclerView) findViewById(R.id.kpRecyclerView);
		playLayout = (RelativeLayout) findViewById(R.id.activity_kp_detail_player);

		// The third MiniVideoPlayer argument is false on the models matched by these XTUtils
		// checks and true on every other device.
		if (XTUtils.isI71sBX() || XTUtils.isLetvBX() || XTUtils.isDMBX() || XTUtils.isXiaoMiBOX()
				|| XTUtils.isXiaoMiMimiBOX())
		{
			player = new MiniVideoPlayer(this, playLayout, false);
		}
		else
		{
			player = new MiniVideoPlayer(this, playLayout, true);
		}
		player.setOnPlayerListener(this);
	}

	@Override
	public void initData()
	{
		tvKPCourseTitle.setText(strKPTitle);
		// With a null or empty id no request is made, so the list stays empty and nothing plays.
		if (!TextUtils.isEmpty(strKPFragmentID))
			refreshKPDetail(true, strKPFragmentID);

		adapter = new KPDetailListViewAdapter(this);
		kpRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		adapter.setOnItemFocusChangeListener(this);
	}

	@Override
	public void initListener()
	{
		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置为水平布局
		kpRecyclerView.setLayoutManager(layoutManager);
		lytKPIntroPoster.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Position and duration are read before the player is released, so the full-screen
				// screen can continue from the same point.
				long currentVideoLength = player.getCurrentVideoLength();
				long totalVideoLength = player.getDuration();
				// strCCID stays empty until a detail fetch succeeds or an item is picked, so
				// clicks before then do nothing.
				if (!TextUtils.isEmpty(strCCID))
				{
					if (player != null)
					{
						// The mini player is released before full screen starts; onActivityResult
						// restarts it from the position sent back.
						player.release();
					}
					Intent intent = new Intent(KPDetailActivity.this,
							KPDetailPlayActivity.class);
					intent.putExtra(IntentKey.KEY_CCID, strCCID);
					intent.putExtra(IntentKey.KEY_KP_DETAIL_DATA_BEAN, kpDataBean);
					intent.putExtra("fragmentID", strKPFragmentID);
					intent.putExtra(IntentKey.KEY_CURRENT_VIDEO_LENGTH, currentVideoLength);
					intent.putExtra(IntentKey.KEY_TOTAL_VIDEO_LENGTH, totalVideoLength);
					startActivityForResult(intent, REQUEST_CODE);

					LogBean logBean = onPageLog("onClick", false);
					// For fragment "7" and video "abc" this gives "PLAYER#7#abc".
					String strBlockID = String.format("PLAYER#%s#%s", strKPFragmentID, strCCID);
					logBean.setStrBlockID(strBlockID);
					logBean.setStrElementID("TOFULLSCREEN");
					logBean.setStrFrom(pageID);
					String strTo = String.format("COURSEWARE#%s", kpDataBean.getStrCourseID());
					logBean.setStrTo(strTo);
					logBean.save(logBean);
				}
			}
		});

		lytKPIntroPoster.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// The background swap is the only focus feedback the poster gives.
				if (hasFocus)
					v.setBackgroundResource(R.drawable.bg_kpdetail_player);
				else
					v.setBackgroundResource(R.drawable.bg_course_detail_player_normal);
			}
		});
	}

	/**
	 * 刷新知识点视频详情
	 * 
	 * @param isAutoPlayer
	 * @param strKPFragmentID
	 */
	private void refreshKPDetail(final boolean isAutoPlayer, String strKPFragmentID)
	{
		// Without network the request is skipped with no message and no retry.
		if (SystemUtils.checkAllNet(this))
		{
			// 创建http请求
			HttpHeader header = UserUtils.getDefaultHttpHeader();

			ExternalFactory.getInstance().createKPDetail()
					.getKPDetail(header, strKPFragmentID, new AbsGetKPDetailData()
					{

						// Each error path saves a request-error log before deferring to the base
						// class handling.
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
						public void getSuccData(
								final KPDetailDataBean mKPDetailDataBean,
								final ArrayList<KPDetailDataBean> relatedList, String strUrl)
						{
							saveReqSuccLog(strUrl);
							// Views and the adapter are only touched inside runOnUiThread, because
							// the reply arrives through a network callback.
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									// Both modes store the new video id and bean, so the poster
									// click and later restarts use the latest fragment.
									strCCID = mKPDetailDataBean.getStrVideoID();
									kpDataBean = mKPDetailDataBean;
									// An item pick (isAutoPlayer false) only refreshes the related
									// list, since onItemClickListener has already set the texts
									// and started playback.
									if (!isAutoPlayer)
									{
										adapter.setAdapterData(relatedList);
										adapter.notifyDataSetChanged();
									}
									else
									{

										adapter.setAdapterData(relatedList);
										adapter.notifyDataSetChanged();
										tvKPCourseName.setText(mKPDetailDataBean.getStrCourseName());
										tvKPCourseDesc.setText(mKPDetailDataBean.getStrCourseDesc());
										// The current video is released before setVideo, so the
										// old stream stops before the new one starts.
										player.release();
										player.setVideo(mKPDetailDataBean.getStrVideoID(),
												mKPDetailDataBean.getStrCourseTitle(),
												mKPDetailDataBean.getStrCourseName());
										player.startVideo(true,
												mKPDetailDataBean.getStrCourseID());
										player.setAutoPlaying(true);

									}
								}
							});

						}
					});
		}
	}

	@Override
	public void back()
	{

	}

	@Override
	public void findPre()
	{

	}

	@Override
	public void findNext()
	{

	}

	@Override
	public void start(boolean isPlaying)
	{

	}

	@Override
	public void resize()
	{

	}

	@Override
	public void updateVideoStatus()
	{

	}

	@Override
	public void onTouchUIChange(int visible)
	{

	}

	@Override
	protected void onDestroy()
	{
		// Playback is paused, then the player is released.
		if (player.isPlaying())
		{
			player.pause();
		}
		player.release();
		super.onDestroy();
	}

	@Override
	public void share(View parent)
	{
	}

	@Override
	public void download()
	{

	}

	/**
	 * This uses the same startVideo overload that onActivityResult calls with the saved position
	 * as the third argument, so 0 here restarts the video from the beginning each time it ends.
	 */
	@Override
	public void videoFinish()
	{
		player.startVideo(true, 0, 0, kpDataBean.getStrCourseID());
	}

	@Override
	public void changeIndex(int from, int to)
	{
	}

	@Override
	public void changeVideoList(int from, int to)
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results for other request codes, or results without data, are ignored.
		if (REQUEST_CODE == requestCode)
		{
			if (data != null)
			{
				currentVL = data.getLongExtra(IntentKey.KEY_CURRENT_VIDEO_LENGTH, 0);
				totalVL = data.getLongExtra(IntentKey.KEY_TOTAL_VIDEO_LENGTH, 0);
				strKPFragmentID = "";
				// The fragment id comes from the returned intent, so the reload below fetches
				// whichever fragment full screen reports.
				strKPFragmentID = data.getStringExtra("fragmentID");

				// If both lengths are 0, no position came back, so the detail is reloaded and
				// autoplayed. Otherwise playback resumes at currentVL; for example, 65000 resumes
				// at 65000. The int cast keeps values up to 2147483647 unchanged.
				if (totalVL == 0 && currentVL == 0)
				{
					refreshKPDetail(true, strKPFragmentID);
				}
				else
				{
					player.startVideo(true, 0, (int) currentVL, kpDataBean.getStrCourseID());
					player.setAutoPlaying(true);
				}

			}
		}
	}

	@Override
	public void onItemClickListener(View view, int position, KPDetailDataBean mKPDetailDataBean)
	{
		// The swap happens at once from the clicked bean. refreshKPDetail with false then only
		// replaces the related list.
		player.pause();
		strCCID = mKPDetailDataBean.getStrVideoID();
		strKPFragmentID = mKPDetailDataBean.getStrKPID();
		strKPTitle = mKPDetailDataBean.getStrCourseTitle();
		tvKPCourseTitle.setText(strKPTitle);
		tvKPCourseName.setText(mKPDetailDataBean.getStrCourseName());
		tvKPCourseDesc.setText(mKPDetailDataBean.getStrCourseDesc());
		player.setVideo(mKPDetailDataBean.getStrVideoID(), mKPDetailDataBean.getStrCourseTitle(),
				mKPDetailDataBean.getStrCourseName());
		player.startVideo(true, 0, 0, mKPDetailDataBean.getStrCourseID());
		player.setAutoPlaying(true);

		refreshKPDetail(false, strKPFragmentID);

		LogBean logBean = onPageLog("onClick", false);
		// This block id is a fixed string; only the element id changes per click.
		logBean.setStrBlockID("RELATED#RAGMENTS");
		logBean.setStrElementID(strKPFragmentID);
		logBean.setStrFrom(pageID);
		logBean.setStrTo(pageID);
		logBean.save(logBean);

	}

	@Override
	public void onItemFocusChangeListener(View v, boolean hasFocus, int position)
	{

	}

}
