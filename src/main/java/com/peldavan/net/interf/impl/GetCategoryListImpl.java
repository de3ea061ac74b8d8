/*
 * Fetches one page of categories and hands the result to the caller's AbsGetCategoryListData
 * object. Each public overload builds one GetCategoryListEngine and starts it with execute(). The
 * engine shows a loading indicator in onPreExectue, sends the request through RequestEngine in
 * doInbackgroud, and hides the indicator in onPostExecute. Response JSON is parsed by
 * ParserEngine, and any parse failure goes to the same callback object. Loading feedback comes
 * either from a ShowDialogInterf supplied by the caller, or from a CustomDialog built from a
 * Context when isShowDialog is true.
 */
package com.peldavan.net.interf.impl;

import android.content.Context;

import com.peldavan.net.abs.AbsGetCategoryListData;
import com.peldavan.net.engine.ParserEngine;
import com.peldavan.net.engine.RequestEngine;
import com.peldavan.net.exception.ParserException;
import com.peldavan.net.interf.GetCategoryListInterf;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.utils.CustomDialog;
import com.peldavan.utils.XTAsyncTask;

import netutils.engine.NetReqCallBack;
import netutils.http.HttpHeader;

import org.json.JSONException;

public class GetCategoryListImpl implements GetCategoryListInterf {

    @Override
    public void getCategoryList(HttpHeader header, int offset, int limit, AbsGetCategoryListData mAbsGetCategoryListData) {
        // The null goes to the ShowDialogInterf constructor. Since isShowDialog keeps its default
        // of false, neither branch in onPreExectue or onPostExecute runs, so no loading indicator
        // appears.
        new GetCategoryListEngine(header, null, offset, limit, mAbsGetCategoryListData).execute();

    }

    @Override
    public void getCategoryList(HttpHeader header, ShowDialogInterf mShowDialogInterf, int offset, int limit, AbsGetCategoryListData mAbsGetCategoryListData) {
        new GetCategoryListEngine(header, mShowDialogInterf, offset, limit, mAbsGetCategoryListData).execute();

    }

    @Override
    public void getCategoryList(HttpHeader header, Context mContext, boolean isShowDialog, int offset, int limit, AbsGetCategoryListData mAbsGetCategoryListData) {
        new GetCategoryListEngine(header, mContext, isShowDialog, offset, limit, mAbsGetCategoryListData).execute();
    }
    /**
     * The Class GetCategoryListEngine.
     */
    class GetCategoryListEngine extends XTAsyncTask {

        /**
         * The is show dialog.
         */
        private boolean isShowDialog;

        /**
         * offset and limit are passed unchanged to RequestEngine.getCategoryList, for example
         * offset 20 with limit 10, and are not range-checked here.
         */
        private int offset;
        private int limit;

        /**
         * The m absGetCategoryListData.
         */
        private AbsGetCategoryListData mAbsGetCategoryListData;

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
         * Instantiates a new category list engine.
         *
         * @param mShowDialogInterf         the m show dialog interf
         * @param offset                    the offset
         * @param limit                     the limit
         * @param mAbsGetCategoryListData the m abs get category list data
         */
        public GetCategoryListEngine(HttpHeader header, ShowDialogInterf mShowDialogInterf, int offset, int limit, AbsGetCategoryListData mAbsGetCategoryListData) {
            // This constructor leaves mContext null and isShowDialog false, so only the
            // mShowDialogInterf branch can ever apply to this instance.
            this.mShowDialogInterf = mShowDialogInterf;
            this.offset = offset;
            this.limit = limit;
            this.mAbsGetCategoryListData = mAbsGetCategoryListData;
            this.header = header;
        }

        /**
         * Instantiates a new category list engine.
         *
         * @param mContext                  the m context
         * @param isShowDialog              the is show dialog
         * @param offset                    the offset
         * @param mAbsGetCategoryListData the m abs get category list data
         */
        public GetCategoryListEngine(HttpHeader header, Context mContext, boolean isShowDialog, int offset, int limit, AbsGetCategoryListData mAbsGetCategoryListData) {
            // This constructor leaves mShowDialogInterf null, so the Context/isShowDialog branch
            // decides whether a CustomDialog is used.
            this.mContext = mContext;
            this.isShowDialog = isShowDialog;
            this.offset = offset;
            this.limit = limit;
            this.mAbsGetCategoryListData = mAbsGetCategoryListData;
            this.header = header;

        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#doInbackgroud()
         */
        @Override
        protected void doInbackgroud() {
            // The anonymous NetReqCallBack reads mAbsGetCategoryListData from the enclosing
            // engine. Both outcomes, parsed data and errors, are delivered to that one object.
            RequestEngine.getInstance().getCategoryList(header, offset, limit, new NetReqCallBack() {

                @Override
                public void getErrData(int statusCode, String strJson, String strUrl) {

                    try {
                        // The error body is handed to ParserEngine with the request URL, so the
                        // callback can tell which request failed.
                        ParserEngine.getInstance().parserErrData(strJson, strUrl, mAbsGetCategoryListData);
                    } catch (ParserException e) {
                        // A ParserException is reported as code 607 and a JSONException as code
                        // 700. Each keeps the exception message and the URL.
                        mAbsGetCategoryListData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetCategoryListData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                    // Only the error path calls the superclass handler, and it does so after the
                    // parse attempt has reported to the callback. getSuccData does not call super.
                    super.getErrData(statusCode, strJson, strUrl);
                }

                @Override
                public void getSuccData(int statusCode, String strJson, String strUrl) {
                    try {
                        ParserEngine.getInstance().parserGetCategoryList(strJson, mAbsGetCategoryListData, strUrl);
                    } catch (ParserException e) {
                        mAbsGetCategoryListData.getParserErrData(607, e.getMessage(), strUrl);
                    } catch (JSONException e) {
                        mAbsGetCategoryListData.getParserErrData(700, e.getMessage(), strUrl);
                    }
                }
            });
        }

        /* (non-Javadoc)
         * @see com.peldavan.utils.XTAsyncTask#onPreExectue()
         */
        @Override
        protected void onPreExectue() {
            // Only one of these branches can match, because each constructor sets up only one way
            // of showing progress.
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
            if (mShowDialogInterf != null) {
                this.mShowDialogInterf.dismiss();
            } else if (isShowDialog && mContext != null) {
                // mCustomDialog is assigned only in onPreExectue under this same condition. This
                // dismiss therefore depends on onPreExectue having run earlier on this same engine
                // instance.
                mCustomDialog.dismiss();
            }
        }

    }
}
