package com.peldavan.net.interf.impl;

import android.content.Context;
import android.text.TextUtils;

import com.peldavan.net.abs.AbsOauth2Data;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.Oauth2Interf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

/**
 *  获取授权的接口实现类 <br/>
 */

public class Oauth2Impl implements Oauth2Interf {


    @Override
    public void getOauth2Data(HttpHeader header,String strUserName,
                              String strPassword, AbsOauth2Data oarth2Data) {
        // The null Context and false flag leave this task without any indicator.
        new OauthEngine(header,null,false,strUserName,strPassword,oarth2Data).execute();
    }

    @Override
    public void getOauth2Data(HttpHeader header,Context mContext,
                              boolean isShowDialog, String strUserName,
                              String strPassword,AbsOauth2Data oarth2Data) {
        new OauthEngine(header,mContext,isShowDialog,strUserName,strPassword,oarth2Data).execute();

    }

    @Override
    public void getOauth2Data(HttpHeader header,ShowDialogInterf mShowDialogInterf,
                              String strUserName, String strPassword,
                              AbsOauth2Data mAbsOauth2Data) {
        new OauthEngine(header,mShowDialogInterf,strUserName,strPassword,
                mAbsOauth2Data).execute();
    }

    class OauthEngine extends XTAsyncTask{
        private ShowDialogInterf mShowDialogInterf;
        private String strUserName,strPassword;
        private AbsOauth2Data mAbsOauth2Data;
        private HttpHeader header;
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
            this.strUserName = strUserName;
            this.strPassword = strPassword;
            this.mAbsOauth2Data = mAbsOauth2Data;
            this.header = header;
        }
        /**
         * One callback per task. Unlike the other request tasks, it also forwards transport
         * exceptions to the listener.
         */
        NetReqCallBack mNetReqCallBack = new NetReqCallBack() {

            @Override
            public void getSuccData(int statusCode, String strJson,
                                    String strUrl) {
                try {
                    // An empty or null body is reported with code 700. The parse below still runs
                    // afterwards.
                    checkIsEmpty(strJson, strUrl);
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
                // In the error path the empty check runs outside the try, before the error body is
                // parsed.
                checkIsEmpty(strJson,strUrl);
                // The codes match the success path: 700 for a JSONException, 607 for a
                // ParserException.
                try {
                    ParserEngine.getInstance().parserErrData(strJson,strUrl,mAbsOauth2Data);
                } catch (JSONException e) {
                    mAbsOauth2Data.getParserErrData(700,
                            e.getMessage(),strUrl);
                } catch (ParserException e) {
                    mAbsOauth2Data.getParserErrData(607,
                            e.getMessage(),strUrl);
                }
                super.getErrData(statusCode, strJson, strUrl);
            }

            @Override
            public void getExceptionMsg(int exceptionCode, String strMsg,
                                        String strUrl) {
                // The listener receives the exception code and message before the base handler
                // runs.
                mAbsOauth2Data.getExceptionData(exceptionCode,strMsg,
                        strUrl);
                super.getExceptionMsg(exceptionCode, strMsg, strUrl);
            }

            // Reports an empty or null body to the listener with code 700. It does not throw, so
            // the caller carries on after it.
            private void checkIsEmpty(String strJson,String strUrl) {
                if(TextUtils.isEmpty(strJson)){
                    mAbsOauth2Data.getParserErrData(700,"json is null",
                            strUrl);
                }
            }

        };
        @Override
        protected void onPreExectue() {
            // Null means no indicator is shown, and onPostExecute skips dismiss the same way.
            if(mShowDialogInterf !=null){
                mShowDialogInterf.show();
            }
        }
        @Override
        protected void onPostExecute() {
            if(mShowDialogInterf !=null){
                mShowDialogInterf.dismiss();

            }
        }
        /**
         * The username and password go to the request engine as given, with the shared
         * mNetReqCallBack.
         */
        @Override
        protected void doInbackgroud() {
            RequestEngine.getInstance().getOauthData(header,strUserName, strPassword, mNetReqCallBack);
        }

    }

}
