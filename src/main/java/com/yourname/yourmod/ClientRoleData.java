/*
 * Client-side map from player UUID to role name; hasRole compares case-insensitively and treats
 * unknown players as "none".
 */
package com.yourname.yourmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientRoleData {

    public static final Map<UUID, String> ROLES = new HashMap<>();

    public static boolean hasRole(UUID id, String role) {
        return role.equalsIgnoreCase(ROLES.getOrDefault(id, "none"));
    }
}
