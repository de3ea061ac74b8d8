/*
 * Fetches wisdom data in the background and passes the parsed result, or a coded error, to an
 * AbsGetWisdomData listener. A single getWisdomData method builds a GetWisdomEngine and executes
 * it. The task calls the RequestEngine singleton with only the header, and its callback hands the
 * reply to the ParserEngine singleton. Unlike the sibling request classes, the only indicator
 * option is a caller-supplied ShowDialogInterf.
 */
package com.peldavan.net.interf.impl;

import com.peldavan.net.abs.AbsGetWisdomData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetWisdomInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

public class GetWisdomImpl implements GetWisdomInterf {
    /**
     * Passing a null mShowDialogInterf runs the request with no indicator.
     */
    @Override
    public void getWisdomData(HttpHeader header,ShowDialogInterf mShowDialogInterf,
                              AbsGetWisdomData mAbsGetWisdomData) {
        new GetWisdomEngine(header,mShowDialogInterf,mAbsGetWisdomData).execute();
    }

    class GetWisdomEngine extends XTAsyncTask{
        private ShowDialogInterf mShowDialogInterf;
        private AbsGetWisdomData mAbsGetWisdomData;
        private HttpHeader header;
        public GetWisdomEngine(HttpHeader header,ShowDialogInterf mShowDialogInterf,
                               AbsGetWisdomData mAbsGetWisdomData){
            this.mShowDialogInterf = mShowDialogInterf;
            this.mAbsGetWisdomData = mAbsGetWisdomData;
            this.header = header;
        }
        @Override
        protected void doInbackgroud() {
            // Besides the header, no request argument is sent. getExceptionMsg is not overridden,
            // so transport failures are not passed to the listener.
            RequestEngine.getInstance().getWisdomData(header,new NetReqCallBack(){

                @Override
                public void getErrData(int statusCode, String strJson,
                                       String strUrl) {
                    // The error body is parsed into the listener. Parse failures become 607 for a
                    // ParserException or 700 for a JSONException.
                    try {
                        ParserEngine.getInstance().parserErrData(strJson,
                                strUrl,mAbsGetWisdomData);
                    } catch (ParserException e) {
                        mAbsGetWisdomData.getParserErrData(607, e.getMessage(),
                                strUrl);
                    } catch (JSONException e) {
                        mAbsGetWisdomData.getParserErrData(700, e.getMessage(),
                                strUrl);
                    }
                    // Follows the listener notification on every error reply.
                    super.getErrData(statusCode, strJson, strUrl);
                }
                @Override
                public void getSuccData(int statusCode, String strJson, String strUrl) {
                    try {
                        // On success the body is parsed straight into the listener, with the same
                        // 607/700 mapping on failure.
                        ParserEngine.getInstance().parserWisdomData(strJson,mAbsGetWisdomData,
                                strUrl);
                    } catch (ParserException e) {
                        mAbsGetWisdomData.getParserErrData(607, e.getMessage(),
                                strUrl);
                    } catch (JSONException e) {
                        mAbsGetWisdomData.getParserErrData(700, e.getMessage(),
                                strUrl);
                    }
                }
            });

        }

        @Override
        protected void onPreExectue() {

            // No built-in dialog exists here, so a null indicator means nothing is shown.
            if(mShowDialogInterf != null) mShowDialogInterf.show();
        }


        @Override
        protected void onPostExecute() {
            if(mShowDialogInterf != null) mShowDialogInterf.dismiss();
        }

    }
}
