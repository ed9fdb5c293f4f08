/*
 * Gives BaseVolleyService the path report/send and adds nothing else.
 */
package io.vellenor.chidaotv.request;

/**
 * 举报用户
 */
public class SendReportService extends BaseVolleyService {

    public SendReportService() {
        super("report/send");
    }
}
