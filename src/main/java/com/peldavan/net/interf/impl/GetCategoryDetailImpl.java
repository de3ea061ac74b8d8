package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCategoryDetailData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetCategoryDeatailInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 * Starts category-detail requests for one strCategoryID. Offset and limit page the results, and
 * progress display is optional.
 */
public class GetCategoryDetailImpl implements GetCategoryDeatailInterf {
    /**
     * Method getCategoryDetail.
     *
     * @param mContext           the m context
     * @param isShowDialog       the is show dialog
     * @param offset             the offset of data
     * @param mAbsGetCategoryDetailData the m abs get category detail data
     */
    @Override
    public void getCategoryDetail(HttpHeader header, Context mContext, boolean isShowDialog, int offset, int limit, String strCategoryID, AbsGetCategoryDetailData mAbsGetCategoryDetailData) {
        // The engine takes strCategoryID before offset and limit, unlike this method's parameter
        // order. Keep the arguments aligned when editing.
        new GetCategoryDetailEngine(header, mContext, isShowDialog, strCategoryID, offset, limit, mAbsGetCategoryDetailData).execute();
    }

    /**
     * Method getCategoryDetail, loading offset 0 with a limit of 10.
     *
     * @param strCategoryID             the category id
     * @param mShowDialogInterf         the m show dialog interf
     * @param mAbsGetCategoryDetailData the m abs get category detail data
     */
    @Override
    public void getCategoryDetail(HttpHeader header, String strCategoryID, ShowDialogInterf mShowDialogInterf, AbsGetCategoryDetailData mAbsGetCategoryDetailData) {
        // This always loads the first page: offset 0, limit 10.
        new GetCategoryDetailEngine(header, mShowDialogInterf, strCategoryID, 0, 10, mAbsGetCategoryDetailData).execute();
    }

    /**
     * Method getCategoryDetail.
     *
     * @param offset                    the offset of data
     * @param mAbsGetCategoryDetailData the m abs get category detail data
     */
    @Override
    public void getCategoryDetail(HttpHeader header, ShowDialogInterf mShowDialogInterf, int offset, int limit, String strCategoryID, AbsGetCategoryDetailData mAbsGetCategoryDetailData) {
        // Same reordering as above: the category id comes first, then offset and limit.
        new GetCategoryDetailEngine(header, mShowDialogInterf, strCategoryID, offset, limit, mAbsGetCategoryDetailData).execute();
    }

    /**
     * The Class GetCategoryDetailEngine.
     */
    class GetCategoryDetailEngine extends XTAsyncTask {

        /**
         * The is show dialog.
         */
        private boolean isShowDialog;

        /**
         * The offset.
         */
        private int offset;

        private int limit;

        private String strCategoryID;

        /**
         * The m absGetCategoryDetailData.
         */
        private AbsGetCategoryDetailData mAbsGetCategoryDetailData;

        /**
         * The m custom dialog.
         */
        private CustomDialog mCustomDialog;

        /**
         * The m Show dialog interf.
         */
        private ShowDialogInterf mShowDialogInterf;

        /**
         * The m context.
         */
        private Context mContext;

        private HttpHeader header;

        /**
         * Instantiates a new category detail engine.
         *
         * @param mShowDialogInterf         the m show dialog interf
         * @param offset                    the offset
         * @param mAbsGetCategoryDetailData the m abs get Category detail data
         */
        public GetCategoryDetailEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, String strCategoryID, int offset, int limit, AbsGetCategoryDetailData mAbsGetCategoryDetailData) {
            // This constructor leaves isShowDialog false and mContext null, so only
            // mShowDialogInterf can show progress.
            this.mShowDialogInterf = mShowDialogInterf;
            this.strCategoryID = strCategoryID;
            this.offset = offset;
            this.limit = limit;
            this.mAbsGetCategoryDetailData = mAbsGetCategoryDetailData;
            this.header = header;
        }

        /**
         * Instantiates a new category detail engine.
         *
         * @param mContext                  the m context
         * @param isShowDialog              the is show dialog
         * @param offset                    the offset
         * @param mAbsGetCategoryDetailData the m abs get Category detail data
         */
        public GetCategoryDetailEngine(HttpHeader header, Context mContext, boolean isShowDialog, String strCategoryID, int offset, int limit, AbsGetCategoryDetailData mAbsGetCategoryDetailData) {
            // This constructor leaves mShowDialogInterf null, so onPreExectue falls through to the
            // Context branch.
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.strCategoryID = strCategoryID;
            this.offset = offset;
            this.limit = limit;
            this.mAbsGetCategoryDetailData = mAbsGetCategoryDetailData;
            this.header = header;

        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#doInbackgroud()
         */
        @Override
        protected void doInbackgroud() {
            // offset, limit and strCategoryID are passed to RequestEngine as given. Nothing here
            // checks their range or whether they are null.
            RequestEngine.getInstance().getCategoryDetail(header, offset, limit, strCategoryID, new NetReqCallBack() {

                @Override
                public void getErrData(int statusCode, String strJson, String strUrl) {

                    // A ParserException becomes code 607 and a JSONException code 700. Either is
                    // delivered to mAbsGetCategoryDetailData with the message and strUrl.
                    try {
                        ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsGetCategoryDetailData);
                    } catch (ParserException e) {
                        mAbsGetCategoryDetailData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetCategoryDetailData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                    // This is called after parsing whether or not it threw, because both
                    // exceptions are caught.
                    super.getErrData(statusCode, strJson, strUrl);
                }

                @Override
                public void getSuccData(int statusCode, String strJson, String strUrl) {
                    // Parse failures here reuse 607 and 700. Unlike getErrData, no superclass call
                    // follows.
                    try {
                        ParserEngine.getInstance().parserCategoryDetailData(strJson, mAbsGetCategoryDetailData, strUrl);
                    } catch (ParserException e) {
                        mAbsGetCategoryDetailData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetCategoryDetailData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                }
            });
        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#onPreExectue()
         */
        @Override
        protected void onPreExectue() {
            // A non-null mShowDialogInterf takes precedence. Otherwise the loading dialog needs
            // isShowDialog true and a non-null mContext.
            if (mShowDialogInterf != null) {
                this.mShowDialogInterf.show();
            } else if (isShowDialog && mContext != null) {
                mCustomDialog = CustomDialog.createLoadingDialog(mContext, null, true);
            }
        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#onPostExecute()
         */
        @Override
        protected void onPostExecute() {
            // This mirrors onPreExectue exactly. mCustomDialog is set only in the Context branch,
            // so a different condition here could dismiss a null dialog.
            if (mShowDialogInterf != null) {
                this.mShowDialogInterf.dismiss();
            } else if (isShowDialog && mContext != null) {
                mCustomDialog.dismiss();
            }
        }

    }
}
