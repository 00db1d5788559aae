/*
 * Declares reporting: send turns a request into a result, and logCollect submits a content string.
 */
package app.report;

import reportmodel.ReportResult;
import reportmodel.ReportRequest;

import org.json.JSONException;

public interface ReportApi {

    ReportResult send(ReportRequest request) throws InterruptedException;

    boolean logCollect(String content) throws JSONException;
}
