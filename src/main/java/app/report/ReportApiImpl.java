/*
 * Implements ReportApi on top of a ReportSdk delegate kept in static fields. getInstance builds
 * the delegate once. send converts the request with ReportMapper, passes it to the delegate and
 * converts the reply back. logCollect passes its string through unchanged. Call getInstance
 * successfully before send or logCollect, because only getInstance sets delegate.
 */
package app.report;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import reportsdk.ReportSdk;
import reportsdk.ReportSdkFactory;

import reportmodel.ReportMapper;
import reportmodel.ReportRequest;
import reportmodel.ReportResult;

import org.json.JSONException;

public class ReportApiImpl implements ReportApi {

    public static ReportApi instance;
    public static ReportSdk delegate;

    public static ReportApi getInstance(Context context, String appId) {
        if (context == null) {
            return null;
        } else {
            // Only the first call with a non-null context creates the delegate. Later calls return
            // the same instance and ignore their context and appId.
            if (instance == null) {
                delegate = ReportSdkFactory.create(context, appId);
                instance = new ReportApiImpl();
            }
            return instance;
        }
    }

    @Override
    public ReportResult send(ReportRequest request) throws InterruptedException {
        DataReportRequest remoteRequest = ReportMapper.toRemoteRequest(request);
        return ReportMapper.toResult(delegate.report(remoteRequest));
    }

    @Override
    public boolean logCollect(String content) throws JSONException {
        return delegate.logCollect(content);
    }
}
