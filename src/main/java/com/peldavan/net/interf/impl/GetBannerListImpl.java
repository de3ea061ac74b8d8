package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetBannerListData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetBannerListInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 * Starts banner-list requests through GetBannerListEngine. Each overload chooses how progress is
 * shown while the request runs, or whether it is shown at all.
 */
public class GetBannerListImpl implements GetBannerListInterf {

    /**
     * Method getBannerList.
     *
     * @param header            the header
     * @param mAbsGetBannerListData the m abs getBannerList data
     */
    @Override
    public void getBannerList(HttpHeader header, AbsGetBannerListData mAbsGetBannerListData) {
        // No ShowDialogInterf and no Context are given, so the engine shows nothing before or
        // after the request.
        new GetBannerListEngine(header, null, mAbsGetBannerListData).execute();
    }

    /**
     * Method getBannerList.
     *
     * @param header            the header
     * @param mShowDialogInterf the m show dialog interf
     * @param mAbsGetBannerListData the m abs getBannerList data
     */
    @Override
    public void getBannerList(HttpHeader header, ShowDialogInterf mShowDialogInterf, AbsGetBannerListData mAbsGetBannerListData) {
        // The caller's ShowDialogInterf gets show() before the request and dismiss() after it.
        new GetBannerListEngine(header, mShowDialogInterf, mAbsGetBannerListData).execute();
    }

    /**
     * Method getBannerList.
     *
     * @param header            the header
     * @param mContext          the m context
     * @param isShowDialog      the is show dialog
     * @param mAbsGetBannerListData the m abs getBannerList data
     */
    @Override
    public void getBannerList(HttpHeader header, Context mContext, boolean isShowDialog, AbsGetBannerListData mAbsGetBannerListData) {
        // A loading dialog is built from mContext only when isShowDialog is true and mContext is
        // not null.
        new GetBannerListEngine(header, mContext, isShowDialog, mAbsGetBannerListData).execute();
    }

    /**
     * The Class GetBannerListEngine.
     */
    class GetBannerListEngine extends XTAsyncTask {

        /** The is show dialog. */
        private boolean isShowDialog;

        /** The m absGetBannerListData. */
        private AbsGetBannerListData mAbsGetBannerListData;

        /** The m custom dialog. */
        private CustomDialog mCustomDialog;

        /** The m Show dialog interf. */
        private ShowDialogInterf mShowDialogInterf;

        /** The m context. */
        private Context mContext;

        private HttpHeader header;

        /**
         * Instantiates a new banner list engine.
         *
         * @param mShowDialogInterf the m show dialog interf
         * @param mAbsGetBannerListData the m abs getBannerList data
         */
        public GetBannerListEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, AbsGetBannerListData mAbsGetBannerListData) {
            this.mShowDialogInterf = mShowDialogInterf;
            this.mAbsGetBannerListData = mAbsGetBannerListData;
            this.header = header;
        }

        /**
         * Instantiates a new banner list engine.
         *
         * @param mContext          the m context
         * @param isShowDialog      the is show dialog
         * @param mAbsGetBannerListData the m abs getBannerList data
         */
        public GetBannerListEngine(HttpHeader header, Context mContext, boolean isShowDialog, AbsGetBannerListData mAbsGetBannerListData) {
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.mAbsGetBannerListData = mAbsGetBannerListData;
            this.header = header;
        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#doInbackgroud()
         */
        @Override
        protected void doInbackgroud() {
            RequestEngine.getInstance().getBannerList(header, new NetReqCallBack() {

                @Override
                public void getErrData(int statusCode, String strJson, String strUrl) {

                    // Error bodies are parsed into mAbsGetBannerListData. A ParserException is
                    // reported as 607 and a JSONException as 700, each with the exception message
                    // and strUrl.
                    try {
                        ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsGetBannerListData);
                    } catch (ParserException e) {
                        mAbsGetBannerListData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetBannerListData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                    // This runs after the parse attempt whatever its outcome, since both
                    // exceptions are caught above.
                    super.getErrData(statusCode, strJson, strUrl);
                }

                @Override
                public void getSuccData(int statusCode, String strJson, String strUrl) {
                    // Parse failures on success use the same 607/700 codes as the error path.
                    // Unlike getErrData, this path does not call the superclass method.
                    try {
                        ParserEngine.getInstance().parserGetBannersData(strJson, mAbsGetBannerListData, strUrl);
                    } catch (ParserException e) {
                        mAbsGetBannerListData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetBannerListData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                }
            });
        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#onPreExectue()
         */
        @Override
        protected void onPreExectue() {
            // ShowDialogInterf takes precedence over the Context route. The ShowDialogInterf
            // constructor leaves isShowDialog false and mContext null.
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
            // This must test the same branch as onPreExectue. mCustomDialog is only assigned in
            // the Context branch, so dismissing it under any other condition would reach a null
            // field.
            if (mShowDialogInterf != null) {
                this.mShowDialogInterf.dismiss();
            } else if (isShowDialog && mContext != null) {
                mCustomDialog.dismiss();
            }
        }

    }
}
