/*
 * Fetches a page of knowledge-point list data for one tag in the background and hands the parsed
 * result, or a coded error, to an AbsGetKPMoreListData listener. Each getKPMoreList overload
 * builds a new GetKPMoreListEngine and executes it at once; the overloads differ only in how a
 * busy indicator is chosen. The task's doInbackgroud sends the request through the RequestEngine
 * singleton. Its callback routes the server reply through the ParserEngine singleton to the same
 * listener. onPreExectue and onPostExecute show and hide the indicator using matching tests.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetKPMoreListData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetKPMoreListInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 * 获取更多知识点列表数据接口实现类 <br/>
 */

public class GetKPMoreListImpl implements GetKPMoreListInterf {

    /**
     * Passes a null indicator and leaves isShowDialog false, so the task runs with no dialog at
     * all.
     */
    @Override
    public void getKPMoreList(HttpHeader header,int limit, int offset,
                              String strTagID, AbsGetKPMoreListData mAbsGetKPMoreListData) {
        new GetKPMoreListEngine(header,limit, offset, strTagID,
                null, mAbsGetKPMoreListData).execute();
    }

    /**
     * A non-null mShowDialogInterf takes precedence over the built-in dialog; a null one gives the
     * same silent run as the overload above.
     */
    @Override
    public void getKPMoreList(HttpHeader header,int limit, int offset,
                              String strTagID, ShowDialogInterf mShowDialogInterf,
                              AbsGetKPMoreListData mAbsGetKPMoreListData) {
        new GetKPMoreListEngine(header,limit, offset, strTagID,
                mShowDialogInterf, mAbsGetKPMoreListData).execute();
    }

    /**
     * The loading dialog is built from mContext only when isShowDialog is true and mContext is not
     * null; otherwise nothing is shown.
     */
    @Override
    public void getKPMoreList(HttpHeader header,Context mContext,
                              boolean isShowDialog, int limit, int offset,
                              String strTagID, AbsGetKPMoreListData mAbsGetKPMoreListData) {
        new GetKPMoreListEngine(header,mContext, isShowDialog, limit, offset,
                strTagID, mAbsGetKPMoreListData).execute();
    }

    /**
     * Holds one request's arguments and its listener. Each constructor fills only one of the two
     * indicator modes, either mShowDialogInterf or the mContext/isShowDialog pair.
     */
    class GetKPMoreListEngine extends XTAsyncTask{
        private ShowDialogInterf mShowDialogInterf;
        private boolean isShowDialog;
        private Context mContext;
        /**
         * Assigned only in onPreExectue, in the built-in dialog mode, and read back in
         * onPostExecute.
         */
        private CustomDialog mCustomDialog;
        private int limit,offset;
        private String strTagID;
        private AbsGetKPMoreListData mAbsGetKPMoreListData;
        private HttpHeader header;
        public GetKPMoreListEngine(HttpHeader header,int limit,
                                   int offset, String strTagID,
                                   ShowDialogInterf mShowDialogInterf,
                                   AbsGetKPMoreListData mAbsGetKPMoreListData){
            this.mShowDialogInterf = mShowDialogInterf;
            this.mAbsGetKPMoreListData = mAbsGetKPMoreListData;
            this.header = header;
            this.limit = limit;
            this.offset = offset;
            this.strTagID = strTagID;
        }

        public GetKPMoreListEngine(HttpHeader header,Context mContext, boolean isShowDialog, int limit,
                                   int offset, String strTagID,
                                   AbsGetKPMoreListData mAbsGetKPMoreListData){
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.mAbsGetKPMoreListData = mAbsGetKPMoreListData;
            this.header = header;
            this.limit = limit;
            this.offset = offset;
            this.strTagID = strTagID;
        }

        @Override
        protected void doInbackgroud() {
            // The reply comes back only through this callback. getExceptionMsg is not overridden
            // here, so transport failures get NetReqCallBack's own handling and are not passed to
            // the listener.
            RequestEngine.getInstance().getKPMoreList(header,offset,limit,strTagID,
                    new NetReqCallBack() {

                        @Override
                        public void getErrData(int statusCode, String strJson,
                                               String strUrl) {
                            // The error body is parsed into the listener. If parsing fails, the
                            // listener gets 607 for a ParserException or 700 for a JSONException,
                            // together with the exception message and the request URL.
                            try {
                                ParserEngine.getInstance().parserErrData(strJson,
                                        strUrl,mAbsGetKPMoreListData);
                            } catch (ParserException e) {
                                mAbsGetKPMoreListData.getParserErrData(607, e.getMessage(),
                                        strUrl);
                            } catch (JSONException e) {
                                mAbsGetKPMoreListData.getParserErrData(700, e.getMessage(),
                                        strUrl);
                            }
                            // Runs after the listener has been told, whichever branch was taken,
                            // so the base class also sees every error reply.
                            super.getErrData(statusCode, strJson, strUrl);
                        }

                        @Override
                        public void getSuccData(int statusCode, String strJson,
                                                String strUrl) {
                            // Uses the same 607/700 mapping as the error path, but no base-class
                            // call follows on success.
                            try {
                                ParserEngine.getInstance().parserKPMoreListData(strJson,
                                        mAbsGetKPMoreListData, strUrl);
                            } catch (ParserException e) {
                                mAbsGetKPMoreListData.getParserErrData(607, e.getMessage(),
                                        strUrl);
                            } catch (JSONException e) {
                                mAbsGetKPMoreListData.getParserErrData(700, e.getMessage(),
                                        strUrl);
                            }
                        }
                    });
        }

        @Override
        protected void onPreExectue() {
            // The caller's indicator wins; the built-in dialog is only the fallback.
            if(mShowDialogInterf != null) mShowDialogInterf.show();
            else if(isShowDialog && mContext != null)
                mCustomDialog = CustomDialog.createLoadingDialog(mContext, null, true);
        }

        @Override
        protected void onPostExecute() {
            // Uses the same test as onPreExectue, so the dialog dismissed is the one created
            // there. mCustomDialog stays null unless onPreExectue took its second branch first.
            if(mShowDialogInterf != null)mShowDialogInterf.dismiss();
            else if(isShowDialog && mContext != null) mCustomDialog.dismiss();
        }

    }

}
