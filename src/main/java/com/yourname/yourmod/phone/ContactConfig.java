/*
 * Reads a bundled JSON resource chosen by role and turns each entry of its contacts array into a
 * PhoneContact with a name, a role and no UUID. Errors are printed and swallowed, so the caller
 * always gets a list. It is empty when the resource is missing or unreadable, and holds only the
 * earlier entries if a later one fails.
 */
package com.yourname.yourmod.phone;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yourname.yourmod.screen.PhoneContact;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ContactConfig {

    private static final Gson GSON = new Gson();

    public static List<PhoneContact> load(String role) {

        List<PhoneContact> contacts = new ArrayList<>();

        // The role is lowercased and joined to contacts.json with no separator, so role Admin
        // loads /config/contacts/admincontacts.json from the classpath.
        String path = "/config/contacts/" + role.toLowerCase() + "contacts.json";

        try (InputStream stream =
                     ContactConfig.class.getResourceAsStream(path)) {

            if (stream == null)
                return contacts;

            JsonObject obj =
                    JsonParser.parseReader(
                            new InputStreamReader(stream))
                            .getAsJsonObject();

            JsonArray array =
                    obj.getAsJsonArray("contacts");

            // A missing contacts key makes array null, so the loop throws and the catch returns
            // whatever was collected, here nothing.
            for (JsonElement element : array) {

                JsonObject c =
                        element.getAsJsonObject();

                // A missing name or role field throws here, which ends the load with only the
                // entries added before it.
                contacts.add(
                        new PhoneContact(
                                c.get("name").getAsString(),
                                c.get("role").getAsString(),
                                null
                        )
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return contacts;
    }
}
