/*
 * Builds the statement that records the schema identity hash under the fixed id 42, so each write
 * replaces that single row.
 */
package app.room;

public class RoomMasterQueries {
    private RoomMasterQueries() {
    }

    /**
     * The hash is inserted into the SQL text between single quotes rather than bound as a
     * parameter.
     */
    public static String createInsertIdentityQuery(String identityHash) {
        return "INSERT OR REPLACE INTO " + "room_master_table" + " (id,identity_hash)"
                + " VALUES(" + "42" + ", '" + identityHash + "')";
    }
}
