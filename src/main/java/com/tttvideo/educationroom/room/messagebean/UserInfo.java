package com.tttvideo.educationroom.room.messagebean;

/**
 * A user in the room: the id that tells users apart and the name that the user list shows.
 */
public class UserInfo {

    private final long id;
    private final String name;

    public UserInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
