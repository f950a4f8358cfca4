package com.ralneren.education.global;

import java.util.HashMap;

/**
 * The session: the request params (UID, safeKey, timeStamp) that the login fills, and the nickname.
 */
public class GlobalParams {

    private static final GlobalParams INSTANCE = new GlobalParams();

    private final HashMap<String, String> globalParams = new HashMap<>();
    private String nickName;

    public static GlobalParams getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getGlobalParams() {
        return globalParams;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
