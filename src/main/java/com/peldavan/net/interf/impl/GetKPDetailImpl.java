package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetKPDetailData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetKPDetailInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 * Starts KP-detail requests for a strFragmentID. Progress can optionally be shown before the
 * request and hidden after it.
 */
public class GetKPDetailImpl implements GetKPDetailInterf {
    /**
     * Method getKPDetail.
     *
     * @param strFragmentID         the fragment id
     * @param mAbsGetKPDetailData the m abs getKPDetail data
     */
    @Override
    public void getKPDetail(HttpHeader header, String strFragmentID, AbsGetKPDetailData mAbsGetKPDetailData) {
        // A null ShowDialogInterf and no Context mean the request runs with no progress display.
        new GetKPDetailEngine(header, null, strFragmentID, mAbsGetKPDetailData).execute();
    }

    /**
     * Method getKPDetail.
     *
     * @param strFragmentID         the fragment id
     * @param mAbsGetKPDetailData the m abs getKPDetail data
     * @param mShowDialogInterf            the m show dialog interf
     */
    @Override
    public void getKPDetail(HttpHeader header, String strFragmentID, ShowDialogInterf mShowDialogInterf, AbsGetKPDetailData mAbsGetKPDetailData) {
        new GetKPDetailEngine(header, mShowDialogInterf, strFragmentID, mAbsGetKPDetailData).execute();
    }

    /**
     * Method getKPDetail.
     *
     * @param strFragmentID         the fragment id
     * @param mContext          the m context
     * @param isShowDialog      the is show dialog
     * @param mAbsGetKPDetailData the m abs getKPDetail data
     */
    @Override
    public void getKPDetail(HttpHeader header, String strFragmentID, Context mContext, boolean isShowDialog, AbsGetKPDetailData mAbsGetKPDetailData) {

        // This also runs GetKPDetailEngine for strFragmentID. Here a loading dialog is built from
        // mContext when isShowDialog is true.
        new GetKPDetailEngine(header, mContext, isShowDialog, strFragmentID, mAbsGetKPDetailData).execute();
    }

    /**
     * The Class GetKPDetailEngine.
     */
    class GetKPDetailEngine extends XTAsyncTask {

        /**
         * mCustomDialog is assigned only by the Context branch of onPreExectue.
         */
        private CustomDialog mCustomDialog;
        private Context mContext;
        private boolean isShowDialog;
        private String strFragmentID;
        private ShowDialogInterf mShowDialogInterf;
        private AbsGetKPDetailData mAbsGetKPDetailData;
        private HttpHeader header;


        /**
         * Instantiates a new KP detail engine.
         *
         * @param mShowDialogInterf   the m show dialog interf
         * @param strFragmentID         the fragment id
         * @param mAbsGetKPDetailData the m abs getKPDetail data
         */
        public GetKPDetailEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, String strFragmentID, AbsGetKPDetailData mAbsGetKPDetailData) {
            this.mShowDialogInterf = mShowDialogInterf;
            this.strFragmentID = strFragmentID;
            this.mAbsGetKPDetailData = mAbsGetKPDetailData;
            this.header = header;
        }

        /**
         * Instantiates a new KP detail engine.
         *
         * @param mContext            the m context
         * @param isShowDialog        the is show dialog
         * @param strFragmentID         the fragment id
         * @param mAbsGetKPDetailData the m abs getKPDetail data
         */
        public GetKPDetailEngine(HttpHeader header, Context mContext, boolean isShowDialog, String strFragmentID, AbsGetKPDetailData mAbsGetKPDetailData) {
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.strFragmentID = strFragmentID;
            this.mAbsGetKPDetailData = mAbsGetKPDetailData;
            this.header = header;

        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#doInbackgroud()
         */
        @Override
        protected void doInbackgroud() {
            // strFragmentID is passed to RequestEngine as given, and null or empty values are not
            // checked here.
            RequestEngine.getInstance().getKPDetail(header, strFragmentID, new NetReqCallBack() {

                @Override
                public void getErrData(int statusCode, String strJson, String strUrl) {
                    // Error bodies go to mAbsGetKPDetailData. A ParserException is reported as 607
                    // and a JSONException as 700, each with the message and strUrl.
                    try {
                        ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsGetKPDetailData);
                    } catch (ParserException e) {
                        mAbsGetKPDetailData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetKPDetailData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                    // This runs after the parse attempt in every case, as both exceptions are
                    // caught.
                    super.getErrData(statusCode, strJson, strUrl);
                }

                @Override
                public void getSuccData(int statusCode, String strJson, String strUrl) {
                    // Parse failures on the success side are reported with the same 607/700 codes,
                    // and there is no superclass call here.
                    try {
                        ParserEngine.getInstance().parserKPDetailData(strJson, mAbsGetKPDetailData, strUrl);
                    } catch (ParserException e) {
                        mAbsGetKPDetailData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetKPDetailData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                }
            });
        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#onPreExectue()
         */
        @Override
        protected void onPreExectue() {
            // A non-null mShowDialogInterf takes precedence. Otherwise a dialog needs both
            // isShowDialog and a non-null mContext.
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
            // This must match the branch taken in onPreExectue, since mCustomDialog is null unless
            // the Context branch created it.
            if (mShowDialogInterf != null) {
                this.mShowDialogInterf.dismiss();
            } else if (isShowDialog && mContext != null) {
                mCustomDialog.dismiss();
            }
        }

    }
}
