// Stand-in for HMS game services: the signed-in ID's player.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    public Task<Player> getGamePlayer() {
        if (AccountAuthManager.signedInId == null) {
            return Task.fail(new ApiException(new Status(2002, "sign in required")));
        }
        return Task.ok(new Player(AccountAuthManager.signedInId));
    }
}
