/*
 * Immutable role triple of role id, role name and server id, all set once by the constructor and
 * only readable afterwards; any of them may be null.
 */
package vn.com.mimenix.clipvn.object;

public class SDKRoleObject {
    private String roleId, roleName, serverId;

    public SDKRoleObject(String roleId, String roleName, String serverId) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }
}
