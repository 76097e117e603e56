/*
 * Queues records of finished HTTP calls and RN report events in the local database, and uploads
 * them through BiReport from a background loop. addRequest and addRNReport build the rows on
 * ExecutorMgr pool threads and insert them through DataBaseMgr. Every ten seconds, the loop reads
 * all stored rows of both types, sends up to MAX_RECORD of each type and deletes the rest unsent.
 * Rows leave the database in the upload callbacks.
 */
package com.lorriria.game.library_common.RequestReport;

import android.content.Context;

import com.lorriria.game.library_common.BiReport;
import com.lorriria.game.library_common.RNSaveBean;
import com.lorriria.game.library_common.ReportHelper;
import com.lorriria.game.library_common.utils.DeviceUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class RequestReportMgr {
    ///////db 中最大保存20条记录
    private static final int MAX_RECORD = 20;

    private static volatile RequestReportMgr mRequestReportMgr;

    /**
     * Double-checked lazy creation keeps one instance, and so one upload loop. It stores the
     * application context, so the endless thread does not hold an Activity.
     */
    public static RequestReportMgr getInstance(Context context) {
        if (mRequestReportMgr == null) {
            synchronized (RequestReportMgr.class) {
                if (mRequestReportMgr == null) {
                    mRequestReportMgr = new RequestReportMgr(context.getApplicationContext());
                }
            }
        }
        return mRequestReportMgr;
    }

    /**
     * Each construction starts its own never-ending thread, so calling this public constructor
     * directly instead of through getInstance adds a second loop over the same rows.
     */
    public RequestReportMgr(Context context) {
        new Thread(() -> {
            while (true) {
                try {
                    List<RequestBean> list = DataBaseMgr.getInstance(context).getQueryAll(RequestBean.class);
                    if (list != null && list.size() > 0) {
                        // Walks from the last index down to 0, counting from 1. With 25 rows,
                        // indexes 24 down to 5 (counts 1 to 20) are sent, and indexes 4 down to 0
                        // (counts 21 to 25) are deleted without being sent. Which rows survive
                        // depends on the order getQueryAll returns them in.
                        int size = list.size() - 1;
                        int count = 1;
                        while (size >= 0) {
                            RequestBean bean = list.get(size);
                            if (count <= MAX_RECORD) {
                                sendRequest(context, bean);
                            } else {
                                DataBaseMgr.getInstance(context).delete(bean);
                            }
                            count++;
                            size--;
                        }
                    }

                    // RN rows get the same pass with a count of their own, so each type has its
                    // own MAX_RECORD limit.
                    List<RNSaveBean> rnList = DataBaseMgr.getInstance(context).getQueryAll(RNSaveBean.class);
                    if (rnList != null && rnList.size() > 0) {
                        int rnSize = rnList.size() - 1;
                        int count = 1;
                        while (rnSize >= 0) {
                            RNSaveBean rn = rnList.get(rnSize);
                            if (count <= MAX_RECORD) {
                                sendRNReport(context, rn);
                            } else {
                                DataBaseMgr.getInstance(context).delete(rn);
                            }
                            count++;
                            rnSize--;
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                // Outside the try, so a pass that throws still waits before the next one.
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 如果header中netRequest为1说明是自己的网络请求，就不再发给后台了
     *
     * @param request
     * @return
     */
    private boolean isSelfNetRequest(Request request) {
        try {
            // headers().get returns null when the header is absent, and "1".equals(null) is false,
            // so unmarked requests are recorded; an exception while reading the headers also leads
            // to recording.
            return "1".equals(request.headers().get("netRequest"));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns at once. The row is built later on a pool thread, and the end time is taken when
     * that task runs, not when the response arrived.
     */
    public void addRequest(Context context, long startTime, Request request, Response response) {
        if (isSelfNetRequest(request))//自己的网络请求，就不再发给后台了
            return;
        ExecutorMgr.getInstance().runWithPool(() -> {
            try {
                RequestBean bean = new RequestBean();
                bean.network_type = DeviceUtil.getDeviceNetworkType(context);
                bean.agreement = request.url().scheme();
                bean.domain = request.url().host();
                bean.api = request.url().encodedPath();
                bean.start_time = startTime;
                bean.end_time = System.currentTimeMillis();
                long elapsed = bean.end_time - bean.start_time;
                // Clamps a negative duration to zero. Start 5000 with end 4800 stores 0, while
                // start 1000 with end 1250 stores 250.
                if (elapsed > 0)
                    bean.elapsed_time = elapsed;
                else
                    bean.elapsed_time = 0;
                bean.status = response.code();
                DataBaseMgr.getInstance(context).insert(bean);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        });
    }

    public void addRNReport(Context context, RNSaveBean bean) {
        ExecutorMgr.getInstance().runWithPool(() -> {
            try {
                // Only key and map are copied into a new row; no other field of the caller's bean
                // is stored.
                RNSaveBean row = new RNSaveBean();
                row.key = bean.key;
                row.map = bean.map;
                DataBaseMgr.getInstance(context).insert(row);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        });
    }

    private void sendRequest(Context context, RequestBean requestBean) {
        // Both success and fail delete the row, so a failed upload is dropped, not retried. Only
        // UUidTimeOut leaves the row stored, to be sent again on the next pass.
        BiReport.getInstance(context.getApplicationContext()).networkRequest(context, requestBean, new ReportHelper.BiInterface() {
            @Override
            public void success() {
                DataBaseMgr.getInstance(context).delete(requestBean);
            }

            @Override
            public void fail() {
                DataBaseMgr.getInstance(context).delete(requestBean);
            }

            @Override
            public void UUidTimeOut() {
            }
        });
    }

    private void sendRNReport(Context context, RNSaveBean rnSaveBean) {
        BiReport.getInstance(context.getApplicationContext()).RNReport(context, rnSaveBean.key, rnSaveBean.map, new ReportHelper.BiInterface() {
            @Override
            public void success() {
                DataBaseMgr.getInstance(context).delete(rnSaveBean);
            }

            @Override
            public void fail() {
                DataBaseMgr.getInstance(context).delete(rnSaveBean);
            }

            @Override
            public void UUidTimeOut() {
            }
        });
    }
}
