/*
 * Collects a game role's id, name, level, server id and server name as strings through setters.
 * Only the server id can be read back, through its getter, and no setter checks its value.
 */
package com.norlatro.layout.bean;

/**
 * The game role submitted by the host.
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String level;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
