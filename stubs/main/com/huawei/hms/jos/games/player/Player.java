// Stand-in for HMS game services: a player derived from a union id.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String unionId;

    public Player(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
