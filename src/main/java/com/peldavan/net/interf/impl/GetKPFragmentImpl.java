package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetKPFragmentData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetKPFragmentInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 * Starts KP-fragment requests, which take only the header, with an optional progress display.
 */
public class GetKPFragmentImpl implements GetKPFragmentInterf {
    /**
     * Method getKPFragment.
     *
     * @param mAbsGetKPFragmentData the m abs getKPFragment data
     */
    @Override
    public void getKPFragment(HttpHeader header, AbsGetKPFragmentData mAbsGetKPFragmentData) {
        // Passing null for ShowDialogInterf, with isShowDialog left false and mContext null, means
        // nothing is shown.
        new GetKPFragmentEngine(header, null, mAbsGetKPFragmentData).execute();
    }

    /**
     * Method getKPFragment.
     *
     * @param mAbsGetKPFragmentData the m abs getKPFragment data
     * @param mShowDialogInterf            the m show dialog interf
     */
    @Override
    public void getKPFragment(HttpHeader header, ShowDialogInterf mShowDialogInterf, AbsGetKPFragmentData mAbsGetKPFragmentData) {
        new GetKPFragmentEngine(header, mShowDialogInterf, mAbsGetKPFragmentData).execute();
    }

    /**
     * Method getKPFragment.
     *
     * @param mContext          the m context
     * @param isShowDialog      the is show dialog
     * @param mAbsGetKPFragmentData the m abs getKPFragment data
     */
    @Override
    public void getKPFragment(HttpHeader header, Context mContext, boolean isShowDialog, AbsGetKPFragmentData mAbsGetKPFragmentData) {

        // A loading dialog is built from mContext only if isShowDialog is true and mContext is not
        // null.
        new GetKPFragmentEngine(header, mContext, isShowDialog, mAbsGetKPFragmentData).execute();
    }

    /**
     * The Class GetKPFragmentEngine.
     */
    class GetKPFragmentEngine extends XTAsyncTask {

        private CustomDialog mCustomDialog;
        private Context mContext;
        private boolean isShowDialog;
        private ShowDialogInterf mShowDialogInterf;
        private AbsGetKPFragmentData mAbsGetKPFragmentData;
        private HttpHeader header;


        /**
         * Instantiates a new KP fragment engine.
         *
         * @param mShowDialogInterf   the m show dialog interf
         * @param mAbsGetKPFragmentData the m abs getKPFragment data
         */
        public GetKPFragmentEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, AbsGetKPFragmentData mAbsGetKPFragmentData) {
            // This constructor leaves mContext null and isShowDialog false, so only
            // mShowDialogInterf can show progress.
            this.mShowDialogInterf = mShowDialogInterf;
            this.mAbsGetKPFragmentData = mAbsGetKPFragmentData;
            this.header = header;
        }

        /**
         * Instantiates a new KP fragment engine.
         *
         * @param mContext            the m context
         * @param isShowDialog        the is show dialog
         * @param mAbsGetKPFragmentData the m abs getKPFragment data
         */
        public GetKPFragmentEngine(HttpHeader header, Context mContext, boolean isShowDialog, AbsGetKPFragmentData mAbsGetKPFragmentData) {
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.mAbsGetKPFragmentData = mAbsGetKPFragmentData;
            this.header = header;

        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#doInbackgroud()
         */
        @Override
        protected void doInbackgroud() {
            // The header is the only request input besides the callback.
            RequestEngine.getInstance().getKPFragment(header, new NetReqCallBack() {

                @Override
                public void getErrData(int statusCode, String strJson, String strUrl) {
                    // The error body is parsed into mAbsGetKPFragmentData. A ParserException maps
                    // to 607 and a JSONException to 700, each with the message and strUrl.
                    try {
                        ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsGetKPFragmentData);
                    } catch (ParserException e) {
                        mAbsGetKPFragmentData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetKPFragmentData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                    // This is called after parsing, regardless of the outcome.
                    super.getErrData(statusCode, strJson, strUrl);
                }

                @Override
                public void getSuccData(int statusCode, String strJson, String strUrl) {
                    // The success path uses the same 607/700 mapping, with no superclass call.
                    try {
                        ParserEngine.getInstance().parserKPFragmentData(strJson, mAbsGetKPFragmentData, strUrl);
                    } catch (ParserException e) {
                        mAbsGetKPFragmentData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetKPFragmentData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                }
            });
        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#onPreExectue()
         */
        @Override
        protected void onPreExectue() {
            // The ShowDialogInterf route takes precedence over the Context route.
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
            // Keep the same condition as onPreExectue. mCustomDialog exists only when the Context
            // branch ran, so any other test could dismiss a null field.
            if (mShowDialogInterf != null) {
                this.mShowDialogInterf.dismiss();
            } else if (isShowDialog && mContext != null) {
                mCustomDialog.dismiss();
            }
        }

    }
}
