/*
 * Mutable holder for a contact's name, role and UUID; ContactConfig leaves the UUID null.
 */
package com.yourname.yourmod.screen;

import java.util.UUID;

public class PhoneContact {

    public String name;
    public String role;
    public UUID uuid;

    public PhoneContact(String name, String role, UUID uuid) {
        this.name = name;
        this.role = role;
        this.uuid = uuid;
    }
}
