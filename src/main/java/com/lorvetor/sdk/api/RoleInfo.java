package com.lorvetor.sdk.api;

/**
 * <p>角色信息，由游戏传入</p>
 */
public class RoleInfo {
}
