// Stand-in for HMS game init: succeeds unless a test set a failure code; keeps the callback.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        JosApps.antiAddictionCallback = params.callback;
        if (JosApps.initFailCode != 0) {
            return Task.fail(new ApiException(new Status(JosApps.initFailCode, "init failed")));
        }
        return Task.ok(null);
    }
}
