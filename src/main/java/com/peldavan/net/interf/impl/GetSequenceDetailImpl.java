/*
 * Fetches the detailed content of one sequence, identified by a course ID and a sequence ID, in
 * the background. The parsed detail, or a coded error, goes to an AbsGetSequenceDetailData
 * listener. Each getSequenceDetail overload creates a new GetChapterSequenceListEngine and
 * executes it straight away; the overloads differ only in the busy indicator. The task passes both
 * IDs to the RequestEngine singleton. Its callback feeds the reply to the ParserEngine singleton,
 * which reports to the same listener. onPreExectue and onPostExecute bracket the work with
 * matching indicator tests.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetSequenceDetailData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetSequenceDetailInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 *  根据sequence的id 获取sequence的详细内容<br/>
 */

public class GetSequenceDetailImpl implements GetSequenceDetailInterf {
    /**
     * A null indicator and a default-false isShowDialog mean this call shows no dialog.
     */
    @Override
    public void getSequenceDetail(HttpHeader header,String strCourseID, String strSequenceID,
                                  AbsGetSequenceDetailData mAbsGetSequenceDetailData) {
        new GetChapterSequenceListEngine(header,null,strCourseID,strSequenceID,
                mAbsGetSequenceDetailData).execute();
    }

    /**
     * When mShowDialogInterf is not null, its show and dismiss are used instead of the built-in
     * dialog.
     */
    @Override
    public void getSequenceDetail(HttpHeader header,String strCourseID,String strSequenceID,
                                  ShowDialogInterf mShowDialogInterf,
                                  AbsGetSequenceDetailData mAbsGetSequenceDetailData) {
        new GetChapterSequenceListEngine(header,mShowDialogInterf,strCourseID,strSequenceID,
                mAbsGetSequenceDetailData).execute();
    }

    /**
     * The built-in loading dialog appears only if isShowDialog is true and mContext is not null.
     */
    @Override
    public void getSequenceDetail(HttpHeader header,Context mContext,
                                  boolean isShowDialog, String strCourseID,
                                  String strSequenceID,
                                  AbsGetSequenceDetailData mAbsGetSequenceDetailData) {
        new GetChapterSequenceListEngine(header,mContext,
                isShowDialog,strCourseID,strSequenceID,
                mAbsGetSequenceDetailData).execute();
    }

    /**
     * Carries one request's IDs, header and listener. Only one indicator mode is set per instance,
     * depending on which constructor was used.
     */
    class GetChapterSequenceListEngine extends XTAsyncTask {
        private ShowDialogInterf mShowDialogInterf;
        private boolean isShowDialog;
        private Context mContext;
        private String strSequenceID,strCourseID;
        private AbsGetSequenceDetailData mAbsGetSequenceDetailData;
        /**
         * Created in onPreExectue only in the built-in dialog mode, and dismissed in
         * onPostExecute.
         */
        private CustomDialog mCustomDialog;
        private HttpHeader header;

        public GetChapterSequenceListEngine(HttpHeader header,ShowDialogInterf mShowDialogInterf,
                                            String strCourseID,
                                            String strSequenceID,
                                            AbsGetSequenceDetailData mAbsGetSequenceDetailData) {
            this.mShowDialogInterf = mShowDialogInterf;
            this.strSequenceID = strSequenceID;
            this.strCourseID = strCourseID;
            this.mAbsGetSequenceDetailData = mAbsGetSequenceDetailData;
            this.header = header;
        }

        public GetChapterSequenceListEngine(HttpHeader header,Context mContext,
                                            boolean isShowDialog, String strCourseID,
                                            String strSequenceID,
                                            AbsGetSequenceDetailData mAbsGetSequenceDetailData) {
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.strSequenceID = strSequenceID;
            this.strCourseID = strCourseID;
            this.mAbsGetSequenceDetailData = mAbsGetSequenceDetailData;
            this.header = header;
        }
        @Override
        protected void doInbackgroud() {
            // Course ID first, then sequence ID, in the same order the overloads receive them. No
            // getExceptionMsg override is given, so transport failures stay with NetReqCallBack's
            // base handling.
            RequestEngine.getInstance().getSequenceDetail(header,strCourseID,
                    strSequenceID, new NetReqCallBack() {
                        @Override
                        public void getErrData(int statusCode, String strJson, String strUrl) {
                            // The listener learns of a failed error reply through parserErrData.
                            // If that parse throws, the listener gets 607 for a ParserException or
                            // 700 for a JSONException, with the message and URL.
                            try {
                                ParserEngine.getInstance().parserErrData(strJson,
                                        strUrl, mAbsGetSequenceDetailData);
                            } catch (ParserException e) {
                                mAbsGetSequenceDetailData.getParserErrData(607, e.getMessage(),
                                        strUrl);
                            } catch (JSONException e) {
                                mAbsGetSequenceDetailData.getParserErrData(700, e.getMessage(),
                                        strUrl);
                            }
                            // Runs after the listener has been notified, on every error reply,
                            // including one whose body could not be parsed.
                            super.getErrData(statusCode, strJson, strUrl);
                        }

                        @Override
                        public void getSuccData(int statusCode, String strJson, String strUrl) {
                            // A successful reply is parsed into the detail data. Parse failures
                            // use the same 607/700 codes, and no base-class call follows.
                            try {
                                ParserEngine.getInstance().parserSequenceDetail(strJson,
                                        mAbsGetSequenceDetailData, strUrl);
                            } catch (ParserException e) {
                                mAbsGetSequenceDetailData.getParserErrData(607, e.getMessage(),
                                        strUrl);
                            } catch (JSONException e) {
                                mAbsGetSequenceDetailData.getParserErrData(700, e.getMessage(),
                                        strUrl);
                            }
                        }
                    });
        }

        @Override
        protected void onPreExectue() {
            // The caller-supplied indicator is preferred; the built-in dialog is the fallback.
            if(mShowDialogInterf != null) mShowDialogInterf.show();
            else if(isShowDialog && mContext != null)
                mCustomDialog = CustomDialog.createLoadingDialog(mContext, null, true);
        }

        @Override
        protected void onPostExecute() {
            // Mirrors the test in onPreExectue, so only the indicator that was shown gets
            // dismissed. mCustomDialog is set only once onPreExectue has taken its second branch.
            if(mShowDialogInterf != null) mShowDialogInterf.dismiss();
            else if(isShowDialog && mContext != null) mCustomDialog.dismiss();
        }

    }
}
