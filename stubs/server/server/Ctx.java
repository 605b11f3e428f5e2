// Stand-in server for the app's REST API (the real server can't be had here): one request as the handlers see it.
package server;

import com.google.gson.*;
import java.util.*;

final class Ctx {
    String route = "";
    String type = "";
    String page = "";
    String id = "";
    String session = "";
    JsonObject body = new JsonObject();
    final Map<String, String> parts = new HashMap<>();
    String fileName;
    byte[] file;
    /** The logged-in user, or null for a call without id and session. */
    JsonObject user;

    String b(String key) {
        return J.s(body, key).trim();
    }

    String uid() {
        return J.s(user, "id");
    }
}
