/*
 * Looks up a video's URL, given a video ID and a minimum quality value, in the background and
 * passes the parsed result or a coded error to an AbsGetVideoUrlData listener. Each getVideoUrl
 * overload builds a fresh GetVideoUrlEngine and executes it; they differ only in how the busy
 * indicator is picked. The task hands the ID and quality unchanged to the RequestEngine singleton.
 * Its callback hands the reply to the ParserEngine singleton, which reports to the listener.
 * onPreExectue and onPostExecute apply the same indicator test, so whatever is shown is also
 * dismissed.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetVideoUrlData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetVideoUrlInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

public class GetVideoUrlImpl implements GetVideoUrlInterf {

    /**
     * Goes through the indicator constructor with null, so no dialog is shown.
     */
    @Override
    public void getVideoUrl(HttpHeader header,String strVideoID,int intMinQuality,
                            AbsGetVideoUrlData mAbsGetVideoUrlData) {
        new GetVideoUrlEngine(header,null,strVideoID,intMinQuality,
                mAbsGetVideoUrlData).execute();
    }

    /**
     * A loading dialog is shown only when isShowDialog is true and mContext is not null.
     */
    @Override
    public void getVideoUrl(HttpHeader header,Context mContext, boolean isShowDialog,
                            String strVideoID,int intMinQuality,
                            AbsGetVideoUrlData mAbsGetVideoUrlData) {
        new GetVideoUrlEngine(header,mContext,isShowDialog,strVideoID,intMinQuality,
                mAbsGetVideoUrlData).execute();
    }

    /**
     * A non-null mShowDialogInterf is shown and dismissed around the request in place of the
     * built-in dialog.
     */
    @Override
    public void getVideoUrl(HttpHeader header,ShowDialogInterf mShowDialogInterf,
                            String strVideoID,int intMinQuality,
                            AbsGetVideoUrlData mAbsGetVideoUrlData) {
        new GetVideoUrlEngine(header,mShowDialogInterf,strVideoID,intMinQuality,
                mAbsGetVideoUrlData).execute();
    }

    /**
     * Holds one lookup's video ID, quality, header and listener. Each constructor sets only one
     * indicator mode.
     */
    class GetVideoUrlEngine extends XTAsyncTask{
        private boolean isShowDialog;
        private String strVideoID;
        private int intMinQuality;
        private Context mContext;
        private AbsGetVideoUrlData mAbsGetVideoUrlData;
        /**
         * Assigned in onPreExectue only in the built-in dialog mode; onPostExecute dismisses it.
         */
        private CustomDialog mCustomDialog;
        private HttpHeader header;
        private ShowDialogInterf mShowDialogInterf;
        public GetVideoUrlEngine(HttpHeader header,ShowDialogInterf mShowDialogInterf,
                                 String strVideoID,int intMinQuality,
                                 AbsGetVideoUrlData mAbsGetVideoUrlData){
            this.mShowDialogInterf = mShowDialogInterf;
            this.strVideoID = strVideoID;
            this.intMinQuality = intMinQuality;
            this.mAbsGetVideoUrlData = mAbsGetVideoUrlData;
            this.header = header;
        }

        public GetVideoUrlEngine(HttpHeader header,Context mContext,
                                 boolean isShowDialog, String strVideoID,
                                 int intMinQuality,AbsGetVideoUrlData mAbsGetVideoUrlData){
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.strVideoID = strVideoID;
            this.intMinQuality = intMinQuality;
            this.mAbsGetVideoUrlData = mAbsGetVideoUrlData;
            this.header = header;
        }
        @Override
        protected void doInbackgroud() {
            // intMinQuality is passed through as given, with no range check here. getExceptionMsg
            // is not overridden, so transport failures do not reach the listener from this task.
            RequestEngine.getInstance().getVideoUrl(header,strVideoID,intMinQuality,
                    new NetReqCallBack() {

                        @Override
                        public void getErrData(int statusCode, String strJson,
                                               String strUrl) {
                            // A failed reply's body is parsed into the listener. A ParserException
                            // becomes code 607 and a JSONException becomes code 700, each with its
                            // message and the URL.
                            try {
                                ParserEngine.getInstance().parserErrData(strJson,
                                        strUrl, mAbsGetVideoUrlData);
                            } catch (ParserException e) {
                                mAbsGetVideoUrlData.getParserErrData(607, e.getMessage(),
                                        strUrl);
                            } catch (JSONException e) {
                                mAbsGetVideoUrlData.getParserErrData(700, e.getMessage(),
                                        strUrl);
                            }
                            // Runs once the listener has been told, whether or not the error body
                            // parsed.
                            super.getErrData(statusCode, strJson, strUrl);
                        }

                        @Override
                        public void getSuccData(int statusCode, String strJson,
                                                String strUrl) {
                            // The URL data is parsed straight into the listener. The same 607/700
                            // codes cover parse failures, and no base-class call follows.
                            try {
                                ParserEngine.getInstance().parserVideoUrl(strJson,
                                        mAbsGetVideoUrlData, strUrl);
                            } catch (ParserException e) {
                                mAbsGetVideoUrlData.getParserErrData(607, e.getMessage(),
                                        strUrl);
                            } catch (JSONException e) {
                                mAbsGetVideoUrlData.getParserErrData(700, e.getMessage(),
                                        strUrl);
                            }
                        }
                    });
        }
        @Override
        protected void onPreExectue() {
            // The caller's indicator comes first; the built-in dialog is used only without one.
            if(mShowDialogInterf != null) mShowDialogInterf.show();
            else if(isShowDialog && mContext != null)
                mCustomDialog = CustomDialog.createLoadingDialog(mContext, null, true);
        }
        @Override
        protected void onPostExecute() {
            // Same test as onPreExectue, so only the indicator shown there is dismissed.
            // mCustomDialog is set only after onPreExectue has taken the dialog branch.
            if(mShowDialogInterf != null) mShowDialogInterf.dismiss();
            else if(isShowDialog && mContext != null) mCustomDialog.dismiss();
        }
    }
}
