/*
 * Requests authorization data with a user name and password in the background. The parsed result,
 * a coded parse error, or a transport exception goes to an AbsOauth2Data listener. Each
 * getOauth2Data overload creates a new OauthEngine and executes it, choosing the busy indicator.
 * doInbackgroud passes the credentials and the task's prebuilt mNetReqCallBack to the
 * RequestEngine singleton. That callback rejects an empty body before handing the text to the
 * ParserEngine singleton, which reports to the same listener.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;
import android.text.TextUtils;

import com.peldavan.net.abs.AbsOauth2Data;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.Oauth2Interf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 *  获取授权的接口实现类 <br/>
 */

public class Oauth2Impl implements Oauth2Interf {


    /**
     * Calls the six-argument constructor with a null context and false, so no dialog is shown.
     */
    @Override
    public void getOauth2Data(HttpHeader header,String strUserName,
                              String strPassword, AbsOauth2Data mAbsOauth2Data) {
        new OauthEngine(header,null,false,strUserName,strPassword,mAbsOauth2Data).execute();
    }

    @Override
    public void getOauth2Data(HttpHeader header,Context mContext,
                              boolean isShowDialog, String strUserName,
                              String strPassword,AbsOauth2Data mAbsOauth2Data) {
        // The loading dialog appears only if isShowDialog is true and mContext is not null.
        new OauthEngine(header,mContext,isShowDialog,strUserName,strPassword,mAbsOauth2Data).execute();

    }

    @Override
    public void getOauth2Data(HttpHeader header,ShowDialogInterf mShowDialogInterf,
                              String strUserName, String strPassword,
                              AbsOauth2Data mAbsOauth2Data) {
        // Uses the indicator constructor. isShowDialog stays false there, so a null
        // mShowDialogInterf means no dialog.
        new OauthEngine(header,mShowDialogInterf,strUserName,strPassword,
                mAbsOauth2Data).execute();
    }

    class OauthEngine extends XTAsyncTask{
        private ShowDialogInterf mShowDialogInterf;
        /**
         * Passed unchanged to RequestEngine.getOauthData in doInbackgroud.
         */
        private String strUserName,strPassword;
        private AbsOauth2Data mAbsOauth2Data;
        private HttpHeader header;
        private Context mContext;
        private boolean isShowDialog;
        /**
         * Set in onPreExectue only in the built-in dialog mode.
         */
        private CustomDialog mCustomDialog;
        public OauthEngine(HttpHeader header,ShowDialogInterf mShowDialogInterf,
                           String strUserName,String strPassword,
                           AbsOauth2Data mAbsOauth2Data){
            this.mShowDialogInterf = mShowDialogInterf;
            this.strUserName = strUserName;
            this.strPassword = strPassword;
            this.mAbsOauth2Data = mAbsOauth2Data;
            this.header = header;
        }
        public OauthEngine(HttpHeader header,Context mContext, boolean isShowDialog,
                           String strUserName,String strPassword,
                           AbsOauth2Data mAbsOauth2Data){
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.strUserName = strUserName;
            this.strPassword = strPassword;
            this.mAbsOauth2Data = mAbsOauth2Data;
            this.header = header;
        }
        /**
         * One callback per task. Like RegAndLoginImpl's and unlike the other request tasks, it also
         * forwards transport exceptions to the listener.
         */
        NetReqCallBack mNetReqCallBack = new NetReqCallBack() {

            @Override
            public void getSuccData(int statusCode, String strJson,
                                    String strUrl) {
                try {
                    // An empty or null body is reported with code 700, once; the parse below is
                    // skipped.
                    checkIsEmpty(strJson, strUrl);
                    // Reached only when the body is non-empty. A body of only spaces passes the
                    // check and goes to the parser.
                    ParserEngine.getInstance().parserOauthData(strJson,
                            mAbsOauth2Data, strUrl);
                } catch (ParserException e) {
                    mAbsOauth2Data.getParserErrData(607,
                            e.getMessage(),strUrl);
                } catch (JSONException e) {
                    mAbsOauth2Data.getParserErrData(700,
                            e.getMessage(),strUrl);
                }
            }

            @Override
            public void getErrData(int statusCode, String strJson, String strUrl) {
                // The codes match the success path: 700 for a JSONException (an empty body too), 607
                // for a ParserException.
                try {
                    checkIsEmpty(strJson,strUrl);
                    ParserEngine.getInstance().parserErrData(strJson,strUrl,mAbsOauth2Data);
                } catch (JSONException e) {
                    mAbsOauth2Data.getParserErrData(700,
                            e.getMessage(),strUrl);
                } catch (ParserException e) {
                    mAbsOauth2Data.getParserErrData(607,
                            e.getMessage(),strUrl);
                }
                // Called even when the body was empty and 700 was already reported.
                super.getErrData(statusCode, strJson, strUrl);
            }

            @Override
            public void getExceptionMsg(int exceptionCode, String strMsg,
                                        String strUrl) {
                // The listener receives the exception code, message and URL before the base
                // handling runs.
                mAbsOauth2Data.getExceptionData(exceptionCode,strMsg,
                        strUrl);
                super.getExceptionMsg(exceptionCode, strMsg, strUrl);
            }

            // Throws for an empty or null body, which the caller's catch reports to the listener
            // with code 700.
            private void checkIsEmpty(String strJson,String strUrl) throws JSONException {
                // TextUtils.isEmpty is true for both null and a zero-length string.
                if(TextUtils.isEmpty(strJson)){
                    throw new JSONException("json is null");
                }
            }

        };
        @Override
        protected void onPreExectue() {
            // Without an indicator, a loading dialog shows when isShowDialog is true and mContext
            // is not null; onPostExecute dismisses the same way.
            if(mShowDialogInterf !=null){
                mShowDialogInterf.show();
            }else if(isShowDialog && mContext != null){
                mCustomDialog = CustomDialog.createLoadingDialog(mContext, null, true);
            }
        }
        @Override
        protected void onPostExecute() {
            if(mShowDialogInterf !=null){
                mShowDialogInterf.dismiss();

            }else if(isShowDialog && mContext != null){
                // Reached only under the same condition that created mCustomDialog in
                // onPreExectue.
                mCustomDialog.dismiss();
            }
        }
        @Override
        protected void doInbackgroud() {
            // The prebuilt callback is handed over here, so every reply for this task goes through
            // it.
            RequestEngine.getInstance().getOauthData(header,strUserName, strPassword, mNetReqCallBack);
        }

    }

}
